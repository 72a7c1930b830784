/*
 * Supplies the two tabs of the task pager: each tab title comes from the list passed in, and each
 * position maps to a running-tasks or finished-tasks fragment obtained through that fragment's
 * getInstance.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.fragment.MyTaskFinishedFragment;
import com.solrirex.cps.fragment.MyTaskRunningFragment;

import java.util.List;

/**
 * 任务ViewPager页面适配器
 *
 */

public class MyTasksPageAdapter extends FragmentPagerAdapter {

    private List<String> titles;

    public MyTasksPageAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        // Position 0 gives the running list and 1 gives the finished list. Any other position
        // falls back to the running list, so titles beyond the second repeat it.
        switch (position) {
            case 0:
                fragment = MyTaskRunningFragment.getInstance();
                break;
            case 1:
                fragment = MyTaskFinishedFragment.getInstance();
                break;
            default:
                fragment = MyTaskRunningFragment.getInstance();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
