/*
 * Holds a pager of order-set fragments: position 0 builds IntegralOrderSetFragment and position 1
 * builds ConvertibilityOrderSetFragment. The page count comes from the size of tabs, whose
 * contents are never read, and the tab titles come from titles.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.fragment.ConvertibilityOrderSetFragment;
import com.solrirex.cps.fragment.IntegralOrderSetFragment;

import java.util.List;

public class AllianceOrderPageAdapter extends FragmentPagerAdapter{
    private List<String> titles;
    private List<String> tabs;


    public AllianceOrderPageAdapter(FragmentManager fm, List<String> titles, List<String> tabs) {
        super(fm);
        this.titles = titles;
        this.tabs = tabs;

    }
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment=null;
        // Any position past 1 falls to the default branch. For example, with three tabs, position
        // 2 gets a second IntegralOrderSetFragment.
        switch (position){
            case 0:
                fragment=new IntegralOrderSetFragment();
                break;
            case 1:
                fragment=new ConvertibilityOrderSetFragment();
                break;
            default:
                fragment=new IntegralOrderSetFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
