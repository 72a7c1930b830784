/*
 * Shows a paged list of goods matching a search keyword, with a sort-order menu, a category menu
 * and a sales-count tab that each reset to page one and query again through loadGoods. loadGoods
 * builds its query from shared fields: keyword, categoryId, orderKey, orderDirection, searchType,
 * regionId, pageIndex and pageSize. Its callback replaces goodsList on page one and appends to it
 * on later pages. Pull-to-refresh and load-more set loadMode so each response knows which list
 * animation to end. Row buttons start listing, unlisting, detail and share flows, and sharing can
 * render a poster with a QR code into the cache directory before opening a share menu.
 */
package com.solrirex.cps.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GoodsMaterialActivity;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.activity.SearchGetActivity;
import com.solrirex.cps.adapter.GetGoods_P_Adapter_vk;
import com.solrirex.cps.adapter.MenuOrderAdapter;
import com.solrirex.cps.adapter.MenuSortAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MenuOrderEntity;
import com.solrirex.cps.bean.MenuSortEntity;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.ShareQrCodeEntity;
import com.solrirex.cps.bean.Vk_getGoodsListEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.FileDownloader;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.QrCodeUtil;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.ShareHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as its own ResponseCallback for the category-list request sent from initEvents and the
 * listing request sent from onSoldOnClick. Goods searches, unlisting, share-info and QR-code
 * requests use their own anonymous callbacks instead.
 */
