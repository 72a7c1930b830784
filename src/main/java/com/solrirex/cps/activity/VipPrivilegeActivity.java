/*
 * Runs the partner membership page: it shows the member's store, service phone, level header,
 * upgrade progress and hint, a list of partner rights, and a grid of rights for the selected level
 * tab. handleIntent fills the header from a passed UserInfoEntity and then calls requestData,
 * which fires the user-info and level-info form posts. Every response comes back through
 * onSuccess, which branches on the request URL. Tab changes go through selectLevel, which reads
 * vipData and the stored "current_level" to set the grid, the chosen level in data and titletext,
 * and the apply button. The apply button either posts an order or starts phone binding or a WeChat
 * login, whose SDK callbacks reach bindWechat through handleMessage codes. State is shared through
 * vipData, vipLevel, flag, data and titletext, and through the PrefManager keys "end_time",
 * "current_level", "Bind_phone_flag" and "joinin_state".
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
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
import com.solrirex.cps.adapter.StringAdapter;
import com.solrirex.cps.adapter.VipPrivilegeAdapter;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.GetOrderNumEntity;
import com.solrirex.cps.bean.UserInfoEntity;
import com.solrirex.cps.bean.VipPrivilegeEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.ExpandGridView;
import com.solrirex.cps.widget.ExpandListView;
import com.solrirex.cps.widget.LogUtils;
import com.mob.tools.utils.UIHandler;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 会员页面
 */

