/*
 * Binds privilege entries in onBindItem instead of convert, because the divider depends on the
 * row's position. It runs the base binding first, then sets title, info and icon through chained
 * holder calls.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.view.View;

import com.solrirex.cps.R;
import com.solrirex.cps.base.SelectableAdapter;
import com.solrirex.cps.bean.VipPrivilegeEntity;

/**
 * @Description VIP的权益
 */

public class VipPrivilegeAdapter extends SelectableAdapter<VipPrivilegeEntity.DatasEntity.PartnerRightEntity>
{
	public VipPrivilegeAdapter(Context context, int resource)
	{
		super(context, resource);
	}

	@Override
	public void convert(ItemViewHolder holder, VipPrivilegeEntity.DatasEntity.PartnerRightEntity data)
	{
	}
	@Override
	public void onBindItem(final int position, View view, ItemViewHolder holder, VipPrivilegeEntity.DatasEntity.PartnerRightEntity data)
	{
		super.onBindItem(position, view, holder, data);
		// Only the last row, at position items.size()-1, hides its divider; every other row sets
		// it visible again.
		if(position==items.size()-1){
			holder.findView(R.id.view_diliver).setVisibility(View.GONE);
		} else {
			holder.findView(R.id.view_diliver).setVisibility(View.VISIBLE);
		}
		// A null image URL is passed on as an empty string.
		holder.setText(R.id.tv_title,data.getTitle()).setText(R.id.tv_info,data.getInfo()).setImageUri(R.id.sdv_icon,data.getImg()==null?"":data.getImg());
	}
}
