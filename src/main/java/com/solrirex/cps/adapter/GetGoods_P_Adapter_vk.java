/*
 * Binds each goods row of a list: product image, title, styled price and commission range, a sales
 * or stock line chosen by the buy-limit switch, and which of two listing buttons is shown. Every
 * bind also attaches click handlers to six row views. Each handler forwards the tapped view and
 * the row position to the GoodsClickListener set through setOnAddItemListener. That listener is
 * read only when a click happens, so it may be set after rows are bound. Nothing is bound while
 * the stored context is null.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.Vk_getGoodsListEntity;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 各种商品展示的商品adapter
 */
public class GetGoods_P_Adapter_vk extends BaseRcvAdapter<Vk_getGoodsListEntity.DatasEntity.GoodsListEntity> {
    /**
     * Context from the constructor, used to resolve every TextAppearanceSpan style; onBindItem
     * binds nothing while it is null.
     */
    private Context context5;
    public GetGoods_P_Adapter_vk(Context context, int layoutId, List<Vk_getGoodsListEntity.DatasEntity.GoodsListEntity> list) {
        super(context, layoutId, list);
        this.context5 = new SoftReference<>(context).get();
    }

    /**
     * Left empty: all binding for this adapter happens in onBindItem, which also receives the row
     * position the click handlers need.
     */
    @Override
    public void convert(ViewHolder holder, Vk_getGoodsListEntity.DatasEntity.GoodsListEntity goodsListEntity) {
    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, Vk_getGoodsListEntity.DatasEntity.GoodsListEntity goodsListEntity) {
        if (context5 != null) {
            SimpleDraweeView sdv_img_item = holder.getView(R.id.sdv_img_item);
            sdv_img_item.setImageURI(Uri.parse(goodsListEntity.getGoods_image_url()));
            //判断Is_clear
            if ("1".equals(goodsListEntity.getIs_clear())){
                // Is_clear of exactly "1" shows the badge; any other value, including null, hides
                // it, so a recycled row never keeps a stale badge.
                holder.setVisible(R.id.iv_is_clear,true);
            } else {
                holder.setVisible(R.id.iv_is_clear,false);
            }
            TextView tv_title_item = holder.getView(R.id.tv_title_item);
            tv_title_item.setText(goodsListEntity.getGoods_name());
            //价格颜色
            SpannableString span = new SpannableString("¥"+goodsListEntity.getGoods_price());
            // The one-character "¥" gets the small style and the rest gets the 14 size, e.g. price
            // "12.50" gives "¥12.50" with spans [0,1) and [1,6).
            span.setSpan(new TextAppearanceSpan(context5, R.style.text_black_small10), 0, "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new TextAppearanceSpan(context5, R.style.text_black_middle_14), "¥".length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price_item, span);
            holder.setText(R.id.tv_zg_price,  goodsListEntity.getZg_price());
            // The commission range is the level0 and level4 profits joined by "~"; e.g. "1.2" and
            // "3.4" give "佣金 ¥1.2~3.4", styled as label [0,3), currency [3,4) in the smaller size,
            // and amount [4,11).
            String moneyName = goodsListEntity.getLevel0_profit()+"~"+goodsListEntity.getLevel4_profit();
            SpannableString span2 = new SpannableString("佣金 ¥" + moneyName);
            span2.setSpan(new TextAppearanceSpan(context5, R.style.text_newred_small), 0, "佣金 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new TextAppearanceSpan(context5, R.style.text_newred_small10), "佣金 ".length(), "佣金 ".length() + "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new TextAppearanceSpan(context5, R.style.text_newred_small), "佣金 ".length() + "¥".length(), "佣金 ".length() + "¥".length() + moneyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_money_item, span2);
            // Switch "0" and any unrecognised value both show the sold count and hide the market
            // price; only "1" shows the remaining stock and a struck-through original price.
            if ("0".equals(goodsListEntity.getBuylimit_switch())){
                holder.setText(R.id.tv_sales_item, goodsListEntity.getGoods_salenum()+"人买过");
                holder.setVisible(R.id.tv_marketprice, false);
            } else  if ("1".equals(goodsListEntity.getBuylimit_switch())){
                holder.setText(R.id.tv_sales_item, "剩余"+goodsListEntity.getGoods_storage()+"件");
                holder.setVisible(R.id.tv_marketprice, true);
                // Its length is read below, so the market price must be non-null when the switch
                // is "1".
                String price = goodsListEntity.getGoods_marketprice();
                SpannableString marketprice = new SpannableString("原价 ¥" + price);
                marketprice.setSpan(new TextAppearanceSpan(context5, R.style.text_white_big), 0, "原价 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                marketprice.setSpan(new TextAppearanceSpan(context5, R.style.text_white_big), "原价 ".length(), "原价 ".length() + "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                marketprice.setSpan(new TextAppearanceSpan(context5, R.style.text_white_big), "原价 ".length() + "¥".length(), "原价 ".length() + "¥".length() + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The strikethrough starts after the 3-character "原价 " label and covers the sign
                // and the amount, e.g. price "99" strikes [3,6) of "原价 ¥99".
                marketprice.setSpan(new StrikethroughSpan(),"原价 ".length(), "原价 ".length() + "¥".length() + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_marketprice, marketprice);
            } else {
                holder.setText(R.id.tv_sales_item, goodsListEntity.getGoods_salenum()+"人买过");
                holder.setVisible(R.id.tv_marketprice, false);
            }
            // Exactly one of the two listing buttons is visible: lv_sold_down when the item cannot
            // be spread, lv_sold_on when it can.
            if (!goodsListEntity.isCanspread()){
                holder.setVisible(R.id.lv_sold_on, false);
                holder.setVisible(R.id.lv_sold_down, true);
            }else {
                holder.setVisible(R.id.lv_sold_on, true);
                holder.setVisible(R.id.lv_sold_down, false);
            }
            // Handlers are reattached on every bind, so a recycled view reports its current
            // position; each checks clickListener at click time, and a null listener turns taps
            // into no-ops.
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onRootClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_details).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onDetailsClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_sold_on).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onSoldOnClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_sold_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onSoldDownClick(view, position);
                    }
                }
            });
            holder.getView(R.id.update_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onUpdateMarkClick(view, position);
                    }
                }
            });
            holder.getView(R.id.lv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onShareClick(view, position);
                    }
                }
            });
        }
    }

    //Item Click监听
    private GoodsClickListener clickListener;

    public void setOnAddItemListener(GoodsClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Callbacks for the six clickable views of a goods row, each given the tapped view and the
     * position captured when the row was bound.
     */
    public interface GoodsClickListener {
        void onSoldOnClick(View v, int position);

        void onSoldDownClick(View v, int position);

        void onUpdateMarkClick(View v, int position);

        void onRootClick(View v, int position);

        void onDetailsClick(View v, int position);

        void onShareClick(View v, int position);
    }
}
