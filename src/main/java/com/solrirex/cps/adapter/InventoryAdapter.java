/*
 * Binds each transaction-record row: time, cash amount, brief description and an icon chosen by
 * the record's sign.
 */
package com.solrirex.cps.adapter;

import android.content.Context;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.InventoryEntity;
import com.solrirex.cps.util.TimeUtil;

import java.util.List;

/**
 * 功能: 流水记录的适配器
 */
public class InventoryAdapter extends BaseRcvAdapter<InventoryEntity.ListEntity> {

    public InventoryAdapter(Context context, int layoutId, List<InventoryEntity.ListEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    public void convert(ViewHolder holder, InventoryEntity.ListEntity entity) {
        // Rows whose Lg_id is null are left untouched and keep whatever a recycled view last
        // showed.
        if (entity.getLg_id() != null) {
            // The add time is a seconds string; null becomes 0, the epoch start, and it is scaled
            // by 1000 to milliseconds before formatting.
            long lastLoginTime = entity.getLg_add_time() != null ? Long.parseLong(entity.getLg_add_time()) : 0;
            String str_time = TimeUtil.formatTime(lastLoginTime * 1000, "yyyy-MM-dd HH:mm:ss");
            holder.setText(R.id.tv_add_time, str_time)//时间
                    .setText(R.id.tv_money_account, entity.getLg_av_amount())//现金
                    .setText(R.id.tv_brief, entity.getLg_brief())
                    .setText(R.id.tv_brief, entity.getLg_brief());//描述
            // Only "plus" and "reduce" set an icon; any other sign leaves the previous image in
            // place.
            if ("plus".equals(entity.getSign())) {
                holder.setImageResource(R.id.iv_icon, R.drawable.icon_commission);
            } else if ("reduce".equals(entity.getSign())) {
                holder.setImageResource(R.id.iv_icon, R.drawable.icon_withdrawals);
            }
        }
    }
}
