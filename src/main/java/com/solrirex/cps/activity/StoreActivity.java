/*
 * Shows a partner store's mobile web page in a WebView and connects it to native features: store
 * editing, sharing, WeChat account binding, H5 Alipay payment, image uploads and order lists.
 * Store data comes either from an intent extra or from the store-info request, and both paths fill
 * the share fields and load the store URL. PayWebViewClient intercepts every navigation and runs
 * H5 payments on a background thread. The JavaScript interfaces record the order commission and
 * coupon strings that the pay-finish dialog later shows. File inputs pass through
 * ChooserChromeClient, a source dialog and onActivityResult (request code 1 for camera, 2 for
 * gallery), and each path must answer the pending callback with a file or with null.
 */
package com.solrirex.cps.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.PartnerStoreInfoEntity;
import com.solrirex.cps.bean.WapDoodsEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.ShareHelper;
import com.mob.tools.utils.UIHandler;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;

import org.simple.eventbus.Subscriber;

public class StoreActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback {

    /**
     * Camera photos are written here, and onActivityResult rebuilds the same path from
     * photoFileName to find the captured file.
     */
    private static final String dcimPath = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Read from preferences in initViews; "wk" makes the edit button open StoreEditActivity_vk,
     * and any other value, including null, opens StoreEditActivity.
     */
    private String type;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.Tv_newsMsg)
    public TextView mTv_edit;
    @BindView(R.id.iv_share)
    public ImageView mIv_share;
    @BindView(R.id.tv_share)
    public TextView mTv_share;
    @BindView(R.id.wv_store_des)
    public WebView mWv_store;
    @BindView(R.id.tv_close)
    public TextView mTv_close;
    private PartnerStoreInfoEntity storeInfo;
    private String shareName;
    private String shareText;
    private String shareImg;
    private String copyText;
    private String wapUrl;
    private String shareUrl;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Holds the callback from onShowFileChooser until sendFileToWebView or resetUploadCallback
     * answers it once and sets it back to null.
     */
    private ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * Set by takePhoto to the current milliseconds plus ".png" before the camera is launched,
     * because the camera result does not carry the file name back.
     */
    private String photoFileName;
    /**
     * Strings the page pushes through OrderJsInterface; they go unchanged into the pay-finish
     * dialog and stay null if the page never sends them.
     */
    private String orderCommission;
    private String orderFanCoupon;
    /**
     * Set when the WebView is sent to a URL containing "act=member_payment"; the next back press
     * then jumps to the first history entry instead of one step, and clears the flag.
     */
    private boolean fromPayment = false;
    /**
     * Created on the UI thread, so the payment thread can post its failure toast through it.
     */
    Handler handler = new Handler();
    /**
     * Created lazily by showProgress and reused for every authorization.
     */
    ProgressDialog progressDialog = null; //微信授权加载对话框
    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initViews() {
        type = PrefManager.getInstance().getStringOrNull("type");
        mWv_store.getSettings().setJavaScriptEnabled(true);
        mWv_store.getSettings().setDefaultTextEncodingName("utf-8");
        // 设置加载进来的页面自适应手机屏幕
        mWv_store.getSettings().setLoadWithOverviewMode(true);
        mWv_store.getSettings().setUseWideViewPort(true);
        mWv_store.getSettings().setSupportZoom(false);
        mWv_store.getSettings().setBuiltInZoomControls(false);
        mWv_store.getSettings().setDomStorageEnabled(true);//设置适应Html5
        // LOAD_NO_CACHE makes every load of the store page go to the network.
        mWv_store.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mTv_edit.setText("编辑");
        mTv_edit.setVisibility(View.VISIBLE);
        mTv_share.setVisibility(View.VISIBLE);
        // Paired with onPageEnd in onDestroy, so the tracked page view covers the activity's whole
        // life.
        TCAgent.onPageStart(this, "店铺主页访问量");

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_edit.setOnClickListener(this);
        mTv_share.setOnClickListener(this);
        // Page scripts call these bridges by the names "wxpay_native", "order" and "order_js", so
        // renaming a bridge breaks the page's calls.
        mWv_store.addJavascriptInterface(new JavaScriptinterface(this), "wxpay_native");//店铺购买js交互
        mWv_store.addJavascriptInterface(new NativeOrderJsInterface(this), "order");//点击订单跳转原生
        mWv_store.addJavascriptInterface(new OrderJsInterface(), "order_js");//抽奖下单js回调
        mWv_store.setWebChromeClient(new ChooserChromeClient());
        // Because PayWebViewClient returns true for every URL, it alone decides what gets loaded.
        mWv_store.setWebViewClient(new PayWebViewClient());

        mTv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // The store entity arrives under the extra "store_des_datas".
            storeInfo = (PartnerStoreInfoEntity) intent.getExtras().get("store_des_datas");
        }
        // With the store info already in the extra, the page loads at once with "&paytype=android"
        // appended; without it, requestStoreInfo fills the same fields later in onSuccess and
        // loads wapUrl without that suffix.
        if (storeInfo != null && storeInfo.getDatas().getStore_info() != null) {
            shareName = storeInfo.getDatas().getStore_info().getShare_name();
            shareText = storeInfo.getDatas().getStore_info().getShare_text();
            shareImg = storeInfo.getDatas().getStore_info().getShare_img();
            copyText = storeInfo.getDatas().getStore_info().getCopy_text();
            mTv_title.setText(storeInfo.getDatas().getStore_info().getStore_name());
            wapUrl = storeInfo.getDatas().getStore_info().getWap_url();
            shareUrl = storeInfo.getDatas().getStore_info().getShare_url();
            Log.d("share_url = ", shareUrl);
            mWv_store.loadUrl(wapUrl + "&paytype=android");

        } else {
            requestStoreInfo();
        }
    }

    /**
     * Posts the saved "key" preference; HttpUtil hands this same URL back to onSuccess, where it
     * selects the store-info parsing branch.
     */
    public void requestStoreInfo() {//获取店铺信息
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_store&op=store_infos", QueryBuilder.getInstance().buildKeyOnlyF(PrefManager.getInstance().getStringOrNull("key")), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Tv_newsMsg://店铺编辑
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_store", true);
                if ("wk".equals(type)) {
                    openActivity(StoreEditActivity_vk.class, false, bundle, 0);
                } else {
                    openActivity(StoreEditActivity.class, false, bundle, 0);
                }
                break;
            case R.id.button_back:
                // Mirrors onKeyDown: the button first steps back through WebView history, and
                // finishes the activity only when no history remains.
                if (mWv_store.canGoBack()) {
                    if (fromPayment) {
                        fromPayment = false;// 跳回第一个页面
                        // The offset 1 - size reaches the first entry from the last one; for
                        // example, a history of 4 entries gives -3, which moves from index 3 to
                        // index 0.
                        mWv_store.goBackOrForward((1 - mWv_store.copyBackForwardList().getSize()));
                    } else {
                        mWv_store.goBack();
                    }
                    // The close button appears once the user has gone back inside the page, so
                    // they can leave without walking back through the rest of the history.
                    mTv_close.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_share://分享
                // The "Bind_phone_flag" preference picks the path: "bind" opens the share menu,
                // "weixin" opens phone binding, and "mobile" starts WeChat authorization. Any
                // other value does nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    ShareHelper shareHelper = new ShareHelper(this);
                    if(storeInfo!=null &&storeInfo.getDatas()!=null&&storeInfo.getDatas().getStore_info()!=null) {
                        shareHelper.showShareMenu(shareName, shareText, shareImg, shareUrl, copyText);
                        CouponHelper.getInstance().uploadShareStats(3, "0", "0", 0);
                    }else {
                        showToast("没有可分享的内容");
                    }
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intentBind = new Intent(this, BindPhoneActivity.class);
                    intentBind.putExtra("to_get_goods", true);
                    startActivity(intentBind);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showProgress(true);
                    // The result arrives through onComplete, onError or onCancel; the spinner is
                    // hidden by the "weixinstate" event.
                    CommonUtils.authorizeWeixin(this,new Wechat(this));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result whose request code is neither 1 nor 2 counts as a return from store
        // editing: the page reloads, the title takes the returned "store_name", and the store info
        // is fetched again.
        if (resultCode == RESULT_OK && requestCode != 1 && requestCode != 2) {
            if (mWv_store != null && wapUrl != null) {
                mWv_store.loadUrl(wapUrl);
            }
            if (data != null && data.getStringExtra("store_name") != null) {
                mTv_title.setText(data.getStringExtra("store_name"));
            }

            requestStoreInfo();
        }
        // A non-OK result for any request code answers a pending chooser with null, so a cancelled
        // camera or gallery still releases the page's file input.
        if (resultCode != RESULT_OK) {
            resetUploadCallback();
        } else {
            switch (requestCode) {
                case 1:// 拍照
                    // If the camera returned OK but wrote no file, sendFileToWebView finds no file
                    // and resets the callback.
                    sendFileToWebView(new File(dcimPath, photoFileName));
                    break;
                case 2:// 相册
                    // Content and file URIs are turned into a file path; a null path answers the
                    // page with null.
                    String path = getRealPathFromUri(this, data.getData());
                    if (path != null) {
                        sendFileToWebView(new File(path));
                    } else {
                        resetUploadCallback();
                    }
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            // The branch is chosen by the endpoint the response belongs to; this one refreshes the
            // share fields, taking shareUrl from wap_url.
            if (url == "https://www.shop.example/appv2.2/index.php?act=util&op=share") {
                LogUtils.printJson(response);
                WapDoodsEntity wapDoodsEntity;
                try {
                    // Parsing first makes malformed JSON throw into the catch, which returns
                    // before any field is touched.
                    new JsonParser().parse(response);
                    wapDoodsEntity = JsonUtils.fromJson(response, WapDoodsEntity.class);
                    CommonUtils.initEmptyStrings(wapDoodsEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (wapDoodsEntity.isSucc()) {
                    WapDoodsEntity.DatasEntity datasEntity = wapDoodsEntity.getDatas();
                    shareName = datasEntity.getShare_name();
                    shareText = datasEntity.getShare_text();
                    shareImg = datasEntity.getShare_img();
                    shareUrl = datasEntity.getWap_url();
                    copyText = datasEntity.getCopy_text();

                }
            }

            if ("https://www.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind" == url) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                // On a successful bind, the flag becomes "bind" so the next share tap opens the
                // menu directly. On failure, datas.error is shown and the cached Wechat account is
                // removed.
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                } else {
                    Toast.makeText(this, json.get("datas").getAsJsonObject().get("error").getAsString(), Toast.LENGTH_SHORT).show();
                    Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
                    if (wechat.isValid()) {
                        wechat.removeAccount();
                    }
                }
            }
            if ("https://www.shop.example/appv2.2/index.php?act=wk_store&op=store_infos" == url) {
                try {
                    new JsonParser().parse(response);
                    storeInfo = JsonUtils.fromJson(response, PartnerStoreInfoEntity.class);
                    CommonUtils.initEmptyStrings(storeInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // On success, fills the same fields as handleIntent and loads wapUrl; otherwise
                // shows the server's error text.
                if (storeInfo.isSucc()) {
                    shareName = storeInfo.getDatas().getStore_info().getShare_name();
                    shareText = storeInfo.getDatas().getStore_info().getShare_text();
                    shareImg = storeInfo.getDatas().getStore_info().getShare_img();
                    copyText = storeInfo.getDatas().getStore_info().getCopy_text();
                    mTv_title.setText(storeInfo.getDatas().getStore_info().getStore_name());
                    wapUrl = storeInfo.getDatas().getStore_info().getWap_url();
                    shareUrl = storeInfo.getDatas().getStore_info().getShare_url();
                    mWv_store.loadUrl(wapUrl);
                } else {
                    showToast(storeInfo.getDatas().getError());
                }

            }
        }

    }

    @Override
    public void onFailure(String url, String response) {

    }

    private void onAuthResult(String platform, String userID, HashMap<String, Object> res) {
        // Only res travels on, as message code 2, which UIHandler delivers to handleMessage on the
        // UI thread.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only user-info results are handled: code 5 shows the "authorized" toast, then code 2
        // carries the profile on to the bind request.
        if (action == Platform.ACTION_USER_INFOR) {//验证成功的回调
            UIHandler.sendEmptyMessage(5, this);
            LogUtils.print("coid=" + platform.getDb().getUserId());
            onAuthResult(platform.getName(), platform.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message codes: 1 shows the user-id toast, 2 binds the WeChat profile, 3 is cancel, 4 is
        // error and 5 is complete. The method always returns false.
        switch (msg.what) {
            case 1: {
                Toast.makeText(this, getString(R.string.userid_found), Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                //获取到微信用户信息
                if (msg.obj == null) {
                    handleWechatLogin(null);
                    break;
                }
                HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                LogUtils.print(res.toString());
                handleWechatLogin(res);
            }
            break;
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
        }


        return false;
    }

    private void handleWechatLogin(HashMap<String, Object> res) {
        if (res != null) {
            int sex = (int) res.get("sex");
            // A sex value of 1 is sent as "1", and any other value as "2"; for example, 0 becomes
            // "2".
            String sexs = sex == 1 ? 1 + "" : 2 + "";
            String nickName = (String) res.get("nickname");//微信昵称
            String unionid = (String) res.get("unionid");
            String province = (String) res.get("province");
            String headImagUrl = (String) res.get("headimgurl");//头像地址
            String city = (String) res.get("city");
            // Sends the user key, unionid, "android" and the profile fields to weixin_bind, and
            // the reply is handled in onSuccess.
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), unionid, "android", nickName, province, city, sexs, headImagUrl), this);
        } else {
            // A code-2 message without data only clears the cached Wechat account, and no bind
            // request is sent.
            Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
            if (wechat.isValid()) {
                wechat.removeAccount();
            }
        }

    }
    @Subscriber(tag = "payResult")
    public void payResult(String str) {
        // Shows the same dialog as requestPay when a "payResult" event is posted, using whatever
        // commission and coupon strings the page last sent.
        CommonUtils.showPayFinishDialog(this,orderCommission,orderFanCoupon);
    }

    public void requestPay() {
        CommonUtils.showPayFinishDialog(this, orderCommission, orderFanCoupon);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The hardware back key follows the same history rules as button_back; when there is no
        // history, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWv_store != null && mWv_store.canGoBack()) {
            if (fromPayment) {
                fromPayment = false;// 跳回第一个页面
                mWv_store.goBackOrForward((1 - mWv_store.copyBackForwardList().getSize()));
            } else {
                mWv_store.goBack();
            }
            mTv_close.setVisibility(View.VISIBLE);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 拦截支付跳转
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            final PayTask task = new PayTask(StoreActivity.this);
            // Every URL is checked for H5 payment order info; a non-empty result means the payment
            // is run natively instead of loading the URL.
            final String payOrderInfo = task.fetchOrderInfoFromH5PayUrl(url);
            // The flag is set before the payment check, so a member_payment page that loads
            // normally also marks the history for the jump-to-first back behaviour.
            if (url.contains("act=member_payment")) {
                fromPayment = true;
            }
            if (!TextUtils.isEmpty(payOrderInfo)) {

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // h5Pay runs on the thread started below, and its result is passed back to
                        // the UI thread.
                        final H5PayResultModel result = task.h5Pay(payOrderInfo, true);
                        // An empty result code leaves everything untouched: the page gets no
                        // callback and no toast is shown.
                        if (!TextUtils.isEmpty(result.getResultCode())) {
                            LogUtils.print("抽奖下单： alipay" + result.getResultCode() + "   url = " + result.getReturnUrl());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The page's alipay_call_back() runs for every non-empty
                                    // result; only a code of "9000" opens the pay-finish dialog,
                                    // and any other code shows the failure toast.
                                    view.loadUrl("javascript:alipay_call_back()");
                                    if ("9000".equals(result.getResultCode())) {
                                        requestPay();
                                    }
                                }
                            });
                            if (!"9000".equals(result.getResultCode())) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(StoreActivity.this, "支付失败！", Toast.LENGTH_LONG).show();

                                    }
                                });

                            }
                        }
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else if(url.startsWith("tel:")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                // Only http and https URLs are loaded in this WebView; other schemes are dropped,
                // because the method returns true.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
            }
            return true;
        }
    }

    public class ChooserChromeClient extends WebChromeClient {

        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0
                    && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
                // A still-pending older callback is answered with null before it is replaced, so
                // it is not left waiting.
                if (uploadCallbackLollipop != null) {
                    uploadCallbackLollipop.onReceiveValue(null);
                }
                uploadCallbackLollipop = filePathCallback;
                showImageSourceDialog();
            } else {
                resetUploadCallback();
                filePathCallback.onReceiveValue(null);
            }

            return true;
        }
    }

    @Override
    public void onResume() {
        // The WebView is resumed and paused together with the activity.
        mWv_store.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mWv_store.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        TCAgent.onPageEnd(this, "店铺主页访问量");
        // The WebView is hidden and destroyed before super.onDestroy runs.
        mWv_store.setVisibility(View.GONE);
        mWv_store.destroy();
        super.onDestroy();
    }
    /*
    * 选择图片来源
    * */

    private void showImageSourceDialog() {
        String[] items = new String[]{"拍摄", "从相册中选择"};
        // Cancelling the dialog answers the page with null. Picking an item leaves the callback
        // pending until onActivityResult answers it.
        new AlertDialog.Builder(this).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetUploadCallback();
            }
        }).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        pickImageFromGallery();
                        break;
                }
            }
        }).show();
    }

    /**
     * 从图库选择图片
     */
    private void pickImageFromGallery() {
        if (checkStorageMounted()) {
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 sends the result to the gallery branch of onActivityResult.
            startActivityForResult(pickIntent, 2);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (checkStorageMounted()) {
            Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFileName = System.currentTimeMillis() + ".png";
            File uploadFile = new File(dcimPath);
            // Creates the DCIM folder if it is missing, so the camera can write to the
            // EXTRA_OUTPUT file.
            if (!uploadFile.exists()) {
                uploadFile.mkdirs();
            }
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dcimPath, photoFileName)));
            // Request code 1 sends the result to the camera branch of onActivityResult.
            startActivityForResult(takeIntent, 1);
        }
    }

    private boolean checkStorageMounted() {
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // When storage is not mounted, no picker is launched, so the pending callback is answered
        // with null right here.
        if (!isMounted) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            resetUploadCallback();
        }
        return isMounted;
    }

    /**
     * 全部回调置空
     */
    private void resetUploadCallback() {
        // Only the callback that matches the SDK level is answered and cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(null);
                uploadCallbackLollipop = null;
            }
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
    }

    /**
     * 选择图片/拍照后通知WebView
     */
    private void sendFileToWebView(File file) {
        // A missing or non-regular file answers the page with null instead of a URI.
        if (file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadCallbackLollipop != null) {
                    Uri[] uris = new Uri[]{Uri.fromFile(file)};
                    uploadCallbackLollipop.onReceiveValue(uris);
                    uploadCallbackLollipop = null;
                }
            } else {
                if (uploadCallback != null) {
                    Uri u = Uri.fromFile(file);
                    uploadCallback.onReceiveValue(u);
                    uploadCallback = null;
                }
            }
        } else {
            resetUploadCallback();
        }
    }

    /**
     * 从选择图片返回的Uri获取图片的绝对路径
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String filePath = null;
        String scheme = uri.getScheme();
        // With no scheme or a file scheme, the path is taken from the URI. With a content scheme,
        // the DATA column of the first row is read. Any other scheme returns null.
        if (scheme == null)
            filePath = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return filePath;
    }

    @Subscriber(tag = "weixinstate")
    public void weixinState(String str){
        showProgress(false);
    }
    public void showProgress(boolean show) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        if (show) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            // Hiding cancels the shared dialog, which is kept for the next authorization.
            progressDialog.cancel();
        }
    }
    public class OrderJsInterface {
        //点击提交按钮，用来获取订单信息
        @JavascriptInterface
        public void order_commision(String data) {
            LogUtils.print("JSOrder：", "order_commision  " + data);
            // The page calls this when the order is submitted.
            orderCommission = data;
        }

        @JavascriptInterface
        public void order_fan_coupon(String data) {
            LogUtils.print("JSOrder：", "  order_fan_coupon  " + data);
            orderFanCoupon = data;
        }
    }

    public class NativeOrderJsInterface {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        public  NativeOrderJsInterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void native_order_lists(String data) {//原生点击订单列表
            LogUtils.print("JavaScriptOrder：", "native_order_lists  " + data);
            // The page's tab name maps to an order flag: "all"=1, "wait_money"=2, "wait_send"=3,
            // "wait_take"=4. Unknown names keep the default of 1.
            int flag = 1;
            switch (data) {
                case "all":
                    flag = 1;
                    break;
                case "wait_money":
                    flag = 2;
                    break;
                case "wait_send":
                    flag = 3;
                    break;

                case "wait_take":
                    flag = 4;
                    break;
            }
            Bundle mBundle = new Bundle();
            mBundle.putInt("order_flag", flag);
            openActivity(OrderActivity.class, false, mBundle);
        }
    }
}
