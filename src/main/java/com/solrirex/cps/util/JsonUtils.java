package com.solrirex.cps.util;

import com.google.gson.Gson;

/**
 * Turns the server's JSON replies into the app's beans.
 */
public class JsonUtils {

    /**
     * A single shared Gson; Gson instances are safe across threads.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
