/*
 * Shows a paged list of goods with three drop-down filters: order, category and area. Each filter
 * choice rewrites the query fields and restarts at page one. requestGoodsList builds every list
 * request from those fields and pageIndex. Its reply returns through onSuccess, which replaces the
 * list on page one and appends on later pages. loadMode records whether a pull-to-refresh or a
 * load-more is pending, so the matching completion call runs. Per-item buttons send pick-up and
 * take-down requests. Pressing back hands isGet to the calling screen.
 */
package com.solrirex.cps.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.GetGoods_P_Adapter_vk;
import com.solrirex.cps.adapter.MenuAreaAdapter;
import com.solrirex.cps.adapter.MenuOrderAdapter;
import com.solrirex.cps.adapter.MenuSortAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MenuAreaEntity;
import com.solrirex.cps.bean.MenuOrderEntity;
import com.solrirex.cps.bean.MenuSortEntity;
import com.solrirex.cps.bean.Vk_getGoodsListEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Acts as its own click, HTTP, list-item and loading listener, so all replies and menu taps arrive
 * at this one instance and share its fields.
 */
public class GetGoods_P_Activity_vk extends BaseActivity implements  View.OnClickListener, HttpUtil.ResponseCallback, OnItemClickListener,XRecyclerView.LoadingListener {

