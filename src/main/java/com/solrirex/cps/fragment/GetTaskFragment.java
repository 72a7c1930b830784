/*
 * Shows a paged list of reward tasks that can be filtered, opened in a detail screen or claimed.
 * Three header drop-downs (order, category, tier) each keep a selected index and a request key,
 * and picking a different entry resets to page one and calls requestTaskList. requestTaskList
 * builds the query from the stored login key, the county id, the three filter keys and pageIndex.
 * The list request and the single-task claim request both answer through onSuccess and onFailure,
 * which tell them apart by URL. loadType records whether the XRecyclerView's pull-to-refresh or
 * load-more indicator must be completed when a reply arrives.
 */
package com.solrirex.cps.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.MIneTasksActivity;
import com.solrirex.cps.activity.SearchGetActivity;
import com.solrirex.cps.activity.TaskDetailsActivity;
import com.solrirex.cps.adapter.GetTaskAdapter;
import com.solrirex.cps.adapter.MenuOrderAdapter;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.GetTasksListEntity;
import com.solrirex.cps.bean.MenuOrderEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The fragment is its own click, claim, item-click, HTTP-callback and loading listener, so every
 * one of these callbacks reads and writes the same fields below.
 */
public class GetTaskFragment extends BaseFragment implements View.OnClickListener, GetTaskAdapter.TaskClickListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {
    private GetTaskAdapter taskAdapter;
    private List<GetTasksListEntity.DatasEntity.TasksListEntity> tasks;
    /**
     * Rebuilt on every requestTaskList call from the current filter keys and page.
     */
    private String requestBody;

