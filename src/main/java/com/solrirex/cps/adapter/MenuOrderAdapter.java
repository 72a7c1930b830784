/*
 * Puts each MenuOrderEntity's title into item_menu_order. The entry's selected flag decides the
 * title colour, red when selected and dark grey otherwise, and whether the check icon shows.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.SelectableAdapter;
import com.solrirex.cps.bean.MenuOrderEntity;

/**
 * @Description 苏宁和京东的侧拉菜单条目
 */

public class MenuOrderAdapter extends SelectableAdapter<MenuOrderEntity>
{
	public MenuOrderAdapter(Context context)
	{
		super(context, R.layout.item_menu_order);
	}

	@Override
	public void convert(ItemViewHolder holder, MenuOrderEntity data)
	{
		holder.setText(R.id.tv_name, data.getTitle());
		TextView textView=(TextView)holder.findView(R.id.tv_name);
		if(data.isSelect()){
			textView.setTextColor(Color.parseColor("#fa3b25"));
			holder.findView(R.id.iv_isselect).setVisibility(View.VISIBLE);
		} else {
			textView.setTextColor(Color.parseColor("#323232"));
			// The icon is made INVISIBLE, not GONE, so it still reserves its width and unselected
			// rows line up with the selected one.
			holder.findView(R.id.iv_isselect).setVisibility(View.INVISIBLE);
		}
	}
}
