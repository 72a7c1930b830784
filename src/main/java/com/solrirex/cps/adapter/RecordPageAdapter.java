/*
 * Supplies the pages of a record pager, creating a new fragment for each position with the current
 * act_id in its arguments under the key "act_id". The page count and titles come from the titles
 * list, while the fragment type is fixed by position.
 */
package com.solrirex.cps.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solrirex.cps.fragment.MyGoodsFragment;
import com.solrirex.cps.fragment.OpenPrizeFragment;
import com.solrirex.cps.fragment.WinningFragment;

import java.util.List;

public class RecordPageAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private String act_id;
    /**
     * titles also drives getCount, so its size decides how many pages exist.
     */
    public RecordPageAdapter(FragmentManager fm, List<String> titles,String act_id) {
        super(fm);
        this.titles=titles;
        this.act_id=act_id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment resultFragment = null;
        // Positions 0, 1 and 2 select the three fragment types; any other position, which arises
        // when titles has more than three entries, falls back to the position-0 fragment.
        switch (position) {
            case 0:
                resultFragment = OpenPrizeFragment.newInstance();
                Bundle bundle0=new Bundle();
                bundle0.putString("act_id",act_id);
                resultFragment.setArguments(bundle0);
                break;
            case 1:
                resultFragment = WinningFragment.newInstance();
                Bundle bundle1=new Bundle();
                bundle1.putString("act_id",act_id);
                resultFragment.setArguments(bundle1);
                break;
            case 2:
                resultFragment = MyGoodsFragment.newInstance();
                Bundle bundle2=new Bundle();
                bundle2.putString("act_id",act_id);
                resultFragment.setArguments(bundle2);
                break;
            default:
                resultFragment = OpenPrizeFragment.newInstance();
                Bundle bundle=new Bundle();
                bundle.putString("act_id",act_id);
                resultFragment.setArguments(bundle);
                break;
        }
        return resultFragment;
    }


    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
     * position, so a new act_id reaches only pages created after this call.
     */
    public void setActId(String act_id) {
        this.act_id=act_id;
    }

}
