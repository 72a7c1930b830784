/*
 * Binds goods rows in a partner store list, with a placeholder mode: when the list holds exactly
 * one entry flagged as having no data, the row shows an empty-state panel with an add-goods button
 * instead of goods details. Taps go to two optional listeners set through the setters, and each
 * handler checks its listener for null when tapped.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.PartnerStoreIngEntity;

import java.util.List;

public class PartnerStoreAdapter extends BaseRcvAdapter<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> {
    private GetMoreListener getMoreListener;

    @Override
    public void convert(ViewHolder holder, PartnerStoreIngEntity.DatasEntity.GoodsListEntity data) {

    }

    @Override
    public void onBindItem(int position, ViewHolder holder, PartnerStoreIngEntity.DatasEntity.GoodsListEntity entity) {
        // Both conditions are needed: a single real goods item still renders normally, and a
        // no-data entry among several items is rendered with the goods layout.
        if (items.size()==1
                &&entity.isNoDatas()){
            // Visibility is set in both branches because one recycled view can serve the
            // placeholder and the goods layout in turn.
            holder.getView(R.id.ll_datas).setVisibility(View.GONE);
            holder.getView(R.id.rl_no_datas_store_p).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_add_shopping).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addGoodsListener!=null){
                        addGoodsListener.onAddGoodsClick(v);
                    }
                }
            });
        }else {
            holder.getView(R.id.ll_datas).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_no_datas_store_p).setVisibility(View.GONE);

            // Price, commission and income are passed as HTML with a font tag so only the amount
            // is coloured; the values are concatenated as they come.
            holder.setText(R.id.tv_title_item_partner,entity.getGoods_name())
                    .setText(R.id.tv_position_item_partner,"销量："+entity.getGoods_salenum())
                    .setHtmlText(R.id.tv_place_item_partner,"售价：<font color=\"#e02500\">"+"¥"+entity.getGoods_price()+"</font>")
                    .setHtmlText(R.id.tv_brokerage_item_partner,"佣金：<font color=\"#e02500\">"+"¥"+entity.getWk_income()+"</font>")
                    .setHtmlText(R.id.tv_money_item_partner,"收入：<font color=\"#e02500\">"+"¥"+entity.getPartner_income()+"</font>")
                    .setImageUri(R.id.sdv_item_store,entity.getGoods_image_url());
            ImageView imageView= (ImageView) holder.getView(R.id.iv_more_item_partner);
            // onMoreClick receives the bind-time position captured by this handler.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getMoreListener!=null){
                        getMoreListener.onMoreClick(v,position);
                    }
                }
            });
        }
    }


    public interface GetMoreListener{
        void onMoreClick(View view, int position);
    }

    public void setOnGetMoreListener(GetMoreListener getMoreListener){
        this.getMoreListener=getMoreListener;
    }

    private AddGoodsListener addGoodsListener;

    /**
     * Fired from the empty-state add button; no item data is passed.
     */
    public interface AddGoodsListener{
        void onAddGoodsClick(View view);
    }

    public void setOnAddGoodsListener(AddGoodsListener addGoodsListener){
        this.addGoodsListener=addGoodsListener;
    }

    public PartnerStoreAdapter(Context context, int layoutId, List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> items) {
        super(context, layoutId, items);
    }

}
