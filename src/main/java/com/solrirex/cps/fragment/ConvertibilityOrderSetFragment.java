/*
 * Hosts a set of order lists as swipeable tabs. bindViews captures the child fragment manager.
 * initViews builds a pager adapter from parallel title and order-type arrays plus a bundle
 * carrying order_type, then links the tab strip to the pager. On each page selection, it fetches
 * that page's fragment from the adapter and calls its initEvents.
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

/**
 * 兑换订单总集合
 */
public class ConvertibilityOrderSetFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTab_layout;
    @BindView(R.id.vp_oreder)
    public ViewPager mVp_order;

    private FragmentManager childFragmentManager;
    private AllianceOrderListAdapter adapter;

    /**
     * titles and orderTypes are paired by index, so both must keep the same length and order.
     */
    private String[] titles = {"全部订单", "待发货", "已发货", "交易成功"};
    private String[] orderTypes = {"0", "10", "20", "30"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_order_set;
    }

    private String orderType = "convertibilityorder";

    @Override
    protected void bindViews(View view) {
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initViews() {
        Bundle bundle = new Bundle();
        // One bundle with the same order_type value goes to the adapter, together with both lists.
        bundle.putString("order_type", orderType);
        adapter = new AllianceOrderListAdapter(childFragmentManager, Arrays.asList(titles), Arrays.asList(orderTypes), bundle);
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
                // Logs the tag of the adapter's item at the selected position.
                LogUtils.log("OrderListFragment = " + adapter.getItem(position).getTag());
                // Looks up the fragment the adapter holds for this pager position. The cast
                // assumes every page is an AllianceOrderListFragment.
                if (position < adapter.getCount()) {
                    // startUpdate and finishUpdate bracket instantiateItem, as PagerAdapter
                    // expects around changes it makes.
                    adapter.startUpdate(mVp_order);
                    AllianceOrderListFragment orderListFragment = (AllianceOrderListFragment) adapter.instantiateItem(mVp_order, position);
                    adapter.finishUpdate(mVp_order);
                    // Runs the selected page's initEvents each time that page is selected.
                    orderListFragment.initEvents();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
