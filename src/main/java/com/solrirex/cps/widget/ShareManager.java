/*
 * Opens ShareHelper's app share menu on the stored activity, tags the request "share_app" and
 * passes the five share fields through unchanged.
 */
package com.solrirex.cps.widget;

import android.app.Activity;

/**
 * 邀请好友的分享：打开ShareHelper的应用分享菜单
 */
public class ShareManager {
    private Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String text, String image, String url, String copyText) {
        new ShareHelper(activity).showAppShareMenu("share_app", title, text, image, url, copyText);
    }
}
