/*
 * Shows the outcome of a membership purchase. handleIntent chooses one of two POST requests from
 * the "vip_to_result" flag, and both send the stored "key". onSuccess parses the reply into one of
 * two entities, then bindVipLevel or bindPaymentResult switches between the success and failure
 * layouts, sets isSuccess and fills the detail rows. An order-info reply with status "1" also
 * saves the membership state and level id in PrefManager. isSuccess later decides where the back
 * button leads.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.PaymentResultEntity;
import com.solrirex.cps.bean.VipPrivilegeEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.LogUtils;

/**
 * description：支付结果-支付成功
 */

public class PayResultSuccActivity extends BaseActivity implements View.OnClickListener ,HttpUtil.ResponseCallback{

    /**
     * tv_service：服务
     *tv_term：期限
     * tv_start_time：生效时间
     * tv_store_name：开通店铺
     * tv_price：订单金额
     */

    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_pay_type)
    public TextView mTv_pay_type;
    @BindView(R.id.tv_order_num)
    public TextView mTv_order_num;
    @BindView(R.id.tv_time)
    public TextView mTv_time;
    @BindView(R.id.tv_service)
    public TextView mTv_service;
    @BindView(R.id.tv_term)
    public TextView mTv_term;
    @BindView(R.id.tv_start_time)
    public TextView mTv_start_time;
    @BindView(R.id.tv_store_name)
    public TextView mTv_store_name;
    @BindView(R.id.tv_price)
    public TextView mTv_price;
    @BindView(R.id.btn_home)
    public Button mBtn_home;

    @BindView(R.id.ll_success)
    public LinearLayout mLl_success;
    @BindView(R.id.ll_faild)
    public LinearLayout mLl__faild;

    /**
     * Set only by the two bind methods. It stays false until a reply is bound, so pressing back
     * earlier just finishes the screen.
     */
    private boolean isSuccess;
    private boolean isVipMode;//是否来自专属会员权益

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result_succ;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("订购详情");

    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mBtn_home.setOnClickListener(this);

    }

    /**
     * Without extras isVipMode stays false, and the order-info request is sent with the stored
     * "payment_id".
     */
    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            isVipMode = intent.getExtras().getBoolean("vip_to_result",false);
        }
        if(isVipMode){
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_level&op=get_level_info",QueryBuilder.getInstance().buildKeyOnlyC(PrefManager.getInstance().getStringOrNull("key")),this);
        }else {
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_level&op=order_info",QueryBuilder.getInstance().buildOrderIdKey(PrefManager.getInstance().getStringOrNull("payment_id"),PrefManager.getInstance().getStringOrNull("key")),this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                // On success, the "is_from_where" preference picks the screen: "home" and "store"
                // open their activities, "with" does nothing, and any other value, null included,
                // opens VipDetailsActivity. On failure the screen simply finishes.
                if(isSuccess){
                    String from = PrefManager.getInstance().getStringOrNull("is_from_where");
                    if("home".equals(from)){//来自首页
                        openActivity(MainActivity.class,true);
                    }else if("store".equals(from)){
                        openActivity(StoreActivity.class,true);
                    }else if("with".equals(from)){
                    }else{
                        openActivity(VipDetailsActivity.class,true);
                    }
                }else{
                    finish();
                }
                break;
            case R.id.btn_home:
                openActivity(MainActivity.class,true);
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // A null reply is ignored. onFailure is empty too, so the views keep their layout defaults
        // when a request fails.
        if (result == null) {
            return;
        }
        if(url == "https://www.shop.example/appv2.2/index.php?act=member_level&op=order_info"){
            LogUtils.log("支付结果" + result);
            // Only a reply whose entity reports isSucc is bound; any other reply leaves the screen
            // unchanged.
            PaymentResultEntity paymentResultEntity = JsonUtils.fromJson(result, PaymentResultEntity.class);
            if (paymentResultEntity.isSucc()) {
                bindPaymentResult(paymentResultEntity);
            }
        }
      if(url == "https://www.shop.example/appv2.2/index.php?act=member_level&op=get_level_info"){
          LogUtils.log("获取会员特权信息" + result);
          VipPrivilegeEntity entity = JsonUtils.fromJson(result, VipPrivilegeEntity.class);
          if(entity.isSucc()){
              bindVipLevel(entity.getDatas().getMy_level());
          }
        }

    }

    @Override
    public void onFailure(String url, String msg) {

    }
    //VIP联盟中的支付结果
    private void bindVipLevel(VipPrivilegeEntity.DatasEntity.My_levelEntity datas){
        /**判断改变布局样式*/
        if ("1".equals(datas.getJoinin_state())) {
            isSuccess = true;
            mLl_success.setVisibility(View.VISIBLE);
            mLl__faild.setVisibility(View.GONE);
        } else {
            isSuccess = false;
            mLl_success.setVisibility(View.GONE);
            mLl__faild.setVisibility(View.VISIBLE);
        }
        mTv_pay_type.setText(datas.getOrder_info().getPayment_type());
        mTv_order_num.setText(datas.getOrder_info().getPay_sn());
        String creare = datas.getOrder_info().getCreate_time();
        if(creare!= null){
            // The server time is in seconds and is multiplied by 1000 for milliseconds, so 60
            // becomes 60000. A non-numeric value makes parseLong throw NumberFormatException.
            String time = TimeUtil.formatTime(Long.parseLong(creare) * 1000,"yyyy-MM-dd HH:mm");
            mTv_time.setText(time);
        }else{
            mTv_time.setText("");
        }
        String idLevel = datas.getOrder_info().getLevel_id();
        String level = "";
        // Level ids "1", "2" and "3" map to the bronze, silver and gold partner labels. Any other
        // id, null included, shows the platinum label.
        if ("1".equals(idLevel)) {
            level = "铜牌合伙人";
        } else if ("2".equals(idLevel)) {
            level = "银牌合伙人";
        } else if ("3".equals(idLevel)) {
            level = "金牌合伙人";
        } else {
            level = "白金合伙人";
        }
        mTv_service.setText(level);
        mTv_term.setText(datas.getOrder_info().getLife_time_t());
        String index = datas.getOrder_info().getStart_time_t();
        mTv_start_time.setText(index);
        mTv_store_name.setText(datas.getOrder_info().getWk_store_name());
        mTv_price.setText(datas.getOrder_info().getOrder_amount());
    }

    /**
     * Status "1" marks success and saves joinin_state "1" and the level id through PrefManager.
     * Any other status shows the failure layout without touching the stored values.
     */
    private void bindPaymentResult(PaymentResultEntity pay) {
        /**判断改变布局样式*/
        if ("1".equals(pay.getDatas().getStatus())) {
            isSuccess = true;
            PrefManager.getInstance().putString("joinin_state", "1");//改变当前会员支付状态
            mLl_success.setVisibility(View.VISIBLE);
            mLl__faild.setVisibility(View.GONE);

           PrefManager.getInstance().putString("current_level", pay.getDatas().getLevel_id());//保存会员等级

        } else {
            isSuccess = false;
            mLl_success.setVisibility(View.GONE);
            mLl__faild.setVisibility(View.VISIBLE);
        }

        /**显示下单信息*/
        String pay_type = pay.getDatas().getPayment_type();
        // The payment type falls back in order: the server value, then the stored "payment_type",
        // then "未支付" when both are empty.
        if(TextUtils.isEmpty(pay_type)){
          if(TextUtils.isEmpty(PrefManager.getInstance().getStringOrNull("payment_type"))){
              mTv_pay_type.setText("未支付");
          }else{
              String pay_type_sp = PrefManager.getInstance().getStringOrNull("payment_type");
              mTv_pay_type.setText(pay_type_sp);
          }
        }else{
            mTv_pay_type.setText(pay_type);
        }
        mTv_order_num.setText(pay.getDatas().getOrder_sn());
        String ceare = pay.getDatas().getCreate_time();
        if(ceare!= null){
            String time = TimeUtil.formatTime(Long.parseLong(ceare) * 1000,"yyyy-MM-dd HH:mm");
            mTv_time.setText(time);
        }else{
            mTv_time.setText("");
        }
        mTv_service.setText(pay.getDatas().getLevel_name());
        mTv_term.setText(pay.getDatas().getLife_time_t());
        String payment_time = pay.getDatas().getPayment_time();
        // The start time shown is the payment time, converted from seconds like the create time. A
        // null value shows "未生效".
        if(payment_time != null){
            String time = TimeUtil.formatTime(Long.parseLong(payment_time) * 1000,"yyyy-MM-dd HH:mm");
            mTv_start_time.setText(time);
        }else{
            mTv_start_time.setText("未生效");
        }
        mTv_store_name.setText(pay.getDatas().getWk_store_name());
        mTv_price.setText(pay.getDatas().getOrder_amount());
    }


}
