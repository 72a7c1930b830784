// Stand-in for the JD Kepler SDK (com.kepler.jd.login): JD sign-in, which cannot be had here: never signed in, sign-in fails.
package com.kepler.jd.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.LoginListener;

public class KeplerApiManager {

    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public boolean isKeplerLogined() {
        return false;
    }

    public void login(Activity activity, final LoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.authFailed(-1);
            }
        });
    }
}
