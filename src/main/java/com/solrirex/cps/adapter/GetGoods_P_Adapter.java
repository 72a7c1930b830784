/*
 * Binds partner store goods into a list through BaseRcvAdapter, filling name, sales, price, income
 * and image for each row. Each row also gets a distribute button whose taps go, with the row
 * position, to an optional OnAddItemListener.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.PartnerStoreIngEntity;

import java.util.List;

public class GetGoods_P_Adapter extends BaseRcvAdapter<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> {

    private OnAddItemListener addItemListener;

    public GetGoods_P_Adapter(Context context, int layoutResId, List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Left empty; all binding happens in onBindItem.
     */
    @Override
    public void convert(ViewHolder helper, PartnerStoreIngEntity.DatasEntity.GoodsListEntity item) {
    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, PartnerStoreIngEntity.DatasEntity.GoodsListEntity item) {

        holder.setText(R.id.tv_title_item_getgoods_p, item.getGoods_name());
        holder.setText(R.id.tv_position_item_getgoods_p, "销量：" + item.getGoods_salenum());
        // Price and income go inside a font tag with a fixed color, so each value appears after
        // the yuan sign in that color.
        holder.setHtmlText(R.id.tv_place_item_getgoods_p, "售价：<font color=\"#e02500\">¥" + item.getGoods_price() + "</font>");
        holder.setHtmlText(R.id.tv_money_item_getgoods_p, "收入：<font color=\"#e02500\">¥" + item.getPartner_income() + "</font>");

        holder.setImageUri(R.id.sdv_item_store_getgoods_p,item.getGoods_image_url());

        Button btn_add = (Button) holder.getView(R.id.btn_add_getgoods_p);
        // When the goods cannot be spread, the button is made unclickable, greyed and labelled as
        // already distributed; otherwise it is made clickable with the pressed selector and a
        // listener. The state is set on every bind because holders are reused across goods.
        if (!item.isCanspread()) {
            btn_add.setClickable(false);

            btn_add.setBackgroundResource(R.drawable.shap_login_btn_gey);
            btn_add.setText("已分销");

        } else {
            btn_add.setClickable(true);

            btn_add.setBackgroundResource(R.drawable.btn_press_selector);
            btn_add.setText("我要分销");

            btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; with no listener set the tap
                    // does nothing.
                    if (addItemListener != null) {
                        addItemListener.onAddClick(v, position);
                    }
                }
            });

        }

    }

    /**
     * 设置分销按钮的点击监听
     */
    public void setOnAddItemListener(OnAddItemListener addItemListener) {
        this.addItemListener = addItemListener;
    }

    public interface OnAddItemListener {
        void onAddClick(View view, int position);
    }

}
