/*
 * ShareHelper builds share menus for an Activity and turns the item a user taps into a ShareSDK
 * share on one of the platforms Wechat, WechatMoments, QQ, QZone or SinaWeibo, or into a copy to
 * the clipboard. Each public show method first initializes ShareSDK and builds a dialog. It then
 * attaches a cancel listener and an item listener that pick a branch by the tapped item's
 * "ItemText" value, and dismisses the dialog afterwards. The private share helpers fill a
 * Platform.ShareParams, register this object as the action listener and call share. ShareSDK
 * reports back through onComplete, onCancel and onError, which reduce each outcome to an integer
 * code posted to messageHandler, and the handler shows a Toast for that code. The helper must be
 * constructed on a thread with a Looper, because messageHandler binds to that thread when the
 * object is created.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.solrirex.cps.R;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PrefManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * Implements PlatformActionListener so that every ShareSDK share started here can pass
 * ShareHelper.this and have its result come back to onCancel, onComplete or onError in this class.
 */
public class ShareHelper implements PlatformActionListener {

    public interface ButtonListener {
    }

    /**
     * Used as the Context for ShareSDK initialization, dialog construction, package checks,
     * analytics events and the clipboard service; Toasts use its application context instead.
     */
    private Activity activity;
    /**
     * Each dialog field holds the most recently built dialog of its kind, and the listeners
     * attached to it read the field again when they run to dismiss it.
     */
    private MiniShareDialog moreDialog;
    private BottomShareDialog listDialog;
    private TopShareDialog shareDialog;
    /**
     * Shared by showCouponShareMenu and showCouponDialog; whichever of the two ran last owns the
     * field.
     */
    private AllianceShareDialog couponDialog;
    private String shareUrl;
    private ButtonListener buttonListener;

