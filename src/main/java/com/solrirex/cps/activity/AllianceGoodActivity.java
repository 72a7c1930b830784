/*
 * Shows one affiliate product page in a WebView and lets the user share it. onCreate reads the
 * goods id, channel, prices and image URLs from the intent extras and builds the views. It then
 * calls fetchClickUrl, which posts the user key, goods id and channel to the server. On success
 * that call stores tbModel and shortUrl for the "tb" and "tm" channels and passes the click URL to
 * openUrl. openUrl shows "tb"/"tm" pages through AlibcTrade.show and loads any other channel
 * straight into the WebView, where AllianceWebViewClient routes payment, login and app-scheme URLs
 * and toggles the bottom button bar.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.DownloadManager2;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.utilclasses.JavaScriptinterface;
import com.solrirex.cps.widget.LoadingDialog2;
import com.solrirex.cps.widget.LogUtils;
import com.kepler.jd.Listener.LoginListener;
import com.kepler.jd.login.KeplerApiManager;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registered on the default EventBus from onCreate until onDestroy, so weixinState can be
 * delivered only while the activity is alive.
 */
public class AllianceGoodActivity extends Activity {

    WebView webView = null;
    View tvClose = null;
    View buttonBack = null;
    View rlDrawer = null;
    View ivShare = null;
    View tvShare = null;
    View rlBtn = null;
    private String goodsId;
    private String channel;
    private String zMoney;
    private String title;
    private String imageUrl;
    /**
     * Set by openUrl before any page loads; the JD login success handler reloads it and the
     * non-"tb"/"tm" share entities send it as the link.
     */
    private String clickUrl;
    private boolean isLoading = false;
    /**
     * Created with the activity on the main thread, so every runnable posted here runs on the UI
     * thread; onDestroy clears its queue.
     */
    Handler mainHandler = new Handler();
    private boolean isShare = false;
    /**
     * Stays null until fetchClickUrl succeeds for a "tb" or "tm" channel; the share listener
     * treats null as "not fetched yet" and fetches again instead of sharing.
     */
    private String tbModel;
    private String shortUrl;
    private boolean hasWindowFocus = true;
    private String realPrice;
    private String price;
    private String orderCommission;
    private String bigImageUrl;

