/*
 * Shows the signed-in member's profile page: a collapsing header with name, avatar, level, upgrade
 * progress, wallet balance, points and an unread-message badge, plus rows that open other screens.
 * initEvents fires two HTTP requests, and handleUserInfo fills the header and caches URLs, share
 * text and the service phone in fields that the click handlers read later, so several rows do
 * nothing or fall back until a successful response arrives. The first onResume is skipped, and
 * each later resume, including re-showing a hidden fragment, refetches both. The share row checks
 * a bind flag stored in PrefManager, writes a QR code, renders it into an offscreen layout and
 * saves that as an image to share or download. A WeChat authorization spinner is opened from the
 * bind prompt and closed on resume or on the "weixinstate" event.
 */
package com.solrirex.cps.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.CouponActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.MessageActivity;
import com.solrirex.cps.activity.MyTeamActivity;
import com.solrirex.cps.activity.QuestionActivity;
import com.solrirex.cps.activity.SetInvateWebActivity;
import com.solrirex.cps.activity.SettingActivity;
import com.solrirex.cps.activity.StoreManagerActivity;
import com.solrirex.cps.activity.UserInfoActivity_vk;
import com.solrirex.cps.activity.VipDetailsActivity;
import com.solrirex.cps.activity.WalletActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.MemberUserInfoEntity;
import com.solrirex.cps.bean.NewsCountEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.QrCodeUtil;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.ShareHelper;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseFragment {
    @BindView(R.id.rootbar_layout)
    public CollapsingToolbarLayout mTootbar_layout;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.overbar)
    public View mOverbar;
    @BindView(R.id.sdv_icon_mine)
    public SimpleDraweeView mSdv_icon_mine;
    @BindView(R.id.tv_member_level)
    public TextView mTv_member_level;
    @BindView(R.id.head_progressBar)
    public ProgressBar mHead_progressBar;
    @BindView(R.id.tv_progress)
    public TextView mTv_progress;
    @BindView(R.id.tv_update_member)
    public TextView mTv_update_member;
    @BindView(R.id.ll_wallet)
    public View mLl_wallet;
    @BindView(R.id.tv_wallet)
    public TextView mTv_wallet;
    @BindView(R.id.ll_points)
    public View mLl_points;
    @BindView(R.id.tv_point)
    public TextView mTv_point;
    @BindView(R.id.iv_msg)
    public View mIv_msg;
    @BindView(R.id.tv_msgcount)
    public TextView mTv_msg;
    @BindView(R.id.ll_manager)
    public View mLl_manager;
    @BindView(R.id.ll_coupon)
    public View mLl_coupon;
    @BindView(R.id.ll_my_share)
    public View mLl_my_share;
    @BindView(R.id.ll_my_class)
    public View mLl_my_class;
    @BindView(R.id.ll_my_invite)
    public View mLl_my_invite;
    @BindView(R.id.ll_my_address)
    public View mLl_my_address;
    @BindView(R.id.ll_my_team)
    public View mLl_my_team;
    @BindView(R.id.ll_business)
    public View mLl_business;
    @BindView(R.id.ll_problem)
    public View mLl_problem;
    @BindView(R.id.ll_my_service)
    public View mLl_my_service;
    @BindView(R.id.ll_my_set)
    public View mLl_my_set;
    /**
     * Starts as an empty string, not null, so the collapsing-header listener can call length() and
     * substring() before any user info has arrived.
     */
    private String memberName = "";
    /**
     * This field and the ones down to servicePhone stay null until handleUserInfo copies them from
     * a successful response, and the click handlers test them for null before use.
     */
    private String shareUrl;
    private String shareImg;
    private String shareText;
    private String teamUrl;
    private String deliveryAddressUrl;
    private String lessonUrl;
    private String appUrl;
    private String pointsUrl;
    private String cooperationUrl;
    private String servicePhone;
    private String promoText;
    /**
     * Set in initViews. The share handler creates the directory on demand before writing the QR
     * code into it.
     */
    private String cacheDir;
    private Handler handler = new Handler();
    /**
     * The first onResume only clears this flag. Every later resume reloads user info and the
     * message count.
     */
    private boolean isFirstResume = true;
    // 微信授权中
    ProgressDialog progressDialog = null;

    /**
     * Supplies the layout resource that holds every view bound above.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Uses an empty argument bundle because the fragment takes all its data from the network and
     * PrefManager.
     */
    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        // Shifts the header views down by the status-bar height before initViews wires any
        // behaviour to them.
        adjustForStatusBar(view);
    }


    @Override
    protected void initViews() {
        // Paths built later append "/share_app_qrcode.jpg" and "/share_app_img.jpg" to this
        // directory.
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        // AppBarLayout reports an offset of 0 when fully expanded and -getTotalScrollRange() when
        // fully collapsed. The listener maps that range to the title text and the alpha of the
        // overlay bar.
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers the last phase so the title and alpha are set only when entering the
            // expanded or collapsed state, not on every scroll callback.
            private AppBarStateChangeListener.State state = AppBarStateChangeListener.State.IDLE;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticleOffset) {
                if (verticleOffset == 0) {
                    if (state != state.EXPANDED) {
                        // Expanded header allows 4 characters. For example, "ABCDEFG" becomes
                        // "ABCD...", and "ABC" is left unchanged.
                        String showName = memberName.length() > 4 ? memberName.substring(0, 4) + "..." : memberName;
                        mTootbar_layout.setTitle(showName);
                        mOverbar.setAlpha(0f);
                    }
                    state = AppBarStateChangeListener.State.EXPANDED;//修改状态标记为展开
                } else if (Math.abs(verticleOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != AppBarStateChangeListener.State.COLLAPSED) {
                        mOverbar.setAlpha(1);
                        // The collapsed bar has room for 8 characters, so "ABCDEFGHIJ" becomes
                        // "ABCDEFGH...".
                        String showName = memberName.length() > 8 ? (memberName.substring(0, 8) + "...") : memberName;
                        mTootbar_layout.setTitle(showName);
                    }
                    state = AppBarStateChangeListener.State.COLLAPSED;//修改状态标记为折叠
                } else {
                    LogUtils.log("STATE : = " + ((float) -verticleOffset) / ((float) (mTootbar_layout.getHeight())));
                    // Fades the overlay in proportion to the scroll. With an offset of -100, a
                    // toolbar layout 400 high and an overbar 100 high, alpha = 100 / 300 ≈ 0.33.
                    // The float numerator makes this float division.
                    mOverbar.setAlpha(((float) -verticleOffset) / ((mTootbar_layout.getHeight() - mOverbar.getHeight())));
                    state = AppBarStateChangeListener.State.IDLE;//修改状态标记为中间
                }
            }
        });
        // Each simple row below opens its screen and then records a TalkingData event whose label
        // names the row.
        mLl_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(StoreManagerActivity.class, false);
                TCAgent.onEvent(activity, "我的|管理店铺");
            }
        });
        mLl_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(WalletActivity.class, false);
                TCAgent.onEvent(activity, "我的|我的钱包");
            }
        });

        mLl_my_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "bind", "weixin" and "mobile" are handled. A null or any other value makes
                // the tap do nothing.
                String flag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");
                if ("bind".equals(flag)) {
                    TCAgent.onEvent(activity, "我的|发展团队");
                    final ShareHelper shareHelper = new ShareHelper(activity);
                    // A tap before user info has loaded leaves shareUrl null and is ignored.
                    if (shareUrl != null) {
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        // Without storage permission the handler only requests it and stops, so
                        // the user has to tap again after granting.
                        if (!PermissionUtils.hasPermissions(getActivity(), perms)) {
                            PermissionUtils.requestPermissions(getActivity(), perms, 1, "需要您开启存储权限才能分享邀请图片");
                        } else {
                            File file = new File(cacheDir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // handleUserInfo stores the member level here. Level "0" members get
                            // the buy prompt with the server's promo text instead of the share
                            // dialog.
                            if ("0".equals(PrefManager.getInstance().getStringOrNull("current_level"))) {
                                CommonUtils.showBuyDialog(activity, promoText, new CommonUtils.BuyListener() {
                                    @Override
                                    public void onBuy() {
                                        Bundle bundle = new Bundle();
                                        Intent intent = new Intent(activity, MainActivity.class);
                                        // NEW_TASK plus CLEAR_TOP brings an existing MainActivity
                                        // to the top. The isGoBuyClick extra tells it to go to the
                                        // buying flow.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        bundle.putBoolean("isGoBuyClick", true);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                    }
                                });
                            } else {
                                // Regenerates a 600x600 QR code for shareUrl on every tap,
                                // overwriting the previous cache file that the dialog then
                                // displays.
                                QrCodeUtil.generateQrCode(shareUrl, 600, 600, null, cacheDir + "/share_app_qrcode.jpg");
                                CommonUtils.showShareAppDialog(activity, cacheDir, "share_app_qrcode.jpg", new CommonUtils.ShareListener() {
                                    @Override
                                    public void onDownload() {
                                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                        if (!PermissionUtils.hasPermissions(getActivity(), perms)) {
                                            PermissionUtils.requestPermissions(getActivity(), perms, 1, "需要读写权限才能正常使用");
                                        } else {
                                            // Renders the QR code into the share layout and writes
                                            // it to the app storage directory. The toast follows
                                            // whether or not saving succeeded, since
                                            // saveShareImage only prints its exceptions.
                                            saveShareImage(Uri.parse(cacheDir + "/share_app_qrcode.jpg"), OutSourseApp.storageDir + "/share_app_img.jpg");
                                            Toast.makeText(activity, "下载完成", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onShare() {
                                        // Renders the composite image into the cache directory
                                        // first, because the share menu is handed that file path
                                        // together with the share text followed by the URL.
                                        saveShareImage(Uri.parse(cacheDir + "/share_app_qrcode.jpg"), cacheDir + "/share_app_img.jpg");
                                        shareHelper.showPlatformShareMenu(shareText + shareUrl, cacheDir + "/share_app_img.jpg");

                                        CouponHelper.getInstance().uploadShareStats(4, "0", "0", 0);
                                    }
                                });
                            }
                        }
                    }
                } else if ("weixin".equals(flag)) {
                    // 未绑定、但提交了微信信息，跳转至绑定页面
                    Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                    // Tells BindPhoneActivity it was opened from this share flow.
                    intent.putExtra("to_get_goods", true);
                    startActivity(intent);
                } else if ("mobile".equals(flag)) {
                    // 未绑定、也未授权微信
                    showBindDialog();
                }
            }
        });

        mLl_my_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the course page only when the server returned a non-empty URL.
                if (lessonUrl != null && !"".equals(lessonUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "微店课程");
                    bundle.putString("web_url", lessonUrl);
                    openActivity(WebActivity.class, false, bundle);
                    TCAgent.onEvent(activity, "我的|微店课程");
                }
            }
        });
        mLl_my_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SetInvateWebActivity.class, false);
                TCAgent.onEvent(activity, "我的|设置邀请码");
            }
        });
        mLl_my_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the course row: a null or empty address URL makes the tap do
                // nothing.
                if (deliveryAddressUrl != null && !"".equals(deliveryAddressUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "收货地址");
                    bundle.putString("web_url", deliveryAddressUrl);
                    openActivity(WebActivity.class, false, bundle);
                }

            }
        });
        mLl_problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(QuestionActivity.class, false);
                TCAgent.onEvent(activity, "我的|常见问题");
            }
        });
        mLl_my_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Unicorn.openServiceActivity(activity, "客服", null);
                TCAgent.onEvent(activity, "我的|客服");
            }
        });
        mLl_my_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(SettingActivity.class, false);
                TCAgent.onEvent(activity, "我的|系统设置");
            }
        });
        mIv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MessageActivity.class, false);
            }
        });
        mTv_update_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(VipDetailsActivity.class, false);
            }
        });
        mSdv_icon_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(UserInfoActivity_vk.class, false);
            }
        });
        mLl_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null is rejected here, so an empty team URL still opens the team screen.
                if (teamUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "我的团队");
                    bundle.putString("web_url", teamUrl);
                    openActivity(MyTeamActivity.class, false, bundle);
                    TCAgent.onEvent(activity, "我的店铺-功能管理|我的团队");
                }
            }
        });

        mLl_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no response has set the phone yet, falls back to the cached
                // "custom_service_phone" preference or a built-in default.
                if (servicePhone == null) {
                    servicePhone = PrefManager.getInstance().getString("custom_service_phone", "400-000-0000");
                }
                // ACTION_DIAL opens the dialer with the number filled in, without placing the call
                // or needing a call permission.
                Intent phone_intent = new Intent("android.intent.action.DIAL");
                phone_intent.setData(Uri.parse("tel:" + servicePhone));
                startActivity(phone_intent);
            }
        });
        mLl_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null is rejected here, so an empty points URL would still open the web
                // page.
                if (pointsUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "我的积分");
                    bundle.putString("web_url", pointsUrl);
                    openActivity(WebActivity.class, false, bundle);
                }
            }
        });
        mLl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CouponActivity.class, false);
            }
        });

    }

    @Override
    public void initEvents() {
        // Sends two independent requests. Their responses may arrive in either order, and each one
        // updates only its own views.
        loadUserInfo();
        loadMessageCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            // Returning to the page, for example from the WeChat app, closes any open
            // authorization spinner before reloading.
            showAuthDialog(false);
            initEvents();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For show/hide fragment transactions, forwards visibility changes to the lifecycle
        // methods, so re-showing the page reloads its data through the non-first-resume branch.
        if (!hidden) {
            onResume();
        } else {
            onPause();
        }
    }

    private void loadUserInfo() {
        // Posts the session key stored in PrefManager along with the "android" client type.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_member_index&op=my_info", QueryBuilder.getInstance().buildKeyClientType(PrefManager.getInstance().getStringOrNull("key"), "android"), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("用户信息:    " + response);
                handleUserInfo(response);
            }

            @Override
            public void onFailure(String url, String message) {

            }
        });
    }

    private void handleUserInfo(String response) {
        if (response != null) {

            // This parse only checks that the body is well-formed JSON. Its result is discarded,
            // and a syntax error ends handling with a format message.
            try {
                JsonParser parser = new JsonParser();
                parser.parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器数据格式化异常");
                return;
            }
            MemberUserInfoEntity memberEntity;
            try {
                // Mapping errors get a separate message from the JSON syntax check above.
                memberEntity = JsonUtils.fromJson(response, MemberUserInfoEntity.class);
                CommonUtils.initEmptyStrings(memberEntity);
            } catch (Exception e) {
                showMessage("服务器数据异常, 请稍后重试");
                e.printStackTrace();
                return;
            }
            if (memberEntity.isSucc()) {
                memberName = memberEntity.getDatas().getMember_name();
                mTootbar_layout.setTitle(memberName);
                mSdv_icon_mine.setImageURI(memberEntity.getDatas().getMember_avatar());
                pointsUrl = memberEntity.getDatas().getLm_member_points_url();
                // Persists the level for the share handler, which reads "current_level" from
                // preferences rather than from this field.
                PrefManager.getInstance().putString("current_level", memberEntity.getDatas().getMember_level());

                String balance = null;
                if (memberEntity.getDatas().getAccount_info() != null) {
                    balance = memberEntity.getDatas().getAccount_info().getTotal_account();
                }
                promoText = memberEntity.getDatas().getTxt();
                // The wallet text is replaced only when a non-empty balance arrives. Otherwise the
                // previous text stays.
                if (balance != null && !"".equals(balance)) {
                    mTv_wallet.setText("¥" + balance);
                }

                // Replaces the full name set a few lines above, so the expanded header shows at
                // most 4 characters plus "...".
                String showName = memberName.length() > 4 ? memberName.substring(0, 4) + "..." : memberName;
                mTootbar_layout.setTitle(showName);


                String level = memberEntity.getDatas().getMember_level();
                // Maps levels "1" to "4" to the four partner tiers. "0", null and any other value
                // all show the ordinary-member label.
                String levelStr = "1".equals(level) ? "铜牌合伙人" : (
                        "2".equals(level) ? "银牌合伙人" : (
                                "3".equals(level) ? "金牌合伙人" : (
                                        "4".equals(level) ? "白金合伙人" : (
                                                "0".equals(level) ? "普通会员" : "普通会员"
                                        )
                                )
                        )
                );
                mTv_member_level.setText(levelStr);

                mTv_progress.setText(memberEntity.getDatas().getUpgrade_ep());
                mTv_point.setText(memberEntity.getDatas().getLm_member_points());
                // Level "4" is the highest tier, so the bar is shown full.
                if ("4".equals(level)) {
                    mHead_progressBar.setMax(100);
                    mHead_progressBar.setProgress(100);
                } else {
                    try {
                        // Progress is the threshold minus the remaining gap. For example, cd
                        // "1000" and gap "250" give max 1000 and progress 750, and a fractional
                        // 999.9 is truncated to 999 by intValue().
                        BigDecimal upgrade_cd = new BigDecimal(memberEntity.getDatas().getUpgrade_cd());
                        BigDecimal upgrade_gap = new BigDecimal(memberEntity.getDatas().getUpgrade_gap());
                        BigDecimal goal = upgrade_cd.subtract(upgrade_gap);
                        mHead_progressBar.setMax(Float.valueOf(upgrade_cd.toEngineeringString()).intValue());
                        mHead_progressBar.setProgress(Float.valueOf(goal.toEngineeringString()).intValue());
                    } catch (NumberFormatException e) {
                        // Non-numeric threshold or gap text leaves an empty bar instead of
                        // stopping the rest of the update.
                        mHead_progressBar.setMax(0);
                        mHead_progressBar.setProgress(0);
                        e.printStackTrace();
                    }
                }
                // The values below are cached for the click handlers and are read only when a row
                // is tapped.
                lessonUrl = memberEntity.getDatas().getLessionUrl_for_wk();
                deliveryAddressUrl = memberEntity.getDatas().getDelivery_address();
                teamUrl = memberEntity.getDatas().getMy_team();
                shareUrl = memberEntity.getDatas().getShare_url();
                shareImg = memberEntity.getDatas().getShare_img();
                shareText = memberEntity.getDatas().getShare_text();
                appUrl = memberEntity.getDatas().getApp_url();
                cooperationUrl = memberEntity.getDatas().getCooperation_url();
                servicePhone = memberEntity.getDatas().getCustom_service_phone();

            } else {
                // When the server reports failure, it carries its error text in datas, and that
                // text is shown as a toast.
                showToast(memberEntity.getDatas().getError());
            }
        }
    }

    private void loadMessageCount() {
        // This endpoint is sent only the session key, with no client type.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_message&op=getmsgnum", QueryBuilder.getInstance().buildKeyOnlyF(PrefManager.getInstance().getStringOrNull("key")), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("新消息数量" + response);
                NewsCountEntity entity;

                try {
                    JsonParser parser = new JsonParser();
                    // Validation and mapping share one try block. Any failure drops the response
                    // silently, with no message shown.
                    parser.parse(response);

                    entity = JsonUtils.fromJson(response, NewsCountEntity.class);
                    CommonUtils.initEmptyStrings(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (entity.isSucc()) {
                    String msgCount = entity.getDatas().getMsgnum();
                    boolean isNumber = true;
                    try {
                        // Only tests whether the count is numeric. A non-numeric value is written
                        // to the badge here, and the branches below decide its visibility.
                        int parseInt = Integer.valueOf(msgCount);
                    } catch (NumberFormatException e) {
                        isNumber = false;
                        mTv_msg.setText(msgCount);
                    }
                    // Examples: "" or "0" hides the badge, "5" shows 5, and "120" is above 99 so
                    // it shows "···".
                    if (!TextUtils.isEmpty(msgCount) && !"0".equals(msgCount)) {
                        if (isNumber && Integer.valueOf(msgCount) > 99) {
                            mTv_msg.setVisibility(View.VISIBLE);
                            mTv_msg.setText("···");
                        } else {
                            mTv_msg.setVisibility(View.VISIBLE);
                            mTv_msg.setText(msgCount);
                        }
                    } else {
                        mTv_msg.setVisibility(View.GONE);
                    }
                    // Clears the stored new-message flag after every successful count response,
                    // whatever the count was.
                    PrefManager.getInstance().putBoolean("haveNewMsg", false);
                } else {
                    showToast(entity.getDatas().getError());
                }
            }

            @Override
            public void onFailure(String url, String message) {

            }
        });
    }

    /**
     * EventBus delivers events posted with the "weixinstate" tag here. The payload is ignored, and
     * the handler only closes the authorization spinner.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String response) {
        showAuthDialog(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Creates the dialog lazily on first use and reuses it afterwards. isShow true shows a
     * non-cancelable spinner, and false cancels it.
     */
    public void showAuthDialog(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (isShow) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * The prompt cannot be dismissed by back or outside taps, so the user must pick a button.
     * Cancel does nothing.
     */
    private void showBindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("为了您更好的体验星光微店，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 微信授权中
                showAuthDialog(true);
                // The spinner opened just before stays up until onResume or the "weixinstate"
                // event closes it.
                CommonUtils.authorizeWeixin(activity, new Wechat(activity));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 适应状态栏创建占位
     */
    public void adjustForStatusBar(View view) {


        //获取状态栏高度
        int statusHeight = 0;
        // Looks up the platform's status_bar_height dimension. If it is not found, statusHeight
        // stays 0 and the layout is left unchanged.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }


        //改变控件布局
        View toolbar = (View) view.findViewById(R.id.toolbar);          //标题栏
        // The top padding pushes toolbar content below the status bar, and the height grows by the
        // same amount so the content keeps its original room.
        toolbar.setPadding(0, statusHeight, 0, 0);                          //标题栏内容占位。高度为原高度加上状态栏高度
        CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        toolbarParams.height = toolbar.getMinimumHeight() + statusHeight;   //标题栏整体高度加上状态栏高度
        toolbar.setLayoutParams(toolbarParams);


        // The overlay bar gets the same treatment so that, when faded in, it also covers the area
        // behind the status bar.
        View overBar = (View) view.findViewById(R.id.overbar);
        overBar.setPadding(0, statusHeight, 0, 0);
        CollapsingToolbarLayout.LayoutParams overParams = (CollapsingToolbarLayout.LayoutParams) overBar.getLayoutParams();
        overParams.height = overBar.getMinimumHeight() + statusHeight;
        overBar.setLayoutParams(overParams);

        View ivMsg = (View) view.findViewById(R.id.iv_msg);
        CollapsingToolbarLayout.LayoutParams imgMsgParams = (CollapsingToolbarLayout.LayoutParams) ivMsg.getLayoutParams();
        // The message icon and its count badge are not padded. Their top margins move down by the
        // status-bar height instead.
        imgMsgParams.setMargins(//控制位置
                imgMsgParams.leftMargin,
                imgMsgParams.topMargin + statusHeight,
                imgMsgParams.rightMargin,
                imgMsgParams.bottomMargin
        );
        ivMsg.setLayoutParams(imgMsgParams);

        View tvMsg = (View) view.findViewById(R.id.tv_msgcount);
        CollapsingToolbarLayout.LayoutParams msgCountlayoutParams = (CollapsingToolbarLayout.LayoutParams) tvMsg.getLayoutParams();
        msgCountlayoutParams.setMargins(//控制位置
                msgCountlayoutParams.leftMargin,
                statusHeight + msgCountlayoutParams.topMargin,
                msgCountlayoutParams.rightMargin,
                msgCountlayoutParams.bottomMargin
        );
        tvMsg.setLayoutParams(msgCountlayoutParams);
    }

    public void saveShareImage(Uri qrPath, String intoPath) {
        // The layout is inflated without a parent and never attached, so it has to be measured and
        // laid out by hand at 360x510 dp before it can be drawn.
        View expBuilder = LayoutInflater.from(activity).inflate(R.layout.screenshot_share_app2, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取手机屏幕的宽和高
        //首先measure下child View
        int widthSpec = View.MeasureSpec.makeMeasureSpec(CommonUtils.dp2px(activity, 360), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(CommonUtils.dp2px(activity, 510), View.MeasureSpec.EXACTLY);
        expBuilder.layout(0, 0, CommonUtils.dp2px(activity, 360), CommonUtils.dp2px(activity, 510));
        expBuilder.measure(widthSpec,
                heightSpec);

        // Final layout uses the measured size from the EXACTLY specs, so the bitmap is 360x510 dp
        // in pixels.
        expBuilder.layout(0, 0, expBuilder.getMeasuredWidth(), expBuilder.getMeasuredHeight());

        ((ImageView) expBuilder.findViewById(R.id.iv_qcr)).setImageURI(qrPath);

        // The drawing cache renders the laid-out view into a bitmap. If it comes back null,
        // nothing is written and the caller is not told.
        expBuilder.setDrawingCacheEnabled(true);
        expBuilder.buildDrawingCache();
        Bitmap bitmap = expBuilder.getDrawingCache();
        if (bitmap != null) {
            try {
                FileOutputStream fos = new FileOutputStream(intoPath);
                // Writes PNG data to whatever path the caller gives. PNG is lossless, so the
                // quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Any I/O error is only printed, so callers cannot tell whether the file was
                // written.
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
