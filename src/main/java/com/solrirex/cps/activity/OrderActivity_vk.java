/*
 * Shows the user's orders as five tabs over a ViewPager, each tab paired by index with an
 * order-state id that OrderPageAdapter_vk receives alongside the titles. initViews must build the
 * adapter and tabs before handleIntent runs, because handleIntent selects a tab from the
 * order_flag extra, counted from 1.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.OrderPageAdapter_vk;
import com.solrirex.cps.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity_vk extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    public FrameLayout mIv_back;

    @BindView(R.id.tv_title)
    public TextView mTv_title;

    @BindView(R.id.tab_order)
    public TabLayout mTab_order;

    @BindView(R.id.vp_order)
    public ViewPager mVp_order;

    private FragmentManager fragmentManager;

    /**
     * One-based tab number; 1 is the all-orders tab.
     */
    private int orderFlag = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_vk;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        // Titles and ids are paired by index, five each; the empty id goes with the all-orders
        // tab.
        List<String> titles = new ArrayList<String>();
        List<String> ids = new ArrayList<String>();
        titles.add("全部订单");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");



        ids.add("");
        ids.add("state_new");
        ids.add("state_send");
        ids.add("state_notakes");
        ids.add("state_noeval");



        OrderPageAdapter_vk adapter = new OrderPageAdapter_vk(fragmentManager, titles,ids);
        mVp_order.setAdapter(adapter);
        // Links the tabs to the pager, so selecting a tab also pages the ViewPager.
        mTab_order.setupWithViewPager(mVp_order);
        mTab_order.setTabsFromPagerAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("我的订单");
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // order_flag is one-based and must be 1 to 5; e.g. 3 selects index 2, the tab
                // paired with "state_send".
                orderFlag = extras.getInt("order_flag");
                TabLayout.Tab tabs = mTab_order.getTabAt(orderFlag - 1);
                tabs.select();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
