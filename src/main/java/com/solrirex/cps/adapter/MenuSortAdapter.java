/*
 * Shows each class list entry's gc_name in item_menu_sort, with the check icon visible only for
 * the selected entry. Unlike the other menu adapters, it leaves the title colour unchanged.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.view.View;

import com.solrirex.cps.R;
import com.solrirex.cps.base.SelectableAdapter;
import com.solrirex.cps.bean.MenuSortEntity;

/**
 * @Description 苏宁和京东的侧拉菜单条目
 */

public class MenuSortAdapter extends SelectableAdapter<MenuSortEntity.DatasEntity.ClassListEntity>
{
	public MenuSortAdapter(Context context)
	{
		super(context, R.layout.item_menu_sort);
	}

	@Override
	public void convert(ItemViewHolder holder, MenuSortEntity.DatasEntity.ClassListEntity data)
	{
		holder.setText(R.id.tv_name, data.getGc_name());
		if(data.isSelect()){
			holder.findView(R.id.iv_isselect).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the icon slot's size for unselected rows.
			holder.findView(R.id.iv_isselect).setVisibility(View.INVISIBLE);
		}
	}
}
