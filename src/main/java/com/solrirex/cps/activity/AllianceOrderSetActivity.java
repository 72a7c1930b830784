/*
 * Shows the alliance orders on two tabs. initViews pairs each tab label with a key by index, gives
 * both lists to AllianceOrderPageAdapter with the support fragment manager, and links the tab
 * strip to the pager so labels come from the adapter. The back button finishes the screen.
 */
package com.solrirex.cps.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.AllianceOrderPageAdapter;
import com.solrirex.cps.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟订单：积分订单 / 兑换订单
 */
public class AllianceOrderSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tab_alliance_order)
    public TabLayout mTab_alliance_order;
    @BindView(R.id.vp_alliance_order)
    public ViewPager mVp_alliance_order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alliance_order_set;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("联盟订单");
        // titles and tabs are parallel lists read by index: 积分订单 pairs with integral and 兑换订单 with
        // convertibility. A new tab needs an entry in both lists at the same index.
        List<String> titles = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        titles.add("积分订单");
        titles.add("兑换订单");
        tabs.add("integral");
        tabs.add("convertibility");
        AllianceOrderPageAdapter adapter = new AllianceOrderPageAdapter(getSupportFragmentManager(), titles, tabs);
        mVp_alliance_order.setAdapter(adapter);
        // Links the tab strip to the pager, so the tab labels are read from the adapter's page
        // titles.
        mTab_alliance_order.setupWithViewPager(mVp_alliance_order);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
