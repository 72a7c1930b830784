/*
 * Hosts a two-page campaign screen: the first page is ActPrizeFragment and the second
 * StockingFragment. handleIntent remembers the campaign id, builds the pager adapter that gives
 * both pages that id as act_id, and links the tab strip to it. setTitles lets a page replace the
 * screen title and tab labels. The share button sends the static shareEntity through
 * CommonUtils.shareToWeixinFriend once something has set it. Both static fields belong to the
 * class, so every instance of this screen reads and overwrites the same values.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.fragment.ActPrizeFragment;
import com.solrirex.cps.fragment.StockingFragment;
import com.solrirex.cps.util.CommonUtils;

/**
 * 活动首页：抽奖（ActPrizeFragment）与抢购（StockingFragment）两页；标题和分享内容由 ActPrizeFragment 加载后填入
 */
public class ActMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static and null until assigned from outside this class. Until then the share button does
     * nothing.
     */
    public static ShareForWeixinEntity shareEntity;
    /**
     * The "home" buttons of the activity screens open this one without extras; it then shows the
     * activity it showed last.
     */
    public static String actId;

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.iv_share)
    public ImageView mIv_share;
    @BindView(R.id.tab_act)
    public TabLayout mTab_act;
    @BindView(R.id.vp_act)
    public ViewPager mVp_act;
    private String[] tabTitles = {"抽奖", "抢购"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_main;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Only a non-null act_id replaces the stored id. Otherwise the id kept from earlier,
        // possibly still null, is passed to the pages.
        if (intent.getExtras() != null && intent.getExtras().getString("act_id") != null) {
            actId = intent.getExtras().getString("act_id");
        }
        // One Bundle is shared by both pages. It is captured when the adapter is built, so a later
        // change to actId does not reach fragments already created.
        final Bundle arguments = new Bundle();
        arguments.putString("act_id", actId);
        mVp_act.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields StockingFragment. getCount keeps positions to 0
                // and 1, so each tab gets exactly one type.
                Fragment fragment = position == 0 ? ActPrizeFragment.newInstance() : StockingFragment.newInstance();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getCount() {
                // setTitles only replaces entries of tabTitles and never resizes it, so the pager
                // always has two pages.
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The label is read from tabTitles on each call, which is how the labels set by
                // setTitles reach the tab strip after a data-set change.
                return tabTitles[position];
            }
        });
        mTab_act.setupWithViewPager(mVp_act);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
    }

    /**
     * A null prizeTitle or shopTitle keeps the current tab label, while activityTitle is always
     * applied. notifyDataSetChanged makes the pager, and the tab strip linked to it, read the
     * titles again. This relies on handleIntent having installed the adapter first.
     */
    public void setTitles(String activityTitle, String prizeTitle, String shopTitle) {
        mTv_title.setText(activityTitle);
        if (prizeTitle != null) {
            tabTitles[0] = prizeTitle;
        }
        if (shopTitle != null) {
            tabTitles[1] = shopTitle;
        }
        mVp_act.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.iv_share:
                // The share button is a no-op while shareEntity is null.
                if (shareEntity != null) {
                    CommonUtils.shareToWeixinFriend(this, shareEntity);
                }
                break;
        }
    }
}
