/*
 * Binds search result goods into RecyclerView rows that all use item_partner_alliance_goods2.
 * fillGoodItem draws the image and a channel-tagged title, then picks one of four channel branches
 * to fill the price, list price, sales and coupon views, and finally sets the commission. Four tap
 * targets per row report through OnItemButtonClickListener: the row and the buy button both give
 * onItemClick, update_mark gives onUpdateMarkClick and lv_share gives onShareClick. getGoods
 * returns the same list the adapter reads, so callers can append to it and notify.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.SearchResultEntity;
import com.solrirex.cps.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class AllianceSearchResultAdapter extends RecyclerView.Adapter {

    /**
     * Read directly by position in bindGoodItem and getItemCount, and returned as is by getGoods.
     */
    protected List<SearchResultEntity.Good> goods;
    /**
     * Serves as the layout context and the context for the price text styles. fillGoodItem does
     * nothing while it is null.
     */
    private Activity activity;

    public AllianceSearchResultAdapter(Activity activity, List<SearchResultEntity.Good> goods) {
        this.activity = new SoftReference<Activity>(activity).get();
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Null until setOnItemButtonClickListener is called. Every click handler checks it when the
     * click happens.
     */
    private OnItemButtonClickListener listener;

    public interface OnItemButtonClickListener {
        void onItemClick(View v, int position);

        void onUpdateMarkClick(View v, int position);

        void onShareClick(View v, int position);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so one layout serves all goods.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses item_partner_alliance_goods2 with the stored activity as context,
        // whatever the viewType.
        return ViewHolder.obtain(activity, null, parent, R.layout.item_partner_alliance_goods2, -1);
    }

    public void bindGoodItem(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        fillGoodItem(position, holder, goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public List<SearchResultEntity.Good> getGoods() {
        return goods;
    }

    /**
     * Returns before binding when activity is null, which leaves a recycled row showing its
     * previous good. position is final so the four click listeners can capture it.
     */
    public void fillGoodItem(final int position, ViewHolder holder, SearchResultEntity.Good good) {
        if (activity == null)
            return;
        SimpleDraweeView sdv = (SimpleDraweeView) holder.getView(R.id.sdv_img_item);
        sdv.setImageURI(Uri.parse(good.getImage_url()));

        //渠道标签
        String channelName = "tb".equals(good.getChannel()) ? "淘宝" :
                "tm".equals(good.getChannel()) ? "天猫" :
                        "jd".equals(good.getChannel()) ? "京东" :
                                "mgj".equals(good.getChannel()) ? "蘑菇街" : "淘宝";
        // Unlike the label text, which falls back to "淘宝", an unknown or null channel gets
        // background_red5 here, while "tb" itself gets background_yellow5. For example, a null
        // channel shows "淘宝" on red5.
        int maginColor = "tb".equals(good.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_yellow5) :
                "tm".equals(good.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red6) :
                        "jd".equals(good.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red6) :
                                "mgj".equals(good.getChannel()) ? ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red7) :
                                        ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red5);

        SimplifySpanBuild builder = new SimplifySpanBuild();
        // The title is a space, then the rounded white_light label, then one space and the good's
        // title.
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
                .append(" " + good.getTitle());//标题前空一格

        TextView tv_title_item = (TextView) holder.getItemView().findViewById(R.id.tv_title_item);
        tv_title_item.setText(builder.build());
        //真实价格
        TextView tv_real_price = (TextView) holder.getItemView().findViewById(R.id.tv_real_price);
        // tm, jd and mgj have their own branches. Any other channel is shown like tb, matching
        // the title tag, so no recycled row keeps its old price, sales or coupon texts.
        if (!"tm".equals(good.getChannel()) && !"jd".equals(good.getChannel()) && !"mgj".equals(good.getChannel())) {
            holder.setVisible(R.id.tv_economize, true);
            // A null or empty coupon price is shown as "0.00". The prefix "券后价:¥" is 5 characters,
            // so text_all_black_small12 covers 0–5 and text_all_black_big15 covers the price. For
            // example, "9.9" spans 5–8 of the 8-character text.
            String price = good.getUse_coupon_price();
            if (price == null || "".equals(price)) {
                price = "0.00";
            }
            //设置不同部分的文字颜色
            SpannableString ss = new SpannableString("券后价:¥" + price);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length1 = "券后价:¥".length();
            ss.setSpan(textAppearanceSpan, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            ss.setSpan(textAppearanceSpan1, length1, length1 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, ss);

            tv_real_price.setVisibility(View.VISIBLE);
            // The list price label is "淘宝价", so unknown channels are also shown with it.
            tv_real_price.setText("淘宝价:¥" + good.getPrice());

            holder.setVisible(R.id.tv_sales_item,true);
            holder.setText(R.id.tv_sales_item, "月销量" + good.getVolume());
            // The coupon amount is wrapped as "券…元". For example, a coupon price of "10" becomes
            // "券10元".
            String falg = "券" + good.getCoupon_price() + "元";
            holder.setText(R.id.tv_economize, falg);

        } else if ("tm".equals(good.getChannel())) {
            // Same layout as the tb branch, with only the list price prefix changed to "天猫价".
            holder.setVisible(R.id.tv_economize, true);
            String price = good.getUse_coupon_price();
            if (price == null || "".equals(price)) {
                price = "0.00";
            }
            //设置不同部分的文字颜色
            SpannableString ss = new SpannableString("券后价:¥" + price);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length1 = "券后价:¥".length();
            ss.setSpan(textAppearanceSpan, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            ss.setSpan(textAppearanceSpan1, length1, length1 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, ss);

            tv_real_price.setVisibility(View.VISIBLE);
            tv_real_price.setText("天猫价:¥" + good.getPrice());

            holder.setVisible(R.id.tv_sales_item,true);
            holder.setText(R.id.tv_sales_item, "月销量" + good.getVolume());
            String falg = "券" + good.getCoupon_price() + "元";
            holder.setText(R.id.tv_economize, falg);

        } else if ("jd".equals(good.getChannel())) {
            // JD rows hide the list price and the coupon tag. The other branches set both views
            // visible again, so a recycled JD row does not hide them on later goods.
            holder.setVisible(R.id.tv_real_price,false);
            holder.setVisible(R.id.tv_economize,false);
            String price = good.getUse_coupon_price();
            if (price == null || "".equals(price)) {
                price = "0.00";
            }
            //设置不同部分的文字颜色
            SpannableString ss = new SpannableString("京东价:¥" + price);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length1 = "京东价:¥".length();
            ss.setSpan(textAppearanceSpan, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            ss.setSpan(textAppearanceSpan1, length1, length1 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, ss);

            holder.setVisible(R.id.tv_sales_item,true);
            // The sales view stays visible but is cleared, so no old monthly sales count remains
            // on a recycled row.
            holder.setText(R.id.tv_sales_item, "");

        } else if ("mgj".equals(good.getChannel())) {
            // Same layout as the tb branch, with the list price prefix "蘑菇价".
            holder.setVisible(R.id.tv_economize, true);
            String price = good.getUse_coupon_price();
            if (price == null || "".equals(price)) {
                price = "0.00";
            }
            //设置不同部分的文字颜色
            SpannableString ss = new SpannableString("券后价:¥" + price);
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length1 = "券后价:¥".length();
            ss.setSpan(textAppearanceSpan, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            ss.setSpan(textAppearanceSpan1, length1, length1 + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, ss);

            tv_real_price.setVisibility(View.VISIBLE);
            tv_real_price.setText("蘑菇价:¥" + good.getPrice());

            holder.setVisible(R.id.tv_sales_item,true);
            holder.setText(R.id.tv_sales_item, "月销量" + good.getVolume());
            String falg = "券" + good.getCoupon_price() + "元";
            holder.setText(R.id.tv_economize, falg);

        }

        TextView tv_money_item = (TextView) holder.getItemView().findViewById(R.id.tv_money_item);
        // The commission is shown for every channel, taken from getProfit_between after "佣金:¥".
        tv_money_item.setText("佣金:¥" + good.getProfit_between());
        holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
        // The buy button reports the same callback as a row tap. Callers can tell the two apart
        // only by the View passed in.
        holder.getView(R.id.lv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
        // This is the only view that reports onUpdateMarkClick.
        holder.getView(R.id.update_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onUpdateMarkClick(v, position);
            }
        });
        // This is the only view that reports onShareClick.
        holder.getView(R.id.lv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onShareClick(v, position);
            }
        });
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.listener = listener;
    }

}
