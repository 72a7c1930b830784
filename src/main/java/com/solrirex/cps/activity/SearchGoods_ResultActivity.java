/*
 * Shows the goods found for a search keyword as a paged list, with an order menu, a category menu
 * and per-item actions for listing, unlisting, viewing and sharing. handleIntent reads the keyword
 * and starts the first load. loadGoodsList turns the shared fields keyword, sortId, orderKey,
 * order, regionId, page and pageSize into one query, and onSuccess merges the response into
 * goodsList and its adapter. Tab clicks, menu picks and onActivityResult change those fields, set
 * page back to 1 and reload. onRefresh and onLoadMore set loadMode so that each later response
 * ends the matching XRecyclerView animation. The QR share path chains a request, a background
 * image download and generateShareImage back on the main thread.
 */
package com.solrirex.cps.activity;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.GetGoods_P_Adapter_vk;
import com.solrirex.cps.adapter.MenuOrderAdapter;
import com.solrirex.cps.adapter.MenuSortAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.BaseActivity;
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
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.FileDownloader;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.QrCodeUtil;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.ShareHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 功能描述：搜索结果页（商品列表）
 */

public class SearchGoods_ResultActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.rb_num)
    public RelativeLayout mRb_num;
    @BindView(R.id.xrv_getgoods_p)
    public XRecyclerView mXrc_getgoods;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.fl_menu)
    public FrameLayout mFl_menu;
    @BindView(R.id.lv_order)
    public ListView mLv_order;
    @BindView(R.id.lv_sort)
    public ListView mLv_sort;
    @BindView(R.id.tv_num)
    public TextView mBtn_num;
    @BindView(R.id.rb_order)
    public RelativeLayout mRb_order;
    @BindView(R.id.tv_order)
    public TextView mBtn_order;
    @BindView(R.id.rb_sort)
    public RelativeLayout mRb_sort;
    @BindView(R.id.tv_sort)
    public TextView mBtn_sort;
    @BindView(R.id.ll_search_title)
    public LinearLayout mLl_title;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.iv_back)
    public android.widget.FrameLayout mIv_back;
    @BindView(R.id.iv_arrow1)
    public ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    public ImageView iv_arrow2;

    @BindView(R.id.rl_no_datas) public RelativeLayout mRl_noDatas;
    @BindView(R.id.tv_no_datas) public TextView mTv_no_datas;

    private GetGoods_P_Adapter_vk goodsAdapter;
    private String searchUrl;
    /**
     * Backing list for the goods adapter, which receives this same instance at construction. It is
     * cleared only when a successful response arrives for page 1; responses for later pages are
     * appended to it.
     */
    private List<Vk_getGoodsListEntity.DatasEntity.GoodsListEntity> goodsList;
    private MenuOrderAdapter orderAdapter;
    private MenuSortAdapter sortAdapter;
    private List<MenuOrderEntity> orderList;
    /**
     * Category entries from the server. The field stays null until that response is parsed in
     * onSuccess, and the category menu, onActivityResult and the sort tab all index into it by
     * sortIndex.
     */
    private List<MenuSortEntity.DatasEntity.ClassListEntity> sortList;
    /**
     * Position of the item whose put-on-shelf request is in flight. The shared onSuccess reads it
     * to flag that row once the server confirms.
     */
    private int clickedPosition;
    private String currentGoodsId;
    /**
     * Created while the activity is built on the main thread, so posted runnables run on the UI
     * thread. The download callback and the delayed copy rely on this.
     */
    private Handler handler = new Handler();
    /**
     * Stays 0 in the code shown, but it is still passed into every search query.
     */
    private int sortType = 0;
    private String regionId = "";// 地区id
    private boolean isRefreshing = false;
    private int page = 1;// 起始页
    private int pageSize = 10;// 一次加载多少条
    /**
     * Records which gesture started the latest load: 0 for a plain load, 1 for pull-to-refresh, 2
     * for load-more. It is never reset to 0, so any later response still ends the refresh or
     * load-more animation recorded here.
     */
    private int loadMode = 0;// 0:默认，1刷新，2加载更多
    /**
     * Copied from the last goods-list response. It decides whether onLoadMore asks for another
     * page, and whether the end-of-list label may appear once scrolling stops.
     */
    private boolean hasMore;
    /**
     * Remembers the tab that opened the dropdown, so a second tap on the same tab closes it. The
     * value R.id.fl_menu stands for "no menu open".
     */
    private int lastClickedId;
    /**
     * Index of the selected entry in orderList. It is kept so that the old entry's isSelect flag
     * can be cleared when a new entry is picked.
     */
    private int orderIndex = 0;
    /**
     * Index of the selected entry in sortList, kept for the same flag swapping as orderIndex.
     */
    private int sortIndex = 0;
    private String keyword = "";
    private String sortId = "";
    /**
     * The sort key sent to the server. It is empty for the default order, "1" after the rb_num
     * tab, and otherwise the key of the chosen order entry ("3", "4" or "5").
     */
    private String orderKey = ""; // 点击 rb_num 时 orderkey=1&order=desc
    private String order = "desc";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_light));
        // The list must exist before the goods adapter is built below, because the adapter keeps
        // this same instance.
        goodsList = new ArrayList<>();
        // This list is replaced further down by the one that holds the five order entries. The
        // click listeners read the field when a click happens, so they see the later list.
        orderList = new ArrayList<MenuOrderEntity>();
        // Resets the query state, so the first load uses the default order, no category and
        // descending direction.
        orderIndex = 0;
        keyword = "";
        sortId = "";
        orderKey = "";
        order = "desc";

        mIv_back.setOnClickListener(this);
        mLl_title.setOnClickListener(this);


        orderAdapter = new MenuOrderAdapter(this);
        sortAdapter = new MenuSortAdapter(this);
        mLv_order.setDivider(null);// 去掉分割线
        mLv_sort.setDivider(null);// 去掉分割线
        mLv_order.setAdapter(orderAdapter);
        mLv_sort.setAdapter(sortAdapter);

        // The order tab starts highlighted because order entry 0 is selected by default.
        mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
        iv_arrow1.setImageResource(R.drawable.icon_put_down_red);

        // ListView 的条目点击事件
        mLv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_order.setText(orderList.get(position).getTitle());
                mBtn_order.setTextColor(Color.parseColor(""));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                mBtn_num.setTextColor(Color.parseColor(""));
                // Marks the menu as closed, so the next tap on a tab opens a menu again instead of
                // toggling it shut.
                lastClickedId = R.id.fl_menu;


                // Picking the entry that is already selected only closes the menu. Picking another
                // one swaps the isSelect flags, copies that entry's key and direction, and reloads
                // from page 1 so the response replaces the list. Example: moving from index 0 to
                // index 2 sets orderKey "3", order "desc" and page 1.
                if (position != orderIndex) {
                    orderList.get(position).setIsSelect(true);
                    orderList.get(orderIndex).setIsSelect(false);
                    orderKey = orderList.get(position).getOrderkey();
                    order = orderList.get(position).getOrder();
                    orderIndex = position;
                    page = 1;
                    loadGoodsList();
                }

                // The adapter is given the list again so the changed isSelect flags are redrawn.
                orderAdapter.setItems(orderList);
            }
        });

        mLv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_sort.setText(sortList.get(position).getGc_name());
                mBtn_sort.setTextColor(Color.parseColor(""));
                lastClickedId = R.id.fl_menu;

                // Only the first category gets the plain arrow; every other choice gets the
                // highlighted arrow, which marks the tab as actively filtering.
                if (position == 0) {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }

                // Only a change of category reloads. The new gc_id becomes sortId, the selection
                // flags are swapped, and page goes back to 1 so the result list is replaced.
                if (position != sortIndex) {
                    sortList.get(position).setIsSelect(true);
                    sortList.get(sortIndex).setIsSelect(false);
                    sortId = sortList.get(position).getGc_id();
                    sortIndex = position;
                    page = 1;
                    loadGoodsList();
                }

                sortAdapter.setItems(sortList);
            }
        });


        // Every row of the adapter is inflated from the special-goods item layout, and the adapter
        // holds goodsList itself.
        goodsAdapter = new GetGoods_P_Adapter_vk(this, R.layout.item_partner_special_goods, goodsList);

        // 排序选项：orderkey 4 佣金，3 价格，5 及默认项
        orderList = new ArrayList<>();
        // Entry 0 is the default: it starts selected and has an empty key. Entries 1 to 4 use the
        // keys "4", "3", "3" and "5"; the two "3" entries differ only in their order direction.
        MenuOrderEntity order0 = new MenuOrderEntity("");
        order0.setIsSelect(true);
        order0.setOrderkey("");
        order0.setOrder("desc");
        orderList.add(order0);

        MenuOrderEntity order1 = new MenuOrderEntity("佣金由高到低");
        order1.setOrderkey("4");
        order1.setOrder("desc");
        orderList.add(order1);

        MenuOrderEntity order2 = new MenuOrderEntity("价格由高到低");
        order2.setOrderkey("3");
        order2.setOrder("desc");
        orderList.add(order2);

        MenuOrderEntity order3 = new MenuOrderEntity("价格由低到高");
        order3.setOrderkey("3");
        order3.setOrder("");
        orderList.add(order3);

        MenuOrderEntity order4 = new MenuOrderEntity("");
        order4.setOrderkey("5");
        order4.setOrder("desc");
        orderList.add(order4);
        orderAdapter.setItems(orderList);

        // 页面统计
        TCAgent.onPageStart(this, "");
    }

    @Override
    protected void initEvents() {
          /*
     * 列表布局初始化
     * **/
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXrc_getgoods.setLayoutManager(manager);
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        mXrc_getgoods.setRefreshProgressStyle(-1);
        // Pull-to-refresh calls onRefresh and reaching the bottom calls onLoadMore.
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);
        //触摸+滚动来判断recyclerview已经停止。
        mXrc_getgoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //正在被外部拖拽,一般为用户正在用手指滚动
                        mTv_all_load.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //自动滚动开始
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滚动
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
            }
        });

        mFl_menu.setOnClickListener(this);
        mRb_order.setOnClickListener(this);
        mRb_sort.setOnClickListener(this);
        mRb_num.setOnClickListener(this);


        // Per-row button callbacks. Each one reads goodsList at the clicked position.
        goodsAdapter.setOnAddItemListener(new GetGoods_P_Adapter_vk.GoodsClickListener() {



            @Override
            public void onSoldOnClick(View view, int position) {
                // The position is stored before the request is sent, so the shared onSuccess knows
                // which row to mark as no longer spreadable.
                clickedPosition = position;
                String url = QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"),
                        goodsList.get(position).getGoods_id());
                currentGoodsId = goodsList.get(position).getGoods_id();
                // The activity itself is passed as the callback, so the reply is handled in the
                // shared onSuccess and not in a separate listener.
                HttpUtil.postForm("", url, SearchGoods_ResultActivity.this);
            }

            @Override
            public void onSoldDownClick(View view, final int position) {
                // Unlisting first asks for confirmation; the request is sent only from the
                // dialog's positive button.
                confirmUnshelf(position);
            }

            @Override
            public void onUpdateMarkClick(View view, final int position) {
                // Passes the goods price and the level4 to level0 prices to the identity dialog,
                // in that order.
                CommonUtils.showIdentityDialog(SearchGoods_ResultActivity.this,
                        goodsList.get(position).getGoods_price(),
                        goodsList.get(position).getPrice_level4(),
                        goodsList.get(position).getPrice_level3(),
                        goodsList.get(position).getPrice_level2(),
                        goodsList.get(position).getPrice_level1(),
                        goodsList.get(position).getPrice_level0());
            }

            @Override
            public void onRootClick(View view, int position) {
                // Opens the goods material page with flag 0. The details callback below does the
                // same and adds is_show_detail.
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle.putInt("flag",0);// 商品素材页
                openActivity(GoodsMaterialActivity.class, false, bundle);

            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle.putInt("flag",0);// 商品素材页
                bundle.putString("is_show_detail","1");// 是否显示商品详情
                openActivity(GoodsMaterialActivity.class, false, bundle);

            }

            @Override
            public void onShareClick(View view, int position) {
                // The share action depends on the stored binding flag. With "bind" it opens the
                // share dialog and asks for share info; with "weixin" it opens phone binding; with
                // "mobile" it asks for WeChat binding. Any other value does nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showShareDialog(SearchGoods_ResultActivity.this, goodsList.get(position));
                    // The share dialog opens before the share info request returns. copyText
                    // starts as the item's share URL, and requestShareInfo replaces it with the
                    // server's copy text when that arrives.
                    copyText = goodsList.get(position).getShare_url();
                    requestShareInfo(PrefManager.getInstance().getStringOrNull("key"),
                            goodsList.get(position).getShare_url());
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(SearchGoods_ResultActivity.this, BindPhoneActivity.class);
                    intent.putExtra("to_get_goods", true);
                    startActivity(intent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showBindWechatDialog();
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // When the intent has no extras, keyword keeps the empty value set in initViews and the
        // search runs without one.
        if (intent != null && intent.getExtras() != null) {
            keyword = intent.getExtras().getString("search_key");//获取到关键词
            mTv_title.setText(keyword);
        }

        HttpUtil.postForm("", "", this);

        loadGoodsList();
    }

    public void loadGoodsList() {
        // The county id comes from preferences and defaults to "0" when none has been stored.
        regionId = PrefManager.getInstance().getString("region_county_id", "0");
        searchUrl = QueryBuilder.getInstance().buildGoodsSearch(PrefManager.getInstance().getStringOrNull("key"),
                keyword, sortId, orderKey, order, sortType, regionId, page, pageSize);
        // onSuccess routes the reply by the URL argument that comes back, so this endpoint string
        // has to match the one checked there.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=goods&op=spread_goodslist", searchUrl, this);
    }

    @Override
    public void onClick(View v) {// 点击事件处理
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.fl_menu:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search_title:
                Bundle b = new Bundle();
                b.putBoolean("is_result", true);
                openActivity(SearchGetActivity.class, false, b, 0);
                break;
            // The rb_num tab is a one-tap ordering with key "1" and descending direction. It
            // closes any open menu, resets the order menu to entry 0 and reloads from page 1.
            case R.id.rb_num:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                mBtn_num.setTextColor(ContextCompat.getColor(this, R.color.basecolor));

                iv_arrow1.setImageResource(R.drawable.icon_put_down);
                mBtn_num.setTextColor(Color.parseColor(""));

                orderKey = "1";
                order = "desc";
                page = 1;

                orderList.get(orderIndex).setIsSelect(false);
                orderIndex = 0;
                orderList.get(orderIndex).setIsSelect(true);
                mBtn_order.setText(orderList.get(orderIndex).getTitle());
                mBtn_order.setTextColor(Color.parseColor(""));
                orderAdapter.setItems(orderList);

                // A second tap on rb_num also hides the menu and clears the toggle state, but the
                // list still reloads on every tap.
                if (lastClickedId == R.id.rb_num) {
                    hideMenu();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = v.getId();
                }

                loadGoodsList();

                break;
            // Opens the order dropdown and hides the category dropdown. The category tab keeps its
            // highlight only when a category other than the first is chosen.
            case R.id.rb_order:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.VISIBLE);
                mLv_sort.setVisibility(View.GONE);

                mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                mBtn_num.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));

                iv_arrow1.setImageResource(R.drawable.icon_put_up);

                if (sortIndex == 0) {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_sort.setTextColor(Color.parseColor(""));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                }

                // Tapping the order tab again closes the menu. If the list was in rb_num mode
                // (orderKey "1"), this tap switches back to the default order and reloads from
                // page 1 instead of leaving the menu open.
                if (lastClickedId == R.id.rb_order) {
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                    hideMenu();
                    lastClickedId = R.id.fl_menu;
                } else if ("1".equals(orderKey)) {
                    orderKey = "";
                    order = "desc";
                    page = 1;
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                    hideMenu();
                    loadGoodsList();
                } else {
                    lastClickedId = v.getId();
                }
                break;
            // Opens the category dropdown. The order tab keeps the highlighted arrow unless rb_num
            // mode (orderKey "1") is active.
            case R.id.rb_sort:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.VISIBLE);

                mBtn_sort.setTextColor(ContextCompat.getColor(this, R.color.basecolor));

                iv_arrow2.setImageResource(R.drawable.icon_put_up);

                if ("1".equals(orderKey)) {
                    mBtn_order.setTextColor(Color.parseColor(""));
                    iv_arrow1.setImageResource(R.drawable.icon_put_down);
                } else {
                    mBtn_order.setTextColor(Color.parseColor(""));
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                }

                // A second tap on the category tab restores its normal style, chosen by whether
                // the first category is selected, and closes the menu.
                if (lastClickedId == R.id.rb_sort) {
                    if (sortIndex == 0) {
                        mBtn_sort.setTextColor(Color.parseColor(""));
                        iv_arrow2.setImageResource(R.drawable.icon_put_down);
                    } else {
                        mBtn_sort.setTextColor(Color.parseColor(""));
                        iv_arrow2.setImageResource(R.drawable.icon_put_down_red);
                    }
                    hideMenu();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = v.getId();
                }
                break;
        }
    }

    public void hideMenu() {
        mFl_menu.setVisibility(View.GONE);
        mLv_order.setVisibility(View.GONE);
        mLv_sort.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // 刷新
        page = 1;
        loadMode = 1;
        loadGoodsList();
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        loadMode = 2;
        // With no more pages, only the loading footer is closed and page stays the same. Example:
        // on page 2 with hasMore true, page 3 is requested; if that request fails, onFailure sets
        // page back to 2.
        if (hasMore) {
            page++;
            loadGoodsList();
        } else {
            mXrc_getgoods.loadMoreComplete();

        }
    }

    @Override
    public void onSuccess(String url, String body) {
        // A null body skips all parsing, but the refresh or load-more animation below is still
        // ended.
        if (body != null) {
            if ("https://www.shop.example/appv2.2/index.php?act=goods&op=spread_goodslist" == url) {
                LogUtils.log("" + body);
                // The body is first parsed as bare JSON, so a reply that is not JSON ends with a
                // toast before it reaches the typed mapping.
                try {
                    JsonParser jsonParser = new JsonParser();
                    jsonParser.parse(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("");
                    return;
                }
                Vk_getGoodsListEntity entity = JsonUtils.fromJson(body, Vk_getGoodsListEntity.class);
                // hasMore is taken before the success check, so a failed reply also updates the
                // load-more state.
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    // Page 1 replaces the list and later pages are appended. The empty-state text,
                    // which quotes the keyword, appears only when the combined list has no rows.
                    if (page == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(entity.getDatas().getGoods_list());
                    if (goodsList.size() == 0) {
                        mRl_noDatas.setVisibility(View.VISIBLE);
                        mTv_no_datas.setText("暂时没有搜到\"" + keyword + "\"相关商品，\n您可以更换其他关键词试试看");
                    } else {
                        mRl_noDatas.setVisibility(View.GONE);
                    }

                    goodsAdapter.setItems(goodsList);
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
            // Generic reply with a succ flag and datas. On success it shows the server's msg and
            // marks the row at clickedPosition as no longer spreadable; on failure it shows the
            // server's error text.
            if ("" == url) {

                LogUtils.log("" + body);
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(body);
                JsonObject datas = jsonElement.getAsJsonObject();
                boolean isSucc = datas.get("succ").getAsBoolean();
                if (isSucc) {
                    showToast(datas.get("datas").getAsJsonObject().get("msg").getAsString());
                    goodsList.get(clickedPosition).setCanspread(false);
                    goodsAdapter.setItems(goodsList);
                } else {
                    showToast(datas.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            // Category reply. Empty strings are filled in on the entity before use, and on success
            // sortList is replaced and shown in the category menu.
            if (url == "") {
                LogUtils.log("" + body);
                MenuSortEntity entity;
                try {
                    JsonParser jsonParser = new JsonParser();
                    jsonParser.parse(body);
                    entity = JsonUtils.fromJson(body, MenuSortEntity.class);
                    CommonUtils.initEmptyStrings(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (entity.isSucc()) {
                    sortList = entity.getDatas().getClass_list();
                    sortAdapter.setItems(sortList);
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
        }
        // Because loadMode is not reset, this runs after every response handled here, including
        // replies that did not come from a refresh or a load-more.
        if (loadMode == 1) {
            mXrc_getgoods.refreshComplete();// 刷新完成
        } else if (loadMode == 2) {
            mXrc_getgoods.loadMoreComplete();// 加载完成
        }
    }

    @Override
    public void onFailure(String url, String body) {

        if (loadMode == 1) {
            mXrc_getgoods.refreshComplete();// 刷新完成
        } else if (loadMode == 2) {
            // A failed load-more of the goods list undoes the page increment, so the next
            // load-more asks for the same page again. The page > 1 guard keeps page from dropping
            // below 1.
            if ("https://www.shop.example/appv2.2/index.php?act=goods&op=spread_goodslist".equals(url) && page > 1) {
                page--;
            }
            mXrc_getgoods.loadMoreComplete();// 加载完成
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        // The detail screen receives the row's wap URL under the key goods_id_wap.
        bundle.putString("goods_id_wap", goodsList.get(position).getWap_url());
        openActivity(GoosDesActivity.class, false, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This handles the search page opened from the title bar with request code 0; the code
        // checks only that the result is RESULT_OK and carries data. The returned keyword replaces
        // the current one.
        if (resultCode == RESULT_OK && data != null) {
            keyword = data.getStringExtra("search_key");
            mTv_title.setText(keyword);

            // When categories have been loaded, both menus go back to entry 0 with their flags
            // swapped. The order key, category id, direction and page are then reset before
            // reloading.
            if (sortList != null) {
                if (sortList.size() > 0) {
                    orderList.get(orderIndex).setIsSelect(false);
                    sortList.get(sortIndex).setIsSelect(false);
                    orderIndex = 0;
                    sortIndex = 0;
                    orderList.get(orderIndex).setIsSelect(true);
                    sortList.get(sortIndex).setIsSelect(true);
                    orderAdapter.setItems(orderList);
                    sortAdapter.setItems(sortList);
                    mBtn_sort.setText(sortList.get(sortIndex).getGc_name());
                }
                orderKey = "";
                sortId = "";
                order = "desc";
                page = 1;
                mBtn_order.setText(orderList.get(orderIndex).getTitle());
                mBtn_order.setTextColor(Color.parseColor(""));
                mBtn_sort.setTextColor(Color.parseColor(""));
                mBtn_num.setTextColor(Color.parseColor(""));

                loadGoodsList();
            }
        }
    }

    public void confirmUnshelf(final int position) {
        new AlertDialog.Builder(this)
                .setTitle("是否确认下架？")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is sent before the dialog is dismissed; the reply arrives
                        // later through its own callback.
                        unshelfGoods(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void unshelfGoods(int position) {
        // The bounds check skips the request if the list shrank, for example after a reload, since
        // the confirm dialog was opened.
        if (goodsList!=null && goodsList.size()>position){
            // The entity is captured as final, so the callback updates this object even if rows
            // have moved in goodsList by the time the reply arrives.
            final Vk_getGoodsListEntity.DatasEntity.GoodsListEntity entity = goodsList.get(position);
            HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"),entity.getGoods_commonid()), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String url, String body) {
                    LogUtils.log("专题商品下架"+body);
                    JsonElement jsonElement = null;
                    try {
                        JsonParser parser = new JsonParser();
                        jsonElement = parser.parse(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("");
                        return;
                    }
                    JsonObject root = jsonElement.getAsJsonObject();
                    boolean isSucc = root.get("succ").getAsBoolean();
                    if (isSucc){
                        String data = root.get("datas").getAsJsonObject().get("msg").getAsString();
                        showToast(data);
                        // On success the row is marked as spreadable again, and the RecyclerView's
                        // adapter is told to redraw.
                        entity.setCanspread(true);
                        mXrc_getgoods.getAdapter().notifyDataSetChanged();
                    }else {
                        String data = root.get("datas").getAsJsonObject().get("error").getAsString();
                        showToast(data);

                    }
                }

                @Override
                public void onFailure(String url, String body) {

                }
            });
        }
    }

    /*
     * 功能描述：展示分享页面的dialog
     */
    private ShareForWeixinEntity shareInfo;
    private String copyText = null;
    /**
     * Created lazily by showLoadingDialog and reused for every later QR share.
     */
    ProgressDialog loadingDialog2 = null;
    ProgressDialog waitingDialog = null;
    private String cacheDir;// 缓存文件夹

    public void showShareDialog(Context context, final Vk_getGoodsListEntity.DatasEntity.GoodsListEntity entity) {
        // The dialog is shown before its window gets the custom content view. show can throw, for
        // example while the activity is finishing, and in that case nothing else is set up.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();// 创建对话框（dialog）
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window window = dialog.getWindow();// 得到对话框（dialog）的窗体
        window.setBackgroundDrawableResource(android.R.color.transparent);// 设置窗口背景为透明
        window.setContentView(R.layout.dialog_share_store);// 设置窗体要显示的视图

        String share_money = entity.getWk_income();
        SpannableString spannableString = new SpannableString("" + share_money);

        // Three consecutive span ranges follow from the lengths of the two literal segments. The
        // last range covers exactly the income text appended at the end of the string.
        int start = 0;
        int mid = start + "".length();
        int end = mid + "".length();

        TextAppearanceSpan textSpan20pt = new TextAppearanceSpan(this, R.style.text_white_20);
        spannableString.setSpan(textSpan20pt, start, mid, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan textSpan23pt = new TextAppearanceSpan(this, R.style.text_white_big);
        spannableString.setSpan(textSpan23pt, mid, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan textSpan = new TextAppearanceSpan(this, R.style.text_white_20);
        spannableString.setSpan(textSpan, end, end + share_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText(spannableString);

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Opens the material page with flag 1, unlike the list's own material buttons, which pass
        // flag 0.
        window.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", entity.getGoods_id());
                bundle.putInt("flag", 1);// 商品素材页
                openActivity(GoodsMaterialActivity.class, false, bundle);

                TCAgent.onEvent(SearchGoods_ResultActivity.this, "");
            }
        });

        window.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Shares the shareInfo that the last requestShareInfo stored, then reports the
                // share with the goods common id.
                CommonUtils.shareToWechat(SearchGoods_ResultActivity.this, shareInfo);
                CouponHelper.getInstance().uploadShareStats(1, entity.getGoods_commonid(), "0", 0);

                TCAgent.onEvent(SearchGoods_ResultActivity.this, "");
            }
        });
        window.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy runs after a one-second delay and reads copyText only then, so a share
                // info reply that arrives in that second is used. The stats upload below is sent
                // at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.cancel();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        String text = entity.getGoods_name() + "   " + copyText;
                        cmb.setText(text);
                        showToast("已复制到你的粘贴板");
                    }
                }, 1000);

                CouponHelper.getInstance().uploadShareStats(1, entity.getGoods_commonid(), "0", 0);

                TCAgent.onEvent(SearchGoods_ResultActivity.this, "");
            }
        });


        window.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                String[] permissionNames = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                // Storage access is needed because the QR code and images are written to cacheDir.
                // Without it, permission is requested and the share does not start.
                if (PermissionUtils.hasPermissions(SearchGoods_ResultActivity.this, permissionNames)) {
                    showLoadingDialog(true);
                    requestShareQrCode(entity.getGoods_id(), copyText);

                    CouponHelper.getInstance().uploadShareStats(1, entity.getGoods_commonid(), "0", 0);

                    TCAgent.onEvent(SearchGoods_ResultActivity.this, "");
                } else {
                    PermissionUtils.requestPermissions(SearchGoods_ResultActivity.this, permissionNames, 0, "需要读写权限才能使用");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Ends the page tracking that initViews started, before the base class tears down.
        TCAgent.onPageEnd(this, "");
        super.onDestroy();
    }

    /*
     * 功能描述：专题商品获取微信分享的相关信息
     */
    public void requestShareInfo(String key, String url) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyUrl(key, url), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String body) {
                LogUtils.log("" + body);
                try {
                    ShareEntity entity = JsonUtils.fromJson(body, ShareEntity.class);
                    // The share info is built from the server's name, text, image, URL and copy
                    // text. Any exception leaves the previous shareInfo and copyText in place.
                    shareInfo = new ShareForWeixinEntity(
                            entity.getDatas().getShare_name(),
                            entity.getDatas().getShare_text(),
                            entity.getDatas().getShare_img(),
                            entity.getDatas().getShare_url(),
                            entity.getDatas().getCopy_text()
                    );
                    // copyText changes only for non-empty server text; otherwise the item's share
                    // URL set in onShareClick stays.
                    if (entity.getDatas().getCopy_text() != null && !"".equals(entity.getDatas().getCopy_text())) {
                        copyText = entity.getDatas().getCopy_text();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String body) {

            }
        });
    }

    /*
     * 功能描述：请求专题商品分享二维码
     */
    public void requestShareQrCode(String goodsId, final String url) {
        // Unlike the other requests this is a GET, and it uses its own callback, so its reply
        // never passes through the activity's onSuccess.
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=special_topic&op=share_qrcode", QueryBuilder.getInstance().buildKeyGoodsIdB(PrefManager.getInstance().getStringOrNull("key"), goodsId),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String body) {
                        LogUtils.log("" + body);
                        // Two parse checks, first as bare JSON and then into the typed entity.
                        // Each failure shows a toast and closes the loading dialog opened by the
                        // share button.
                        try {
                            JsonParser parser = new JsonParser();
                            parser.parse(body);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("服务器开小差了，请稍后重试");
                            showLoadingDialog(false);
                            return;
                        }

                        final ShareQrCodeEntity entity;
                        try {
                            entity = JsonUtils.fromJson(body, ShareQrCodeEntity.class);
                        } catch (Exception e) {
                            showToast("");
                            showLoadingDialog(false);
                            e.printStackTrace();
                            return;
                        }
                        if (entity.isSucc()) {
                            // 将二维码保存到本地
                            File file = new File(cacheDir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }

                            final String img_url = entity.getDatas().getGoods_image();
                            // The QR image is generated on the current thread at 600 by 600 pixels
                            // before the product image download starts.
                            QrCodeUtil.generateQrCode(entity.getDatas().getQrcode_url(), 600, 600, null, cacheDir + "/share_goods_qrcode.jpg");

                            // The download runs on a new thread. Both outcomes go back through
                            // handler, because generateShareImage and the toasts touch views and
                            // dialogs.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileDownloader.download(img_url, cacheDir, "share_goods_title_img.jpg", new FileDownloader.DownloadCallback() {
                                        @Override
                                        public void onResult(boolean success) {
                                            if (success) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // cacheDir already ends in "/", so the title image
                                                        // path without a separator matches the file name the
                                                        // download used.
                                                        generateShareImage(
                                                                Uri.parse(cacheDir + "/share_goods_qrcode.jpg"),
                                                                Uri.parse(cacheDir + "share_goods_title_img.jpg"),
                                                                entity.getDatas().getGoods_name(),
                                                                entity.getDatas().getGoods_price(),
                                                                entity.getDatas().getTips()
                                                        );
                                                    }
                                                });
                                            } else {
                                                // 缓存文件失败
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showToast("服务器开小差了，请稍后重试");
                                                        showLoadingDialog(false);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            showToast("服务器开小差了，请稍后重试");
                            showLoadingDialog(false);
                        }
                    }

                    @Override
                    public void onFailure(String url, String body) {
                        showLoadingDialog(false);
                        showToast("服务器开小差了，请稍后重试");
                    }
                });
    }

    /*
  * 功能描述：根据图片和二维码生成一张分享图片
  */
    public void generateShareImage(Uri qruri, Uri imguri, String title, String price, String tips) {
        // The share card is inflated off screen with no parent. It must be measured and laid out
        // by hand before it can be drawn.
        View view = LayoutInflater.from(this).inflate(R.layout.screenshots_share_goods, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = 800;
        int height = 1100;

        // The view is measured with EXACTLY specs of 800 by 1100 pixels and then laid out at its
        // measured size, so the drawing cache bitmap has those dimensions.
        view.layout(0, 0, width, height);

        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        ImageView imageView = (ImageView) view.findViewById(R.id.iv_good_image);
        imageView.setImageURI(imguri);
        imageView = (ImageView) view.findViewById(R.id.iv_qr_image);
        imageView.setImageURI(qruri);
        TextView textView = (TextView) view.findViewById(R.id.tv_good_title);
        textView.setText(title);
        textView = (TextView) view.findViewById(R.id.tv_good_price);
        textView.setText("" + price);
        textView = (TextView) view.findViewById(R.id.tv_tips);
        textView.setText(tips);


        // 保存并分享出去
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(cacheDir + "/share_goods_img.jpg");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loading dialog is closed before the platform share menu opens, which then gets the
        // title and the path of the composed image.
        showLoadingDialog(false);

        ShareHelper shareHelper = new ShareHelper(this);

        shareHelper.showPlatformShareMenu(title, cacheDir + "/share_goods_img.jpg");
    }

    public void showLoadingDialog(boolean show) {
        // The dialog is created lazily on first use. Calling this with false before it was ever
        // shown just creates it and cancels it.
        if (loadingDialog2 == null) {
            loadingDialog2 = new ProgressDialog(this);
        }

        if (show) {
            loadingDialog2.setMessage("加载图片需要3-5秒，请耐心等待");
            loadingDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形
            loadingDialog2.setCancelable(false);// 设置是否可以通过点击Back键取消
            loadingDialog2.show();
        } else {
            loadingDialog2.cancel();
        }
    }

    public void showWaitingDialog(boolean show) {
        // Same lazy pattern as showLoadingDialog. This dialog covers the WeChat authorization
        // started from showBindWechatDialog.
        if (waitingDialog == null) {
            waitingDialog = new ProgressDialog(this);
        }

        if (show) {
            waitingDialog.setMessage("");
            waitingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形
            waitingDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            waitingDialog.show();
        } else {
            waitingDialog.cancel();
        }
    }

    private void showBindWechatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("为了您更好的体验示例商城，需要绑定微信账号");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The waiting dialog cannot be cancelled. It stays until the "weixinstate" event
                // arrives in weixinState.
                showWaitingDialog(true);
                CommonUtils.authorizeWechat(SearchGoods_ResultActivity.this, new Wechat(SearchGoods_ResultActivity.this));
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog cannot be dismissed by back or an outside tap; only its two buttons close it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Receives the authorization result from the event bus by its tag and closes the waiting
     * dialog, whatever the state string says.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state) {
        showWaitingDialog(false);

    }
}
