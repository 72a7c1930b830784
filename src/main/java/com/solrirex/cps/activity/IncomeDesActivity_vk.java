/*
 * Shows a store's income statistics and gates withdrawal on how the account is bound. handleIntent
 * posts a form request with the saved "key" preference, and onSuccess parses the reply into
 * IncomeDesEntity to fill six text views, or toasts the server's error. Tapping the withdraw row
 * reads the "Bind_phone_flag" preference and either opens withdrawal, opens phone binding, or
 * starts a ShareSDK Wechat authorization. Authorization results come back through the
 * PlatformActionListener callbacks, which post numbered messages to UIHandler with this activity
 * as the callback. Message 2 carries the user profile into bindWeixinAccount, whose reply returns
 * to onSuccess and sets the flag to "bind" when it succeeds.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.IncomeDesEntity;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ToastUtil;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

/**
 * It serves as the Handler.Callback for UIHandler messages, the PlatformActionListener for
 * authorization results and the HttpUtil.ResponseCallback for both form posts, so every
 * asynchronous result lands back in this instance.
 */
public class IncomeDesActivity_vk extends BaseActivity implements Handler.Callback ,View.OnClickListener,PlatformActionListener, HttpUtil.ResponseCallback {

    @BindView(R.id.iv_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_money_all)
    public TextView mTv_money_all;
    @BindView(R.id.tv_income_all)
    public TextView mTv_income_all;
    @BindView(R.id.tv_order_all) public TextView mTv_order_all;
    @BindView(R.id.tv_order_week) public TextView mTv_order_week;
    @BindView(R.id.tv_visitor) public TextView mTv_visitor;
    @BindView(R.id.tv_money_yesterday) public TextView mTv_money_yesterday;
    @BindView(R.id.btn_account) public Button mBtn_account;
    @BindView(R.id.rl_withdraw) public RelativeLayout mRl_withdraw;
    @BindView(R.id.tv_des) public TextView mTv_des;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_des_activity_vk;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The reply arrives later in onSuccess or onFailure, which tell the two requests apart by
        // comparing the URL string.
        HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=wk_store&op=store_infos", QueryBuilder.getInstance().buildKeyType(PrefManager.getInstance().getStringOrNull("key"), "all"), this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("数据统计");
        mBtn_account.setOnClickListener(this);
        mRl_withdraw.setOnClickListener(this);

        SpannableString span = new SpannableString("注：" + "\"累计收入\"" + "不能直接提现或购买商品，需到订单周期全部结束后（商品已签收）才能进入\"我的余额\"进行提现");
        // "注：" is two characters, so the first span covers indices 0 to 2 and the second runs from
        // 2 to span.length(), leaving no character unstyled and none styled twice.
        span.setSpan(new TextAppearanceSpan(this, R.style.mytextstyle), 0, "注：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TextAppearanceSpan(this, R.style.other_header_title_text_style), "注：".length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_des.setText(span);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_account:
                openActivity(AccountDesActivity_vk.class,false);
                break;
            case R.id.rl_withdraw:
                // The flag is read fresh on each tap. Any other value, including an absent one,
                // does nothing. After a successful bind in onSuccess the flag becomes "bind", so
                // the next tap opens withdrawal.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {

                    openActivity(WithdrawActivity.class, false);
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("to_get_goods", true);
                    startActivity(intent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    loginWithPlatform(new Wechat(this));
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            if ("https://www.mall.example/appv1.3/index.php?act=wk_store&op=store_infos" == url) {

                // A successful store_infos reply fills the views; otherwise the error text under
                // datas is shown.
                IncomeDesEntity entity = JsonUtils.fromJson(response, IncomeDesEntity.class);
                if(entity.isSucc()) {
                    showIncomeData(entity);
                }else{
                    showToast(entity.getDatas().getError());
                }
            }
        }

        // This branch handles the reply to the post in bindWeixinAccount.
        if ("https://www.mall.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {
            JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
            if (obj.get("succ").getAsBoolean()) {
                //绑定成功
                Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                PrefManager.getInstance().putString("Bind_phone_flag", "bind");
            }else{
                // On failure the server's error is toasted and a valid stored Wechat authorization
                // is removed.
                Toast.makeText(this, obj.get("datas").getAsJsonObject().get("error").getAsString(), Toast.LENGTH_SHORT).show();
                Platform sina = ShareSDK.getPlatform(this, Wechat.NAME);
                if(sina.isValid()) {

                    sina.removeAccount();
                }
            }
        }

    }

