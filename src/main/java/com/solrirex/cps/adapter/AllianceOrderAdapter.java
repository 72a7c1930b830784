/*
 * Binds a list of alliance order entries into RecyclerView rows that all share one layout.
 * onCreateViewHolder gets a holder for item_orderlist_alliance, and onBindViewHolder passes the
 * entry at the bound position to fillOrderItem. fillOrderItem writes a channel label with the
 * order time, the seller line, the settlement state, the commission, the image, the title and the
 * price. getItemCount reads the size of the passed list on each call, so changes to that list
 * appear once the adapter is notified. Row taps go to one OnItemClickListener, and nothing is
 * reported while it is null.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.AllianceOrderEntity;
import com.solrirex.cps.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class AllianceOrderAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Indexed directly by adapter position in bindOrderItem, so it must be non-null and every
     * bound position must be below its size.
     */
    private List<AllianceOrderEntity.AllianceOrderListsEntity> orderList;

    public AllianceOrderAdapter(Activity activity, List<AllianceOrderEntity.AllianceOrderListsEntity> orderList) {
        this.activity = new SoftReference<Activity>(activity).get();
        this.orderList = orderList;
    }

    /**
     * Null until setOnItemButtonClickListener is called. Each click reads it when the click
     * happens, so a listener set after rows are bound still receives their clicks.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * position is the adapter position captured when the row was last bound, not read again at
         * click time.
         */
        void onItemClick(View v, int position);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so createItemViewHolder ignores viewType and always uses the
        // same layout.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by
        // ViewHolder.obtain.
        bindOrderItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the activity stored by the constructor as the context for the
        // item_orderlist_alliance layout.
        return ViewHolder.obtain(activity, null, parent, R.layout.item_orderlist_alliance, -1);
    }

    public void bindOrderItem(ViewHolder holder, int position) {
        AllianceOrderEntity.AllianceOrderListsEntity orderListsEntity = orderList.get(position);
        fillOrderItem(position, holder, orderListsEntity);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    /**
     * position is final because the click listener below captures it. Rows are recycled, so each
     * branch sets every view it touches; otherwise a row would keep a previous order's texts or
     * icons.
     */
    private void fillOrderItem(final int position, ViewHolder holder, AllianceOrderEntity.AllianceOrderListsEntity de) {
        final AllianceOrderEntity.AllianceOrderListsEntity entity = de;
        //渠道标签
        String channelName = "tb".equals(entity.getChannel()) ? "淘宝网" :
                "tm".equals(entity.getChannel()) ? "天猫网" :
                        "jd".equals(entity.getChannel()) ? "京东网" :
                                "mgj".equals(entity.getChannel()) ? "蘑菇街" : "淘宝网";
        // "tb" and any other code, including null, fall back to background_yellow5 to match the
        // "淘宝网" fallback text above. "tm" and "jd" share background_red6, and "mgj" uses
        // background_red7. For example, channel "jd" gives a "京东网" label on red6.
        int maginColor = "tb".equals(entity.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_yellow5) :
                "tm".equals(entity.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red6) :
                        "jd".equals(entity.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red6) :
                                "mgj".equals(entity.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red7) :
                                        ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_yellow5);

        SimplifySpanBuild builder = new SimplifySpanBuild();
        // The title is a space, then the rounded channel label in white_light at a 9dp text size,
        // then two spaces and the order time. Sizes pass through CommonUtils.dp2px with the
        // application context.
        builder.append(" ")
                .append(new SpecialLabelUnit(
                        channelName,
                        ContextCompat.getColor(OutSourseApp.getInstance(), R.color.white_light),
                        CommonUtils.dp2px(OutSourseApp.getInstance(), 9),
                        maginColor
                )
                        .setGravity(2)
                        .setLabelBgRadius((float) CommonUtils.dp2px(OutSourseApp.getInstance(), 2))
                        .setPadding(CommonUtils.dp2px(OutSourseApp.getInstance(), 2))
                        .setGravity(2))
                .append("  " + entity.getOrder_time());
        TextView tv_title = (TextView) holder.getItemView().findViewById(R.id.tv_title_item);
        tv_title.setText(builder.build());

        // A null or empty seller name clears tv_time, so a recycled row does not keep the previous
        // seller. Otherwise the name is shown after "售出: ".
        if (entity.getFrom_member1_name() == null || "".equals(entity.getFrom_member1_name())) {
            holder.setText(R.id.tv_time, "");
        } else {
            holder.setText(R.id.tv_time, "售出: " + entity.getFrom_member1_name());
        }
        // There are three states. "已结算" shows iv_order_end, "无效订单" shows iv_order_vain, and any
        // other text is shown as is in tv_type_order, with the commission labelled "预计佣金" instead
        // of "佣金". Each branch sets all three visibilities.
        if ("已结算".equals(entity.getOrder_state_text())) {
            holder.setVisible(R.id.iv_order_end, true);
            holder.setVisible(R.id.iv_order_vain, false);
            holder.setVisible(R.id.tv_type_order, false);
            holder.setText(R.id.tv_all_incom_order, "佣金：¥" + entity.getCommision());
        } else if ("无效订单".equals(entity.getOrder_state_text())) {
            holder.setVisible(R.id.iv_order_vain, true);
            holder.setVisible(R.id.iv_order_end, false);
            holder.setVisible(R.id.tv_type_order, false);
            holder.setText(R.id.tv_all_incom_order, "佣金：¥" + entity.getCommision());
        } else {
            holder.setVisible(R.id.iv_order_vain, false);
            holder.setVisible(R.id.iv_order_end, false);
            holder.setVisible(R.id.tv_type_order, true);
            holder.setText(R.id.tv_type_order, entity.getOrder_state_text());
            holder.setText(R.id.tv_all_incom_order, "预计佣金：¥" + entity.getCommision());
        }
        SimpleDraweeView sdv = holder.getView(R.id.sdv_icon_order);
        sdv.setImageURI(Uri.parse(entity.getImg_url()));

        holder.setText(R.id.tv_title_order, entity.getTitle());
        holder.setText(R.id.tv_price_order, "¥ " + entity.getPrice_txt());
        // Each bind replaces the previous click listener, so a recycled row reports the position
        // of the entry it now shows.
        holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
    }

    public void setOnItemButtonClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
