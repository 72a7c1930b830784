/*
 * Shows general-coupon records as three pages (grant, use, expired) of a ViewPager under a sliding
 * tab strip, with counts in the tab titles. initEvents builds one CouponListFragment per record
 * type, each given the parent's arguments plus its own record_type, and installs
 * CouponGeneralPagerAdapter over the shared fragments list. When an event tagged "coupon_general"
 * is posted, setTabTitle rebuilds the titles with the counts it carries. It then has the adapter
 * refresh both the pager and the tab strip.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.CouponTotalEntity;
import com.solrirex.cps.widget.LogUtils;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class CouponGeneralFragment extends BaseFragment{
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTab_layout;//头部的几个tab集合
    @BindView(R.id.material_viewpager)
    public ViewPager mViewpager;

    private CouponGeneralPagerAdapter pagerAdapter;//自定义ViewPager的Adapter
    /**
     * The same list instance is handed to the pager adapter, so adding to it, or clearing it in
     * onDestroy, changes the page count the adapter reports.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();//Fragment的集合
    /**
     * Titles match the child fragments by index; setTabTitle swaps in a new array that keeps the
     * same three entries.
     */
    private String[] titles = new String[]{"发放记录", "使用记录", "已过期"};//Tabs的标题

    @Override
    protected int getLayoutId() { return R.layout.fragment_coupon_general;
    }

    @Override
    protected void bindViews(View rootView) {
    }

    @Override
    protected void initViews() {
        // This adapter reads the fragments and titles fields live, so it reports zero pages until
        // initEvents fills the list; initEvents also calls setAdapter, and the pager keeps
        // whichever call comes last.
        mViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() { return fragments.size(); }

            @Override
            public CharSequence getPageTitle(int position) { return titles[position];
            }

            @Override
            public Fragment getItem(int position) { return fragments.get(position); }
        });
        // These tab and page listeners only write debug log lines; moving between pages comes from
        // the tab strip's own link to the pager.
        mTab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.debug("OnTabSelect: = onTabSelect   " + position);
            }
            @Override
            public void onTabReselect(int position) { LogUtils.debug("OnTabSelect: = onTabReselect   " + position);
            }
        });
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtils.debug("OnPageChange: = onPageScrolled   " + i);
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.debug("OnPageChange: = onPageSelected   " + i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtils.debug("OnPageChange: = onPageScrollStateChanged   " + i);
            }
        });
    }

    @Override
    public void initEvents() {
        //初始化子Fragments
        Fragment fragmentGrant = new CouponListFragment();
        Bundle bundleGrant = new Bundle();
        // Copies every parent argument, such as the coupon_type that CouponListFragment needs
        // before it will request anything, then adds the record type that selects its list and row
        // style.
        bundleGrant.putAll(getArguments());
        bundleGrant.putString("record_type", "grant_record");
        fragmentGrant.setArguments(bundleGrant);
        fragments.add(fragmentGrant);

        Fragment fragmentUsed = new CouponListFragment();
        Bundle bundleUsed = new Bundle();
        bundleUsed.putAll(getArguments());
        bundleUsed.putString("record_type", "use_record");
        fragmentUsed.setArguments(bundleUsed);
        fragments.add(fragmentUsed);

        Fragment fragmentExpired = new CouponListFragment();
        Bundle bundleExpired = new Bundle();
        bundleExpired.putAll(getArguments());
        bundleExpired.putString("record_type", "expired");
        fragmentExpired.setArguments(bundleExpired);
        fragments.add(fragmentExpired);

        // Links the tab strip to the pager, so selecting a tab turns the page and turning a page
        // moves the tab indicator.
        mTab_layout.setViewPager(mViewpager);

        //适配viewPager
        pagerAdapter = new CouponGeneralPagerAdapter(getChildFragmentManager(), fragments, titles);
        // The adapter gets the same fragments list and the current titles array; setTabTitle later
        // reaches it through pagerAdapter.
        mViewpager.setAdapter(pagerAdapter);
    }

    //通过EventBus接收POST事件回调至此设置tab上的显示标题及数量
    @Subscriber(tag = "coupon_general")
    public void setTabTitle(CouponTotalEntity.CouponGeneral tabCounts) {
        // pagerAdapter must already exist, so this relies on initEvents having run before the
        // event is posted. Each count is appended in brackets: grant 5, use 2, expired 0 gives
        // 发放记录(5), 使用记录(2), 已过期(0).
        titles = new String[]{
                "发放记录(" + tabCounts.getGrant_record() + ")",
                "使用记录(" + tabCounts.getUse_record() + ")",
                "已过期(" + tabCounts.getExpired() + ")"};
        pagerAdapter.updateTitles(titles);//重新初始化标题栏并刷新
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the adapter holds this same list, clearing it also leaves the adapter with zero
        // pages.
        fragments.clear();
    }

    //可动态更新标题的PagerAdapter
    class CouponGeneralPagerAdapter extends FragmentPagerAdapter {
        /**
         * The constructor replaces this initial list with the fragment's own list, so both classes
         * share one list.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public CouponGeneralPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }
        @Override
        public int getCount() { return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) { return titles[position];
        }

        public void updateTitles(String[] titles) {
            this.titles = titles;
            // notifyDataSetChanged makes the pager ask getItemPosition about every page; the tab
            // strip is rebuilt separately so it reads the new getPageTitle values.
            notifyDataSetChanged();
            mTab_layout.notifyDataSetChanged();//刷新标签栏上的标题
        }

        @Override
        public Fragment getItem(int position) { return fragments.get(position);
        }
        /**
         * destroyItem is left empty, so a page the pager drops keeps its fragment attached along
         * with its loaded list.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面中的Fragment
        }
        /**
         * POSITION_NONE marks every page as changed, so each title update makes the pager remove
         * and re-add all pages; with destroyItem empty, FragmentPagerAdapter finds the
         * still-attached fragments by tag rather than creating new ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