    private void showIncomeData(IncomeDesEntity entity) {
        // Each getter's value goes straight into its view, so datas and account_info must both be
        // present in a successful reply.
        mTv_money_all.setText(entity.getDatas().getAccount_info().getMy_surplus());
        mTv_income_all.setText(entity.getDatas().getAccount_info().getAll_income());
        mTv_order_all.setText(entity.getDatas().getAccount_info().getAll_order_num());
        mTv_order_week.setText(entity.getDatas().getAccount_info().getOrder_num());
        mTv_visitor.setText(entity.getDatas().getAccount_info().getVisitor_num());
        mTv_money_yesterday.setText(entity.getDatas().getAccount_info().getTurnover_yesterday());
    }

    /**
     * Failures are ignored: the views keep their layout values and no message is shown.
     */
    @Override
    public void onFailure(String url, String error) {

    }


    /**
     * 授权登入平台
     *
     * @param platform
     */
    private void loginWithPlatform(Platform platform) {
        // With a still-valid authorization and a non-empty user id, the cached login is reused;
        // showUser below still fetches the profile that the bind request needs.
        if (platform.isAuthValid()) {
            String coid = platform.getDb().getUserId();
              if (!TextUtils.isEmpty(coid)) {
                  // Message 1 only shows the authorized toast in handleMessage. It starts no bind,
                  // so the code below still runs.
                  UIHandler.sendEmptyMessage(1, this);
                  ToastUtil.show("id=" + coid);
            }
        }
        // This activity receives the result through onComplete, onError or onCancel.
        platform.setPlatformActionListener(this);
        //true不使用SSO授权，false使用SSO授权
        platform.SSOSetting(true);
        //获取用户资料
        platform.showUser(null);
    }

    /**
     * 发送登入消息
     *
     * @param loginPlatform
     * @param coid
     * @param res
     */
    private void sendLoginMessage(String loginPlatform, String coid, HashMap<String, Object> res) {
        // Only res travels, as msg.obj under code 2. handleMessage casts it back to a HashMap.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> res) {
        // Only action code 8 is acted on. Message 5 is posted before message 2, so the completion
        // toast is queued ahead of the bind request.
        if (i == 8) {
            UIHandler.sendEmptyMessage(5, IncomeDesActivity_vk.this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            sendLoginMessage(platform.getName(), platform.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Only action code 8 maps to message 4, but the stack trace is printed for every action.
        if (i == 8) {
            UIHandler.sendEmptyMessage(4, IncomeDesActivity_vk.this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Action code 8 maps to message 3, the cancel toast. Other codes are silent.
        if (i == 8) {
            UIHandler.sendEmptyMessage(3, IncomeDesActivity_vk.this);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {

        HashMap<String, Object> map = null;
        // Codes 1, 3, 4 and 5 only toast a string resource. Code 2 alone triggers the bind. The
        // method returns false on every path.
        switch (msg.what) {
            case 1:
                Toast.makeText(this, getString(R.string.result_authorize), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                // A missing profile still calls bindWeixinAccount, which then clears the stored
                // authorization instead of posting.
                if (msg.obj == null) {
                    bindWeixinAccount(null);
                    return false;
                }
                map = (HashMap<String, Object>) msg.obj;

                ToastUtil.show(map.toString());

                bindWeixinAccount(map);

                break;
            case 3:
                Toast.makeText(this, getString(R.string.result_auth_cancel), Toast.LENGTH_SHORT)
                        .show();
                break;
            case 4:
                Toast.makeText(this, getString(R.string.result_auth_error), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this, getString(R.string.result_auth_complete), Toast.LENGTH_SHORT)
                        .show();
                break;
        }
        return false;
    }

    private void bindWeixinAccount(HashMap<String, Object> map) {
if (map != null) {
    // The map must hold an Integer under "sex", because the cast unboxes it. For example, 1 gives
    // "1", while 0 or 2 both give "2".
    int gender = (int) map.get("sex");
    String sex = gender == 1 ? "" + gender : "2";
    String nickName = (String) map.get("nickname");
    String unionid = (String) map.get("unionid");
    String province_id = (String) map.get("province"); //省份

    String headimgurl = (String) map.get("headimgurl");
    String city = (String) map.get("city");
    // The post sends the saved key, the unionid, the fixed "android" marker and the profile
    // fields. Its reply is handled by the second branch of onSuccess.
    HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"),
            unionid, "android" , nickName, province_id, city, sex, headimgurl), this);

}else{
    // Without a profile the stored authorization is dropped, so the next login does not reuse it.
    Platform weChatFriend = ShareSDK.getPlatform(this,Wechat.NAME);
    if(weChatFriend.isValid()){
        weChatFriend.removeAccount();

    }
}

    }
}
