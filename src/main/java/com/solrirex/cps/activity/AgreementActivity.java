/*
 * Writes a fixed title and page address into its own launch intent as web_title and web_url, then
 * calls super.onCreate so WebActivity starts with those extras in place.
 */
package com.solrirex.cps.activity;

import android.os.Bundle;

/**
 * 合伙人协议网页
 */
public class AgreementActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras must be written before super.onCreate, because the parent runs inside that
        // call and reads the intent.
        getIntent().putExtra("web_title", "合伙人协议");
        getIntent().putExtra("web_url", "https://www.shop.example/wap/tmpl/app/agreement.html");
        super.onCreate(savedInstanceState);
    }
}
