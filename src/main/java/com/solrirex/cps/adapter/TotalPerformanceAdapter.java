/*
 * Builds one TotalPerformanceFragment page for each entry in periods and hands it that period.
 * titles supplies the tab label at the same index, so it must hold at least as many entries as
 * periods.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.TotalPerformanceFragment;

import java.util.List;

public class TotalPerformanceAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> periods;

    public TotalPerformanceAdapter(FragmentManager fm, List<String> titles, List<String> periods) {
        super(fm);
        this.titles = titles;
        this.periods = periods;
    }

    @Override
    public Fragment getItem(int position) {
        return new TotalPerformanceFragment(periods.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows periods, not titles.
        return periods.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
