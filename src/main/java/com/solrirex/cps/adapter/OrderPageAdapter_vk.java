/*
 * Feeds the order ViewPager with one OrderVp_Fragment_vk per entry in types, created by
 * newInstance from that type string, while getPageTitle reads titles at the same index. The count
 * is types.size(), so titles must hold at least that many entries.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.OrderVp_Fragment_vk;

import java.util.List;

/**
 * 订单模块的adapter
 */

public class OrderPageAdapter_vk extends FragmentPagerAdapter {
    private List<String> titles;
    private List<String> types;
    public OrderPageAdapter_vk(FragmentManager fm, List<String> titles, List<String> types) {
        super(fm);
        this.titles = titles;
        this.types = types;
    }

    @Override
    public Fragment getItem(int position) {
        return OrderVp_Fragment_vk.newInstance(types.get(position));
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
