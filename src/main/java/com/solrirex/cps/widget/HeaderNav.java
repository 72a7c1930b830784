/*
 * Builds a row holding a TabLayout with two fixed tabs, plus a third when the stored "type"
 * preference equals "wk". The preference is read once at construction, so a later change does not
 * alter the tabs of an existing instance.
 */
package com.solrirex.cps.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrirex.cps.util.PrefManager;

/**
 * 店铺列表里悬浮导航的那一行tab，与页面顶部的tab相同：出售中、已下架，微客("wk")店铺还有当前任务
 */
public class HeaderNav extends LinearLayout {
    private TabLayout tabLayout;

    public HeaderNav(Context context, int width) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabLayout = new TabLayout(context);
        tabLayout.addTab(tabLayout.newTab().setText("出售中"));
        tabLayout.addTab(tabLayout.newTab().setText("已下架"));
        // Calling equals on the literal avoids a null dereference, so a missing preference gives
        // two tabs.
        if ("wk".equals(PrefManager.getInstance().getStringOrNull("type"))) {
            tabLayout.addTab(tabLayout.newTab().setText("当前任务"));
        }
        addView(tabLayout, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Only selection events are forwarded; each call adds another listener rather than replacing
     * the earlier one.
     */
    public void setOnTabSelectedListener(final OnNavTabSelectedListener listener) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }
}