    @BindView(R.id.tv_title)
    public TextView                mTv_title;
    @BindView(R.id.xrv_getgoods_p)
    public XRecyclerView           mXrc_getgoods;
    @BindView(R.id.iv_arrow1)
    public ImageView               iv_arrow1;
    @BindView(R.id.iv_arrow2)
    public ImageView               iv_arrow2;
    @BindView(R.id.iv_arrow3)
    public ImageView               iv_arrow3;
    @BindView(R.id.rl_no_datas)
    public RelativeLayout mRl_noDatas;
    @BindView(R.id.tv_all_load)
    public TextView                mTv_all_load;
    /**
     * Overlay that holds the three drop-down ListViews. Tapping it goes to onClick, which closes
     * the open menu.
     */
    @BindView(R.id.fl_menu)
    public FrameLayout             mFl_menu;
    @BindView(R.id.rb_order)
    public RelativeLayout          mRb_order;
    @BindView(R.id.rb_sort)
    public RelativeLayout          mRb_sort;
    @BindView(R.id.rb_area)
    public RelativeLayout          mRb_area;
    @BindView(R.id.tv_order)
    public TextView                mBtn_order;
    @BindView(R.id.tv_sort)
    public TextView                mBtn_sort;
    @BindView(R.id.tv_area)
    public TextView                mBtn_area;
    @BindView(R.id.lv_order)
    public ListView                mLv_order;
    @BindView(R.id.lv_sort)
    public ListView                mLv_sort;
    @BindView(R.id.lv_area)
    public ListView                mLv_area;
    @BindView(R.id.fl_tip_get)
    public FrameLayout             mFl_tip;
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.btn_tip_get)
    public Button                  mBtn_tip;
    @BindView(R.id.iv_search)
    public ImageView               mIv_search;

    /**
     * Built over the same goodsList reference, so adding to or clearing the list changes what the
     * adapter shows once setItems or notify is called.
     */
    private GetGoods_P_Adapter_vk goodsAdapter;
    /**
     * Rows from every page loaded so far. It is cleared only when a reply arrives while pageIndex
     * is 1.
     */
    private List<Vk_getGoodsListEntity.DatasEntity.GoodsListEntity>   goodsList;
    private MenuOrderAdapter orderAdapter;
    private List<MenuOrderEntity> orderList;
    private MenuSortAdapter sortAdapter;
    /**
     * Stays null until the category reply is parsed in onSuccess, which is why onActivityResult
     * checks it before resetting the category menu.
     */
    private List<MenuSortEntity.DatasEntity.ClassListEntity> sortList;
    private MenuAreaAdapter areaAdapter;
    private List<MenuAreaEntity> areaList;
    private String         goodsListUrl;
    /**
     * Remembers which header tab last opened the menu. It is set back to R.id.fl_menu when the
     * menu closes, so a second tap on the same tab closes the menu instead of reopening it.
     */
    private int           selectedMenuId;
    private boolean stateBean    = false;
    /**
     * Row index saved by onSoldOnClick, so the pick-up reply in onSuccess knows which row to mark.
     */
    private int     clickedPosition;
    /**
     * Page numbers start at 1. Any filter change or refresh resets this to 1, load-more increments
     * it, and a failed load-more decrements it again.
     */
    private int     pageIndex       = 1;
    private int     pageSize        = 10;
    // 0 初始, 1 刷新, 2 加载更多
    private int     loadMode        = 0;
    /**
     * Taken from the latest list reply. It decides whether onLoadMore asks for another page and
     * whether the "all loaded" footer may appear.
     */
    private boolean hasMore;
    /**
     * Each of these three indices points at the entry currently flagged as selected in its menu
     * list, so the old flag can be cleared when another entry is picked.
     */
    private int     selectedOrderIndex = 0;
    private int     selectedSortIndex  = 0;
    private int     selectedAreaIndex  = 0;
    private String searchKey        = "";
    private String selectedSortId   = "";
    private String orderKey         = "";
    private String order    = "";
    /**
     * Copied from the chosen area entry (0, 1 or 2). Value 0 is shown with the plain arrow and the
     * others with the red one.
     */
    private int    areaState         = 0;
    private String regionCountyId    = "";
    private Button clickedButton;
    private String selectedGoodsId;
    /**
     * In-memory copy of the tip dismissal, so the tip stays hidden for the rest of this screen
     * even when the preference checks would still pass.
     */
    private boolean showTip   = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_goods_vk;
    }

    /**
     * Builds the three menu adapters and the fixed order and area entries, and wires the menu item
     * clicks. It also creates goodsAdapter, which initEvents later attaches, so it must run before
     * initEvents.
     */
    @Override
    protected void initViews() {
        goodsList = new ArrayList<>();
        orderList = new ArrayList<>();
        selectedOrderIndex = 0;
        searchKey = "";
        selectedSortId = "";
        orderKey = "";

        // Starts with "desc" to match the order value of the first order entry, which is
        // preselected below.
        order = "desc";
        mTv_title.setText("");
        mIv_back.setVisibility(View.GONE);
        mIv_search.setVisibility(View.VISIBLE);
        mIv_search.setOnClickListener(this);
        orderAdapter = new MenuOrderAdapter(this);
        sortAdapter = new MenuSortAdapter(this);
        areaAdapter = new MenuAreaAdapter(this);
        mLv_order.setDivider(null);
        mLv_sort.setDivider(null);
        mLv_area.setDivider(null);
        mLv_order.setAdapter(orderAdapter);
        mLv_sort.setAdapter(sortAdapter);
        mLv_area.setAdapter(areaAdapter);
        mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
        iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
        // Order menu choice: closes all drop-downs, shows the chosen title, and reloads from page
        // one only if a different entry was picked.
        mLv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_area.setVisibility(View.GONE);
                mBtn_order.setText(orderList.get(position).getTitle());
                mBtn_order.setTextColor(Color.parseColor(""));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                selectedMenuId = R.id.fl_menu;
                // Guarded because the new flag is set before the old one is cleared. On the same
                // position that order would leave the entry unselected.
                if (position != selectedOrderIndex) {
                    orderList.get(position).setIsSelect(true);
                    orderList.get(selectedOrderIndex).setIsSelect(false);
                    orderKey = orderList.get(position).getOrderkey();
                    order = orderList.get(position).getOrder();
                    selectedOrderIndex = position;
                    // Resetting to page 1 makes onSuccess replace goodsList instead of appending
                    // to it.
                    pageIndex = 1;
                    requestGoodsList();

                }
                // Re-submitted even when nothing changed, so the adapter redraws the selection
                // highlight.
                orderAdapter.setItems(orderList);

                TCAgent.onEvent(GetGoods_P_Activity_vk.this, "" + orderList.get(position).getTitle());
            }
        });
        // Area menu choice works like the order menu, but stores the entry's area_state as the
        // filter.
        mLv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_area.setVisibility(View.GONE);
                mBtn_area.setText(areaList.get(position).getTitle());
                mBtn_area.setTextColor(Color.parseColor(""));
                iv_arrow3.setImageResource(R.drawable.icon_put_down_red);
                selectedMenuId = R.id.fl_menu;
                // Entry 0 is the unfiltered area, so its arrow goes back to the plain icon, while
                // any other entry keeps the red one.
                if (position == 0) {
                    mBtn_area.setTextColor(Color.parseColor(""));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down);
                } else {
                    iv_arrow3.setImageResource(R.drawable.icon_put_down_red);
                }
                if (position != selectedAreaIndex) {
                    areaList.get(position).setIsSelect(true);
                    areaList.get(selectedAreaIndex).setIsSelect(false);
                    areaState = areaList.get(position).getArea_state();
                    selectedAreaIndex = position;
                    pageIndex = 1;
                    // 请求商品列表
                    requestGoodsList();
                }
                areaAdapter.setItems(areaList);
            }
        });
        // Category menu choice: stores the entry's gc_id as selectedSortId and reloads from page
        // one when the selection changes. sortList comes from the category reply.
        mLv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_area.setVisibility(View.GONE);
                mBtn_sort.setText(sortList.get(position).getGc_name());
                mBtn_sort.setTextColor(Color.parseColor(""));
                selectedMenuId = R.id.fl_menu;
                // As with the area menu, index 0 is the unfiltered category and gets the plain
                // arrow.
                if (position == 0) {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }
                if (position != selectedSortIndex) {
                    sortList.get(position).setIsSelect(true);
                    sortList.get(selectedSortIndex).setIsSelect(false);
                    selectedSortId = sortList.get(position).getGc_id();
                    selectedSortIndex = position;
                    pageIndex = 1;
                    requestGoodsList();
                }
                sortAdapter.setItems(sortList);
                TCAgent.onEvent(GetGoods_P_Activity_vk.this, "" + sortList.get(position).getGc_name());
            }
        });
        // Shares goodsList by reference, so later setItems(goodsList) calls hand back the same
        // list object.
        goodsAdapter = new GetGoods_P_Adapter_vk(this, R.layout.item_partner_getgoods_vk, goodsList);

        // Each order entry pairs the orderKey and order values that requestGoodsList sends. The
        // two price entries share key "3" and differ only in their order value.
        orderList = new ArrayList<>();
        MenuOrderEntity orderEntity;
        orderEntity = new MenuOrderEntity("");
        // The first entry starts selected, matching selectedOrderIndex = 0.
        orderEntity.setIsSelect(true);
        orderEntity.setOrderkey("");
        orderEntity.setOrder("desc");
        orderList.add(orderEntity);

        orderEntity = new MenuOrderEntity("");
        orderEntity.setOrderkey("1");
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
        orderEntity.setOrderkey(("3"));
        orderEntity.setOrder("");
        orderList.add(orderEntity);

        orderEntity = new MenuOrderEntity("");
        orderEntity.setOrderkey(("5"));
        orderEntity.setOrder("desc");
        orderList.add(orderEntity);
        orderAdapter.setItems(orderList);
        // 区域
        areaList = new ArrayList<>();
        MenuAreaEntity areaEntity;
        areaEntity = new MenuAreaEntity("");
        areaEntity.setIsSelect(true);
        areaEntity.setArea_state(0);
        areaList.add(areaEntity);
        areaEntity = new MenuAreaEntity("");
        areaEntity.setArea_state(1);
        areaList.add(areaEntity);
        areaEntity = new MenuAreaEntity("");
        areaEntity.setArea_state(2);
        areaList.add(areaEntity);
        areaAdapter.setItems(areaList);
        // 上传统计
        TCAgent.onPageStart(this, "");
    }

    @Override
    protected void initEvents() {
        // Attaches goodsAdapter, which initViews created, and wires list paging, the overlay, the
        // tab headers and the per-row buttons.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXrc_getgoods.setLayoutManager(layoutManager);
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        // Pull-to-refresh and load-more both go to onRefresh and onLoadMore on this activity
        // through setLoadingListener.
        mXrc_getgoods.setRefreshProgressStyle(-1);
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);
        // On every drag it shows the "all loaded" footer only when hasMore is false and the list
        // cannot scroll further down. Returning false lets the list keep handling the touch.
        mXrc_getgoods.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!hasMore) {
                            if (!ViewCompat.canScrollVertically(mXrc_getgoods, 1)) {
                                mTv_all_load.setVisibility(View.VISIBLE);
                            } else {
                                mTv_all_load.setVisibility(View.GONE);
                            }
                        } else {
                            mTv_all_load.setVisibility(View.GONE);
                        }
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

        mFl_menu.setOnClickListener(this);
        mRb_order.setOnClickListener(this);
        mRb_sort.setOnClickListener(this);
        mRb_area.setOnClickListener(this);
        goodsAdapter.setOnAddItemListener(new GetGoods_P_Adapter_vk.GoodsClickListener() {
            @Override
            public void onSoldOnClick(View view, int position) {
                // Position and goods id are saved before the request, because the reply arrives
                // later in onSuccess, which uses clickedPosition to update that row.
                clickedPosition = position;
                clickedButton = (Button) view;
                String url = QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"), goodsList.get(position).getGoods_id());
                selectedGoodsId = goodsList.get(position).getGoods_id();
                // Uses this activity as the callback, so the reply is handled in onSuccess rather
                // than in a dedicated listener.
                HttpUtil.postForm("", url, GetGoods_P_Activity_vk.this);
            }

            @Override
            public void onSoldDownClick(View view, int position) {
                // Asks for confirmation first. The take-down request is only sent from the
                // dialog's positive button.
                showOffShelfDialog(position);
            }

            @Override
            public void onUpdateMarkClick(View view, int position) {
                // 显示标注身价窗口
                CommonUtils.showIdentityDialog(GetGoods_P_Activity_vk.this, goodsList.get(position).getGoods_price(),
                        goodsList.get(position).getPrice_level4(),
                        goodsList.get(position).getPrice_level3(),
                        goodsList.get(position).getPrice_level2(),
                        goodsList.get(position).getPrice_level1(),
                        goodsList.get(position).getPrice_level0());
            }
            @Override
            public void onRootClick(View view, int position) {
                // Opens the material screen for this goods id with flag 0.
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle.putInt("flag", 0);
                openActivity(GoodsMaterialActivity.class, false, bundle);
            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle.putInt("flag", 0);
                // Same screen as onRootClick, with is_show_detail added so the detail part is
                // shown.
                bundle.putString("is_show_detail", "1");
                openActivity(GoodsMaterialActivity.class, false, bundle);
            }

            @Override
            public void onShareClick(View view, int position) {

            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

        // Sends two requests in a row, both answered through onSuccess: the first with this
        // activity as callback, then the first goods page with the default filters from initViews.
        HttpUtil.postForm("", "", this);
        requestGoodsList();
    }

    /**
     * Builds the list query from the current filter fields and page. It reads region_county_id
     * from preferences on each call, defaulting to "0", so a region change is picked up on the
     * next request.
     */
    public void requestGoodsList() {
        regionCountyId = PrefManager.getInstance().getString("region_county_id", "0");
        goodsListUrl = QueryBuilder.getInstance().buildGoodsSearch(PrefManager.getInstance().getStringOrNull("key"), searchKey, selectedSortId,
                orderKey, order, areaState, regionCountyId, pageIndex, pageSize);
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=goods&op=spread_goodslist", goodsListUrl, this);
    }

    /**
     * Handles taps on the overlay, the three tab headers and the search icon. Each tab highlights
     * itself, recolours the other tabs by whether their filter is set, and toggles its own list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The overlay tap hides the order and category lists together with the overlay, which
            // also hides the area list inside it.
            case R.id.fl_menu:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                break;

            case R.id.rb_order:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.VISIBLE);
                mLv_sort.setVisibility(View.GONE);
                mLv_area.setVisibility(View.GONE);
                mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                iv_arrow1.setImageResource(R.drawable.icon_put_up);
                // Category and area arrows turn red whenever a non-default filter is active, so
                // the user can see which filters apply while another tab is open.
                if (selectedSortIndex == 0) { // 全部分类
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }
                if (areaState == 0) {
                    mBtn_area.setTextColor(Color.parseColor(""));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_area.setTextColor(Color.parseColor(""));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down_red);
                }
                // Second tap on an already open tab: the arrow points down again, the menu closes,
                // and the state resets to closed.
                if (selectedMenuId == R.id.rb_order) {
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                    hideMenu();
                    selectedMenuId = R.id.fl_menu;
                } else {
                    selectedMenuId = v.getId();
                }
                break;

            case R.id.rb_sort:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_area.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.VISIBLE);
                mBtn_sort.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                // The order tab's arrow here depends on orderKey being "1" rather than on the
                // selected index.
                if ("1".equals(orderKey)) {
                    mBtn_order.setTextColor(Color.parseColor(""));
                    iv_arrow1.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_order.setTextColor(Color.parseColor(""));
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                }
                if (areaState == 0) {
                    mBtn_area.setTextColor(Color.parseColor(""));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_area.setTextColor(Color.parseColor(""));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down_red);
                }
                iv_arrow2.setImageResource(R.drawable.icon_put_up);
                if (selectedMenuId == R.id.rb_sort) {
                    if (selectedSortIndex == 0) {
                        mBtn_sort.setTextColor(Color.parseColor(""));
                        iv_arrow2.setImageResource(R.drawable.icon_put_down);
                    } else {
                        mBtn_sort.setTextColor(Color.parseColor(""));
                        iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                    }
                    hideMenu();
                    selectedMenuId = R.id.fl_menu;
                } else {
                    selectedMenuId = v.getId();
                }
                // 上传统计
                TCAgent.onEvent(this, "");
                break;


            case R.id.rb_area:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_area.setVisibility(View.VISIBLE);
                mBtn_area.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                iv_arrow3.setImageResource(R.drawable.icon_put_up);
                if (selectedSortIndex == 0) { // 全部分类
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }
                if (selectedMenuId == R.id.rb_area) {
                    if (areaState == 0) {
                        mBtn_area.setTextColor(Color.parseColor(""));
                        iv_arrow3.setImageResource(R.drawable.icon_put_down);
                    } else {
                        mBtn_area.setTextColor(Color.parseColor(""));
                        iv_arrow3.setImageResource(R.drawable.icon_put_down_red);
                    }
                    hideMenu();
                    selectedMenuId = R.id.fl_menu;
                } else {
                    selectedMenuId = v.getId();
                }
                break;

            // Opens the search screen with is_result false. A search_key returned with RESULT_OK
            // is applied in onActivityResult.
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_result", false);
                openActivity(SearchGetActivity.class, false, bundle);
                // 上传统计
                TCAgent.onEvent(this, "");
                break;
        }
    }

    /**
     * Closes the overlay and all three lists. It does not reset selectedMenuId, so callers do that
     * themselves.
     */
    public void hideMenu() {
        mFl_menu.setVisibility(View.GONE);
        mLv_order.setVisibility(View.GONE);
        mLv_sort.setVisibility(View.GONE);
        mLv_area.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is handled. It returns isGet with RESULT_OK so
        // the caller can tell whether any goods were picked up here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent().putExtra("is_get", isGet);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMode = 1;
        requestGoodsList();
    }

    @Override
    public void onLoadMore() {
        // When there is no further page it ends the indicator at once without a request. Otherwise
        // it asks for the next page, and onSuccess appends it.
        loadMode = 2;
        if (hasMore) {
            pageIndex++;
            requestGoodsList();
        } else {
            showToast("没有更多数据了");
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onSuccess(String method, String content) {
        if (content != null) {
            if ("https://www.shop.example/appv2.2/index.php?act=goods&op=spread_goodslist" == method) {
                LogUtils.log("" + content);
                // Parses once only to check that the body is JSON. The parsed tree is not used,
                // and bad content shows a toast and stops here.
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement element = parser.parse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("");
                    return;
                }
                Vk_getGoodsListEntity entity = JsonUtils.fromJson(content, Vk_getGoodsListEntity.class);
                // hasMore is updated before succ is checked, so even a failed reply changes
                // whether load-more continues.
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    // Page 1 replaces the list and later pages append to it. For example, two
                    // successful pages of 10 rows leave 20 rows.
                    if (pageIndex == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(entity.getDatas().getGoods_list());
                    // The empty view depends on the whole accumulated list, not just this page, so
                    // an empty later page leaves earlier rows showing.
                    if (goodsList.size() == 0) {
                        mRl_noDatas.setVisibility(View.VISIBLE);
                    } else {
                        mRl_noDatas.setVisibility(View.GONE);
                        // 提示可添加
                        if (PrefManager.getInstance().getBooleanOrFalse("first_tip_get") && showTip && !PrefManager.getInstance().getBooleanOrFalse("first_tip_home_add") && PrefManager.getInstance().getIntOrZero("app_tip_step") == 1) {
                            mFl_tip.setVisibility(View.VISIBLE);
                        } else {
                            mFl_tip.setVisibility(View.GONE);
                        }
                        // Dismissing the tip stores first_tip_get false and moves app_tip_step to
                        // 2, so the condition above fails on later loads.
                        mBtn_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFl_tip.setVisibility(View.GONE);
                                PrefManager.getInstance().putBoolean("first_tip_get", false);
                                showTip = false;
                                PrefManager.getInstance().putInt("app_tip_step", 2);
                            }
                        });
                    }
                    goodsAdapter.setItems(goodsList);
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
            if ("" == method) {
                LogUtils.log("" + content);
                JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                // On success it marks the clicked row as no longer spreadable, records isGet for
                // the back result, and posts "refresh" on the EventBus tagged "getgoods".
                if (jsonObject.get("succ").getAsBoolean()) {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                    goodsList.get(clickedPosition).setCanspread(false);
                    goodsAdapter.setItems(goodsList);
                    isGet = true;
                    EventBus.getDefault().post("refresh", "getgoods");
                } else {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            if (method == "") {
                LogUtils.log("" + content);
                // Category reply: sortList is replaced by the server list, which the category menu
                // and onActivityResult then index.
                MenuSortEntity sortEntity = JsonUtils.fromJson(content, MenuSortEntity.class);
                if (sortEntity.isSucc()) {
                    sortList = sortEntity.getDatas().getClass_list();
                    sortAdapter.setItems(sortList);
                } else {
                    showToast(sortEntity.getDatas().getError());
                }
            }
        }
        // Runs for every reply with content, not only list replies, as long as loadMode was set by
        // an earlier refresh or load-more.
        if (loadMode == 1) {
            mXrc_getgoods.refreshComplete();
        } else if (loadMode == 2) {
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onFailure(String method, String message) {
        if (loadMode == 1) {
            mXrc_getgoods.refreshComplete();
        } else if (loadMode == 2) {
            if ("https://www.shop.example/appv2.2/index.php?act=goods&op=spread_goodslist".equals(method) && pageIndex > 1) {
                pageIndex--;
            }
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("goods_id_wap", goodsList.get(position).getWap_url());
        openActivity(GoosDesActivity.class, false, bundle);
        // 上传统计
        TCAgent.onEvent(this, "");
    }

    /**
     * Becomes true after a successful pick-up. onKeyDown returns it to the caller.
     */
    private boolean isGet = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            searchKey = data.getStringExtra("search_key");
            // The menu flags are reset only once categories have loaded. Otherwise only the query
            // fields and the order title are reset.
            if (sortList != null && sortList.size() > 0) {
                orderList.get(selectedOrderIndex).setIsSelect(false);
                sortList.get(selectedSortIndex).setIsSelect(false);
                selectedOrderIndex = 0;
                selectedSortIndex = 0;
                orderList.get(selectedOrderIndex).setIsSelect(true);
                sortList.get(selectedSortIndex).setIsSelect(true);
                orderAdapter.setItems(orderList);
                sortAdapter.setItems(sortList);
                mBtn_sort.setText(sortList.get(selectedSortIndex).getGc_name());
            }
            orderKey = "";
            selectedSortId = "";
            order = "desc";
            pageIndex = 1;
            mBtn_order.setText(orderList.get(selectedOrderIndex).getTitle());
            mBtn_order.setTextColor(Color.parseColor(""));
            mBtn_sort.setTextColor(Color.parseColor(""));
            requestGoodsList();
        }
    }

    /**
     * Confirms the take-down. Only the positive button calls offShelf with the row position.
     */
    public void showOffShelfDialog(final int position) {
        new AlertDialog.Builder(this).setTitle("是否确认下架？").setPositiveButton(""
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        offShelf(position);
                        dialog.dismiss();
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Returns early when the position is past the end of the list, such as after a reload has
     * shortened it.
     */
    private void offShelf(final int pos) {
        if (goodsList == null || goodsList.size() <= pos) {
            return;
        }
        // Keeps the entity itself rather than its index, so the reply updates the object that was
        // tapped.
        final Vk_getGoodsListEntity.DatasEntity.GoodsListEntity goods = goodsList.get(pos);
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), goods
                .getGoods_commonid()), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String method, String content) {
                LogUtils.log("专题商品下架" + content);
                JsonElement element;
                try {
                    JsonParser parser = new JsonParser();
                    element = parser.parse(content);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("");
                    return;
                }
                JsonObject jsonObject = element.getAsJsonObject();
                if (jsonObject.get("succ").getAsBoolean()) {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                    // Marks the goods as pickable again and redraws the whole list through the
                    // RecyclerView's adapter.
                    goods.setCanspread(true);
                    mXrc_getgoods.getAdapter().notifyDataSetChanged();
                } else {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

            @Override
            public void onFailure(String method, String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        TCAgent.onPageEnd(this, "");
        super.onDestroy();
    }
}
