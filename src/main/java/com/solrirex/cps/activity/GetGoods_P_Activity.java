/*
 * Shows a paged list of goods that the signed-in store can claim, and lets the user claim one.
 * Opening the screen requests page 1 with the stored "key". Pull-to-refresh resets to page 1, and
 * load-more moves to the next page. onSuccess branches on which URL answered. A list reply
 * replaces or extends goodsList and redraws the adapter. A claim reply marks the clicked item and
 * posts an EventBus event. loadState remembers which gesture started the request, so onSuccess and
 * onFailure stop the matching spinner.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.GetGoods_P_Adapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class GetGoods_P_Activity extends BaseActivity implements View.OnClickListener, GetGoods_P_Adapter.OnAddItemListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.xrv_getgoods_p)
    public XRecyclerView mXrc_getgoods;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    /**
     * This list is handed to the adapter, then refilled and pushed back to it through setItems
     * after each reply.
     */
    private List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> goodsList;
    private GetGoods_P_Adapter adapter;
    /**
     * Set from the "hasmore" flag of the latest list reply. It decides whether load-more sends a
     * request and whether the "no more data" label may show.
     */
    private boolean hasMore;
    private String requestParams;
    /**
     * One-based page number sent with each list request. onLoadMore raises it, onRefresh resets it
     * and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * 0 means no gesture yet, 1 means refresh and 2 means load-more. It is never reset, so the
     * reply to a claim also stops whichever spinner the last gesture used.
     */
    private int loadState = 0;
    /**
     * Index of the row whose add button was pressed. The claim reply uses it to find the item to
     * update.
     */
    private int clickedPosition;
    private Button clickedButton;
    private String goodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_goods_p;
    }

    @Override
    protected void initViews() {
        goodsList = new ArrayList<>();
        mTv_title.setText("认领商品");
        mIv_back.setOnClickListener(this);
        adapter = new GetGoods_P_Adapter(this, R.layout.item_partner_getgoods, goodsList);
    }

    @Override
    protected void initEvents() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXrc_getgoods.setLayoutManager(manager);
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        mXrc_getgoods.setRefreshProgressStyle(-1);
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(adapter);
        adapter.setOnAddItemListener(this);
        adapter.setOnItemClickListener(this);
        // While the finger moves, the "no more data" label shows only if no more pages exist and
        // the list can no longer scroll down. Returning false lets the RecyclerView handle every
        // touch as usual.
        mXrc_getgoods.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            //RecycleView滑动时判断是否显示“没有更多数据了”
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {//拦截监听
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!hasMore) {//没有更多数据了
                            // Direction 1 asks whether the list can still scroll towards its end.
                            if (!ViewCompat.canScrollVertically(mXrc_getgoods,1)) {//滑动到底
                                mTv_all_load.setVisibility(View.VISIBLE);
                            } else {
                                mTv_all_load.setVisibility(View.GONE);
                            }
                        } else {//有更多数据就不显示“没有更多数据了”
                            mTv_all_load.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        requestGoodsList();
    }

    public void requestGoodsList(){
        String key= PrefManager.getInstance().getStringOrNull("key");
        // The page value is read at call time, so callers must set page before calling this
        // method.
        requestParams= QueryBuilder.getInstance().buildKeyPage(key,page);
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=store&op=get_store_goods_cps",requestParams,this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Say pages 1 to 3 were loaded. A refresh sets page to 1, so the reply takes the page==1
        // branch and clears the list before refilling it.
        page = 1;
        loadState = 1;
        requestGoodsList();
    }

    @Override
    public void onLoadMore() {
        loadState = 2;
        // When the last reply said there are no more pages, no request is sent and the spinner is
        // stopped here instead.
        if (hasMore) {
            page++;
            requestGoodsList();
        } else {
            showToast("没有更多数据了");
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onSuccess(String url, String json) {
        if (json != null) {//请求成功
            if ("https://www.mall.example/appv2.2/index.php?act=store&op=get_store_goods_cps" == url) {//获取可领的商品
                PartnerStoreIngEntity entity= JsonUtils.fromJson(json,PartnerStoreIngEntity.class);
                // hasMore is updated even when succ is false.
                hasMore=entity.isHasmore();
                if (entity.isSucc()){
                    // Page 1 replaces the list and later pages append to it. With 10 goods per
                    // page, page 2 brings the list to 20 items.
                    if (page==1){
                        goodsList.clear();
                    }
                    goodsList.addAll(entity.getDatas().getGoods_list());
                    adapter.setItems(goodsList);
                }else {
                    showToast(entity.getDatas().getError());
                }

            }
            if ("https://www.mall.example/appv2.2/index.php?act=store&op=add_cps_goods_to_storage"==url){//添加认领
                LogUtils.log("我要分销" +json);
                JsonObject object=new JsonParser().parse(json).getAsJsonObject();
                // The reply is read by hand: "succ" picks either "datas.msg" or "datas.error" for
                // the toast.
                if (object.get("succ").getAsBoolean()){
                    showToast(object.get("datas").getAsJsonObject().get("msg").getAsString());
                    // Marks the claimed row as no longer claimable and redraws the list.
                    goodsList.get(clickedPosition).setCanspread(false);
                    adapter.setItems(goodsList);
                    // The event carries the tag "getgoods", so only subscribers for that tag
                    // receive it.
                    EventBus.getDefault().post("refresh","getgoods");
                }else {
                    showToast(object.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
        }
        // This runs for both URLs and even when json is null, so the spinner of the last gesture
        // always stops.
        if (loadState==1){
            mXrc_getgoods.refreshComplete();
        }else if (loadState==2){
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onFailure(String url, String reason) {
        if (loadState==1){
            mXrc_getgoods.refreshComplete();
        }else if (loadState==2){
            // A failed load-more undoes the page increment. If page 3 fails, page drops back to 2,
            // and the next load-more asks for page 3 again.
            if ("https://www.mall.example/appv2.2/index.php?act=store&op=get_store_goods_cps".equals(url)&&page>1){
                page--;
            }
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onAddClick(View v, int position) {//点击了添加按钮
        clickedPosition = position;
        clickedButton = ((Button) v);
        // The claim request sends the same stored key as the list request, together with the goods
        // id of the tapped row.
        String key=PrefManager.getInstance().getStringOrNull("key");
        String params=QueryBuilder.getInstance().buildKeyGoodsId(key,goodsList.get(position).getGoods_id());
        goodsId=goodsList.get(position).getGoods_id();
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=store&op=add_cps_goods_to_storage",params,this);
    }
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle data=new Bundle();
        // The item's wap URL is passed to the detail screen under the key "goods_id_wap".
        data.putString("goods_id_wap",goodsList.get(position).getWap_url());
        openActivity(GoosDesActivity.class,false,data);
    }
}
