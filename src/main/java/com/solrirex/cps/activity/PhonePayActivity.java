/*
 * Hosts a web page titled 抽奖 in a WebView and exposes a JavaScript bridge named "android" to it.
 * handleIntent reads the act id, adventure id and adventure URL, then loadPage chooses between the
 * given URL with the key and system type appended and a fixed page built from the key, adventure
 * id and system type. Links beginning with "http" are reloaded in the same WebView after its cache
 * is cleared. The page calls to_getPrize to open MyRecordActivity for the act.
 */
package com.solrirex.cps.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

/**
 * 抽奖页面
 */
public class PhonePayActivity extends BaseActivity {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.web_lottery)
    public WebView mWeb_lottery;
    /**
     * Used only by the bridge, which forwards it to the record page.
     */
    private String actId;
    private String adventureId;
    private String adventureUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("抽奖");
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Wide viewport with overview mode fits the page to the screen width; JavaScript and DOM
        // storage are enabled for the page's own scripts and the bridge.
        mWeb_lottery.getSettings().setDefaultTextEncodingName("utf-8");
        mWeb_lottery.getSettings().setLoadWithOverviewMode(true);
        mWeb_lottery.getSettings().setUseWideViewPort(true);
        mWeb_lottery.getSettings().setSupportZoom(true);
        mWeb_lottery.getSettings().setBuiltInZoomControls(true);
        mWeb_lottery.getSettings().setDomStorageEnabled(true);
        mWeb_lottery.getSettings().setJavaScriptEnabled(true);
        //缓存未过期时才使用缓存
        mWeb_lottery.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Methods of JsBridge marked @JavascriptInterface become callable from page script as
        // window.android.
        mWeb_lottery.addJavascriptInterface(new JsBridge(this), "android");

        mWeb_lottery.setWebChromeClient(new WebChromeClient());
        mWeb_lottery.setWebViewClient(new WebViewClient() {
            // Both branches return true, so the WebView never follows a link by itself. URLs
            // beginning with "http" (covering https) are reloaded here after the cache is cleared,
            // and all other schemes are ignored.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果待跳转的URL以http:/https:开头，说明不是intent协议，按正常方式处理这个url
                if (url.startsWith("http")) {
                    mWeb_lottery.clearCache(true);
                    mWeb_lottery.loadUrl(url);
                    // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方
                    // 浏览器
                    return true;
                } else {
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { // 证书无效时停止加载
                handler.cancel();
            }
        });
    }

    /**
     * loadPage runs even when there are no extras; adventureUrl is then null and the fixed page is
     * loaded.
     */
    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            actId = intent.getExtras().getString("act_id");
            adventureId = intent.getExtras().getString("adventure_id");
            adventureUrl = intent.getExtras().getString("adventure_url");
        }
        loadPage();
    }


    private void loadPage() {
        String buildParamKeyAdventureSysType = QueryBuilder.getInstance().buildKeyAdventureSysType(PrefManager.getInstance().getStringOrNull("key"), adventureId, "android");
        String sysType = QueryBuilder.getInstance().buildKeySysType(PrefManager.getInstance().getStringOrNull("key"), "android");
        String urlLottery = adventureUrl + "&" + sysType;
        if (adventureUrl != null) {
            mWeb_lottery.loadUrl(urlLottery);
        } else {
            mWeb_lottery.loadUrl("https://www.store.example/wap/tmpl/app/app_dial.html?" + buildParamKeyAdventureSysType);
        }
        LogUtils.print("lottery:  " + adventureUrl);
    }

    public class JsBridge {
        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page script. It opens MyRecordActivity with the act id, an "is_lottery"
         * marker and currentItem 1, passing true to openActivity.
         */
        @JavascriptInterface
        public void to_getPrize() {
            LogUtils.print("lottery：", "to_getPrize");
            Bundle bundle = new Bundle();
            bundle.putString("act_id", actId);
            bundle.putString("is_lottery", "is_lottery");
            bundle.putInt("currentItem", 1);
            openActivity(MyRecordActivity.class, true, bundle);
        }
    }
}