public class VipPrivilegeActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mIv_back; //返回按钮
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_store_name)
    public TextView mTv_store_name; //所在店铺名
    @BindView(R.id.tv_content)
    public TextView mTv_content;    //会员等级文字

    /**
     * Partner rights from the last successful level-info response, handed to mAdapter; the list is
     * replaced, not merged, each time that response arrives.
     */
    private List<VipPrivilegeEntity.DatasEntity.PartnerRightEntity> mData;
    private VipPrivilegeAdapter mAdapter;
    /**
     * Grid adapter holding the rights strings of whichever level selectLevel last loaded from
     * vipData.
     */
    private StringAdapter madapter;

    @BindView(R.id.tv_moblie)
    public TextView mTv_mobile; //服务热线
    @BindView(R.id.lv_right)
    public ExpandListView mLv_right;
    @BindView(R.id.gv_level_data)
    public ExpandGridView mGv_level_data;
    @BindView(R.id.ly_level_data)
    public LinearLayout mLy_level_data;
    @BindView(R.id.btn_apply)
    public Button mBtn_apply;//申请合伙人
    @BindView(R.id.btn_apply_top)
    public Button mBtn_apply_top;//申请合伙人
    @BindView(R.id.rg_vip_nav)
    public RadioGroup mRg_vip_nav; //铜牌，银牌，金牌
    @BindView(R.id.tv_bind)
    public TextView mTv_bind; //升级提示
    @BindView(R.id.rv_progress)
    public RelativeLayout mRv_progress; //升级进度
    @BindView(R.id.head_progressBar)
    public ProgressBar mHead_progressBar;
    @BindView(R.id.progressBar_number)
    public TextView mProgressBar_number; //升级进度分值

    /**
     * Level code as a string ("0" none through "4" platinum, as the comments in onSuccess list).
     * It is written by handleIntent, by both responses and by onResume from the stored
     * "current_level", and it picks the level name shown in the header and on the button.
     */
    private String vipLevel = ""; //会员等级
    /**
     * Level code sent with the add_order request. The default "3" matches the gold tab checked at
     * start, and selectLevel overwrites it with the tab's level once vipData is loaded.
     */
    private String data = "3"; //当前选中的等级，申请时使用

    private UserInfoEntity userinfo;
    private VipPrivilegeEntity vipData;


    /**
     * Selected level name followed by its time text, passed as "order_type" to the payment page;
     * it stays empty until selectLevel runs with vipData loaded.
     */
    private String titletext = "";
    /**
     * Level code known before the latest user-info response. When that response reports a
     * different level, the apply button is relabelled with the new level and locked.
     */
    private String flag = ""; //修改前的用户等级

    /**
     * Lets the first onResume skip requestData, so the request that handleIntent already made is
     * not repeated; every later resume reloads both endpoints.
     */
    private boolean is_first = true; //判断是否第一次进入界面


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_privilege;
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        mTv_title.setText("会员特权");
        //listview
        mAdapter = new VipPrivilegeAdapter(this, R.layout.item_right_vip);
        //gridview
        madapter = new StringAdapter(this, R.layout.item_vip_level_info);

        // A null divider removes the line drawn between rights rows.
        mLv_right.setDivider(null); //去除分割线
        mLv_right.setAdapter(mAdapter);
        mGv_level_data.setAdapter(madapter);
        mBtn_apply.setOnClickListener(this);
        mBtn_apply_top.setOnClickListener(this);
        // Selects the gold tab and calls selectLevel directly. vipData is still null here, so the
        // call only reports the gold-tab event; the grid and button are filled when the level-info
        // response calls selectLevel again.
        mRg_vip_nav.check(R.id.rb_vip3);
        selectLevel(R.id.rb_vip3);

    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        //合伙人等级分页
        mRg_vip_nav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectLevel(checkedId);
            }
        });
    }

    @Override
    protected void handleIntent(Intent it) {
        super.handleIntent(it);
        if (it != null) {
            if (it.getExtras() != null) {
                // The "vip_right" extra is cast to UserInfoEntity. If it is absent, userinfo is
                // null and the header is left for the user-info response to fill.
                userinfo = (UserInfoEntity) it.getExtras().get("vip_right");
                if (userinfo != null) {
                    mTv_store_name.setText(userinfo.getDatas().getStore_info());
                    mTv_mobile.setText(userinfo.getDatas().getCustom_service_phone());
                    //判断用户当前等级
                    String end_time = PrefManager.getInstance().getStringOrNull("end_time");
                    long len;

                    if (end_time == null) {
                        len = 0;
                    } else {
                        // "end_time" is stored in seconds by the level-info response and scaled to
                        // milliseconds for formatting, so "1500" becomes 1500000. When it is
                        // missing, 0 is formatted instead.
                        len = Long.parseLong(end_time) * 1000;
                    }
                    String data = TimeUtil.formatDate(len, "yyyy.MM.dd");

                    if (userinfo != null) {
                        vipLevel = userinfo.getDatas().getMember_level();
                        //记录修改前的用户等级
                        flag = vipLevel;
                    }
                    //"会员等级：xx合伙人，有效期至：yyyy.MM.dd"
                    String str = "1".equals(vipLevel) ? "铜牌合伙人" : ("2".equals(vipLevel) ? "银牌合伙人" : ("3".equals(vipLevel) ? "金牌合伙人" : "白金合伙人"));
                    String time = ",有效期至：" + data;
                    String s = str + time;
                    mTv_content.setText("会员等级：" + s);

                    // Unlike the header, an unknown code gives an empty level name on the button.
                    // The button is greyed and made unclickable whatever the level is.
                    mBtn_apply.setText("你已成为" + (("1".equals(vipLevel) ? "铜牌合伙人" : ("2".equals(vipLevel) ? "银牌合伙人" : ("3".equals(vipLevel) ? "金牌合伙人" : ("4".equals(vipLevel) ? "白金合伙人" : "")))))); //设置按钮上的文字
                    mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                    mBtn_apply.setClickable(false);
                }
            } else {
                // With no extras, the service phone comes from preferences, with a fixed fallback
                // number.
                String phone = PrefManager.getInstance().getString("custom_service_phone", "400-0000-000");
                mTv_mobile.setText(phone);
            }
        }
        //请求用户信息接口和会员等级接口
        requestData();
    }

    /**
     * 请求数据接口
     */
    private void requestData() {
        // The two posts are independent, so their responses can be handled in either order. Both
        // send the stored "key", which may be null; the user-info post also sends the client type
        // "android".
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=wk_member_index&op=my_info", QueryBuilder.getInstance().buildKeyClientType(PrefManager.getInstance().getStringOrNull("key"),
                "android"), this);
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=member_level&op=get_level_info", QueryBuilder.getInstance().buildKeyOnlyG(PrefManager.getInstance().getStringOrNull("key")), this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; the bottom apply button is handled in onApplyClick.
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_apply: //申请合伙人
                onApplyClick();

                break;
            case R.id.btn_apply_top: //下方申请合伙人

                // vipData is added only once loaded, so ChooseLevelActivity can receive the level
                // data without a new request.
                Bundle bundle1 = new Bundle();
                if (vipData != null) {
                    bundle1.putSerializable("choose_lvl_data", vipData);
                }

                // A "joinin_state" of "0" leads to level selection. Any other value, including
                // null, opens the pay-result page with "vip_to_result" set, and passes request
                // code 0.
                if ("0".equals(PrefManager.getInstance().getStringOrNull("joinin_state"))) { //初审状态，选择等级申请
                    bundle1.putString("is_from_where", "vip");
                    TCAgent.onEvent(VipPrivilegeActivity.this, "合伙人页面丨按钮-申请");
                    openActivity(ChooseLevelActivity.class, false, bundle1);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("vip_to_result", true);
                    openActivity(PayResultSuccActivity.class,false,bundle2, 0);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String requestUrl, String result) {
        if (null != result) {
            // The request URL decides how the body is parsed. Each response matches at most one of
            // the four branches below.
            if (requestUrl == "https://www.mall.example/appv2.2/index.php?act=member_level&op=get_level_info") { //合伙人信息接口
                LogUtils.log("获取会员特权信息" + result);
                // The parsed level data is kept in vipData, which selectLevel, the choose-level
                // bundle and saveVipData read later.
                vipData = JsonUtils.fromJson(result, VipPrivilegeEntity.class);
                if (vipData.isSucc()) {
                    vipLevel = vipData.getDatas().getMy_level().getMember_level();
                    flag = vipLevel;
                    // Persisting the level lets selectLevel and onResume decide the button state
                    // without the response at hand.
                    PrefManager.getInstance().putString("current_level", vipData.getDatas().getMy_level().getMember_level()); //记忆当前用户等级
                    //判断有效期是否是永久
                    //is_forever: 0表示有限期，1表示永久
                    //会员等级：0没有，1铜牌，2银牌，3金牌，4白金
                    if (vipData.getDatas().getMy_level() != null) {
                        boolean is_bool = vipData.getDatas().getMy_level().getIs_bool();
                        // Here "level" holds the end time in seconds. It is stored as "end_time",
                        // which the user-info branch and handleIntent read later.
                        String level = vipData.getDatas().getMy_level().getEndtime();
                        String isforever = vipData.getDatas().getMy_level().getIs_forever();
                        // The header, progress bar and hint visibility are updated only when an
                        // end time is present.
                        if (level != null) {

                            PrefManager.getInstance().putString("end_time", level);

                            long len;

                            if (level == null) {
                                len = 0;
                            } else {
                                len = Long.parseLong(level) * 1000;
                            }
                            String data = TimeUtil.formatDate(len, "yyyy.MM.dd");

                            String str = "1".equals(vipLevel) ? "铜牌合伙人" : ("2".equals(vipLevel) ? "银牌合伙人" : ("3".equals(vipLevel) ? "金牌合伙人" : "白金合伙人"));
                            String time = ",有效期至：" + data;
                            // "0" means a limited term, so the expiry date is appended; any other
                            // value shows the name alone. For example, level "2" with is_forever
                            // "1" shows "会员等级：银牌合伙人".
                            String s = "0".equals(isforever) ? str + time : str;
                            mTv_content.setText("会员等级：" + s);
                            try {
                                // upgrade_cd is used as the bar maximum and upgrade_cd minus
                                // upgrade_gap as the progress. For example, cd "1000" and gap
                                // "250" give a bar at 750 of 1000 with the text "750/1000". A
                                // missing higher level or a non-numeric value falls back to "0/0".
                                BigDecimal bd1 = new BigDecimal(vipData.getDatas().getHigher_level().getUpgrade_cd());
                                BigDecimal bd2 = new BigDecimal(vipData.getDatas().getHigher_level().getUpgrade_gap());
                                BigDecimal subtract = bd1.subtract(bd2);

                                String value = subtract.toEngineeringString();
                                String sum = bd1.toEngineeringString();//总分数
                                updateHeadProgress(value, sum);
                            } catch (NumberFormatException | NullPointerException e) {
                                updateHeadProgress("0", "0");
                                e.printStackTrace();
                            }

                            // The upgrade hint is toggled only for gold members: shown for a
                            // limited term and hidden for a permanent one. For other levels its
                            // visibility is left as it was.
                            if ("3".equals(vipData.getDatas().getMy_level().getMember_level())) { //金牌用户，非永久时显示提示
                                if ("0".equals(isforever)) {
                                    mTv_bind.setVisibility(View.VISIBLE);
                                } else {
                                    mTv_bind.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    // After the rights list is refreshed, the grid and button are filled with
                    // gold-tab data, whichever tab is currently checked.
                    mData = vipData.getDatas().getPartner_right();
                    mAdapter.setItems(mData);

                    //联网请求获取到数据后，对gridview的适配器赋值
                    selectLevel(R.id.rb_vip3);
                }
            }
            if (requestUrl == "https://www.mall.example/appv2.2/index.php?act=wk_member_index&op=my_info") { //用户信息接口
                LogUtils.log("用户信息" + result);
                try {
                    // A parse failure shows a toast and stops this branch. saveVipData receives
                    // whatever vipData holds at this point, which is null if the level response
                    // has not been handled yet.
                    userinfo = JsonUtils.fromJson(result, UserInfoEntity.class);
                    CommonUtils.saveVipData(vipData); //单例模式将值存储下来
                } catch (Exception e) {
                    showToast("服务器数据异常, 请稍后重试");
                    e.printStackTrace();
                    return;
                }
                if (userinfo.isSucc()) {
                    mTv_store_name.setText(userinfo.getDatas().getStore_info());
                    mTv_mobile.setText(userinfo.getDatas().getCustom_service_phone());
                    //判断用户当前等级
                    String end_time = PrefManager.getInstance().getStringOrNull("end_time");
                    long len;

                    if (end_time == null) {
                        len = 0;
                    } else {
                        len = Long.parseLong(end_time) * 1000;
                    }
                    String data = TimeUtil.formatDate(len, "yyyy.MM.dd");

                    if (userinfo != null) {
                        vipLevel = userinfo.getDatas().getMember_level();
                        if (vipLevel != null) {
                            // A level different from the one last recorded means the membership
                            // changed, for example after a purchase. The button then shows the new
                            // level and is locked.
                            if (!vipLevel.equals(flag)) {
                                mBtn_apply.setText("你已成为" + (("1".equals(vipLevel) ? "铜牌合伙人" : ("2".equals(vipLevel) ? "银牌合伙人" : ("3".equals(vipLevel) ? "金牌合伙人" : ("4".equals(vipLevel) ? "白金合伙人" : "")))))); //设置按钮上的文字
                                mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                mBtn_apply.setClickable(false);
                            }
                        }
                        // flag follows vipLevel even when vipLevel is null, so the next response
                        // is compared against this one.
                        flag = vipLevel;
                    }
                    String str = "1".equals(vipLevel) ? "铜牌合伙人" : ("2".equals(vipLevel) ? "银牌合伙人" : ("3".equals(vipLevel) ? "金牌合伙人" : "白金合伙人"));
                    String time = ",有效期至：" + data;
                    String s = str + time;
                    mTv_content.setText("会员等级：" + s);


                    String upgrade_ep = userinfo.getDatas().getUpgrade_ep();
                    // upgrade_ep is only measured for length, never checked for null; an empty
                    // hint leaves mTv_bind unchanged.
                    if (upgrade_ep.length() > 0) {
                        String color_text = userinfo.getDatas().getColor_text(); //需要高亮的词组
                        if (color_text != null && !"".equals(color_text)) {
                            // upgrade_ep is split on the literal color_text, and only the text
                            // before and after its first match is kept; a hint with no match
                            // gives one part and is shown unstyled.
                            String[] strings = upgrade_ep.split(Pattern.quote(color_text));

                            if (strings.length >= 2) {
                                String s1 = strings[0];
                                String s2 = strings[1];
                                // The spans are placed by character length. For example, with
                                // upgrade_ep "再邀请3人即可升级" and color_text "3人", s1 is "再邀请" (0–3),
                                // the phrase sits at 3–5, and s2 runs from 5 to the end. The
                                // phrase gets the small red style and the server colour; the rest
                                // gets the grey style.
                                SpannableString spanStr_phone = new SpannableString(s1 + color_text + s2);
                                String color = userinfo.getDatas().getColor();
                                if (color != null && !"".equals(color)) {

                                    //都是字符串中的起始位置
                                    spanStr_phone.setSpan(new TextAppearanceSpan(VipPrivilegeActivity.this, R.style.text_grey), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spanStr_phone.setSpan(new TextAppearanceSpan(VipPrivilegeActivity.this, R.style.text_red_small), s1.length(), s1.length() + color_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Color.parseColor throws IllegalArgumentException for a
                                    // colour string it cannot read, and nothing here catches it.
                                    spanStr_phone.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s1.length(), s1.length() + color_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    spanStr_phone.setSpan(new TextAppearanceSpan(VipPrivilegeActivity.this, R.style.text_grey), s1.length() + color_text.length(), spanStr_phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    mTv_bind.setText(spanStr_phone);
                                } else {
                                    mTv_bind.setText(upgrade_ep);
                                }
                            } else {
                                mTv_bind.setText(upgrade_ep);
                            }
                        } else {
                            mTv_bind.setText(upgrade_ep);
                        }
                    }

                }
            }
            // When the order is created, the payment page receives the order data, the selected
            // level text and the store name. Otherwise the server's error message is shown in a
            // toast.
            if (requestUrl == "https://www.mall.example/appv2.2/index.php?act=member_level&op=add_order") {  //添加订单信息
                LogUtils.log("获取订单信息" + result);
                GetOrderNumEntity orderNumData = JsonUtils.fromJson(result, GetOrderNumEntity.class);
                if (orderNumData.isSucc()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order_num_info", orderNumData.getDatas());
                    bundle.putString("order_type", titletext);
                    bundle.putString("store_name", mTv_store_name.getText().toString());
                    openActivity(PaymentCommitActivity.class, false, bundle); //跳转至支付订单信息；
                } else {
                    showToast(orderNumData.getDatas().getError());
                }
            }
            // A successful bind sets "Bind_phone_flag" to "bind", so the next tap on apply posts
            // an order directly. A failure shows the error and removes the stored WeChat account
            // if it is valid.
            if ("https://www.mall.example/appv2.2/index.php?act=member_index&op=weixin_bind" == requestUrl) { //微信绑定
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(result).getAsJsonObject();
                Boolean succ = Boolean.valueOf(obj.get("succ").getAsBoolean());
                if (succ) {
                    showToast("绑定成功");
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                } else {
                    JsonObject datas = obj.get("datas").getAsJsonObject();
                    String error = datas.get("error").getAsString();
                    showToast(error);
                    Platform plat = ShareSDK.getPlatform(VipPrivilegeActivity.this, Wechat.NAME);

                    if (plat.isValid())  //判断是否授权
                    {
                        plat.removeAccount();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(String requestUrl, String error) {

    }

    /**
     * 铜牌合伙人 银牌合伙人 金牌合伙人 gridview 的改变；
     *
     * @param checkedId
     */
    private void selectLevel(int checkedId) {
        // i stays -1 for any stored level other than "0" to "3", such as "4". In that case none of
        // the button cases run and the button keeps its previous state.
        int i = -1;
        switch (checkedId) {
            // Gold tab: levels 0 to 2 get a clickable "upgrade to gold" button; level 3 is shown
            // as already gold and greyed.
            case R.id.rb_vip3: //金牌级别

                if (vipData != null) { //改变最下面的内容面板
                    List<String> level_right = vipData.getDatas().getLevel_data().getLevel3().getLevel_right();
                    madapter.setItems(level_right);
                    data = vipData.getDatas().getLevel_data().getLevel3().getLevel();
                    titletext = vipData.getDatas().getLevel_data().getLevel3().getLevel_name() + vipData.getDatas().getLevel_data().getLevel3().getTime();

                    String current_level = PrefManager.getInstance().getStringOrNull("current_level"); //当前用户等级,如果已达到该等级，则按钮不响应
                    switch (current_level) {
                        case "0": //普通用户
                            i = 0;
                            break;
                        case "1": //铜牌用户
                            i = 1;
                            break;
                        case "2": //银牌用户
                            i = 2;
                            break;
                        case "3": //金牌用户
                            i = 3;
                            break;
                    }

                    switch (i) {
                        case 0:
                            String data1 = "升级为金牌合伙人";
                            mBtn_apply.setText(data1);
                            mBtn_apply.setClickable(true);
                            mBtn_apply.setBackgroundResource(R.drawable.btn_press_selector);
                            break;
                        case 1:
                            String data2 = "升级为金牌合伙人";
                            mBtn_apply.setText(data2);
                            mBtn_apply.setClickable(true);
                            mBtn_apply.setBackgroundResource(R.drawable.btn_press_selector);
                            break;
                        case 2:
                            String data3 = "升级为金牌合伙人";
                            mBtn_apply.setText(data3);
                            mBtn_apply.setClickable(true);
                            mBtn_apply.setBackgroundResource(R.drawable.btn_press_selector);
                            break;
                        case 3:
                            String data4 = "你已成为金牌合伙人";
                            mBtn_apply.setText(data4);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                    }
                }
                TCAgent.onEvent(VipPrivilegeActivity.this, "合伙人页面丨分页-金牌合伙人");
                break;
            // Silver tab: levels 0 and 1 may upgrade. Levels 2 and 3 see their own level name on a
            // greyed button.
            case R.id.rb_vip2: //银牌级别
                if (vipData != null) {
                    List<String> level_right = vipData.getDatas().getLevel_data().getLevel2().getLevel_right();
                    madapter.setItems(level_right);
                    data = vipData.getDatas().getLevel_data().getLevel2().getLevel();
                    titletext = vipData.getDatas().getLevel_data().getLevel2().getLevel_name() + vipData.getDatas().getLevel_data().getLevel2().getTime();

                    String current_level = PrefManager.getInstance().getStringOrNull("current_level"); //当前用户等级,如果已达到该等级，则按钮不响应
                    switch (current_level) {
                        case "0": //普通用户
                            i = 0;
                            break;
                        case "1": //铜牌用户
                            i = 1;
                            break;
                        case "2": //银牌用户
                            i = 2;
                            break;
                        case "3": //金牌用户
                            i = 3;
                            break;
                    }

                    switch (i) {
                        case 0:
                            String data1 = "升级为银牌合伙人";
                            mBtn_apply.setText(data1);
                            mBtn_apply.setClickable(true);
                            mBtn_apply.setBackgroundResource(R.drawable.btn_press_selector);
                            break;
                        case 1:
                            String data2 = "升级为银牌合伙人";
                            mBtn_apply.setText(data2);
                            mBtn_apply.setClickable(true);
                            mBtn_apply.setBackgroundResource(R.drawable.btn_press_selector);
                            break;
                        case 2:
                            String data3 = "你已成为银牌合伙人";
                            mBtn_apply.setText(data3);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                        case 3:
                            String data4 = "你已成为金牌合伙人";
                            mBtn_apply.setText(data4);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                    }

                }
                TCAgent.onEvent(VipPrivilegeActivity.this, "合伙人页面丨分页-银牌合伙人");
                break;
            // Bronze tab: the button is always greyed. Levels 0 and 1 show bronze, and higher
            // levels show their own name.
            case R.id.rb_vip1: //铜牌级别
                if (vipData != null) {
                    List<String> level_right = vipData.getDatas().getLevel_data().getLevel1().getLevel_right();
                    madapter.setItems(level_right);
                    data = vipData.getDatas().getLevel_data().getLevel1().getLevel();
                    titletext = vipData.getDatas().getLevel_data().getLevel1().getLevel_name() + vipData.getDatas().getLevel_data().getLevel1().getTime();
                    String current_level = PrefManager.getInstance().getStringOrNull("current_level"); //当前用户等级,如果已达到该等级，则按钮不响应
                    switch (current_level) {
                        case "0": //普通用户
                            i = 0;
                            break;
                        case "1": //铜牌用户
                            i = 1;
                            break;
                        case "2": //银牌用户
                            i = 2;
                            break;
                        case "3": //金牌用户
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            String data1 = "你已成为铜牌合伙人";
                            mBtn_apply.setText(data1);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                        case 1:
                            String data2 = "你已成为铜牌合伙人";
                            mBtn_apply.setText(data2);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                        case 2:
                            String data3 = "你已成为银牌合伙人";
                            mBtn_apply.setText(data3);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                        case 3:
                            String data4 = "你已成为金牌合伙人";
                            mBtn_apply.setText(data4);
                            mBtn_apply.setClickable(false);
                            mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            break;
                    }


                }
                TCAgent.onEvent(VipPrivilegeActivity.this, "合伙人页面丨分页-铜牌合伙人");
                break;
        }
    }


    /**
     * 申请合伙人
     */
    private void onApplyClick() {
        // "Bind_phone_flag" picks the path. "bind" posts an order for the selected level in data.
        // "weixin" opens phone binding. "mobile" starts the WeChat login and bind. Null or any
        // other value does nothing. Analytics events are sent only for level "2" and "3".
        if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
            //已绑定
            HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=member_level&op=add_order", QueryBuilder.getInstance().buildKeyLevel(PrefManager.getInstance().getStringOrNull("key"), this.data), this);
            switch (data) {
                case "2": //银牌
                    TCAgent.onEvent(VipPrivilegeActivity.this, "合伙人页面丨申请-银牌");
                    break;
                case "3": //金牌
                    TCAgent.onEvent(VipPrivilegeActivity.this, "合伙人页面丨申请-金牌");
                    break;
            }

        } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("to_get_goods", true);
            startActivity(intent);
        } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
            Wechat wechat = new Wechat(VipPrivilegeActivity.this);
            loginWithPlatform(wechat);
        }
    }


    /**
     * 再次进入页面的时候，由于可能有已经成为会员之类的变化，需要发起网络请求
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Outside the initial review state, the stored level replaces vipLevel when present. A
        // gold member then gets the greyed button without waiting for a response.
        if (!"0".equals(PrefManager.getInstance().getStringOrNull("joinin_state"))) { //当状态为非初审时，判断用户当前等级，从而修改按钮
            if (!TextUtils.isEmpty(PrefManager.getInstance().getStringOrNull("current_level")))
                vipLevel = PrefManager.getInstance().getStringOrNull("current_level");
            if ("3".equals(vipLevel)) { //修改为金牌即可
                String data4 = "你已成为金牌合伙人";
                mBtn_apply.setText(data4);
                mBtn_apply.setBackgroundResource(R.drawable.shap_login_btn_gey);
                mBtn_apply.setClickable(false);
            }
        }
        if (is_first) {
            is_first = false;
        } else {
            requestData();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this page when a started screen returns RESULT_OK with "pay_result" true.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean pay_result = data.getBooleanExtra("pay_result", false);
                if (pay_result == true) {
                    finish();
                }
            }
        }
    }

    //微信登录 开始
    private void loginWithPlatform(Platform plat) {
        // An account already authorised with a user id is reused; showUser below still fetches
        // its user info, so message 2 carries the profile that bindWechat sends.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // Message 1 shows the "user id found" toast on the handler thread.
                UIHandler.sendEmptyMessage(1, this);
                LogUtils.log("id=" + userId);
            }
        }

        // The SDK calls onComplete, onError or onCancel, which may run off the main
        // thread, so each posts a message code handled in handleMessage.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // Requests the user profile, which reports back through onComplete, onError or onCancel
        // with ACTION_USER_INFOR.
        plat.showUser(null);
    }

    private void sendAuthResult(String resName, String userId,
                                HashMap<String, Object> userInfo) {
        // Only the profile map is carried; message 2 hands it to bindWechat through handleMessage.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 授权验证成功
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> userInfo) {
        // Only the user-info action is handled: it posts the completion toast (5) and then the
        // profile (2).
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            LogUtils.log("coid=" + plat.getDb().getUserId());
            sendAuthResult(plat.getName(), plat.getDb().getUserId(), userInfo);
        }
    }

    /**
     * 授权验证失败
     */
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        // The stack trace is printed for every action, not only the user-info action.
        t.printStackTrace();
    }

    /**
     * 授权取消
     */
    @Override
    public void onCancel(Platform plat, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * 消息接受 （回调）
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The codes map as follows: 1 means an existing authorised id was found, 2 carries the
        // profile, 3 means cancelled, 4 means failed, and 5 means completed.
        switch (msg.what) {
            case 1: { // 成功得到授权信息
                Toast.makeText(VipPrivilegeActivity.this, getString(R.string.userid_found),
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: { // 成功得到用户信息
                if (null == msg.obj) {
                    bindWechat(null);

                } else {
                    HashMap<String, Object> userInfo = (HashMap<String, Object>) msg.obj;
                    LogUtils.log(userInfo.toString());
                    bindWechat(userInfo);
                }
            }
            break;
            case 3: { // 取消
                Toast.makeText(VipPrivilegeActivity.this, getString(R.string.auth_cancel),
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: { // 失败
                Toast.makeText(VipPrivilegeActivity.this, getString(R.string.auth_error),
                        Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: { // 完成
                Toast.makeText(VipPrivilegeActivity.this, getString(R.string.auth_complete),
                        Toast.LENGTH_SHORT).show();
            }
            break;

        }
        return false;
    }

    // 绑定微信
    private void bindWechat(HashMap<String, Object> userInfo) {

        if (userInfo != null) {
            // The "sex" value is unboxed as an int, and every value other than 1 is sent as "2";
            // for example, 0 becomes "2".
            int sex = (int) userInfo.get("sex");
            String s = "" + sex;
            if (sex != 1) {
                s = "2";
            }
            String nickname = (String) userInfo.get("nickname");
            String unionId = (String) userInfo.get("unionid");
            String province = (String) userInfo.get("province");

            String headimgurl = (String) userInfo.get("headimgurl");
            String city = (String) userInfo.get("city");

            // Posts the key, unionid, client type, nickname, province, city, sex code and avatar
            // URL. The reply is handled by the weixin_bind branch of onSuccess.
            HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), unionId, "android", nickname, province, city, s, headimgurl), this);
        } else {
            // With no profile, the stored platform account is removed if it is valid, so no
            // half-finished login remains.
            Platform plat = ShareSDK.getPlatform(VipPrivilegeActivity.this, Wechat.NAME);

            if (plat.isValid())  //判断是否授权
            {
                plat.removeAccount();
            }
        }
    }


    //微信 结束


    /**
     * @param head_value    当前进度分数
     * @param head_maximum  总分数
     */
    public void updateHeadProgress(final String head_value, String head_maximum) {
        // The strings are parsed as floats and truncated to ints, so "750.5" becomes 750. A
        // maximum of 0 leaves the bar empty, while the text still shows the raw strings.
        mHead_progressBar.setMax(Float.valueOf(head_maximum).intValue());
        mHead_progressBar.setProgress(Float.valueOf(head_value).intValue());
        mProgressBar_number.setText(head_value+"/"+head_maximum);
    }
}
