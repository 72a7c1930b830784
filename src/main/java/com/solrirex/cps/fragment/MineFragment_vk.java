/*
 * Runs a member's "mine" page: it sends three form posts (profile, unread message count,
 * partner-application eligibility) with the session key from PrefManager, and HttpUtil hands every
 * reply back to onSuccess. onSuccess keeps the parsed profile in userInfo and uses it to draw the
 * level, upgrade progress, binding prompt and order badges. Later taps on share, service and level
 * read userInfo, and the apply button reads canApply. onStart, every resume after the first, and
 * becoming visible again all resend the requests. A share tap from a "mobile" account can start
 * WeChat authorisation through ShareSDK. Its listener callbacks post numbered messages through
 * UIHandler to handleMessage, which sends the WeChat profile to the bind endpoint, whose reply
 * lands in onSuccess again.
 */
package com.solrirex.cps.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mob.tools.utils.UIHandler;
import com.google.gson.JsonObject;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.ApplyActivity;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.InvateFriendActivity;
import com.solrirex.cps.activity.LoginActivity;
import com.solrirex.cps.activity.MessageActivity;
import com.solrirex.cps.activity.WalletActivity;
import com.solrirex.cps.activity.OrderActivity_vk;
import com.solrirex.cps.activity.SetInvateWebActivity;
import com.solrirex.cps.activity.SettingActivity;
import com.solrirex.cps.activity.StoreEditActivity_vk;
import com.solrirex.cps.activity.UserInfoActivity_vk;
import com.solrirex.cps.activity.VipPrivilegeActivity;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.NewsCountEntity;
import com.solrirex.cps.bean.UserInfoEntity;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.CallDialog;
import com.solrirex.cps.widget.SharePopup;
import com.solrirex.cps.widget.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * One object fills four roles: Handler.Callback receives the UIHandler messages,
 * View.OnClickListener serves most rows, PlatformActionListener receives ShareSDK results, and
 * ResponseCallback receives every HTTP reply. A handler is told apart only by the message code,
 * the view id or the request URL.
 */
public class MineFragment_vk extends BaseFragment implements Handler.Callback, View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback {

    @BindView(R.id.iv_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.iv_msg)
    public ImageView mIv_msg;
    @BindView(R.id.tv_msg)
    public TextView mTv_msg;

    @BindView(R.id.tv_service_phone)
    public TextView mTv_service_phone;
    @BindView(R.id.rl_user_info)
    public RelativeLayout mRl_user_info;
    @BindView(R.id.ll_all_order)
    public LinearLayout mLl_all_order;
    @BindView(R.id.ll_share)
    public LinearLayout mLl_share;
    @BindView(R.id.ll_service)
    public LinearLayout mLl_service;
    @BindView(R.id.ll_set)
    public LinearLayout mLl_set;
    @BindView(R.id.ll_set_invate)
    public LinearLayout mLl_set_invate;
    @BindView(R.id.ll_edit_store)
    public LinearLayout mLl_edit_store;
    @BindView(R.id.tv_bind)
    public TextView mTv_bind;
    //订单类目
    @BindView(R.id.tv_payment)
    public LinearLayout mTv_payment;
    @BindView(R.id.tv_delivergoods)
    public LinearLayout mTv_delivergoods;
    @BindView(R.id.tv_goodsreceipt)
    public LinearLayout mTv_goodsreceipt;
    @BindView(R.id.tv_complete)
    public LinearLayout mTv_complete;
    @BindView(R.id.ll_level)
    public LinearLayout mLl_level;
    @BindView(R.id.ll_my_remain)
    public LinearLayout mLl_my_remain;
    @BindView(R.id.btn_apply)
    public Button mBtn_apply;

