package com.solrirex.cps.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solrirex.cps.util.DownloadManager2;
import com.solrirex.cps.util.PrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the open activities, the storage folder and the one download helper,
 * and sets up the preferences and the image pipeline at start.
 */
public class OutSourseApp extends Application {

    /**
     * Null until onCreate runs, and getInstance returns it unchecked.
     */
    private static OutSourseApp instance;

    /** Set by each activity as it is created. */
    public static Activity currentActivity;
    /** The activities created and not yet destroyed, oldest first. */
    public static List<Activity> activities = new ArrayList<>();
    /** The app's folder on external storage, ending in "/". */
    public static String storageDir;
    /**
     * Null until onCreate, so setOnDownloadListener throws NullPointerException if called before
     * then.
     */
    public static DownloadManager2 downloadHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first, because the check below reads the preferences opened here.
        PrefManager.init(this, "cps", Context.MODE_PRIVATE);
        // Only this key is tested, since the three keys are written together below and one is
        // enough to mark a first start.
        if (!PrefManager.getInstance().sharedPrefs.contains("first_tip_home_add")) {
            // First start: the guide tips of MainActivity and GetGoods_P_Activity_vk show once each.
            PrefManager.getInstance().putBoolean("first_tip_home_add", true);
            PrefManager.getInstance().putBoolean("first_tip_get", true);
            PrefManager.getInstance().putBoolean("first_tip_home", true);
        }
        // Must run before any layout with a SimpleDraweeView is inflated.
        Fresco.initialize(this);
        // For example, a storage path of /storage/emulated/0 gives /storage/emulated/0/shopapp/.
        storageDir = Environment.getExternalStorageDirectory().getPath() + "/shopapp/";
        downloadHelper = new DownloadManager2();
    }

    public static OutSourseApp getInstance() {
        return instance;
    }

    /** The newest activity still alive, or null when there is none. */
    public static Activity getTopActivity() {
        // For example, with three activities the one at index 2, the last added, is returned.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The listener replaces the one before it. */
    public static void setOnDownloadListener(DownloadManager2.DownloadListener listener) {
        downloadHelper.setDownloadListener(listener);
    }
}
