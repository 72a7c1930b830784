/*
 * Shows an order-details web page in a WebView and acts on what the page asks of the app: Alipay
 * H5 payment URLs, tel: links, plain web navigation and image selection for file inputs.
 * initEvents configures the WebView, its clients and its two JavaScript objects, and handleIntent
 * then loads the address taken from the intent. The page's order_js bridge stores commission and
 * coupon strings, and the pay-finish dialog shows them after a "9000" Alipay result or a
 * "payResult" event. For file inputs, FileChooserChromeClient keeps the WebView callback and a
 * dialog offers camera or gallery. onActivityResult then resolves the chosen file, and the
 * callback is handed either a file Uri or null and then cleared.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;

import org.simple.eventbus.Subscriber;

/**
 * description：抽奖订单详情
 */

public class OrderDesWapActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the full page address from the intent extra, not a bare id. The "&paytype=android"
     * appended by loadOrderUrl relies on the address already carrying a query string.
     */
    private String orderId;
    private Handler handler = new Handler();

    private String cookie = "key=" + PrefManager.getInstance().getStringOrNull("key") + ";PHPSESSID=YOUR_SESSION_ID; path=/Expires: Thu, 19 Nov 1981 08:52:00 GMT";
    private boolean returnedFromPay = false;

    @BindView(R.id.wv_goods_des)
    public WebView mWv_goods;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_close)
    public TextView mTv_close;

    /**
     * Written by OrderJsBridge when the page calls order_commision. It stays null until then and
     * is passed unchanged to the pay-finish dialog.
     */
    private String orderCommision ;
    private String orderFanCoupon ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsdes;
    }

    /**
     * Turns on JavaScript and DOM storage and disables caching, so each load fetches the page
     * again. The page reaches the two Java objects by the names wxpay_native and order_js, so
     * renaming either breaks those calls.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("订单详情");
        WebSettings webSettings = mWv_goods.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        mWv_goods.addJavascriptInterface(new JavaScriptinterface(this), "wxpay_native");
        mWv_goods.addJavascriptInterface(new OrderJsBridge(), "order_js");
        // The chrome client only handles file inputs, while the web view client sees every
        // navigation the page starts.
        mWv_goods.setWebChromeClient(new FileChooserChromeClient());
        mWv_goods.setWebViewClient(new PayWebViewClient());
        mTv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The page is loaded even when the extra is missing. In that case orderId stays null and the
     * loaded string becomes "null&paytype=android".
     */
    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            orderId = intent.getExtras().getString("oreder_id_wap");
        }
        loadOrderUrl();
    }

    private void loadOrderUrl() {
        mWv_goods.loadUrl(orderId+"&paytype=android");
        LogUtils.log("订单详情： =" +orderId );
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }

    /**
     * Handles the EventBus tag "payResult" and ignores its payload. It shows the same finish
     * dialog as an Alipay success, using whatever commission and coupon values the page has sent
     * so far.
     */
    @Subscriber(tag = "payResult")
    public void payResult(String payResult) {
        CommonUtils.showPayFinishDialog(this,orderCommision,orderFanCoupon);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onResume() {
        mWv_goods.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mWv_goods.onPause();
        super.onPause();
    }

    /**
     * Removes the WebView from the window before destroying it, and does both before
     * super.onDestroy while the view reference is still set.
     */
    @Override
    public void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        mWv_goods.destroy();
        super.onDestroy();
    }

    /**
     * Always returns true, so the WebView never follows a link by itself. Alipay payment URLs go
     * to the SDK, tel: opens a dialer intent, and http/https are loaded again explicitly. Any
     * other scheme is dropped without loading.
     */
    private class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
            // An empty result means the SDK did not take the URL as a payment page, which sends it
            // on to the scheme checks below.
            final PayTask alipay = new PayTask(OrderDesWapActivity.this);
            final String apayUrl = alipay.fetchOrderInfoFromH5PayUrl(url);
            if (url.contains("act=member_payment") || url.contains("refund") || url.contains("return")) {
                returnedFromPay = true;
            }
            // 手机网页支付
            if (!TextUtils.isEmpty(apayUrl)) {
                // h5Pay waits for the payment to finish, so it runs on its own thread, and WebView
                // and dialog work is posted back with runOnUiThread.
                Thread apayThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final H5PayResultModel resultModel = alipay.h5Pay(apayUrl, true);
                        // With an empty result code nothing is reported to the page or to the
                        // user.
                        if (!TextUtils.isEmpty(resultModel.getResultCode())) {
                            LogUtils.log("抽奖下单： alipay" + resultModel.getResultCode() + "   url = " + resultModel.getReturnUrl());
                            OrderDesWapActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Notifies the page whatever the outcome. Only code "9000"
                                    // also opens the finish dialog.
                                    webView.loadUrl("javascript:alipay_call_back()");
                                    if ("9000".equals(resultModel.getResultCode())) {
                                        payCallback();
                                    }
                                }
                            });
                            // Any non-empty code other than "9000" is reported as a failure.
                            if (!"9000".equals(resultModel.getResultCode())) {
                                showToast("支付失败！");
                            }
                        }
                    }
                });
                apayThread.start();
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                OrderDesWapActivity.this.startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Shared by the Alipay branch so both success paths show the same dialog with the values the
     * page pushed.
     */
    public void payCallback() {
        CommonUtils.showPayFinishDialog(OrderDesWapActivity.this,orderCommision,orderFanCoupon);
    }

    /**
     * Returning true takes over the callback, which must later get exactly one value or null
     * before the page can open a chooser again.
     */
    public class FileChooserChromeClient extends WebChromeClient {
        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtils.log("openfilechooser");
            uploadCallbackArray = filePathCallback;
            showImageChooser();
            return true;
        }
    }

    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending callback. It is set to null after one delivery so that a repeated delivery is
     * skipped.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Name of the file the camera is told to write, a millisecond stamp plus ".png".
     * onActivityResult reads it back for request code 1.
     */
    private String photoFileName;
    /**
     * DCIM folder on external storage, used both to create the camera output and to find it
     * afterwards.
     */
    private static final String dcimPath = Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * Cancelling the dialog with back or an outside tap sends null to the page so the pending
     * callback is released.
     */
    private void showImageChooser() {
        final CharSequence[] items = {"拍摄", "从相册中选择"};
        new AlertDialog.Builder(this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelFileChooser();
                    }
                })
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openCamera();
                                break;

                            case 1:
                                openGallery();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Request code 2. The returned content Uri is turned into a file path in onActivityResult.
     */
    private void openGallery() {
        if (!checkSdCard()) return;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        OrderDesWapActivity.this.startActivityForResult(intent, 2);
    }

    private void openCamera() {
        if (!checkSdCard()) return;
        String[] permissions = {Manifest.permission.CAMERA};
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            PermissionUtils.requestPermissions(this, permissions, 0, "需要拍照权限才能使用");
            cancelFileChooser();
            return;
        }
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFileName = System.currentTimeMillis() + ".png";
        File path = new File(dcimPath);
        if (!path.exists()) path.mkdirs();
        File file = new File(dcimPath, photoFileName);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intentFromCapture, 1);
    }

    /**
     * Callers return as soon as this is false. The cancel here has already released the page
     * callback.
     */
    private boolean checkSdCard() {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) return true;
        Toast.makeText(OrderDesWapActivity.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        cancelFileChooser();
        return false;
    }

    /**
     * Sending null tells the WebView the choice was abandoned. Setting the field to null
     * afterwards stops a second delivery. The SDK level decides which of the two callbacks is
     * used.
     */
    private void cancelFileChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
                uploadCallbackArray = null;
            }
        } else {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
    }

    /**
     * A path that is not an existing regular file counts as a cancel. For example, a camera photo
     * that was never written ends up here.
     */
    private void onFileChosen(File file) {
        if (!file.isFile()) {
            cancelFileChooser();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (uploadCallbackArray != null) {
                Uri[] result = {Uri.fromFile(file)};
                uploadCallbackArray.onReceiveValue(result);
                uploadCallbackArray = null;
            }
        } else {
            if (uploadCallback != null) {
                Uri result = Uri.fromFile(file);
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    /**
     * With no scheme or the file scheme, the Uri's own path is used. With the content scheme, the
     * DATA column of the first row is read. Returns null for a null Uri, any other scheme, an
     * empty cursor or a missing column.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String result = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                result = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                result = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (index > -1) {
                            result = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return result;
    }


    /**
     * Any result other than OK cancels the choice. Code 1 reads the photo saved by openCamera, and
     * code 2 resolves the gallery Uri, cancelling when no path comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            cancelFileChooser();
            return;
        }
        switch (requestCode) {
            case 1:
                onFileChosen(new File(dcimPath, photoFileName));
                break;

            case 2:
                String path = getPathFromUri(this, data.getData());
                if (path == null) {
                    cancelFileChooser();
                    break;
                }
                onFileChosen(new File(path));
                break;
        }
    }

    /**
     * Called from page JavaScript as order_js. These methods run outside the UI thread and only
     * store strings for the later dialog.
     */
    public class OrderJsBridge {

        @JavascriptInterface
        public void order_commision(String order_commision){
            LogUtils.logWithTag("JSOrder：","order_commision  "+order_commision);
            orderCommision = order_commision;
        }
        @JavascriptInterface
        public void order_fan_coupon(String order_fan_coupon){
            LogUtils.logWithTag("JSOrder：","  order_fan_coupon  "+order_fan_coupon);
            orderFanCoupon = order_fan_coupon;
        }

    }

}
