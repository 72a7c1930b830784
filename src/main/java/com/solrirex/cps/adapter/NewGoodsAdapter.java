/*
 * Binds one promotable goods item per row: the image, a title led by a bordered sale label, a
 * styled price, a commission range, a buyer count and a pair of list/unlist controls chosen by the
 * item's can_spread flag. Text styling uses TextAppearanceSpans whose offsets come from the fixed
 * text lengths, plus the simplifyspan builder for the label. Five clickable views pass taps to one
 * OnItemButtonClickListener with the row position. Taps are dropped while no listener is set.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.SpecialGoodsEntity;
import com.solrirex.cps.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 新商品RecyclerView适配器
 *
 */

public class NewGoodsAdapter extends BaseRcvAdapter<SpecialGoodsEntity.Good> {
    /**
     * Context used for colours, dp sizes and spans; onBindItem binds nothing while it is null.
     */
    private Context context13;

    public NewGoodsAdapter(Context context, int layoutId, List<SpecialGoodsEntity.Good> mDatas) {
        super(context, layoutId, mDatas);
        SoftReference<Context> contextSoftReference = new SoftReference<>(context);
        context13 = contextSoftReference.get();
    }

    @Override
    public void convert(ViewHolder holder, SpecialGoodsEntity.Good good) {

    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, SpecialGoodsEntity.Good good) {


        if (context13 != null) {
            SimpleDraweeView sdv_img = (SimpleDraweeView) holder.getView(R.id.sdv_img_item);
            sdv_img.setImageURI(Uri.parse(good.getGoods_image()));


            // 标题：促销标签 + 商品名
            cn.iwgang.simplifyspan.SimplifySpanBuild titleBuilder = new cn.iwgang.simplifyspan.SimplifySpanBuild();
            // The builder opens with a space, then adds a label holding the special_sale_words.
            // The label is built with the new_red and white_light colours and a 10dp size, with a
            // 1dp new_red border, a 2dp corner radius and 3dp padding. Two spaces and the goods
            // name follow the label.
            titleBuilder.append(" ").append(
                    new cn.iwgang.simplifyspan.unit.SpecialLabelUnit(good.getSpecial_sale_words(),
                            ContextCompat.getColor(context13,R.color.new_red),
                            CommonUtils.dp2px(context13,10.0F),
                            ContextCompat.getColor(context13,R.color.white_light))
                            .showBorder(ContextCompat.getColor(context13,R.color.new_red), CommonUtils.dp2px(context13,1.0F)).setGravity(2).setLabelBgRadius((float) CommonUtils.dp2px(context13,2.0F)).setPadding(CommonUtils.dp2px(context13,3.0F)).setGravity(2))
                    .append("  "+good.getGoods_name());



            TextView tv_title = (TextView) holder.getView(R.id.tv_title_item);
            tv_title.setText(titleBuilder.build());


            // The ¥ at index 0 gets the small style and the rest gets the larger one, so "¥9.9" is
            // styled 0–1 and 1–4.
            SpannableString spannableString1 = new SpannableString("¥"+good.getGoods_price());
            spannableString1.setSpan(new TextAppearanceSpan(context13, R.style.text_black_small10), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new TextAppearanceSpan(context13, R.style.text_black_middle_14), 1, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price_item, spannableString1);

            // The commission shows as a range from price_level3 to price_level1. With "1.2" and
            // "3.5" the text is 佣金 ¥1.2~3.5, styled 0–3 for the label and its space, 3–4 for ¥ and
            // 4–11 for the range.
            String freight = good.getPrice_level3()+"~"+good.getPrice_level1();

            SpannableString spannableString_freight = new SpannableString("佣金 ¥"+ freight);
            spannableString_freight.setSpan(new TextAppearanceSpan(context, R.style.text_newred_small), 0, "佣金 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_freight.setSpan(new TextAppearanceSpan(context, R.style.text_newred_small10), "佣金 ".length(), "佣金 ".length() + "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_freight.setSpan(new TextAppearanceSpan(context, R.style.text_newred_small), "佣金 ".length() + "¥".length(), "佣金 ".length() + "¥".length() + freight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_money_item, spannableString_freight);

            holder.setText(R.id.tv_sales_item, good.getGoods_salenum()+"人买过");

            // A can_spread of "0" shows lv_sold_down and "1" shows lv_sold_on. Any other value,
            // null included, leaves both visibilities as they were.
            if ("0".equals(good.getCan_spread())) {
                holder.setVisible(R.id.lv_sold_on, false);
                holder.setVisible(R.id.lv_sold_down, true);
            } else if("1".equals(good.getCan_spread())){
                holder.setVisible(R.id.lv_sold_on, true);
                holder.setVisible(R.id.lv_sold_down, false);
            }

            // Each clickable view gets a new listener on every bind, and it reports the position
            // passed to this bind. root_layout goes to onRootClick, lv_details to onDetailsClick,
            // lv_sold_on to onAddClick, lv_sold_down to onSoldDownClick and update_mark to
            // onUpdateMarkClick.
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onRootClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_details).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onDetailsClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_sold_on).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onAddClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_sold_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onSoldDownClick(view, position);
                    }
                }
            });
            holder.getView(R.id.update_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonClickListener != null) {
                        itemButtonClickListener.onUpdateMarkClick(view, position);
                    }
                }
            });
        }


    }

    /**
     * Single receiver for all five row controls; it is null until setOnItemButtonClickListener is
     * called.
     */
    private OnItemButtonClickListener itemButtonClickListener;

    /**
     * Replaces any earlier listener. Bound rows read the field at click time, so they use the new
     * listener without rebinding.
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
        this.itemButtonClickListener = listener;
    }

    /**
     * Each method receives the tapped view and the row position. onAddClick and onSoldDownClick
     * come from the two controls whose visibility follows can_spread.
     */
    public interface OnItemButtonClickListener {
        void onAddClick(View view, int position);

        void onSoldDownClick(View view, int position);

        void onUpdateMarkClick(View view, int position);

        void onRootClick(View view, int position);

        void onDetailsClick(View view, int position);
    }
}
