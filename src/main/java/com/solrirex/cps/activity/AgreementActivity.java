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
 * 合伙人协议网页
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_agreement)
    public WebView mWv_agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mWv_agreement.getSettings().setJavaScriptEnabled(true);
        mWv_agreement.getSettings().setDefaultTextEncodingName("utf-8");
        mWv_agreement.getSettings().setDomStorageEnabled(true);
        mWv_agreement.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void handleIntent(Intent intent) {
        mTv_title.setText("合伙人协议");
        mWv_agreement.loadUrl("https://www.shop.example/wap/tmpl/app/agreement.html");
    }

    @Override
    public void onBackPressed() {
        if (mWv_agreement.canGoBack()) {
            mWv_agreement.goBack();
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
