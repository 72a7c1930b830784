/*
 * Shows one card image per added entry in a ViewPager, keeping the entries and a parallel list of
 * the page views currently built. addItem appends to both lists so their indexes stay aligned;
 * instantiateItem fills a slot and destroyItem empties it again.
 */
package com.solrirex.cps.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.bean.VIPLevelDataEntity;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    /**
     * Entries in page order; index i here matches slot i in views.
     */
    private List<VIPLevelDataEntity.Right_info> items = new ArrayList<VIPLevelDataEntity.Right_info>();
    /**
     * Page view for each position while it is attached, or null before it is built and after it is
     * destroyed.
     */
    private List<View> views = new ArrayList<View>();

    /**
     * No notify call is made here, so the pager sees new entries only after the adapter is
     * refreshed or set.
     */
    public void addItem(VIPLevelDataEntity.Right_info item) {
        items.add(item);
        views.add(null);
    }

    /**
     * 已添加的条目
     */
    public List<VIPLevelDataEntity.Right_info> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_vip_card, container, false);
        SimpleDraweeView sdv_card = (SimpleDraweeView) view.findViewById(R.id.sdv_card);
        sdv_card.setImageURI(items.get(position).getCard_url());
        ((ViewPager) container).addView(view);
        views.set(position, view);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
        views.set(position, null);
    }

}
