/*
 * Shows a lottery web page in a WebView and lets the page's script open the user's record screen.
 * handleIntent reads act_id, adventure_id and adventure_url from the intent extras, then
 * loadLotteryPage builds the address from them and the stored key. The script calls to_getPrize
 * through the bridge named "android", which passes actId on to MyRecordActivity.
 */
package com.solrirex.cps.activity;

import android.annotation.SuppressLint;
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
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

public class LotteryActivity extends BaseActivity {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.web_lottery)
    public WebView mWeb_lottery;

    /**
     * These three stay null when the intent or its extras are missing.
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
        mTv_title.setText("");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWeb_lottery.getSettings().setDefaultTextEncodingName("utf-8");
        mWeb_lottery.getSettings().setLoadWithOverviewMode(true);
        mWeb_lottery.getSettings().setUseWideViewPort(true);
        mWeb_lottery.getSettings().setSupportZoom(true);
        mWeb_lottery.getSettings().setBuiltInZoomControls(true);
        mWeb_lottery.getSettings().setDomStorageEnabled(true);
        mWeb_lottery.getSettings().setJavaScriptEnabled(true);
        mWeb_lottery.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes LotteryJsBridge to page script under the name "android". Only its
        // @JavascriptInterface methods can be called from the page.
        mWeb_lottery.addJavascriptInterface(new LotteryJsBridge(LotteryActivity.this), "android");
        mWeb_lottery.setWebChromeClient(new WebChromeClient());
        mWeb_lottery.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never follows a link itself. http and https
                // links are reloaded into this same view after clearing its cache, and any other
                // scheme is dropped.
                if (url.startsWith("http")) {
                    mWeb_lottery.clearCache(true);
                    mWeb_lottery.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL error the load is cancelled, so the page is not shown.
                handler.cancel();
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                actId = intent.getExtras().getString("act_id");
                adventureId = intent.getExtras().getString("adventure_id");
                adventureUrl = intent.getExtras().getString("adventure_url");
            }
        }
        loadLotteryPage();
    }

    private void loadLotteryPage() {
        String url = QueryBuilder.getInstance().buildKeyAdventureSysType(PrefManager.getInstance().getStringOrNull("key"), adventureId, "android");
        String param = QueryBuilder.getInstance().buildKeySysType(PrefManager.getInstance().getStringOrNull("key"), "android");
        // With an adventure_url extra, the key and system-type parameters are appended after "&":
        // for example, "base?a=1" becomes "base?a=1&" followed by the parameters. Without that
        // extra, the adventure query url is loaded instead.
        String url2 = adventureUrl + "&" + param;
        if (adventureUrl != null) {
            mWeb_lottery.loadUrl(url2);
        } else {
            mWeb_lottery.loadUrl("" + url);
        }
        LogUtils.log("lottery:  " + param);
    }

    /**
     * lottery 页面与java交互
     */
    public class LotteryJsBridge {

        Context context;

        public LotteryJsBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page script on the WebView's bridge thread rather than the UI thread. It
         * opens MyRecordActivity with act_id, an is_lottery marker and currentItem set to 1.
         */
        @JavascriptInterface
        public void to_getPrize() {
            LogUtils.log("lottery：", "to_getPrize");
            Bundle data = new Bundle();
            data.putString("act_id", actId);
            data.putString("is_lottery", "is_lottery");
            data.putInt("currentItem", 1);
            openActivity(MyRecordActivity.class, true, data);
        }
    }
}
