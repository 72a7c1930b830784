/*
 * Binds each city in a list to a Button in the given item layout and reports button taps, by list
 * position, to an optional listener. The adapter keeps the caller's list reference, so the count
 * and the items are read from that list live.
 */
package com.solrirex.cps.widget.SideBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.bean.CityListEntity;

import java.util.List;

/**
 * 热门城市宫格，每个城市一个按钮
 */
public class CityAdapter extends BaseAdapter {

    /**
     * Receives the list position of the city whose button was tapped.
     */
    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }

    private Context context;
    private int layoutId;
    private List<CityListEntity.CityBean> list;
    private OnButtonClickListener onButtonClickListener;

    /**
     * The layout named by layoutId must contain a Button with id btn_city, because getView casts
     * the lookup result to Button.
     */
    public CityAdapter(Context context, int layoutId, List<CityListEntity.CityBean> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
    }

    public void setOnButtonListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list view passes one in, so only the first rows inflate
        // the layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        Button cityButton = (Button) convertView.findViewById(R.id.btn_city);
        cityButton.setText(list.get(position).getCity_name());
        // A new listener is set on every bind, so a recycled button reports the position it shows
        // now, not the one it was created for. With no listener set, taps do nothing.
        cityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick(position);
                }
            }
        });
        return convertView;
    }
}