    /**
     * Button view of the last claim tap, stored in onReceiveClick.
     */
    private Button clickedButton;
    /**
     * Records which header tab has its drop-down open, with R.id.fl_menu meaning none is open; a
     * second tap on the open tab takes the close branch in onClick.
     */
    private int selectedMenuId;
    @BindView(R.id.xrv_getgoods_p)
    public XRecyclerView mXrc_getgoods;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.fl_tip_get)
    public FrameLayout mFl_tip;
    @BindView(R.id.btn_tip_get)
    public Button mBtn_tip;
    @BindView(R.id.fl_menu)
    public FrameLayout mFl_menu;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.Tv_newsMsg)
    public TextView mTv_newsMsg;

    @BindView(R.id.tv_order)
    public TextView mBtn_order;
    @BindView(R.id.tv_sort)
    public TextView mBtn_sort;
    @BindView(R.id.tv_identity)
    public TextView mBtn_Identity;
    @BindView(R.id.iv_arrow1)
    public ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    public ImageView iv_arrow2;
    @BindView(R.id.iv_arrow3)
    public ImageView iv_arrow3;
    @BindView(R.id.lv_order)
    public ListView mLv_order;
    @BindView(R.id.lv_sort)
    public ListView mLv_sort;
    @BindView(R.id.lv_identity)
    public ListView mLv_identity;
    @BindView(R.id.rb_order)
    public RelativeLayout mRb_order;
    @BindView(R.id.rb_sort)
    public RelativeLayout mRb_sort;
    @BindView(R.id.rb_identity)
    public RelativeLayout mRb_identity;
    @BindView(R.id.rl_no_datas)
    public RelativeLayout mRl_noDatas;
    /**
     * Copied from each parsed list reply, before its succ flag is checked; onLoadMore and the
     * footer touch logic decide on it.
     */
    private boolean hasMore;

    //排序相关
    private int clickedPosition;
    /**
     * Id of the task being claimed; the claim reply marks the matching task by this id rather than
     * by position.
     */
    private String clickedTaskId;
    private MenuOrderAdapter orderMenuAdapter;
    private MenuOrderAdapter sortMenuAdapter;
    private MenuOrderAdapter identityMenuAdapter;
    /**
     * Each list's position matches the selected index below, so index 0 is the entry marked
     * selected when the lists are built.
     */
    private List<MenuOrderEntity> orderOptions;
    private List<MenuOrderEntity> sortOptions;
    private List<MenuOrderEntity> identityOptions;
    /**
     * The first onResume does not reload; every later one calls initEvents to fetch page one again
     * with the current filters.
     */
    private boolean firstResume = true;
    /**
     * Set to true after a claim reply reports success.
     */
    private boolean taskAdded = false;

    //pull to refresh parameters: 0 初始, 1 下拉刷新, 2 加载更多
    private int loadType = 0;
    /**
     * pageIndex is 1-based; a reply for page 1 replaces the list, and any later page is appended
     * to it.
     */
    private int pageIndex = 1, pageSize = 10;

    //请求排序参数
    private int selectedOrderIndex = 0;
    private int selectedSortIndex = 0;
    private int selectedIdentityIndex = 0;
    /**
     * orderKey stays 0 until an order entry is picked, even though the preselected entry carries
     * key "4"; the sort and identity keys likewise keep these defaults until a pick.
     */
    private int orderKey = 0;
    private String sortKey = "";
    private String identityKey = "0";
    /**
     * Cleared for the session once the tip button is tapped.
     */
    private boolean showGetTip = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_task;
    }

    /**
     * Creates the task list and the three option menus and wires the menu listeners. The tasks
     * list created here is the list handed to GetTaskAdapter, so later clear and addAll calls on
     * tasks change the adapter's data directly.
     */
    @Override
    protected void bindViews(View view) {
        tasks = new ArrayList<>();
        orderOptions = new ArrayList<>();
        selectedOrderIndex = 0;

        //初始化标题
        mTv_title.setText("有奖任务");
        mTv_newsMsg.setVisibility(View.VISIBLE);
        mTv_newsMsg.setOnClickListener(this);
        mTv_newsMsg.setText("我的任务");

        //排序相关
        orderMenuAdapter = new MenuOrderAdapter(getContext());
        sortMenuAdapter = new MenuOrderAdapter(getContext());
        identityMenuAdapter = new MenuOrderAdapter(getContext());

        mLv_order.setDivider(null);
        mLv_sort.setDivider(null);
        mLv_identity.setDivider(null);
        mLv_order.setAdapter(orderMenuAdapter);
        mLv_sort.setAdapter(sortMenuAdapter);
        mLv_identity.setAdapter(identityMenuAdapter);
        mBtn_order.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
        iv_arrow1.setImageResource(R.drawable.icon_put_down_red);

        // Each pick closes the overlay and every list and shows the chosen title. Only a different
        // position flips the isSelect flags, parses the key, resets to page 1 and reloads.
        // Re-picking the current entry just closes the menu.
        mLv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {//排序下拉listview监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);

                mBtn_order.setText(orderOptions.get(position).getTitle());
                mBtn_order.setTextColor(Color.parseColor("#fa3b25"));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);

                // Marks no menu as open, so the next tab tap opens its list instead of closing it.
                selectedMenuId = R.id.fl_menu;
                if (position != selectedOrderIndex) {
                    orderOptions.get(position).setIsSelect(true);
                    orderOptions.get(selectedOrderIndex).setIsSelect(false);
                    // Order keys are numeric strings: picking position 1 gives key "2", so
                    // orderKey becomes 2 and the next request uses it.
                    orderKey = Integer.valueOf(orderOptions.get(position).getOrderkey());
                    selectedOrderIndex = position;
                    pageIndex = 1;
                    requestTaskList();
                }
                orderMenuAdapter.setItems(orderOptions);
            }
        });

        // Works like the order listener, but the key string is sent as is. For example, position 3
        // sets sortKey to "3".
        mLv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {//分类下拉listview监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);

                mBtn_sort.setText(sortOptions.get(position).getTitle());
                mBtn_sort.setTextColor(Color.parseColor("#323232"));
                iv_arrow2.setImageResource(R.drawable.icon_put_down);

                selectedMenuId = R.id.fl_menu;
                if (position != selectedSortIndex) {
                    sortOptions.get(position).setIsSelect(true);
                    sortOptions.get(selectedSortIndex).setIsSelect(false);
                    selectedSortIndex = position;
                    pageIndex = 1;
                    sortKey = sortOptions.get(position).getOrderkey();
                    requestTaskList();
                }
                sortMenuAdapter.setItems(sortOptions);
            }
        });

        // Works the same way for the tier filter. For example, position 1 sets identityKey to "3".
        mLv_identity.setOnItemClickListener(new AdapterView.OnItemClickListener() {//身份下拉listview监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);

                mBtn_Identity.setText(identityOptions.get(position).getTitle());
                mBtn_Identity.setTextColor(Color.parseColor("#323232"));
                iv_arrow3.setImageResource(R.drawable.icon_put_down);
                selectedMenuId = R.id.fl_menu;
                if (position != selectedIdentityIndex) {
                    identityOptions.get(position).setIsSelect(true);
                    identityOptions.get(selectedIdentityIndex).setIsSelect(false);
                    selectedIdentityIndex = position;
                    pageIndex = 1;
                    identityKey = identityOptions.get(position).getOrderkey();
                    requestTaskList();
                }
                identityMenuAdapter.setItems(identityOptions);
            }
        });


        // The adapter is built over the shared tasks list.
        taskAdapter = new GetTaskAdapter(getContext(), R.layout.item_partner_gettask, tasks);

        //初始化排序
        orderOptions = new ArrayList<>();

        // The first entry is preselected, which matches selectedOrderIndex 0.
        MenuOrderEntity entity = new MenuOrderEntity("默认排序");
        entity.setIsSelect(true);
        entity.setOrderkey("4");
        entity.setOrder("desc");
        orderOptions.add(entity);

        MenuOrderEntity entity1 = new MenuOrderEntity("奖金由高到低");
        entity1.setOrderkey("2");
        entity1.setOrder("desc");
        orderOptions.add(entity1);

        MenuOrderEntity entity2 = new MenuOrderEntity("奖金由低到高");
        entity2.setOrderkey("3");
        entity2.setOrder("desc");
        orderOptions.add(entity2);

        MenuOrderEntity entity3 = new MenuOrderEntity("最新发布");
        entity3.setOrderkey("1");
        entity3.setOrder("asc");
        orderOptions.add(entity3);
        orderMenuAdapter.setItems(orderOptions);


        //初始化分类
        sortOptions = new ArrayList<>();

        MenuOrderEntity entity4 = new MenuOrderEntity("全部分类");
        entity4.setIsSelect(true);
        entity4.setOrderkey("");
        sortOptions.add(entity4);

        MenuOrderEntity entity5 = new MenuOrderEntity("软文转发");
        entity5.setOrderkey("1");
        sortOptions.add(entity5);

        MenuOrderEntity entity6 = new MenuOrderEntity("下载APP");
        entity6.setOrderkey("2");
        sortOptions.add(entity6);

        MenuOrderEntity entity7 = new MenuOrderEntity("问卷调查");
        entity7.setOrderkey("3");
        sortOptions.add(entity7);
        sortMenuAdapter.setItems(sortOptions);


        //初始化身份
        identityOptions = new ArrayList<>();
        MenuOrderEntity entity8 = new MenuOrderEntity("优选任务");
        entity8.setIsSelect(true);
        entity8.setOrderkey("");
        identityOptions.add(entity8);

        MenuOrderEntity entity9 = new MenuOrderEntity("金牌任务");
        entity9.setOrderkey("3");
        identityOptions.add(entity9);

        MenuOrderEntity entity10 = new MenuOrderEntity("银牌任务");
        entity10.setOrderkey("2");
        identityOptions.add(entity10);

        MenuOrderEntity entity11 = new MenuOrderEntity("铜牌任务");
        entity11.setOrderkey("1");
        identityOptions.add(entity11);
        identityMenuAdapter.setItems(identityOptions);

    }

    /**
     * Attaches the adapter and the listeners. bindViews must run first, because the adapter and
     * the menu lists used here are created there.
     */
    @Override
    protected void initViews() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mXrc_getgoods.setLayoutManager(manager);
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        mXrc_getgoods.setRefreshProgressStyle(-1);
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(taskAdapter);
        taskAdapter.setOnAddItemListener(this);
        taskAdapter.setOnItemClickListener(this);
        // On a drag, the "all loaded" footer is hidden when more pages exist, or when the list can
        // still scroll down. The listener returns false, so it never consumes touch events.
        mXrc_getgoods.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        if (!hasMore) {
                            if (ViewCompat.canScrollVertically(mXrc_getgoods, 1)) {
                                mTv_all_load.setVisibility(View.GONE);
                            }
                        } else {
                            mTv_all_load.setVisibility(View.GONE);
                        }
                        break;
                    }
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

        mFl_menu.setOnClickListener(this);
        mRb_order.setOnClickListener(this);
        mRb_sort.setOnClickListener(this);
        mRb_identity.setOnClickListener(this);
    }

    /**
     * Reloads page 1 with the current filters. loadType is left unchanged, so the reply completes
     * whichever indicator the last pull or load-more used.
     */
    @Override
    public void initEvents() {
        pageIndex = 1;
        requestTaskList();
    }

    /**
     * Closes the authorization spinner each time the fragment resumes. Later resumes also reload
     * the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) initEvents();
        firstResume = false;
        showProgress(false);
    }

    /**
     * The stored key and county id come from getStringOrNull and may be null. loadType is not
     * touched here, so callers set it beforehand if an indicator must be completed.
     */
    public void requestTaskList() {
        requestBody = QueryBuilder.getInstance()
                .buildKeyRegionOrder(
                        PrefManager.getInstance().getStringOrNull("key"),
                        PrefManager.getInstance().getStringOrNull("region_county_id"),
                        orderKey, sortKey,
                        identityKey,
                        pageIndex);

        HttpUtil.getRequest("https://api.shop.example/appv2.2/index.php?act=task_list&op=get_task_lists", requestBody, this);
    }

    /**
     * The three header tabs toggle their drop-downs, the overlay closes them, and the title-bar
     * text opens the user's own tasks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_result", false);
                openActivity(SearchGetActivity.class, false, bundle);
                break;
            case R.id.Tv_newsMsg:
                openActivity(MIneTasksActivity.class, false, null);
                break;
            // Opens the order list, highlights its tab and points its arrow up. If the order list
            // was already open, the same tap closes everything and marks no menu open. Tapping
            // order twice opens the list first, then closes it.
            case R.id.rb_order://排序监听
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.VISIBLE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);

                mBtn_order.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
                mBtn_Identity.setTextColor(ContextCompat.getColor(getContext(), R.color.small_text_dark));
                mBtn_sort.setTextColor(ContextCompat.getColor(getContext(), R.color.small_text_dark));
                iv_arrow1.setImageResource(R.drawable.icon_put_up);
                iv_arrow2.setImageResource(R.drawable.icon_put_down);
                iv_arrow3.setImageResource(R.drawable.icon_put_down);
                if (selectedMenuId == R.id.rb_order) {
                    iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                    hideMenus();
                    selectedMenuId = R.id.fl_menu;
                } else {
                    selectedMenuId = v.getId();
                }
                break;
            // A tap on the overlay outside the lists closes it.
            case R.id.fl_menu:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                break;
            // Works like the order tab, for the category list. A second tap while it is open also
            // resets the tab colour and arrow.
            case R.id.rb_sort://分类监听
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.VISIBLE);
                mLv_identity.setVisibility(View.GONE);

                mBtn_Identity.setTextColor(ContextCompat.getColor(getContext(), R.color.small_text_dark));
                mBtn_sort.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                iv_arrow2.setImageResource(R.drawable.icon_put_up);
                iv_arrow3.setImageResource(R.drawable.icon_put_down);
                if (selectedMenuId == R.id.rb_sort) {
                    mBtn_sort.setTextColor(ContextCompat.getColor(getContext(), R.color.small_text_dark));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                    hideMenus();
                    selectedMenuId = R.id.fl_menu;
                } else {
                    selectedMenuId = v.getId();
                }
                break;
            // Works like the category tab, for the tier list.
            case R.id.rb_identity://身份监听
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.VISIBLE);

                mBtn_Identity.setTextColor(ContextCompat.getColor(getContext(), R.color.basecolor));
                mBtn_sort.setTextColor(ContextCompat.getColor(getContext(), R.color.small_text_dark));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                iv_arrow2.setImageResource(R.drawable.icon_put_down);
                iv_arrow3.setImageResource(R.drawable.icon_put_up);
                if (selectedMenuId == R.id.rb_identity) {
                    mBtn_Identity.setTextColor(ContextCompat.getColor(getContext(), R.color.small_text_dark));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down);
                    hideMenus();
                    selectedMenuId = R.id.fl_menu;
                } else {
                    selectedMenuId = v.getId();
                }
                break;
        }
    }

    /**
     * Sets loadType 1 so the reply, or a failure, completes the pull indicator.
     */
    @Override//下拉刷新监听
    public void onRefresh() {
        pageIndex = 1;
        loadType = 1;
        requestTaskList();
    }

    /**
     * Hides the overlay and all three lists without changing selectedMenuId; callers reset that
     * themselves.
     */
    public void hideMenus() {
        mFl_menu.setVisibility(View.GONE);
        mLv_order.setVisibility(View.GONE);
        mLv_sort.setVisibility(View.GONE);
        mLv_identity.setVisibility(View.GONE);
    }

    /**
     * With no more pages, no request is sent: the indicator is completed at once and the footer
     * shown. Otherwise the page advances, and onFailure steps it back if the request fails.
     */
    @Override//加载下一页
    public void onLoadMore() {
        loadType = 2;
        if (hasMore) {
            pageIndex++;
            requestTaskList();
        } else {
            showMessage("没有更多数据了");
            mXrc_getgoods.loadMoreComplete();
            mTv_all_load.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null response skips parsing entirely, but the indicator chosen by loadType is still
     * completed at the end.
     */
    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            // Handles the list reply. It is parsed into GetTasksListEntity, and empty strings are
            // initialised before use.
            if ("https://api.shop.example/appv2.2/index.php?act=task_list&op=get_task_lists" == url) {//领取任务列表
                GetTasksListEntity entity;
                LogUtils.debug("领取任务" + response);
                try {
                    // Parse failures stop here with a message, leaving the current list untouched;
                    // the refresh or load-more indicator is completed before returning.
                    entity = JsonUtils.fromJson(response, GetTasksListEntity.class);
                    CommonUtils.initEmptyStrings(entity);
                } catch (Exception ex) {
                    showMessage("服务器数据异常, 请稍后重试");
                    ex.printStackTrace();
                    if (loadType == 1)
                        mXrc_getgoods.refreshComplete();
                    else if (loadType == 2)
                        mXrc_getgoods.loadMoreComplete();
                    return;
                }
                // hasMore is updated even when succ is false.
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    //判断当前为请求第一页数据, 将list数据先清空
                    if (pageIndex == 1)
                        tasks.clear();
                    // New tasks are appended. Page 1 with 10 tasks leaves 10, and page 2 with 10
                    // more gives 20.
                    tasks.addAll(entity.getDatas().getTasks_list());
                    taskAdapter.notifyDataSetChanged();
                    // The empty view shows only when the merged list is empty, so an empty later
                    // page keeps the rows already loaded.
                    if (tasks.size() == 0) {
                        mRl_noDatas.setVisibility(View.VISIBLE);
                    } else {
                        mRl_noDatas.setVisibility(View.GONE);
                        // 两个分支都隐藏提示层
                        if (PrefManager.getInstance().getBooleanOrFalse("first_tip_get") && showGetTip
                                && !PrefManager.getInstance().getBooleanOrFalse("first_tip_home_add")
                                && PrefManager.getInstance().getIntOrZero("app_tip_step") == 1) {
                            mFl_tip.setVisibility(View.GONE);
                        } else {
                            mFl_tip.setVisibility(View.GONE);
                        }
                        // The tip button clears the stored first-tip flag and the session flag,
                        // and advances the stored tip step to 2.
                        mBtn_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mFl_tip.setVisibility(View.GONE);
                                PrefManager.getInstance().putBoolean("first_tip_get", false);
                                showGetTip = false;
                                PrefManager.getInstance().putInt("app_tip_step", 2);
                            }
                        });
                    }
                    // Passes the same shared list back to the adapter after the change.
                    taskAdapter.setItems(tasks);
                } else {
                    // On a false succ, the server's datas.error text is shown and the list is left
                    // as it was.
                    showMessage(entity.getDatas().getError());
                }
            }
            // Handles the claim reply, which is parsed as a plain JsonObject.
            if ("https://api.shop.example/appv2.2/index.php?act=task_curd&op=addTask" == url) {//单个任务领取
                LogUtils.debug("领取任务" + response);
                // A malformed reply or a missing succ, datas, msg or error field shows a message
                // instead of throwing.
                try {
                    JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
                    if (responseJson.get("succ").getAsBoolean()) {
                        showMessage(responseJson.get("datas").getAsJsonObject().get("msg").getAsString());
                        // The claimed task is looked up by the task id saved when the request was
                        // sent, since the list may have been reloaded before this response arrives.
                        for (GetTasksListEntity.DatasEntity.TasksListEntity task : tasks) {
                            // TextUtils.equals also matches when both ids are null, without
                            // throwing.
                            if (TextUtils.equals(task.getTask_id(), clickedTaskId))
                                task.setIs_get(true);
                        }
                        taskAdapter.setItems(tasks);
                        // Set only after the matching rows have been marked as claimed.
                        taskAdded = true;
                    } else {
                        showMessage(responseJson.get("datas").getAsJsonObject().get("error").getAsString());
                    }
                } catch (Exception ex) {
                    showMessage("服务器数据异常, 请稍后重试");
                    ex.printStackTrace();
                }
            }
        }

        //判断不同的刷新状态操作
        if (loadType == 1)
            mXrc_getgoods.refreshComplete();
        else if (loadType == 2)
            mXrc_getgoods.loadMoreComplete();

    }

    /**
     * Completes the indicator for the current loadType. A failed load-more of the list steps
     * pageIndex back, so the next load-more asks for the same page again. For example, if page 3
     * fails, pageIndex returns to 2 and the next attempt requests 3. The pageIndex > 1 check keeps
     * it at 1 or more.
     */
    @Override
    public void onFailure(String url, String response) {
        //判断不同的刷新状态操作
        if (loadType == 1)
            mXrc_getgoods.refreshComplete();
        else if (loadType == 2) {
            mXrc_getgoods.loadMoreComplete();
            if (pageIndex > 1 && "https://api.shop.example/appv2.2/index.php?act=task_list&op=get_task_lists".equals(url))
                pageIndex--;
        }
    }

    /**
     * Saves the position, task id and button, then either shows the WeChat binding dialog, when
     * the stored Bind_phone_flag equals "mobile", or posts the claim with the login key. The task
     * id is parsed with Integer.valueOf, so a non-numeric id throws NumberFormatException before
     * anything is sent.
     */
    @Override
    public void onReceiveClick(View view, int position) {
        clickedPosition = position;
        clickedTaskId = tasks.get(position).getTask_id();
        clickedButton = (Button) view;
        if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
            showBindPhoneDialog();
        } else {
            HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=task_curd&op=addTask"
                    , QueryBuilder.getInstance().buildKeyTaskId(PrefManager.getInstance().getStringOrNull("key"), Integer.valueOf(tasks.get(position).getTask_id()))
                    , this);
        }

    }

    /**
     * Opens the detail screen with the task id parsed as an int and the task type taken from the
     * row.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", Integer.valueOf(tasks.get(position).getTask_id()));
        bundle.putString("task_type", tasks.get(position).getTask_type());
        openActivity(TaskDetailsActivity.class, false, bundle);
    }

    /**
     * Created on first use in showProgress and reused after that.
     */
    ProgressDialog progressDialog = null;

    /**
     * true sets up and shows a spinner that cannot be cancelled; false cancels it. Because
     * onResume calls this with false, the dialog object is created on the first resume even if it
     * is never shown.
     */
    public void showProgress(boolean status) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (status) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * Confirm shows the spinner and starts WeChat authorization, and cancel does nothing. Since
     * the dialog is not cancelable, only these two buttons close it.
     */
    private void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("为了您更好的体验示例商城，需要绑定微信账号");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress(true);
                CommonUtils.authorizeWeixin(getActivity(), new Wechat(getContext()));
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Receives the event-bus post tagged "weixinerror" and closes the spinner; the value is not
     * used.
     */
    @Subscriber(tag = "weixinerror")
    public void weixinerror(String value) {
        showProgress(false);
    }
}
