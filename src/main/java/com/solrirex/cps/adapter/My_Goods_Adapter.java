/*
 * Binds one purchased-goods order per row: the goods name, a styled sentence with the bought
 * quantity, a styled flash-sale price, the goods' sold count, its image and a re-buy button.
 * Styling is done with TextAppearanceSpans placed by hand. Their offsets are summed from the
 * lengths of the fixed Chinese fragments and of the data strings. Clicks on the button go out
 * through OnAddItemListener with the row position, and with no listener set they do nothing.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MyGoodEntity;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 我的商品RecyclerView适配器
 *
 */

public class My_Goods_Adapter extends BaseRcvAdapter<MyGoodEntity.DatasEntity.OrderListEntity> {


    /**
     * Context used to build the TextAppearanceSpans; onBindItem binds nothing while it is null.
     */
    private Context context12;

    public My_Goods_Adapter(Context context, int layoutId, List<MyGoodEntity.DatasEntity.OrderListEntity> mDatas) {
        super(context, layoutId, mDatas);
        SoftReference<Context> contextSoftReference = new SoftReference<>(context);
        context12 = contextSoftReference.get();
    }

    @Override
    public void convert(ViewHolder holder, MyGoodEntity.DatasEntity.OrderListEntity order_list) {


    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, MyGoodEntity.DatasEntity.OrderListEntity order_list) {

        if (context12 != null) {

            holder.setText(R.id.tv_title_item_getgoods_p, order_list.getExtend_order_goods().getGoods_name());
            String s = order_list.getS();
            // Three spans split the sentence at the 7-character prefix and at the count. For a
            // count of "3" the text is 您已经成功购买3件, styled grey for 0–7, blue for 7–8 and grey for
            // 8–9.
            SpannableString spannableString_message = new SpannableString("您已经成功购买" + s + "件");
            spannableString_message.setSpan(new TextAppearanceSpan(context12, R.style.text_grey), 0, "您已经成功购买".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_message.setSpan(new TextAppearanceSpan(context12, R.style.text_blue_small), "您已经成功购买".length(), "您已经成功购买".length() + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_message.setSpan(new TextAppearanceSpan(context12, R.style.text_grey), "您已经成功购买".length() + s.length(), "您已经成功购买".length() + s.length() + "件".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_position_item_getgoods_p, spannableString_message);

            String goods_price2 = order_list.getGoods_price();
            // The regex escapes the dot so the price splits into a whole part and a fraction part.
            // A price of "." yields no parts, which skips everything in the block below, including
            // the image and the button.
            String[] split = goods_price2.split("\\.");
            // A price with no dot is shown whole, with an empty suffix.
            if (split.length >= 1) {
                String prefix = split[0];
                String suffix = split.length >= 2 ? "." + split[1] : "";
                // For "12.50" the text is 抢购价：¥12.50. The label is small grey for 0–4, ¥ is small
                // red for 4–5, 12 is big red for 5–7 and .50 is small red for 7–10.
                SpannableString spannableString = new SpannableString("抢购价：¥" + prefix + suffix);
                spannableString.setSpan(new TextAppearanceSpan(context12, R.style.text_grey), 0, "抢购价：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context12, R.style.text_red_small), "抢购价：".length(), "抢购价：".length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context12, R.style.text_red_big), "抢购价：".length() + 1, "抢购价：".length() + 1 + prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context12, R.style.text_red_small), "抢购价：".length() + 1 + prefix.length(), "抢购价：".length() + 1 + prefix.length() + suffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_place_item_getgoods_p, spannableString);

                String goods_salenum = order_list.getExtend_order_goods().getGoods_salenum();
                SpannableString spannableString_money = new SpannableString("该商品已被抢购" + goods_salenum + "件");
                holder.setText(R.id.tv_money_item_getgoods_p, spannableString_money);


                holder.setImageUri(R.id.sdv_item_store_getgoods_p, order_list.getExtend_order_goods().getGoods_image());

                Button button_add = (Button) holder.getView(R.id.btn_add_getgoods_p);
                button_add.setBackgroundResource(R.drawable.btn_press_selector);
                button_add.setText("追买");

                // A new listener is set on each bind, and it reports the position captured at that
                // bind.
                button_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (addItemListener != null) {
                            addItemListener.onAddClick(view, position);
                        }
                    }
                });

            }

        }


    }


    /**
     * Receiver of re-buy clicks; it may stay null.
     */
    private OnAddItemListener addItemListener;

    //提供设置点击监听器方法
    public void setOnAddItemListener(OnAddItemListener mListener) {
        // Replaces any earlier listener. Rows that are already bound read this field when clicked,
        // so they pick up the new one.
        this.addItemListener = mListener;
    }

    //点击监听器接口
    public interface OnAddItemListener {
        //点击追买按钮
        void onAddClick(View view, int position);

    }
}
