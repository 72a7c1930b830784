package com.solrirex.cps.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.AllianceSearchListFragment;
import com.solrirex.cps.fragment.AllianceSearchMGJListFragment;
import com.solrirex.cps.fragment.SearchGoodsFragment;

import java.util.List;

/**
 * Picks a fragment from each channel code. "mgj" gets its own list and "zy" goes to goods search.
 * Every other code goes to the generic list, which receives the code.
 */
public class AllianceSearchListAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> channels;
    private Bundle arguments;
    public AllianceSearchListAdapter(FragmentManager fm, List<String> titles, List<String> tabs, Bundle arguments) {
        super(fm);
        this.titles = titles;
        this.channels = tabs;
        this.arguments = arguments;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if ("mgj".equals(channels.get(position))) {
            fragment = new AllianceSearchMGJListFragment();
        } else if ("zy".equals(channels.get(position))) {
            // arguments must not be null here. If search_key is absent, null is passed on.
            fragment = new SearchGoodsFragment(arguments.getString("search_key"));
        } else {
            fragment = new AllianceSearchListFragment(channels.get(position),arguments.getString("search_key"));
        }
        // All pages share this one Bundle instance.
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public int getCount() {
        return channels.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
