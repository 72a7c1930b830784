/*
 * Builds one search results page per channel code in channels and labels its tab from titles at
 * the same index. getItem picks the fragment type from the code and hands the search keyword, read
 * from the shared arguments, to the fragments that take it. The page count follows channels only.
 */
package com.solrirex.cps.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.AllianceSearchListFragment;
import com.solrirex.cps.fragment.AllianceSearchMGJListFragment;
import com.solrirex.cps.fragment.SearchGoodsFragment;

import java.util.List;

public class AllianceSearchListAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> channels;
    /**
     * Must be non-null and should hold "search_key". getItem reads it for each page and copies it
     * for each page's own arguments.
     */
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
        // The checks run in order: "mgj" gets its own list fragment, "zy" gets SearchGoodsFragment
        // with only the keyword, and every other code, such as "tb" or "jd", gets
        // AllianceSearchListFragment with both the channel and the keyword.
        if ("mgj".equals(channels.get(position))) {
            fragment = new AllianceSearchMGJListFragment();
        } else if ("zy".equals(channels.get(position))) {
            fragment = new SearchGoodsFragment(arguments.getString("search_key"));
        } else {
            fragment = new AllianceSearchListFragment(channels.get(position),arguments.getString("search_key"));
        }
        // Each page gets a copy of the bundle with its own channel, so a page rebuilt by the system
        // gets its channel and keyword back.
        Bundle pageArguments = new Bundle(arguments);
        pageArguments.putString("channel", channels.get(position));
        fragment.setArguments(pageArguments);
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
