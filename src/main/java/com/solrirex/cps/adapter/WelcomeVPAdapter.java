/*
 * Feeds a ViewPager one WelcomeVPFragment per image resource id, in list order; the page count is
 * the size of the list.
 */
package com.solrirex.cps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solrirex.cps.fragment.WelcomeVPFragment;

import java.util.List;

/**
 * @Description 欢迎页面的ViewPage的适配器
 */

public class WelcomeVPAdapter extends FragmentStatePagerAdapter
{
    private List<Integer> imageIds; //图片id的集合
    public WelcomeVPAdapter(FragmentManager fm,List<Integer> imageIds)
    {
        super(fm);
        this.imageIds=imageIds;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Builds a new fragment on each call; FragmentStatePagerAdapter calls this only when a
        // page has no live fragment.
        return WelcomeVPFragment.newInstance(imageIds.get(position));//这样就可以拿到图片了
    }

    @Override
    public int getCount()
    {
        return imageIds.size();
    }
}
