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
import com.solrirex.cps.util.PrefManager;

/**
 * 设置邀请码网页（带登录 key）
 */
public class SetInvateWebActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_set_invate)
    public WebView mWv_set_invate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_invate_web;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mWv_set_invate.getSettings().setJavaScriptEnabled(true);
        mWv_set_invate.getSettings().setDefaultTextEncodingName("utf-8");
        mWv_set_invate.getSettings().setDomStorageEnabled(true);
        mWv_set_invate.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void handleIntent(Intent intent) {
        mTv_title.setText("设置邀请码");
        mWv_set_invate.loadUrl("https://www.shop.example/wap/tmpl/app/set_invitation.html?key=" + PrefManager.getInstance().getStringOrNull("key"));
    }

    @Override
    public void onBackPressed() {
        if (mWv_set_invate.canGoBack()) {
            mWv_set_invate.goBack();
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