    /**
     * The invite dot is changed only by the profile reply, and only for levels "1" and "2": it is
     * hidden when is_join is "1" and shown otherwise.
     */
    @BindView(R.id.view_point_invate)
    public View mView_point_invate;
    /**
     * The bind dot is shown while the stored Bind_phone_flag is "weixin" or "mobile", hidden for
     * other values, and also set by an OK activity result that carries is_succ_bind.
     */
    @BindView(R.id.view_point_bind)
    public View mView_point_bind;
    @BindView(R.id.sdv_icon_mine)
    public SimpleDraweeView mSdv_icon_mine;
    @BindView(R.id.tv_name)
    public TextView mTv_name;
    @BindView(R.id.tv_my_share)
    public TextView mTv_my_share;
    @BindView(R.id.tv_level)
    public TextView mTv_level;
    @BindView(R.id.tv_pay_num)
    public TextView mTv_pay_num;
    @BindView(R.id.tv_num_goods)
    public TextView mTv_num_goods;
    @BindView(R.id.tv_num_recieve)
    public TextView mTv_num_recieve;
    @BindView(R.id.tv_num_complete)
    public TextView mTv_num_complete;
    /**
     * Upgrade progress bar. Its max and progress come from setUpgradeProgress, and for level "3"
     * it is hidden together with its number label.
     */
    @BindView(R.id.head_progressBar)
    public ProgressBar mHead_progressBar;
    @BindView(R.id.progressBar_number)
    public TextView mProgressBar_number;
    @BindView(R.id.iv_level)
    public ImageView mIv_level;
    @BindView(R.id.tv_partner)
    public TextView mTv_partner;
    //用户信息
    private UserInfoEntity userInfo;
    /*分享 状态*/
    private int shareState = -1;
    //账号绑定状态
    private String bindFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * The arguments bundle is empty; nothing in this class reads arguments back.
     */
    public static MineFragment_vk newInstance() {

        Bundle args = new Bundle();
        MineFragment_vk fragment = new MineFragment_vk();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only sends the three requests. Their replies can arrive in any order, and each one updates
     * only its own part of the page in onSuccess.
     */
    @Override
    public void initEvents() {
        loadUserInfo();
        loadMessageCount();
        loadPartnerStatus();
    }

    /**
     * The reply sets canApply and applyErrorMsg, which the apply button reads later.
     */
    private void loadPartnerStatus() {
        // 判断是否可以申请
        HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=wk_member_index&op=if_ApplyPartner", QueryBuilder.getInstance().buildKeyOnlyC(PrefManager.getInstance().getStringOrNull("key")), this);
    }

    /**
     * The reply is parsed into userInfo and saved. Everything that depends on the member's level
     * is drawn from it.
     */
    private void loadUserInfo() {
        //加载用户信息
        HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=wk_member_index&op=my_info", QueryBuilder.getInstance().buildKeyClientType(PrefManager.getInstance().getStringOrNull("key"), "android"), this);
    }


    /**
     * userInfo is normally still null on the first pass here, so only the bind-flag branch applies
     * then. The level and "ep" blocks below take effect only when the view is rebuilt after a
     * successful reply has already been stored.
     */
    @Override
    protected void bindViews(View view) {
        // The title bar's message icon is reused as the entry to MessageActivity. Its click comes
        // through onClick under R.id.iv_msg.
        mIv_msg.setVisibility(View.VISIBLE);
        mIv_msg.setImageResource(R.drawable.msg);
        mTv_title.setText("我的");
        // Only "bind", "weixin" and "mobile" are handled. Any other stored value leaves the dot
        // and the text as the layout has them, including "no" (written on forced logout) and null.
        bindFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");

        mIv_msg.setOnClickListener(this);
        // A bound account hides the dot and shows the mobile number in grey. The number appears
        // only when a profile is already held.
        if ("bind".equals(bindFlag)) {
            mView_point_bind.setVisibility(View.GONE);
            if (userInfo != null) {
                mTv_bind.setText(userInfo.getDatas().getMember_mobile());
                mTv_bind.setTextColor(Color.parseColor("#808080"));
            }
        } else if ("weixin".equals(bindFlag)) {
            // "weixin" and "mobile" get the same orange prompt to bind; they differ only in what a
            // share tap does.
            mView_point_bind.setVisibility(View.VISIBLE);
            mTv_bind.setText("请绑定账号方便你进行提现！");
            mTv_bind.setTextColor(Color.parseColor("#e67e17"));
        } else if ("mobile".equals(bindFlag)) {
            mView_point_bind.setVisibility(View.VISIBLE);
            mTv_bind.setText("请绑定账号方便你进行提现！");
            mTv_bind.setTextColor(Color.parseColor("#e67e17"));
        }

        //等级精准化处理
        if (userInfo != null && userInfo.isSucc()) {
            // Level codes map to titles: "1" bronze, "2" silver, "3" gold. Any other value, null
            // included, falls to the platinum title.
            String vip_level = "";
            if ("1".equals(userInfo.getDatas().getMember_level())){
                vip_level = "铜牌合伙人";
            }else if ("2".equals(userInfo.getDatas().getMember_level())){
                vip_level = "银牌合伙人";
            }else if ("3".equals(userInfo.getDatas().getMember_level())){
                vip_level = "金牌合伙人";
            }else{
                vip_level = "白金合伙人";
            }

            mTv_level.setText(vip_level);
            // Only levels "1" to "3" set an icon. For any other level the icon is left as it
            // already is.
            switch (userInfo.getDatas().getMember_level()) {
                case "1":
                    mIv_level.setImageResource(R.drawable.bronze_vip);
                    break;
                case "2":
                    mIv_level.setImageResource(R.drawable.silver_vip);
                    break;
                case "3":
                    mIv_level.setImageResource(R.drawable.gold_vip);
                    break;
            }
            String ep = userInfo.getDatas().getUpgrade_ep();
            // Upgrade text longer than 10 characters is split into its first 4 characters, a
            // middle part and its last 6 characters. The outer parts get style t1 and the middle
            // gets t2. For example, "12345678901" (11 characters) becomes "1234", "5" and
            // "678901", with spans 0–4, 4–5 and 5–11. The length limit keeps the middle part at
            // least one character long.
            if(ep.length() > 10){
                String str1 = ep.substring(0,4);
                String str2= ep.substring(4,ep.length()-6);
                String str3= ep.substring(ep.length()-6,ep.length() );
                SpannableString msp = new SpannableString(str1+str2+str3);

                msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t2), str1.length(), str1.length()+str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t1), str1.length()+str2.length(), str1.length()+str2.length()+str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTv_bind.setText(msp);
            }
            // This runs after the styled text, so for level "3" the mobile number replaces it.
            // That level also hides the progress bar and its number.
            if ("3".equals(userInfo.getDatas().getMember_level())) {//金牌会员
                mTv_bind.setText(userInfo.getDatas().getMember_mobile());//显示手机号
                //---- 隐藏 "进度条" "数字收益"
                mHead_progressBar.setVisibility(View.GONE);
                mProgressBar_number.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews() {
        // The back container is hidden, so this page offers no back control in its title bar.
        mIv_back.setVisibility(View.GONE);

        // Every row sends its clicks to onClick, apart from the balance row, which uses its own
        // RemainClickListener.
        mRl_user_info.setOnClickListener(this);
        mLl_all_order.setOnClickListener(this);
        mLl_share.setOnClickListener(this);
        mLl_service.setOnClickListener(this);
        mLl_set.setOnClickListener(this);
        mTv_payment.setOnClickListener(this);
        mTv_delivergoods.setOnClickListener(this);
        mTv_goodsreceipt.setOnClickListener(this);
        mTv_complete.setOnClickListener(this);
        mBtn_apply.setOnClickListener(this);
        mLl_set_invate.setOnClickListener(this);
        mLl_level.setOnClickListener(this);
        mLl_edit_store.setOnClickListener(this);
        mLl_my_remain.setOnClickListener(new RemainClickListener(this));

    }

    @Override
    public void onClick(View v) {
        // Picks the action by view id; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.rl_user_info://个人信息
                Bundle bundle0 = new Bundle();
                // Passes the bind state read most recently by bindViews or by the profile reply,
                // not a fresh value from PrefManager.
                bundle0.putString("bind_flag", bindFlag);
                openActivity(UserInfoActivity_vk.class, false, bundle0);
                break;
            case R.id.ll_all_order://所有订单
                Bundle bundle1 = new Bundle();
                // order_flag tells OrderActivity_vk which list to open. This row sends 1, and the
                // four status rows below send 2 to 5 in the same order.
                bundle1.putInt("order_flag", 1);
                openActivity(OrderActivity_vk.class, false, bundle1);
                break;
            case R.id.tv_payment://待付款
                Bundle bundle2 = new Bundle();
                bundle2.putInt("order_flag", 2);
                openActivity(OrderActivity_vk.class, false, bundle2);
                break;
            case R.id.tv_delivergoods://待发货
                Bundle bundle3 = new Bundle();
                bundle3.putInt("order_flag", 3);
                openActivity(OrderActivity_vk.class, false, bundle3);
                break;
            case R.id.tv_goodsreceipt://待收货
                Bundle bundle4 = new Bundle();
                bundle4.putInt("order_flag", 4);
                openActivity(OrderActivity_vk.class, false, bundle4);
                break;
            case R.id.tv_complete://已完成
                Bundle bundle5 = new Bundle();
                bundle5.putInt("order_flag", 5);
                openActivity(OrderActivity_vk.class, false, bundle5);
                break;
            case R.id.ll_share://分享
                // shareState starts at -1 and is set to 1 only by a successful profile reply. A
                // tap before that matches neither branch and does nothing.
                if (shareState == 1) {
                    // The bind state is read fresh from PrefManager here, so a WeChat bind that
                    // succeeded since the page was drawn (it writes "bind") is already seen.
                    if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {//绑定了
                        SharePopup sharePopup = new SharePopup(getActivity());
                        if (userInfo.getDatas() != null) {
                            sharePopup.share("share_app", userInfo.getDatas().getShare_name(), userInfo.getDatas().getShare_text(), userInfo.getDatas().getShare_img(), userInfo.getDatas().getShare_url(), userInfo.getDatas().getCopy_text());
                        } else {
                            CommonUtils.showMessage(getContext(), "没有可分享的内容");
                        }
                    } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {//需要绑定手机
                        // "weixin" accounts are sent to bind a phone, with to_get_goods set to
                        // true.
                        Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                        intent.putExtra("to_get_goods", true);
                        startActivity(intent);
                    } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                        // "mobile" accounts are asked to bind WeChat. Confirming that dialog
                        // starts the ShareSDK flow that ends in bindWeixinAccount.
                        showBindWeixinDialog();
                    }
                }
                if (shareState == 2) {
                    //合伙人邀请好友设置
                    Bundle bundle6 = new Bundle();
                    // The whole profile goes as a Serializable extra, so UserInfoEntity has to
                    // stay Serializable.
                    bundle6.putSerializable("invate_friend", userInfo);
                    openActivity(InvateFriendActivity.class, false, bundle6);
                }
                break;
            case R.id.ll_service://客服
                // The dialog is built, wired and shown. The OK
                // button leads to callServicePhone.
                if (userInfo != null && userInfo.isSucc()) {
                    // Nothing is built until a successful profile is held. The OK listener
                    // dismisses the dialog and then calls callServicePhone, which reads the number
                    // from userInfo again.
                    final String phoneNumber = userInfo.getDatas().getCustom_service_phone();
                    CallDialog callDialog = new CallDialog(activity);
                    callDialog.setContent("拨打号码：" + phoneNumber);
                    callDialog.setOkButtonOnClickListener(new CallDialogClickListener(this, callDialog));
                }
                break;
            case R.id.ll_set://设置
                openActivity(SettingActivity.class, false);
                break;
            case R.id.iv_msg://信息
                openActivity(MessageActivity.class, false);
                break;
            case R.id.ll_level://会员等级
                Bundle bundle7 = new Bundle();
                // VipPrivilegeActivity gets the same profile object under vip_right.
                bundle7.putSerializable("vip_right", userInfo);
                openActivity(VipPrivilegeActivity.class, false, bundle7);
                break;
            case R.id.ll_edit_store://编辑门店
                openActivity(StoreEditActivity_vk.class, false);
                break;
            case R.id.ll_set_invate://邀请好友
                openActivity(SetInvateWebActivity.class, false);
                break;
            case R.id.btn_apply://申请合伙人
                // The apply button only opens ApplyActivity when the eligibility reply reported
                // success. Otherwise it shows the server's error text from that reply.
                if (canApply) {
                    openActivity(ApplyActivity.class, false);
                } else {
                    showToast(applyErrorMsg);
                }
                break;
        }
    }


