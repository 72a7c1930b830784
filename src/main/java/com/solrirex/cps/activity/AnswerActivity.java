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
 * 任务答题网页：activity_url
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.wv_answer)
    public WebView mWv_answer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mWv_answer.getSettings().setJavaScriptEnabled(true);
        mWv_answer.getSettings().setDefaultTextEncodingName("utf-8");
        mWv_answer.getSettings().setDomStorageEnabled(true);
        mWv_answer.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void handleIntent(Intent intent) {
        mTv_title.setText("答题");
        mWv_answer.loadUrl(intent.getExtras().getString("activity_url"));
    }

    @Override
    public void onBackPressed() {
        if (mWv_answer.canGoBack()) {
            mWv_answer.goBack();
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
