/*
 * Shows up to four partner levels, lets the user pick exactly one, and then either creates a
 * partner order or first sends the user through account binding. The level data comes from the
 * launching intent's "choose_lvl_data" extra or, when that is absent, from a level-info request
 * signed with the stored "key". Each network reply lands in onSuccess, which picks its branch by
 * comparing the request URL. The "Bind_phone_flag" preference decides what the Next button does.
 * When that step is Wechat authorisation, ShareSDK results are posted as numbered messages through
 * UIHandler to handleMessage, which then posts the bind request. A successful bind stores "bind"
 * in the flag, so the next tap on Next creates the order.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.tools.utils.UIHandler;
import com.google.gson.JsonObject;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.GetOrderNumEntity;
import com.solrirex.cps.bean.VipPrivilegeEntity;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.widget.CallDialog;
import com.solrirex.cps.widget.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own callback four ways: as a Handler.Callback for UIHandler messages, a click
 * listener for every tappable view, a ShareSDK PlatformActionListener for authorisation results,
 * and an HttpUtil.ResponseCallback for every form post it makes.
 */
public class ChooseLevelActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener,HttpUtil.ResponseCallback {

    @BindView(R.id.mTv_title)
    public TextView mTv_title;
    @BindView(R.id.mIv_back)
    public FrameLayout mIv_back;

    @BindView(R.id.mTv_mobile)
    public TextView mTv_mobile;
    @BindView(R.id.mCb_lvl_1)
    public CheckBox mCb_lvl_1;
    @BindView(R.id.mCb_lvl_2)
    public CheckBox mCb_lvl_2;
    @BindView(R.id.mCb_lvl_3)
    public CheckBox mCb_lvl_3;
    @BindView(R.id.mCb_lvl_4)
    public CheckBox mCb_lvl_4;
    @BindView(R.id.mTv_title_1)
    public TextView mTv_title_1;
    @BindView(R.id.mTv_title_2)
    public TextView mTv_title_2;
    @BindView(R.id.mTv_title_3)
    public TextView mTv_title_3;
    @BindView(R.id.mTv_title_4)
    public TextView mTv_title_4;
    @BindView(R.id.mTv_content_1)
    public TextView mTv_content_1;
    @BindView(R.id.mTv_content_2)
    public TextView mTv_content_2;
    @BindView(R.id.mTv_content_3)
    public TextView mTv_content_3;
    @BindView(R.id.mTv_content_4)
    public TextView mTv_content_4;
    @BindView(R.id.mTv_price_1)
    public TextView mTv_price_1;
    @BindView(R.id.mTv_price_2)
    public TextView mTv_price_2;
    @BindView(R.id.mTv_price_3)
    public TextView mTv_price_3;
    @BindView(R.id.mTv_price_4)
    public TextView mTv_price_4;
    @BindView(R.id.mTv_xieyi)
    public TextView mTv_xieyi;
    @BindView(R.id.mBtn_next)
    public Button mBtn_next;
    @BindView(R.id.mLl_call)
    public LinearLayout mLl_call;
    @BindView(R.id.mRl_level1)
    public RelativeLayout mRl_level1;
    @BindView(R.id.mRl_level2)
    public RelativeLayout mRl_level2;
    @BindView(R.id.mRl_level3)
    public RelativeLayout mRl_level3;
    @BindView(R.id.mRl_level4)
    public RelativeLayout mRl_level4;
    String orderType;
    /**
     * Read from preferences in initViews and may be null. In that case the call row and
     * callCustomerService do nothing.
     */
    private String customerServicePhone;
    /**
     * Taken from the "is_from_where" extra and only passed on to PaymentCommitActivity once an
     * order has been created.
     */
    private String fromWhere;
    /**
     * Level data from the intent or from the level-info reply. showLevelInfo reads it, so it must
     * be set before that method is called.
     */
    VipPrivilegeEntity vipPrivilege;

    /**
     * Holds "1", "2", "3" or "4" once a level checkbox is ticked. It stays null until then.
     */
    String levelCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_level;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTv_title.setText("申请合伙人");
        // The number is stored under "custom_service_phone" elsewhere. Here it is only read.
        customerServicePhone = PrefManager.getInstance().getStringOrNull("custom_service_phone");
        mTv_mobile.setText("如有疑问，请咨询：" + customerServicePhone);

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mIv_back.setOnClickListener(this);

