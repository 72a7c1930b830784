/*
 * Per-platform click callbacks. Once a listener is set, SharePopup calls these instead of running
 * its own web page share.
 */
package com.solrirex.cps.widget;

import android.view.View;

/**
 * SharePopup 各平台按钮的点击回调
 */
public interface OnButtonListener extends ShareHelper.ButtonListener {
    void onWechatClick(View view);

    void onWechatFriendsClick(View view);

    void onQQClick(View view);

    void onQQZoneClick(View view);

    void onWeiboClick(View view);
}
