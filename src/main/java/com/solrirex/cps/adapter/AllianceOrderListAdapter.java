/*
 * Pages one AllianceOrderListFragment per entry in types, and each fragment gets its type through
 * the constructor. The tab title at each index comes from titles, which needs at least as many
 * entries as types because getCount counts types only.
 */
package com.solrirex.cps.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.AllianceOrderListFragment;

import java.util.List;

public class AllianceOrderListAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> types;
    private Bundle arguments;

    public AllianceOrderListAdapter(FragmentManager fm, List<String> titles, List<String> tabs, Bundle arguments) {
        super(fm);
        this.titles = titles;
        this.types = tabs;
        this.arguments = arguments;
    }

    @Override
    public Fragment getItem(int position) {
        AllianceOrderListFragment fragment= new AllianceOrderListFragment(types.get(position));
        // Every page receives the same arguments Bundle object, so the pages differ only by the
        // type passed to the constructor.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
