package com.solrirex.cps;

import com.solrirex.cps.application.OutSourseApp;

/** The app's own application class, with the native library folder that Robolectric leaves unset. */
public class TestApp extends OutSourseApp {
    @Override
    public void onCreate() {
        // SoLoader (Fresco's start) builds its source from this folder and fails on null.
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        // super.onCreate() starts SoLoader, so the folder must be set before this call.
        super.onCreate();
    }
}
