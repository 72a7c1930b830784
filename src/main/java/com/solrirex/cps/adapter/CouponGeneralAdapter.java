/*
 * Binds a list of coupons into a RecyclerView using one of three layouts, and every row shares the
 * one layout choice set by setViewType. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindViewHolder, which switch on that type to pick a layout and the
 * matching bind method. Each bind method puts a yuan sign before the amount, fills the text fields
 * and wires clicks; the normal and expired rows also open and close a detail drawer. Drawer and
 * use-now taps go, with the row position, to an optional OnGeneralItemClickListener.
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
import com.solrirex.cps.bean.CouponGeneralEntity;

import java.lang.ref.SoftReference;
import java.util.List;

public class CouponGeneralAdapter extends RecyclerView.Adapter {

    /**
     * Context used to inflate rows and build text spans; each bind method does nothing when it is
     * null.
     */
    private Context context;
    /**
     * Layout type shared by every row: 0 normal, 1 used, 2 expired; any other value falls back to
     * the normal layout and binding.
     */
    private int viewType = 0;
    /**
     * Coupons in display order; must be non-null, since the item count and every bind read it
     * directly.
     */
    protected List<CouponGeneralEntity.General> items;
    /**
     * Optional receiver of use-now and drawer taps; while it is null those taps do nothing.
     */
    private OnGeneralItemClickListener clickListener;

    /**
     * Keeps the given list reference as is, not a copy, so later changes to that list show after a
     * notify call.
     */
    public CouponGeneralAdapter(Context context, List<CouponGeneralEntity.General> items) {
        SoftReference<Context> contextSoftReference = new SoftReference<Context>(context);
        this.context = contextSoftReference.get();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return viewType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Maps the type to a layout: 1 to the used layout, 2 to the expired layout, and 0 or any other
     * value to the normal layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_general, -1);
                break;
            case 1:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_general_used, -1);
                break;
            case 2:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_general_expired, -1);
                break;
            default:
                viewHolder = ViewHolder.obtain(context, null, parent, R.layout.item_coupon_general, -1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Reads the type again from the current viewType rather than from the holder; 1 binds
        // used, 2 binds expired, and 0 or anything else binds normal.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                bindNormalItem(position, holder, items.get(position));
                break;
            case 1:
                bindUsedItem(position, holder, items.get(position));
                break;
            case 2:
                bindExpiredItem(position, holder, items.get(position));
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
    public void setItems(List<CouponGeneralEntity.General> items) {
        // Replaces the list reference and rebinds every row; a null list makes the next count or
        // bind call throw.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置条目的type
     */
    public void setViewType(int viewType) {
        // Only stores the value; nothing is notified here, so call this before setItems, or notify
        // the adapter afterwards, for rows to take the new layout.
        this.viewType = viewType;
    }

    /**
     * 第一种type的优惠券
     */
    public void bindNormalItem(final int position, ViewHolder holder, CouponGeneralEntity.General item) {
        if (context != null) {
            final View rlDrawer = holder.getView(R.id.rv_drawer);
            final ImageView ivBtn = (ImageView) holder.getView(R.id.iv_btn);

            // Tapping the row shows or hides the drawer and swaps the arrow icon to match; drawer
            // visibility is not reset on bind, so a reused holder keeps the state it last had.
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

            // A tap on the drawer itself is reported as onDrawerClick with the bound position.
            rlDrawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDrawerClick(v, position);
                    }
                }
            });

            // The use-now target exists only in this normal layout among the three bind methods.
            holder.getView(R.id.rl_use_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onUseNowClick(v, position);
                    }
                }
            });

            // Amounts longer than four characters give the digits the same style as the sign:
            // "12345" becomes "¥12345" with text_white_20 on 0..1 and on 1..6, while "100" becomes
            // "¥100" with text_white_20 on the sign and text_white_30 on 1..4. The amount must be
            // non-null because its length is read.
            String priceStr = item.getG_coupon_value();
            SpannableString priceText = new SpannableString("¥" + priceStr);
            if (priceStr.length() > 4) {
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.text_white_20);
                // The sign is one character, so end is 1 and the digits span starts right after
                // it.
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
            ((TextView) holder.getView(R.id.tv_subtitle)).setText(item.getSubtitle());
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getG_coupon_name());
            ((TextView) holder.getView(R.id.tv_over_time)).setText("到期时间：" + item.getG_end_time());
            ((TextView) holder.getView(R.id.tv_info_title)).setText("说明：" + item.getSimple_desc());
            ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
        }
    }

    /**
     * 第二种type，已使用的优惠券
     */
    public void bindUsedItem(int position, ViewHolder holder, CouponGeneralEntity.General item) {
        // Fills the used layout from the used value, goods name, use time and order number; it
        // sets no listeners and passes nothing to clickListener.
        if (context != null) {
            // Same length rule as the normal row, applied to the used value: up to four characters
            // get text_white_30 digits, longer ones text_white_20.
            String priceStr = item.getG_use_value();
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
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getGoods_name());
            ((TextView) holder.getView(R.id.tv_over_time)).setText("使用时间：" + item.getG_use_times());
            ((TextView) holder.getView(R.id.tv_info_title)).setText("订单编号：" + item.getOrder_sn());
        }
    }

    /**
     * 第三种type，已过期的优惠券
     */
    public void bindExpiredItem(final int position, ViewHolder holder, CouponGeneralEntity.General item) {
        // Works like the normal row without a use-now target: a row tap toggles the drawer and a
        // drawer tap reaches onDrawerClick.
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

            rlDrawer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDrawerClick(v, position);
                    }
                }
            });

            // The amount shown here is the remaining value, under the same four-character style
            // rule.
            String priceStr = item.getG_remain_value();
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
            ((TextView) holder.getView(R.id.tv_subtitle)).setText(item.getSubtitle());
            ((TextView) holder.getView(R.id.tv_label)).setText(item.getLabel());
            ((TextView) holder.getView(R.id.tv_name)).setText(item.getG_coupon_name());
            ((TextView) holder.getView(R.id.tv_over_time)).setText("到期时间：" + item.getG_end_time());
            ((TextView) holder.getView(R.id.tv_info_title)).setText("说明：" + item.getSimple_desc());
            ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
        }
    }

    /**
     * Replaces any earlier listener; rows already bound read this field at tap time, so the change
     * applies to them too.
     */
    public void setOnItemClickListener(OnGeneralItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks receive the tapped view and the position captured when the row was bound.
     */
    public interface OnGeneralItemClickListener {

        void onUseNowClick(View view, int position);

        void onDrawerClick(View view, int position);

    }

}
