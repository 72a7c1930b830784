/*
 * Opens the invitation-code page with the stored login key appended as a key query parameter. It
 * writes web_title and web_url onto the intent before super.onCreate runs.
 */
package com.solrirex.cps.activity;

import android.os.Bundle;

import com.solrirex.cps.util.PrefManager;

/**
 * 设置邀请码网页（带登录 key）
 */
public class SetInvateWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("web_title", "设置邀请码");
        getIntent().putExtra("web_url", "https://www.shop.example/wap/tmpl/app/set_invitation.html?key=" + PrefManager.getInstance().getStringOrNull("key"));
        super.onCreate(savedInstanceState);
    }
}
