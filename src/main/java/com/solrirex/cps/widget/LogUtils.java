/*
 * Thin wrappers over android.util.Log: every method except info and logInfo logs at debug level,
 * those two at info level, and the forms without a tag use "cps".
 */
package com.solrirex.cps.widget;

import android.util.Log;

/**
 * 日志工具：所有方法都写到 android.util.Log，不带 tag 的使用默认 tag
 */
public class LogUtils {
    private static final String TAG = "cps";

    public static void log(String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void printJson(String json) {
        log(json);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        info(msg);
    }
}