    /**
     * Only stores the Activity; ShareSDK is initialized later, by each show method. The
     * messageHandler field initializer also runs during construction, so the calling thread's
     * Looper is the one that later receives share results.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the top share dialog for a web page: the title, subtitle, logo URL and page URL are
     * captured by the item listener and used when an item is tapped, while shareUrl goes only to
     * the copy-text branch.
     */
    public void showShareMenu(final String mTitle, final String mSubTitle,
                              final String mLogo, final String mWebUrl, String shareUrl) {
        this.shareUrl = shareUrl;
        // Each show method calls initSDK before any ShareSDK.getPlatform call, because the share
        // helpers reached from the listeners depend on the SDK having been set up here.
        ShareSDK.initSDK(activity);

        shareDialog = new TopShareDialog(activity);
        shareDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The dialog's adapter items are read as HashMaps with an "ItemText" entry; a
                // different item type fails this cast with ClassCastException, and a missing
                // "ItemText" entry makes the equals calls below throw NullPointerException.
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                // The branches are tested top to bottom and the first label that matches wins; an
                // item that matches none of them falls through to the dismiss call with nothing
                // shared.
                if (item.get("ItemText").equals("")) {
                    shareWechat(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    shareWechatMoments(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    shareQQ(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    shareQZone(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    // The copied text combines the stored preference under "key", which
                    // getStringOrNull can return as null, with the shareUrl argument captured from
                    // this call.
                    CommonUtils.copyShareText(activity, PrefManager
                            .getInstance().getStringOrNull("key"), shareUrl);
                } else if (item.get("ItemText").equals("")) {
                    // The Weibo text is the title, then the subtitle only when it is neither null
                    // nor empty, then the page URL. For example, a null subtitle gives the title
                    // followed directly by mWebUrl.
                    String shareText = mTitle;
                    if (mSubTitle != null && !"".equals(mSubTitle)) {
                        shareText += "" + mSubTitle;
                    }
                    shareWeibo(mTitle, shareText + mWebUrl, mLogo);
                }

                // Runs after every branch, including an unmatched item, so one tap always closes
                // the menu.
                shareDialog.dismiss();
            }
        });
    }

    /**
     * Same menu as showShareMenu, but each tap on a Wechat, WechatMoments, QQ, QZone or copy item
     * first records a TCAgent event chosen by shareType.
     */
    public void showAppShareMenu(final String shareType, final String mTitle,
                                 final String mSubTitle, final String mLogo,
                                 final String mWebUrl, String shareUrl) {
        this.shareUrl = shareUrl;
        ShareSDK.initSDK(activity);

        shareDialog = new TopShareDialog(activity);
        shareDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                if (item.get("ItemText").equals("")) {
                    // Only "share_app" and "shop" record an event; any other shareType records
                    // nothing. A null shareType makes a switch on a String throw
                    // NullPointerException before the share starts.
                    switch (shareType) {
                        case "share_app":
                            TCAgent.onEvent(activity,"邀请好友丨按钮-微信好友");
                            break;
                        case "shop":
                            TCAgent.onEvent(activity,"");
                            break;
                    }
                    // LogUtils.log writes a trace before the share; the share call after it does
                    // not depend on this log.
                    LogUtils.log("");
                    shareWechat(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    switch (shareType) {
                        case "share_app":
                            TCAgent.onEvent(activity,"邀请好友丨按钮-微信好友");
                            break;
                        case "shop":
                            TCAgent.onEvent(activity,"");
                            break;
                    }
                    LogUtils.log("");
                    shareWechatMoments(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    switch (shareType) {
                        case "share_app":
                            TCAgent.onEvent(activity,"邀请好友丨按钮-微信好友");
                            break;
                        case "shop":
                            TCAgent.onEvent(activity,"");
                            break;
                    }
                    LogUtils.log("QQ");
                    shareQQ(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    switch (shareType) {
                        case "share_app":
                            TCAgent.onEvent(activity,"邀请好友丨按钮-微信好友");
                            break;
                        case "shop":
                            TCAgent.onEvent(activity,"");
                            break;
                    }
                    LogUtils.log("");
                    shareQZone(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    // The case order here is reversed from the other branches, but a switch on
                    // distinct string constants behaves the same either way.
                    switch (shareType) {
                        case "shop":
                            TCAgent.onEvent(activity,"");
                            break;
                        case "share_app":
                            TCAgent.onEvent(activity,"邀请好友丨按钮-微信好友");
                            break;
                    }
                    CommonUtils.copyShareText(activity, PrefManager
                            .getInstance().getStringOrNull("key"), shareUrl);
                } else if (item.get("ItemText").equals("")) {
                    // The Weibo branch records no TCAgent event and builds its text the same way
                    // as in showShareMenu.
                    String shareText = mTitle;
                    if (mSubTitle != null && !"".equals(mSubTitle)) {
                        shareText += "" + mSubTitle;
                    }
                    shareWeibo(mTitle, shareText + mWebUrl, mLogo);
                }

                shareDialog.dismiss();
            }
        });
    }

    /**
     * Builds the bottom dialog for sharing a local image: shareText becomes the caption and
     * langitude is passed to setImagePath as the image's file path for every platform.
     */
    public void showPlatformShareMenu(final String shareText,
                                      final String langitude) {
        ShareSDK.initSDK(activity);

        listDialog = new BottomShareDialog(activity);
        listDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
            }
        });
        listDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    // SHARE_IMAGE with setImagePath tells ShareSDK to send a local image file
                    // rather than a web page.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setText(shareText);
                    sp.setImagePath(langitude);

                    // Registering ShareHelper.this before share() routes this share's result
                    // through onComplete, onCancel or onError.
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    platform.setPlatformActionListener(ShareHelper.this);
                    platform.share(sp);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setText(shareText);
                    sp.setImagePath(langitude);

                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    platform.setPlatformActionListener(ShareHelper.this);
                    platform.share(sp);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("QQ");
                    // The QQ branch sets no text, so only the image is sent.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImagePath(langitude);

                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.setPlatformActionListener(ShareHelper.this);
                    platform.share(sp);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setText(shareText);
                    sp.setImagePath(langitude);

