/*
 * Binds one order row in a list: header text, a set of action buttons chosen from the order's
 * flags, one inflated sub-row per ordered goods item with styled price and income text, and an
 * optional referrer line. Button taps go to two callback interfaces that the host registers
 * through the setters. Each click handler reads its listener field when tapped, so a listener set
 * after binding still gets taps, and a null listener makes the tap do nothing. The position passed
 * to the buyer-action callbacks is the bind-time position that each handler captures.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MineOrderEntity;

import java.util.List;

public class OrderXrv_Adapter extends BaseRcvAdapter<MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity> {
    private OrderButtonListener buttonListener;

    @Override
    public void convert(ViewHolder holder, MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity data) {

    }

    @Override
    public void onBindItem(int position, ViewHolder holder, MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity entity) {
        // Looked up before the state branches because the proxy-order branch restyles it, and its
        // click handler is attached after the goods loop for every row whatever branch runs.
        Button btnPay = (Button) holder.getView(R.id.btn_pay);
        // Text is built by plain concatenation, so a null getter result shows as the word null;
        // for example 3 goods totalling 99.00 give 共3件,合计：¥99.00.
        holder
                .setText(R.id.tv_store_name_order,entity.getStore_name())
                .setText(R.id.tv_type_order,entity.getState_desc())
                .setText(R.id.tv_all_pay_order,"共"+entity.getOrder_goods_num()+"件,合计：¥"+entity.getOrder_amount())
                .setText(R.id.tv_all_incom_order,"收入："+"¥"+entity.getOrder_income());
        // Flags are compared as strings, so only an exact lowercase "true" selects a branch;
        // pay/cancel wins over buy-again when both are set.
        if ("true".equals(entity.getIs_topay())){
            // Rows are recycled, so each branch sets visibility explicitly.
            holder.setVisible(R.id.btn_gopay,true);
            holder.setVisible(R.id.btn_cancle,true);
            holder.setVisible(R.id.btn_buy,false);
            ((Button)holder.getView(R.id.btn_gopay)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener!=null){
                        buttonListener.onGoPayClick(v,position);
                    }
                }
            });
            ((Button)holder.getView(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener!=null){
                        buttonListener.onCancelClick(v,position);
                    }
                }
            });
        }else if ("true".equals(entity.getIs_buyagain())){
            holder.setVisible(R.id.btn_gopay,false);
            holder.setVisible(R.id.btn_cancle,false);
            holder.setVisible(R.id.btn_buy,true);
            ((Button)holder.getView(R.id.btn_buy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener!=null){
                        buttonListener.onBuyAgainClick(v,position);
                    }
                }
            });
        }else {
            // In this case the three buyer buttons are hidden and only btnPay is restyled, and
            // only when the order allows proxy ordering; btnPay's text and background are set
            // nowhere else, so otherwise it keeps what an earlier bind gave this recycled view.
            holder.setVisible(R.id.btn_gopay,false);
            holder.setVisible(R.id.btn_cancle,false);
            holder.setVisible(R.id.btn_buy,false);
            //代下单
            if (entity.isCan_daixia()){
                //是否代下单
                if (entity.isIs_daixia()){
                    btnPay.setText("已代下单");
                    // setClickable(false) here is later undone by setOnClickListener below, so the
                    // listener itself ignores taps on orders already proxy-ordered.
                    btnPay.setClickable(false);
                    // The grey background marks the finished state, while the selector in the
                    // other branch gives the pressable look.
                    btnPay.setBackground(context.getResources().getDrawable(R.drawable.shap_login_btn_gey));
                }else {
                    btnPay.setText("一键代下单");
                    btnPay.setClickable(true);
                    btnPay.setBackground(context.getResources().getDrawable(R.drawable.btn_press_selector));
                }
            }
        }
        LinearLayout linearLayout= (LinearLayout) holder.getView(R.id.lv_order_list);
        // Goods sub-rows are rebuilt on each bind, and clearing first stops a recycled row from
        // keeping the previous order's goods.
        linearLayout.removeAllViews();
        // One sub-row per goods entry; an empty list leaves the container empty.
        for (MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity.ExtendOrderGoodsEntity order:entity.getExtend_order_goods()) {
            // Inflated with a null parent, so the inflater applies no layout params from the
            // item_orderlist root; addView then gives the row the LinearLayout's default params.
            View view2= LayoutInflater.from(holder.getItemView().getContext()).inflate(R.layout.item_orderlist, null);
            TextView tvTitle= (TextView) view2.findViewById(R.id.tv_title_order);
            tvTitle.setText(order.getGoods_name());
            ImageView ivIcon= (ImageView) view2.findViewById(R.id.sdv_icon_order);
            ivIcon.setImageURI(Uri.parse(order.getGoods_image_url()));
            TextView tvPrice= (TextView) view2.findViewById(R.id.tv_price_order);
            String mtext1="售价：¥";
            String pirce = order.getGoods_price();
            String mText3=" X "+order.getGoods_num();
            // Span ranges are measured from the three pieces, so they stay aligned if a label
            // changes: with price 12.50 and 2 goods, 售价：¥12.50 X 2 gets grey on 0–4, black on 4–9
            // and grey on 9–13.
            SpannableString spannStringPrice = new SpannableString(mtext1 + pirce+mText3);
            TextAppearanceSpan textSpan = new TextAppearanceSpan(holder.getItemView().getContext(), R.style.text_grey);
            // Each range needs its own span object, because setting the same object again on this
            // text moves it instead of adding a second range.
            spannStringPrice.setSpan(textSpan, 0, mtext1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textSpan2 = new TextAppearanceSpan(holder.getItemView().getContext(), R.style.text_black_small);
            spannStringPrice.setSpan(textSpan2, mtext1.length(), mtext1.length() + pirce.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textSpan3 = new TextAppearanceSpan(holder.getItemView().getContext(), R.style.text_grey);
            spannStringPrice.setSpan(textSpan3, mtext1.length() + pirce.length(), mtext1.length() + pirce.length() + mText3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannStringPrice);
            TextView tvIncom= (TextView) view2.findViewById(R.id.tv_income_order);
            // Same three-part styling as the price line, with the per-item income in place of the
            // price.
            String mtext2="收入：¥";
            String incom = order.getGoods_income();
            String mText3Incom=" X "+order.getGoods_num();
            SpannableString spannStringincom = new SpannableString(mtext2 + incom+mText3Incom);
            TextAppearanceSpan textSpan4 = new TextAppearanceSpan(holder.getItemView().getContext(), R.style.text_grey);
            spannStringincom.setSpan(textSpan4, 0, mtext2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textSpan5 = new TextAppearanceSpan(holder.getItemView().getContext(), R.style.text_black_small);
            spannStringincom.setSpan(textSpan5, mtext2.length(), mtext2.length() + incom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan textSpan6 = new TextAppearanceSpan(holder.getItemView().getContext(), R.style.text_grey);
            spannStringincom.setSpan(textSpan6, mtext2.length() + incom.length(), mtext2.length() + incom.length() + mText3Incom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvIncom.setText(spannStringincom);
            linearLayout.addView(view2);
        }
        // Attached on every bind, whatever branch ran above, replacing the listener from this
        // view's earlier bind; only the order id goes to the callback.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the captured entity at tap time, so a later change to it
                // takes effect without rebinding.
                if (daiXiaDanListener!=null && !entity.isIs_daixia()){
                    daiXiaDanListener.onDaiXiaDan(entity.getOrder_id());
                }
            }
        });
        String from_member1_level = entity.getFrom_member1_level();
        // The referrer line appears only for spread orders and is hidden explicitly otherwise, so
        // a recycled row doesn't keep it.
        if (entity.is_spread()){
            holder.getView(R.id.rl_produce).setVisibility(View.VISIBLE);
            // Level codes "1" to "4" map to a tier title; any other value, null included, gives an
            // empty title, so the text starts with ": " followed by the store name.
            holder.setText(R.id.tv_produce,  ("1".equals(from_member1_level)
                    ? "铜牌合伙人" : "2".equals(from_member1_level)
                    ? "银牌合伙人" : "3".equals(from_member1_level)
                    ? "金牌合伙人" : "4".equals(from_member1_level)
                    ? "白金合伙人" : "")+ ": "+entity.getFrom_wstore_name());
        }else {
            holder.getView(R.id.rl_produce).setVisibility(View.GONE);
        }

    }

//我的订单
    private DaiXiaDanListener daiXiaDanListener;

    /**
     * Callback for btnPay, given the order id rather than a position.
     */
    public interface DaiXiaDanListener{
        void onDaiXiaDan(String order_id);
    }



    public void setOnDaiXiaDanListener(DaiXiaDanListener daiXiaDanListener) {
        this.daiXiaDanListener = daiXiaDanListener;
    }


    /**
     * Callbacks for the buyer actions; pos is the bind-time adapter position.
     */
    public interface OrderButtonListener{
        void onGoPayClick(View view,int pos);
        void onCancelClick(View view,int pos);
        void onBuyAgainClick(View view,int pos);
    }

    public void setOnButtonListener(OrderButtonListener buttonListener){
        this.buttonListener=buttonListener;
    }

    /**
     * Context, row layout id and list are passed unchanged to BaseRcvAdapter.
     */
    public OrderXrv_Adapter(Context context, int layoutId, List<MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity> items) {
        super(context, layoutId, items);
    }

}
