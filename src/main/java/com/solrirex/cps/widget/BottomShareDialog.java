/*
 * Bottom share panel with five platform icons and no copy-link item.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.view.Gravity;

/**
 * 分享图片的面板（微信、朋友圈、QQ、QQ空间、微博）
 */
public class BottomShareDialog extends BaseShareDialog {

    public BottomShareDialog(Activity activity) {
        super(activity, Gravity.BOTTOM, WECHAT, MOMENTS, QQ, QZONE, WEIBO);
    }
}
