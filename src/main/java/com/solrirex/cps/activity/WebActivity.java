/*
 * Hosts one web page whose title, URL and back behaviour come from the starting intent's extras,
 * and adds native hooks for the page: four JavaScript bridges, Alipay H5 payment handling, and an
 * image picker for file inputs. Payment URLs go to PayTask on a worker thread, and the result
 * comes back to the UI thread, where it can open the pay-finish dialog. That dialog shows
 * commissionInfo and fanCouponInfo, which the page sets through order_js. An upload runs
 * onShowFileChooser, then the source dialog, then camera or gallery through
 * startActivityForResult, then onActivityResult, which answers the stored callback and clears it.
 * The activity is registered on EventBus from onCreate until onDestroy.
 */
package com.solrirex.cps.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.solrirex.cps.R;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.widget.LogUtils;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WebActivity extends Activity
{

    /**
     * Folder for camera shots. onActivityResult rebuilds the photo path from this folder and
     * photoName, so both must stay unchanged between openCamera and the result.
     */
    private static final String photoDirectory = Environment.getExternalStorageDirectory() + "/DCIM";
    WebView webView = null;
    /**
     * Set by the page through order_js and read when the pay-finish dialog opens; it stays null
     * until the page calls order_commision.
     */
    private String commissionInfo;
    /**
     * Set by the page through order_fan_coupon and passed to the pay-finish dialog together with
     * commissionInfo.
     */
    private String fanCouponInfo;
    /**
     * Single-Uri chooser callback. cancelFileChooser and deliverChosenFile answer and clear it on
     * SDK levels below Lollipop.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending Lollipop+ chooser callback. It holds at most one request and is null when none is
     * waiting.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Name of the file the camera was asked to write. It is set in openCamera and read again in
     * onActivityResult.
     */
    private String photoName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registering here lets payResult receive "payResult" events; onDestroy unregisters before
        // the activity goes away.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.webview);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The starting intent must carry extras, because every read here goes through getExtras().
        tvTitle.setText(getIntent().getExtras().getString("web_title"));
        String web_url = getIntent().getExtras().getString("web_url");
        // Defaults to true. False makes both the title back button and the hardware back key close
        // the activity instead of walking the web history.
        canGoBack = getIntent().getExtras().getBoolean("can_goback", true);
         webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8"); //设置字符编码
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so order and payment pages are
        // never served stale.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21)
        {
            // Mixed-content modes exist only from API 21. The compatibility mode lets an https
            // page pull some http resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Each object is reachable from page script under the given global name, such as
        // window.order_js. Its @JavascriptInterface methods run on a WebView background thread,
        // not the UI thread.
        webView.addJavascriptInterface(new JavaScriptinterface(WebActivity.this), "wxpay_native");
        webView.addJavascriptInterface(new OrderListJsInterface(this), "order");
        webView.addJavascriptInterface(new OrderInfoJsInterface(), "order_js");
        webView.addJavascriptInterface(new AllianceGoodsJsInterface(), "alliance_goods");
        webView.setWebChromeClient(new FileChooserChromeClient());
        //设置Web视图
        webView.setWebViewClient(new PayWebViewClient());

        // Alliance goods pages get client_type=android appended, joined with & when the URL
        // already has a query. For example, "…/item?id=7" becomes
        // "…/item?id=7&client_type=android", and "…/item" becomes "…/item?client_type=android".
        if (getIntent().getExtras().getBoolean("is_alliance_goods", false))
        {
            if (web_url.contains("?"))
            {
                webView.loadUrl(web_url + "&client_type=android");
            }
            else
            {
                webView.loadUrl(web_url + "?client_type=android");
            }
        }
        else
        {
            webView.loadUrl(web_url);
        }

      closeView=  findViewById(R.id.tv_close);
        // The close button always finishes the activity, whatever history the WebView holds.
        closeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
      backView=   findViewById(R.id.button_back);
        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Steps back in the page history when allowed and possible; otherwise it finishes.
                // onKeyDown repeats the same rules for the hardware back key.
                if (canGoBack && webView.canGoBack())
                {
                    if (skipHistory)
                    {
                        skipHistory = false;
                        // Jumps past the payment and order pages to the first history entry. From
                        // the last of 5 entries, 1 - 5 = -4 steps lands on entry 0.
                        webView.goBackOrForward(1 - webView.copyBackForwardList().getSize());
                    }
                    else
                    {
                        webView.goBack(); //goBack()表示返回WebView的上一页面
                    }
                    // After any in-page back step the close button is shown, so the user can leave
                    // in one tap.
                    closeView.setVisibility(View.VISIBLE);
                }
                else
                {
                    finish();
                }
            }
        });



           // The status bar colour is cleared first; adjustTitleForStatusBar then pushes the title
           // down so it is not drawn under the bar.
           CommonUtils.clearStatusBarColor(this);

        adjustTitleForStatusBar();
    }
    /**
     * Reads the system dimension status_bar_height. When the lookup gives id 0, the top margin
     * stays 0. The title view's layout params must be RelativeLayout.LayoutParams, or the cast
     * fails.
     */
    public void adjustTitleForStatusBar()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        View viewTittle = findViewById(R.id.title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTittle.getLayoutParams();
        params.setMargins(0, result, 0, 0);
        viewTittle.setLayoutParams(params);
    }
  /**
   * Set by PayWebViewClient when a payment, order, refund or return URL passes through. The next
   * back press jumps to the first history entry and clears the flag.
   */
  private   boolean skipHistory = false;
  View closeView=null;
   View backView=null;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the key. Without a back step, the super call lets the system
        // close the activity.
        if (canGoBack && (keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
              if (skipHistory){
                skipHistory = false;
                webView.goBackOrForward(1-webView.copyBackForwardList().getSize());
            }else {
                  webView.goBack(); //goBack()表示返回WebView的上一页面
              }
            closeView.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the same pay-finish dialog as startPayment, whatever resultStatus holds.
     */
    @Subscriber(tag = "payResult")
    public void payResult(String resultStatus)
    {

        CommonUtils.showPayFinishDialog(this, commissionInfo, fanCouponInfo);
    }

    public void startPayment()
    {
        CommonUtils.showPayFinishDialog(this, commissionInfo, fanCouponInfo);//结束支付
    }

    @Override
    public void onResume()
    {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onPause()
    {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        webView.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Created during field initialisation on the main thread, so the runnables posted to it from
     * the payment thread run on the UI thread.
     */
    Handler handler = new Handler();

  private  boolean   canGoBack=true;
    /**
     * Intercepts every navigation: Alipay H5 payment links go to PayTask, http(s) loads in this
     * WebView, and other URLs go to an external app.
     */
    private class PayWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url)
        {
            // 判断支付url的内容
             final PayTask payTask = new PayTask(WebActivity.this);

            // Non-empty order info means the SDK recognised the URL as an H5 payment link. Any
            // other result falls through to the plain URL branches.
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
            // Plain substring matches, so any URL containing one of these markers sets
            // skipHistory, including URLs handled by the other branches.
            if (url.contains("act=member_payment") || url.contains("buy_step1")||url.contains("refund")||url.contains("return")){
                skipHistory = true;
            }

            if (!TextUtils.isEmpty(orderInfo))
            {
                // h5Pay blocks until the payment flow ends, so it runs on its own thread. UI work
                // goes back through runOnUiThread or handler.
                Thread thread = new Thread()
                {
                    public void run()
                    {

                        final H5PayResultModel result = payTask.h5Pay(orderInfo, true);
                        if (!TextUtils.isEmpty(result.getResultCode()))
                        {
                            LogUtils.log(result.getResultCode() + "   url = " + result.getReturnUrl());

                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    // Tells the page through alipay_call_back for any non-empty
                                    // result code. Only the code "9000" goes on to open the
                                    // pay-finish dialog.
                                    view.loadUrl("javascript:alipay_call_back()");
                                    if ("9000".equals(result.getResultCode()))
                                        startPayment();
                                }
                            });

                            // Any other non-empty code shows a toast instead, posted through the
                            // main-thread handler.
                            if (!"9000".equals(result.getResultCode()))
                            {
                                handler.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        Toast.makeText(WebActivity.this, "", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                };
                thread.start();
            }
            else if (url.startsWith("http:") || url.startsWith("https:"))
            {
                // http and https links load in this same WebView, so they stay inside the
                // activity's history.
                view.loadUrl(url);
            }
            else if (url.startsWith(""))
            {
                // Builds a browsable VIEW intent for the URL. Clearing the component and selector
                // makes the system resolve the target from the URI alone.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    intent.setSelector(null);
                }
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app takes this scheme; the page stays as it is.
                }
            }
            // Returns true on every branch, so the WebView never loads a URL on its own; each load
            // happens through the branches above.
            return true;
        }

    }

    /**
     * Exposed to page script as alliance_goods. It opens the native goods screen with the page's
     * data.
     */
    public class AllianceGoodsJsInterface
    {
        @JavascriptInterface
        public void good_detail(String notice_title, String coupon_click_url, String extra, String from, String price, String awardPoint, String getawardProportion, String[] info)
        {
            Bundle bundle = new Bundle();
            bundle.putString("notice_title", notice_title);
            bundle.putString("coupon_click_url", coupon_click_url);
            bundle.putString("", extra);
            bundle.putString("from", from);
            bundle.putString("price", price);
            // The bundle keys differ from the parameter names: awardPoint is stored as "point" and
            // getawardProportion as "scale".
            bundle.putString("point", awardPoint);
            bundle.putString("scale", getawardProportion);
            String gift = "";
            // Each line of info is followed by a newline, so ["a", "b"] becomes "a\nb\n".
            for (String msgs : info)
            {
                gift += msgs + '\n';
            }
            bundle.putString("info", gift);

            Intent intent = new Intent(WebActivity.this, AllianceGoodActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void get_document_height(String h)
        {
            LogUtils.log("get_document_height：", h);
        }
    }

    /**
     * Exposed as order_js. The page calls it before paying so the pay-finish dialog has commission
     * and coupon text to show.
     */
    public class OrderInfoJsInterface
    {
        @JavascriptInterface
        public void order_commision(String commission)
        {
            LogUtils.log("JSOrder：", "order_commision  " + commission);
            commissionInfo = commission;
        }

        @JavascriptInterface
        public void order_fan_coupon(String couponInfo)
        {
            LogUtils.log("JSOrder：", "  order_fan_coupon  " + couponInfo);
            fanCouponInfo = couponInfo;
        }
    }

    /**
     * Exposed as order. It replaces this screen with the native order list on the tab the page
     * asks for.
     */
    public class OrderListJsInterface
    {
        Context activityContext;

        public OrderListJsInterface(Context mContext)
        {
            activityContext = mContext;
        }

        @JavascriptInterface
        public void native_order_lists(String Type)
        {
            LogUtils.log("JavaScriptOrder：", "native_order_lists  " + Type);
            int Item = 1;
            // The mapping is "all" to 1, "wait_money" to 2, "wait_send" to 3 and "wait_take" to 4.
            // Any other value keeps the default of 1.
            switch (Type)
            {
                case "all":
                    Item = 1;
                    break;


                case "wait_money":
                    Item = 2;
                    break;
                case "wait_send":
                    Item = 3;
                    break;
                case "wait_take":
                    Item = 4;
                    break;
                default:
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_flag", Item);
            Intent intent = new Intent(WebActivity.this, OrderActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            // This activity finishes, so back from the order list does not return to the web page.
            finish();
        }
    }

    /**
     * 选择图片
     */
    private void showImageSourceDialog()
    {
        // Index 0 opens the camera and index 1 the gallery. Cancelling the dialog answers the
        // pending callback with null, so the page's file input is released.
        String[] items = new String[]{"", "从相册中选择"};
        new AlertDialog.Builder(this)
                .setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        cancelFileChooser();
                    }
                })
                .setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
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
     * 打开相册
     */
    private void openGallery()
    {
        // Request code 2 is matched in onActivityResult. When storage is not mounted,
        // isStorageMounted has already cancelled the chooser.
        if (isStorageMounted())
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.startActivityForResult(intent, 2);
        }
    }

    /**
     * 打开相机
     */
    private void openCamera()
    {
        if (isStorageMounted())
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The current time in milliseconds plus ".png" gives each shot a fresh name in
            // photoDirectory.
            this.photoName = System.currentTimeMillis() + ".png";

            File dir = new File(photoDirectory);
            if (!dir.exists())
            {
                // Creates DCIM when it is absent, so the camera app has a folder to write into.
                dir.mkdirs();
            }
            File file = new File(photoDirectory, photoName);
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            this.startActivityForResult(intent, 1);
        }
    }

    /**
     * 检查是否已插入存储卡
     */
    private boolean isStorageMounted()
    {
        // Has a side effect: when storage is not mounted, it shows a toast and cancels the pending
        // chooser before returning false.
        boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!isMounted)
        {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            cancelFileChooser();
        }
        return isMounted;
    }

    /**
     * Answers the pending callback for the running SDK level with null and clears it. A null field
     * makes the call a no-op.
     */
    private void cancelFileChooser()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (filePathCallbacks != null)
            {
                this.filePathCallbacks.onReceiveValue(null);
                this.filePathCallbacks = null;
            }
        }
        else
        {
            if (filePathCallback != null)
            {
                this.filePathCallback.onReceiveValue(null);
                this.filePathCallback = null;
            }
        }
    }

    /**
     * Delivers only when the path names an existing regular file; anything else cancels. For
     * example, a camera shot that was never written leaves no file, and the page receives null.
     */
    private void deliverChosenFile(File file)
    {
        if (file.isFile())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                if (filePathCallbacks != null)
                {
                    Uri uri = Uri.fromFile(file);
                    this.filePathCallbacks.onReceiveValue(new Uri[]{uri});
                    this.filePathCallbacks = null;
                }
            }
            else
            {
                if (filePathCallback != null)
                {
                    Uri uri = Uri.fromFile(file);
                    this.filePathCallback.onReceiveValue(uri);
                    this.filePathCallback = null;
                }
            }
        }
        else
        {
            cancelFileChooser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a back press in the camera or gallery, cancels
        // the chooser.
        if (resultCode != Activity.RESULT_OK)
        {
            cancelFileChooser();
            return;
        }

        switch (requestCode)
        {
            // camera
            case 1:
                deliverChosenFile(new File(photoDirectory, photoName));
                break;
            // gallery
            case 2:
                // A gallery result may arrive without data or a URI, and a path that cannot be
                // resolved cancels.
                String filePath = getFilePathFromUri(this, data == null ? null : data.getData());
                if (filePath == null)
                {
                    cancelFileChooser();
                    break;
                }
                deliverChosenFile(new File(filePath));
                break;
        }
    }

    public String getFilePathFromUri(Context context, Uri uri)
    {
        String filePath = null;
        if (uri != null)
        {
            String scheme = uri.getScheme();
            if (scheme == null) filePath = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme))
            {
                filePath = uri.getPath();
            }
            else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
            {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1)
                        {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    public class FileChooserChromeClient extends WebChromeClient
    {
        @Override
        @SuppressLint("NewApi")
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams)
        {
            if (fileChooserParams != null
                    && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0
                    && fileChooserParams.getAcceptTypes()[0].equals("image/*"))
            {
                // cancel previous file chooser selection if necessary
                if (filePathCallbacks != null)
                {
                    // An earlier request that is still pending is answered with null before the
                    // new callback replaces it.
                    filePathCallbacks.onReceiveValue(null);
                }
                filePathCallbacks = callback;
                showImageSourceDialog();
            }
            else
            {
                // Any older pending request is cleared, and this one is refused at once with null.
                cancelFileChooser();
                callback.onReceiveValue(null);
            }
            return true;
        }
    }
}
