/*
 * Shows the user's tasks as two swipeable tabs, one for in-progress and one for completed tasks,
 * with a back button and a second view that both close the screen. initViews builds the label
 * list, hands it to MyTasksPageAdapter, puts that adapter on the ViewPager and links the TabLayout
 * to the pager. Each time a page is selected, the listener calls initEvents on that page's
 * fragment if it is a MyTaskRunningFragment or a MyTaskFinishedFragment. handleIntent does
 * nothing, so this screen loads no data itself.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.MyTasksPageAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.fragment.MyTaskFinishedFragment;
import com.solrirex.cps.fragment.MyTaskRunningFragment;
import com.solrirex.cps.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务
 */
public class MIneTasksActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView mTv_title;

    @BindView(R.id.vp_my_tasks)
    public ViewPager mVp_my_tasks;

    @BindView(R.id.tab_mytasks)
    public TabLayout mTab_mytasks;

    @BindView(R.id.claim)
    public RelativeLayout mClaim;

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;

    public MyTasksPageAdapter pagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_tasks;
    }

    @Override
    protected void initViews() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.basecolor));
        mTv_title.setText("我的任务");

        // The label order sets the tab order: in-progress first, then completed.
        List<String> lableList = new ArrayList<>();
        lableList.add("进行中");
        lableList.add("已完成");
        FragmentManager fm = this.getSupportFragmentManager();
        pagerAdapter = new MyTasksPageAdapter(fm, lableList);
        mVp_my_tasks.setAdapter(pagerAdapter);
        // The pager must already have its adapter when it is linked, so the tabs can be built from
        // it.
        mTab_mytasks.setupWithViewPager(mVp_my_tasks);
        mVp_my_tasks.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // initEvents runs on whatever instance getItem returns for that position, and it
                // runs again each time the page is selected.
                if (pagerAdapter.getItem(position) instanceof MyTaskRunningFragment) {
                    ((MyTaskRunningFragment) pagerAdapter.getItem(position)).initEvents();
                }
                if (pagerAdapter.getItem(position) instanceof MyTaskFinishedFragment) {
                    ((MyTaskFinishedFragment) pagerAdapter.getItem(position)).initEvents();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvents() {
        mClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty because the fragments do their own loading.
     */
    @Override
    protected void handleIntent(Intent intent) {

    }
}
