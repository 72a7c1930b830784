package com.solrirex.cps.updateservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solrirex.cps.application.OutSourseApp;

/**
 * Downloads the new APK named by the "url" extra into the app's storage folder with the app's
 * download helper.
 */
public class DownloadServices extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without the "url" extra does nothing.
        if (intent != null && intent.getStringExtra("url") != null) {
            OutSourseApp.downloadHelper.setSaveDir(OutSourseApp.storageDir);
            OutSourseApp.downloadHelper.download(intent.getStringExtra("url"));
        }
        // If the process is killed, the system does not start the service again with this intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
