/*
 * A BaseShareDialog placed with top gravity and given six share entries in the order listed.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.view.Gravity;

/**
 * 分享链接的面板（微信、朋友圈、QQ、QQ空间、复制链接、微博）
 */
public class TopShareDialog extends BaseShareDialog {

    public TopShareDialog(Activity activity) {
        super(activity, Gravity.TOP, WECHAT, MOMENTS, QQ, QZONE, COPY, WEIBO);
    }
}
