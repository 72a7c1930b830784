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
        // The constructor also keeps the id in the fragment's arguments, so a fragment rebuilt by
        // the system gets it back.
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
