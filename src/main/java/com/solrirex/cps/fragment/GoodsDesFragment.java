/*
 * Shows a goods detail page in a WebView and links that page to native code. The URL comes from
 * the fragment arguments. Four JavaScript bridges let the page toggle the loading overlay, report
 * commission and coupon values, open order lists or a goods video, and call a payment interface. A
 * WebViewClient sends payment URLs recognised by PayTask to a background payment call, tel: links
 * to the dialer, and http(s) links back into the WebView. A WebChromeClient takes image
 * file-chooser requests, keeps the page's callback in a field and lets the user pick camera or
 * gallery; onActivityResult then answers that callback with a file or null.
 */
package com.solrirex.cps.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.GoodsVideoActivity;
import com.solrirex.cps.activity.OrderActivity;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;

import org.simple.eventbus.Subscriber;

/**
 * 商品详情
 */
public class GoodsDesFragment extends BaseFragment {
    /**
     * Holds the fragment made by the latest newInstance call; each call overwrites it.
     */
    public static GoodsDesFragment instance;
    /**
     * Both values are set only when page JavaScript calls OrderBridge, and stay null until then;
     * they feed the pay finish dialog.
     */
    private String orderFanCoupon;
    private String orderCommision;

    public static GoodsDesFragment newInstance() {

        instance = new GoodsDesFragment();
        return instance;
    }
    /**
     * Camera pictures go here: openCamera creates the folder if needed, and onActivityResult reads
     * the picture back from it under cameraFileName.
     */
    private static final String dcimPath = Environment.getExternalStorageDirectory() + "/DCIM";
    @BindView(R.id.wv_goods_des)
    public WebView mWv_goods;
    @BindView(R.id.fr_layout_goods)
    public FrameLayout mFr_layout_goods;
    public String goodsUrl = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; LoadingBridge posts view
     * changes through it because JavaScript interface calls arrive off the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Pending file-chooser callbacks, one for SDK below 21 and the array form for 21 and up. Each
     * must be answered once, with a file or with null, and then cleared; a callback left
     * unanswered keeps the page's chooser request open.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Name of the picture the camera is asked to write, a millisecond timestamp plus .png; request
     * code 1 in onActivityResult rebuilds the path from it.
     */
    private String cameraFileName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_des;
    }

    @Override
    protected void bindViews(View view) {

    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initViews() {
        // JavaScript must be on both for the page itself and for the bridges added below.
        mWv_goods.getSettings().setJavaScriptEnabled(true);
        mWv_goods.getSettings().setDefaultTextEncodingName("utf-8");
        mWv_goods.getSettings().setLoadWithOverviewMode(true);
        mWv_goods.getSettings().setUseWideViewPort(true);
        mWv_goods.getSettings().setSupportZoom(true);
        mWv_goods.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE makes each load fetch the page fresh.
        mWv_goods.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWv_goods.getSettings().setDomStorageEnabled(true);
        mWv_goods.getSettings().setPluginState(WebSettings.PluginState.ON);

        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= 21) {
            mWv_goods.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Each bridge appears to page JavaScript as a global object under the given name, e.g.
        // order.native_order_lists('all'); on API 17 and up only methods marked
        // @JavascriptInterface can be reached.
        mWv_goods.addJavascriptInterface(new JavaScriptinterface(getContext()), "wxpay_native");
        mWv_goods.addJavascriptInterface(new NativeOrderBridge(getContext()), "order");
        mWv_goods.addJavascriptInterface(new OrderBridge(), "order_js");
        mWv_goods.addJavascriptInterface(new LoadingBridge(), "mutual");
        mWv_goods.setWebChromeClient(new ImageChromeClient());
        mWv_goods.setWebViewClient(new PayWebViewClient());
    }

    @Override
    public void initEvents() {
        // The page starts hidden behind the loading view; it only becomes visible when the page
        // calls mutual.setHideLoading(true).
        CommonUtils.toggleLoadingView(getActivity(), mFr_layout_goods, false);
        mWv_goods.setVisibility(View.INVISIBLE);
        // Each extra parameter starts with &, so goods_id_wap must already carry a query string;
        // e.g. ...?id=5 with is_show_detail 1 becomes ...?id=5&area_id=<county
        // id>&is_show_detail=1.
        StringBuffer sb = new StringBuffer("");
        goodsUrl = getArguments().getString("goods_id_wap");
        String is_show_detail = getArguments().getString("is_show_detail");
        if (PrefManager.getInstance().getString("region_county_id", "0") != null) {
            sb.append("&area_id=" + PrefManager.getInstance().getStringOrNull("region_county_id"));
        }
        if (is_show_detail != null) {
            sb.append("&is_show_detail=" + is_show_detail);
        }
        // Without goods_id_wap nothing is loaded and the page stays hidden behind the loading
        // view.
        if (goodsUrl != null) {
            mWv_goods.loadUrl(goodsUrl + sb);
        }

    }

    /**
     * Receives events tagged payResult; the payload string is ignored, and the dialog shows the
     * values OrderBridge reported last.
     */
    @Subscriber(tag = "payResult")
    public void payResult(String payResult) {
        CommonUtils.showPayFinishDialog(activity,orderCommision, orderFanCoupon);

    }

    /**
     * Reached on the UI thread after a PayTask result of 9000, and shows the same dialog as
     * payResult.
     */
    public void refreshOrderInfo() {
        CommonUtils.showPayFinishDialog(activity, orderCommision,orderFanCoupon);
    }

    private class PayWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so the WebView never navigates on its own. http and https
         * URLs are reloaded explicitly, and any other scheme that is neither a payment URL nor
         * tel: is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            final PayTask payTask = new PayTask(getActivity());
            // Order info comes back non-empty only for URLs PayTask recognises as payments;
            // ordinary links yield an empty string and fall through to the scheme checks.
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(orderInfo)) {
                // h5Pay waits for the payment to finish, so it runs on a new thread instead of
                // blocking the WebView callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final H5PayResultModel result = payTask.h5Pay(orderInfo, true);
                        if (!TextUtils.isEmpty(result.getResultCode())) {
                            LogUtils.log("下单： alipay" + result.getResultCode() + "   url = " + result.getReturnUrl());
                            // WebView calls must run on the UI thread, so the callback into the
                            // page and the success dialog are posted there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl("javascript:alipay_call_back()");
                                    // Only result code 9000 counts as success and opens the finish
                                    // dialog. Any other non-empty code gets the failure message
                                    // instead, and an empty code does nothing.
                                    if ("9000".equals(result.getResultCode())) {
                                        refreshOrderInfo();
                                    }
                                }
                            });
                            if (!"9000".equals(result.getResultCode())) {
                                showMessage("支付失败！");
                            }
                        }
                    }
                }).start();
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    public class LoadingBridge {
        /**
         * 前台给后台标记某些过程已完成
         */
        @JavascriptInterface
        public void setHideLoading(final boolean hideLoading) {
            // The bridge method runs off the UI thread, so the view changes are posted to handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CommonUtils.toggleLoadingView(getActivity(), mFr_layout_goods, hideLoading);
                    // true shows the WebView and false hides it again, keeping it in step with the
                    // loading view.
                    if (hideLoading) {
                        mWv_goods.setVisibility(View.VISIBLE);
                    } else {
                        mWv_goods.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    /**
     * 对用户的可见状态改变时，同步暂停或恢复WebView
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager may call this before the views are bound, so the WebView is only paused or
        // resumed once it exists.
        if (mWv_goods !=null){
            if (isVisibleToUser){
                mWv_goods.onResume();
            }else{
                mWv_goods.onPause();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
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

    @Override
    public void onDestroy() {
        // The WebView is released here and must not be touched after onDestroy.
        mWv_goods.destroy();
        super.onDestroy();
    }

    /**
     * 播放商品视频
     */
    private void openGoodsVideo(String video_url, String share_url, String goods_name, String goods_info, String goods_img) {
        // These bundle keys are the extras GoodsVideoActivity is opened with.
        Bundle bundle = new Bundle();
        bundle.putString("video_url", video_url);
        bundle.putString("share_url", share_url);
        bundle.putString("goods_name", goods_name);
        bundle.putString("goods_info", goods_info);
        bundle.putString("goods_img", goods_img);
        openActivity(GoodsVideoActivity.class, false, bundle);
    }

    /**
     * Exposed to the page as order_js; each method only stores its value for the next finish
     * dialog.
     */
    public class OrderBridge {
        @JavascriptInterface
        public void order_commision(String order_commision) {
            LogUtils.log("JSOrder：", "order_commision price " + order_commision);
            orderCommision = order_commision;
        }

        @JavascriptInterface
        public void order_fan_coupon(String order_fan_coupon) {
            LogUtils.log("JSOrder：", "  order_fan_coupon  " + order_fan_coupon);
            orderFanCoupon = order_fan_coupon;
        }
    }


    public class NativeOrderBridge {
        Context context;

        public NativeOrderBridge(Context context) {
            this.context = context;
        }

        /**
         * 跳转订单列表  all wait_money wait_send wait_take
         */
        @JavascriptInterface
        public void native_order_lists(String state) {
            // Maps the page's state to an order list number: all is 1, wait_money 2, wait_send 3,
            // wait_take 4. Any unknown state keeps the default of 1.
            int order_flag = 1;
            LogUtils.log("JavaScriptOrder：", "native_order_lists  " + state);
            switch (state) {
                case "all":
                    order_flag = 1;
                    break;
                case "wait_send":
                    order_flag = 3;
                    break;
                case "wait_take":
                    order_flag = 4;
                    break;
                case "wait_money":
                    order_flag = 2;
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_flag", order_flag);
            openActivity(OrderActivity.class, false, bundle);
        }

        /**
         * 视频播购
         */
        @JavascriptInterface
        public void native_play_goodsVideo(String goods_video_url, String goods_share_url, String goods_name, String goods_info, String goods_thumb) {
            // goods_thumb is passed on as the goods_img extra.
            GoodsDesFragment.this.openGoodsVideo(goods_video_url, goods_share_url, goods_name, goods_info, goods_thumb);
            LogUtils.log("goods_video url = : " + goods_video_url);
        }
    }

    public class ImageChromeClient extends WebChromeClient {

        // Android 5.0
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0
                    && fileChooserParams.getAcceptTypes()[0].equals("image/*")) {

                // A callback still pending from an earlier request is answered with null before it
                // is replaced, so no request is left open.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }

                uploadMessageArray = filePathCallback;
                showImageChooser();
            } else {
                // Any older pending callback is cleared, and the new one is refused at once.
                resetUploadCallback();
                filePathCallback.onReceiveValue(null);
            }

            // Returning true tells the WebView that this client will answer filePathCallback
            // itself.
            return true;
        }

    }

    /**
     * 上传图片选择类型：拍照或从相册中选
     */
    private void showImageChooser() {
        final String[] items = new String[]{"拍摄", "从相册中选择"};

        // Cancelling the dialog answers the pending callback with null; picking an item leads to
        // onActivityResult, which answers it.
        new AlertDialog.Builder(activity)
                .setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                resetUploadCallback();
                            }
                        }
                ).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items: 0 opens the camera, 1 the gallery.
                switch (which) {
                    case 0:
                        openCamera();
                        break;
                    case 1:
                        openGallery();
                        break;
                }
            }
        }).show();
    }

    /**
     * 打开系统相册
     */
    private void openGallery() {
        if (isStorageMounted()) {
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_PICK);
            i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 marks a gallery pick in onActivityResult.
            startActivityForResult(i, 2);
        }
    }

    /**
     * 打开系统相机
     */
    private void openCamera() {
        if (isStorageMounted()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Each shot gets a fresh timestamp name, so earlier pictures in the folder are not
            // overwritten.
            cameraFileName = System.currentTimeMillis() + ".png";
            File sddir = new File(dcimPath);
            if (!sddir.exists()) {
                sddir.mkdirs();
            }
            // The camera app is told to write straight to this file path, so onActivityResult
            // reads the picture from the path rather than from the result intent; request code 1
            // marks a camera shot.
            Uri uri = Uri.fromFile(new File(dcimPath, cameraFileName));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * When external storage is not mounted, the user sees a toast and the pending callback is
     * answered with null, so callers only need to return.
     */
    private boolean isStorageMounted() {
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isMounted) {
            Toast.makeText(activity, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            resetUploadCallback();
        }
        return isMounted;
    }


    /**
     * Answers and clears only the callback type used on this SDK level: the array form from 21 up,
     * the single Uri below.
     */
    private void resetUploadCallback() {
        if (Build.VERSION.SDK_INT >= 21) {
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Sends a one-element Uri array or a single Uri, depending on SDK level. If the path is not an
     * existing regular file, e.g. the camera closed without saving, the callback gets null
     * instead.
     */
    private void sendFileToCallback(File file) {
        if (file.isFile()) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (uploadMessageArray != null) {
                    Uri[] uris = new Uri[1];
                    uris[0] = Uri.fromFile(file);
                    uploadMessageArray.onReceiveValue(uris);
                    uploadMessageArray = null;
                }
            } else {
                if (uploadMessage != null) {
                    Uri fileUri = Uri.fromFile(file);
                    uploadMessage.onReceiveValue(fileUri);
                    uploadMessage = null;
                }
            }
        } else {
            resetUploadCallback();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any cancelled or failed result answers the chooser with null before the request code is
        // even checked.
        if (resultCode != Activity.RESULT_OK) {
            resetUploadCallback();
            return;
        }

        switch (requestCode) {
            case 1:
                File tmpFile = new File(dcimPath, cameraFileName);
                sendFileToCallback(tmpFile);
                break;
            case 2:
                Uri url = intent.getData();
                String localAabsolutePath = getFilePathFromUri(activity, url);
                if (localAabsolutePath == null) {
                    resetUploadCallback();
                    break;
                }
                sendFileToCallback(new File(localAabsolutePath));
                break;

        }
    }


    /**
     * 根据Uri获取File绝对路径
     */
    public String getFilePathFromUri(Context activity, Uri imageUri) {

        String filePath = null;

        if (null != imageUri) {

            String scheme = imageUri.getScheme();

            if (null == scheme) filePath = imageUri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = imageUri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = activity.getContentResolver().query(
                        imageUri, new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);

                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }

        }

        return filePath;
    }

}