                    Platform platform = ShareSDK.getPlatform(QZone.NAME);
                    platform.setPlatformActionListener(ShareHelper.this);
                    platform.share(sp);
                } else if (item.get("ItemText").equals("")) {
                    // When the Weibo package is not installed, code 8 is posted and the return
                    // skips listDialog.dismiss(), so the menu stays open.
                    if (!CommonUtils.isPackageInstalled(activity, "com.sina.weibo")) {
                        messageHandler.sendEmptyMessage(8);
                        return;
                    } else {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_IMAGE);
                        sp.setText(shareText);
                        sp.setImagePath(langitude);

                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        platform.setPlatformActionListener(ShareHelper.this);
                        platform.share(sp);
                    }
                }

                listDialog.dismiss();
            }
        });
    }

    /**
     * Compact grid menu offering the Wechat, WechatMoments, QQ, QZone and copy branches, with no
     * Weibo branch.
     */
    public void showGridShareMenu(final String mTitle, final String mSubTitle,
                                  final String mLogo, final String mWebUrl, String shareUrl) {
        this.shareUrl = shareUrl;
        ShareSDK.initSDK(activity);

        moreDialog = new MiniShareDialog(activity);
        moreDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
        moreDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareWechat(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareWechatMoments(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("QQ");
                    shareQQ(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareQZone(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    // Same copy as the other menus: the preference under "key", which may be null,
                    // plus this call's shareUrl.
                    CommonUtils.copyShareText(activity, PrefManager
                            .getInstance().getStringOrNull("key"), shareUrl);
                }

                moreDialog.dismiss();
            }
        });
    }

    /**
     * Like showShareMenu, but first fills the dialog's tv_income view with the income amount,
     * styled in three ranges, before wiring the item listener.
     */
    public void showIncomeShareMenu(final String mTitle, final String mSubTitle,
                                    final String mLogo, final String mWebUrl, String shareUrl,
                                    String income) {
        this.shareUrl = shareUrl;
        ShareSDK.initSDK(activity);

        shareDialog = new TopShareDialog(activity);
        shareDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        // The view is looked up in the dialog's dialog field, so it must already exist in the
        // layout built by the TopShareDialog constructor; a missing id returns null and
        // setVisibility would throw.
        TextView fee = (TextView) shareDialog.dialog.findViewById(R.id.tv_income);
        fee.setVisibility(View.VISIBLE);
        // The text is the literal prefix followed by income; a null income appears here as "null"
        // and then throws NullPointerException at income.length() below.
        SpannableString spannableString = new SpannableString("" + income);
        TextAppearanceSpan w = new TextAppearanceSpan(activity,
                R.style.text_newred_big);
        // The three spans cover consecutive ranges whose bounds are sums of the literal prefix
        // pieces' lengths. If those literals are changed, the offsets must change with them, or
        // setSpan gets ranges that no longer match the text.
        spannableString.setSpan(w, 0, "".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan u = new TextAppearanceSpan(activity,
                R.style.text_newred_small);
        spannableString.setSpan(u, "".length(), "".length() + "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan u2 = new TextAppearanceSpan(activity,
                R.style.text_newred_big);
        // This last big-style range ends at the prefix length plus income.length(), which is
        // exactly the end of the string built above.
        spannableString.setSpan(u2, "".length() + "".length(), "".length() + "".length() + income.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fee.setText(spannableString);

        shareDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareWechat(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareWechatMoments(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("QQ");
                    shareQQ(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareQZone(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    // Unlike showShareMenu, the Weibo text here is the subtitle followed directly
                    // by the page URL, with no title and no null check, so a null subtitle shows
                    // as "null".
                    shareWeibo(mTitle, mSubTitle + mWebUrl, mLogo);
                } else if (item.get("ItemText").equals("")) {
                    CommonUtils.copyShareText(activity, PrefManager
                            .getInstance().getStringOrNull("key"), shareUrl);
                }

                shareDialog.dismiss();
            }
        });
    }

    /**
     * Coupon variant of the share menu: it uses AllianceShareDialog built with false, shows the
     * income line like showIncomeShareMenu, and for Weibo posts taobaoPwd followed by the page
     * URL.
     */
    public void showCouponShareMenu(final String mTitle,
                                    final String mSubTitle, final String taobaoPwd, final String mLogo,
                                    final String mWebUrl, String shareUrl, String income) {
        this.shareUrl = shareUrl;
        ShareSDK.initSDK(activity);

        couponDialog = new AllianceShareDialog(activity, false);
        couponDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });

        // Same tv_income lookup and span layout as showIncomeShareMenu; the two blocks must be
        // kept in step.
        TextView fee = (TextView) couponDialog.dialog
                .findViewById(R.id.tv_income);
        fee.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("" + income);
        TextAppearanceSpan w = new TextAppearanceSpan(activity,
                R.style.text_newred_big);
        spannableString.setSpan(w, 0, "".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan u = new TextAppearanceSpan(activity,
                R.style.text_newred_small);
        spannableString.setSpan(u, "".length(), "".length() + "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan u2 = new TextAppearanceSpan(activity,
                R.style.text_newred_big);
        spannableString.setSpan(u2, "".length() + "".length(), "".length() + "".length() + income.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fee.setText(spannableString);

        couponDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareWechat(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareWechatMoments(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("QQ");
                    shareQQ(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    LogUtils.log("");
                    shareQZone(mTitle, mSubTitle, mLogo, mWebUrl);
                } else if (item.get("ItemText").equals("")) {
                    // taobaoPwd and mWebUrl are joined with no separator; a null taobaoPwd appears
                    // as "null".
                    shareWeibo(mTitle, taobaoPwd + mWebUrl, mLogo);
                } else if (item.get("ItemText").equals("")) {
                    CommonUtils.copyShareText(activity, PrefManager
                                    .getInstance().getStringOrNull("key"),
                            shareUrl);
                }

                couponDialog.dismiss();
            }
        });
    }

    /**
     * Builds the coupon dialog, with AllianceShareDialog given true, whose items share one
     * composed text message built from the title, coupon fee, discounted price and mTitle. Each
     * item first shows CommonUtils.showTaobaoShareDialog, whose confirm and cancel callbacks pick
     * between a text share and an image or app fallback.
     */
    public void showCouponDialog(final String title, final String mTitle,
                                 final String mLogo, final String mWebUrl, String income,
                                 String zkPrice, final String couponFee) {
        ShareSDK.initSDK(activity);

        couponDialog = new AllianceShareDialog(activity, true);
        couponDialog.setCancelButtonOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });

        TextView fee = (TextView) couponDialog.dialog
                .findViewById(R.id.tv_income);
        fee.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString("" + income);
        TextAppearanceSpan w = new TextAppearanceSpan(activity,
                R.style.text_newred_big);
        spannableString.setSpan(w, 0, "".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan u = new TextAppearanceSpan(activity,
                R.style.text_newred_small);
        spannableString.setSpan(u, "".length(), "".length() + "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan u2 = new TextAppearanceSpan(activity,
                R.style.text_newred_big);
        spannableString.setSpan(u2, "".length() + "".length(), "".length() + "".length() + income.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fee.setText(spannableString);

        // Built once, when the dialog is set up, so every item and callback shares the same text;
        // couponFee and zkPrice are inserted as given, with no formatting.
        final String shareText = title + "" + couponFee + "元\n" +
                "【券后价】" + zkPrice + "元\n-----------------\n" +
                "复制这条信息," + mTitle + ", 打开【手机淘宝】即可查看";
        couponDialog.setOnItemClickListener(new OnItemClickListener() {
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The ClipboardManager is fetched on every tap; some branches copy shareText
                // before the confirm dialog and others copy it only on cancel.
                ClipboardManager clipboard = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                HashMap<String, Object> item = (HashMap<String, Object>) parent
                        .getItemAtPosition(position);
                // Copies the text first, so it is already on the clipboard whichever callback the
                // user picks.
                if (item.get("ItemText").equals("")) {
                    clipboard.setText(shareText);
                    CommonUtils.showTaobaoShareDialog(activity, title + "" + mTitle, mLogo,
                            new ShareCallback() {
                                @Override
                                public void onConfirm() {
                                    // Confirm here only calls CommonUtils.getNetworkType; no
                                    // ShareSDK share is started on this path.
                                    CommonUtils.getNetworkType(activity);
                                }

                                @Override
                                public void onCancel() {
                                    // mWebUrl is passed as the image file path, so it must name a
                                    // local image for the Wechat image share.
                                    shareWechatImage(shareText, mWebUrl);
                                }
                            });

                } else if (item.get("ItemText").equals("")) {
                    // Unlike the first branch, nothing is copied before the dialog: confirm shares
                    // shareText as plain text to WechatMoments, and only cancel copies it before
                    // sharing mLogo as an image path.
                    CommonUtils.showTaobaoShareDialog(activity, title + "" + mTitle, mLogo,
                            new ShareCallback() {
                                @Override
                                public void onConfirm() {
                                    Platform.ShareParams sp = new Platform.ShareParams();
                                    sp.setShareType(Platform.SHARE_TEXT);
                                    sp.setText(shareText);

                                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                    platform.setPlatformActionListener(ShareHelper.this);
                                    platform.share(sp);
                                }

                                @Override
                                public void onCancel() {
                                    clipboard.setText(shareText);
                                    shareWechatMomentsImage(shareText, mLogo);
                                }
                            });
                } else if (item.get("ItemText").equals("")) {
                    clipboard.setText(shareText);
                    // Only exceptions raised while the showTaobaoShareDialog call itself runs are
                    // caught here, and each one is reported as a Toast asking the user to check
                    // that QQ is installed.
                    try {
                        CommonUtils.showTaobaoShareDialog(activity, title + "" + mTitle, mLogo,
                                new ShareCallback() {
                                    @Override
                                    public void onConfirm() {
                                        // When the QQ app is installed, confirm just opens it
                                        // through its launch intent, leaving the copied text for
                                        // the user to paste. That path bypasses ShareSDK, so no
                                        // result code reaches messageHandler.
                                        if (CommonUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
                                            Intent intent = activity
                                                    .getPackageManager()
                                                    .getLaunchIntentForPackage(
                                                            "com.tencent.mobileqq");
                                            activity.startActivity(intent);
                                        } else {
                                            // Without the QQ app, the SDK share puts shareText in
                                            // the title URL field and mTitle in both the title and
                                            // the text.
                                            Platform.ShareParams sp = new Platform.ShareParams();
                                            sp.setShareType(Platform.SHARE_TEXT);
                                            sp.setTitle(mTitle);
                                            sp.setTitleUrl(shareText);
                                            sp.setText(mTitle);
                                            sp.setImageUrl(mLogo);

                                            Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                            platform.setPlatformActionListener(ShareHelper.this);
                                            platform.share(sp);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // mWebUrl is used as the local image path for the QQ image
                                        // share.
                                        shareQQImage(mWebUrl);
                                    }
                                });
                    } catch (Exception e) {
                        Toast.makeText(activity, "请检查是否安装QQ", Toast.LENGTH_LONG).show();
                    }
                } else if (item.get("ItemText").equals("")) {
                    CommonUtils.showTaobaoShareDialog(activity, title + "" + mTitle, mLogo,
                            new ShareCallback() {
                                @Override
                                public void onConfirm() {
                                    // QZone is used only when the QQ app is installed; otherwise
                                    // confirm sends the same QQ text share as the QQ branch.
                                    if (CommonUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setShareType(Platform.SHARE_TEXT);
                                        sp.setText(shareText);

                                        Platform platform = ShareSDK.getPlatform(QZone.NAME);
                                        platform.setPlatformActionListener(ShareHelper.this);
                                        platform.share(sp);
                                    } else {
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setShareType(Platform.SHARE_TEXT);
                                        sp.setTitle(mTitle);
                                        sp.setTitleUrl(shareText);
                                        sp.setText(mTitle);
                                        sp.setImageUrl(mLogo);

                                        Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                        platform.setPlatformActionListener(ShareHelper.this);
                                        platform.share(sp);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    clipboard.setText(shareText);
                                    // shareQZoneImage applies the same installed-app check again
                                    // before picking QZone or QQ.
                                    shareQZoneImage(shareText, mWebUrl);
                                }
                            });
                } else if (item.get("ItemText").equals("")) {
                    // A missing Weibo package posts code 8 and returns before
                    // couponDialog.dismiss(), leaving the dialog open.
                    if (!CommonUtils.isPackageInstalled(activity, "com.sina.weibo")) {
                        messageHandler.sendEmptyMessage(8);
                        return;
                    } else {
                        CommonUtils.showTaobaoShareDialog(activity, title + "" + mTitle, mLogo,
                                new ShareCallback() {
                                    @Override
                                    public void onConfirm() {
                                        Platform.ShareParams sp = new Platform.ShareParams();
                                        sp.setShareType(Platform.SHARE_TEXT);
                                        sp.setText(shareText);

                                        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                                        platform.setPlatformActionListener(ShareHelper.this);
                                        platform.share(sp);
                                    }

                                    @Override
                                    public void onCancel() {
                                        clipboard.setText(shareText);
                                        // shareWeibo checks the Weibo package again; it was
                                        // already confirmed installed before this dialog was
                                        // shown.
                                        shareWeibo(title, shareText, mLogo);
                                    }
                                });
                    }
                }

                // Reached after every branch except the Weibo-missing return; the confirm dialog's
                // callbacks may run after this dismissal.
                couponDialog.dismiss();
            }
        });
    }

    /**
     * Web-page share to a Wechat chat: title, subtitle as text, logo as image URL and the page as
     * link.
     */
    private void shareWechat(String mTitle, String mSubTitle, String mLogo, String mWebUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mTitle);
        sp.setText(mSubTitle);
        sp.setImageUrl(mLogo);
        sp.setUrl(mWebUrl);

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    /**
     * Image share to a Wechat chat; the second argument is used as a local image file path despite
     * its parameter name.
     */
    private void shareWechatImage(String shareText, String mWebUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setText(shareText);
        sp.setImagePath(mWebUrl);

        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);

    }

    /**
     * Identical parameters to shareWechat, sent to WechatMoments instead.
     */
    private void shareWechatMoments(String mTitle, String mSubTitle,
                                    String mLogo, String mWebUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mTitle);
        sp.setText(mSubTitle);
        sp.setImageUrl(mLogo);
        sp.setUrl(mWebUrl);

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    /**
     * Image share to WechatMoments; mWebUrl is the local image path.
     */
    private void shareWechatMomentsImage(String shareText, String mWebUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setText(shareText);
        sp.setImagePath(mWebUrl);

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    /**
     * QQ share with no share type set; the link goes in the title URL field rather than setUrl.
     */
    private void shareQQ(String mTitle, String mSubTitle, String mLogo,
                         String mWebUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        sp.setText(mSubTitle);
        sp.setImageUrl(mLogo);
        sp.setTitleUrl(mWebUrl);

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    /**
     * QQ image share from a local file path; no text is attached.
     */
    private void shareQQImage(String mLogo) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(mLogo);

        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(ShareHelper.this);
        platform.share(sp);
    }

    /**
     * With no QQ app installed, this falls back to shareQQ with the same arguments; otherwise it
     * sends the same four fields to QZone.
     */
    private void shareQZone(String mTitle, String mSubTitle, String mLogo,
                            String mWebUrl) {
        if (!CommonUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
            shareQQ(mTitle, mSubTitle, mLogo, mWebUrl);
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(mTitle);
            sp.setText(mSubTitle);
            sp.setImageUrl(mLogo);
            sp.setTitleUrl(mWebUrl);

            Platform platform = ShareSDK.getPlatform(QZone.NAME);
            platform.setPlatformActionListener(ShareHelper.this);
            platform.share(sp);
        }
    }

    /**
     * Same installed-app fallback as shareQZone, but for an image; the QQ fallback drops shareText
     * and sends only the image.
     */
    private void shareQZoneImage(String shareText, String mWebUrl) {
        if (!CommonUtils.isPackageInstalled(activity, "com.tencent.mobileqq")) {
            shareQQImage(mWebUrl);
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setText(shareText);
            sp.setImagePath(mWebUrl);

            Platform platform = ShareSDK.getPlatform(QZone.NAME);
            platform.setPlatformActionListener(ShareHelper.this);
            platform.share(sp);
        }
    }

    /**
     * Posts code 8 instead of sharing when the Weibo package is missing; otherwise it sends title,
     * text and image URL, with no link field.
     */
    private void shareWeibo(String mTitle, String mSubTitle, String mLogo) {
        if (!CommonUtils.isPackageInstalled(activity, "com.sina.weibo")) {
            messageHandler.sendEmptyMessage(8);
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(mTitle);
            sp.setText(mSubTitle);
            sp.setImageUrl(mLogo);

            Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            platform.setPlatformActionListener(ShareHelper.this);
            platform.share(sp);
        }
    }

    /**
     * Any platform's cancellation posts code 7, so cancel Toasts do not depend on which platform
     * was used.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        messageHandler.sendEmptyMessage(7);
    }

    /**
     * Maps each supported platform to its success code, from 1 for Wechat to 5 for SinaWeibo; a
     * result from any other platform posts nothing.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> arg2) {
        if (platform.getName().equals(Wechat.NAME)) {
            messageHandler.sendEmptyMessage(1);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            messageHandler.sendEmptyMessage(2);
        } else if (platform.getName().equals(QQ.NAME)) {
            messageHandler.sendEmptyMessage(3);
        } else if (platform.getName().equals(QZone.NAME)) {
            messageHandler.sendEmptyMessage(4);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            messageHandler.sendEmptyMessage(5);
        }
    }

    /**
     * The error text rides along in msg.obj, although handleMessage shows fixed texts and does not
     * read it.
     */
    @Override
    public void onError(Platform platform, int action, Throwable arg2) {
        arg2.printStackTrace();

        Message msg = new Message();
        msg.obj = arg2.getMessage();
        // An error message containing "10014" is sent as code 8, the same code used when the Weibo
        // package is missing. A null message, or any other text, becomes code 6.
        if (arg2.getMessage() != null && arg2.getMessage().contains("10014")) {
            msg.what = 8;
        } else {
            msg.what = 6;
        }
        messageHandler.sendMessage(msg);
    }

    /**
     * The no-argument Handler attaches to the constructing thread's Looper, so ShareSDK callbacks
     * arriving on other threads still show their Toasts on that thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 5 are per-platform success, 6 is a general error, 7 is a cancel, and 8
            // covers both a missing Weibo app and error 10014; unknown codes are ignored.
            switch (msg.what) {
                case 1:
                    Toast.makeText(activity.getApplicationContext(), "微信分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(activity.getApplicationContext(), "朋友圈分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 3:
                    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    break;
                case 4:
                    Toast.makeText(activity.getApplicationContext(), "QQ空间分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(activity.getApplicationContext(), "微博分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    break;
                case 7:
                    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    break;
                case 8:
                    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    break;
                case 9:
                    Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Only stores the listener; nothing else in this class reads buttonListener.
     */
    public void setOnButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
