/*
 * Binds a list of single coupons into a RecyclerView, choosing each row's layout from that
 * coupon's own flags rather than from an adapter-wide setting. A coupon whose is_use or is_expired
 * value equals the string "true" gets the used layout and bindUsedItem; every other one gets the
 * normal layout and bindNormalItem, which also forwards use-now taps to an optional
 * OnSingleItemClickListener. Both bind methods put a yuan sign before the amount and let a row tap
 * open or close a detail drawer.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.CouponSingleEntity;

import java.lang.ref.SoftReference;
import java.util.List;

public class CouponSingleAdapter extends RecyclerView.Adapter {

    /**
     * Context for inflation and spans; both bind methods skip the row when it is null.
     */
    private Context context;
    /**
     * Stored by setViewType and read only by getItemCount, whose branches all return the list
     * size, so it does not change any layout here.
     */
    private int viewType = 0;
    /**
     * Coupons in display order; must be non-null since the count and type lookups read it
     * directly.
     */
    protected List<CouponSingleEntity.Single> items;
    private OnSingleItemClickListener clickListener;

    /**
     * Keeps the given list reference as is, not a copy, so later changes to it show after a notify
     * call.
     */
    public CouponSingleAdapter(Context context, List<CouponSingleEntity.Single> items) {
        SoftReference<Context> contextSoftReference = new SoftReference<Context>(context);
        this.context = contextSoftReference.get();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 第一种是可使用的优惠券，第二种是不能使用的优惠券和已使用的优惠券
        return "true".equals(items.get(position).getIs_use()) ? 1 : "true".equals(items.get(position).getIs_expired()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Type 0 and unknown values inflate the normal layout; 1 and 2 both inflate the used layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_single, -1);
                break;
            case 1:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_single_used, -1);
                break;
            case 2:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_single_used, -1);
                break;
            default:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_single, -1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Reads the type again from the item flags, so it matches the layout onCreateViewHolder
        // chose for the same data; 1 and 2 go to bindUsedItem, anything else to bindNormalItem.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                bindNormalItem(position, holder, items.get(position));
                break;
            case 1:
                bindUsedItem(position, holder, items.get(position));
                break;
            case 2:
                bindUsedItem(position, holder, items.get(position));
                break;
            default:
                bindNormalItem(position, holder, items.get(position));
                break;
        }
    }


    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * 更新数据
     */
    public void setItems(List<CouponSingleEntity.Single> items) {
        // Replaces the list reference and rebinds every row; each new item's flags decide its
        // layout.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置条目的type
     */
    public void setViewType(int viewType) {
        // Only stores the value; layouts here are chosen per item, so this does not change which
        // layout a row uses.
        this.viewType = viewType;
    }

    /**
     * 未使用的优惠券
     */
    public void bindNormalItem(final int position, ViewHolder holder, CouponSingleEntity.Single item) {
        if (context != null) {
            final View rlDrawer = holder.getView(R.id.rv_drawer);
            final ImageView ivBtn = (ImageView) holder.getView(R.id.iv_btn);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rlDrawer.getVisibility() == View.VISIBLE) {
                        rlDrawer.setVisibility(View.GONE);
                        ivBtn.setImageResource(R.drawable.icon_coupon_general_down);
                    } else {
                        rlDrawer.setVisibility(View.VISIBLE);
                        ivBtn.setImageResource(R.drawable.icon_coupon_general_up);
                    }
                }
            };

            holder.getView(R.id.rv_item).setOnClickListener(onClickListener);

            holder.getView(R.id.rl_use_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onUseNowClick(v, position);
                    }
                }
            });

            // Up to four characters: sign in text_white_20 and digits in text_white_30, so "50"
            // becomes "¥50" with the digits styled over 1..3; longer values such as "10000" use
            // text_white_20 for both parts. The value must be non-null because its length is read.
            String priceStr = item.getCoupon_value();
            SpannableString priceText = new SpannableString("¥" + priceStr);
            if (priceStr.length() > 4) {
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.text_white_20);
                int end = "¥".length();
                priceText.setSpan(textAppearanceSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context, R.style.text_white_20);
                priceText.setSpan(textAppearanceSpan1, end, end + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.text_white_20);
                int end = "¥".length();
                priceText.setSpan(textAppearanceSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context, R.style.text_white_30);
                priceText.setSpan(textAppearanceSpan1, end, end + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) holder.getView(R.id.tv_price)).setText(priceText);
            ((TextView) holder.getView(R.id.tv_subtitle)).setText(item.getCondition());
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getCoupon_name());
            ((TextView) holder.getView(R.id.tv_over_time)).setText("到期时间：" + item.getEnd_time());
            ((TextView) holder.getView(R.id.tv_info_title)).setText("说明：" + item.getSimple_desc());
            ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
        }
    }

    /**
     * 已使用、已过期的优惠券
     */
    public void bindUsedItem(final int position, ViewHolder holder, CouponSingleEntity.Single item) {
        // Same fields, amount rule and drawer toggle as the normal row but no use-now listener; it
        // also shows a badge for the coupon's state.
        if (context != null) {
            final View rlDrawer = holder.getView(R.id.rv_drawer);
            final ImageView ivBtn = (ImageView) holder.getView(R.id.iv_btn);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rlDrawer.getVisibility() == View.VISIBLE) {
                        rlDrawer.setVisibility(View.GONE);
                        ivBtn.setImageResource(R.drawable.icon_coupon_general_down);
                    } else {
                        rlDrawer.setVisibility(View.VISIBLE);
                        ivBtn.setImageResource(R.drawable.icon_coupon_general_up);
                    }
                }
            };

            holder.getView(R.id.rv_item).setOnClickListener(onClickListener);

            String priceStr = item.getCoupon_value();
            SpannableString priceText = new SpannableString("¥" + priceStr);
            if (priceStr.length() > 4) {
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.text_white_20);
                int end = "¥".length();
                priceText.setSpan(textAppearanceSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context, R.style.text_white_20);
                priceText.setSpan(textAppearanceSpan1, end, end + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.text_white_20);
                int end = "¥".length();
                priceText.setSpan(textAppearanceSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context, R.style.text_white_30);
                priceText.setSpan(textAppearanceSpan1, end, end + priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) holder.getView(R.id.tv_price)).setText(priceText);
            ((TextView) holder.getView(R.id.tv_subtitle)).setText(item.getCondition());
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getCoupon_name());
            ((TextView) holder.getView(R.id.tv_over_time)).setText("到期时间：" + item.getEnd_time());
            ((TextView) holder.getView(R.id.tv_info_title)).setText("说明：" + item.getSimple_desc());
            ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
            // Both badges are set on every bind because holders are reused and would otherwise
            // keep the last item's badge; is_use is checked first, so a coupon with both flags
            // "true" shows only the used badge.
            if ("true".equals(item.getIs_use())) {
                holder.getView(R.id.iv_used).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_expired).setVisibility(View.GONE);
            } else if ("true".equals(item.getIs_expired())) {
                holder.getView(R.id.iv_used).setVisibility(View.GONE);
                holder.getView(R.id.iv_expired).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_used).setVisibility(View.GONE);
                holder.getView(R.id.iv_expired).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier listener; rows already bound read the field at tap time.
     */
    public void setOnItemClickListener(OnSingleItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSingleItemClickListener {

        void onUseNowClick(View view, int position);

    }

}