    /**
     * Both fields are written only by the if_ApplyPartner reply in onSuccess. Until that reply
     * arrives, canApply stays false and applyErrorMsg stays unset.
     */
    private boolean canApply;
    private String applyErrorMsg;

    /**
     * The number comes from the last successful user-info reply. ACTION_DIAL only opens the
     * dialer, so no call permission is needed.
     */
    final void callServicePhone() {
        if (userInfo != null && userInfo.isSucc()) {
            final String phoneNumber = userInfo.getDatas().getCustom_service_phone();
            //打开拨号界面
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is put after "tel:" as received, without any formatting.
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * A failed request changes nothing: the last userInfo, the badges and canApply keep their
     * values.
     */
    @Override
    public void onFailure(String url, String response) {

    }


    /**
     * The reply updates the unread badge and clears the haveNewMsg preference.
     */
    private void loadMessageCount() {
        HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=member_message&op=getmsgnum", QueryBuilder.getInstance().buildKeyOnlyF(PrefManager.getInstance().getStringOrNull("key")), this);
    }

    /**
     * onStart runs on every return to the page. The requests sent here answer later in onSuccess,
     * so the repaint below still uses the profile from the previous reply.
     */
    @Override
    public void onStart() {
        super.onStart();
        //注意：当信息，权限等更改了信息后 需在此处去重新加载界面
        loadPartnerStatus();
        loadUserInfo();
        // The message count is fetched again only while haveNewMsg is true. A successful count
        // reply sets it back to false, so it stays false until other code sets it again.
        if (PrefManager.getInstance().getBooleanOrFalse("haveNewMsg")) {
            loadMessageCount();
        }
        // Same level, upgrade-text and level-"3" rendering as in bindViews, with the same styles
        // t1 and t2, redrawn from the profile already held.
        if (userInfo != null && userInfo.isSucc()) {
            String vip_level = "";
            if ("1".equals(userInfo.getDatas().getMember_level())){
                vip_level = "铜牌合伙人";
            }else if ("2".equals(userInfo.getDatas().getMember_level())){
                vip_level = "银牌合伙人";
            }else if ("3".equals(userInfo.getDatas().getMember_level())){
                vip_level = "金牌合伙人";
            }else{
                vip_level = "白金合伙人";
            }

            mTv_level.setText(vip_level);
            switch (userInfo.getDatas().getMember_level()) {
                case "1":
                    mIv_level.setImageResource(R.drawable.bronze_vip);
                    break;
                case "2":
                    mIv_level.setImageResource(R.drawable.silver_vip);
                    break;
                case "3":
                    mIv_level.setImageResource(R.drawable.gold_vip);
                    break;
                default:
                    break;
            }
            String ep = userInfo.getDatas().getUpgrade_ep();
            if(ep.length() > 10){
                String str1 = ep.substring(0,4);
                String str2= ep.substring(4,ep.length()-6);
                String str3= ep.substring(ep.length()-6,ep.length() );
                SpannableString msp = new SpannableString(str1+str2+str3);

                msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t1), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t2), str1.length(), str1.length()+str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t1), str1.length()+str2.length(), str1.length()+str2.length()+str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTv_bind.setText(msp);
            }

            if ("3".equals(userInfo.getDatas().getMember_level())) {//金牌会员
                mTv_bind.setText(userInfo.getDatas().getMember_mobile());//显示手机号
                //---- 隐藏 进度条 数字收益
                mHead_progressBar.setVisibility(View.GONE);
                mProgressBar_number.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data changes the dot. A cancelled result, or one without an
        // Intent, leaves it as it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("is_succ_bind", false)) {
                mView_point_bind.setVisibility(View.GONE);
            } else {
                mView_point_bind.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 授权登录
     */
    private void handlePlatformAuth(Platform plat) {
        // An account that is already authorised and has a user id posts message 1 and shows the
        // id, but the method goes on to request the profile anyway.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(1, this);
                ToastUtil.show("id=" + userId);
            }
        }
        // The listener must be set before showUser, or onComplete, onError and onCancel would not
        // reach this fragment.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);
        //获取用户资料
        plat.showUser(null);
    }

