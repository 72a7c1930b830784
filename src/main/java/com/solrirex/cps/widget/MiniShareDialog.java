/*
 * Bottom share panel with four platforms and a copy-link item, without Weibo.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.view.Gravity;

/**
 * 小分享面板（微信、朋友圈、QQ、QQ空间、复制链接）
 */
public class MiniShareDialog extends BaseShareDialog {

    public MiniShareDialog(Activity activity) {
        super(activity, Gravity.BOTTOM, WECHAT, MOMENTS, QQ, QZONE, COPY);
    }
}