    LoadingDialog2 loadingDialog = null;
    /**
     * Created lazily by showProgress and reused for every later show or cancel.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any view work so that the matching unregister in onDestroy
        // always has something to remove.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_alliance_good);
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor
                (AllianceGoodActivity.this, R.color.gray_light));
        // Any missing key leaves its field null, and is_share falls back to false.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                goodsId = getIntent().getExtras().getString("goods_id");
                channel = getIntent().getExtras().getString("channel");
                zMoney = getIntent().getExtras().getString("z_money");
                title = getIntent().getExtras().getString("title");
                imageUrl = getIntent().getExtras().getString("image_url");
                isShare = getIntent().getExtras().getBoolean("is_share", false);
                realPrice = getIntent().getExtras().getString("real_price");
                price = getIntent().getExtras().getString("price");
                bigImageUrl = getIntent().getExtras().getString("big_image_url");
            }
        }
        // initViews must run before fetchClickUrl, because the success callback uses webView
        // through openUrl and may click tvShare.
        initViews();
        fetchClickUrl(goodsId);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
    }

    public void initViews() {

        webView = (WebView) findViewById(R.id.webview);
        rlDrawer = findViewById(R.id.rl_drawer);
        ivShare = findViewById(R.id.iv_share);
        tvShare = findViewById(R.id.tv_share);
        rlBtn = findViewById(R.id.rl_btn);
        ((TextView) findViewById(R.id.tv_title)).setText("商品详情");
        TextView tvContent = ((TextView) findViewById(R.id.tv_content));
        String levelMessage = PrefManager.getInstance().getStringOrNull("current_level");
        String levelName = "";
        // A null preference is mapped to "" because switching on a null String throws; any value
        // outside "0" to "4" leaves levelName empty.
        switch (levelMessage == null ? "" : levelMessage) {
            case "0":
                levelName = "普通会员";
                break;
            case "1":
                levelName = "铜牌特权";
                break;
            case "2":
                levelName = "银牌特权";
                break;
            case "3":
                levelName = "金牌特权";
                break;
            case "4":
                levelName = "白金特权";
                break;
        }

        // For example, level "2" and zMoney "3.5" give "银牌特权:返佣（预计）3.5元"; an unknown level gives
        // the text starting at the colon.
        tvContent.setText(levelName + ":返佣（预计）" + zMoney + "元");

        // JavaScript must be on both for the three bridges below and for the javascript: URLs that
        // onPageFinished injects to hide page elements.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        // With LOAD_NO_CACHE, every page is fetched from the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices keep the default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings
                    .MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The second argument of each call is the global object name that page scripts use:
        // wxpay_native, order and order_js.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "wxpay_native");
        webView.addJavascriptInterface(new NativeOrderInterface(this), "order");
        webView.addJavascriptInterface(new OrderCommissionInterface(), "order_js");
        webView.setWebChromeClient(new WebChromeClient());
        // All navigation inside this WebView goes through AllianceWebViewClient, which decides
        // which URLs leave the page or are replaced.
        webView.setWebViewClient(new AllianceWebViewClient());

        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonBack = findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both share views use this one listener. It branches on Bind_phone_flag: "bind" shares,
        // "weixin" opens BindPhoneActivity with to_get_goods, and "mobile" asks for WeChat
        // authorization. A null or any other value does nothing.
        View.OnClickListener sharClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    if ("tb".equals(channel) || "tm".equals(channel)) {
                        // With no tbModel yet, this click only starts a new fetch, which also
                        // reloads the page through openUrl. Sharing then waits for a later click,
                        // or happens right away when isShare makes the success callback click
                        // tvShare.
                        if (tbModel == null) {
                            fetchClickUrl(goodsId);
                        } else {
                            String[] permissionsWrite = {Manifest.permission
                                    .WRITE_EXTERNAL_STORAGE, Manifest.permission
                                    .READ_EXTERNAL_STORAGE};
                            // Storage permission is needed because the big image is saved under
                            // OutSourseApp.storageDir before sharing; the request uses request
                            // code 1.
                            if (!PermissionUtils.hasPermissions(AllianceGoodActivity.this,
                                    permissionsWrite)) {
                                PermissionUtils.requestPermissions(AllianceGoodActivity.this,
                                        permissionsWrite, 1, "需要您开启存储权限才能分享");
                            } else {
                                // Without a big image URL the click does nothing for these
                                // channels.
                                if (bigImageUrl != null && !"".equals(bigImageUrl)) {
                                    //点击分享，将bigImageUrl下载到本地
                                    downloadToCache(bigImageUrl, goodsId);
                                    // The local path passed here is built from the same directory
                                    // and goodsId that downloadToCache receives just above.
                                    CommonUtils.shareMessageWithFields(AllianceGoodActivity.this,
                                            title,
                                            tbModel,
                                            bigImageUrl,
                                            OutSourseApp.storageDir + "file_cache/" + goodsId,
                                            zMoney, realPrice, price);
                                }
                            }
                        }
                    } else if ("jd".equals(channel)) {
                        // For example, realPrice "99" gives the description "售价：¥99。京东商城，正品保证。";
                        // image and link come from imageUrl and clickUrl.
                        CommonUtils.shareToWeixinWithImageUrl(AllianceGoodActivity.this,
                                new ShareForWeixinEntity(title, "售价：¥" + realPrice + "。京东商城，正品保证。",
                                        imageUrl, clickUrl, title),
                                zMoney, title);
                    } else {
                        // Channels other than "tb", "tm" and "jd" use the title as both share
                        // title and description.
                        CommonUtils.shareToWeixinWithImageUrl(AllianceGoodActivity.this,
                                new ShareForWeixinEntity(title, title,
                                        imageUrl, clickUrl, title),
                                zMoney, title);
                    }
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(AllianceGoodActivity.this, BindPhoneActivity
                            .class);
                    intent.putExtra("to_get_goods", true);
                    startActivity(intent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showBindPhoneDialog();
                }
            }
        };

        ivShare.setOnClickListener(sharClickListener);
        tvShare.setOnClickListener(sharClickListener);
    }

    /**
     * Records the URL as clickUrl before loading it, so loginJd can reload the same page after a
     * successful login.
     */
    public void openUrl(String url) {
        clickUrl = url;
        if ("tb".equals(channel) || "tm".equals(channel)) {
            AlibcPage alibcPage = new AlibcPage(url);
            AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
            AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
            // The Alibc page is rendered as H5 inside this activity's webView with a fresh
            // AllianceWebViewClient, so the same URL routing applies; both callbacks only log.
            AlibcTrade.show(AllianceGoodActivity.this, webView, new AllianceWebViewClient(),
                    new WebChromeClient(), alibcPage, alibcShowParams, alibcTaokeParams, null,
                    new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            LogUtils.log("AlibcTrade : onTradeSuccess = " + alibcTradeResult
                                    .payResult.paySuccessOrders);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            LogUtils.log("AlibcTrade : onFailure = " + s);
                        }
                    });
        } else {
            // Channels other than "tb" and "tm" load the URL directly, which still passes later
            // navigations through AllianceWebViewClient.
            webView.loadUrl(url);
        }
    }

    /**
     * Sends the stored user key, the given goods id and the current channel as form fields; the
     * reply supplies the link to show and, for "tb"/"tm", the tbModel share text.
     */
    public void fetchClickUrl(String goodId) {
        String queryString = QueryBuilder.getInstance().buildKeyGoodsChannel(PrefManager.getInstance()
                .getStringOrNull("key"), goodId, channel);
        LogUtils.log("联盟淘口令参数: = " + goodId + " " + channel);
        HttpUtil.postForm("https://api.shop" +
                ".example/appv2.2/index.php?act=union_search&op=share", queryString,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {
                        LogUtils.log("联盟淘口令: = " + response);
                        JsonElement json = null;
                        try {
                            // A body that is not valid JSON shows a retry toast and returns
                            // without opening any page.
                            json = new JsonParser().parse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(AllianceGoodActivity.this, "服务器开小差了，请稍后重试", Toast
                                    .LENGTH_SHORT).show();
                            return;
                        }
                        // A false "succ" flag shows the server's datas.error text instead of
                        // loading a page.
                        if (json.getAsJsonObject().get("succ").getAsBoolean()) {
                            String url1 = "";
                            try {
                                if ("tb".equals(channel) || "tm".equals(channel)) {
                                    // tb_model and short_url are read only for the "tb" and "tm"
                                    // channels; the other channels need just click_url.
                                    tbModel = json.getAsJsonObject().get("datas").getAsJsonObject().get("tb_model").getAsString();
                                    shortUrl = json.getAsJsonObject().get("datas").getAsJsonObject().get("short_url").getAsString();
                                }
                                url1 = json.getAsJsonObject().get("datas").getAsJsonObject().get("click_url").getAsString();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(AllianceGoodActivity.this, "服务器开小差了，请稍后重试", Toast
                                        .LENGTH_SHORT).show();
                            }
                            openUrl(url1);
                            // When the caller asked for sharing via is_share, the share flow is
                            // triggered by clicking tvShare once the link data has arrived.
                            if (isShare) {
                                tvShare.performClick();
                            }
                        } else {
                            Toast.makeText(AllianceGoodActivity.this, json.getAsJsonObject().get("datas").getAsJsonObject().get("error").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String url, String message) {

                    }
                });

    }

    /**
     * Used both for the activity's own loads and for pages shown through AlibcTrade.show, so JD,
     * Taobao and payment URLs are handled the same way in both.
     */
    private class AllianceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            //在加载网页时会回调;
            LogUtils.log("web地址 url = " + url);
            LogUtils.log("webview_Cycle : = shouldOverrideUrlLoading");
            // fetchOrderInfoFromH5PayUrl returns non-empty order info only for an H5 payment URL;
            // that case goes to native payment instead of plain URL routing.
            final PayTask payTask = new PayTask(AllianceGoodActivity.this);
            final String orderInfo = payTask.fetchOrderInfoFromH5PayUrl(url);
            if (!TextUtils.isEmpty(orderInfo)) {
                // h5Pay blocks, so it runs on a new thread and all UI work is posted back. This
                // branch still ends at the final return false, so the WebView also loads the URL.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final H5PayResultModel result = payTask.h5Pay(orderInfo, true);

                        // An empty result code means nothing is done. Any non-empty code calls the
                        // page's alipay_call_back and opens the orders page.
                        if (!TextUtils.isEmpty(result.getResultCode())) {
                            LogUtils.log("下单： alipay" + result.getResultCode() + "   url = " +
                                    result.getReturnUrl());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl("javascript:alipay_call_back()");
                                    showMyOrders();
                                }
                            });
                            // Result codes other than "9000" and "6001" also show a long failure
                            // toast.
                            if (!("9000".equals(result.getResultCode()) || "6001".equals(result
                                    .getResultCode()))) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(AllianceGoodActivity.this, "支付失败！", Toast
                                                .LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    }
                }).start();
            } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url
                    .startsWith("mailto:") || url.startsWith("tel:")) {
                // App-scheme, mail and phone URLs are handed to another app. true is returned even
                // when no app can take them, so the WebView never tries to load them itself.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // The checks run in order, so a login URL is caught before the order, product and
                // shop checks. plogin URLs are swallowed without loading anything.
                if (url.contains("passport.m.jd.com/user/login.action")) {
                    loginJd(AllianceGoodActivity.this);
                    return true;
                }else if (url.contains("plogin.m.jd.com/user/login.action")) {
                    return true;
                } else if (url.contains("p.m.jd.com/norder/order.action") && !KeplerApiManager
                        .getWebViewService().isKeplerLogined()) {
                    loginJd(AllianceGoodActivity.this);
                    return true;
                } else if (url.contains("item.m.jd.com/product")) {
                    // Product pages are fetched and stripped by loadCleanedPage instead of being
                    // loaded as sent.
                    loadCleanedPage(url);
                    return true;
                } else if (url.contains("shop.m.jd.com")) {
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("login.m.taobao.com")) {
                    // The Taobao web login is replaced by the native AlibcLogin screen; the
                    // WebView does not navigate.
                    showTaobaoLogin();
                    return true;
                } else {
                    view.loadUrl(url);
                }
            } else {
                // URLs with any other scheme return false and are left to the WebView.
                return false;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            LogUtils.log("webview_Cycle : = onPageCommitVisible");
        }

        /**
         * The result depends on the finished URL, so it is rechecked after every load, including
         * redirects.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.log("webview_Cycle : = onPageFinished");
            //在页面加载结束时会回调;
            if (url.contains(goodsId) && (!url.contains("shop"))) {
                rlBtn.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, CommonUtils.dp2px(AllianceGoodActivity.this, 50.0F));
                webView.setLayoutParams(layoutParams);
            } else {
                rlBtn.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }

            // The download panel is hidden through jQuery at once and again 2000 ms later, to also
            // catch a panel added after the page finished. Both depend on the page providing $.
            if (url.contains("shop.m.jd.com")) {
                webView.loadUrl("javascript:$(\".download-pannel\").css(\"display\",\"none\");");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:$(\".download-pannel\").css(\"display\",\"none\");");
                    }
                }, 2000);
            } else if (url.contains("item.m.jd.com/product")) {
                webView.loadUrl("javascript:$(\".m_common_new_top\").css(\"display\",\"none\");");
            }

        }
    }

    /**
     * Jsoup fetches the page off the main thread, where network access is not allowed. It removes
     * the top banner div and every element whose id matches ^content, then loads the result with
     * the page's base URI so relative links still resolve.
     */
    public void loadCleanedPage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Document doc = Jsoup.connect(url).get();
                    doc.select("div.m_common_new_top").remove();
                    doc.select("[id~=^content]").remove();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadDataWithBaseURL(doc.baseUri(), doc.outerHtml(), "text/html", "utf-8", null);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(url);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Only opens the native login; success is logged and the page is not reloaded here.
     */
    public void showTaobaoLogin() {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                LogUtils.info("获取淘宝用户信息: " + i);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * On success the stored clickUrl is reloaded on the UI thread, so the product page opened by
     * openUrl comes back after login; failure is only logged.
     */
    public void loginJd(final Activity activity) {
        LoginListener loginListener = new LoginListener() {

            @Override
            public void authSuccess(Object o) {
                LogUtils.log("jdLogin success");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(clickUrl);
                    }
                });
            }

            @Override
            public void authFailed(final int errCode) {
                LogUtils.log("jdLogin failed" + errCode);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
        KeplerApiManager.getWebViewService().login(activity, loginListener);
    }

    /**
     * Replaces the current webView content with the Alibc "my orders" page in H5 form; it is
     * reached after any payment that returns a result code.
     */
    public void showMyOrders() {
        AlibcMyOrdersPage alibcMyOrdersPage = new AlibcMyOrdersPage(0, false);
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();
        AlibcTrade.show(AllianceGoodActivity.this, webView, new AllianceWebViewClient(),
                new WebChromeClient(), alibcMyOrdersPage, alibcShowParams, alibcTaokeParams, null,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        LogUtils.log("AlibcTrade : onTradeSuccess = " + alibcTradeResult
                                .payResult.paySuccessOrders);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LogUtils.log("AlibcTrade : onFailure = " + s);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Pending posts, such as the delayed panel-hiding script, are dropped first so nothing
        // touches the WebView after destroy().
        mainHandler.removeCallbacksAndMessages(null);
        webView.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Exposed to page scripts as the "order" object.
     */
    public class NativeOrderInterface {
        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        Context context;

        public NativeOrderInterface(Context context) {
            this.context = context;
        }

        /**
         * Bridge methods run on a WebView background thread, not the UI thread. "wait_money",
         * "wait_send" and "wait_take" map to flags 2, 3 and 4, and anything else, including "all",
         * maps to 1. For example, "wait_send" opens OrderActivity with order_flag 3 and closes
         * this screen.
         */
        @JavascriptInterface
        public void native_order_lists(String string) {
            LogUtils.logWithTag("JavaScriptOrder：", "native_order_lists  " + string);
            //跳转到订单
            int orderFlag = 1;
            switch (string) {
                case "wait_money":
                    orderFlag = 2;
                    break;
                case "wait_send":
                    orderFlag = 3;
                    break;
                case "wait_take":
                    orderFlag = 4;
                    break;
                case "all":
                default:
                    orderFlag = 1;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("order_flag", orderFlag);
            Intent intent = new Intent(AllianceGoodActivity.this, OrderActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Exposed to page scripts as "order_js"; it only copies the passed string into
     * orderCommission, from the bridge thread.
     */
    public class OrderCommissionInterface {
        /**
         * 与js交互时用到的方法，在js里直接调用的
         */

        @JavascriptInterface
        public void order_commision(String string) {
            LogUtils.logWithTag("JSOrder：", "order_commision  " + string);
            orderCommission = string;
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touches. Confirming shows the progress
     * dialog and starts WeChat authorization; the dialog stays until a "weixinstate" event closes
     * it.
     */
    private void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("为了您更好的体验好物小店，" + "需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showProgress(true);
                CommonUtils.authorizeWeixin(AllianceGoodActivity.this, new Wechat(AllianceGoodActivity.this));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Calling it with false before any show still creates the dialog and then cancels it.
     */
    public void showProgress(boolean show) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (show) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * Any flag posted under the "weixinstate" tag closes the authorization progress dialog,
     * whatever its value.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String flag) {
        showProgress(false);
    }

    /**
     * Replaces the app-wide download listener, so only this activity's handler reacts to
     * completion, which removes the finished task for imageUrl. The cache directory is created if
     * absent and set as the save directory before the download starts.
     */
    private void downloadToCache(final String imageUrl, final String goodsId) {
        OutSourseApp.setOnDownloadListener(new DownloadManager2.DownloadListener() {
            @Override
            public void onStart(String url, int length) {

            }

            @Override
            public void onProgress(String url, int progress, int total) {

            }

            @Override
            public void onError(String url) {
            }

            @Override
            public void onComplete(String url) {
                OutSourseApp.downloadHelper.removeTask(imageUrl);
            }
        });
        String dirPath = OutSourseApp.storageDir + "file_cache/";
        File fileContainer = new File(dirPath);
        if (!fileContainer.exists()) {
            fileContainer.mkdirs();
        }
        OutSourseApp.downloadHelper.setSaveDir(dirPath);
        OutSourseApp.downloadHelper.download(imageUrl, goodsId);
    }
}
