/*
 * Fills one list item per account entry, choosing between a ledger section and a withdrawal
 * section of the same layout. All binding happens in onBindItem, which reads the entry's fields,
 * converts its second-based add time to milliseconds and formats it through TimeUtil.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.view.View;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.AccountDesEntity;
import com.solrirex.cps.util.TimeUtil;

import java.util.List;

/**
 * Same two-layout binding as AccountXrv_Adapter.
 */
public class AccountXrv_Adapter_vk extends BaseRcvAdapter<AccountDesEntity.DatasEntity.ListEntity> {

    public AccountXrv_Adapter_vk(Context context, int layoutId, List<AccountDesEntity.DatasEntity.ListEntity> items) {
        super(context, layoutId, items);
    }

    @Override
    public void convert(final ViewHolder holder, final AccountDesEntity.DatasEntity.ListEntity item) {
    }

    @Override
    public void onBindItem(int position, ViewHolder holder, AccountDesEntity.DatasEntity.ListEntity item) {
        // Keying on lg_id alone means an entry with both ledger and withdrawal fields always shows
        // as a ledger row.
        if (item.getLg_id() != null) {
            // Each branch sets both sections' visibility because a recycled holder may have last
            // shown the other kind of row.
            holder.getView(R.id.ll_all).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_withdraw).setVisibility(View.GONE);
            long l;
            // A null add time is treated as 0 seconds rather than leaving the time views unset.
            if (item.getLg_add_time() != null) {
                l = Long.parseLong(item.getLg_add_time());
            } else {
                l = 0;
            }
            // Seconds to milliseconds: "90" gives 90000. Long.parseLong throws
            // NumberFormatException on non-numeric text.
            long time = l * 1000;
            String p_time_y = TimeUtil.formatTime(time, "yy-MM-dd");
            String p_time_h = TimeUtil.formatTime(time, "HH:mm");
            holder.setText(R.id.tv_time_year_account, p_time_y)
                    .setText(R.id.tv_time_hour_account, p_time_h)
                    .setText(R.id.tv_money_account, item.getLg_av_amount())
                    .setText(R.id.tv_des_account, item.getLg_desc());
        } else {
            holder.getView(R.id.ll_all).setVisibility(View.GONE);
            holder.getView(R.id.ll_withdraw).setVisibility(View.VISIBLE);
            long l;
            if (item.getPdc_add_time() != null) {
                l = Long.parseLong(item.getPdc_add_time());
            } else {
                l = 0;
            }
            // Withdrawal rows show date and time together in one view, unlike the split ledger
            // fields.
            String p_wnum_hnum = TimeUtil.formatTime(l * 1000, "yy-MM-d    HH:mm");
            holder.setText(R.id.tv_num_account, item.getPdc_sn())
                    .setText(R.id.tv_money_account_w, item.getPdc_amount())
                    .setText(R.id.tv_state_account, item.getPdc_payment_state())
                    .setText(R.id.tv_time_account, p_wnum_hnum);
        }
    }
}
