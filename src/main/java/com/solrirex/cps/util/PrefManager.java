/*
 * Wraps one SharedPreferences file as a single process-wide instance, with typed reads that take
 * or assume a default and writes that commit at once. init must run before getInstance, which
 * otherwise returns null; a later init replaces the instance and the file it points at.
 */
package com.solrirex.cps.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    
    public SharedPreferences sharedPrefs;
    public SharedPreferences.Editor editor;

    public Context context;

    private static PrefManager instance;
    
    /**
     * Only returns the stored instance and never creates one.
     */
    public synchronized static PrefManager getInstance() {
        return instance;
    }

    public static void init(Context context, String prefName, int prefMode) {
        instance = new PrefManager();
        instance.context = context;
        instance.sharedPrefs = instance.context.getSharedPreferences(prefName, prefMode);
        // One editor is kept and reused by every put method.
        instance.editor = instance.sharedPrefs.edit();
    }

    private PrefManager() {}

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPrefs.getBoolean(key, defValue);
    }

    public boolean getBooleanOrFalse(String key) {
        return sharedPrefs.getBoolean(key, false);
    }

    public String getString(String key, String defValue) {
        return sharedPrefs.getString(key, defValue);
    }

    public String getStringOrNull(String key) {
        return sharedPrefs.getString(key, null);
    }

    public int getInt(String key, int defValue) {
        return sharedPrefs.getInt(key, defValue);
    }

    public int getIntOrZero(String key) {
        return sharedPrefs.getInt(key, 0);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously and blocks until done; its boolean result is discarded here.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }
}
