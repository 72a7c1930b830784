/*
 * Shows a goods detail web page in a WebView and connects it to native features. initEvents
 * configures the WebView, adds two JavaScript bridges, an upload chooser client and a navigation
 * client, and handleIntent then loads the page. Image uploads go from onShowFileChooser through
 * the choice dialog to the camera or gallery, and back through onActivityResult into the stored
 * callback. H5 payment URLs run through PayTask on a worker thread. A success code or a payResult
 * bus event shows the finish dialog with the commission and coupon that the page pushed through
 * order_js.
 */
package com.solrirex.cps.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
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
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.widget.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import org.simple.eventbus.Subscriber;

public class GoosDesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_goods_des)
    public WebView mWv_goods;//用来显示商品详情的网页
    @BindView(R.id.fr_layout_goods)
    public FrameLayout mFr_layout_goods;

    private String goodsUrl;//传入的商品详情页url

    //拍照图片的保存目录
    private static final String dcimDir = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Name of the file the camera is told to write. openCamera sets it and onActivityResult reads
     * it back for request code 1, so both must see the same value.
     */
    private String photoFileName;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending upload callback from onShowFileChooser. The paths here answer it with a Uri array or
     * null and then clear it.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    /**
     * Commission and coupon reported by the page through OrderJsBridge. They stay null until the
     * page calls those methods and are passed as-is to the pay-finish dialog.
     */
    private String commission;
    private String fanCoupon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsdes;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initEvents() {
        //统计TalkingData的页面跳转
        TCAgent.onPageStart(this, "商品详情页访问量");

        mIv_back.setOnClickListener(this);//返回按钮设置监听事件
        mTv_title.setText("商品详情");
        WebSettings settings = mWv_goods.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Page scripts reach this object as wxpay_native; JavaScript must be enabled above for it
        // to be callable.
        mWv_goods.addJavascriptInterface(new JavaScriptinterface(this), "wxpay_native");

        mWv_goods.addJavascriptInterface(new OrderJsBridge(), "order_js");
        mWv_goods.setWebChromeClient(new FileChooserChromeClient());
        // Needed for the payment, phone and link handling in PayWebViewClient to replace default
        // navigation.
        mWv_goods.setWebViewClient(new PayWebViewClient());
    }

    //初始化传递进来的intent
    @Override
    protected void handleIntent(Intent intent) {
        // If the intent or its extras are missing, goodsUrl keeps its previous value and is still
        // loaded.
        if (intent != null && intent.getExtras() != null) {
            goodsUrl = intent.getExtras().getString("goods_id_wap");
        }
        loadGoodsUrl();
    }

    //加载商品详情网页
    private void loadGoodsUrl() {
        // The suffix starts with '&', so the incoming URL should already hold a query string, e.g.
        // "...?id=5" becomes "...?id=5&paytype=android".
        mWv_goods.loadUrl(goodsUrl + "&paytype=android");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back://返回
                finish();
                break;
        }
    }

    /**
     * Runs for event-bus events tagged payResult. It ignores the result string and shows the same
     * dialog as submitOrder.
     */
    @Subscriber(tag = "payResult")
    public void payResult(String result) {
        CommonUtils.showPayFinishDialog(this, commission, fanCoupon);
    }

    public void submitOrder() {
        CommonUtils.showPayFinishDialog(this, commission, fanCoupon);
    }

    @Override
    public void onResume() {
        mWv_goods.onResume();//恢复webView
        super.onResume();
    }

    @Override
    public void onPause() {
        mWv_goods.onPause();//暂停webView
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mWv_goods.destroy();
        TCAgent.onPageEnd(this, "商品详情页访问量");
        super.onDestroy();
    }

    /**
     * Index 0 opens the camera and 1 the gallery. Cancelling the dialog answers the pending
     * callback with null, so the page is not left waiting.
     */
    private void showImageChooser() {
        String items[] = {"拍摄", "从相册中选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder alertDialog = builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelFileChooser();
            }
        }).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Uses request code 2, which onActivityResult treats as a gallery pick.
     */
    private void openGallery() {
        if (checkStorageMounted()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 2);
        }
    }

    private void openCamera() {
        if (checkStorageMounted()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Millisecond-timestamp name. The camera result intent is not read, so
            // onActivityResult rebuilds this path from dcimDir and the field. Request code 1 marks
            // a capture.
            photoFileName = System.currentTimeMillis() + ".png";
            File photoFolder = new File(dcimDir);
            if (!photoFolder.exists()) {
                photoFolder.mkdirs();
            }
            Uri uri = Uri.fromFile(new File(dcimDir, photoFileName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns false and cancels the pending upload when external storage is not mounted, so
     * callers can simply stop.
     */
    private boolean checkStorageMounted() {
        String state = Environment.getExternalStorageState();
        boolean isMounted = state.equals(Environment.MEDIA_MOUNTED);
        if (!isMounted) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            cancelFileChooser();
        }
        return isMounted;
    }

    /**
     * Answers the callback that matches the running SDK level with null and clears it. Does
     * nothing if no callback is pending.
     */
    private void cancelFileChooser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (filePathsCallback != null) {
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    private void handleChosenFile(File file) {
        if (file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (filePathsCallback != null) {
                    Uri[] uris = new Uri[]{Uri.fromFile(file)};
                    filePathsCallback.onReceiveValue(uris);
                    filePathsCallback = null;
                }
            } else {
                if (filePathCallback != null) {
                    Uri uri = Uri.fromFile(file);
                    filePathCallback.onReceiveValue(uri);
                    filePathCallback = null;
                }
            }
        } else {
            cancelFileChooser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result for either request, such as a cancelled camera or gallery, answers the
        // upload with null before the request code is checked.
        if (resultCode != RESULT_OK) {
            cancelFileChooser();
            return;
        }
        switch (requestCode) {
            case 1:
                File photoFile = new File(dcimDir, photoFileName);
                handleChosenFile(photoFile);
                break;
            case 2:
                // A missing result intent or data Uri gives a null path, which cancels the upload
                // below.
                String imagePath = getPathFromUri(this, data == null ? null : data.getData());
                if (imagePath == null) {
                    //无法得到图片路径时取消选择
                    cancelFileChooser();
                    break;
                }
                File selectedFile = new File(imagePath);
                handleChosenFile(selectedFile);
                break;
            default:
                break;
        }
    }

    /**
     * Uris without a scheme and file Uris return their path directly. Content Uris are queried for
     * the DATA column of the first row. Any other scheme, a missing column or an empty cursor
     * returns null.
     */
    public String getPathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null)
                path = uri.getPath();
            else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex > -1) {
                            path = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }

    /**
     * Page JavaScript calls these methods, and the WebView runs them off the UI thread. They only
     * store values for the later pay-finish dialog.
     */
    public class OrderJsBridge {

        @JavascriptInterface
        public void order_commision(String commision) {
            LogUtils.log("JSOrder：", "order_commision  " + commision);
            commission = commision;
        }

        @JavascriptInterface
        public void order_fan_coupon(String order_fan_coupon) {
            LogUtils.log("JSOrder：", "  order_fan_coupon  " + order_fan_coupon);
            fanCoupon = order_fan_coupon;
        }
    }

    public class FileChooserChromeClient extends WebChromeClient {

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0 || !(fileChooserParams.getAcceptTypes()[0].equals("image/*"))) {
                cancelFileChooser();
                valueCallback.onReceiveValue(null);
            } else {
                // A chooser still pending from an earlier request is answered with null before it
                // is replaced.
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                }
                filePathsCallback = valueCallback;
                showImageChooser();
            }
            // Returning true tells the WebView that this client owns the callback and will answer
            // it later.
            return true;
        }
    }

    /**
     * Returns true on every path, so the WebView never loads a URL by itself.
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            final PayTask payTask = new PayTask(GoosDesActivity.this);
            // Non-empty only for URLs that PayTask recognises as H5 payments. Such URLs become a
            // native payment instead of being loaded.
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);

            if (!TextUtils.isEmpty(orderInfo)) {
                // h5Pay blocks until the payment ends, so it runs on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final H5PayResultModel model = payTask.h5Pay(orderInfo, true);
                        if (!TextUtils.isEmpty(model.getResultCode())) {
                            LogUtils.log("抽奖下单： alipay" + model.getResultCode() + "   url = " + model.getReturnUrl());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Tells the page the payment finished, whatever the code. Only
                                    // 9000 continues to submitOrder, and any other non-empty code
                                    // shows the failure toast; an empty code does nothing.
                                    view.loadUrl("javascript:alipay_call_back()");
                                    if ("9000".equals(model.getResultCode()))
                                        submitOrder();
                                }
                            });
                            if (!"9000".equals(model.getResultCode()))
                                showToast("支付失败！");
                        }
                    }
                }).start();
            } else if (url.startsWith("tel:")) {//判断是否是拨打电话
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // http and https links load in this WebView. Other schemes except tel: are
                // dropped.
                view.loadUrl(url);
            }
            return true;
        }
    }

}
