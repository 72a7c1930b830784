/*
 * Checks and requests Android runtime permissions for an activity or support fragment and shows
 * dialogs around refusals. requestPermissions first asks whether any permission needs a rationale;
 * if none does it requests at once, otherwise a dialog shows the rationale and only its positive
 * button triggers the request. request goes through the fragment when there is one, so the result
 * reaches that fragment rather than its activity. showPermissionTip sends the user to the app's
 * system settings page, where permissions can be granted by hand.
 */
package com.solrirex.cps.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * Runtime permissions through the support library: the result of a request comes back to the
 * activity's or fragment's onRequestPermissionsResult.
 */
public class PermissionUtils {

    /**
     * Stops at the first permission not granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissions(Activity activity, String[] perms) {
        return hasPermissions(activity, perms);
    }

    /**
     * host is an Activity or a support Fragment. When the user has refused before, the rationale
     * is shown first and the request follows its OK button.
     */
    public static void requestPermissions(final Object host, final String[] perms, final int requestCode, String rationale) {
        // A host that is neither an Activity nor a support Fragment fails this cast.
        final Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
        boolean explain = false;
        for (String perm : perms) {
            // OR over all permissions: one permission refused before is enough to show the
            // rationale for the whole set.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!explain) {
            request(host, activity, perms, requestCode);
            return;
        }
        // The negative button only closes the dialog, so no request is made and no result callback
        // follows.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(host, activity, perms, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void request(Object host, Activity activity, String[] perms, int requestCode) {
        // The fragment's own request sends the result to the fragment's
        // onRequestPermissionsResult.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /** For a refused permission: explains and offers the app's system settings page. */
    public static void showPermissionTip(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI built from this app's package name opens the app's own
                        // details page in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showPermissionDeniedDialog(Activity activity, String message) {
        showPermissionTip(activity, message);
    }
}
