package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.OrderSetFragment;

import java.util.List;

/**
 * One OrderSetFragment page per id; the page count comes from ids, so titles needs at least as
 * many entries.
 */
public class OrderPageAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<String> ids;

    public OrderPageAdapter(FragmentManager fm, List<String> title, List<String> id) {
        super(fm);
        this.titles = title;
        this.ids = id;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment gets its id only through the constructor, with no arguments Bundle, so a
        // fragment rebuilt by the system cannot recover it.
        return new OrderSetFragment(ids.get(position));
    }

    @Override
    public int getCount() {
        return ids.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
