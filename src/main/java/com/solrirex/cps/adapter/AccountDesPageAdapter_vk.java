/*
 * Feeds a ViewPager with one AccountVp_Fragment_vk per entry in types, built through newInstance
 * from that type string, and labels each page with the entry of titles at the same index. The page
 * count comes from types alone, so titles needs at least as many entries or getPageTitle throws.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.AccountVp_Fragment_vk;

import java.util.List;

/**
 * 明细页面的fragmentadapter
 */

public class AccountDesPageAdapter_vk extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> types;

    public AccountDesPageAdapter_vk(FragmentManager fm, List<String> titles, List<String> types) {
        super(fm);
        this.titles = titles;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        //根据不同的类别显示不同的fragment
        return AccountVp_Fragment_vk.newInstance(types.get(position));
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
