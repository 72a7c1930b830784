/*
 * Shows the user's lottery tickets as three swipeable tabs fed by a RecordPageAdapter, under a
 * colored header with back and home buttons. initViews builds the adapter while actId is still
 * unset. handleIntent then hands act_id from the extras to the adapter through setActId and
 * chooses the starting tab.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.RecordPageAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyRecordActivity extends BaseActivity {
    /**
     * Unset when initViews creates the adapter; filled later from the intent and pushed to the
     * adapter.
     */
    public String actId;
    public RecordPageAdapter pageAdapter;
    @BindView(R.id.head_title)
    public RelativeLayout mHead_title;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tab_record)
    public TabLayout mTab_record;
    @BindView(R.id.vp_record)
    public ViewPager mVp_record;
    @BindView(R.id.iv_home_white)
    public ImageView mIv_home;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initViews() {
        // The status bar and the header share basecolor so that the top of the screen reads as one
        // colored band.
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.basecolor));
        mHead_title.setBackgroundColor(getResources().getColor(R.color.basecolor));
        mTv_title.setText("我的奖券");
        List<String> list = new ArrayList<>();
        list.add("开奖");
        list.add("中奖");
        list.add("我的抢购");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        pageAdapter = new RecordPageAdapter(supportFragmentManager, list, actId);
        mVp_record.setAdapter(pageAdapter);
        // A limit of 3 covers every other tab from any tab, so all three pages stay alive while
        // switching.
        mVp_record.setOffscreenPageLimit(3);
        // The tabs take their titles and count from the adapter's three-item list.
        mTab_record.setupWithViewPager(mVp_record);
        mIv_home.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ActMainActivity.class, true);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            actId = extras.getString("act_id");
            // This relies on pageAdapter already existing, which initViews provides.
            pageAdapter.setActId(actId);
            if (extras.getString("is_lottery") != null) {
                mVp_record.setCurrentItem(1);
            }
            // getInt returns 0 when the key is absent, so without currentItem the first tab is
            // selected.
            int currentItem = extras.getInt("currentItem");
            mVp_record.setCurrentItem(currentItem);
        }
    }
}
