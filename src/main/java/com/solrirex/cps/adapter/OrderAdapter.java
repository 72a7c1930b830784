/*
 * Binds one order per list row in a RecyclerView adapter, with the mode field choosing one of
 * three bind routines: the default list, a settled view that shows commission, and a settled view
 * with monthly commission. Each routine first resets the row's button bar and clears the goods
 * container. It then inflates one item_orderlist view per goods entry and shows action buttons
 * based on order_state and per-goods refund fields. Button clicks go to the shared listener field,
 * with the row position and, for per-goods actions, the goods index.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.OrderListMemberEntity;

import java.util.List;

/**
 * 订单列表
 */
public class OrderAdapter extends BaseRcvAdapter<OrderListMemberEntity.OrderListsEntity> {
    /**
     * Only read in onBindItem. "2" and "3" pick the settled routines; "1" and any other value fall
     * back to bindDefaultItem.
     */
    private String mode="1";
    private String orderFilter = "";
    /**
     * Can be null. Every click handler checks for null, so clicks do nothing until
     * setOnButtonListener is called.
     */
    private OrderAdapter.OnOrderButtonListener listener;


    public OrderAdapter(Context context, int layoutResId, List<OrderListMemberEntity.OrderListsEntity> data) {
        super(context, layoutResId, data);
    }

    /**
     * Picks the bind routine from mode on every bind, so a recycled row can be bound by a
     * different routine than the one that last drew it. Each routine therefore resets what it
     * uses.
     */
    @Override
    public void onBindItem(final int position, ViewHolder helper, final OrderListMemberEntity.OrderListsEntity item) {
        switch(mode){
            case "1": //默认列表
                bindDefaultItem(position,helper,item);
                break;
            case "2":
                bindSettledItem(position,helper,item);
                break;
            case "3":
                bindSettledItemWithMonth(position,helper,item);
                break;
            default:
                bindDefaultItem(position,helper,item);
                break;
        }


    }

    /**
     * Left empty because binding goes through onBindItem, which also receives the adapter
     * position the click callbacks need.
     */
    @Override
    public void convert(ViewHolder helper, OrderListMemberEntity.OrderListsEntity item) {

    }

