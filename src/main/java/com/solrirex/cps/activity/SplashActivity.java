/*
 * Shows the splash layout, then after a fixed 1.5-second delay moves on to WelcomeActivity; a
 * static helper re-runs the app version check.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Handler;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.widget.AppUpdateChecker;

/**
 * 启动页（通知栏点击进入）：稍后转到欢迎页，由欢迎页分流登录
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The Handler is created on the thread running handleIntent, so the delayed opening runs
        // on that thread's looper 1500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(WelcomeActivity.class, true);
            }
        }, 1500);
    }

    /**
     * 获得存储权限后开始下载新版本：重新检查版本，由 AppUpdateChecker 下载
     */
    public static void startDownload() {
        AppUpdateChecker.checkVersion();
    }
}
