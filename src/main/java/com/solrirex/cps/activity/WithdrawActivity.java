/*
 * Withdrawal screen: a title bar with a back button above a WebView. initEvents wires the back
 * button and configures the WebView, and handleIntent loads withdrawUrl into it. The custom
 * WebViewClient keeps links whose URL starts with "http" inside this WebView and clears the cache
 * before each such load.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_withdraw)
    public WebView mWv_withdraw;
    private String withdrawUrl ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("");

        mWv_withdraw.getSettings().setJavaScriptEnabled(true);
        mWv_withdraw.getSettings().setDefaultTextEncodingName("utf-8"); //设置字符编码
        mWv_withdraw.getSettings().setLoadWithOverviewMode(true);
        mWv_withdraw.getSettings().setUseWideViewPort(true);
        mWv_withdraw.getSettings().setSupportZoom(true);
        mWv_withdraw.getSettings().setBuiltInZoomControls(true);
        mWv_withdraw.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWv_withdraw.getSettings().setDomStorageEnabled(true);
        mWv_withdraw.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs starting with "http" are loaded here, after the cache is cleared.
                // Returning true for every URL means the WebView itself loads nothing, and other
                // schemes are dropped.
                if (url.startsWith("http")) {
                    mWv_withdraw.clearCache(true);
                    mWv_withdraw.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The intent's contents are not read; every call reloads the same withdrawUrl.
        loadWithdrawPage();
    }

    private void loadWithdrawPage() {
        mWv_withdraw.loadUrl(withdrawUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
