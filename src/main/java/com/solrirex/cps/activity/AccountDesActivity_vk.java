/*
 * Shows a funds-detail screen with a back button, a fixed title and two tabs paged by a ViewPager.
 * The views are bound from the layout that getLayoutId names. initViews wires the back button and
 * title, and initData builds the pager adapter and links the tabs to it.
 */
package com.solrirex.cps.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.AccountDesPageAdapter_vk;
import com.solrirex.cps.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so the back frame's clicks arrive in onClick.
 */
public class AccountDesActivity_vk extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tab_account)
    public TabLayout mTab_account;
    @BindView(R.id.vp_account)
    public ViewPager mVp_account;
    private FragmentManager fragmentManager;

    @Override
    protected void initViews() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("资金明细");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // Titles and types are filled as parallel lists: index 0 pairs "全部" with "all" and index 1
        // pairs "提现" with "withdraw". A new tab needs an entry in both lists at the same position.
        List<String> types = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("提现");

        types.add("all");
        types.add("withdraw");
        //创建适配器
        AccountDesPageAdapter_vk accountDesPageAdapter = new AccountDesPageAdapter_vk(fragmentManager,titles,types);
        //ViewPager设置适配器
        mVp_account.setAdapter(accountDesPageAdapter);
        //视图之间发生联动
        mTab_account.setupWithViewPager(mVp_account);
        //Tablayout设置适配器
        mTab_account.setTabsFromPagerAdapter(accountDesPageAdapter);


    }

    @Override
    public void onClick(View v) {
        // Only the back frame's id is handled, and clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
