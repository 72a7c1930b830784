/*
 * Asks the server whether a newer Android build exists and, depending on the reply, shows an
 * update dialog, downloads the APK in the background and offers it later, or toasts why nothing
 * happens. checkVersion and checkVersionQuietly post the installed version code, check that the
 * reply is JSON, map it to UpdateVersionEntity and branch on its success, state, type and
 * force-update fields. Each public entry point and each dialog method first checks OutSourseApp's
 * top activity and does nothing when there is none. Downloads go through the shared
 * OutSourseApp.downloadHelper into a "shopapp" folder on external storage, with a listener
 * registered on OutSourseApp before each download starts. Storage permission must already be
 * granted; otherwise the download methods only request it.
 */
package com.solrirex.cps.widget;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.bean.UpdateVersionEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.DownloadManager2;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;

import java.io.File;

/**
 *  检查app是否需要更新
 */

public class AppUpdateChecker {

    /**
     * Request codes handed to PermissionUtils.requestPermissions so a permission result can be
     * told apart: downloadApk uses requestCodeForceUpdate when forcePermission is true and
     * requestCodeUpdate otherwise, while downloadInBackground always uses requestCodeUpdate. Both
     * are public and not final, so they can be reassigned at runtime.
     */
    public static int requestCodeForceUpdate =1210001;
    public static int requestCodeUpdate =1210002;

