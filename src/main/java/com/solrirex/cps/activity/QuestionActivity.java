/*
 * Opens a fixed help page. It writes web_title and web_url onto the launching intent before
 * super.onCreate runs, replacing any values the caller passed.
 */
package com.solrirex.cps.activity;

import android.os.Bundle;

/**
 * 常见问题网页
 */
public class QuestionActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("web_title", "常见问题");
        getIntent().putExtra("web_url", "https://www.shop.example/wap/tmpl/app/question.html");
        super.onCreate(savedInstanceState);
    }
}