    /**
     * Only res reaches handleMessage, as message 2; handleMessage then passes it to
     * bindWeixinAccount.
     */
    private void sendLoginMessage(String name, String userId, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Every outcome hides the spinner first. For the user-info action it posts 5 (completion
     * toast) and then 2 with the profile map, which starts the bind request.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        showLoading(false);
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            sendLoginMessage(platform.getName(), platform.getDb().getUserId(), res);
        }
    }

    /**
     * For the user-info action, a failed authorisation posts message 4, which shows the auth_error
     * toast.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showLoading(false);
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        t.printStackTrace();
    }

    /**
     * For the user-info action, a cancelled authorisation posts message 3, which shows the
     * auth_cancel toast.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        showLoading(false);
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * Message codes: 1 means already authorised, 2 carries the WeChat profile, 3 means cancelled,
     * 4 means error and 5 means complete. Returning false leaves the message unclaimed for any
     * further handling.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message mes) {
        switch (mes.what) {
            case 1:
                Toast.makeText(activity, getString(R.string.user_existe), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (mes.obj == null) {
                    bindWeixinAccount(null);
                } else {
                    // The raw cast is why unchecked warnings are suppressed; the map comes from
                    // the ShareSDK onComplete result.
                    HashMap<String, Object> m = (HashMap) mes.obj;
                    ToastUtil.show(m.toString());
                    bindWeixinAccount(m);
                }
                break;
            case 3:
                Toast.makeText(activity, getString(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(activity, getString(R.string.auth_error), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(activity, getString(R.string.auth_complete), Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    /*
    * 绑定微信账号
    * */
    private void bindWeixinAccount(HashMap<String, Object> m) {
        if (m != null) {
            // Sex 1 stays 1 and any other value becomes 2, so the gender sent is "1" or "2". For
            // example, 0 becomes "2".
            Integer sex = (int) m.get("sex");
            if (sex == 1) {
                sex = 1;
            } else {
                sex = 2;
            }
            String gender = sex + "";//用户性别
            String nickname = (String) m.get("nickname");//用户昵称
            String unionid = (String) m.get("unionid");//unionid

            String province = (String) m.get("province");//省份
            String headimgurl = (String) m.get("headimgurl");//头像地址
            String city = (String) m.get("city");//城市

            // The request sends the session key, unionid, client type "android", nickname,
            // province, city, gender and avatar URL. The server's answer is handled in the
            // weixin_bind branch of onSuccess.
            HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), unionid, "android", nickname, province, city, gender, headimgurl), this);
        } else {
            //第三方登录失败，清除平台数据
            Platform plat = ShareSDK.getPlatform(activity, Wechat.NAME);
            //判断数据库中是否有授权信息
            if (plat.isValid()) {
                // Removing the stored authorisation means the next attempt starts a new WeChat
                // login instead of reusing the failed one.
                plat.removeAccount();
            }
        }
    }

    /**
     * The first onResume skips the reload. Every later resume calls initEvents again.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            initEvents();
        }
        // Each resume closes the WeChat spinner if one was left open, creating the dialog first if
        // it does not exist yet.
        showLoading(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible calls onResume directly. After the first resume this resends all three
        // requests.
        if (!hidden) {
            onResume();
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        // One callback serves all four requests, and each block below handles the reply of one
        // endpoint. A null response is ignored.
        if (response != null) {
            if (url == "https://www.shop.example/appv1.3/index.php?act=member_message&op=getmsgnum") {//新消息数量
                ToastUtil.show("新消息数量" + response);
                NewsCountEntity msgCountEntity = JsonUtils.fromJson(response, NewsCountEntity.class);
                if (msgCountEntity.isSucc()) {
                    String msgNum = msgCountEntity.getDatas().getMsgnum();
                    // An empty count or "0" hides the badge; any other value is shown as received.
                    if (TextUtils.isEmpty(msgNum) || "0".equals(msgNum)) {
                        mTv_msg.setVisibility(View.GONE);
                    } else {
                        mTv_msg.setVisibility(View.VISIBLE);
                        mTv_msg.setText(msgNum);
                    }
                    PrefManager.getInstance().putBoolean("haveNewMsg", false);
                } else {
                    showToast(msgCountEntity.getDatas().getError());
                }
            }
            if ("https://www.shop.example/appv1.3/index.php?act=wk_member_index&op=my_info" == url) {
                ToastUtil.show("用户信息" + response);
                // userInfo is replaced and saved even when the reply reports failure. Later taps
                // then see isSucc() as false and skip the profile-based actions.
                userInfo = JsonUtils.fromJson(response, UserInfoEntity.class);
                CommonUtils.saveUserInfo(userInfo);

                if (userInfo.isSucc()) {

                    String member_level = userInfo.getDatas().getMember_level();

                    // Progress is the amount already earned: cd minus gap. For example, cd "100"
                    // and gap "30" give progress "70" out of "100". A non-numeric value falls back
                    // to 0/0. A null value from either getter also falls back to 0/0.
                    try {
                        BigDecimal bd_cd = new BigDecimal(userInfo.getDatas().getUpgrade_cd());
                        BigDecimal bd_gap = new BigDecimal(userInfo.getDatas().getUpgrade_gap());
                        String progress = bd_cd.subtract(bd_gap).toEngineeringString();
                        String max = bd_cd.toEngineeringString();
                        setUpgradeProgress(progress, max);
                    } catch (NumberFormatException | NullPointerException e) {
                        setUpgradeProgress("0", "0");
                        e.printStackTrace();
                    }

                    // Both branches set shareState to 1. Levels "1" and "2" also manage the invite
                    // dot and offer the upgrade label, and every other level gets the "view
                    // partner rights" label.
                    if ("1".equals(member_level) || "2".equals(member_level)) {
                        shareState = 1;
                        mTv_my_share.setText("分享APP给好友");
                        if ("1".equals(userInfo.getDatas().getIs_join())) {
                            mView_point_invate.setVisibility(View.GONE);
                        } else {
                            mView_point_invate.setVisibility(View.VISIBLE);
                        }
                        mTv_partner.setText("升级合伙人");
                    } else {
                        shareState = 1;
                        mTv_my_share.setText("分享APP给好友");
                        mTv_partner.setText("查看合伙人权益");
                    }
                    mTv_name.setText(userInfo.getDatas().getStore_info());
                    mSdv_icon_mine.setImageURI(Uri.parse(userInfo.getDatas().getMember_avatar()));
                    mTv_service_phone.setText(userInfo.getDatas().getCustom_service_phone());
                    // The bind state is read again here. Any value other than "weixin" or
                    // "mobile", including "bind" and null, hides the dot and shows the plain
                    // upgrade text in grey.
                    bindFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");
                    if ("weixin".equals(bindFlag)) {
                        mView_point_bind.setVisibility(View.VISIBLE);
                        mTv_bind.setText("请绑定账号方便你进行提现！");
                        mTv_bind.setTextColor(Color.parseColor("#e67e17"));

                    } else if ("mobile".equals(bindFlag)) {
                        mView_point_bind.setVisibility(View.VISIBLE);
                        mTv_bind.setText("请绑定账号方便你进行提现！");
                        mTv_bind.setTextColor(Color.parseColor("#e67e17"));

                    } else {
                        mView_point_bind.setVisibility(View.GONE);
                        mTv_bind.setText(userInfo.getDatas().getUpgrade_ep());
                        mTv_bind.setTextColor(Color.parseColor("#808080"));
                    }

                    //修改等级的文本和图片
                    if (userInfo != null) {
                        String vip_level = "";
                        if ("1".equals(userInfo.getDatas().getMember_level())){
                            vip_level = "铜牌合伙人";
                        }else if ("2".equals(userInfo.getDatas().getMember_level())){
                            vip_level = "银牌合伙人";
                        }else if ("3".equals(userInfo.getDatas().getMember_level())){
                            vip_level = "金牌合伙人";
                        }else{
                            vip_level = "白金合伙人";
                        }

                        mTv_level.setText(vip_level);
                        switch (userInfo.getDatas().getMember_level()) {
                            case "1":
                                mIv_level.setImageResource(R.drawable.bronze_vip);
                                break;
                            case "2":
                                mIv_level.setImageResource(R.drawable.silver_vip);
                                break;
                            case "3":
                                mIv_level.setImageResource(R.drawable.gold_vip);
                                break;
                        }
                        String ep = userInfo.getDatas().getUpgrade_ep();
                        if(ep.length() > 10){
                            String str1 = ep.substring(0,4);
                            String str2= ep.substring(4,ep.length()-6);
                            String str3= ep.substring(ep.length()-6,ep.length() );
                            SpannableString msp = new SpannableString(str1+str2+str3);

                            msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t3), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t4), str1.length(), str1.length()+str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msp.setSpan(new TextAppearanceSpan(getContext(), R.style.TextAppearance_t3), str1.length()+str2.length(), str1.length()+str2.length()+str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTv_bind.setText(msp);
                        }

                        if ("3".equals(userInfo.getDatas().getMember_level())) {//金牌会员
                            mTv_bind.setText(userInfo.getDatas().getMember_mobile());//显示手机号
                            //---- 隐藏 进度条 数字收益
                            mHead_progressBar.setVisibility(View.GONE);
                            mProgressBar_number.setVisibility(View.GONE);
                        }
                    }

                    // 保存客服电话
                    PrefManager.getInstance().putString("custom_service_phone", userInfo.getDatas().getCustom_service_phone());
                    //待付款
                    if (!TextUtils.isEmpty(userInfo.getDatas().getOrder_wait_pay())) {

                    }
                    // Each order badge follows the same rule: an empty value leaves the badge as
                    // it is, "0" hides it, and any other value is shown as the count.
                    if (!TextUtils.isEmpty(userInfo.getDatas().getOrder_wait_pay())) {
                        if ("0".equals(userInfo.getDatas().getOrder_wait_pay())) {
                            mTv_pay_num.setVisibility(View.GONE);
                        } else {
                            mTv_pay_num.setVisibility(View.VISIBLE);
                            mTv_pay_num.setText(userInfo.getDatas().getOrder_wait_pay());
                        }
                    }
                    //待发货提示
                    if (!TextUtils.isEmpty(userInfo.getDatas().getOrder_wait_goods())) {
                        if ("0".equals(userInfo.getDatas().getOrder_wait_goods())) {
                            mTv_num_goods.setVisibility(View.GONE);
                        } else {
                            mTv_num_goods.setVisibility(View.VISIBLE);
                            mTv_num_goods.setText(userInfo.getDatas().getOrder_wait_goods());
                        }
                    }
                    //待收货提示
                    if (!TextUtils.isEmpty(userInfo.getDatas().getOrder_wait_recive())) {
                        if ("0".equals(userInfo.getDatas().getOrder_wait_recive())) {
                            mTv_num_recieve.setVisibility(View.GONE);
                        } else {
                            mTv_num_recieve.setVisibility(View.VISIBLE);
                            mTv_num_recieve.setText(userInfo.getDatas().getOrder_wait_recive());
                        }
                    }
                    //已完成提示
                    if (!TextUtils.isEmpty(userInfo.getDatas().getOrder_already_recive())) {
                        if ("0".equals(userInfo.getDatas().getOrder_already_recive())) {
                            mTv_num_complete.setVisibility(View.GONE);
                        } else {
                            mTv_num_complete.setVisibility(View.VISIBLE);
                            mTv_num_complete.setText(userInfo.getDatas().getOrder_already_recive());
                        }
                    }
                } else {
                    // A failed profile reply shows the server's error. When login is "0", the
                    // session is cleared and the login screen is opened.
                    showToast(userInfo.getDatas().getError());

                    if ("0".equals(userInfo.getLogin())) {//登录状态 0是需要登录
                        // 清除信息 进入登录界面
                        PrefManager.getInstance().putBoolean("is_login", false);
                        PrefManager.getInstance().putString("username", "");
                        PrefManager.getInstance().putString("userid", "");
                        PrefManager.getInstance().putString("key", "");
                        PrefManager.getInstance().putString("type", "");
                        // Bind_phone_flag becomes "no", a value the bind checks in this class do
                        // not match, so no binding prompt or share action applies after logout.
                        PrefManager.getInstance().putString("Bind_phone_flag", "no");
                        //清除支付信息
                        PrefManager.getInstance().putString("payment_id", "");
                        PrefManager.getInstance().putString("payment_type", "");
                        //清除合伙人等级、时间
                        PrefManager.getInstance().putString("current_level", "");
                        PrefManager.getInstance().putString("joinin_state", "");
                        PrefManager.getInstance().putString("end_time", "");
                        PrefManager.getInstance().putString("store_name", "");
                        PrefManager.getInstance().putString("store_name", "");
                        // Drops the stored WeChat authorisation so the next user does not inherit
                        // it.
                        Platform plat = ShareSDK.getPlatform(activity, Wechat.NAME);
                        //判断数据库中是否有授权信息
                        if (plat.isValid()) {
                            plat.removeAccount();
                        }
                        if (activity != null) {
                            openActivity(LoginActivity.class, true);
                        }
                    }
                }
            }

            if ("https://www.shop.example/appv1.3/index.php?act=wk_member_index&op=if_ApplyPartner" == url) {
                // Eligibility is read from the boolean succ field. On failure, datas.error is kept
                // for the apply button's toast.
                JsonObject json = new com.google.gson.JsonParser().parse(response).getAsJsonObject();
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    canApply = true;
                } else {
                    applyErrorMsg = json.get("datas").getAsJsonObject().get("error").getAsString();
                    canApply = false;
                }
            }

            if ("https://www.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {
                //绑定微信
                JsonObject json = new com.google.gson.JsonParser().parse(response).getAsJsonObject();
                // Success writes "bind", which the next share tap reads from PrefManager. Failure
                // shows the error and removes the WeChat authorisation, so the next attempt
                // authorises again.
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    showToast("绑定成功");
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                } else {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                    //绑定失败 删除保存的信息
                    Platform plat = ShareSDK.getPlatform(activity, Wechat.NAME);
                    //判断数据库中是否有授权信息
                    if (plat.isValid()) {
                        plat.removeAccount();
                    }
                }
            }
        }
    }

    /**
     * 设置合伙人等级处理proBar和 成长值显示
     */
    public void setUpgradeProgress(String procress, String max) {
        // Both strings are parsed as floats and cut to whole numbers for the bar, but the label
        // shows them as given. For example, "70.5" and "100" set progress 70 of 100 and show
        // "70.5/100". The fallback "0" and "0" gives a bar with max 0.
        mHead_progressBar.setMax(Float.valueOf(max).intValue());
        mHead_progressBar.setProgress(Float.valueOf(procress).intValue());
        mProgressBar_number.setText(procress + "/" + max);
    }

    /**
     * Created on first use and then reused, so a later hide call can cancel the spinner that an
     * earlier show call opened.
     */
    ProgressDialog progressDialog = null;

    /**
     * true shows a spinner that cannot be cancelled, with the WeChat authorisation message. false
     * cancels the dialog, which also runs when it was never shown.
     */
    public void showLoading(boolean isShow) {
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

    /*要求绑定微信*/
    final void showBindWeixinDialog() {
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose a
        // button. OK starts WeChat authorisation and Cancel does nothing further.
        AlertDialog.Builder bindWeixinDialog = new AlertDialog.Builder(getContext());
        bindWeixinDialog.setTitle("为了您更好的体验星河商城，需要绑定微信账号");
        bindWeixinDialog.setPositiveButton("确定", new BindConfirmListener(this));
        bindWeixinDialog.setNegativeButton("取消", new BindCancelListener(this));
        bindWeixinDialog.setCancelable(false);
        bindWeixinDialog.show();
    }

    /** 我的余额: opens the wallet. */
    static class RemainClickListener implements View.OnClickListener {
        private final MineFragment_vk fragment;

        RemainClickListener(MineFragment_vk fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Opens WalletActivity through the fragment's own openActivity, without extras.
            fragment.openActivity(WalletActivity.class, false);
        }
    }

    /** The service dialog's OK: dials the service phone. */
    static class CallDialogClickListener implements View.OnClickListener {
        private final MineFragment_vk fragment;
        private final CallDialog dialog;

        CallDialogClickListener(MineFragment_vk fragment, CallDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the dialer opens, so it is gone when the user comes
            // back.
            dialog.dismiss();
            fragment.callServicePhone();
        }
    }

    /** Starts the WeChat authorisation; its result comes back to the bind flow. */
    static class BindConfirmListener implements DialogInterface.OnClickListener {
        private final MineFragment_vk fragment;

        BindConfirmListener(MineFragment_vk fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The spinner stays up until a ShareSDK callback or the next onResume hides it.
            fragment.showLoading(true);
            fragment.handlePlatformAuth(new Wechat(fragment.activity));
        }
    }

    /**
     * Does nothing; pressing the button closes the bind dialog and no authorisation starts.
     */
    static class BindCancelListener implements DialogInterface.OnClickListener {
        BindCancelListener(MineFragment_vk fragment) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }
}