    /**
     * Posts the installed version code with client "android" to the version endpoint. A non-forced
     * update is handled by network type: on a non-Wi-Fi connection the dialog is shown, and on
     * Wi-Fi or with no active network info the APK is fetched in the background first. Forced
     * updates always get a dialog without a close icon. Both dialog calls here pass
     * forcePermission false, and request failures are ignored.
     */
    public static void checkVersion(){
        HttpUtil.postForm("https://www.shopapp.example/appv2.2/index.php?act=util&op=judge_version", QueryBuilder.getInstance().buildUserVersionClient(CommonUtils.getVersionCode(OutSourseApp.getInstance()),"android"), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                // The reply can arrive after the app has left the foreground; with no top activity
                // it is dropped and nothing is shown.
                if (OutSourseApp.getTopActivity() != null) {
                    LogUtils.d("检查新版本"+response);
                    // Parsing with JsonParser first separates malformed text, which gets the
                    // format-error toast and returns, from well-formed JSON that later fails
                    // mapping or lacks fields, which lands in the generic catch further down.
                    try {
                        //校验返回数据是否为合法JSON
                        new JsonParser().parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OutSourseApp.getTopActivity(), "服务器数据格式化异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        UpdateVersionEntity updateVersionEntity = JsonUtils.fromJson(response, UpdateVersionEntity.class);
                        // When isSucc is false the server reported an error, and its text is read
                        // from datas.error.msg.
                        if (updateVersionEntity.isSucc()) {
                            // When state is true this method shows nothing at all, whereas
                            // checkVersionQuietly toasts datas.msg in that case.
                            if (!updateVersionEntity.getDatas().isState()) {
                                // Only type "all" or "android" counts as an update for this
                                // client; any other value, null included, gets the "no update
                                // needed" toast. An is_force_update value other than "0" or "1"
                                // leads to no action. The server marks line breaks in msg with
                                // "@", which is replaced by a newline before display.
                                if ("all".equals(updateVersionEntity.getDatas().getType()) || "android".equals(updateVersionEntity.getDatas().getType())) {
                                    //有更新
                                    if("0".equals(updateVersionEntity.getDatas().getIs_force_update())){
                                        //非强制更新
                                        NetworkInfo activeNetworkInfo = ((ConnectivityManager)OutSourseApp.getTopActivity().getSystemService("connectivity") ).getActiveNetworkInfo();
                                        // Type 1 is ConnectivityManager.TYPE_WIFI, so the dialog
                                        // appears only on an active non-Wi-Fi network; a null
                                        // network info falls through to the background download.
                                        if(activeNetworkInfo!=null && activeNetworkInfo.getType()!=1){
                                            //非WIFI环境下弹出对话框
                                            showUpdateDialog(updateVersionEntity.getDatas().getDownload_url(),updateVersionEntity.getDatas().getMsg().replace("@", "\n"),updateVersionEntity.getDatas().getButton_txt(),false,false);
                                        }else{
                                            //wifi环境或无网络信息时后台下载
                                            downloadInBackground(updateVersionEntity.getDatas().getDownload_url(),updateVersionEntity.getDatas().getMsg().replace("@", "\n"),updateVersionEntity.getDatas().getButton_txt());
                                        }
                                    }else if("1".equals(updateVersionEntity.getDatas().getIs_force_update())){
                                        //强制更新
                                        showUpdateDialog(updateVersionEntity.getDatas().getDownload_url(),updateVersionEntity.getDatas().getMsg().replace("@", "\n"),updateVersionEntity.getDatas().getButton_txt(),true,false);
                                    }
                                } else {
                                    Toast.makeText(OutSourseApp.getTopActivity(), "无需更新", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // A missing datas or error object throws here and ends up in the catch
                            // below, which shows the generic server-data toast instead.
                            Toast.makeText(OutSourseApp.getTopActivity(), updateVersionEntity.getDatas().getError().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(OutSourseApp.getTopActivity(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            // Network failures are silent; the user gets no feedback.
            @Override
            public void onFailure(String url, String s) {

            }
        });
    }

    /**
     * Same request and parsing as checkVersion, but without choosing by network: every update,
     * forced or not, goes to showUpdateDialog with forcePermission true, so a permission request
     * from downloadApk uses requestCodeForceUpdate. When state is true it toasts datas.msg, so the
     * user sees feedback even when no update is offered.
     */
    public static void checkVersionQuietly(){
        HttpUtil.postForm("https://www.shopapp.example/appv2.2/index.php?act=util&op=judge_version", QueryBuilder.getInstance().buildUserVersionClient(CommonUtils.getVersionCode(OutSourseApp.getInstance()),"android"), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (OutSourseApp.getTopActivity() != null) {
                    LogUtils.d("检查新版本"+response);
                    try {
                        //校验返回数据是否为合法JSON
                        new JsonParser().parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(OutSourseApp.getTopActivity(), "服务器数据格式化异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        UpdateVersionEntity updateVersionEntity = JsonUtils.fromJson(response, UpdateVersionEntity.class);
                        if (updateVersionEntity.isSucc()) {
                            if (!updateVersionEntity.getDatas().isState()) {
                                if ("all".equals(updateVersionEntity.getDatas().getType()) || "android".equals(updateVersionEntity.getDatas().getType())) {
                                    //有更新
                                    if("0".equals(updateVersionEntity.getDatas().getIs_force_update())){
                                        //非强制更新
                                        showUpdateDialog(updateVersionEntity.getDatas().getDownload_url(),updateVersionEntity.getDatas().getMsg().replace("@", "\n"),updateVersionEntity.getDatas().getButton_txt(),false,true);
                                    }else if("1".equals(updateVersionEntity.getDatas().getIs_force_update())){
                                        //强制更新
                                        showUpdateDialog(updateVersionEntity.getDatas().getDownload_url(),updateVersionEntity.getDatas().getMsg().replace("@", "\n"),updateVersionEntity.getDatas().getButton_txt(),true,true);
                                    }
                                } else {
                                    Toast.makeText(OutSourseApp.getTopActivity(), "无需更新", Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(OutSourseApp.getTopActivity(), updateVersionEntity.getDatas().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(OutSourseApp.getTopActivity(), updateVersionEntity.getDatas().getError().getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(OutSourseApp.getTopActivity(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String url, String s) {

            }
        });
    }

    /**
     * Builds a dialog that back and outside touches can't dismiss, from
     * R.layout.dialog_update_version. show() runs before setContentView because AlertDialog
     * installs its own layout when first shown, which would otherwise replace the custom one.
     * forcePermission is only forwarded to downloadApk to pick the permission request code.
     */
    public static void showUpdateDialog(final String downloadUrl, String msg,String update_btn_str, final boolean isForceUpdate, final boolean forcePermission) {
        if (OutSourseApp.getTopActivity() != null) {
            final android.support.v7.app.AlertDialog mNoticeDialog = new android.support.v7.app.AlertDialog.Builder(OutSourseApp.getTopActivity()).create();
            mNoticeDialog.setCancelable(false);
            try{
                // A failure to show the dialog is only logged; the method carries on configuring
                // the window.
                mNoticeDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            Window window = mNoticeDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_update_version);
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            tv_content.setText(msg);
            // The mobile-data hint is hidden only when the active network is Wi-Fi (type 1); on
            // any other network or with no network info it stays visible.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager)OutSourseApp.currentActivity.getSystemService("connectivity") ).getActiveNetworkInfo();
            if (activeNetworkInfo!=null && activeNetworkInfo.getType()==1){
                window.findViewById(R.id.tv_hint).setVisibility(View.GONE);
            }
            TextView update = (TextView) window.findViewById(R.id.tv_update);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the download starts, so the progress dialog
                    // opened by downloadApk is the only one on screen.
                    mNoticeDialog.cancel();
                    downloadApk(downloadUrl,forcePermission);
                }
            });
            update.setText(update_btn_str);
            View iv_cancel = window.findViewById(R.id.iv_cancel);
            // For forced updates the close icon is hidden; together with setCancelable(false) the
            // update button is then the only way out of the dialog.
            if (isForceUpdate){
                iv_cancel.setVisibility(View.GONE);
            }else{
                iv_cancel.setVisibility(View.VISIBLE);
            }
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNoticeDialog.cancel();
                }
            });
        }
    }

    /**
     * Without both storage permissions this only requests them, with a rationale text, and
     * returns; nothing here retries the download after the grant. With permissions it shows a
     * progress dialog, registers a listener and starts the download into the shopapp folder.
     */
    public static void downloadApk(String url,boolean forcePermission) {

        if (OutSourseApp.getTopActivity() != null) {

            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

            if(!PermissionUtils.hasPermissions(OutSourseApp.getTopActivity(), perms)) {

                PermissionUtils.requestPermissions(OutSourseApp.getTopActivity(), perms,forcePermission?requestCodeForceUpdate:requestCodeUpdate,"需要开启存储权限才能下载新版本");

            } else {

                // The progress dialog can't be cancelled by the user and closes only from
                // onComplete or onError.
                final ProgressDialog progressDialog = new ProgressDialog(OutSourseApp.getTopActivity());
                progressDialog.setMessage("更新中");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Both numbers are labelled kb because the listener below sets max and progress in
                // kilobytes.
                progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
                OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
                    @Override
                    public void onStart(String fileName,int fileLength) {
                        // Lengths are converted from bytes to kilobytes by integer division: a
                        // 5,242,880-byte file gives a max of 5120.
                        progressDialog.setMax(fileLength/1024);
                    }

                    @Override
                    public void onProgress(String fileName,int fileLength, int downloadedLength) {
                        progressDialog.setProgress(fileLength/1024);
                    }

                    @Override
                    public void onComplete(String apkPath) {
                        progressDialog.cancel();
                        Intent intent = new Intent();
                        // NEW_TASK lets the installer be started as its own task from the
                        // callback.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");

                        // The install path is rebuilt from the last segment of apkPath under the
                        // shopapp folder: "/some/dir/app-2.apk" gives ".../shopapp/app-2.apk",
                        // which matches the save directory set below.
                        String[] nameParts= apkPath.split("/");
                        String apkName = nameParts[nameParts.length - 1];
                        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/"+apkName)), "application/vnd.android.package-archive");
                        OutSourseApp.getTopActivity().startActivity(intent);
                    }

                    @Override
                    public void onError(String msg) {
                        progressDialog.cancel();
                        // The toast uses the application instance, so it doesn't depend on a top
                        // activity still being present when the download fails.
                        Toast.makeText(OutSourseApp.getInstance(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
                // The folder is created ahead of time, parents included, so the helper's save
                // directory exists before the download begins.
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/");
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The listener is registered before download() is called so no start, progress or
                // completion event from this download is missed.
                OutSourseApp.downloadHelper.setSaveDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp");
                OutSourseApp.downloadHelper.download(url);
            }
        }
    }

    /**
     * Downloads the APK with no visible progress and, once complete, offers installation through
     * showWifiInstallDialog using the server's message and button text. Without storage permission
     * it only requests it with requestCodeUpdate and a general rationale, and no download starts.
     * Start, progress and error events are ignored, so a failed background download shows nothing.
     */
    public static void downloadInBackground(String url,final String message,final String button) {
        if (OutSourseApp.getTopActivity() != null) {
            String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            if(!PermissionUtils.hasPermissions(OutSourseApp.getTopActivity(), perms)) {
                PermissionUtils.requestPermissions(OutSourseApp.getTopActivity(), perms,requestCodeUpdate,"为了更好的使用，请您开启存储权限");
            } else {
                OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
                    @Override
                    public void onStart(String fileName,int fileLength) {

                    }

                    @Override
                    public void onProgress(String fileName,int fileLength, int downloadedLength) {

                    }

                    @Override
                    public void onComplete(String apkPath) {
                        showWifiInstallDialog(apkPath,message,button);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
                File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/");
                if (!path.exists()) {
                    path.mkdirs();
                }
                OutSourseApp.downloadHelper.setSaveDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp");
                OutSourseApp.downloadHelper.download(url);
            }
        }
    }

    /**
     * Uses the same layout as showUpdateDialog, but the update button installs the file that is
     * already on disk instead of downloading, and the hint text is replaced to say the version was
     * prepared on Wi-Fi. It is reached only from the non-forced Wi-Fi branch, so the close icon
     * keeps the layout's default visibility.
     */
    private static void showWifiInstallDialog(final String apkPath,String msg, String update_btn_str) {
        if (OutSourseApp.getTopActivity() != null) {
            final android.support.v7.app.AlertDialog mNoticeDialog = new android.support.v7.app.AlertDialog.Builder(OutSourseApp.getTopActivity()).create();
            mNoticeDialog.setCancelable(false);
            try{
                mNoticeDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            Window window = mNoticeDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.dialog_update_version);
            TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
            tv_content.setText(msg);
            TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
            tv_hint.setText("已经在WIFI环境下为您准备好新版本\n此次安装不消耗流量");
            TextView update = (TextView) window.findViewById(R.id.tv_update);
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before the installer is launched, so it isn't left
                    // behind the installer screen.
                    mNoticeDialog.cancel();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.intent.action.VIEW");

                    // As in downloadApk, only the file name is taken from apkPath and joined to
                    // the shopapp folder to form the installer URI.
                    String[] nameParts= apkPath.split("/");
                    String apkName = nameParts[nameParts.length - 1];
                    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/"+apkName)), "application/vnd.android.package-archive");
                    OutSourseApp.getTopActivity().startActivity(intent);
                }
            });
            update.setText(update_btn_str);
            View iv_cancel = window.findViewById(R.id.iv_cancel);
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mNoticeDialog.cancel();
                }
            });
        }
    }
}
