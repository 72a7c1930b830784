/*
 * Shows each plain string in tv_title of whatever layout the caller passes, so that layout must
 * contain a tv_title view.
 */
package com.solrirex.cps.adapter;

import android.content.Context;

import com.solrirex.cps.R;
import com.solrirex.cps.base.SelectableAdapter;

/**
 * @Description 扫描记录
 */

public class StringAdapter extends SelectableAdapter<String>
{
	public StringAdapter(Context context, int resId)
	{
		super(context, resId);
	}

	@Override
	public void convert(ItemViewHolder holder, String title)
	{
		holder.setText(R.id.tv_title, title);
	}
}
