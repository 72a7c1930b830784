/*
 * Shows a paged list of tasks the user can claim, with three dropdown filters for ordering,
 * category and tier. Picking a new filter entry stores its key, resets to page 1 and calls
 * loadTasks, which sends the stored account key, region, the three filter keys and the page
 * number. The task-list response and the claim response both arrive in onSuccess and are told
 * apart by URL. loadType records whether a request came from pull-to-refresh or load-more, so the
 * matching XRecyclerView spinner can be stopped. Claiming a task posts its id, or first offers
 * WeChat authorization when the stored bind flag is "mobile".
 */
package com.solrirex.cps.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solrirex.cps.adapter.GetTaskAdapter;
import com.solrirex.cps.adapter.MenuOrderAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.GetTasksListEntity;
import com.solrirex.cps.bean.MenuOrderEntity;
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

import org.simple.eventbus.Subscriber;

public class GetTaskActivity extends BaseActivity implements View.OnClickListener, GetTaskAdapter.TaskClickListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.rb_order)
    public RelativeLayout mRb_order;
    @BindView(R.id.rb_sort)
    public RelativeLayout mRb_sort;
    @BindView(R.id.tv_order)
    public TextView mBtn_order;
    @BindView(R.id.tv_sort)
    public TextView mBtn_sort;
    @BindView(R.id.fl_menu)
    public FrameLayout mFl_menu;
    @BindView(R.id.lv_order)
    public ListView mLv_order;
    @BindView(R.id.lv_sort)
    public ListView mLv_sort;
    @BindView(R.id.xrv_getgoods_p)
    public XRecyclerView mXrc_getgoods;
    @BindView(R.id.iv_arrow1)
    public ImageView iv_arrow1;
    @BindView(R.id.iv_arrow2)
    public ImageView iv_arrow2;
    @BindView(R.id.iv_arrow3)
    public ImageView iv_arrow3;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.rl_no_datas)
    public RelativeLayout mRl_noDatas;
    @BindView(R.id.tv_identity)
    public TextView mBtn_Identity;
    @BindView(R.id.lv_identity)
    public ListView mLv_identity;
    @BindView(R.id.rb_identity)
    public RelativeLayout mRb_identity;
    @BindView(R.id.btn_tip_get)
    public Button mBtn_tip;

    @BindView(R.id.Tv_newsMsg)
    public TextView mTv_newsMsg;
    @BindView(R.id.fl_tip_get)
    public FrameLayout mFl_tip;
    /**
     * Backing list for the task rows; the adapter is built with this same list object, so
     * onSuccess edits it in place and then notifies or re-sets the adapter.
     */
    private List<GetTasksListEntity.DatasEntity.TasksListEntity> tasks;

    private GetTaskAdapter adapter;
    /**
     * Lets onResume skip reloading on its first call and reload page 1 on every later one, such as
     * on return from a details screen.
     */
    private boolean isFirstResume = true;
    /**
     * page is 1-based. loadType is 1 after pull-to-refresh and 2 after load-more, and it is not
     * reset afterwards. The three index fields hold the position of the selected entry in each
     * menu list. orderKey starts at 0, so requests send 0 until the user picks an order entry,
     * even though the entry marked selected carries key "4".
     */
    private int page = 1, pageSize = 10, loadType = 0, orderIndex = 0, sortIndex = 0, identityIndex = 0, orderKey = 0;
    private List<MenuOrderEntity> orderList;
    private List<MenuOrderEntity> sortList, identityList;
    /**
     * Remembers which toolbar tab's menu is open; R.id.fl_menu means none is open, so a second tap
     * on the same tab can close its menu.
     */
    private int lastClickedId;
    private MenuOrderAdapter orderAdapter, sortAdapter, identityAdapter;
    /**
     * Start empty to match the "all" entries of the category and tier lists, whose keys are "".
     */
    private String sortKey = "", identityKey = "";
    private String requestParams;
    /**
     * Copied from every parsed list response; onLoadMore reads it to decide whether to request the
     * next page, and the touch listener reads it to hide the all-loaded footer.
     */
    private boolean hasMore;
    private boolean hasAddedTask = false;
    /**
     * Row position of the last tapped claim button; the claim response uses it to mark that task
     * as taken.
     */
    private int clickedPosition;
    private Button clickedButton;
    private boolean showTip = true;
    /**
     * Created lazily by showProgress and then reused, so showing and cancelling act on one dialog.
     */
    ProgressDialog  progressDialog  = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_task;
    }

    @Override
    protected void initViews() {
        // Must exist before the adapter is built further down, because the adapter receives this
        // list.
        tasks = new ArrayList<GetTasksListEntity.DatasEntity.TasksListEntity>();
        orderList = new ArrayList<MenuOrderEntity>();

        orderIndex = 0;
        mTv_title.setText("领取任务");
        mTv_newsMsg.setVisibility(View.GONE);
        mTv_newsMsg.setOnClickListener(this);
        mTv_newsMsg.setText("我的任务");

        orderAdapter = new MenuOrderAdapter(this);
        sortAdapter = new MenuOrderAdapter(this);
        identityAdapter = new MenuOrderAdapter(this);
        mLv_order.setDivider(null);
        mLv_sort.setDivider(null);
        mLv_identity.setDivider(null);
        mLv_order.setAdapter(orderAdapter);
        mLv_sort.setAdapter(sortAdapter);
        mLv_identity.setAdapter(identityAdapter);
        // The order tab starts highlighted with the red arrow.
        mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
        iv_arrow1.setImageResource(R.drawable.icon_put_down_red);

        //订单排序选项列表
        mLv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting any entry closes every menu, even when the same entry is picked again.
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);
                mBtn_order.setText(orderList.get(position).getTitle());
                mBtn_order.setTextColor(Color.parseColor("#fa3b25"));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                // Marks the menus as closed, so the next tap on a tab opens its menu instead of
                // toggling it shut.
                lastClickedId = R.id.fl_menu;
                // Reloads only when the selection changed; for example, picking "最新发布" at position
                // 3 moves the check mark from orderIndex 0, parses its key "1" into orderKey and
                // fetches page 1.
                if (position != orderIndex) {
                    orderList.get(position).setIsSelect(true);
                    orderList.get(orderIndex).setIsSelect(false);
                    // Integer.valueOf throws on a non-numeric key; every order entry built below
                    // has a numeric key.
                    orderKey = Integer.valueOf(orderList.get(position).getOrderkey());
                    orderIndex = position;
                    page = 1;
                    loadTasks();
                }
                // Re-sets the same list so the adapter redraws the moved check mark.
                orderAdapter.setItems(orderList);
                TCAgent.onEvent(GetTaskActivity.this, "排序筛选丨按钮-" + orderList.get(position).getTitle());
            }
        });
        //分类选项列表
        mLv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);
                mBtn_sort.setText(sortList.get(position).getTitle());
                mBtn_sort.setTextColor(Color.parseColor("#323232"));
                iv_arrow2.setImageResource(R.drawable.icon_put_down);
                lastClickedId = R.id.fl_menu;
                // Same flow as the order list, but the key stays a string and is passed through
                // unchanged; "" is the all-categories entry.
                if (position != sortIndex) {
                    sortList.get(position).setIsSelect(true);
                    sortList.get(sortIndex).setIsSelect(false);
                    sortIndex = position;
                    page = 1;
                    sortKey = sortList.get(position).getOrderkey();
                    loadTasks();
                }
                sortAdapter.setItems(sortList);
                TCAgent.onEvent(GetTaskActivity.this, "分类筛选丨按钮-" + sortList.get(position).getTitle());
            }
        });
        //身份选项列表
        mLv_identity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);
                mBtn_Identity.setText(identityList.get(position).getTitle());
                mBtn_Identity.setTextColor(Color.parseColor("#323232"));
                iv_arrow3.setImageResource(R.drawable.icon_put_down);
                lastClickedId = R.id.fl_menu;
                // Same flow for the tier list; unlike the other two menus it logs no TCAgent
                // event.
                if (position != identityIndex) {
                    identityList.get(position).setIsSelect(true);
                    identityList.get(identityIndex).setIsSelect(false);
                    identityIndex = position;
                    page = 1;
                    identityKey = identityList.get(position).getOrderkey();
                    loadTasks();
                }
                identityAdapter.setItems(identityList);
            }
        });
        //领取列表
        adapter = new GetTaskAdapter(this, R.layout.item_partner_gettask, tasks);

        //默认订单
        orderList = new ArrayList<MenuOrderEntity>();
        // The entry at index 0 of each menu is marked selected, matching the indices that start at
        // 0.
        MenuOrderEntity defaultOrder = new MenuOrderEntity("默认排序");
        defaultOrder.setIsSelect(true);
        defaultOrder.setOrderkey("4");
        defaultOrder.setOrder("desc");
        orderList.add(defaultOrder);
        MenuOrderEntity priceBackOrder = new MenuOrderEntity("奖金由高到低");
        priceBackOrder.setOrderkey("2");
        priceBackOrder.setOrder("desc");
        orderList.add(priceBackOrder);
        MenuOrderEntity discountOrder = new MenuOrderEntity("奖金由低到高");
        discountOrder.setOrderkey("3");
        discountOrder.setOrder("desc");
        orderList.add(discountOrder);
        MenuOrderEntity newestOrder = new MenuOrderEntity("最新发布");
        newestOrder.setOrderkey("1");
        newestOrder.setOrder("asc");
        orderList.add(newestOrder);
        orderAdapter.setItems(orderList);

        //默认分类
        sortList = new ArrayList<MenuOrderEntity>();
        MenuOrderEntity defaultSort = new MenuOrderEntity("全部分类");
        defaultSort.setIsSelect(true);
        defaultSort.setOrderkey("");
        sortList.add(defaultSort);
        MenuOrderEntity sort1 = new MenuOrderEntity("软文转发");
        sort1.setOrderkey("1");
        sortList.add(sort1);
        MenuOrderEntity sort2 = new MenuOrderEntity("下载APP");
        sort2.setOrderkey("2");
        sortList.add(sort2);
        MenuOrderEntity sort3 = new MenuOrderEntity("问卷调查");
        sort3.setOrderkey("3");
        sortList.add(sort3);
        sortAdapter.setItems(sortList);

        //默认身份
        identityList = new ArrayList<MenuOrderEntity>();
        MenuOrderEntity defaultIdentity = new MenuOrderEntity("优选任务");
        defaultIdentity.setIsSelect(true);
        defaultIdentity.setOrderkey("");
        identityList.add(defaultIdentity);
        MenuOrderEntity identity3 = new MenuOrderEntity("金牌任务");
        identity3.setOrderkey("3");
        identityList.add(identity3);
        MenuOrderEntity identity2 = new MenuOrderEntity("银牌任务");
        identity2.setOrderkey("2");
        identityList.add(identity2);
        MenuOrderEntity identity1 = new MenuOrderEntity("铜牌任务");
        identity1.setOrderkey("1");
        identityList.add(identity1);
        identityAdapter.setItems(identityList);
    }

    @Override
    protected void initEvents() {
        //返回
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter built in initViews is attached here, so initViews has to run before this
        // method.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mXrc_getgoods.setLayoutManager(linearLayoutManager);
        //设置加载和刷新进度条样式
        mXrc_getgoods.setLoadingMoreProgressStyle(2);
        mXrc_getgoods.setRefreshProgressStyle(-1);
        mXrc_getgoods.setLoadingListener(this);
        mXrc_getgoods.setAdapter(adapter);
        adapter.setOnAddItemListener(this);
        adapter.setOnItemClickListener(this);
        // Watches finger moves only to hide the all-loaded footer. It hides the footer when more
        // pages exist, or when no pages are left but the list can still scroll down. It returns
        // false, so touches still reach the list.
        mXrc_getgoods.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!hasMore) {
                            if (ViewCompat.canScrollVertically(mXrc_getgoods, 1)) {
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

        //工具按钮点击事件
        mFl_menu.setOnClickListener(this);
        mRb_order.setOnClickListener(this);
        mRb_sort.setOnClickListener(this);
        mRb_identity.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The intent is ignored; this restarts at page 1 with the current filters, and onResume
        // calls it with null.
        page = 1;
        loadTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No reload on the first resume, since the flag is still true; every later resume reloads
        // the first page.
        if (!isFirstResume) {
            handleIntent(null);
        }
        isFirstResume = false;
        // Dismisses the authorization spinner whenever the screen returns to the front; on the
        // first call this also creates the dialog just to cancel it.
        showProgress(false);
    }

    public void loadTasks() {
        // The preference values may be null. The request is asynchronous, and its result comes
        // back to this activity's onSuccess or onFailure.
        requestParams = QueryBuilder.getInstance().buildKeyRegionOrder(PrefManager.getInstance().getStringOrNull("key"), PrefManager.getInstance().getStringOrNull("region_county_id"), orderKey, sortKey, identityKey, page);
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=task_list&op=get_task_lists", requestParams, this);
    }

    @Override
    public void onClick(View v) {
        // Each toolbar tab shows its own list over the overlay, hides the other two, and flips its
        // arrow upward.
        switch (v.getId()) {
            case R.id.Tv_newsMsg:
                openActivity(MIneTasksActivity.class, false, null);
                break;
            case R.id.iv_search:
                Bundle bundleSearch = new Bundle();
                bundleSearch.putBoolean("is_result", false);
                openActivity(SearchGetActivity.class, false, bundleSearch);
                break;
            case R.id.fl_menu:
                mFl_menu.setVisibility(View.GONE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                break;
            case R.id.rb_order:
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.VISIBLE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.GONE);
                mBtn_order.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                mBtn_Identity.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                mBtn_sort.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                iv_arrow1.setImageResource(R.drawable.icon_put_up);
                iv_arrow2.setImageResource(R.drawable.icon_put_down);
                iv_arrow3.setImageResource(R.drawable.icon_put_down);
                // Toggle: a first tap stores rb_order; a second tap while it is stored hides the
                // menus and resets to fl_menu.
                if (lastClickedId == R.id.rb_order) {//点击了排序，并且排序列表已经打开，此时应该隐藏列表
                    hideMenus();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = v.getId();
                }
                break;
            case R.id.rb_sort://点击了分类
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.VISIBLE);
                mLv_identity.setVisibility(View.GONE);
                mBtn_Identity.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                mBtn_sort.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                iv_arrow2.setImageResource(R.drawable.icon_put_up);
                iv_arrow3.setImageResource(R.drawable.icon_put_down);
                // Closing the category menu by a second tap also puts its text color and arrow
                // back to the closed look.
                if (lastClickedId == R.id.rb_sort) {
                    mBtn_sort.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                    iv_arrow2.setImageResource(R.drawable.icon_put_down);
                    hideMenus();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = v.getId();
                }
                TCAgent.onEvent(GetTaskActivity.this,"认领任务丨筛选-展开筛选");
                break;
            case R.id.rb_identity://点击了身份
                mFl_menu.setVisibility(View.VISIBLE);
                mLv_order.setVisibility(View.GONE);
                mLv_sort.setVisibility(View.GONE);
                mLv_identity.setVisibility(View.VISIBLE);
                mBtn_Identity.setTextColor(ContextCompat.getColor(this, R.color.basecolor));
                mBtn_sort.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                iv_arrow1.setImageResource(R.drawable.icon_put_down_red);
                iv_arrow2.setImageResource(R.drawable.icon_put_down);
                iv_arrow3.setImageResource(R.drawable.icon_put_up);
                // Same toggle for the tier tab, restoring its color and arrow when it closes.
                if (lastClickedId == R.id.rb_identity) {
                    mBtn_Identity.setTextColor(ContextCompat.getColor(this, R.color.small_text_dark));
                    iv_arrow3.setImageResource(R.drawable.icon_put_down);
                    hideMenus();
                    lastClickedId = R.id.fl_menu;
                } else {
                    lastClickedId = v.getId();
                }
                TCAgent.onEvent(GetTaskActivity.this,"认领任务丨筛选-展开分类");
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 replaces the current rows in onSuccess, and loadType 1 makes the response stop
        // the refresh spinner.
        page = 1;
        loadType = 1;
        loadTasks();
    }

    public void hideMenus() {
        mFl_menu.setVisibility(View.GONE);
        mLv_order.setVisibility(View.GONE);
        mLv_sort.setVisibility(View.GONE);
        mLv_identity.setVisibility(View.GONE);
    }

    /**
     * 底部进度条
     */
    @Override
    public void onLoadMore() {
        // Example: with hasMore true and page 2, page becomes 3 and is requested; if that request
        // fails, onFailure steps page back to 2. With hasMore false, no request is sent; the
        // spinner stops and the footer is shown.
        loadType = 2;
        if (hasMore) {
            page++;
            loadTasks();
        } else {
            showToast("没有更多数据了");
            mXrc_getgoods.loadMoreComplete();
            mTv_all_load.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(final String url, String response) {
        // A null response skips all parsing, but the code after this block still stops the spinner
        // named by loadType.
        if (response != null) {
            if ("https://www.shop.example/appv2.2/index.php?act=task_list&op=get_task_lists" == url) {
                LogUtils.log("领取任务" + response);
                // This first parse only checks that the text is JSON; on a syntax error it shows a
                // toast and returns before the spinners are stopped.
                try {
                    JsonParser parser = new JsonParser();
                    parser.parse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器数据格式化异常");
                    return;
                }

                GetTasksListEntity taskListEntitys;
                // 处理json数据对象
                try {
                    // Maps the response onto the entity; any exception here shows a toast and
                    // returns without touching the list.
                    taskListEntitys = JsonUtils.fromJson(response, GetTasksListEntity.class);
                    CommonUtils.initEmptyStrings(taskListEntitys);
                } catch (Exception e) {
                    showToast("服务器数据异常, 请稍后重试");
                    e.printStackTrace();
                    return;
                }
                // hasMore is updated even when succ is false.
                hasMore = taskListEntitys.isHasmore();
                if (taskListEntitys.isSucc()) {
                    // Page 1 replaces the rows, and later pages append; for example, two pages of
                    // 10 give 20 rows.
                    if (page == 1) {
                        tasks.clear();
                    }
                    tasks.addAll(taskListEntitys.getDatas().getTasks_list());
                    adapter.notifyDataSetChanged();
                    // The empty view shows only when the whole list is empty, not just the newest
                    // page.
                    if (tasks.size() == 0) {
                        mRl_noDatas.setVisibility(View.VISIBLE);
                    } else {
                        mRl_noDatas.setVisibility(View.GONE);
                        //领取任务提示
                        if (PrefManager.getInstance().getBooleanOrFalse("first_tip_get") && showTip && !PrefManager.getInstance().getBooleanOrFalse("first_tip_home_add")
                                && PrefManager.getInstance().getIntOrZero("app_tip_step") == 1) {
                            mFl_tip.setVisibility(View.GONE);
                        } else {
                            mFl_tip.setVisibility(View.GONE);
                        }
                        // The tip button hides the tip and records in preferences that it was
                        // dismissed, moving the tip step to 2.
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
                    adapter.setItems(tasks);
                } else {
                    // On failure the server's error text from datas is shown and the current rows
                    // stay as they are.
                    showToast(taskListEntitys.getDatas().getError());
                }
            }
            // Response to a claim request: on success it shows the server message and marks the
            // task at clickedPosition as taken so its row redraws.
            if ("https://www.shop.example/appv2.2/index.php?act=task_curd&op=addTask" == url) {
                LogUtils.log("领取任务" + response);
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(response).getAsJsonObject();
                if (obj.get("succ").getAsBoolean()) {
                    showToast(obj.get("datas").getAsJsonObject().get("msg").getAsString());
                    tasks.get(clickedPosition).setIs_get(true);
                    adapter.setItems(tasks);
                    hasAddedTask = true;
                } else {
                    showToast(obj.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

        }
        // Stops whichever spinner the last refresh or load-more started; with loadType 0 neither
        // is stopped.
        if (loadType == 1) {
            mXrc_getgoods.refreshComplete();
        } else if (loadType == 2) {
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        // After a failed load-more of the list, page steps back, so the next load-more asks for
        // the same page again; page 1 is never lowered.
        if (loadType == 1) {
            mXrc_getgoods.refreshComplete();
        } else if (loadType == 2) {
            if ("https://www.shop.example/appv2.2/index.php?act=task_list&op=get_task_lists".equals(url) && page > 1) {
                page--;
            }
            mXrc_getgoods.loadMoreComplete();
        }
    }

    @Override
    public void onReceiveClick(View v, int position) {
        // Position and button are kept for the claim response. With the "mobile" bind flag, no
        // claim is sent and the authorization dialog opens instead.
        clickedPosition = position;
        clickedButton = (Button) v;
        //绑定微信
        if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
            showBindPhoneDialog();
        } else {
            // The task id string is parsed to int for the form; a non-numeric id would throw here.
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=task_curd&op=addTask", QueryBuilder.getInstance().buildKeyTaskId(PrefManager.getInstance().getStringOrNull("key"), Integer.valueOf(tasks.get(position).getTask_id())), this);
            TCAgent.onEvent(GetTaskActivity.this,"任务列表丨按钮-立即领取");
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Opens the details screen with the tapped task's id as an int and its type string.
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", Integer.valueOf(tasks.get(position).getTask_id()));
        bundle.putString("task_type",tasks.get(position).getTask_type());
        openActivity(TaskDetailsActivity.class, false, bundle);//传task_id过去
        TCAgent.onEvent(GetTaskActivity.this,"任务列表丨查看任务详情");
    }
    /**
     * true shows a spinner that cannot be cancelled; false cancels it, even if it is not showing.
     */
    public void showProgress(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (isShow) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }
    /**
     * The dialog cannot be dismissed by back or outside taps, so the user has to choose.
     * Confirming shows the spinner and starts authorization with a Wechat platform object, and
     * cancelling does nothing.
     */
    private void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("为了您更好的体验示例商城，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showProgress(true);
                CommonUtils.authorizeWeixin(GetTaskActivity.this, new Wechat(GetTaskActivity.this));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Event-bus handler for the "weixinerror" tag; it ignores its argument and only closes the
     * authorization spinner.
     */
    @Subscriber(tag = "weixinerror")
    public void weixinerror(String refreshType) {
        showProgress(false);
    }
}
