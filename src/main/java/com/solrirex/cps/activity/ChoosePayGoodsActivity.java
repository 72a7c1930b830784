/*
 * Lets the user pay an order with weixin, Alipay, the wallet balance, or the wallet mixed with one
 * of these, and keeps the amount still due on screen. handleIntent reads the order data and shows
 * order minus deduction. loadMemberInfo's reply then sets balance, needOnlinePay and the wallet
 * row's handler. The check boxes recalculate the amount through calculateOrderAmount. The pay
 * button calls payByWechat or payByAlipay with a wallet flag and amount, and PayWebViewClient
 * carries out the payment. Both completion paths show the finish dialog with the commission and
 * coupon reported through OrderJsInterface.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.MemberUserInfoEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.widget.LogUtils;

import java.math.BigDecimal;

import org.simple.eventbus.Subscriber;

public class ChoosePayGoodsActivity extends BaseActivity {

    @BindView(R.id.head_title)
    public RelativeLayout mHead_title;
    @BindView(R.id.tv_title)
    public TextView mTv_title;

    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.tv_back)
    public TextView mTv_back;
    @BindView(R.id.button_back)
    public FrameLayout mButton_back;



    @BindView(R.id.tv_text)
    public TextView mTv_text;
    @BindView(R.id.tv_order_amount)
    public TextView mTv_order_amount;

    @BindView(R.id.rv_weixin)
    public RelativeLayout mRv_weixin;
    @BindView(R.id.rv_alipay)
    public RelativeLayout mRv_alipay;

    @BindView(R.id.rv_balance)
    public RelativeLayout mRv_balance;
    @BindView(R.id.cb_balance)
    public CheckBox mCb_balance;
    @BindView(R.id.cb_weixin)
    public CheckBox mCb_weixin;
    @BindView(R.id.cb_alipay)
    public CheckBox mCb_alipay;

    @BindView(R.id.tv_balance)
    public TextView mTv_balance;
    @BindView(R.id.btn_pay)
    public TextView mBtn_pay;

    @BindView(R.id.rv_deduction)
    public View mRv_deduction;
    @BindView(R.id.tv_deduction)
    public TextView mTv_deduction;


    /**
     * Payment serial number from the pay_sn extra, passed to every payment request.
     */
    private String paySn;
    /**
     * Order total and deduction amount as decimal text from the extras. Both are parsed again on
     * each calculateOrderAmount call.
     */
    private String orderAmount;
    private String pdAmount;
    /**
     * Texts reported by the payment page through OrderJsInterface and shown by the finish dialog.
     * They stay null if the page never reports them.
     */
    private String commission;
    private String fanCoupon;
    /**
     * The deduction parsed in handleIntent; a value above 0 there swaps the wallet row for the
     * deduction row.
     */
    private BigDecimal pdAmountValue;

    /**
     * 是否需要支付在线支付的金额（钱包余额 不足以支付 时间，返回true; 钱包余额 足够时，返回false)
     */
    private boolean needOnlinePay = true;

     //可提现余额
    private String  balance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pay_goods_old;
    }

    @Override
    protected void initViews() {
        //设置状态栏颜色
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gray_light));
        mHead_title.setBackgroundColor(ContextCompat.getColor(this, R.color.white_light));
        mTv_title.setText("选择支付方式");
        //设置标题字体颜色
        mTv_title.setTextColor(ContextCompat.getColor(this, R.color.default_text_black));
        //设置返回键图标为黑色
        mIv_back.setImageResource(R.drawable.icon_back_black);
        mIv_back.setVisibility(View.VISIBLE);
        //设置返回按钮字体颜色
        mTv_back.setTextColor(ContextCompat.getColor(this, R.color.default_text_black));
        mTv_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {

        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // While balance is still null, this call disables the wallet row. handleMemberInfo calls
        // it again once a usable balance has loaded, which is where the row's click handler gets
        // installed.
        setBalanceEnabled(balance);

        mRv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = mCb_weixin.isChecked();
                // Tapping an already selected method does nothing, so a method cannot be
                // deselected by tapping it. Otherwise both methods are cleared, and the wallet too
                // when it alone covers the order. Then weixin is checked and the amount due is
                // recalculated.
                if (isChecked) {
                    //什么都不用做，已经是选中状态
                } else {
                    //更新支付方式的选中状态
                    uncheckPayMethods(needOnlinePay);
                    mCb_weixin.setChecked(!isChecked);
                    //计算订单总金额
                    BigDecimal amount = calculateOrderAmount(mCb_balance.isChecked(), balance, orderAmount, pdAmount);
                    //重新显示
                    if (amount != null)
                        mTv_order_amount.setText(amount + "");
                }
            }
        });
        mRv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = mCb_alipay.isChecked();
                // Same rules as the weixin row, applied to the Alipay box.
                if (isChecked) {
                    //什么都不用做，已经是选中状态
                } else {
                    //更新支付方式的选中状态
                    uncheckPayMethods(needOnlinePay);
                    mCb_alipay.setChecked(!isChecked);
                    //计算订单总金额
                    BigDecimal amount = calculateOrderAmount(mCb_balance.isChecked(), balance, orderAmount, pdAmount);
                    //重新显示
                    if (amount != null)
                        mTv_order_amount.setText(amount + "");

                }
            }
        });

        mBtn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Four cases. If the wallet falls short and is ticked, the chosen method pays
                // jointly with the whole balance (flag 1). If the wallet falls short and is
                // unticked, the chosen method pays alone (flag 0, amount 0). If the wallet covers
                // the order and is ticked, it pays the full orderAmount. If it covers the order
                // and is unticked, the chosen method pays alone. With no method ticked, a toast
                // asks the user to choose.
                if (needOnlinePay ) {
                    //余额不足，需要在线支付
                    if (mCb_balance.isChecked()) {
                        //先判断是选择了微信还是支付宝，再判断钱包支付
                        if (mCb_weixin.isChecked()) {
                            //用戶选择的是微信支付，需要在线支付和钱包支付混合支付
                            payByWechat("1",balance);
                        } else if (mCb_alipay.isChecked()) {
                            payByAlipay("1",balance);
                        } else {
                            showToast("请选择支付方式！");
                        }

                    } else {
                        if (mCb_weixin.isChecked()) {
                            //用戶选择的是微信支付，需要在线支付，不用钱包支付
                            payByWechat("0","0");
                        } else if (mCb_alipay.isChecked()) {
                            payByAlipay("0","0");
                        } else {
                            showToast("请选择支付方式！");
                        }
                    }
                } else {
                    if(mCb_balance.isChecked()){
                        // The wallet covers everything here, so orderAmount is sent as the wallet
                        // amount with flag 1, using payByWechat's request.
                        payByWechat("1",orderAmount);
                    } else if (mCb_weixin.isChecked()) {
                        //用戶选择的是微信支付，需要在线支付，不用钱包支付
                        payByWechat("0","0");
                    } else if (mCb_alipay.isChecked()) {
                        payByAlipay("0","0");
                    } else {
                        showToast("请选择支付方式！");
                    }

                }
            }
        });

        //初始化，选中微信支付
        mCb_weixin.setChecked(true);
    }

    @Override
    protected void handleIntent(Intent intent) {
        //外部通过bundle传递过来的参数
        if (intent != null && intent.getExtras() != null) {
            // A missing extra leaves the field null.
            paySn = intent.getExtras().getString("pay_sn");
            orderAmount = intent.getExtras().getString("order_amount");
            pdAmount = intent.getExtras().getString("pd_amount");
            // Worked case: order_amount 100 and pd_amount 20 show 80 as the amount due, and
            // because 20 is above 0, the wallet row is hidden and the deduction row shows 20. If
            // either string fails to parse, result stays null and the label reads null.
            BigDecimal orderAmountValue = null;
            BigDecimal result = null;
            try{
                orderAmountValue = new BigDecimal(orderAmount);
                pdAmountValue = new BigDecimal(pdAmount);
                result = orderAmountValue.subtract(pdAmountValue);
                if(pdAmountValue.doubleValue() > 0){
                    //隐藏钱包支付选择
                    mRv_balance.setVisibility(View.GONE);
                    //显示<红包抵扣>
                    mRv_deduction.setVisibility(View.VISIBLE);
                    if (pdAmount != null) mTv_deduction.setText("" + pdAmount);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            // The amount is shown even when parsing failed, using whatever result holds.
            mTv_order_amount.setText(result + "");
        }

        //加载会员信息
        loadMemberInfo();
    }

    /**
     * 微信支付宝混合支付wap版本，需要参与余额支付
     * @param pdPay 是否使用钱包支付
     * @param balance 钱包支付金额
     */
    public void payByWechat(String pdPay, String balance) {
        // pay_method names both the server operation, through the &op= prefix below, and the
        // payment method inside the query.
        String pay_method = "wxpay_native";

        // buildPayDeposit combines the login key, paySn, method, wallet flag and wallet amount
        // into query text.
        String param = QueryBuilder.getInstance().buildPayDeposit(PrefManager.getInstance().getStringOrNull("key"), paySn,pay_method,pdPay,balance);

        // The query is appended to the member_payment address, so it begins with & to follow the
        // act parameter already there.
        param = "&op=" + pay_method + "&" + param;

        String payUrl = "https://www.shop.example/mobile/index.php?act=member_payment" + param;
        // Created on the application context and never added to a layout. It serves only as the
        // target for the client and the two script bridges.
        final WebView webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadData(payUrl, "text/html", "utf-8");

        //添加  微信支付接口
        JavaScriptinterface jsinterface = new JavaScriptinterface(this);
        // The page's scripts reach the app through these object names. wxpay_native goes to
        // JavaScriptinterface, and order_js reports commission and coupon.
        webView.addJavascriptInterface(jsinterface, "wxpay_native");
        webView.addJavascriptInterface(new OrderJsInterface(), "order_js");

        PayWebViewClient payWebViewClient = new PayWebViewClient();
        webView.setWebViewClient(payWebViewClient);
        // The client's routing is called directly with the address, so the Alipay check or page
        // opening starts at once instead of waiting for a navigation.
        payWebViewClient.shouldOverrideUrlLoading(webView, payUrl);

    }

    /**
     * Routes a payment address. An address the Alipay SDK can turn into order info is paid through
     * the SDK; any other address is opened as a page. It returns true for every address it
     * handles.
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String payUrl) {
            //用于支付宝支付
            final PayTask payTask = new PayTask(ChoosePayGoodsActivity.this);
            // fetchOrderInfoFromH5PayUrl gives empty text for an address that is not an Alipay H5
            // payment address, which selects the else branch.
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(payUrl);

            if (!TextUtils.isEmpty(orderInfo)) {
                // h5Pay blocks until the payment screen closes, so it runs on a new thread. Work
                // on the WebView and the dialog is posted back to the main thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        final H5PayResultModel payResultModel = payTask.h5Pay(orderInfo, true);
                        String code = payResultModel.getResultCode();
                        // With an empty result code, nothing further happens: no page callback and
                        // no dialog.
                        if (!TextUtils.isEmpty(code)) {
                            LogUtils.log("" + payResultModel.getResultCode());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //调用JS接口方法，来关闭订单支付页面
                                    view.loadUrl("javascript:alipay_call_back()");
                                    finishPayment();
                                }
                            });
                        }
                    }
                };
                Thread thread = new Thread(runnable);
                thread.start();
            } else {
                LogUtils.log("pay_url: = "+payUrl);
                // Addresses carrying pd_pay=1 open in a separate WebActivity with an empty title
                // and can_goback false. Other addresses load into this off-screen view.
                if (payUrl.contains("pd_pay=1")) {
                    //在网页页面中打开支付地址
                    Bundle b = new Bundle();
                    b.putString("web_url", payUrl);
                    b.putString("web_title", "");
                    b.putBoolean("can_goback", false);
                    openActivity(WebActivity.class, true, b);
                }else {
                    view.loadUrl(payUrl);
                }
            }
            return true;
        }
    }

    /**
     * 支付宝支付 wap版本
     * @param pdPay 是否使用钱包支付
     * @param balance 钱包支付金额
     */
    public void payByAlipay(String pdPay,String balance) {
        // Unlike payByWechat, the operation is pay_new and the method name is alipay. The client
        // is set before loading, and the same two bridges are added.
        String pay_method = "alipay";

        String param = QueryBuilder.getInstance().buildPayDeposit(PrefManager.getInstance().getStringOrNull("key"),paySn, pay_method,pdPay,balance);

        param = "&op=pay_new&" + param;
        String payUrl = "https://www.shop.example/mobile/index.php?act=member_payment" + param;

        WebView webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        PayWebViewClient payWebViewClient = new PayWebViewClient();
        webView.setWebViewClient(payWebViewClient);
        webView.loadData(payUrl, "text/html", "utf-8");
        //添加  微信支付接口
        JavaScriptinterface jsinterface = new JavaScriptinterface(this);
        webView.addJavascriptInterface(jsinterface, "wxpay_native");
        webView.addJavascriptInterface(new OrderJsInterface(), "order_js");

        // As in payByWechat, the routing is started directly with the address.
        payWebViewClient.shouldOverrideUrlLoading(webView, payUrl);
    }

    /**
     * Registered as order_js. Android calls these methods on the WebView's script thread, not the
     * main thread; they only store the reported texts for the finish dialog.
     */
    public class OrderJsInterface {

        @JavascriptInterface
        public void order_commision(String commisionStr) {
            LogUtils.log("JSOrder：", "order_commision  " + commisionStr);
            // Overwrites any earlier value; the dialog shows whatever arrived last.
            commission = commisionStr;
        }

        @JavascriptInterface
        public void order_fan_coupon(String coupon) {
            LogUtils.log("JSOrder：", "  order_fan_coupon  " + coupon);
            fanCoupon = coupon;
        }

    }

    /**
     * Receives EventBus posts tagged payResult. The message text is ignored, and the same dialog
     * as in finishPayment opens with the latest commission and coupon.
     */
    @Subscriber(tag = "payResult")
    public void payResult(String msg) {
        CommonUtils.showPayFinishDialog(ChoosePayGoodsActivity.this, commission, fanCoupon);
    }

    public void finishPayment() {
        // Called from the Alipay path on the main thread after a non-empty result code.
        CommonUtils.showPayFinishDialog(ChoosePayGoodsActivity.this, commission, fanCoupon);
    }

    /**
     * 取消微信和支付宝的选中状态；不需要在线支付时，同时取消钱包支付的选中状态
     */
    private void uncheckPayMethods(boolean needOnlinePay) {
        // needOnlinePay false means the wallet alone covers the order, so choosing any other
        // option clears the wallet as well, and the choices become mutually exclusive.
        if (needOnlinePay) {
            mCb_weixin.setChecked(false);
            mCb_alipay.setChecked(false);
        } else {
            mCb_balance.setChecked(false);
            mCb_weixin.setChecked(false);
            mCb_alipay.setChecked(false);
        }

    }


    /**
     * 加载个人信息
     */
    private void loadMemberInfo() {
        String key = PrefManager.getInstance().getStringOrNull("key");
        String url ="";
        // The request sends the login key with client type android.
        String query = QueryBuilder.getInstance().buildKeyClientType(key, "android");
        HttpUtil.postForm(url, query,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {

                        LogUtils.log("" + response);

                        // The raw reply, possibly null, is handed on unchanged.
                        handleMemberInfo(response);
                    }


                    @Override
                    public void onFailure(String url, String msg) {
                    }
                });
    }

    private void handleMemberInfo(String response) {
        // A null reply is skipped without any message.
        if (response != null) {
            //先校验返回内容是否为合法的JSON
            try{
                // This parse only checks that the reply is JSON syntax, so malformed text gets its
                // own toast before mapping is tried.
                new JsonParser().parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("服务器开小差了，请稍后重试");
                return;
            }
            MemberUserInfoEntity userInfoEntity = null;
            try {
                userInfoEntity = JsonUtils.fromJson(response, MemberUserInfoEntity.class);
                // initEmptyStrings is inside the same try block, so a failure there also ends with
                // the retry toast and no balance update.
                CommonUtils.initEmptyStrings(userInfoEntity);
            } catch (Exception e) {
                showToast("服务器开小差了，请稍后重试！");
                e.printStackTrace();
                return;
            }
            // balance is read only on a true succ flag; an error reply toasts and returns before
            // the wallet is touched.
            if(userInfoEntity.isSucc()){
                //可提现余额
                balance = userInfoEntity.getDatas().getAccount_info().getCan_tixian();
            }else {
                //显示服务器错误消息
                showToast(userInfoEntity.getDatas().getError());
                return;
            }
            //可提现余额
            if (balance != null && !"".equals(balance) && !"null".equals(balance)) {
                // Reached only when balance is non-null, non-empty and not the literal text null.
                // needOnlinePay and the wallet row are then updated to match it.
                mTv_balance.setText("账户余额（可用余额 ¥ " + balance + "");
                //根据余额，更新是否需要在线支付金额的标识
                updateNeedOnlinePay(balance, orderAmount);
                //设置余额可用
                setBalanceEnabled(balance);
            }


        }

    }

    /**
     * 根据(订单金额-余额)更新是否需要在线支付，返回【true 余额不足，需要在线支付；false 余额足够】
     */
    private boolean updateNeedOnlinePay(String balance, String orderAmount) {
        // Worked case: order 100 and balance 50 give 50, which is above 0, so online payment is
        // needed. Balances of 100 or 120 give 0 or -20, so the wallet suffices. If either string
        // fails to parse, the previous flag is kept and returned.
        BigDecimal result = null;
        try {
            BigDecimal balanceValue = new BigDecimal(balance);
            BigDecimal orderAmountValue = new BigDecimal(orderAmount);
            result = orderAmountValue.subtract(balanceValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.doubleValue() > 0) {
                needOnlinePay = true;
            } else {
                needOnlinePay = false;
            }
        }
        return needOnlinePay;
    }



    /**
     *
     * @param isUseBalance 是否使用钱包支付
     * @param balance 可提现余额
     * @return 计算出的金额
     */
    private BigDecimal calculateOrderAmount(boolean isUseBalance, String balance, String orderAmount, String pdAmount) {
        // Worked case with order 100 and deduction 20. Using the wallet with balance 50, the
        // amount due is 80 - 50 = 30; with balance 90 it is 0. Without the wallet it is 80. A
        // deduction larger than the order gives 0 in both branches. A parse failure returns null,
        // and the callers then leave the label unchanged.
        BigDecimal orderMoney = null;
        BigDecimal result = null;
       //是否使用钱包支付？仅当使用时才计算
        if(isUseBalance){
            try {
                //订单金额
                 orderMoney = new BigDecimal(orderAmount);
                 //可提现余额
                BigDecimal bigDecimalBalance = new BigDecimal(balance);
                //减去 红包抵扣金额
                BigDecimal bigDecimalPdAmount = new BigDecimal(pdAmount);

                result = orderMoney.subtract(bigDecimalPdAmount);

                // An amount that is exactly zero after the deduction is returned as is, without
                // looking at the balance.
                if(result.doubleValue() == 0){
                    return result;
                }else if(result.doubleValue() > 0){
                    //订单金额（减去红包抵扣后）大于可提现余额，需要线上支付一部份
                    if(result.doubleValue() > bigDecimalBalance.doubleValue()){
                        result = result.subtract(bigDecimalBalance);
                        return result;
                    }else {
                        return new BigDecimal(0);
                    }

                }else {
                    //负数直接返回0
                    return  new BigDecimal(0);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else {
            //没使用钱包支付，只需要减去红包抵扣金额
            try{
                // Only the deduction is subtracted here; the balance is parsed in this branch but
                // not used.
                result = new BigDecimal(orderAmount);
                BigDecimal bigDecimalPdAmount = new BigDecimal(pdAmount);
                result = result.subtract(bigDecimalPdAmount);
                if(result.doubleValue() >= 0){
                    return result;
                }else {
                    return new BigDecimal(0);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 设置用户是否能选择钱包付款或者禁用
     * @param balance 用户钱包余额
     *
     */

    private void setBalanceEnabled(String balance) {
        // A null or zero balance disables the row. Non-numeric text makes the BigDecimal
        // constructor throw NumberFormatException, and that exception is not caught here.
        if (balance!=null && new BigDecimal(balance).doubleValue()!=0) {
            //启用钱包支付
            mRv_balance.setEnabled(true);
            // The click handler is set only here, so the wallet row only reacts after a non-zero
            // balance has loaded. The handler uses the balance passed to this call.
            mRv_balance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = mCb_balance.isChecked();

                    // When the wallet covers the order, a ticked wallet cannot be unticked, and
                    // ticking it clears both online methods. When it falls short, it toggles
                    // freely alongside the chosen method, and the amount due is recalculated
                    // either way.
                    if (!needOnlinePay) {
                        //余额足够时，已选中的钱包支付不能取消
                        if (isChecked) {
                            return;
                        }
                        uncheckPayMethods(needOnlinePay);
                    }
                    mCb_balance.setChecked(!isChecked);
                    //计算订单总金额
                    BigDecimal amount = calculateOrderAmount(mCb_balance.isChecked(), balance, orderAmount, pdAmount);
                    //重新显示
                    if (amount != null)
                        mTv_order_amount.setText(amount + "");
                }
            });
        } else {
            //钱包支付禁用
            mRv_balance.setEnabled(false);
        }
    }
}
