/*
 * Supplies a view pager with one AccountVp_Fragment per key: page i builds its fragment from
 * keys.get(i) and takes its title from titles.get(i). The page count comes from keys, so titles
 * needs at least as many entries, in the same order.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.AccountVp_Fragment;

import java.util.List;

public class AccountDesPageAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<String> keys;

    public AccountDesPageAdapter(FragmentManager fm, List<String> titles, List<String> keys) {
        super(fm);
        this.titles = titles;
        this.keys = keys;
    }

    @Override
    public Fragment getItem(int i) {
        return AccountVp_Fragment.newInstance(keys.get(i));
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
