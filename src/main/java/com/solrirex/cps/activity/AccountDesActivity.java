/*
 * Shows a two-tab funds-detail screen. initViews builds parallel lists of tab labels and keys and
 * hands them, with the support fragment manager, to AccountDesPageAdapter. It then links the tab
 * strip to the pager so the tab labels come from the adapter. The back control finishes the
 * screen.
 */
package com.solrirex.cps.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.AccountDesPageAdapter;
import com.solrirex.cps.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金明细：全部 / 提现，每页一个 AccountVp_Fragment
 */
public class AccountDesActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tab_account)
    public TabLayout mTab_account;
    @BindView(R.id.vp_account)
    public ViewPager mVp_account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_des;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("资金明细");
        // The two lists are read by index in parallel: entry 0 pairs the label 全部 with the key
        // all, and entry 1 pairs 提现 with withdraw. A new tab needs an entry appended to both lists
        // at the same position.
        List<String> titles = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        titles.add("全部");
        titles.add("提现");
        keys.add("all");
        keys.add("withdraw");
        AccountDesPageAdapter adapter = new AccountDesPageAdapter(getSupportFragmentManager(), titles, keys);
        mVp_account.setAdapter(adapter);
        // setupWithViewPager fills the tabs from the adapter's page titles and keeps the selected
        // tab and the current page in step.
        mTab_account.setupWithViewPager(mVp_account);
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back control is the only view given this listener, so this is the only case
            // handled.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
