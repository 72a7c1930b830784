package com.solrirex.cps.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Wraps the location client: the listener hears each fix after start() until stop().
 */
public class LocationHelper {

    private final LocationClient client;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
    }

    public void setLocationListener(BDLocationListener listener) {
        // Each call adds one more listener. stop() unregisters none of them.
        client.registerLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
