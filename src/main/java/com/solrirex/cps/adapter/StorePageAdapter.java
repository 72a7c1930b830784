/*
 * Supplies the pages of a store screen to a ViewPager: position 0 is the goods list and position 1
 * the task list, with any other position falling back to goods. The page count and tab titles come
 * from the titles list. setPrimaryItem records the page the pager marks as current, and
 * getCurrentFragment returns that page, or null before the pager sets one.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.fragment.StoreGoodsFragment;
import com.solrirex.cps.fragment.StoreTasksFragment;

import java.util.List;

public class StorePageAdapter extends FragmentPagerAdapter{
    private List<String> titles;
    private BaseFragment currentFragment;

    public StorePageAdapter(FragmentManager fm, List<String> titles){
        super(fm);
        this.titles = titles;
    }

    /**
     * Creates a new fragment on each call; FragmentPagerAdapter asks for one only when the page is
     * not already held by its FragmentManager.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                fragment = new StoreGoodsFragment();
                break;
            case 1:
                fragment =new StoreTasksFragment();
                break;
            default:
                fragment = new StoreGoodsFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast requires every page fragment to extend BaseFragment.
        currentFragment = (BaseFragment)object;
    }

    public BaseFragment getCurrentFragment(){
        return currentFragment;
    }

}
