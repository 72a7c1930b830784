/*
 * Holds the running and finished task tabs in a ViewPager linked to a TabLayout, and places a
 * floating claim button that opens GetTaskActivity. Selecting a page reloads that child through
 * initEvents. The button moves to the centre when the child shows its empty view, and to the
 * bottom otherwise. EventBus messages hide the button while a list is dragged and show it again
 * when idle. TCAgent page timing is started and stopped around resume, pause and visibility
 * changes.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.activity.GetTaskActivity;
import com.solrirex.cps.adapter.MyTasksPageAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.util.CommonUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyTaskFragment extends BaseFragment {
    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.vp_my_tasks)
    public ViewPager mVp_my_tasks;
    @BindView(R.id.tab_mytasks)
    public TabLayout mTab_mytasks;
    @BindView(R.id.claim)
    public RelativeLayout mClaim;
    public MyTasksPageAdapter pagerAdapter;
    /**
     * Set by onPageSelected and read by onTaskNoData to tell which tab is showing.
     */
    private String currentTabName = "MyTaskRunningFragment";
    /**
     * Mirrors the last onHiddenChanged value. While it is true, onResume and onPause skip their
     * TCAgent calls.
     */
    boolean hiddenState = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_task;
    }

    public static MyTaskFragment newInstance() {
        Bundle args = new Bundle();
        MyTaskFragment fragment = new MyTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View rootView) {
        adjustTitleMargin(rootView);
        mButton_back.setVisibility(View.GONE);
        mTv_title.setText("我的任务");
        List<String> titles = new ArrayList<>();
        titles.add("进行中");
        titles.add("已完成");
        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new MyTasksPageAdapter(fragmentManager, titles);
        mVp_my_tasks.setAdapter(pagerAdapter);
        mTab_mytasks.setupWithViewPager(mVp_my_tasks);
        mVp_my_tasks.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter.getItem(position) instanceof MyTaskRunningFragment) {
                    currentTabName = "MyTaskRunningFragment";
                    ((MyTaskRunningFragment) pagerAdapter.getItem(position)).initEvents();
                    // If the child's empty view is visible, the button moves to the centre (true);
                    // otherwise it goes to the bottom (false).
                    if (((MyTaskRunningFragment) pagerAdapter.getItem(position)).mNo_datas.getVisibility() == View.VISIBLE) {
                        updateClaimButtonLayout(true);
                    } else {
                        updateClaimButtonLayout(false);
                    }
                }
                if (pagerAdapter.getItem(position) instanceof MyTaskFinishedFragment) {
                    currentTabName = "MyTaskFinishedFragment";
                    ((MyTaskFinishedFragment) pagerAdapter.getItem(position)).initEvents();
                    if (((MyTaskFinishedFragment) pagerAdapter.getItem(position)).mNo_datas.getVisibility() == View.VISIBLE) {
                        updateClaimButtonLayout(true);
                    } else {
                        updateClaimButtonLayout(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initViews() {
        mClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GetTaskActivity.class, false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hiddenState){
            TCAgent.onPageStart(activity, "有奖任务页面访问量");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hiddenState){
            TCAgent.onPageEnd(activity, "有奖任务页面访问量");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // This is set before onResume or onPause is called below so they see the new value. When
        // hiding, onPause therefore skips TCAgent, which is why onPageEnd is called directly after
        // it.
        hiddenState = hidden;
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        } else {
            onPause();
            TCAgent.onPageEnd(activity, "有奖任务页面访问量");
        }
    }

    @Override
    public void initEvents() {

    }

    public void updateClaimButtonLayout(boolean flag) {
        // Each call starts from new params, so rules from the previous layout never carry over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // true puts the button centred below center_view with an 80 dp top margin. false puts it
        // centred at the bottom, 10 dp above the edge.
        if (flag) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.center_view);
            params.setMargins(0, CommonUtils.dp2px(getContext(), 80), 0, 0);
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, CommonUtils.dp2px(getContext(), 10));
        }
        mClaim.setLayoutParams(params);
    }

    @Subscriber(tag = "taskXRecyclerViewScroll")
    public void onScroll(String str) {
        // Any tag value other than these two leaves the button as it is.
        if ("isIdle".equals(str)) {
            mClaim.setVisibility(View.VISIBLE);
        } else if ("isDragging".equals(str)) {
            mClaim.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "taskNoData")
    public void onTaskNoData(boolean isNoData) {
        // Acts only on true and only while the running tab is current; this handler never moves
        // the button back to the bottom.
        if (isNoData) {
            if ("MyTaskRunningFragment".equals(currentTabName)) {
                updateClaimButtonLayout(true);
            }
        }
    }

    public void adjustTitleMargin(View rootView) {
        int statusHeight = 0;
        // Looks up the platform's status_bar_height by name. If it is not found, the id is 0 and
        // the title gets no top margin.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        View title = rootView.findViewById(R.id.title);
        // The cast requires the title's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        layoutParams.setMargins(0, statusHeight, 0, 0);
        title.setLayoutParams(layoutParams);
    }
}
