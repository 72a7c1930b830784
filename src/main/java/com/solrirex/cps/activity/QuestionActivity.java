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
 * 常见问题网页
 */
public class QuestionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_question)
    public WebView mWv_question;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mWv_question.getSettings().setJavaScriptEnabled(true);
        mWv_question.getSettings().setDefaultTextEncodingName("utf-8");
        mWv_question.getSettings().setDomStorageEnabled(true);
        mWv_question.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void handleIntent(Intent intent) {
        mTv_title.setText("常见问题");
        mWv_question.loadUrl("https://www.shop.example/wap/tmpl/app/question.html");
    }

    @Override
    public void onBackPressed() {
        if (mWv_question.canGoBack()) {
            mWv_question.goBack();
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