    /**
     * Fills a default-mode row in three steps: header texts, then one inflated view per goods
     * entry with refund buttons, then the bottom button bar chosen by order_state. The goods loop
     * also decides between the btn_logistics and btn_logistics2 layouts through showLogistics2,
     * which the shipping case reads later.
     */
    private void bindDefaultItem(final int position, ViewHolder helper,final OrderListMemberEntity.OrderListsEntity item){
        LinearLayout child;
        // Hides the commission total and the finished badge. Only the settled routines fill these,
        // and a recycled row may still show them.
        helper.setVisible(R.id.tv_all_incom_order,false);
        helper.setText(R.id.tv_store_name_order,item.getFrom_wstore_name());
        helper.setText(R.id.tv_type_order,item.getState_desc());
        helper.setText(R.id.tv_all_pay_order,"共"+item.getAll_goods_num()+"件   合计:  ¥"+item.getOrder_amount());
        helper.setText(R.id.tv_time,item.getAdd_time());
        helper.setVisible(R.id.iv_order_end,false);

        child = (LinearLayout) helper.getView(R.id.lv_order_list);
        // Rows are recycled, so the container still holds the goods views from the previous bind.
        // Without this, goods would pile up on every scroll.
        child.removeAllViews();
        // The last goods entry that reaches the refund or return branches decides this value.
        // Example: goods A has return_type "1" and sets true, then goods B has refund "1" and sets
        // false, so the order ends up using btn_logistics and btn_confirm.
        boolean showLogistics2 = false;
        final List<OrderListMemberEntity.ExtendOrderGoodsEntity> childs = item.getExtend_order_goods();

        for(int j = 0;j<childs.size();j++){
            // Final copy of j for the click listener below, which reports it as child_position to
            // onGoodsReturn and onGoodsRefund.
            final int child_count = j;
            final OrderListMemberEntity.ExtendOrderGoodsEntity childData = childs.get(j);
            // A fresh view is inflated for every goods entry, so its buttons start from the layout
            // defaults each bind and need no reset. With a null parent, the root's layout_*
            // attributes are not applied.
            View view = LayoutInflater.from(helper.getItemView().getContext()).inflate(R.layout.item_orderlist, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title_order);
            title.setText(childData.getGoods_name());
            ImageView icon = (ImageView) view.findViewById(R.id.sdv_icon_order);
            Uri imageUri = Uri.parse(childData.getGoods_image_url());
            icon.setImageURI(imageUri);
            TextView price = (TextView) view.findViewById(R.id.tv_price_order);
            String goods_price = childData.getGoods_price();
            String goods_num = " X "+childData.getGoods_num();
            price.setText("售价：¥"+goods_price+goods_num);
            View iv_refund = view.findViewById(R.id.iv_refund);
            View btn_good_refund_running = view.findViewById(R.id.btn_good_refund_running);
            View btn_good_refund = view.findViewById(R.id.btn_good_refund);
            View btn_good_return = view.findViewById(R.id.btn_good_return);
            // refund_state "3" shows the refund badge and "0" shows nothing. Any other value goes
            // on to the ship, refund and return checks. btn_good_return is never set in the first
            // two branches, so it keeps its layout default there.
            if("3".equals(childData.getRefund_state())){
                iv_refund.setVisibility(View.VISIBLE);
                btn_good_refund_running.setVisibility(View.GONE);
                btn_good_refund.setVisibility(View.GONE);
            }else if("0".equals(childData.getRefund_state())){
                iv_refund.setVisibility(View.GONE);
                btn_good_refund_running.setVisibility(View.GONE);
                btn_good_refund.setVisibility(View.GONE);
            }else{
                iv_refund.setVisibility(View.GONE);
                btn_good_refund_running.setVisibility(View.GONE);
                btn_good_refund.setVisibility(View.GONE);
                // Only the first matching check runs, in this order: ship_state "1", then refund
                // "1", then return_type "1", then return_type "2". A goods entry with ship_state
                // "1" and refund "1" gets only the return button.
                if("1".equals(childData.getShip_state())){
                    btn_good_return.setVisibility(View.VISIBLE);
                    btn_good_return.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onGoodsReturn(view,position,child_count);
                            }
                        }
                    });
                }else if("1".equals(childData.getRefund())){
                    btn_good_refund.setVisibility(View.VISIBLE);
                    showLogistics2 = false;
                    // These row-level settings are made before the order_state switch resets the
                    // bar. For shipping orders the switch sets them again from showLogistics2; for
                    // other states they are overwritten.
                    helper.setVisible(R.id.btn_confirm,true);
                    helper.setVisible(R.id.btn_logistics,true);
                    helper.setVisible(R.id.btn_logistics2,false);
                    btn_good_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onGoodsRefund(view,position,child_count);
                            }
                        }
                    });
                }else if("1".equals(childData.getReturn_type())){
                    btn_good_refund_running.setVisibility(View.VISIBLE);
                    showLogistics2 = true;
                    helper.setVisible(R.id.btn_confirm,false);
                    helper.setVisible(R.id.btn_logistics,false);
                    helper.setVisible(R.id.btn_logistics2,true);
                    btn_good_refund_running.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                // Unlike the goods buttons, this passes only the row position and
                                // no goods index.
                                listener.onRefundRunning(view,position);
                            }
                        }
                    });
                }else if("2".equals(childData.getReturn_type())){
                    btn_good_refund_running.setVisibility(View.VISIBLE);
                    showLogistics2 = true;
                    helper.setVisible(R.id.btn_confirm,false);
                    helper.setVisible(R.id.btn_logistics,false);
                    helper.setVisible(R.id.btn_logistics2,true);
                    btn_good_refund_running.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onReturnRunning(view,position);
                            }
                        }
                    });
                }
            }
            child.addView(view);
        }
        // Hides every child of the button bar so that buttons shown for a previous order in this
        // recycled row do not remain. Each case below then turns on only what it needs.
        final RelativeLayout rl_btn = (RelativeLayout)helper.getView( R.id.rl_btn);
        for(int k = 0;k<rl_btn.getChildCount();k++){
            rl_btn.getChildAt(k).setVisibility(View.GONE);
        }
        // Stays hidden for any order_state not listed below. Because this runs after the goods
        // loop, shipping orders reapply the btn_confirm and logistics choices made there.
        rl_btn.setVisibility(View.GONE);
        // Switching on a String throws NullPointerException if order_state is null. Unlisted
        // states keep the whole bar hidden.
        switch (item.getOrder_state()){
            case "30"://配送中
                helper.setVisible(R.id.rl_btn,true);
                helper.setVisible(R.id.line,true);
                helper.setVisible(R.id.btn_gopay,false);
                helper.setVisible(R.id.btn_cancle,false);
                // Example: showLogistics2 true shows btn_logistics2 and hides btn_logistics and
                // btn_confirm; false shows the other two. Only one logistics button is visible,
                // and both report to onLogistics.
                helper.setVisible(R.id.btn_logistics,!showLogistics2);
                helper.setVisible(R.id.btn_logistics2,showLogistics2);
                helper.setVisible(R.id.btn_confirm,!showLogistics2);
                helper.setOnClickListener(R.id.btn_logistics, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onLogistics(view,position);
                        }
                    }
                });
                helper.setOnClickListener(R.id.btn_logistics2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onLogistics(view,position);
                        }
                    }
                });
                helper.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onConfirm(view,position);
                        }
                    }
                });
                break;
            case "40"://已完成
                helper.setVisible(R.id.rl_btn,true);
                helper.setVisible(R.id.line,true);
                // btn_gopay and btn_cancle are already hidden by the reset loop, so hiding them
                // again here has no visible effect.
                helper.setVisible(R.id.btn_buy,true);
                helper.setVisible(R.id.btn_gopay,false);
                helper.setVisible(R.id.btn_cancle,false);
                helper.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onBuy(view,position);
                        }
                    }
                });
                break;
            // The delete button is the only one shown. Everything else stays hidden from the reset
            // loop.
            case "0"://已取消
                helper.setVisible(R.id.rl_btn,true);
                helper.setVisible(R.id.line,true);
                helper.setVisible(R.id.btn_delete,true);
                helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onDelete(view,position);
                        }
                    }
                });
                break;
            // The bar is hidden first, then shown again in both branches below, so a "20" order
            // always ends with a visible bar. if_lock "true" shows the refund-in-progress button;
            // any other value, including null, shows the refund button.
            case "20"://待发货
                helper.setVisible(R.id.rl_btn,false);
                helper.setVisible(R.id.line,false);
                helper.setVisible(R.id.btn_gopay,false);
                helper.setVisible(R.id.btn_cancle,false);
                if("true".equals(item.getIf_lock())){
                    helper.setVisible(R.id.rl_btn,true);
                    helper.setVisible(R.id.line,true);
                    helper.setVisible(R.id.btn_refund_running,true);
                    helper.setOnClickListener(R.id.btn_refund_running, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onRefundRunning(view,position);
                            }
                        }
                    });
                }else{
                    helper.setVisible(R.id.rl_btn,true);
                    helper.setVisible(R.id.line,true);
                    helper.setVisible(R.id.btn_refund,true);
                    helper.setOnClickListener(R.id.btn_refund, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(listener != null){
                                listener.onRefund(view,position);
                            }
                        }
                    });

                }

                break;
            // The only state that shows both the pay and the cancel buttons.
            case "10":// 待付款
                helper.setVisible(R.id.rl_btn,true);
                helper.setVisible(R.id.line,true);
                helper.setVisible(R.id.btn_gopay,true);
                helper.setVisible(R.id.btn_cancle,true);
                helper.setOnClickListener(R.id.btn_gopay, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onPay(view,position);
                        }
                    }
                });
                helper.setOnClickListener(R.id.btn_cancle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onCancel(view,position);
                        }
                    }
                });
                break;
            default:break;
        }
    }
    /**
     * Binds a row for the settled view. It shows the order's total commission and a finished
     * badge, plus per-goods current commission and, for is_fws "true" orders, monthly commission.
     * Only order states "30" and "0" get buttons. No per-goods refund or return buttons are bound
     * here.
     */
    private void bindSettledItem(final int position, ViewHolder helper,final OrderListMemberEntity.OrderListsEntity item){
        final RelativeLayout rl_btn = (RelativeLayout)helper.getView(R.id.rl_btn);
        for(int k = 0;k<rl_btn.getChildCount();k++){
            rl_btn.getChildAt(k).setVisibility(View.GONE);
        }
        rl_btn.setVisibility(View.GONE);
        LinearLayout child;
        helper.setText(R.id.tv_store_name_order,item.getFrom_wstore_name());
        helper.setText(R.id.tv_type_order,item.getState_desc());
        helper.setText(R.id.tv_all_pay_order,"共"+item.getAll_goods_num()+"件   合计:  ¥"+item.getOrder_amount());
        helper.setText(R.id.tv_all_incom_order,"总佣金:  ¥"+item.getIncome_all());
        helper.setText(R.id.tv_time,item.getAdd_time());
        // Example: clear_sn null, "" or "0" hides the finished badge, while any other value, such
        // as "12", shows it.
        if(item.getClear_sn() != null &&  ! "".equals(item.getClear_sn()) && !"0".equals(item.getClear_sn())){
            helper.setVisible(R.id.iv_order_end,true);
        }else{
            helper.setVisible(R.id.iv_order_end,false);
        }
        child = (LinearLayout) helper.getView(R.id.lv_order_list);
        child.removeAllViews();
        final List<OrderListMemberEntity.ExtendOrderGoodsEntity> childs = item.getExtend_order_goods();
        for(int j = 0;j<childs.size();j++){
            final OrderListMemberEntity.ExtendOrderGoodsEntity childData = childs.get(j);
            View view = LayoutInflater.from(helper.getItemView().getContext()).inflate(R.layout.item_orderlist, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title_order);
            title.setText(childData.getGoods_name());
            ImageView icon = (ImageView) view.findViewById(R.id.sdv_icon_order);
            Uri imageUri = Uri.parse(childData.getGoods_image_url());
            icon.setImageURI(imageUri);
            TextView price = (TextView) view.findViewById(R.id.tv_price_order);
            String goods_price = childData.getGoods_price();
            String goods_num = " X "+childData.getGoods_num();
            price.setText("售价：¥"+goods_price+goods_num);
            TextView tv_income = (TextView) view.findViewById(R.id.tv_income_order);
            tv_income.setText("现结佣金：¥"+childData.getIncome_now());

            // For orders not marked is_fws "true", the monthly commission view keeps its layout
            // default. It is never explicitly hidden, which is enough only because the view was
            // just inflated.
            if("true".equals(item.getIs_fws())){
                TextView tv_month_income = (TextView) view.findViewById(R.id.tv_month_income_order);
                tv_month_income.setVisibility(View.VISIBLE);
                tv_month_income.setText("月结佣金：¥"+childData.getIncome_month());
            }
            // Only refund_state "3" shows the refund badge; every other value hides it.
            if("3".equals(childData.getRefund_state())){
                view.findViewById(R.id.iv_refund).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.iv_refund).setVisibility(View.GONE);
            }
            child.addView(view);
        }
        switch (item.getOrder_state()){
            case "30"://配送中
                helper.setVisible(R.id.rl_btn,true);
                helper.setVisible(R.id.line,true);
                // In this mode shipping orders always show only btn_logistics2. btn_logistics and
                // btn_confirm get click handlers but stay hidden.
                helper.setVisible(R.id.btn_logistics,false);
                helper.setVisible(R.id.btn_logistics2,true);
                helper.setVisible(R.id.btn_confirm,false);
                helper.setOnClickListener(R.id.btn_logistics, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onLogistics(view,position);
                        }
                    }
                });
                helper.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onConfirm(view,position);
                        }
                    }
                });
                helper.setOnClickListener(R.id.btn_logistics2, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onLogistics(view,position);
                        }
                    }
                });
                break;
            // Same delete behaviour as the default routine. Every other state leaves the bar
            // hidden after the reset.
            case "0"://已取消
                helper.setVisible(R.id.rl_btn,true);
                helper.setVisible(R.id.line,true);
                helper.setVisible(R.id.btn_delete,true);
                helper.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener != null){
                            listener.onDelete(view,position);
                        }
                    }
                });
                break;
            default:break;
        }
    }

    /**
     * Same header, badge and goods binding as bindSettledItem, but no order_state switch follows.
     * The button bar stays hidden for every order, and no click handlers are attached.
     */
    private void bindSettledItemWithMonth( int position,  ViewHolder  helper,final OrderListMemberEntity.OrderListsEntity item){
        final RelativeLayout rl_btn = (RelativeLayout)helper.getView(R.id.rl_btn);
        for(int k = 0;k<rl_btn.getChildCount();k++){
            rl_btn.getChildAt(k).setVisibility(View.GONE);
        }
        rl_btn.setVisibility(View.GONE);
        LinearLayout child;
        helper.setText(R.id.tv_store_name_order,item.getFrom_wstore_name());
        helper.setText(R.id.tv_type_order,item.getState_desc());
        helper.setText(R.id.tv_all_pay_order,"共"+item.getAll_goods_num()+"件   合计:  ¥"+item.getOrder_amount());
        helper.setText(R.id.tv_all_incom_order,"总佣金:  ¥"+item.getIncome_all());
        helper.setText(R.id.tv_time,item.getAdd_time());
        // Same finished-badge rule as the settled routine: null, "" and "0" hide it.
        if(item.getClear_sn() != null &&  ! "".equals(item.getClear_sn()) && !"0".equals(item.getClear_sn())){
            helper.setVisible(R.id.iv_order_end,true);
        }else{
            helper.setVisible(R.id.iv_order_end,false);
        }
        child = (LinearLayout) helper.getView(R.id.lv_order_list);
        child.removeAllViews();
        List<OrderListMemberEntity.ExtendOrderGoodsEntity> childs = item.getExtend_order_goods();
        for(int j = 0;j<childs.size();j++){
            OrderListMemberEntity.ExtendOrderGoodsEntity c_data = childs.get(j);
            View view = LayoutInflater.from(helper.getItemView().getContext()).inflate(R.layout.item_orderlist, null);
            TextView title = (TextView) view.findViewById(R.id.tv_title_order);
            title.setText(c_data.getGoods_name());
            ImageView icon = (ImageView) view.findViewById(R.id.sdv_icon_order);
            Uri imageUri = Uri.parse(c_data.getGoods_image_url());
            icon.setImageURI(imageUri);
            TextView price = (TextView) view.findViewById(R.id.tv_price_order);
            String goods_price = c_data.getGoods_price();
            String goods_num = " X "+c_data.getGoods_num();
            price.setText("售价：¥"+goods_price+goods_num);
            TextView tv_income = (TextView) view.findViewById(R.id.tv_income_order);
            tv_income.setText("现结佣金：¥"+c_data.getIncome_now());

            if("true".equals(item.getIs_fws())){
                TextView tv_month_income = (TextView) view.findViewById(R.id.tv_month_income_order);
                tv_month_income.setVisibility(View.VISIBLE);
                tv_month_income.setText("月结佣金：¥"+c_data.getIncome_month());
            }
            // Adding the view before setting the refund badge gives the same result, since
            // visibility is set on the same view object either way.
            child.addView(view);
            if("3".equals(c_data.getRefund_state())){
                view.findViewById(R.id.iv_refund).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.iv_refund).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes effect only when rows are next bound, because mode is read only in onBindItem. Rows
     * already on screen keep their old layout until they are rebound.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }
    /**
     * Click handlers read this field at click time, not at bind time, so a new listener also
     * applies to rows that were bound before.
     */
    public void setOnButtonListener(OrderAdapter.OnOrderButtonListener listener){
        this.listener = listener;
    }
    public void setOrderFilter(String orderFilter){
        this.orderFilter = orderFilter;
    }

    /**
     * group_position is the row position passed to onBindItem. child_position is the index into
     * that order's extend_order_goods list, and only the per-goods refund and return callbacks
     * receive it.
     */
    public interface OnOrderButtonListener {
        void onPay(View view, int group_position);
        void onGoodsRefund(View view, final int group_position, final int child_position);
        void onCancel(View view, int group_position);
        void onGoodsReturn(View view, final int group_position, final int child_position);
        void onRefund(View view, int group_position);
        void onRefundRunning(View view, int group_position);
        void onReturnRunning(View view, int group_position);
        void onLogistics(View view, int group_position);
        void onBuy(View view, int group_position);
        void onDelete(View view, int group_position);
        void onConfirm(View view, int group_position);
    }
}
