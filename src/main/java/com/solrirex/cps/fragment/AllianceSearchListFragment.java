/*
 * Shows one channel's search results for a keyword as a paged, sortable list, and opens a goods
 * detail screen from each row. Loading is lazy: setUserVisibleHint and initEvents share the
 * userVisible, started and dataRequested flags, so the first request goes out once the fragment is
 * both started and visible. Every request passes through loadSearchResults, which sends the
 * keyword, channel, sort type and page to the search endpoint and hands the reply to
 * handleSearchResponse. That method replaces the list on page 1 and appends to it otherwise. Sort
 * tabs, pull-to-refresh, load-more and the allianceSearch event all reset or advance the shared
 * page and sortType fields before calling it.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.activity.AllianceGoodActivity;
import com.solrirex.cps.adapter.AllianceSearchResultAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.SearchResultEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class AllianceSearchListFragment extends BaseFragment {

    @BindView(R.id.xrv_alliance)
    public XRecyclerView mXrv_alliance;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.fl_root_layout)
    public FrameLayout mFl_root_layout;
    @BindView(R.id.rl_sales)
    public View mRl_sales;
    @BindView(R.id.rl_order)
    public View mRl_order;
    @BindView(R.id.rl_price)
    public View mRl_price;
    @BindView(R.id.rl_commission)
    public View mRl_commission;
    @BindView(R.id.tv_sales)
    public TextView mTv_sales;
    @BindView(R.id.tv_order)
    public TextView mTv_order;
    @BindView(R.id.tv_price)
    public TextView mTv_price;
    @BindView(R.id.tv_commission)
    public TextView mTv_commission;
    @BindView(R.id.iv_arrow)
    public ImageView mIv_arrow;

    private AllianceSearchResultAdapter adapter;
    /**
     * The list given to the adapter at creation. Replies clear it on page 1 and append to it on
     * later pages, then notify the adapter.
     */
    private List<SearchResultEntity.Good> goods = new ArrayList<>();
    /**
     * Set from each successful reply. onLoadMore requests the next page only while this is true,
     * and the scroll listener shows the all-loaded label when it is false.
     */
    private boolean hasMore;
    /**
     * One-based page of the current query. Every new query (sort tap, refresh, new keyword, first
     * load) resets it to 1, onLoadMore increments it, and a failed later page rolls it back.
     */
    private int page = 1;
    private int pageOffset = 0;
    private String keyword;
    /**
     * Lazy-load flags: userVisible mirrors the visibility hint, started becomes true at the end of
     * initEvents, and dataRequested records that the first visible load was sent, so
     * setUserVisibleHint does not send it again.
     */
    private boolean userVisible = false;
    private boolean started = false;
    private boolean dataRequested = false;
    /**
     * Channel code sent with each search; in bindViews it also decides whether the sales tab is
     * shown.
     */
    private String channel;

    public AllianceSearchListFragment() {
    }

    /**
     * The adapter also puts channel and keyword in the arguments, which give them back when the
     * system recreates the fragment through the empty constructor.
     */
    public AllianceSearchListFragment(String channel, String keyword) {
        super();
        this.channel = channel;
        this.keyword = keyword;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_search_list;
    }

    @Override
    protected void bindViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mXrv_alliance.setLayoutManager(layoutManager);
        mXrv_alliance.setLoadingMoreProgressStyle(-1);
        mXrv_alliance.setRefreshProgressStyle(-1);

        // The sales sort tab is hidden only for "jd". "tb" and any other value, including null,
        // keep it visible, because equals is called on the literal.
        if ("tb".equals(channel)) {
            mRl_sales.setVisibility(View.VISIBLE);
        } else if ("jd".equals(channel)) {
            mRl_sales.setVisibility(View.GONE);
        } else {
            mRl_sales.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // When a bundle is present, arguments override the constructor values. channel keeps its
        // constructor value if the bundle has none, but keyword is replaced by search_key and
        // becomes null if that key is absent.
        if (bundle != null) {
            channel = bundle.getString("channel", channel);
            keyword = bundle.getString("search_key");
        }
    }

    /**
     * The price tab compares this with its own id to tell a repeat tap from a switch between tabs.
     */
    private int selectedViewId;  //被点击的id
    private int priceSortState;  //价格排序的点击状态，取值 1 或 2
    /**
     * Sort code sent with every request. It stays 0 until a tab is tapped; then the order tab sets
     * 1, sales 5, commission 2, and price 4 or 3.
     */
    private int sortType = 0;

    @Override
    protected void initViews() {
        adapter = new AllianceSearchResultAdapter(activity, goods);
        adapter.setOnItemButtonClickListener(new AllianceSearchResultAdapter.OnItemButtonClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the tapped row's fields into the bundle so the detail screen can show
                // them. The share handler builds the same bundle plus is_share set to true.
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goods.get(position).getId());
                bundle.putString("channel", channel);
                bundle.putString("z_money", goods.get(position).getZ_money());
                bundle.putString("image_url", goods.get(position).getImage_url());
                bundle.putString("title", goods.get(position).getTitle());
                bundle.putString("price", goods.get(position).getPrice());
                bundle.putString("real_price", goods.get(position).getUse_coupon_price());
                bundle.putString("big_image_url", goods.get(position).getBig_image_url());
                openActivity(AllianceGoodActivity.class, false, bundle);
            }

            @Override
            public void onUpdateMarkClick(View view, int position) {
                // Passes the five commission levels to the dialog in order from 4 down to 0.
                CommonUtils.showAllianceDialog(getActivity(),
                        goods.get(position).getLevel4_commissoin(), goods.get(position).getLevel3_commissoin(),
                        goods.get(position).getLevel2_commissoin(), goods.get(position).getLevel1_commissoin(),
                        goods.get(position).getLevel0_commissoin());
            }

            @Override
            public void onShareClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goods.get(position).getId());
                bundle.putString("channel", channel);
                bundle.putString("z_money", goods.get(position).getZ_money());
                bundle.putString("image_url", goods.get(position).getImage_url());
                bundle.putString("title", goods.get(position).getTitle());
                bundle.putBoolean("is_share", true);
                bundle.putString("price", goods.get(position).getPrice());
                bundle.putString("real_price", goods.get(position).getUse_coupon_price());
                bundle.putString("big_image_url", goods.get(position).getBig_image_url());
                openActivity(AllianceGoodActivity.class, false, bundle);
            }
        });

        mXrv_alliance.setAdapter(adapter);
        mXrv_alliance.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 with the current keyword and sort.
                page = 1;
                loadSearchResults(keyword, sortType, page);
            }

            @Override
            public void onLoadMore() {
                // When no pages remain, no request is made, but loadMoreComplete still ends the
                // footer's loading state.
                if (hasMore) {
                    page++;
                    loadSearchResults(keyword, sortType, page);
                } else {
                    mXrv_alliance.loadMoreComplete();
                }
            }
        });
        mXrv_alliance.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the all-loaded label shows only if no pages remain, the
                // list cannot scroll further down and it holds at least one item. Starting a new
                // drag hides it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrv_alliance, 1) && goods != null && goods.size() != 0) {
                            mTv_all_load.setVisibility(View.VISIBLE);
                        } else {
                            mTv_all_load.setVisibility(View.GONE);
                        }
                    } else {
                        mTv_all_load.setVisibility(View.GONE);
                    }

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mTv_all_load.setVisibility(View.GONE);
                }
            }
        });
        // The order label starts in the selected color.
        mTv_order.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));

        mRl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab tap highlights its own label and greys the other three. It then resets
                // the price arrow to level 0 and starts a fresh page-1 query with the tab's sort
                // code.
                mTv_sales.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_order.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
                mTv_price.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_commission.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));

                mIv_arrow.setImageLevel(0);
                selectedViewId = v.getId();
                page = 1;
                sortType = 1;
                loadSearchResults(keyword, sortType, page);
            }
        });

        //销量
        mRl_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_sales.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
                mTv_order.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_price.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_commission.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));

                mIv_arrow.setImageLevel(0);
                selectedViewId = v.getId();
                page = 1;
                sortType = 5;
                loadSearchResults(keyword, sortType, page);
            }
        });

        mRl_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_sales.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_order.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_price.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
                mTv_commission.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                // Price toggles between two sort codes. Example: tapping price after another tab
                // gives arrow level 1, state 1 and sortType 4. Tapping it again gives level 2,
                // state 2 and sortType 3, and a third tap returns to sortType 4.
                if (selectedViewId == R.id.rl_price) {
                    if (priceSortState == 1) {
                        mIv_arrow.setImageLevel(2);
                        priceSortState = 2;
                        page = 1;
                        sortType = 3;
                        loadSearchResults(keyword, sortType, page);
                    } else {
                        mIv_arrow.setImageLevel(1);
                        priceSortState = 1;
                        page = 1;
                        sortType = 4;
                        loadSearchResults(keyword, sortType, page);
                    }
                } else {
                    mIv_arrow.setImageLevel(1);
                    priceSortState = 1;
                    page = 1;
                    sortType = 4;

                    loadSearchResults(keyword, sortType, page);
                }
                // Recorded after the branch, so the comparison above sees the id from the previous
                // tap.
                selectedViewId = v.getId();
            }
        });

        mRl_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_sales.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_order.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_price.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mTv_commission.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));

                mIv_arrow.setImageLevel(0);
                selectedViewId = v.getId();
                page = 1;
                sortType = 2;
                loadSearchResults(keyword, sortType, page);
            }
        });
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // If the fragment is already visible when it starts, load now. Otherwise
        // setUserVisibleHint sends the first load later.
        if (userVisible) {
            page = 1;
            loadSearchResults(keyword, sortType, page);
            dataRequested = true;
        }
        // Set last so setUserVisibleHint knows the views and adapter are ready.
        started = true;
    }

    /**
     * Sends one search request. page is final so the failure callback can compare it with the
     * field and tell whether a newer query has replaced it. The loading view is toggled only for
     * an empty list, so a refresh or next page over existing rows leaves them visible.
     */
    private void loadSearchResults(String keyword, int sortType, final int page) {
        if (adapter.getGoods().size() == 0) {
            CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, false);
        }
        // Both empty-state views get true before each request; the reply decides whether one of
        // them gets false again.
        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
        // The stored key is sent with each query and may be null if none is saved.
        String key = PrefManager.getInstance().getStringOrNull("key");
        String param = QueryBuilder.getInstance().buildKeyKSortCurpage(key, keyword, channel, sortType, page);
        LogUtils.log("联盟商品搜索列表参数：=" + param);
        HttpUtil.getRequest("https://api.example/appv2.2/index.php?act=union_search&op=index", param, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("联盟商品搜索列表：=" + response);
                CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, true);
                if (mXrv_alliance != null) {
                    mXrv_alliance.refreshComplete();
                    mXrv_alliance.loadMoreComplete();
                }
                handleSearchResponse(response);
            }

            @Override
            public void onFailure(String url, String response) {
                // Rolls back only a failed later page that is still current. Example: page 3 fails
                // while the field is 3, so it drops to 2 and the next load-more asks for 3 again.
                // If a sort tap has already set the field to 1, nothing changes.
                if (page > 1 && AllianceSearchListFragment.this.page == page) {
                    AllianceSearchListFragment.this.page = page - 1;
                }
                mXrv_alliance.refreshComplete();
                mXrv_alliance.loadMoreComplete();
                // Only an empty list switches to the no-network state; rows already shown stay
                // after a failed refresh or load-more.
                if (adapter.getGoods().size() == 0) {
                    CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, false);
                }
            }
        });
    }

    /**
     * Parses a reply and updates goods and the empty-state views. It reads the page field, not the
     * page of the request, to decide between replacing and appending.
     */
    private void handleSearchResponse(String response) {
        if (response != null) {
            SearchResultEntity searchResultEntity = null;
            try {
                searchResultEntity = JsonUtils.fromJson(response, SearchResultEntity.class);
            } catch (Exception e) {
                // A parse error keeps the current rows and returns early. The toast appears only
                // while the fragment is visible.
                if (userVisible) {
                    showMessage("服务器开小差了，请稍后重试");
                }
                e.printStackTrace();
                if (adapter.getGoods().size() == 0) {
                    CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, false);
                }
                return;
            }

            // The success path needs both the succ flag and a non-null list; anything else falls
            // to the error branch.
            if (searchResultEntity.isSucc() && searchResultEntity.getDatas().getList() != null) {
                hasMore = searchResultEntity.isHasmore();
                // Page 1 clears the old results and scrolls to the top before rows are added, so a
                // new sort or keyword does not mix with earlier results.
                if (page == 1) {
                    goods.clear();
                    mXrv_alliance.scrollToPosition(0);
                }
                // An empty page 1 passes false to the no-goods view when the adapter has nothing
                // to show. An empty later page changes no view and only refreshes the adapter.
                if (searchResultEntity.getDatas().getList().size() == 0) {
                    if (page == 1) {
                        if (adapter.getGoods().size() == 0) {
                            CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, false);
                        }
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                    }
                } else {
                    if (page == 1) {
                        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                    }
                    goods.addAll(searchResultEntity.getDatas().getList());
                }
                adapter.notifyDataSetChanged();
            } else {
                // A failed result keeps the existing rows and shows the server's error text as a
                // toast when visible.
                if (adapter.getGoods().size() == 0) {
                    CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, false);
                }
                CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                if (userVisible) {
                    showMessage(searchResultEntity.getDatas().getError());
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //利用此方法，可以实现Fragment的懒加载
        this.userVisible = isVisibleToUser;

        // Sends the first load when the fragment becomes visible after initEvents has run, and
        // only once; later visibility changes send nothing.
        if (userVisible && started && !dataRequested) {
            page = 1;
            loadSearchResults(keyword, sortType, page);
            dataRequested = true;
        }
    }

    /**
     * Receives a new keyword from the event bus under the allianceSearch tag. The keyword is also
     * written to the arguments so initArguments restores it if the fragment is recreated. The
     * current sort is kept and paging restarts at 1.
     */
    @Subscriber(tag = "allianceSearch")
    public void actionSearch(String keyword) {
        this.keyword = keyword;
        getArguments().putString("search_key", keyword);
        page = 1;
        loadSearchResults(this.keyword, sortType, page);
    }
}
