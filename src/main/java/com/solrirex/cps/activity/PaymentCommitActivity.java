/*
 * Shows a partner-membership order passed in through intent extras and lets the user pay for it.
 * handleIntent fills the summary views and keeps the order's pay serial number, while the radio
 * group (defaulted to WeChat in initEvents) records the chosen method. Tapping pay posts the user
 * key and pay serial to the payment endpoint, and onSuccess copies the returned fields into a
 * WeChat PayReq. Before sending the request, startWeixinPay stores the order id, payment type and
 * origin in preferences. Payment result codes arrive through the event bus tag "payResult" and are
 * logged as analytics events.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.GetOrderNumEntity;
import com.solrirex.cps.bean.OrderValuesEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ConfirmDialog;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.NestRadioGroup;
import com.solrirex.cps.widget.ResultDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the click listener for the back button, the pay button and both payment rows, and as
 * the HTTP callback for the payment request.
 */
public class PaymentCommitActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.btn_pay)
    public Button mBtn_pay;
    @BindView(R.id.tv_title)
    public TextView mTv_title;

    @BindView(R.id.tv_type)
    public TextView mTv_type;
    @BindView(R.id.tv_long)
    public TextView mTv_long;
    @BindView(R.id.tv_time)
    public TextView mTv_time;
    @BindView(R.id.tv_name)
    public TextView mTv_name;
    @BindView(R.id.tv_price)
    public TextView mTv_price;
    @BindView(R.id.tv_all)
    public TextView mTv_all;
    @BindView(R.id.tv_mobile)
    public TextView mTv_mobile;
    @BindView(R.id.rg_payment)
    public NestRadioGroup mRg_payment;
    @BindView(R.id.rb_alipay)
    public RadioButton mRb_alipay;
    @BindView(R.id.rb_weixin)
    public RadioButton mRb_weixin;
    @BindView(R.id.ll_alipay)
    public LinearLayout mLl_alipay;
    @BindView(R.id.ll_weixin)
    public LinearLayout mLl_weixin;
    @BindView(R.id.ll_call_tell)
    public LinearLayout mLl_call;
    @BindView(R.id.rv_update_details)
    public RelativeLayout mRv_update_details;
    @BindView(R.id.tv_update_details)
    public TextView mTv_update_details;

    /**
     * Written by setPayType from the checked radio id; the pay button reads the radio buttons'
     * checked state directly rather than this field.
     */
    private String payType;
    /**
     * Loaded in initViews, falling back to a fixed number when no "custom_service_phone"
     * preference is stored; shown in the footer and dialled by callPhone.
     */
    private String servicePhone;
    /**
     * Order summary deserialized from the "order_num_info" extra; it supplies the displayed
     * fields, the pay serial and the order id saved before payment.
     */
    private GetOrderNumEntity.DatasEntity orderNumInfo;
    private String orderType;
    private String fromWhere;
    private String paySn;
    /**
     * Becomes true once the WeChat request is sent and is cleared again in both onResume and
     * onStop.
     */
    private boolean isPaying;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_commit;
    }

    @Override
    protected void initViews() {
        servicePhone = PrefManager.getInstance().getString("custom_service_phone", "400-000-0000");
        mTv_mobile.setText("如有疑问，请咨询：" + servicePhone);
        mTv_title.setText("申请合伙人");
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mBtn_pay.setOnClickListener(this);
        mLl_alipay.setOnClickListener(this);
        mLl_weixin.setOnClickListener(this);

        // The listener is registered before check(...) below, so the default selection also runs
        // setPayType and payType starts as "weixin".
        mRg_payment.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                setPayType(checkedId);
            }
        });
        mRg_payment.check(R.id.rb_weixin);

        // The service row builds a confirmation dialog whose OK button opens the dialer; the
        // dialog is dismissed whether or not dialling succeeds.
        mLl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (servicePhone != null) {
                    ConfirmDialog dialog = new ConfirmDialog(PaymentCommitActivity.this);
                    dialog.setMessage("拨打号码：" + servicePhone);
                    dialog.setOkButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An exception from starting the dial activity is turned into a toast
                            // instead of crashing the page.
                            try {
                                callPhone();
                            } catch (Exception e) {
                                showToast("请确认您是否允许调用拨打电话功能");
                            }
                            dialog.dismiss();
                        }
                    });
                    // This analytics event is recorded when the dialog is set up, not when the
                    // number is dialled.
                    TCAgent.onEvent(PaymentCommitActivity.this, "合伙人支付页丨拨打客服电话");

                }
            }
        });
    }

    /**
     * All text views are filled from the extras and the order entity; the price-tip row is made
     * visible only when the tip is non-null and non-empty.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            orderNumInfo = (GetOrderNumEntity.DatasEntity) intent.getExtras().getSerializable("order_num_info");
            fromWhere = intent.getExtras().getString("is_from_where");
            orderType = intent.getExtras().getString("order_type");
            mTv_type.setText(orderType);
            mTv_long.setText(orderNumInfo.getLife_time_t());
            mTv_time.setText(orderNumInfo.getStart_time_t());
            mTv_price.setText(orderNumInfo.getLevel_price());
            mTv_all.setText(orderNumInfo.getOrder_amount());
            mTv_name.setText(intent.getExtras().getString("store_name"));
            if (orderNumInfo.getPrice_tip() != null && !"".equals(orderNumInfo.getPrice_tip())) {
                mRv_update_details.setVisibility(View.VISIBLE);
                mTv_update_details.setText(orderNumInfo.getPrice_tip());
            }
            // Kept for the payment request; it is the only order value that request sends besides
            // the user key.
            paySn = orderNumInfo.getPay_sn();
        }
    }

    /**
     * Maps a radio id to a payment type string; any other id leaves payType unchanged.
     */
    private void setPayType(int checkedId) {
        switch (checkedId) {
            case R.id.rb_alipay:
                payType = "aplipay";
                break;
            case R.id.rb_weixin:
                payType = "weixin";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping anywhere on a payment row checks that row's radio button, which then runs
        // setPayType through the group listener.
        switch (v.getId()) {
            case R.id.ll_weixin:
                mRg_payment.check(R.id.rb_weixin);
                break;
            case R.id.ll_alipay:
                mRg_payment.check(R.id.rb_alipay);
                break;
            case R.id.button_back:
                finish();
                TCAgent.onEvent(this, "合伙人支付页丨取消合伙人支付-返回");
                break;
            case R.id.btn_pay:
                // When neither option is checked, only a toast is shown and no request is sent.
                if (!mRb_alipay.isChecked() && !mRb_weixin.isChecked()) {
                    showToast("请选择支付方式");
                } else {
                    // The WeChat path posts the stored user key (null when none is saved) and
                    // paySn as a form; the reply comes back to onSuccess because this activity is
                    // passed as the callback.
                    if (mRb_weixin.isChecked()) {
                        HttpUtil.postForm("https://www.store.example/appv2.2/index.php?act=member_level_payment&op=wx_app_pay&payment_code=wxpay_native",
                                QueryBuilder.getInstance().buildKeyPaySnAndroid(PrefManager.getInstance().getStringOrNull("key"), paySn), this);
                    }
                    if (mRb_alipay.isChecked()) {
                        showToast("功能未实现");
                    }
                }
                // Logged on every pay tap, including taps that only produce a toast.
                TCAgent.onEvent(PaymentCommitActivity.this, "合伙人支付页丨按钮-确认订购");
                break;
        }
    }

    /**
     * Handles a reply only when the body is non-null and the URL matches the WeChat payment
     * request. A successful entity passes its datas to startWeixinPay; otherwise the error text
     * carried inside datas is shown.
     */
    @Override
    public void onSuccess(String url, String body) {
        if (body != null) {
            if (url == "https://www.store.example/appv2.2/index.php?act=member_level_payment&op=wx_app_pay&payment_code=wxpay_native") {
                LogUtils.print("获取支付信息" + body);
                OrderValuesEntity entity = JsonUtils.fromJson(body, OrderValuesEntity.class);
                if (entity.isSucc()) {
                    startWeixinPay(entity.getDatas());
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
        }
    }

    @Override
    public void onFailure(String url, String body) {

    }

    /**
     * Saves the order id, the type "weixin" and the origin to preferences before the payment app
     * takes over. It then copies each signed field from the server reply one-to-one into a PayReq,
     * sends it through the WeChat API, and marks isPaying.
     */
    private void startWeixinPay(OrderValuesEntity.DatasEntity datas) {
        PrefManager.getInstance().putString("payment_id", orderNumInfo.getOrder_id());
        PrefManager.getInstance().putString("payment_type", "weixin");
        PrefManager.getInstance().putString("is_from_where", fromWhere);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = datas.getAppid();
        request.partnerId = datas.getPartnerid();
        request.prepayId = datas.getPrepayid();
        request.packageValue = datas.getPackageX();
        request.nonceStr = datas.getNoncestr();
        request.timeStamp = datas.getTimestamp();
        request.sign = datas.getSign();
        api.sendReq(request);
        isPaying = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isPaying) {
            isPaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaying = false;
    }

    /**
     * Builds a result dialog whose OK button opens PayResultSuccActivity and dismisses the dialog.
     * Codes "0", "-1" and "-2" are logged as success, failure and cancel events, and any other
     * code logs nothing.
     */
    @Subscriber(tag = "payResult")
    public void payResult(String result) {
        final ResultDialog dialog = new ResultDialog(PaymentCommitActivity.this);
        dialog.setOkButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(PayResultSuccActivity.class, true);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        switch (result) {
            case "0":
                TCAgent.onEvent(PaymentCommitActivity.this, "合伙人支付丨支付成功");
                break;
            case "-1":
                TCAgent.onEvent(PaymentCommitActivity.this, "合伙人支付丨支付失败");
                break;
            case "-2":
                TCAgent.onEvent(PaymentCommitActivity.this, "合伙人支付丨支付取消");
                break;
        }
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
        // the null check repeats the caller's guard.
        if (servicePhone != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + servicePhone);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