        mLl_call.setOnClickListener(this);
        mTv_xieyi.setOnClickListener(this);
        mBtn_next.setOnClickListener(this);
        mRl_level1.setOnClickListener(this);
        mRl_level2.setOnClickListener(this);
        mRl_level3.setOnClickListener(this);
        mRl_level4.setOnClickListener(this);
        // The four listeners act as a radio group: checking one box unchecks the other three.
        // Those unchecks fire their own listeners with isChecked false, which do nothing, so they
        // don't recurse. Unticking a box leaves levelCode and the enabled button as they were.
        mCb_lvl_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    levelCode = "1";
                    mCb_lvl_2.setChecked(false);
                    mCb_lvl_3.setChecked(false);
                    mCb_lvl_4.setChecked(false);
                    // Colouring the button and making it clickable is what enables Next. Until
                    // some box has been checked, goNext cannot run.
                    mBtn_next.setBackgroundColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_theme));
                    mBtn_next.setTextColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_fff));
                    mBtn_next.setClickable(true);
                }
            }
        });
        mCb_lvl_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    levelCode = "2";
                    mCb_lvl_1.setChecked(false);
                    mCb_lvl_3.setChecked(false);
                    mCb_lvl_4.setChecked(false);

                    mBtn_next.setBackgroundColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_theme));
                    mBtn_next.setTextColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_fff));
                    mBtn_next.setClickable(true);
                }
            }
        });
        mCb_lvl_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    levelCode = "3";
                    mCb_lvl_1.setChecked(false);
                    mCb_lvl_2.setChecked(false);
                    mCb_lvl_4.setChecked(false);
                    mBtn_next.setBackgroundColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_theme));
                    mBtn_next.setTextColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_fff));
                    mBtn_next.setClickable(true);
                }
            }
        });

        mCb_lvl_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    levelCode = "4";
                    mCb_lvl_1.setChecked(false);
                    mCb_lvl_2.setChecked(false);
                    mCb_lvl_3.setChecked(false);
                    mBtn_next.setBackgroundColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_theme));
                    mBtn_next.setTextColor(ContextCompat.getColor(ChooseLevelActivity.this, R.color.color_fff));
                    mBtn_next.setClickable(true);
                }
            }
        });

        // This must come after setOnClickListener on mBtn_next, because setting a click listener
        // makes a view clickable again. Moving it earlier would let Next be tapped with levelCode
        // still null.
        mBtn_next.setClickable(false);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // If the extra holds level data, it is drawn straight away with no request. A missing
        // intent, missing extras or a missing entry all lead to the same level-info post, whose
        // reply is drawn in onSuccess.
        if (intent != null && intent.getExtras() != null) {
            vipPrivilege = (VipPrivilegeEntity) intent.getExtras().getSerializable("choose_lvl_data");
            fromWhere = intent.getExtras().getString("is_from_where");
            if(vipPrivilege!=null){
               showLevelInfo();
            }else{
                HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=member_level&op=get_level_info", QueryBuilder.getInstance().buildKeyOnlyG(PrefManager.getInstance().getStringOrNull("key")), this);
            }
        }else{
            HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=member_level&op=get_level_info", QueryBuilder.getInstance().buildKeyOnlyG(PrefManager.getInstance().getStringOrNull("key")), this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIv_back:
                finish();
                break;
            case R.id.mLl_call:
                // The dialog is built, wired to the dial action and shown.
                if (customerServicePhone != null) {
                    final CallDialog callDialog = new CallDialog(this);
                    callDialog.setMessage("\u62e8\u6253\u53f7\u7801\uff1a" + customerServicePhone);
                    callDialog.setOkButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCustomerService();
                            callDialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.mTv_xieyi:
                // The boolean passed to openActivity here is false, the same as on the payment
                // screen call below.
                openActivity(AgreementActivity.class, false);
                break;
            case R.id.mBtn_next://下一步
                goNext();
                break;
            // Tapping a row ticks its checkbox, so the checked listener does the selection work.
            case R.id.mRl_level1:
                mCb_lvl_1.setChecked(true);
                break;
            case R.id.mRl_level2:
                mCb_lvl_2.setChecked(true);
                break;
            case R.id.mRl_level3:
                mCb_lvl_3.setChecked(true);
                break;
            case R.id.mRl_level4:
                mCb_lvl_4.setChecked(true);
                break;
        }
    }

    /**
     * Routes on the stored "Bind_phone_flag". With "bind", it posts the add-order request with the
     * key and the chosen levelCode. With "weixin", it opens BindPhoneActivity with "to_get_goods"
     * true. With "mobile", it starts Wechat authorisation, which ends in a bind request. Any other
     * value, including null, does nothing, and calling equals on the literal keeps a null flag
     * from throwing.
     */
    private void goNext() {
        if("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
            HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=member_level&op=add_order",QueryBuilder.getInstance().buildKeyLevel(PrefManager.getInstance().getStringOrNull("key"),levelCode),this);//创建合伙人订单
        }else if("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("to_get_goods", true);
            startActivity(intent);
        }else if("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
            authPlatform(new Wechat(this));//跳转到微信第三方登陆授权
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    final void callCustomerService(){
        // The "tel:" URI carries the stored number unchanged, so the dialer shows exactly that
        // string.
        if (customerServicePhone != null) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:"
                    + customerServicePhone));
            startActivity(callIntent);
        }
    }

    private void showLevelInfo(){
        // Only a reply marked as success is drawn. Otherwise the rows keep whatever the layout
        // shows.
        if (vipPrivilege.isSucc()){
            VipPrivilegeEntity.DatasEntity.LevelDataEntity.Level1Entity mLevel1Entity = vipPrivilege.getDatas().getLevel_data().getLevel1();
            List<String> levelInfo1 = mLevel1Entity.getLevel_info();
            StringBuffer buffer = new StringBuffer();
            // Joins the info lines with newlines and adds none after the last one. For example,
            // ["a", "b", "c"] gives "a\nb\nc", a single item is shown as is, and an empty list
            // gives "".
            for (int i = 0; i < levelInfo1.size(); i++) {
                if (i == levelInfo1.size() - 1) {
                    buffer.append(levelInfo1.get(i));
                } else {
                    buffer.append(levelInfo1.get(i));
                    buffer.append("\n");
                }
            }


            // Name and time are joined with no separator. For example, a name "X" and a time "Y"
            // show as "XY".
            mTv_title_1.setText(mLevel1Entity.getLevel_name()+mLevel1Entity.getTime());
            mTv_content_1.setText(buffer.toString());
            mTv_price_1.setText(mLevel1Entity.getPrice());
            // Only the exact string "false" hides the row. Any other value, or null, keeps it
            // visible. A hidden row can no longer be tapped to tick its box.
            if("false".equals(mLevel1Entity.getApply_show())){
                mRl_level1.setVisibility(View.GONE);
            }

            // Levels 2 to 4 repeat the level 1 steps, each with its own entity type, views and
            // row.
            VipPrivilegeEntity.DatasEntity.LevelDataEntity.Level2Entity mLevel2Entity = vipPrivilege.getDatas().getLevel_data().getLevel2();
            List<String> levelInfo2 = mLevel2Entity.getLevel_info();
            StringBuffer buffer2 = new StringBuffer();
            for (int i = 0; i < levelInfo2.size(); i++) {
                if (i == levelInfo2.size() - 1) {
                    buffer2.append(levelInfo2.get(i));
                } else {
                    buffer2.append(levelInfo2.get(i));
                    buffer2.append("\n");
                }
            }

            mTv_title_2.setText(mLevel2Entity.getLevel_name()+mLevel2Entity.getTime());
            mTv_content_2.setText(buffer2.toString());
            mTv_price_2.setText(mLevel2Entity.getPrice());
            if("false".equals(mLevel2Entity.getApply_show())){
                mRl_level2.setVisibility(View.GONE);
            }

            VipPrivilegeEntity.DatasEntity.LevelDataEntity.Level3Entity mLevel3Entity = vipPrivilege.getDatas().getLevel_data().getLevel3();
            List<String> levelInfo3 = mLevel3Entity.getLevel_info();
            StringBuffer buffer3 = new StringBuffer();
            for (int i = 0; i < levelInfo3.size(); i++) {
                if (i == levelInfo3.size() - 1) {
                    buffer3.append(levelInfo3.get(i));
                } else {
                    buffer3.append(levelInfo3.get(i));
                    buffer3.append("\n");
                }
            }
            mTv_title_3.setText(mLevel3Entity.getLevel_name()+mLevel3Entity.getTime());
            mTv_content_3.setText(buffer3.toString());
            mTv_price_3.setText(mLevel3Entity.getPrice());
            if("false".equals(mLevel3Entity.getApply_show())){
                mRl_level3.setVisibility(View.GONE);
            }

            VipPrivilegeEntity.DatasEntity.LevelDataEntity.Level4Entity mLevel4Entity = vipPrivilege.getDatas().getLevel_data().getLevel4();
            List<String> levelInfo4 = mLevel4Entity.getLevel_info();
            StringBuffer buffer4 = new StringBuffer();
            for (int i = 0; i < levelInfo4.size(); i++) {
                if (i == levelInfo4.size() - 1) {
                    buffer4.append(levelInfo4.get(i));
                } else {
                    buffer4.append(levelInfo4.get(i));
                    buffer4.append("\n");
                }
            }
            mTv_title_4.setText(mLevel4Entity.getLevel_name()+mLevel4Entity.getTime());
            mTv_content_4.setText(buffer4.toString());
            mTv_price_4.setText(mLevel4Entity.getPrice());
            if("false".equals(mLevel4Entity.getApply_show())){
                mRl_level4.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        // A null body is ignored completely. Otherwise each of the three branches below handles
        // the reply to one of the posts this activity makes.
        if (response != null) {
            // This is the reply to the order created in goNext. On success, the order data,
            // orderType and fromWhere are bundled and PaymentCommitActivity is opened with request
            // code 0. On failure, the server's error text from datas is shown.
            if(url == "https://www.mall.example/appv1.3/index.php?act=member_level&op=add_order"){
                ToastUtil.show("\u83b7\u53d6\u8ba2\u5355\u4fe1\u606f"+response);
                GetOrderNumEntity getOrderNum = JsonUtils.fromJson(response, GetOrderNumEntity.class);
                if (getOrderNum.isSucc()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_num_info", getOrderNum.getDatas());
                    bundle.putString("order_type", orderType);
                    bundle.putString("is_from_where", fromWhere);
                    openActivity(PaymentCommitActivity.class, false, bundle, 0);
                } else {
                    showToast(getOrderNum.getDatas().getError());
                }
            }
            // This is the reply to the bind request from bindWechatAccount. The "succ" field
            // decides the outcome, and a missing field would throw here.
            if ("https://www.mall.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {//微信绑定
                JsonObject jsonObject = new com.google.gson.JsonParser().parse(response).getAsJsonObject();
                boolean isBind = Boolean.valueOf(jsonObject.get("succ").getAsBoolean());
                if (isBind) {
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                    // Storing "bind" makes the next tap on Next take the order-creation path in
                    // goNext.
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                } else {
                    Toast.makeText(this, jsonObject.get("datas").getAsJsonObject().get("error").getAsString(), Toast.LENGTH_SHORT).show();

                    // Removing a valid Wechat authorisation after a refused bind means the next
                    // attempt starts a fresh authorisation.
                    Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
                    if (wechat.isValid()) {
                        wechat.removeAccount();
                    }
                }
            }
            // This is the reply to the level-info post from handleIntent. It replaces vipPrivilege
            // and redraws all four rows.
            if (url == "https://www.mall.example/appv1.3/index.php?act=member_level&op=get_level_info") {
                ToastUtil.show("\u83b7\u53d6\u4f1a\u5458\u7279\u6743\u4fe1\u606f" + response);
                vipPrivilege = JsonUtils.fromJson(response, VipPrivilegeEntity.class);
                showLevelInfo();
             }
        }
    }

    @Override
    public void onFailure(String url, String error) {

    }

    /**
     * 授权平台
     *
     * @param platform
     */
    private void authPlatform(Platform platform) {
        // When a stored authorisation with a user id already exists, it is reused; the user-info
        // request below still fetches the profile that the bind needs.
        if (platform.isAuthValid()) {
            String userId = platform.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // Message 1 makes handleMessage show the userid_found toast. The user-info request
                // below still runs either way.
                UIHandler.sendEmptyMessage(1, ChooseLevelActivity.this);
                ToastUtil.show("id=" + userId);
            }
        }
        // SSO is enabled and a user-info request is made. Its result arrives in onComplete,
        // onError or onCancel.
        platform.setPlatformActionListener(this);
        // The listener must be set before showUser. Otherwise the results would not reach
        // onComplete, onError or onCancel.
        platform.SSOSetting(true);
        platform.showUser(null);
    }

    /**
     * Only userInfo travels on, as msg.obj of message 2. handleMessage turns that message into the
     * bind request.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, ChooseLevelActivity.this);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           final HashMap<String, Object> res) {
        // 8: user info request
        if (action == 8) {
            // Message 5 shows the auth_complete toast. Then the profile map is handed to login,
            // which leads to bindWechatAccount.
            UIHandler.sendEmptyMessage(5, ChooseLevelActivity.this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Message 4 shows the auth_error toast. The stack trace is printed for every failing
        // action, not just action 8.
        if (action == 8) {
            UIHandler.sendEmptyMessage(4, ChooseLevelActivity.this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Message 3 shows the auth_cancel toast.
        if (action == 8) {
            UIHandler.sendEmptyMessage(3, ChooseLevelActivity.this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The message codes come from this activity: 1 is sent by authPlatform, 2 by login, 3 by
        // onCancel, 4 by onError and 5 by onComplete. Any other code is ignored.
        switch (msg.what) {
            case 3: {
                //取消授权
                Toast.makeText(this, getString(R.string.auth_cancel), Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: {
                //授权失败
                Toast.makeText(this, getString(R.string.auth_error), Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: {
                //授权成功
                Toast.makeText(this, getString(R.string.auth_complete), Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                // A null profile means there is nothing to bind, so bindWechatAccount only clears
                // the Wechat authorisation.
                if (msg.obj == null) {
                    bindWechatAccount(null);
                } else {
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    ToastUtil.show(res.toString());
                    bindWechatAccount(res);//做微信账号和商城的绑定
                }
            }
            break;
            case 1: {
                //获取用户资料
                Toast.makeText(this, getString(R.string.userid_found), Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Returning false signals that the message was not consumed, even though every known code
        // has already been handled here.
        return false;
    }

    /**
     * 微信登陆后绑定商城账号
     *
     * @param userInfo 用户的基本信息，包括昵称，地址等
     */
    private void bindWechatAccount(HashMap<String, Object> userInfo) {
        // The profile keys are read from the map that ShareSDK returned in onComplete. The "sex"
        // value is cast and unboxed as an Integer, so a null or non-Integer value throws here.
        if (userInfo != null) {
            int sex = (int) userInfo.get("sex");
            // Only 1 maps to "1", and every other value maps to "2". For example, a sex of 0 is
            // sent as "2".
            String s = sex == 1 ? "1" : "2";
            String username = (String) userInfo.get("nickname");
            // The "unionid" value is the one sent as the id for the bind. The fixed device string
            // "android" is sent alongside it.
            String openId = (String) userInfo.get("unionid");
            String province = (String) userInfo.get("province");
            String icon = (String) userInfo.get("headimgurl");
            String city = (String) userInfo.get("city");
            String deviceP = "android";
            // The reply is handled in the weixin_bind branch of onSuccess. A successful bind sets
            // the flag to "bind".
            HttpUtil.postForm("https://www.mall.example/appv1.3/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), openId, deviceP, username, province, city, s, icon), this);

        } else {
            // With no profile, a valid stored Wechat authorisation is removed, so a later tap on
            // Next authorises from scratch.
            Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
            if (wechat.isValid()) {
                wechat.removeAccount();
            }
        }
    }
}
