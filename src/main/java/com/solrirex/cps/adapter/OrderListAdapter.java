package com.solrirex.cps.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.OrderListFragment;

import java.util.List;

/**
 * One OrderListFragment page per id; titles must hold at least as many entries as ids, since the
 * count comes from ids.
 */
public class OrderListAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<String> ids;
    private Bundle arguments;

    public OrderListAdapter(FragmentManager fm, List<String> title, List<String> id, Bundle arguments) {
        super(fm);
        this.titles = title;
        this.ids = id;
        this.arguments = arguments;
    }

    @Override
    public Fragment getItem(int position) {
        // arguments must not be null; each fragment gets a copy of it with its own status, so a
        // fragment rebuilt by the system gets both back.
        OrderListFragment f = new OrderListFragment(ids.get(position),arguments.getString("order_type"));
        Bundle pageArguments = new Bundle(arguments);
        pageArguments.putString("order_status", ids.get(position));
        f.setArguments(pageArguments);
        return f;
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
