/*
 * Shows a short toast on the application instance, so no activity needs to be in front.
 */
package com.solrirex.cps.widget;

import android.widget.Toast;

import com.solrirex.cps.application.OutSourseApp;

/**
 * 在应用上下文上弹出短提示
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(OutSourseApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
