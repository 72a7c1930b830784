/*
 * Bottom share popup. show stores the share fields and pins the popup to the bottom of the
 * activity's decor view, and every button click dismisses the popup before acting. Copy puts
 * copyText on the clipboard and shows a toast. Each platform button goes to the OnButtonListener
 * when one is set; otherwise sharePage sends the stored fields as a web page share through
 * ShareSDK. The cancel button matches no branch in onClick, so it only dismisses. Clicks always
 * use the fields from the most recent show call.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solrirex.cps.R;

/**
 * 底部分享弹窗：微信、朋友圈、QQ、QQ空间、微博、复制链接。
 * 设置了OnButtonListener时平台按钮交给它处理，否则直接分享链接。
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Every id here must exist in widget_share_popup, because the constructor calls
     * setOnClickListener on each lookup result.
     */
    private static final int[] BUTTONS = {R.id.widget_popup_wechat, R.id.widget_popup_moments, R.id.widget_popup_qq,
            R.id.widget_popup_qzone, R.id.widget_popup_weibo, R.id.widget_popup_copy, R.id.widget_popup_cancel};

    private Activity activity;
    private OnButtonListener buttonListener;
    private String title, text, image, url, copyText;

    public SharePopup(Activity activity) {
        // Focusable true lets the popup take key events. Together with the background and
        // outside-touchable set below, it also lets an outside tap close the popup.
        super(LayoutInflater.from(activity).inflate(R.layout.widget_share_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        for (int id : BUTTONS) {
            getContentView().findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Passing null brings back the direct web page share for all five platform buttons.
     */
    public void setOnButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /** type: 分享场景（"shop"、"share_app"） */
    public void show(String type, String title, String text, String image, String url, String copyText) {
        this.title = title;
        this.text = text;
        this.image = image;
        this.url = url;
        this.copyText = copyText;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * share and showShare only forward to show; showShare passes no scene.
     */
    public void share(String type, String title, String text, String image, String url, String copyText) {
        show(type, title, text, image, url, copyText);
    }

    public void showShare(String title, String text, String image, String url, String copyText) {
        show(null, title, text, image, url, copyText);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is already gone before any listener callback or
        // platform share runs.
        dismiss();
        int id = v.getId();
        if (id == R.id.widget_popup_copy) {
            // The text copied is copyText, which is a separate field from url.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(copyText);
            Toast.makeText(activity, R.string.widget_copied, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.widget_popup_wechat) {
            if (buttonListener != null) {
                buttonListener.onWechatClick(v);
            } else {
                sharePage(Wechat.NAME);
            }
        } else if (id == R.id.widget_popup_moments) {
            if (buttonListener != null) {
                buttonListener.onWechatFriendsClick(v);
            } else {
                sharePage(WechatMoments.NAME);
            }
        } else if (id == R.id.widget_popup_qq) {
            if (buttonListener != null) {
                buttonListener.onQQClick(v);
            } else {
                sharePage(QQ.NAME);
            }
        } else if (id == R.id.widget_popup_qzone) {
            if (buttonListener != null) {
                buttonListener.onQQZoneClick(v);
            } else {
                sharePage(QZone.NAME);
            }
        } else if (id == R.id.widget_popup_weibo) {
            if (buttonListener != null) {
                buttonListener.onWeiboClick(v);
            } else {
                sharePage(SinaWeibo.NAME);
            }
        }
    }

    /**
     * Builds a web page share from the fields of the last show call. The link goes into both the
     * url and the title url, and ShareSDK looks up the platform by its NAME constant.
     */
    private void sharePage(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(text);
        sp.setImageUrl(image);
        sp.setUrl(url);
        sp.setTitleUrl(url);
        ShareSDK.getPlatform(platformName).share(sp);
    }
}
