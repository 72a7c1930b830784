/*
 * Shows a paged, pull-to-refresh list of goods for one activity id, and opens a good's detail page
 * or the activity record screen. initArguments reads the activity id, initEvents sends a request
 * only once that id is set, and loadData fetches the page held in page. The success callback
 * parses the JSON, hands accepted responses to showGoods, and ends whichever indicator refreshMode
 * names. page, refreshMode, hasMore and goodsList are shared by the loading listener, the
 * callbacks and showGoods.
 */
package com.solrirex.cps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.activity.MyRecordActivity;
import com.solrirex.cps.adapter.Buy_Goods_Adapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.GoodEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class StockingFragment extends BaseFragment {
    @BindView(R.id.rv_no_data)
    public RelativeLayout mRl_noDatas;
    @BindView(R.id.xrc_partner_act)
    public XRecyclerView mXrc_partner;
    @BindView(R.id.act_record)
    public ImageView mAct_record;
    /**
     * The adapter is built over goodsList, which showGoods edits in place and then passes back
     * through setItems.
     */
    private Buy_Goods_Adapter goodsAdapter;
    private List<GoodEntity.DatasEntity.GoodsListEntity> goodsList;
    /**
     * Set by the loading listener before each request. The callbacks read it to choose
     * refreshComplete, loadMoreComplete or neither, so the initial load (0) ends no indicator.
     */
    private int refreshMode = 0; // 0: initial load, 1: refreshing, 2: loading more
    private int page = 1; // start from 1
    /**
     * Starts false, so a load-more before any successful response only shows the no-more message.
     */
    private boolean hasMore; // loading more stops once a response reports hasmore as false
    /**
     * Null until initArguments finds act_id; while it is null, initEvents sends no request.
     */
    public String actId;

    public static StockingFragment newInstance() {
        return new StockingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stocking;
    }

    @Override
    protected void bindViews(View view) {
        // The list and adapter are created together, so the adapter holds the list that showGoods
        // fills. initViews needs goodsAdapter to be non-null when it attaches it.
        goodsList = new ArrayList<>();
        goodsAdapter = new Buy_Goods_Adapter(getContext(), R.layout.item_partner_getgoods_vk, goodsList);
    }

    @Override
    protected void initViews() {
        // Opens the record screen for the same activity id and passes currentItem 2 with it.
        mAct_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("act_id", actId);
                bundle.putInt("currentItem", 2);
                openActivity(MyRecordActivity.class, false, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mXrc_partner.setLayoutManager(linearLayoutManager);
        mXrc_partner.setLoadingMoreProgressStyle(2);
        mXrc_partner.setRefreshProgressStyle(-1);
        mXrc_partner.setAdapter(goodsAdapter);
        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes showGoods replace the list instead of
                // appending to it.
                page = 1;
                refreshMode = 1;
                initEvents();
            }

            @Override
            public void onLoadMore() {
                refreshMode = 2;
                // The page advances only when the last response allowed more. Otherwise the
                // load-more footer is closed at once, without a request.
                if (hasMore) {
                    page += 1;
                    initEvents();
                } else {
                    showMessage("没有更多数据了");
                    mXrc_partner.loadMoreComplete();
                }
            }
        });
        goodsAdapter.setOnAddItemListener(new Buy_Goods_Adapter.OnAddItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the add-to-cart request and, without waiting for its reply, opens the
                // detail page with the good's buy URL.
                addToCart(goodsList.get(position).getGoods_id());
                Bundle bundle = new Bundle();
                bundle.putString("goods_id_wap", goodsList.get(position).getBuy_url());
                openActivity(GoosDesActivity.class, false, bundle);
            }
        });
        // A plain item click opens the same detail page without adding the good to the cart.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id_wap", goodsList.get(position).getBuy_url());
                openActivity(GoosDesActivity.class, false, bundle);
            }
        });
        mXrc_partner.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                }

                // Returning false means this listener never takes over a touch, so scrolling and
                // item clicks reach the list as usual.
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
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            actId = bundle.getString("act_id");
        }
    }

    @Override
    public void initEvents() {
        if (actId != null) {
            this.loadData();
        }
    }

    private void loadData() {
        // The query joins the stored key and actId through QueryBuilder and appends the current
        // page; for example, page 3 adds &curpage=3.
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=activity_goods&op=goods_list",
                QueryBuilder.getInstance().buildKeyActivityId(
                PrefManager.getInstance().getStringOrNull("key"), actId) + "&curpage=" + page,
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {
                        // A null response skips parsing, but the completion calls after this block
                        // still close the indicator.
                        if (response != null) {
                            String json = response;
                            LogUtils.log("" + json);
                            if ("https://www.shop.example/appv2.2/index.php?act=activity_goods&op=goods_list" == url) {
                                JsonElement element;
                                // If the body is not valid JSON, the handler returns here. The
                                // finally below still ends the indicator before that return.
                                try {
                                    element = new JsonParser().parse(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showMessage("");
                                    return;
                                } finally {
                                    if (refreshMode == 1) {
                                        mXrc_partner.refreshComplete();
                                    } else if (refreshMode == 2) {
                                        mXrc_partner.loadMoreComplete();
                                    }
                                }
                                try {
                                    // Only a response whose succ field is true is turned into a
                                    // GoodEntity. A false succ leaves the list unchanged, and a
                                    // missing field or a malformed entity lands in the catch.
                                    if (element.getAsJsonObject().get("succ").getAsBoolean()) { // response is success
                                        GoodEntity entity = JsonUtils.fromJson(json, GoodEntity.class);
                                        CommonUtils.initEmptyStrings(entity);
                                        showGoods(getContext(), entity);
                                    }
                                } catch (Exception e) {
                                    showMessage("");
                                    e.printStackTrace();
                                } finally {
                                    if (refreshMode == 1) {
                                        mXrc_partner.refreshComplete();
                                    } else if (refreshMode == 2) {
                                        mXrc_partner.loadMoreComplete();
                                    }
                                    // Runs whether or not the data was accepted, so here the
                                    // no-data panel follows the current list size.
                                    if (goodsList.size() == 0){
                                        mRl_noDatas.setVisibility(View.VISIBLE);
                                    }else {
                                        mRl_noDatas.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // Also ends the indicator when the response was null or the URL check did
                        // not match.
                        if (refreshMode == 1) {
                            mXrc_partner.refreshComplete();
                        } else if (refreshMode == 2) {
                            mXrc_partner.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String url, String message) {
                        // On failure the list is left as it was; only the indicator for the
                        // current mode is ended.
                        if (refreshMode == 1) {
                            mXrc_partner.refreshComplete();
                        } else if (refreshMode == 2) {
                            mXrc_partner.loadMoreComplete();
                            // Undoes the increment from onLoadMore so the same page is requested
                            // next time. For example, a failed load of page 3 sets page back to 2,
                            // and the next load-more asks for 3 again.
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                });
    }

    private void showGoods(Context context, GoodEntity goodEntity) {
        // hasMore is taken from each successful response, so the last page read decides whether
        // onLoadMore may continue.
        hasMore = goodEntity.isHasmore();
        // Page 1 replaces the list, which covers both the initial load and a refresh; later pages
        // are appended. For example, 10 items on page 1 plus 10 on page 2 give 20.
        if (page == 1) {
            goodsList.clear();
        }
        goodsList.addAll(goodEntity.getDatas().getGoods_list());
        if (goodsList.size() == 0){
            mRl_noDatas.setVisibility(View.VISIBLE);
        }else {
            mRl_noDatas.setVisibility(View.GONE);
        }
        goodsAdapter.setItems(goodsList);
    }

    private void addToCart(String goodsId) {
        // Sends the stored key and the goods id as a form. The reply is only logged, and a failure
        // is ignored.
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.
                getInstance().getStringOrNull("key"), goodsId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("" + response);
            }

            @Override
            public void onFailure(String url, String message) {

            }
        });
    }

}
