/*
 * Builds the welcome screen in code. It inflates its own layout into itself, fills the pager with
 * three guide images, and shows the start buttons only while the last page is selected. Both start
 * buttons report to one listener, which is told whether the WeChat button was the one tapped.
 */
package com.solrirex.cps.widget;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.WelcomeVPAdapter;

import java.util.Arrays;

/**
 * 欢迎页：几张引导图（WelcomeVPAdapter），翻到最后一页出现微信登录和账号登录两个按钮
 */
public class WelcomeViewPager extends FrameLayout implements View.OnClickListener {

    public interface StartListener {
        /** isWechat: 点的是微信登录 */
        void onStartClick(boolean isWechat);
    }

    private final ViewPager viewPager;
    private final View startLayout;
    private StartListener startListener;

    public WelcomeViewPager(Activity activity, FragmentManager fragmentManager) {
        super(activity);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(activity).inflate(R.layout.widget_welcome, this, true);
        startLayout = findViewById(R.id.widget_welcome_start);
        findViewById(R.id.widget_welcome_wechat).setOnClickListener(this);
        findViewById(R.id.widget_welcome_login).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.widget_welcome_pager);
        // The adapter is final so the page listener can read its count. With three images, the
        // last page index is 2.
        final WelcomeVPAdapter adapter = new WelcomeVPAdapter(fragmentManager, Arrays.asList(
                R.drawable.widget_welcome_1, R.drawable.widget_welcome_2, R.drawable.widget_welcome_3));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This only runs on page changes, so the start layout keeps the visibility from
                // its layout file until the user first pages.
                startLayout.setVisibility(position == adapter.getCount() - 1 ? VISIBLE : GONE);
            }
        });
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void onClick(View v) {
        if (startListener != null) {
            // A tap on the login button reports false and only the WeChat button reports true.
            // With no listener set, taps are ignored.
            startListener.onStartClick(v.getId() == R.id.widget_welcome_wechat);
        }
    }
}
