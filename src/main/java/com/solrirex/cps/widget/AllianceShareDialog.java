/*
 * Bottom share panel with five platforms, plus a copy-link item only when isCoupon is false.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.view.Gravity;

/**
 * 联盟商品的分享面板；isCoupon 为 true（淘口令分享）时没有复制链接一项
 */
public class AllianceShareDialog extends BaseShareDialog {

    public AllianceShareDialog(Activity activity, boolean isCoupon) {
        super(activity, Gravity.BOTTOM, isCoupon ? new int[]{WECHAT, MOMENTS, QQ, QZONE, WEIBO}
                : new int[]{WECHAT, MOMENTS, QQ, QZONE, WEIBO, COPY});
    }
}
