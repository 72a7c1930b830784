/*
 * Binds flash-sale goods entries on top of BaseRcvAdapter, whose onBindItem receives the position,
 * the holder and the entry. For each row it hides update_mark and sets the name, a sold count
 * line, a price and a commission split into integer and fraction spans, the image, and a "立即抢购"
 * button. A button tap reaches the OnAddItemListener with the row position. The context saved by
 * the constructor styles the spans, and nothing is bound while it is null.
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
import com.solrirex.cps.bean.GoodEntity;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * convert is empty. All binding happens in onBindItem.
 */
public class Buy_Goods_Adapter extends BaseRcvAdapter<GoodEntity.DatasEntity.GoodsListEntity> {
    public Buy_Goods_Adapter(Context context, int layoutResId, List<GoodEntity.DatasEntity.GoodsListEntity> datas) {
        // BaseRcvAdapter gets the layout and the data. context3 keeps the context for the text
        // appearance styles.
        super(context, layoutResId, datas);
        context3= new SoftReference<Context>(context).get();
    }
    @Override
    public void convert(ViewHolder holder, GoodEntity.DatasEntity.GoodsListEntity entity) {
    }

    /**
     * Null until setOnAddItemListener is called. It is checked at click time, not at bind time.
     */
    private OnAddItemListener listener;
    @Override
    public void onBindItem(final int position, ViewHolder holder, GoodEntity.DatasEntity.GoodsListEntity entity) {
        // With no context the row is left unbound, so a recycled row keeps its previous content.
        if (context3 == null)
            return;
        // update_mark is hidden on every row of this list.
        holder.setVisible(R.id.update_mark,false);
        holder.setText(R.id.tv_title_item_getgoods_p,entity.getGoods_name());

        String num=entity.getGoods_salenum();
        // The three spans cover "已抢：", the number and "件", all in text_grey. For example, num
        // "120" makes the 7-character "已抢：120件" with spans 0–3, 3–6 and 6–7.
        SpannableString ss1 = new SpannableString("已抢：" + num + "件");
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(context3, R.style.text_grey);
        int length1 = "已抢：".length();
        ss1.setSpan(textAppearanceSpan1, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan2 = new TextAppearanceSpan(context3, R.style.text_grey);
        int length2=length1+num.length();
        ss1.setSpan(textAppearanceSpan2, length1,length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan3 = new TextAppearanceSpan(context3, R.style.text_grey);
        int length3=length2+"件".length();
        ss1.setSpan(textAppearanceSpan3, length2, length3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_position_item_getgoods_p,ss1);

        // The price is split at the dot. For example, "19.90" splits into "19" and ".90". Without a
        // dot the whole price is shown with no fraction.
        String[] pps = entity.getGoods_price().split("\\.");
        // The length checks cover a split that returns no parts or only one. Only the first two
        // parts are used, so "1.2.3" shows as "1.2".
        String proxyproce = pps.length > 0 ? pps[0] : "";
        String pointPrice = pps.length < 2 ? "" : "."+pps[1];
        SpannableString ssPrice = new SpannableString("抢购价：¥" + proxyproce+pointPrice);

        TextAppearanceSpan textAppearanceSpan11 = new TextAppearanceSpan(context3, R.style.text_grey);
        // "抢购价：" (4 characters) is grey, "¥" at 4–5 is red small, the integer is red big and the
        // fraction is red small. For example, "19.90" makes the 10-character text with spans 0–4,
        // 4–5, 5–7 and 7–10.
        int length11 = "抢购价：".length();
        ssPrice.setSpan(textAppearanceSpan11, 0, length11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan12 = new TextAppearanceSpan(context3, R.style.text_red_small);
        int length12 = length11 + 1;
        ssPrice.setSpan(textAppearanceSpan12, length11, length12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan13 = new TextAppearanceSpan(context3, R.style.text_red_big);
        int length13 = length12 + proxyproce.length();
        ssPrice.setSpan(textAppearanceSpan13, length12, length13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan14 = new TextAppearanceSpan(context3, R.style.text_red_small);
        ssPrice.setSpan(textAppearanceSpan14, length13, length13 + pointPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_place_item_getgoods_p,ssPrice);


        String[] usepps = entity.getMakemoney().split("\\.");
        // A commission with no dot is shown with no fraction. For example, "5" shows as "佣金：¥5".
        String proxyUseproce = usepps.length > 0 ? usepps[0] : "0";
        String pointUseprice = "";
        if (usepps.length >= 2) {
         pointUseprice = "."+usepps[1];

        }
        SpannableString ssUsePrice = new SpannableString("佣金：¥" + proxyUseproce+pointUseprice);

        // The spans follow the same pattern as the price, with the 3-character "佣金：" prefix. For
        // example, "5.25" gives spans 0–3, 3–4, 4–5 and 5–8.
        TextAppearanceSpan textAppearanceSpan4 = new TextAppearanceSpan(context3, R.style.text_grey);
        int length4 = "佣金：".length();
        ssUsePrice.setSpan(textAppearanceSpan4, 0, length4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan5 = new TextAppearanceSpan(context3, R.style.text_red_small);
        int length5 = length4 + 1;
        ssUsePrice.setSpan(textAppearanceSpan5, length4, length5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan6 = new TextAppearanceSpan(context3, R.style.text_red_big);
        int length6 = length5 + proxyUseproce.length();
        ssUsePrice.setSpan(textAppearanceSpan6, length5, length6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textAppearanceSpan7 = new TextAppearanceSpan(context3, R.style.text_red_small);
        ssUsePrice.setSpan(textAppearanceSpan7, length6, length6 + pointUseprice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_money_item_getgoods_p,ssUsePrice);
        holder.setImageUri(R.id.sdv_item_store_getgoods_p,entity.getGoods_image());
        Button button = holder.getView(R.id.btn_add_getgoods_p);
        // The background and the text are set again on each bind, so every recycled button shows
        // the buy state.
        button.setBackgroundResource(R.drawable.btn_press_selector);
        button.setText("立即抢购");
        // Each bind replaces the click listener, so a tap reports the position of the entry now
        // shown.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(v, position);
            }
        });
    }

    /**
     * Set only in the constructor and read only in onBindItem, as the context for the span styles.
     */
    private Context context3;

    public interface OnAddItemListener{
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onItemClick(View v, int position);
    }
    public void setOnAddItemListener(final OnAddItemListener listener){
        this.listener=listener;
    }
}