public class SearchGoodsFragment extends BaseFragment implements View.OnClickListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.xrv_getgoods_p)
    public XRecyclerView mXrc_getgoods;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.fl_root_layout)
    public FrameLayout mFl_root_layout;
    @BindView(R.id.tv_order)
    public TextView mBtn_order;
    @BindView(R.id.tv_sort)
    public TextView mBtn_sort;
    @BindView(R.id.tv_num)
    public TextView mBtn_num;
    @BindView(R.id.lv_order)
    public ListView mLv_order;
    @BindView(R.id.lv_sort)
    public ListView mLv_sort;
    @BindView(R.id.fl_menu)
    public FrameLayout mFl_menu;
    @BindView(R.id.rb_order)
    public RelativeLayout mRb_order;
    @BindView(R.id.rb_num)
    public RelativeLayout mRb_num;
    @BindView(R.id.rb_sort)
    public RelativeLayout mRb_sort;
    @BindView(R.id.iv_arrow1)
    public ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    public ImageView iv_arrow2;
    /**
     * Id of the tab tapped last, so a second tap on the same tab closes its menu; it is set to
     * R.id.fl_menu to mean no tab is treated as open.
     */
    private int lastClickedId;
    private GetGoods_P_Adapter_vk goodsAdapter;
    /**
     * Backing list shared with goodsAdapter; every row listener uses its position argument as an
     * index into this list, so the list must match what the adapter shows.
     */
    private List<Vk_getGoodsListEntity.DatasEntity.GoodsListEntity> goodsList;
    /**
     * Cleared each time a share dialog opens and filled only by a successful fetchShareInfo
     * response; the share-to-friend button refuses to act while it is null.
     */
    private ShareForWeixinEntity shareEntity;
    private String currentRequest;
    private String cacheDir;
    private String selectedGoodsId;
    /**
     * Taken from the last page response; it decides whether onLoadMore asks for another page and
     * whether the all-loaded footer may appear.
     */
    private boolean hasMore;
    /**
     * Row whose listing request is pending; the fragment's onSuccess flips that row's spread flag
     * when the listing succeeds.
     */
    private int clickedPosition;
    private MenuOrderAdapter orderAdapter;
    private MenuSortAdapter sortAdapter;
    private List<MenuOrderEntity> orderList;
    private List<MenuSortEntity.DatasEntity.ClassListEntity> sortList;
    /**
     * searchType, regionId, pageIndex and pageSize are all copied into every search query;
     * pageIndex starts at 1 and only onLoadMore raises it.
     */
    private int searchType = 0;
    private String regionId = "";
    private boolean loadingFlag = false;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * 1 after a pull-to-refresh and 2 after a load-more; responses use it to call refreshComplete
     * or loadMoreComplete on the list.
     */
    private int loadMode = 0;
    /**
     * Indexes of the checked entries in orderList and sortList; the menu handlers use them to
     * clear the old check mark before setting the new one.
     */
    private int selectedOrderIndex = 0;
    private int selectedSortIndex = 0;
    private String keyword = "";
    private String categoryId = "";
    /**
     * Sort key and direction sent with each search; an orderKey of "1" marks the sales-count tab
     * as active, which the order and sort tab handlers test for.
     */
    private String orderKey = "";
    private String orderDirection = "";
    private Handler handler = new Handler();
    /**
     * isVisibleToUser and hasLoaded together decide whether setUserVisibleHint triggers a reload.
     */
    private boolean isVisibleToUser = false;//fragment是否可见
    private boolean hasLoaded = false;//是否已完成初始化加载
    /**
     * Starts as the row's share URL and is replaced by the server's copy text when fetchShareInfo
     * returns a non-empty one; the copy-link and poster buttons read it when tapped.
     */
    private String shareUrl = null;
    /**
     * Both progress dialogs are created on first use and reused afterwards.
     */
    ProgressDialog imageProgressDialog = null;
    ProgressDialog wechatProgressDialog = null;

    /**
     * Sets keyword directly; initArguments runs later and overwrites it whenever an arguments
     * bundle is present.
     */
    public SearchGoodsFragment(String key) {
        keyword = key;
    }

    /**
     * Public no-argument constructor that Android needs to re-create the fragment; the keyword
     * then comes from the "search_key" argument.
     */
    public SearchGoodsFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    /**
     * Both menu listeners read orderList and sortList at click time, so they see the order list
     * rebuilt at the end of this method and the category list stored by onSuccess. The default
     * state, entry 0 with an empty key and "desc", matches the field values set here.
     */
    @Override
    protected void bindViews(View rootView) {
        goodsList = new ArrayList<>();
        orderList = new ArrayList<>();
        selectedOrderIndex = 0;
        categoryId = "";
        orderKey = "";
        orderDirection = "desc";
        orderAdapter = new MenuOrderAdapter(activity);
        sortAdapter = new MenuSortAdapter(activity);
        mLv_order.setDivider(null);
        mLv_sort.setDivider(null);
        mLv_order.setAdapter(orderAdapter);
        mLv_sort.setAdapter(sortAdapter);
        mBtn_order.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
        iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
        // Closes the menu and shows the chosen title on the order tab. Choosing a new entry moves
        // the check mark, copies its key and direction, goes back to page 1 and reloads. For
        // example, tapping position 2 while 0 is checked sends orderKey "3" with "desc". Choosing
        // the checked entry again only closes the menu.
        mLv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_order.setText(orderList.get(position).getTitle());

                mBtn_order.setTextColor(Color.parseColor(""));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);

                mBtn_num.setTextColor(Color.parseColor(""));

                // Resetting lastClickedId makes the next tab tap open its menu instead of treating
                // it as a second tap that closes it.
                lastClickedId = R.id.fl_menu;

                if (position != selectedOrderIndex) {
                    orderList.get(position).setIsSelect(true);
                    orderList.get(selectedOrderIndex).setIsSelect(false);

                    orderKey = orderList.get(position).getOrderkey();
                    orderDirection = orderList.get(position).getOrder();

                    selectedOrderIndex = position;
                    pageIndex = 1;
                    loadGoods();
                }
                orderAdapter.setItems(orderList);
            }
        });

        // Same pattern for categories: a new choice stores its gc_id as categoryId, resets to page
        // 1 and reloads, while re-choosing the current one only closes the menu.
        mLv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_sort.setText(sortList.get(position).getGc_name());
                mBtn_sort.setTextColor(Color.parseColor(""));

                lastClickedId = R.id.fl_menu;
                // Entry 0 gets the plain arrow and every other entry gets the red one, so the
                // arrow shows whether a category filter is active.
                if (position == 0) {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }

                if (position != selectedSortIndex) {
                    sortList.get(position).setIsSelect(true);
                    sortList.get(selectedSortIndex).setIsSelect(false);

                    categoryId = sortList.get(position).getGc_id();

                    selectedSortIndex = position;
                    pageIndex = 1;
                    loadGoods();
                }
                sortAdapter.setItems(sortList);
            }
        });
        // The adapter holds the same goodsList instance, so loadGoods edits the list in place and
        // then hands it back with setItems.
        goodsAdapter = new GetGoods_P_Adapter_vk(activity, R.layout.item_partner_special_goods, goodsList);

        // Five order entries are built, and only the first starts checked. Entries 2 and 3 share
        // key "3" and differ only in direction, so one key serves both directions of the same
        // sort.
        orderList = new ArrayList<>();
        MenuOrderEntity orderEntity = new MenuOrderEntity("");
        orderEntity.setIsSelect(true);
        orderEntity.setOrderkey("");
        orderEntity.setOrder("desc");
        orderList.add(orderEntity);
        orderEntity = new MenuOrderEntity("佣金由高到低");
        orderEntity.setOrderkey("4");
        orderEntity.setOrder("desc");
        orderList.add(orderEntity);
        orderEntity = new MenuOrderEntity("价格由高到低");
        orderEntity.setOrderkey("3");
        orderEntity.setOrder("desc");
        orderList.add(orderEntity);
        orderEntity = new MenuOrderEntity("价格由低到高");
        orderEntity.setOrderkey("3");
        orderEntity.setOrder("");
        orderList.add(orderEntity);
        orderEntity = new MenuOrderEntity("");
        orderEntity.setOrderkey("5");
        orderEntity.setOrder("desc");
        orderList.add(orderEntity);
        orderAdapter.setItems(orderList);
    }

    @Override
    protected void initViews() {
        // Every share image (QR code, downloaded title image and rendered poster) is written under
        // this directory.
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        mXrc_getgoods.setLayoutManager(llm);
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        mXrc_getgoods.setRefreshProgressStyle(-1);
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);

        // The all-loaded footer appears only when scrolling stops, no further page exists and the
        // list cannot scroll further down; it hides as soon as the user starts dragging.
        mXrc_getgoods.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        boolean isBottom = !ViewCompat.canScrollVertically(mXrc_getgoods, 1);
                        if (isBottom) {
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

        mFl_menu.setOnClickListener(this);
        mRb_order.setOnClickListener(this);
        mRb_sort.setOnClickListener(this);
        mRb_num.setOnClickListener(this);

        // Row button handlers; each one indexes goodsList with the position the adapter passes.
        goodsAdapter.setOnAddItemListener(new GetGoods_P_Adapter_vk.GoodsClickListener() {
            @Override
            public void onSoldOnClick(View view, int position) {
                // Remembers the row before posting the listing request, because the reply arrives
                // in this fragment's onSuccess, which receives no position.
                clickedPosition = position;
                String request = QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"), goodsList.get(position).getGoods_id());
                selectedGoodsId = goodsList.get(position).getGoods_id();
                HttpUtil.postForm("", request, SearchGoodsFragment.this);
            }

            @Override
            public void onSoldDownClick(View view, int position) {
                // Asks for confirmation first; unshelveGoods runs only if the positive button is
                // pressed.
                showUnshelveDialog(position);
            }

            @Override
            public void onUpdateMarkClick(View view, int position) {
                // Passes the goods price and all six price levels to the shared dialog.
                CommonUtils.showIdentityDialog(activity, goodsList.get(position).getGoods_price(), goodsList.get(position).getPrice_level4(), goodsList.get(position).getPrice_level3(), goodsList.get(position).getPrice_level2(), goodsList.get(position).getPrice_level1(), goodsList.get(position).getPrice_level0());
            }

            @Override
            public void onRootClick(View view, int position) {
                // Flag 0 opens the goods page in material mode; the details handler below sends
                // the same extras plus is_show_detail.
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());//得到对应商品的ID
                bundle.putInt("flag", 0);//0为商品素材1为分享
                openActivity(GoodsMaterialActivity.class, false, bundle);
            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());//得到对应商品的ID
                bundle.putInt("flag", 0);//0为商品素材1为分享
                bundle.putString("is_show_detail", "1");
                openActivity(GoodsMaterialActivity.class, false, bundle);
            }

            @Override
            public void onShareClick(View view, int position) {
                // Branches on the stored binding state. "bind" opens the share dialog and starts
                // fetching share info at the same moment, so a friend-share tap before the reply
                // arrives only shows a retry message. "weixin" sends the user to phone binding and
                // "mobile" asks for account binding. Any other value, null included, does nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    shareEntity = null;
                    showShareDialog(activity, goodsList.get(position));
                    // Sets the row's own URL before the fetch, so copy-link still has a value if
                    // the fetch fails or returns no copy text.
                    shareUrl = goodsList.get(position).getShare_url();
                    fetchShareInfo(PrefManager.getInstance().getStringOrNull("key"), goodsList.get(position).getShare_url());
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent BindIntent = new Intent(activity, BindPhoneActivity.class);
                    BindIntent.putExtra("to_get_goods", true);
                    startActivity(BindIntent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showWechatBindDialog();
                }
            }
        });
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // With no bundle, keyword keeps whatever the constructor set.
        if (bundle != null) {
            keyword = bundle.getString("search_key");
        }
    }

    /**
     * Requests the category list, which this fragment's onSuccess handles, and loads the first
     * page. If the fragment is already visible, page 1 is loaded again. Setting hasLoaded last
     * lets later visibility changes reload.
     */
    @Override
    public void initEvents() {
        HttpUtil.postForm("", "", this);
        loadGoods();
        if (isVisibleToUser) {
            pageIndex = 1;
            loadGoods();
        }
        hasLoaded = true;
    }

    /**
     * Sends one search request for pageIndex with the current filters and updates goodsList from
     * the reply. The loading view is toggled only when the list is empty, so a refresh or next
     * page keeps the current rows on screen. The no-goods and no-network views get true here, the
     * same value used after a non-empty page.
     */
    public void loadGoods() {
        if (goodsList == null) goodsList = new ArrayList<>();
        if (goodsList.size() == 0) {
            CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, false);
        }
        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);

        // Region defaults to "0" when none is stored.
        regionId = PrefManager.getInstance().getString("region_county_id", "0");


        currentRequest = QueryBuilder.getInstance().buildGoodsSearch(PrefManager.getInstance().getStringOrNull("key"),
                keyword, categoryId, orderKey, orderDirection, searchType, regionId, pageIndex, pageSize);
        HttpUtil.postForm("", currentRequest, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String mark, String data) {
                LogUtils.log("" + data);
                // Ends whichever list animation matches loadMode, before any parsing, so a bad
                // reply cannot leave the spinner running.
                if (SearchGoodsFragment.this.loadMode == 1) {
                    mXrc_getgoods.refreshComplete();
                } else if (SearchGoodsFragment.this.loadMode == 2) {
                    mXrc_getgoods.loadMoreComplete();
                }

                CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, true);

                // Checks the reply is valid JSON before mapping it. On failure the message appears
                // only while visible, and the no-network state shows only when nothing is listed
                // yet.
                try {
                    new JsonParser().parse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isVisibleToUser) showMessage("服务器开小差了，请稍后重试");
                    if (goodsList.size() == 0) {
                        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, false);
                    }
                    return;
                }

                Vk_getGoodsListEntity entity = com.solrirex.cps.util.JsonUtils.fromJson(data, Vk_getGoodsListEntity.class);
                // hasMore is updated even when succ is false.
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    // Page 1 replaces the list and later pages append to it. For example, page 1
                    // of 10 rows followed by page 2 of 10 leaves 20 rows.
                    if (pageIndex == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(entity.getDatas().getGoods_list());
                    goodsAdapter.setItems(goodsList);
                    // An empty first page calls the no-goods toggle with false, the value the
                    // error path uses to bring up the no-network view, so the empty-result state
                    // appears instead.
                    if (pageIndex == 1 && goodsList.size() == 0) {
                        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, false);
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                    } else {
                        CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                        CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, true);
                    }
                } else {
                    // Server errors are shown only while the fragment is visible, so a background
                    // reload stays quiet.
                    if (isVisibleToUser) {
                        showMessage(entity.getDatas().getError());
                    }
                }
            }

            @Override
            public void onFailure(String msg, String excetion) {
                // A failed request leaves the current rows in place; the no-network state appears
                // only when the list is empty.
                if (loadMode == 1) {
                    mXrc_getgoods.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_getgoods.loadMoreComplete();
                }
                if (goodsList.size() == 0) {
                    CommonUtils.toggleLoadingView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoGoodView(getContext(), mFl_root_layout, true);
                    CommonUtils.toggleNoNetView(getContext(), mFl_root_layout, false);
                }
            }
        });
    }

    /**
     * Handles the menu backdrop and the three tabs. A second tap on the tab recorded in
     * lastClickedId closes its menu.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the backdrop closes both menus without changing any filter.
            case R.id.fl_menu:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                break;
            case R.id.ll_search_title:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_result", true);
                // Opens the search page in result mode with request code 0.
                openActivity(SearchGetActivity.class, false, bundle, 0);
                break;
            // Opens the order list and hides the category list, then redraws the sort tab to match
            // whether a category is chosen.
            case R.id.rb_order:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.VISIBLE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_order.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
                mBtn_num.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                iv_arrow1.setImageResource(R.drawable.icon_put_up);
                if (selectedSortIndex == 0) {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }
                // A second tap on the order tab closes the menu and restores the closed arrow.
                if (lastClickedId == R.id.rb_order) {
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                    hideMenu();
                    lastClickedId = R.id.fl_menu;
                } else {
                    // When the sales-count sort is active, tapping the order tab switches back to
                    // the default order on page 1, closes the menu and reloads. lastClickedId
                    // stays unchanged, so the next tap opens the menu.
                    if ("1".equals(orderKey)) {
                        orderKey = "";
                        orderDirection = "desc";
                        pageIndex = 1;
                        iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                        hideMenu();
                        loadGoods();
                    } else {
                        lastClickedId = view.getId();
                    }
                }
                break;
            // The sales tab has no menu. Each tap sets orderKey "1" with "desc", resets the order
            // menu to entry 0 and reloads page 1, even when the tab is already active.
            case R.id.rb_num:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_order.setTextColor(ContextCompat.getColor(activity, R.color.small_text_dark));
                mBtn_num.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
                iv_arrow1.setImageResource(R.drawable.icon_put_down);
                mBtn_num.setTextColor(Color.parseColor(""));

                orderKey = "1";
                orderDirection = "desc";
                pageIndex = 1;
                // Unchecks the previous entry before changing selectedOrderIndex; otherwise the
                // old check mark would stay set.
                orderList.get(selectedOrderIndex).setIsSelect(false);
                selectedOrderIndex = 0;
                orderList.get(selectedOrderIndex).setIsSelect(true);
                mBtn_order.setText(orderList.get(selectedOrderIndex).getTitle());

                mBtn_order.setTextColor(Color.parseColor(""));
                orderAdapter.setItems(orderList);
                if (lastClickedId == R.id.rb_num) {
                    hideMenu();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = view.getId();
                }
                loadGoods();
                break;
            // Opens the category list and hides the order list. The order tab is redrawn according
            // to whether the sales-count sort is active.
            case R.id.rb_sort:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.VISIBLE);

                mBtn_sort.setTextColor(ContextCompat.getColor(activity, R.color.basecolor));
                iv_arrow2.setImageResource(R.drawable.icon_put_up);
                if ("1".equals(orderKey)) {
                    mBtn_order.setTextColor(Color.parseColor(""));
                    iv_arrow1.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_order.setTextColor(Color.parseColor(""));
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                }
                // A second tap closes the menu and redraws the sort tab for a chosen or unchosen
                // category.
                if (lastClickedId == R.id.rb_sort) {
                    if (selectedSortIndex == 0) {
                        mBtn_sort.setTextColor(Color.parseColor(""));
                        iv_arrow2.setImageResource(R.drawable.icon_put_down);
                    } else {
                        mBtn_sort.setTextColor(Color.parseColor(""));
                        iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                    }
                    hideMenu();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = view.getId();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the backdrop and both lists without touching any filter or selection state.
     */
    public void hideMenu() {
        mFl_menu.setVisibility(View.GONE);
        mLv_order.setVisibility(View.GONE);
        mLv_sort.setVisibility(View.GONE);
    }

    /**
     * Reloads from page 1; loadMode 1 makes the reply call refreshComplete.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMode = 1;
        loadGoods();
    }

    /**
     * Asks for the next page only when the last reply reported more, for example moving from page
     * 1 to 2. Otherwise it ends the load-more spinner at once so it does not keep spinning.
     */
    @Override
    public void onLoadMore() {

        loadMode = 2;
        if (hasMore) {
            pageIndex++;
            loadGoods();
        } else {
            mXrc_getgoods.loadMoreComplete();
        }
    }


    /**
     * Handles the listing reply and the category-list reply, then ends the list animation for the
     * current loadMode.
     */
    @Override
    public void onSuccess(String mark, String data) {
        if (data != null) {
            if ("" == mark) {
                LogUtils.log("" + data);
                JsonObject results;
                try {
                    // A reply that is not valid JSON is logged and dropped, and the method returns
                    // before the animation is ended.
                    results = new JsonParser().parse(data).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // On success the server message is shown and the listed row is marked not
                // spreadable; unshelveGoods sets the flag back to true.
                if (results.get("succ").getAsBoolean()) {
                    JsonObject r = results.get("datas").getAsJsonObject();
                    showMessage(r.get("msg").getAsString());
                    goodsList.get(clickedPosition).setCanspread(false);
                    goodsAdapter.setItems(goodsList);
                } else {
                    JsonObject result = results.get("datas").getAsJsonObject();
                    showMessage(result.get("error").getAsString());
                }
            }
            if (mark == "") {
                LogUtils.log("" + data);
                // Category reply: after mapping, initEmptyStrings runs on the entity before its
                // fields are read.
                MenuSortEntity sortEntity;
                try {
                    new JsonParser().parse(data);
                    sortEntity = com.solrirex.cps.util.JsonUtils.fromJson(data, MenuSortEntity.class);
                    CommonUtils.initEmptyStrings(sortEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Replaces sortList with the server's list, which the category menu listener
                // indexes by position.
                if (sortEntity.isSucc()) {
                    sortList = sortEntity.getDatas().getClass_list();
                    sortAdapter.setItems(sortList);
                } else {
                    showMessage(sortEntity.getDatas().getError());
                }
            }
        }
        // Ends the refresh or load-more animation in case one was running when this reply came in.
        if (loadMode == 1) {
            mXrc_getgoods.refreshComplete();
        } else if (loadMode == 2) {
            mXrc_getgoods.loadMoreComplete();
        }
    }

    /**
     * Ends the refresh or load-more animation for loadMode; nothing else is shown on failure.
     */
    @Override
    public void onFailure(String msg, String exception) {
        if (loadMode == 1) {
            mXrc_getgoods.refreshComplete();
        } else if (loadMode == 2) {
            mXrc_getgoods.loadMoreComplete();
        }
    }


    /**
     * Opens the goods page using the row's wap URL.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundles = new Bundle();
        bundles.putString("goods_id_wap", goodsList.get(position).getWap_url());
        openActivity(GoosDesActivity.class, false, bundles);
    }

    /**
     * Dialog with confirm and cancel buttons; only confirm calls unshelveGoods, and both dismiss
     * the dialog.
     */
    public void showUnshelveDialog(final int position) {
        new AlertDialog.Builder(activity)
                .setTitle("是否确认下架？")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        unshelveGoods(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Ignores positions at or beyond the list size. The goods object is captured before the
     * request, so a list reload while the request is in flight does not change which goods gets
     * updated.
     */
    private void unshelveGoods(int goodsItemPosition) {
        if (goodsList == null || goodsList.size() <= goodsItemPosition) {
            return;
        }
        final Vk_getGoodsListEntity.DatasEntity.GoodsListEntity goods = goodsList.get(goodsItemPosition);

        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), goods.getGoods_commonid()), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String mark, String data) {
                LogUtils.log("专题商品下架" + data);
                JsonElement ele;
                try {
                    ele = new JsonParser().parse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("");
                    return;
                }
                JsonObject results = ele.getAsJsonObject();
                // Success shows the server message, marks the goods spreadable again and redraws
                // the whole list; failures show the server error, and network failures are
                // ignored.
                if (results.get("succ").getAsBoolean()) {
                    JsonObject r = results.get("datas").getAsJsonObject();
                    showMessage(r.get("msg").getAsString());
                    goods.setCanspread(true);
                    mXrc_getgoods.getAdapter().notifyDataSetChanged();
                } else {
                    JsonObject result = results.get("datas").getAsJsonObject();
                    showMessage(result.get("error").getAsString());
                }
            }

            @Override
            public void onFailure(String msg, String excetion) {

            }
        });

    }

    /**
     * Builds a custom share dialog for one goods row. show() is wrapped because it can throw when
     * the activity can no longer show dialogs, and in that case no listeners are attached.
     */
    public void showShareDialog(Context context, final Vk_getGoodsListEntity.DatasEntity.GoodsListEntity goods) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window window = dialog.getWindow();
        // The content view is set on the window after show(), which replaces the dialog's default
        // layout with the share layout on a transparent background.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_share_store);

        // The title text ends with the row's income value, and three text-appearance spans cover
        // consecutive ranges, the last ending where that value ends.
        String message = goods.getWk_income();
        SpannableString sp = new SpannableString("" + message);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_white_20);
        sp.setSpan(textAppearanceSpan, 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_white_big);
        sp.setSpan(textAppearanceSpan, "".length(), "".length() + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textAppearanceSpan = new TextAppearanceSpan(activity, R.style.text_white_20);
        sp.setSpan(textAppearanceSpan, "".length() + "".length(), "".length() + "".length() + message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) window.findViewById(R.id.tv_title);
        tv.setText(sp);

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Flag 1 opens the goods page in share mode.
        window.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goods.getGoods_id());//得到对应商品的ID
                bundle.putInt("flag", 1);//0为商品素材1为分享
                openActivity(GoodsMaterialActivity.class, false, bundle);
            }
        });
        // Needs the reply from fetchShareInfo; until it arrives the dialog stays open and only a
        // retry hint appears. A successful share also uploads share statistics.
        window.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareEntity == null) {
                    showMessage("请稍后重试");
                    return;
                }
                dialog.cancel();
                CommonUtils.shareToWeixinFriend(activity, shareEntity);
                CouponHelper.getInstance().uploadShareStats(1, goods.getGoods_commonid(), "0", 0);
            }
        });
        // Copies after a 1000 ms delay and reads shareUrl at that moment, so a fetchShareInfo
        // reply arriving within that second still changes what is copied. Statistics are uploaded
        // at tap time.
        window.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.cancel();
                        ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        myClipboard.setText(goods.getGoods_name() + "   " + shareUrl);
                        showMessage("已复制到你的粘贴板");
                    }
                }, 1000);
                CouponHelper.getInstance().uploadShareStats(1, goods.getGoods_commonid(), "0", 0);
            }
        });
        // The poster needs storage access. With both permissions granted, it shows the spinner and
        // requests the QR data. Without them it only asks for permission, and the user must tap
        // again afterwards.
        window.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                if (PermissionUtils.checkPermissions(activity, perms)) {
                    showImageLoading(true);
                    requestShareQrCode(goods.getGoods_id(), shareUrl);
                    CouponHelper.getInstance().uploadShareStats(1, goods.getGoods_commonid(), "0", 0);
                } else {
                    PermissionUtils.requestPermissions(SearchGoodsFragment.this, perms, 0, "需要读写权限才能使用");
                }
            }
        });
    }

    /**
     * Turns the share reply into shareEntity and overrides shareUrl with the copy text when it is
     * non-null and non-empty. Mapping errors are swallowed and request failures are ignored, so
     * shareEntity stays null and friend-share keeps asking to retry.
     */
    public void fetchShareInfo(String key, String url) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyUrl(key, url), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String mark, String data) {
                LogUtils.log("" + data);
                try {
                    ShareEntity entity = com.solrirex.cps.util.JsonUtils.fromJson(data, ShareEntity.class);
                    shareEntity = new ShareForWeixinEntity(entity.getDatas().getShare_name(),
                            entity.getDatas().getShare_text(),
                            entity.getDatas().getShare_img(),
                            entity.getDatas().getShare_url(),
                            entity.getDatas().getCopy_text());
                    if (entity.getDatas().getCopy_text() != null) {
                        if (!"".equals(entity.getDatas().getCopy_text())) {
                            shareUrl = entity.getDatas().getCopy_text();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String msg, String excetion) {

            }
        });
    }

    /**
     * Runs the poster pipeline: validate and map the reply, write the QR code file, download the
     * title image on a new thread, then build the poster back on the handler's thread. Every
     * failure step hides the spinner and shows a message so the screen does not stay blocked.
     */
    public void requestShareQrCode(String goodsId, String goodsUrl) {
        String url = "https://www.shop.example/appv2.2/index.php?act=special_topic&op=share_qrcode";
        HttpUtil.getRequest(url, QueryBuilder.getInstance().buildKeyGoodsIdB(PrefManager.getInstance().getStringOrNull("key"), goodsId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String mark, String data) {
                LogUtils.log("" + data);
                try {
                    new JsonParser().parse(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("服务器开小差了，请稍后重试");
                    showImageLoading(false);
                    return;
                }
                final ShareQrCodeEntity qrCodeEntity;
                try {
                    qrCodeEntity = com.solrirex.cps.util.JsonUtils.fromJson(data, ShareQrCodeEntity.class);
                } catch (Exception e) {
                    showMessage("");
                    showImageLoading(false);
                    e.printStackTrace();
                    return;
                }
                if (qrCodeEntity.isSucc()) {
                    // Creates the cache directory first, because both the QR file and the download
                    // are written into it.
                    File cache = new File(cacheDir);
                    if (!cache.exists()) {
                        cache.mkdirs();
                    }

                    final String title_url = qrCodeEntity.getDatas().getGoods_image();
                    String qr_code_path = cacheDir + "/share_goods_qrcode.jpg";
                    // The QR bitmap is written at 600 by 600 in the callback thread before the
                    // download starts, so it exists by the time the poster is drawn.
                    QrCodeUtil.generateQrCode(qrCodeEntity.getDatas().getQrcode_url(), 600, 600, null, qr_code_path);
                    final Uri qr_code_uri = Uri.parse(qr_code_path);

                    // The download runs on its own thread, and both outcomes are posted through
                    // handler because the poster and dialogs touch views.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDownloader.download(title_url, cacheDir, "share_goods_title_img.jpg", new FileDownloader.DownloadCallback() {
                                @Override
                                public void onResult(boolean success) {
                                    if (success) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same directory and file name as passed to the
                                                // download above.
                                                String image_path = cacheDir + "share_goods_title_img.jpg";
                                                Uri image_uri = Uri.parse(image_path);
                                                shareGoodsPoster(qr_code_uri, image_uri, qrCodeEntity.getDatas().getGoods_name(), qrCodeEntity.getDatas().getGoods_price(), qrCodeEntity.getDatas().getTips());
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showImageLoading(false);
                                                showMessage("服务器开小差了，请稍后重试");
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    showMessage("服务器开小差了，请稍后重试");
                    showImageLoading(false);
                }
            }

            @Override
            public void onFailure(String msg, String excetion) {
                showImageLoading(false);
                showMessage("服务器开小差了，请稍后重试");
            }
        });
    }

    //微信引导登录提示框
    private void showWechatBindDialog() {
        // A dialog that cannot be cancelled, so the user must pick a button. The positive button
        // shows the binding spinner, which weixinState hides when the binding result event
        // arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("为了您更好的体验示例商城，需要绑定微信账号");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showWechatLoading(true);
                CommonUtils.authorizeWeixin(activity, new Wechat(activity));
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Creates the dialog on first call, even a hide call, and then shows or cancels that one
     * instance.
     */
    public void showImageLoading(boolean show) {
        if (imageProgressDialog == null) {
            imageProgressDialog = new ProgressDialog(activity);
        }
        if (show) {
            imageProgressDialog.setMessage("加载图片需要3-5秒，请耐心等待");
            imageProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            imageProgressDialog.setCancelable(false);
            imageProgressDialog.show();
        } else {
            imageProgressDialog.cancel();
        }
    }

    /**
     * Same lazy single-instance pattern for the binding spinner.
     */
    public void showWechatLoading(boolean show) {
        if (wechatProgressDialog == null) {
            wechatProgressDialog = new ProgressDialog(activity);
        }
        if (show) {
            wechatProgressDialog.setMessage("");
            wechatProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wechatProgressDialog.setCancelable(false);
            wechatProgressDialog.show();
        } else {
            wechatProgressDialog.cancel();
        }
    }

    /**
     * Renders the poster off screen: inflates the layout, forces an 800 by 1100 size so it can
     * draw without being attached, fills in the images and text, then writes the drawing cache to
     * a file. Finally it hides the spinner and opens the share menu with the poster path.
     */
    public void shareGoodsPoster(Uri qrcode, Uri title, String goodsName, String goodsPrice, String tips) {

        View view = LayoutInflater.from(activity).inflate(R.layout.screenshots_share_goods, null);
        DisplayMetrics dm = new DisplayMetrics();//获取分辨率
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A first layout is followed by an exact measure and a second layout at the measured size,
        // which gives the child views positions before drawing.
        view.layout(0, 0, 800, 1100);
        int wspec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        int hspec = View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY);
        view.measure(wspec, hspec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //通过setImageURI方式获取图片
        ImageView iv_good_image = (ImageView) view.findViewById(R.id.iv_good_image);
        // Both images load from the file paths written by requestShareQrCode.
        iv_good_image.setImageURI(title);
        ImageView iv_qr_image = (ImageView) view.findViewById(R.id.iv_qr_image);
        iv_qr_image.setImageURI(qrcode);
        TextView tv_good_title = (TextView) view.findViewById(R.id.tv_good_title);
        tv_good_title.setText(goodsName);
        TextView tv_good_price = (TextView) view.findViewById(R.id.tv_good_price);
        tv_good_price.setText("" + goodsPrice);
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        tv_tips.setText(tips);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        // The bitmap is compressed as PNG at quality 100; write errors are only logged.
        if (bitmap != null) {
            try {
                FileOutputStream os = new FileOutputStream(cacheDir + "/share_goods_img.jpg");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showImageLoading(false);
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.showPlatformShareMenu(goodsName, cacheDir + "/share_goods_img.jpg");
    }

    /**
     * Any event with this tag hides the binding spinner, whatever the state value.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state) {
        showWechatLoading(false);
    }

    /**
     * Before initEvents has run this only records visibility, which initEvents checks. After that,
     * each time the page becomes visible it reloads from page 1.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        //页面可见且已初始化时重新加载
        if (isVisibleToUser && hasLoaded) {
            pageIndex = 1;
            loadGoods();
        }

    }

    /**
     * A new search keyword from the event bus is also written back into the arguments, so a
     * re-created fragment reads it in initArguments; the list then reloads from page 1.
     */
    @Subscriber(tag = "allianceSearch")
    public void actionSearch(String s) {
        keyword = s;
        getArguments().putString("search_key", s);
        pageIndex = 1;
        loadGoods();
    }
}
