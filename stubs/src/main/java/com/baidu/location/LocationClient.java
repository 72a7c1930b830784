// Stand-in for Baidu location (com.baidu.location): no positioning here; each start() reports, on the main thread, the place
// set by setLocation (type 161), or a failure (type 62) when none is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final int TYPE_FIX = 161;
    private static final int TYPE_FAILED = 62;

    private static BDLocation place;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private int runs;

    public LocationClient(Context context) {
    }

    /** Sets the place every later start() reports. */
    public static synchronized void setLocation(double latitude, double longitude, String province, String city,
                                                String cityCode, String district) {
        BDLocation l = new BDLocation();
        l.locType = TYPE_FIX;
        l.latitude = latitude;
        l.longitude = longitude;
        l.province = province;
        l.city = city;
        l.cityCode = cityCode;
        l.district = district;
        place = l;
    }

    /** No place: every later start() reports a failure. */
    public static synchronized void clearLocation() {
        place = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        final int run = ++runs;
        final BDLocation location;
        synchronized (LocationClient.class) {
            if (place != null) {
                location = place;
            } else {
                location = new BDLocation();
                location.locType = TYPE_FAILED;
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the latest start() of a client that was not stopped since reports.
                if (!started || run != runs) {
                    return;
                }
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
