/*
 * Shows a paged list of orders of one type, loaded by posting the stored key, the order type and a
 * page number to the server. Pull-to-refresh resets the page to 1. Load-more advances the page
 * only when the last successful response reported more data. A failed request or unparsable
 * response moves the page back. Parsed rows replace the list on page 1 and are appended on later
 * pages. The same list backs the adapter and the item-click handler, and error messages appear
 * only while the fragment is marked visible to the user.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.AllianceOrderAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.AllianceOrderEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllianceOrderListFragment extends BaseFragment {

    @BindView(R.id.xrv_order_p)
    public XRecyclerView mXrv_order;
    @BindView(R.id.rl_non_order)
    public RelativeLayout mRl_non_data;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    private AllianceOrderAdapter adapter;
    private String orderType;
    private List<AllianceOrderEntity.AllianceOrderListsEntity> orderList = new ArrayList<>();
    /**
     * One-based number of the page last requested; it is incremented before a load-more request
     * and decremented on failure, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Set only from a successful response, so it stays false until the first page arrives and a
     * load-more before then just shows a toast.
     */
    private boolean hasMore;
    private int unusedCount = 0;
    /**
     * Mirrors setUserVisibleHint so that server errors are not shown by a fragment the user is not
     * currently looking at.
     */
    private boolean visibleToUser = false;

    /**
     * A non-null "order_type" argument in initArguments overrides the type passed here.
     */
    public AllianceOrderListFragment(String orderType) {
        this.orderType = orderType;
    }

    public AllianceOrderListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_order_list;
    }

    @Override
    protected void bindViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mXrv_order.setLayoutManager(linearLayoutManager);
        mXrv_order.setLoadingMoreProgressStyle(-1);
        mXrv_order.setRefreshProgressStyle(-1);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            // Only a non-null value replaces orderType, so a bundle without the key keeps the
            // constructor value.
            if (arguments.getString("order_type") != null) {
                orderType = arguments.getString("order_type");
            }
        }
    }

    @Override
    protected void initViews() {
        adapter = new AllianceOrderAdapter(activity, orderList);
        mXrv_order.setAdapter(adapter);
        mXrv_order.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes parseOrders clear the list, so a refresh replaces the rows instead
                // of appending to them.
                page = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // For example, page 2 becomes 3 here, and a failed request sets it back to 2.
                    page++;
                    loadOrders();
                } else {
                    showToast("没有更多的数据了");
                    // No request is made in this branch, so the load-more state is ended directly
                    // here.
                    mXrv_order.loadMoreComplete();
                }
            }
        });
        // Shows the "all loaded" hint once scrolling stops at the bottom of a fully loaded list
        mXrv_order.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // 0 is RecyclerView's idle state; the hint needs the list to be fully loaded,
                    // non-empty and unable to scroll further down.
                    case 0:
                        if (!hasMore) {
                            if (!ViewCompat.canScrollVertically(mXrv_order, 1) && orderList != null && orderList.size() != 0) {
                                mTv_all_load.setVisibility(View.VISIBLE);
                            } else {
                                mTv_all_load.setVisibility(View.GONE);
                            }
                        } else {
                            mTv_all_load.setVisibility(View.GONE);
                        }
                        break;
                    // 1 is the dragging state, so the hint hides as soon as the user touches the
                    // list; the settling state leaves it unchanged.
                    case 1:
                        mTv_all_load.setVisibility(View.GONE);
                        break;
                }
            }
        });
        adapter.setOnItemButtonClickListener(new AllianceOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Bundle webBundle = new Bundle();
                // The position indexes orderList directly, which is the same list instance the
                // adapter displays.
                webBundle.putString("web_url", orderList.get(position).getDetail_url());
                webBundle.putString("web_title", "订单详情");
                openActivity(WebActivity.class, false, webBundle);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Each call starts again from the first page.
        page = 1;
        loadOrders();
    }

    private void loadOrders() {
        // The "key" preference may be null; it is passed to the builder as is.
        String parames = QueryBuilder.getInstance().buildKeyTypePage(PrefManager.getInstance().getStringOrNull("key"), orderType, page);
        HttpUtil.postForm("https://shop.example/appv2.2/index.php?act=union_order&op=list", parames, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("订单列表：=" + response);
                // The binding's unbind sets the view fields to null, so a response may arrive
                // after the views are gone.
                if (mXrv_order != null) {
                    mXrv_order.refreshComplete();
                    mXrv_order.loadMoreComplete();
                }
                parseOrders(response);
            }

            @Override
            public void onFailure(String url, String errorResponse) {
                // This undoes the increment from onLoadMore; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                mXrv_order.refreshComplete();
                mXrv_order.loadMoreComplete();
            }
        });
    }

    private void parseOrders(String response) {
        if (response != null) {
            AllianceOrderEntity allianceOrderEntity = null;
            try {
                allianceOrderEntity = JsonUtils.fromJson(response, AllianceOrderEntity.class);
            } catch (Exception ex) {
                if (visibleToUser) {
                    showMessage("服务器开小差了，请稍后重试");
                }
                // A parse failure leaves the list untouched and moves the page back, just as a
                // network failure does.
                if (page > 1) {
                    page--;
                }
                ex.printStackTrace();
                return;
            }
            if (allianceOrderEntity.isSucc()) {
                hasMore = allianceOrderEntity.isHasmore();
                // The list is cleared only after a successful response, so a failed refresh keeps
                // the old rows.
                if (page == 1) {
                    orderList.clear();
                }
                // An empty batch shows the no-data layout and adds nothing; a non-empty batch
                // hides that layout and appends the rows.
                if (allianceOrderEntity.getDatas().getList().size() == 0) {
                    mRl_non_data.setVisibility(View.VISIBLE);
                } else {
                    mRl_non_data.setVisibility(View.GONE);
                    orderList.addAll(allianceOrderEntity.getDatas().getList());
                }
                adapter.notifyDataSetChanged();
            } else {
                // On an unsuccessful response the error text comes from the datas object.
                mRl_non_data.setVisibility(View.VISIBLE);
                if (visibleToUser) {
                    showMessage(allianceOrderEntity.getDatas().getError());
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }
}
