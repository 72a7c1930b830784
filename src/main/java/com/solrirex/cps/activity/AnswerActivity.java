/*
 * Copies the activity_url extra into web_url and sets a fixed title before super.onCreate, so
 * WebActivity opens that page. A missing activity_url puts null into web_url.
 */
package com.solrirex.cps.activity;

import android.os.Bundle;

/**
 * 任务答题网页：activity_url
 */
public class AnswerActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("web_title", "答题");
        getIntent().putExtra("web_url", getIntent().getStringExtra("activity_url"));
        super.onCreate(savedInstanceState);
    }
}
