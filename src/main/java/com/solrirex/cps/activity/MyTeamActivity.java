/*
 * Shows a web page in a WebView, taking the header text from the web_title extra and the address
 * from the web_url extra. The system back key steps back through the page history before leaving
 * the screen. The header back button calls finish at once, whatever the history.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;

/**
 * 我的团队网页：web_title、web_url（同 WebActivity）
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_team)
    public WebView mWv_team;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mWv_team.getSettings().setJavaScriptEnabled(true);
        mWv_team.getSettings().setDefaultTextEncodingName("utf-8");
        mWv_team.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        mWv_team.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Expects the intent to carry extras, because getExtras is dereferenced without a null
        // check.
        mTv_title.setText(intent.getExtras().getString("web_title"));
        mWv_team.loadUrl(intent.getExtras().getString("web_url"));
    }

    @Override
    public void onBackPressed() {
        if (mWv_team.canGoBack()) {
            mWv_team.goBack();
        } else {
            super.onBackPressed();
        }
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
