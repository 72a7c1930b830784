/*
 * Builds a three-tab order list. The tab titles and the matching status filters go to an
 * AllianceOrderListAdapter, together with an order_type argument of integralorder, and a
 * SlidingTabLayout is tied to the pager. On each page selection the listener gets that page's
 * fragment from the adapter and, if it is an AllianceOrderListFragment, calls its initEvents so
 * the chosen tab reloads. bindViews must run before initViews, since the adapter is built with the
 * child fragment manager stored there.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.AllianceOrderListAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.widget.LogUtils;

import java.util.Arrays;

public class IntegralOrderSetFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTab_layout;
    @BindView(R.id.vp_oreder)
    public ViewPager mVp_order;
    /**
     * tabTitles and tabTypes are paired by index, so both arrays must keep the same length and
     * order; the empty type belongs to the first tab.
     */
    private String[] tabTitles = new String[]{"全部订单", "审核中", "已到账"};
    private String[] tabTypes = new String[]{"", "under_review","ok"};
    private AllianceOrderListAdapter adapter;
    private FragmentManager childFragmentManager;
    private String orderType = "integralorder";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_order_set;
    }

    @Override
    protected void bindViews(View view) {
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initViews() {
        Bundle arguments = new Bundle();
        arguments.putString("order_type", orderType);
        adapter = new AllianceOrderListAdapter(childFragmentManager, Arrays.asList(tabTitles), Arrays.asList(tabTypes), arguments);
        mVp_order.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        mVp_order.setOffscreenPageLimit(1);
        mTab_layout.setViewPager(mVp_order);
        mVp_order.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.log("OrderListFragment = " + adapter.getItem(position).getTag());
                // instantiateItem is wrapped in startUpdate and finishUpdate, as the pager itself
                // does, to get the object the adapter holds for this position.
                adapter.startUpdate(mVp_order);
                Object item = adapter.instantiateItem(mVp_order, position);
                adapter.finishUpdate(mVp_order);
                if (item instanceof AllianceOrderListFragment) {
                    AllianceOrderListFragment fragment = (AllianceOrderListFragment) item;
                    fragment.initEvents();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
