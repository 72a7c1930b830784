/*
 * Shows a promoter's store as one list with three tabs: on-sale goods, offline goods and current
 * tasks, each loaded page by page. Requests go through HttpUtil with this fragment as the
 * callback. onSuccess picks a branch by endpoint, rewrites the shared items list and passes it to
 * storeAdapter, while page, loadMode and hasMore carry paging state between the pull handlers and
 * the responses. Adapter callbacks open and close goods rows through per-item flags and
 * selectedPosition, and send edit requests whose success reloads a list. Other paths bind a WeChat
 * account through ShareSDK callbacks and publish location fixes over EventBus.
 */
package com.solrirex.cps.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GetGoods_P_Activity_vk;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.activity.LoginActivity;
import com.solrirex.cps.activity.MainActivity_test;
import com.solrirex.cps.activity.TaskDetailsActivity;
import com.solrirex.cps.adapter.ExpandStoreAdapter;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnAddGoodsListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnCheckDListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnCheckListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnDeleteListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnDownListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnExpandListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnGetMoreListener;
import com.solrirex.cps.adapter.MyTaskAdapter.TaskActionListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnTopListener;
import com.solrirex.cps.adapter.ExpandStoreAdapter.OnUpListener;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.BaseJsonEntity;
import com.solrirex.cps.bean.EventLocationBean;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.PartnerStoreInfoEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.SharePicsEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.DownloadManager2.DownloadListener;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.LocationHelper;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.QrCodeUtil;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.HeaderNav;
import com.solrirex.cps.widget.HeaderStore;
import com.solrirex.cps.widget.OnButtonListener;
import com.solrirex.cps.widget.OnNavTabSelectedListener;
import com.solrirex.cps.widget.SelectPopup;
import com.solrirex.cps.widget.SharePopup;
import com.solrirex.cps.widget.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import pub.devrel.easypermissions.EasyPermissions;

import com.mob.tools.utils.UIHandler;

public class ExpandFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, PlatformActionListener,
        OnGetMoreListener, OnAddGoodsListener, OnExpandListener, OnCheckListener, OnTopListener,
        OnDownListener, OnCheckDListener, OnUpListener, OnDeleteListener, ExpandStoreAdapter.OnAnimationFinishedListener, HttpUtil.ResponseCallback, com.solrirex.cps.base.rcvadapter.OnItemClickListener,
        OnNavTabSelectedListener, XRecyclerView.LoadingListener
        , EasyPermissions.PermissionCallbacks {
    /**
     * Message codes sent through UIHandler back to handleMessage on this fragment. MSG_LOGIN
     * carries the profile map in obj; the others only select which toast to show.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    @BindView(R.id.mTv_left)
    public TextView mTv_left;
    @BindView(R.id.mTv_title)
    public TextView mTv_title;
    @BindView(R.id.mIv_sort)
    public ImageView mIv_sort;
    @BindView(R.id.mIv_search)
    public ImageView mIv_search;
    @BindView(R.id.mTab_store_top)
    public TabLayout mTab_store_top;
    @BindView(R.id.mTv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.mTv_share_store)
    public TextView mTv_share_store;
    @BindView(R.id.mXrc_partner)
    public XRecyclerView mXrc_partner;

    /**
     * Views inside headerStore, looked up in initViews. headerApplyText opens the partner
     * application dialog, whose message begins with the current headerStatusText.
     */
    private LinearLayout headerStatusLayout;
    private TextView headerStatusText;
    private TextView headerApplyText;
    /**
     * headerNav is a second tab strip added as a list header, and its selections are mirrored onto
     * mTab_store_top. headerStore holds the store summary and is hidden while the tasks tab is
     * selected.
     */
    private HeaderNav headerNav;
    private HeaderStore headerStore;
    /**
     * Shared with storeAdapter through setItems after every change. Depending on the tab it holds
     * goods entities or task entities, so most handlers test the type of items.get(0) before
     * casting. An empty result is shown as a single placeholder entity with isNoDatas set.
     */
    ExpandStoreAdapter storeAdapter;
    PartnerStoreInfoEntity storeInfo;
    private String requestParams;
    private String requestSign;
    /**
     * Set true by onRefresh, onLoadMore and onResume, and cleared at the end of onItemClick. While
     * it is true, tapping a different row on the on-sale tab closes the previously selected row
     * without marking it pressed.
     */
    boolean refreshing = false;
    List<BaseJsonEntity> items;
    private Window window;
    private SelectPopup locationPopup; // 选择位置
    private SelectPopup sortPopup; // 选择分类
    /**
     * Sent with each list request. It is reset to 1 on a tab switch, refresh, resume and
     * successful edit. Only onLoadMore raises it, and only when hasMore is true; onFailure lowers
     * it again when that load-more fails.
     */
    private int page = 1;//初始化加载页
    /**
     * Copied from the hasmore field of the last goods or task response, even when that response
     * reports failure; onLoadMore reads it to decide whether another page is requested.
     */
    boolean hasMore;
    /**
     * Keeps its last value after a load finishes. Every later goods or task response, including
     * one caused by a tab switch or an edit, therefore ends whichever refresh or load-more state
     * was started last.
     */
    int loadMode = 0;//初始化加载模式 0:默认不操作 1:下拉刷新 2:上拉加载
    /**
     * One-based: the tab listener stores the tab index plus one, giving 1 for on-sale goods, 2 for
     * offline goods and 3 for tasks.
     */
    int currentTab = 1;//tab位置
    TabLayout tabLayout;
    /**
     * Read once when the fragment is created; click handlers read the flag fresh from PrefManager
     * instead, so this copy can be stale.
     */
    private String bindPhoneFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");

    /**
     * Index into items, not into the adapter: onItemClick subtracts 2 from the adapter position
     * before storing it. Guards compare it with items.size() before use, because a reload can
     * shrink the list below it.
     */
    int selectedPosition;//item选中位置
    /**
     * onDown sets 0 so that the on-sale list the item left is reloaded; onUp and onCheck set 1.
     * Only the editgoods branch of onSuccess reads it.
     */
    private int pendingOperation = -1; // 操作成功后刷新的列表：-1 无，0 出售中，1 已下架
    /**
     * Sent by loadTasks together with taskKeyword. Nothing in this class changes either value, and
     * deleteTask reloads the list only while taskType is 0.
     */
    private int taskType = 0;
    private String taskKeyword = "";
    /**
     * Read by onResume, which starts location only when this is true and no tip is pending. The
     * autoLocation event sets it, and showLocationSwitchDialog posts false on that event.
     */
    boolean autoLocation = true; // 是否自动切换定位
    AlertDialog currentDialog;
    double ratio;
    LocationHelper locationHelper;
    private boolean pendingLocation = true;
    private LinearLayout bannerLayout;
    private SimpleDraweeView bannerImage;
    int pageSize = 10;// 默认为10
    int offset = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner_store;
    }

    public static ExpandFragment newInstance() {
        return new ExpandFragment();
    }


    /**
     * initViews uses storeAdapter and both popups, so this must have run before it. The three top
     * tabs are added in the order that currentTab values 1, 2 and 3 refer to. Both popups span the
     * screen width, and -2 is the wrap-content value of ViewGroup.LayoutParams, used for their
     * height.
     */
    @Override
    protected void bindViews(View view) {
        items = new ArrayList<>();
        window = activity.getWindow();
        mTab_store_top.addTab(mTab_store_top.newTab().setText("出售中"));
        mTab_store_top.addTab(mTab_store_top.newTab().setText("已下架"));
        mTab_store_top.addTab(mTab_store_top.newTab().setText("当前任务"));
        storeAdapter = new ExpandStoreAdapter(activity, R.layout.item_partner_store, items);
        requestSign = QueryBuilder.getInstance().buildKeyOnlyE(PrefManager.getInstance().getStringOrNull("key"));
        locationPopup = new com.solrirex.cps.widget.SelectPopup(activity, window, R.layout.popup_location,
                CommonUtils.getScreenWidth(activity), -2);
        setupLocationPopup(locationPopup.getContentView());
        sortPopup = new com.solrirex.cps.widget.SelectPopup(activity, window, R.layout.popup_sort,
                CommonUtils.getScreenWidth(activity), -2);
        setupSortPopup(sortPopup.getContentView());
        // bannerLayout is inflated without a parent here. showBanner inserts it into headerStore
        // and hideBanner removes it.
        bannerLayout = (LinearLayout) LinearLayout.inflate(getContext(), R.layout.item_banner, null);
    }

    /**
     * onResume calls this on every resume after the first, so each return to the fragment reloads
     * the current tab from page 1 and also refreshes the store header and title.
     */
    @Override
    public void initEvents() {
        if (currentTab == 1) { //出售中
            page = 1;
            loadOnSaleGoods();
        } else if (currentTab == 2) {//已下架
            page = 1;
            loadOfflineGoods();
        } else if (currentTab == 3) { //当前任务
            page = 1;
            loadTasks();
        }
        loadStoreInfo();
    }

    // 获取商店信息
    public void loadStoreInfo() {
        // The response is handled by the store_infos branch of onSuccess, which fills headerStore,
        // saves the store name in PrefManager and shows it as the title.
        requestParams = QueryBuilder.getInstance().buildKeyClientType(PrefManager.getInstance().getStringOrNull("key"), "android");
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=store_infos", requestParams, this);
    }

    // 获取商品信息
    private void loadOnSaleGoods() {
        // The response replaces items when page is 1 and is appended otherwise. loadOfflineGoods
        // sends the same parameters to the offline endpoint.
        requestParams = QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), page);
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=getgoodslist", requestParams, this);
    }

    private void loadOfflineGoods() {
        requestParams = QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), page);
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=getofflinegoodslist", requestParams, this);
    }

    /**
     * Unlike the goods loads this is a GET request. Its parameters add taskType and taskKeyword to
     * the key and page, and the task branch of onSuccess handles the reply.
     */
    private void loadTasks() {
        requestParams = QueryBuilder.getInstance().buildKeyOrderCategory(PrefManager.getInstance().getStringOrNull("key"), taskType, taskKeyword, page);
        HttpUtil.getRequest("https://api.shop.example/appv1.3/index.php?act=task_list&op=get_my_running_task", requestParams, this);
    }

    /**
     * Wires every ExpandStoreAdapter callback to this fragment, installs the two list headers and
     * the tab listener, and ends by checking the location permission. storeAdapter must already
     * exist from bindViews.
     */
    @Override
    protected void initViews() {
        mTv_left.setVisibility(View.VISIBLE);
        mTv_left.setText("编辑店铺");
        mTv_title.setText("推广人-店铺");
        mIv_sort.setOnClickListener(this);
        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                    intent.putExtra("to_edit_store", true);
                    startActivity(intent);
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                    intent.putExtra("to_edit_store", true);
                    startActivity(intent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showBindWechatDialog();
                }
            }
        });
        // setLeftButtonText gives mTv_left both the location label and a click listener that shows
        // or dismisses locationPopup under it.
        setLeftButtonText("选择位置");
        mIv_search.setOnClickListener(this);
        mTv_share_store.setOnClickListener(this);
        storeAdapter.setOnGetMoreListener(this);
        storeAdapter.setOnAddGoodsListener(this);
        storeAdapter.setOnItemClickListener(this);
        storeAdapter.setOnExpandListener(this);
        storeAdapter.setOnCheckListener(this);
        storeAdapter.setOnTopListener(this);
        storeAdapter.setOnDownListener(this);
        storeAdapter.setOnCheckDListener(this);
        storeAdapter.setOnUpListener(this);
        storeAdapter.setOnDeleteListener(this);
        storeAdapter.setOnAnmationFinishedListener(this);
        storeAdapter.setOnTaskItemListener(new TaskActionListener() {
            @Override
            public void onSubmitCheck(View view, int position) {
            }

            @Override
            public void onShare(View view, int position) {
            }

            @Override
            public void onDelete(final View view, final int position) {
                // The dialog can't be closed by back or an outside touch, only by its buttons. The
                // adapter position is used directly as an index into items, and Integer.valueOf
                // throws NumberFormatException if task_id is not a decimal integer.
                android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
                b.setMessage("是否删除任务?");
                b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                b.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteTask(Integer.valueOf(((MyTasksListEntity.DatasEntity.TasksListEntity) items.get(position)).getTask_id()));
                    }
                });
                b.setCancelable(false);
                b.show();
            }
        });
        mTab_store_top.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Share, sort and search are disabled on the tasks tab. Switching tabs starts the
                // new list again from page 1.
                currentTab = tab.getPosition() + 1;//tab 0 是出售中, 1 已下架, 2 是当前任务
                // items is not cleared on a switch. The old rows stay on screen until the new
                // page-1 response clears and refills the list.
                page = 1;
                mTv_share_store.setEnabled(currentTab != 3);
                mIv_sort.setEnabled(currentTab != 3);
                mIv_search.setEnabled(currentTab != 3);
                if (currentTab == 1) {
                    headerStore.setVisibility(View.VISIBLE);
                    loadOnSaleGoods();
                } else if (currentTab == 2) {
                    headerStore.setVisibility(View.VISIBLE);
                    loadOfflineGoods();
                } else if (currentTab == 3) {
                    headerStore.setVisibility(View.GONE);
                    loadTasks();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(manager);
        mXrc_partner.setLoadingMoreProgressStyle(2);
        mXrc_partner.setRefreshProgressStyle(-1);
        //------------------------添加头布局---------------------------------
        headerStore = new HeaderStore(getContext());
        headerStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // These header views must be looked up after headerStore is built and before it is added
        // to the list. Their clicks go to onClick on this fragment.
        headerStatusLayout = (LinearLayout) headerStore.findViewById(R.id.match_header_status);
        headerStatusText = (TextView) headerStore.findViewById(R.id.match_header_status_text);
        headerApplyText = (TextView) headerStore.findViewById(R.id.match_header_apply);
        headerApplyText.setOnClickListener(this);
        headerStatusLayout.setOnClickListener(this);
        ((RelativeLayout) headerStore.findViewById(R.id.wonderful_activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("精彩活动");
            }
        });
        ((RelativeLayout) headerStore.findViewById(R.id.select_commodity)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.show("精选主题");
            }
        });
        ((ImageView) headerStore.findViewById(R.id.store_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ((ImageView) headerStore.findViewById(R.id.store_msg)).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                ToastUtil.show("消息");
            }
        });
        ((ImageView) headerStore.findViewById(R.id.store_task)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("任务");
            }
        });
        // headerNav is built with the screen width. Its tab selections come back through
        // onTabSelected, which selects the matching top tab.
        headerNav = new HeaderNav(getContext(), CommonUtils.getScreenWidth(activity));
        headerNav.setOnTabSelectedListener(this);
        tabLayout = headerNav.getTabLayout();
        // headerStore and headerNav become the first two rows of the list. This is why onItemClick
        // subtracts 2 from the adapter position to reach an index in items.
        mXrc_partner.addHeaderView(headerStore);
        mXrc_partner.addHeaderView(headerNav);

        // The list's pull-down and pull-up gestures reach onRefresh and onLoadMore through this
        // listener.
        mXrc_partner.setLoadingListener(this);
        mXrc_partner.setAdapter(storeAdapter);
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mXrc_partner.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // Runs once view setup is done. With permission already granted, location starts after a
        // one-second delay; otherwise the permission request goes out with request code 0.
        checkLocationPermission();

    }

    // 设置弹出的选择位置
    private void setupLocationPopup(View view) {
        TextView tv_manual = (TextView) view.findViewById(R.id.tv_manual);
        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_manual.setOnClickListener(this);
        tv_location.setOnClickListener(this);
    }

    // 设置弹出的分类的popup
    private void setupSortPopup(View view) {
        TextView tv_goods = (TextView) view.findViewById(R.id.tv_goods);
        tv_goods.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.match_header_apply:
                // The dialog text is the current status text followed by the request to apply.
                // Confirming opens MainActivity_test and posts 1 on EventBus with the tag
                // applyuserpositioner for whichever subscriber handles the application.
                android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(activity);
                b.setMessage(headerStatusText.getText().toString() + "如需恢复正常运营，请申请为合伙人");
                b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                b.setPositiveButton("立即申请成为合伙人", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openActivity(MainActivity_test.class, false);
                        EventBus.getDefault().post(1, "applyuserpositioner");
                    }
                });
                b.setCancelable(false);
                b.show();
                break;
            case R.id.mIv_search:
                showToast("功能未实现");
                break;
            case R.id.mIv_sort:
                showToast("功能未实现");
                break;
            case R.id.mTv_share_store://分享开店按钮

                // The Bind_phone_flag value picks the path. "bind" shares the store once storeInfo
                // holds store_info, "weixin" opens BindPhoneActivity with to_get_goods, and
                // "mobile" asks the user to bind WeChat. Any other value, including null, does
                // nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    SharePopup sharePopup = new SharePopup(getActivity());
                    if (storeInfo != null && storeInfo.getDatas() != null && storeInfo.getDatas().getStore_info() != null) {
                        sharePopup.show("shop", storeInfo.getDatas().getStore_info().getShare_name(),
                                storeInfo.getDatas().getStore_info().getShare_text(), storeInfo.getDatas().getStore_info().getShare_img(), storeInfo.getDatas().getStore_info().getShare_url(), storeInfo.getDatas().getStore_info().getCopy_text());
                    } else {
                        CommonUtils.showMessage(getContext(), "没有可分享的内容");
                    }
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                    intent.putExtra("to_get_goods", true);
                    startActivity(intent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showBindWechatDialog();
                }
                break;

        }

    }

    // 顶部悬浮导航选中时同步上方的tab
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting the top tab fires its own listener, which performs the load, so this handler
        // only keeps the two strips in step and needs no load of its own.
        mTab_store_top.getTabAt(tab.getPosition()).select();
    }


    //---------------------------------以下是关于网络请求-------------------------------------
    @Override
    public void onSuccess(String url, String response) {

        // A null response is ignored. Each branch handles one endpoint, and the goods and task
        // branches also end the pull state according to loadMode.
        if (response != null) {
            if ("https://api.shop.example/appv1.3/index.php?act=wk_store&op=getgoodslist" == url || "https://api.shop.example/appv1.3/index.php?act=wk_store&op=getofflinegoodslist" == url) {
                // hasMore is taken before succ is checked. Example: page 2 returns 10 goods after
                // a first page of 10, so items grows to 20. If page 1 returns none, only the
                // placeholder remains.
                PartnerStoreIngEntity list = JsonUtils.fromJson(response, PartnerStoreIngEntity.class);
                hasMore = list.isHasmore();
                if (list.isSucc()) {
                    if (page == 1) { //如果是首页就清空商品
                        items.clear();
                    }
                    items.addAll(list.getDatas().getGoods_list());
                    if (items.size() != 0) {
                        // A non-empty list sets first_tip_home_add to false in PrefManager.
                        PrefManager.getInstance().putBoolean("first_tip_home_add", false);
                        storeAdapter.setItems(items);
                    } else {
                        // Posts showTip for its subscribers and inserts one placeholder entity so
                        // the adapter has a row for the empty state. This happens only when items
                        // is still empty after the append, so an empty later page keeps the
                        // earlier rows.
                        EventBus.getDefault().post("showTip", "showTip");
                        PartnerStoreIngEntity.DatasEntity.GoodsListEntity goods = new PartnerStoreIngEntity.DatasEntity.GoodsListEntity();
                        goods.setIsNoDatas(true);
                        items.add(goods);
                        storeAdapter.setItems(items);
                    }
                } else {
                    showToast(list.getDatas().getError());
                    // A login value of "0" clears the stored session fields, sets Bind_phone_flag
                    // to no, removes any valid WeChat authorisation and opens LoginActivity.
                    if ("0".equals(list.getLogin())) {
                        PrefManager.getInstance().putBoolean("is_login", false);
                        PrefManager.getInstance().putString("username", "");
                        PrefManager.getInstance().putString("userid", "");
                        PrefManager.getInstance().putString("key", "");
                        PrefManager.getInstance().putString("type", "");
                        PrefManager.getInstance().putString("Bind_phone_flag", "no");
                        PrefManager.getInstance().putString("payment_id", "");
                        PrefManager.getInstance().putString("payment_type", "");
                        PrefManager.getInstance().putString("current_level", "");
                        PrefManager.getInstance().putString("joinin_state", "");
                        PrefManager.getInstance().putString("end_time", "");
                        PrefManager.getInstance().putString("store_name", "");
                        PrefManager.getInstance().putString("is_from_where", "");
                        Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
                        if (weChat.isValid()) {
                            weChat.removeAccount();
                        }
                        openActivity(LoginActivity.class, true);
                    }
                }

                if (loadMode == 1) {
                    mXrc_partner.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_partner.loadMoreComplete();
                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=wk_store&op=store_infos" == url) {
                // storeInfo is kept for the share-store button, which checks it and its nested
                // store_info for null before use.
                storeInfo = JsonUtils.fromJson(response, PartnerStoreInfoEntity.class);
                if (storeInfo.isSucc()) {
                    headerStore.setDatas(storeInfo);
                    String storeName = storeInfo.getDatas().getStore_info().getStore_name();
                    PrefManager.getInstance().putString("store_name", storeName);
                    mTv_title.setText(storeName);
                } else {
                    showToast(storeInfo.getDatas().getError());
                }
            }

            if ("https://api.shop.example/appv1.3/index.php?act=wk_store&op=editgoods" == url) {//下架和上架
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                // On success, selectedPosition returns to 0 and pendingOperation picks the list to
                // reload from page 1: 0, set by onDown, reloads on-sale goods, and 1, set by onUp,
                // reloads offline goods.
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    showToast(json.get("datas").getAsJsonObject().get("msg").getAsString());
                    selectedPosition = 0;
                    page = 1;
                    if (pendingOperation == 0) {
                        loadOnSaleGoods();
                    } else if (pendingOperation == 1) {
                        loadOfflineGoods();
                    }
                } else {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) { //绑定微信
                // The progress dialog shown by showBindWechatDialog is closed here. Success sets
                // Bind_phone_flag to bind, which enables store sharing. Failure removes the local
                // WeChat authorisation so that the next attempt authorises again.
                showWechatProgress(false);
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    showToast("绑定成功");
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");//绑定标记
                } else {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                    Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
                    if (weChat.isValid()) {
                        weChat.removeAccount();
                    }
                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=goods&op=spread_goodslist" == url) {
                PartnerStoreIngEntity list = JsonUtils.fromJson(response, PartnerStoreIngEntity.class);
                if (list.isSucc()) {
                    openActivity(GetGoods_P_Activity_vk.class, false);
                } else {
                    showToast(list.getDatas().getError());
                    // The nobind value decides the next step: "weixin" starts WeChat authorisation
                    // and "mobile" opens BindPhoneActivity.
                    if ("weixin".equals(list.getNobind())) {
                        loginWithPlatform(new Wechat(activity));
                    } else if ("mobile".equals(list.getNobind())) {
                        openActivity(BindPhoneActivity.class, false);
                    }

                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=wk_store&op=settopgoods" == url) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                // Both the top and the delete responses reload the current goods tab from page 1
                // on success. When the tasks tab is selected, nothing is reloaded.
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    showToast(json.get("datas").getAsJsonObject().get("msg").getAsString());
                    page = 1;
                    if (currentTab == 1) {
                        loadOnSaleGoods();
                    } else if (currentTab == 2) {
                        loadOfflineGoods();
                    }
                } else {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=wk_store&op=deletegoods" == url) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                if (Boolean.valueOf(json.get("succ").getAsBoolean())) {
                    showToast(json.get("datas").getAsJsonObject().get("msg").getAsString());
                    page = 1;
                    if (currentTab == 1) {
                        loadOnSaleGoods();
                    } else if (currentTab == 2) {
                        loadOfflineGoods();
                    }
                } else {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=task_list&op=get_my_running_task" == url) {//刷新任务
                ToastUtil.show("进行中的任务" + response);
                // The entity is cached through CommonUtils.cacheTasks before succ is checked. A
                // null tasks_list adds nothing, and if items is still empty afterwards a single
                // placeholder task is added so the empty state shows.
                MyTasksListEntity entity = JsonUtils.fromJson(response, MyTasksListEntity.class);
                CommonUtils.cacheTasks(entity);//存到本地
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    if (page == 1) {
                        items.clear();
                    }
                    if (entity.getDatas().getTasks_list() != null) {
                        items.addAll(entity.getDatas().getTasks_list());
                    }
                    if (items.size() == 0) {
                        MyTasksListEntity.DatasEntity.TasksListEntity task = new MyTasksListEntity.DatasEntity.TasksListEntity();
                        task.setIsNoDatas(true);
                        items.add(task);
                    }
                    storeAdapter.setItems(items);
                } else {
                    showMessage(entity.getDatas().getError());
                }
                if (loadMode == 1) {
                    mXrc_partner.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_partner.loadMoreComplete();
                }
            }
        }

    }

    @Override
    public void onFailure(String url, String response) {

        // On any error the pull state is ended and items keep their values; a failed load-more
        // of a list moves page back.
        if (loadMode == 1) {
            mXrc_partner.refreshComplete();
        } else if (loadMode == 2) {
            // Only the list endpoints roll back. Example: load-more raised page from 2 to 3 and
            // failed, so page returns to 2 and the next pull asks for page 3 again.
            if (page > 1 && ("https://api.shop.example/appv1.3/index.php?act=wk_store&op=getgoodslist".equals(url) || "https://api.shop.example/appv1.3/index.php?act=wk_store&op=getofflinegoodslist".equals(url) || "https://api.shop.example/appv1.3/index.php?act=task_list&op=get_my_running_task".equals(url))) {
                page--;
            }
            mXrc_partner.loadMoreComplete();
        }
    }

    /**
     * Before reloading page 1, the selected goods row is closed and unpressed, with is_ing true on
     * the on-sale tab and false on the offline tab. This is the same state resetItemState sets.
     * The tasks tab only re-sets the list before loading.
     */
    @Override
    public void onRefresh() {
        page = 1;
        refreshing = true;
        loadMode = 1;
        if (currentTab == 1) {
            if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(true);
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
                storeAdapter.setItems(items);
            }
            loadOnSaleGoods();
        } else if (currentTab == 2) {
            if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(false);
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
                storeAdapter.setItems(items);
            }
            loadOfflineGoods();
        } else if (currentTab == 3) {
            storeAdapter.setItems(items);
            loadTasks();
        }
    }

    @Override
    public void onLoadMore() {
        // When hasMore is false no request is sent: the selected row is reset and the loading
        // footer ends at once.
        refreshing = true;
        loadMode = 2;
        if (hasMore) {
            // page is raised before the request goes out, and onFailure lowers it again if the
            // request fails.
            page++;
            if (currentTab == 1) {
                if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                    ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
                    ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(true);
                    ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
                    storeAdapter.setItems(items);
                }
                loadOnSaleGoods();
            } else if (currentTab == 2) {
                if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                    ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
                    ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(false);
                    ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
                    storeAdapter.setItems(items);
                }
                loadOfflineGoods();
            } else if (currentTab == 3) {
                // For tasks only the list is handed to the adapter again before the next page is
                // requested; no row state is changed.
                if (items.get(0) instanceof MyTasksListEntity.DatasEntity.TasksListEntity) {
                    if (items.size() != 0 && selectedPosition < items.size()) {
                        storeAdapter.setItems(items);
                    }

                }
                loadTasks();
            }
        } else {
            showToast("没有更多数据了");
            resetItemState();
            mXrc_partner.loadMoreComplete();
        }
    }

    // 第三方登录
    public void loginWithPlatform(Platform p) {
        // If an authorisation is already valid and has a user id, the profile is fetched at once;
        // otherwise showUser starts authorisation. The result arrives in onComplete, onError or
        // onCancel.
        if (p.isAuthValid()) {
            String userId = p.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                ToastUtil.show("id=" + userId);
                // The valid authorisation is reused; showUser fetches the profile and onComplete
                // sends the bind request.
                p.setPlatformActionListener(this);
                p.showUser(null);
                return;
            }

        }
        p.setPlatformActionListener(this);
        p.SSOSetting(true); // true表示不使用SSO方式授权，false表示默认方式授权
        p.showUser(null); // 获取用户资料
    }

    /**
     * Hands the profile map to handleMessage as MSG_LOGIN, which then calls submitWechatUserInfo
     * with it. Only userInfo travels in the message.
     */
    private void bindWechat(String plat, String token, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 获取登录人信息
     *
     * @param platform
     * @param action
     * @param map
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
        // Closes the authorisation progress and continues only for Platform.ACTION_USER_INFOR. The
        // MSG_AUTH_COMPLETE toast and the bind message are queued in that order.
        showWechatProgress(false);
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            bindWechat(platform.getName(), platform.getDb().getUserId(), map);
        }
    }

    /**
     * A failed user-info request only queues the error toast; the stack trace is printed for any
     * action.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showWechatProgress(false);
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showWechatProgress(false);
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                showToast(getString(R.string.userid_found));
            }
            break;
            case MSG_LOGIN: {
                if (msg.obj == null) {
                    submitWechatUserInfo(null);
                } else {
                    // The unchecked cast holds because bindWechat, the only sender of MSG_LOGIN
                    // here, puts a HashMap in obj.
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    ToastUtil.show(res.toString());
                    submitWechatUserInfo(res);
                }
            }
            break;
            case MSG_AUTH_CANCEL: {
                showToast(getString(R.string.auth_cancel));
            }
            break;
            case MSG_AUTH_ERROR: {
                showToast(getString(R.string.auth_error));
            }
            break;
            case MSG_AUTH_COMPLETE: {
                showToast(getString(R.string.auth_complete));
            }
            break;
        }
        return false;
    }

    /**
     * 将微信用户资料提交到服务器进行绑定，资料为空时注销微信授权
     *
     * @param msg 微信用户资料
     */
    private void submitWechatUserInfo(HashMap<String, Object> msg) {
        // A missing sex entry throws NullPointerException when unboxed. Any value other than 1
        // becomes 2: sex 1 gives "1", while sex 0 or 2 gives "2". unionid is sent as the account
        // id, with province and then city after the nickname. The reply arrives in the weixin_bind
        // branch of onSuccess.
        if (msg != null) {
            int sex = (Integer) msg.get("sex");
            String user_sex = "" + (sex != 1 ? 2 : sex);//用户性别
            String wechat_nick_name = (String) msg.get("nickname");//昵称
            String wechat_userid = (String) msg.get("unionid");//第三方主键
            String wechat_addre = (String) msg.get("province");
            String wechat_userimg = (String) msg.get("headimgurl"); //用户头像url
            String wechat_pro = (String) msg.get("city");
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), wechat_userid, "android", wechat_nick_name, wechat_addre, wechat_pro, user_sex, wechat_userimg), this);
        } else {
            Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
            if (weChat.isValid()) {
                weChat.removeAccount();
            }
        }

    }

    /**
     * RecycleviewItemClickdeEvent
     *
     * @param parent
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // position counts the two header rows, so position 2 is items[0]. For goods, the tapped
        // row gets is_ing on the on-sale tab or loses it on the offline tab, its is_out flag
        // flips, and ispress is set. Example: tapping closed row A opens it; tapping A again sets
        // is_same and closes it; tapping B next closes A and opens B.
        ToastUtil.show("onItemClick" + view.toString() + "    " + (position - 2));
        if (position >= 0) {

            // 点击商品item时根据当前状态变换
            if (items.size() != 0 && position - 2 < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                // former is the previously selected row. If selectedPosition is out of range or
                // points at another type, the exception is swallowed and former stays null.
                PartnerStoreIngEntity.DatasEntity.GoodsListEntity former = null;
                try {
                    former = (PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition);
                } catch (Exception e) {
                }


                if (currentTab == 1) {//出售中
                    PartnerStoreIngEntity.DatasEntity.GoodsListEntity goods = (PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position - 2);
                    goods.setIs_ing(true);
                    if (position - 2 != selectedPosition) {
                        if (former != null) {
                            former.setIs_out(false);
                            // During a refresh or load-more the former row is closed without
                            // ispress. On the offline tab it is always marked pressed.
                            if (!refreshing) {
                                former.setIspress(true);
                            }

                        }
                    } else {
                        goods.setIs_same(true);
                    }
                    if (goods.is_out()) {
                        goods.setIs_out(false);
                        goods.setIspress(true);

                    } else {
                        goods.setIs_out(true);
                        goods.setIspress(true);
                    }
                } else if (currentTab == 2) {//已下架
                    PartnerStoreIngEntity.DatasEntity.GoodsListEntity goods = (PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position - 2);
                    goods.setIs_ing(false);
                    if (position - 2 != selectedPosition) {
                        if (former != null) {
                            former.setIs_out(false);
                            former.setIspress(true);
                        }
                    } else {
                        goods.setIs_same(true);
                    }
                    if (goods.is_out()) {
                        goods.setIs_out(false);
                        goods.setIspress(true);

                    } else {
                        goods.setIs_out(true);
                        goods.setIspress(true);
                    }
                }
                selectedPosition = position - 2;
                storeAdapter.setItems(items);
            }

            // 点击任务栏的item
            if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof MyTasksListEntity.DatasEntity.TasksListEntity)
                    && !TextUtils.isEmpty(((MyTasksListEntity.DatasEntity.TasksListEntity) items.get(position - 2)).getTask_id())) {
                Bundle bundle = new Bundle();
                bundle.putInt("task_id", Integer.valueOf(((MyTasksListEntity.DatasEntity.TasksListEntity) items.get(position - 2)).getTask_id()));
                bundle.putString("task_type", ((MyTasksListEntity.DatasEntity.TasksListEntity) items.get(position - 2)).getTask_type());
                openActivity(TaskDetailsActivity.class, false, bundle);
            }
            selectedPosition = position - 2;
            // Clearing refreshing here lets the next tap on the on-sale tab mark the former row
            // pressed again.
            refreshing = false;
        }
    }

  //-----------------------------------重置状态---------------------
  public void resetItemState() {
      // Returns the selected goods row to its closed, unpressed state, with is_ing true on the
      // on-sale tab and false otherwise. Adapter actions call it before sending a request so that
      // the open row closes. Nothing happens while items holds tasks or selectedPosition is past
      // the end.
      if (currentTab == 1) {//出售中
          if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
              ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
              ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(true);
              ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
              storeAdapter.setItems(items);

          }

      } else {
          if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
              ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
              ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(false);
              ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
              storeAdapter.setItems(items);
          }

      }
  }

    /**
     * firstResume makes the first onResume skip the reload and the location start. showTipPending
     * is set by the showTipList event and cleared after the tip is updated.
     */
    private boolean firstResume = true;
    private boolean showTipPending = false;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first restores the selected row and reloads through initEvents.
        // While a tip is pending it skips location, then asks MainActivity_test to update its tip
        // once. The host must be MainActivity_test, or the cast throws ClassCastException.
        if (!firstResume) {
            refreshing = true;
            // 开始定位
            if (autoLocation && !showTipPending) {
                startLocation();
            }
            // 恢复默认选择状态
            if (storeAdapter != null && items != null && items.size() > 0) {
                if (currentTab == 1) {
                    storeAdapter.setItems(items);
                    if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(getAllowEnterTransitionOverlap());
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
                        storeAdapter.setItems(items);
                    }
                } else {
                    if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(false);
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
                        storeAdapter.setItems(items);
                    }
                }

            }
            initEvents();
            if (showTipPending) {
                // 更新主界面tip
                ((MainActivity_test) getActivity()).updateHomeTip();
                showTipPending = false;
            }
        } else {
            firstResume = false;
        }
        // Runs on every resume, including the first, so any WeChat progress dialog still open is
        // cancelled on return.
        showWechatProgress(false);
    }

    /**
     * Showing the fragment again runs the whole onResume, including super.onResume, so a
     * hidden-to-shown switch refreshes the same way a resume does.
     */
    @Override //show时刷新
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Opens GoosDesActivity with the row's wap URL. When items holds tasks or selectedPosition is
     * past the end, the bundle goes out empty.
     */
    @Override
    public void onCheckD(View view, int position) {
        Bundle bundle = new Bundle();
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            storeAdapter.setItems(items);
            bundle.putString("goods_id_wap", ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getWap_url());
        }
        openActivity(GoosDesActivity.class, false, bundle);
    }

    @Override
    public void onTop(View view, int position) {
        // top_type "1" is sent as "0" and any other value as "1", so each call flips the row's top
        // state. After the request is sent, the selected row is cleared again, this time with
        // is_ing false on both tabs.
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            String topType = "";
            if ("1".equals(((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getTop_type())) {
                topType = "0";
            } else {
                topType = "1";
            }
            String requestParams = QueryBuilder.getInstance().buildKeyTypeWkGoods(PrefManager.getInstance().getStringOrNull("key"), topType, ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getWk_goods_id());
            resetItemState();
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=settopgoods", requestParams, this);
        }
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIspress(false);
            ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_ing(false);
            ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(selectedPosition)).setIs_out(false);
            storeAdapter.setItems(items);
        }
    }

    @Override
    public void onDown(View view, int position) {
        // onDown sends type "0" to editgoods and onUp sends "1". pendingOperation tells the
        // editgoods branch which list to reload once the server confirms.
        pendingOperation = 0;
        resetItemState();
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            String requestParams = QueryBuilder.getInstance().buildKeyTypeWkGoods(PrefManager.getInstance().getStringOrNull("key"), "0", ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getWk_goods_id());
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=editgoods", requestParams, this);
        }


    }

    @Override
    public void onExpand(View view, final int position) {
        // A "mobile" bind flag asks the user to bind WeChat first. Otherwise the share popup
        // opens, and its two WeChat buttons fetch pictures for the row: the first button downloads
        // only the first picture, the friends button up to eight.
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                showBindWechatDialog();
            } else {
                SharePopup sharePopup = new SharePopup(activity);
                ShareForWeixinEntity shareEntity = new ShareForWeixinEntity(((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getShare_name(),
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getShare_text(),
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getShare_img(),
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getShare_url(),
                        ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getCopy_text());
                CommonUtils.share(activity, sharePopup, shareEntity);
                // position is final, and the button callbacks look it up in items only when
                // clicked, so they read whatever row sits at that index at click time.
                sharePopup.setOnButtonListener(new OnButtonListener() {//分享触发

                    @Override
                    public void onWechatClick(View view) {
                        requestSharePicsForWeixin((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position));
                    }

                    @Override
                    public void onWechatFriendsClick(View view) {
                        requestSharePics((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position));
                    }

                    @Override
                    public void onQQClick(View view) {

                    }

                    @Override
                    public void onQQZoneClick(View view) {

                    }

                    @Override
                    public void onWeiboClick(View view) {

                    }
                });
            }

        }
    }


    @Override
    public void onCheck(View view, int position) {

        //直接进入商品
        pendingOperation = 1;
        resetItemState();
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            // A goods_state of "0" shows the invalid-goods toast instead of opening the goods
            // page.
            if ("0".equals(((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getGoods_state())) {
                showToast("商品已失效,请与供货商联系");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id_wap", ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getWap_url());
                openActivity(GoosDesActivity.class, false, bundle);
            }
        }
    }

    @Override
    public void onUp(View view, int position) {
        // Uses the same goods_state check as onCheck. A valid row is sent to editgoods with type
        // 1, and the editgoods branch then reloads the offline list.
        pendingOperation = 1;
        resetItemState();
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            if ("0".equals(((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getGoods_state())) {
                showToast("商品已失效,请与供货商联系");
            } else {
                String requestParams = QueryBuilder.getInstance().buildKeyTypeWkGoods(PrefManager.getInstance().getStringOrNull("key"), "1", ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getWk_goods_id());
                HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=editgoods", requestParams, this);
            }
        }
    }

    @Override
    public void onDelete(View view, final int position) {
        // Deletion starts only when the user confirms. position is final so the positive button
        // can pass it to deleteGoods.
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle("是否删除商品");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteGoods(position);
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.show();

    }

    /**
     * Closes the selected row and posts the row's wk_goods_id to deletegoods. The deletegoods
     * branch of onSuccess then reloads the current tab from page 1.
     */
    private void deleteGoods(int position) {
        resetItemState();
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            String requestParams = QueryBuilder.getInstance().buildKeyWkGoodsId(PrefManager.getInstance().getStringOrNull("key"), ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).getWk_goods_id());
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=deletegoods", requestParams, this);
        }
    }

    /**
     * Once a row's animation starts, its ispress and is_same flags are cleared if it was pressed;
     * rows that were not pressed are left as they are.
     */
    @Override
    public void onAnimationStart(int position) {
        // ispress 置为false
        if (items.size() != 0 && selectedPosition < items.size() && (items.get(0) instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity)) {
            if (((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).ispress()) {
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).setIspress(false);
                ((PartnerStoreIngEntity.DatasEntity.GoodsListEntity) items.get(position)).setIs_same(false);
            }
        }

    }

    /**
     * Uses its own callback, so the result never reaches onSuccess. On success the list reloads
     * only while taskType is 0, with page unchanged, and the server message is shown either way.
     */
    public void deleteTask(int task_ids) {
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=task_curd&op=delTask", QueryBuilder.getInstance().buildKeyTaskIdOther(PrefManager.getInstance().getStringOrNull("key"), task_ids), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                if (json.get("succ").getAsBoolean()) {
                    if (taskType == 0) {
                        loadTasks();
                    }
                    showToast(json.get("datas").getAsJsonObject().get("msg").getAsString());
                } else {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

            @Override
            public void onFailure(String url, String response) {

            }
        });
    }

    // 通过图片Url进行设置
    public void showBanner(String url, final String href) {
        // Both url and href are needed to show the banner; if either is null it is removed. The
        // getParent check prevents a second addView, which throws IllegalStateException for a view
        // that already has a parent. The banner goes in at index 3 of headerStore's first child.
        if (url != null && href != null) {
            bannerImage = (SimpleDraweeView) bannerLayout.findViewById(R.id.iv_banner);
            if (bannerLayout.getParent() == null) {
                ((LinearLayout) headerStore.getChildAt(0)).addView(bannerLayout, 3);
            }

            CommonUtils.loadImageForScreenWidth(bannerImage, url, getActivity());
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // href is handed to CommonUtils.startActivity on each tap, so the listener
                    // installed by the latest call wins.
                    CommonUtils.startActivity(getContext(), href);
                }
            });
        } else {
            // 取消显示Banner
            if (bannerLayout.getParent() != null) {
                ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
            }
        }
    }

    // 隐藏Banner
    public void hideBanner() {
        // Does nothing before bindViews creates bannerLayout or while it is detached.
        if (bannerLayout != null && bannerLayout.getParent() != null) {
            ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
        }
    }

    // 设置左边城市按钮
    public void setLeftButtonText(String city) {
        // Names longer than four characters are cut to three plus an ellipsis: "abcde" shows as
        // "abc...", while "abcd" stays whole. city must not be null. The new listener replaces any
        // earlier one on mTv_left.
        String text = city.length() > 4 ? city.substring(0, 3) + "..." : city;
        mTv_left.setText(text);
        mTv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (locationPopup.isShowing()) {
                    locationPopup.dismiss();
                } else {
                    locationPopup.show(mTv_left, false);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkLocationPermission() {
        // Request code 0 is the one onRequestPermissionsResult checks for. The one-second delay
        // runs on a Handler tied to the calling thread's looper.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (PermissionUtils.hasPermissions(getActivity(), perms)) {
            // 延迟1000ms开始定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLocation();
                }
            }, 1000);
        } else {
            PermissionUtils.requestPermissions(this,
                    perms, 0, "需要定位权限才能获取当前位置参加活动");
        }
    }

    public void startLocation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Does nothing without both permissions. The helper and its listener are created once and
        // reused. Each fix is copied into an EventLocationBean and posted with the tag location,
        // so onLocation receives it through EventBus rather than by a direct call.
        if (PermissionUtils.hasPermissions(getActivity(), perms)) {
            if (locationHelper == null) {
                locationHelper = new LocationHelper(getContext());
                locationHelper.setLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        EventLocationBean location = new EventLocationBean();
                        location.setLat(String.valueOf(bdLocation.getLatitude()));
                        location.setLng(String.valueOf(bdLocation.getLongitude()));
                        location.setProvince_name(bdLocation.getProvince());
                        location.setCity_name(bdLocation.getCity());
                        location.setCity_id(bdLocation.getCityCode());
                        location.setCounty_name(bdLocation.getDistrict());
                        EventBus.getDefault().post(location, "location");
                    }
                });
            }
            locationHelper.start();
        }
    }

    // 接收新的定位信息
    @Subscriber(tag = "location")
    public void onLocation(EventLocationBean eventLocationBean) {
        // Each fix updates the location button, saves the region in PrefManager, lets
        // MainActivity_test mark the city and asks the server for activities in that region.
        setLeftButtonText(eventLocationBean.getCounty_name());
        PrefManager.getInstance().putString("region_city_id", eventLocationBean.getCity_id());
        PrefManager.getInstance().putString("region_county_id", eventLocationBean.getCounty_id());
        PrefManager.getInstance().putString("region_city_name", eventLocationBean.getCity_name());
        PrefManager.getInstance().putString("region_county_i=name", eventLocationBean.getCounty_name());
        ((MainActivity_test) getActivity()).markCity();
        loadActivitiesByCity(eventLocationBean);
    }

    // 设置是否可以自动定位
    @Subscriber(tag = "autoLocation")
    public void setAutoLocation(Boolean islocation) {
        // Receives the autoLocation event; false stops onResume from starting location again.
        autoLocation = islocation;
    }

    // 显示位置切换提醒对话框
    public void showLocationSwitchDialog(final EventLocationBean eventLocationBean) {
        // Choosing to switch posts false on autoLocation, which this fragment itself receives. It
        // then stores the region as onLocation does, but without loading activities. The dialog
        // can be closed only by its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("您的当前位置为" + eventLocationBean.getCity_name() + eventLocationBean.getCounty_name() + "，是否切换到当前位置?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setPositiveButton("切换", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                EventBus.getDefault().post(false, "autoLocation");
                setLeftButtonText(eventLocationBean.getCounty_name());
                PrefManager.getInstance().putString("region_city_id", eventLocationBean.getCity_id());
                PrefManager.getInstance().putString("region_county_id", eventLocationBean.getCounty_id());
                PrefManager.getInstance().putString("region_city_name", eventLocationBean.getCity_name());
                PrefManager.getInstance().putString("region_county_i=name", eventLocationBean.getCounty_name());
                ((MainActivity_test) getActivity()).markCity();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    public void loadActivitiesByCity(final EventLocationBean eventLocationBean) {
        // Only a failure reported by the server is shown, as its error text. Success and network
        // failure show nothing.
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=city&op=actinfo_by_cityId", QueryBuilder.getInstance().buildKeyLocation(PrefManager.getInstance().getStringOrNull("key"), String.valueOf(eventLocationBean.getLat()), String.valueOf(eventLocationBean.getLng()), eventLocationBean.getProvince_name(), eventLocationBean.getCity_name(), eventLocationBean.getCity_id(), eventLocationBean.getCounty_name(), eventLocationBean.getCounty_id()), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                JsonObject json = new JsonParser().parse(response).getAsJsonObject();
                if (!json.get("succ").getAsBoolean()) {
                    showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

            @Override
            public void onFailure(String url, String response) {

            }
        });

    }

    /**
     * Both request methods fetch the same picture list. This one downloads up to eight pictures
     * plus a QR code; requestSharePicsForWeixin downloads only the first picture.
     */
    public void requestSharePics(final PartnerStoreIngEntity.DatasEntity.GoodsListEntity goodsListEntity) {
        final String goodsId = goodsListEntity.getGoods_commonid();
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=get_share_pics", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), goodsId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                SharePicsEntity sharePics = JsonUtils.fromJson(response, SharePicsEntity.class);
                if (sharePics != null) {
                    downloadSharePics(goodsListEntity, sharePics);
                }
            }

            @Override
            public void onFailure(String url, String response) {
            }
        });
    }

    public void requestSharePicsForWeixin(final PartnerStoreIngEntity.DatasEntity.GoodsListEntity goodsListEntity) {
        final String goodsId = goodsListEntity.getGoods_commonid();
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_store&op=get_share_pics", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), goodsId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                SharePicsEntity sharePics = JsonUtils.fromJson(response, SharePicsEntity.class);
                if (sharePics != null) {
                    downloadFirstSharePic(goodsListEntity, sharePics);
                }
            }

            @Override
            public void onFailure(String url, String response) {
            }
        });
    }

    /**
     * The listener counts down from the number of pictures. Each completion or error lowers the
     * count, and at zero the progress closes and the share dialog opens. With no pictures nothing
     * is downloaded and the listener never fires.
     */
    private void downloadSharePics(final PartnerStoreIngEntity.DatasEntity.GoodsListEntity goodsListEntity, SharePicsEntity sharePics) {
        if (sharePics.getDatas() == null || sharePics.getDatas().getPics() == null) {
            return;
        }
        List<SharePicsEntity.PicsEntity> pics = sharePics.getDatas().getPics();
        // 最多保留8张
        for (int i = pics.size() - 1; i > 7; i--) {
            pics.remove(i);
        }
        // 获取分享图，显示加载提示
        if (sharePics.getDatas().getPics().size() > 0) {
            showImageProgress(true);
        }
        final int totalCount = pics.size();
        // The download listener and the save directory are set on OutSourseApp rather than on this
        // fragment. remaining belongs to this listener instance, so it counts only the current
        // batch.
        OutSourseApp.setOnDownloadListener(new DownloadListener() {
            private int remaining = totalCount;

            @Override
            public void onStart(String fileName, int totalSize) {
            }

            @Override
            public void onProgress(String fileName, int progress, int totalSize) {
            }

            @Override
            public void onComplete(String fileFullName) {
                remaining--;
                if (remaining == 0) {
                    showImageProgress(false);
                    showShareDialog(getContext(), goodsListEntity.getShare_name(), goodsListEntity.getCopy_text(), null);
                }
            }

            @Override
            public void onError(String fileName) {
                remaining--;
                if (remaining == 0) {
                    showImageProgress(false);
                    showShareDialog(getContext(), goodsListEntity.getShare_name(), goodsListEntity.getCopy_text(), null);
                }
            }
        });

        // Each goods item gets its own folder under external storage. The folder is emptied before
        // use so old pictures don't mix with new ones. The 500 by 500 QR code for share_url is
        // written after the clearing, so it is kept, and it is not counted in remaining.
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/image_cache/" + goodsListEntity.getGoods_commonid();
        File tempFile = new File(imgPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        if (tempFile.isDirectory()) {
            File[] files = tempFile.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
        QrCodeUtil.generateQrCode(goodsListEntity.getShare_url(), 500, 500, null, imgPath + "/qrcode");
        // 下载
        for (SharePicsEntity.PicsEntity pic : pics) {
            OutSourseApp.downloadHelper.setSaveDir(imgPath);
            OutSourseApp.downloadHelper.download(pic.getPic_url(), pic.getPic_name());
        }
    }

    private void downloadFirstSharePic(final PartnerStoreIngEntity.DatasEntity.GoodsListEntity goodsListEntity, SharePicsEntity sharePics) {
        if (sharePics.getDatas() == null || sharePics.getDatas().getPics() == null) {
            return;
        }
        // At most one picture is fetched. Unlike downloadSharePics, this neither creates the
        // folder nor writes a QR code, and an error closes the progress without opening the share
        // dialog.
        final List<SharePicsEntity.PicsEntity> pics = new ArrayList<>();
        // 获取分享图，显示加载提示
        if (sharePics.getDatas().getPics().size() > 0) {
            pics.add(sharePics.getDatas().getPics().get(0));
            showImageProgress(true);
        }
        final int totalCount = pics.size();
        OutSourseApp.setOnDownloadListener(new DownloadListener() {
            private int remaining = totalCount;

            @Override
            public void onStart(String fileName, int totalSize) {
            }

            @Override
            public void onProgress(String fileName, int progress, int totalSize) {
            }

            @Override
            public void onComplete(String fileFullName) {
                remaining--;
                if (remaining == 0) {
                    showImageProgress(false);
                    showShareDialog(getContext(), goodsListEntity.getShare_name(), goodsListEntity.getCopy_text(), null);
                }
            }

            @Override
            public void onError(String fileName) {
                remaining--;
                if (remaining == 0) {
                    showImageProgress(false);
                }
            }
        });
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shopapp/image_cache/" + goodsListEntity.getGoods_commonid();
        File tempFile = new File(imgPath);
        if (tempFile.isDirectory()) {
            File[] files = tempFile.listFiles();
            for (File f : files) {
                f.delete();
            }
        }
        // 下载
        for (SharePicsEntity.PicsEntity pic : pics) {
            OutSourseApp.downloadHelper.setSaveDir(imgPath);
            OutSourseApp.downloadHelper.download(pic.getPic_url(), pic.getPic_name());
        }
    }

    ProgressDialog imageProgressDialog = null;

    // 显示加载图片的提示
    public void showImageProgress(boolean show) {
        // The dialog is created on first use and reused afterwards. Hiding cancels it, and a hide
        // before any show simply creates and cancels it.
        if (imageProgressDialog == null) {
            imageProgressDialog = new ProgressDialog(getContext());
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

    // Show Wechat progress

    ProgressDialog wechatProgressDialog = null;

    /**
     * Follows the same pattern as showImageProgress. onResume, the weixin_bind branch and each
     * ShareSDK callback call it with false.
     */
    public void showWechatProgress(boolean show) {
        if (wechatProgressDialog == null) {
            wechatProgressDialog = new ProgressDialog(getContext());
        }
        if (show) {
            wechatProgressDialog.setMessage("微信授权中");
            wechatProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wechatProgressDialog.setCancelable(false);
            wechatProgressDialog.show();
        } else {
            wechatProgressDialog.cancel();
        }
    }

    /**
     * Confirming shows the authorisation progress and starts WeChat authorisation with a new
     * Wechat platform object. The dialog can be closed only by its buttons.
     */
    final void showBindWechatDialog() {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(getContext());
        b.setMessage("为了您更好的体验示例商城，需要绑定微信账号");
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWechatProgress(true);
                loginWithPlatform(new Wechat(activity));
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        b.setCancelable(false);
        b.show();
    }

    // 显示分享对话框
    public void showShareDialog(Context context, final String title, final String desc, final ArrayList<Uri> imagepaths) {
        // The dialog is shown before its window content is set, because an AlertDialog builds its
        // own layout when first shown and would replace content set earlier. currentDialog is
        // hidden first whenever it is set.
        if (currentDialog != null) {
            currentDialog.hide();
        }
        final AlertDialog shareDialog = new AlertDialog.Builder(context).create();
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = shareDialog.getWindow();
        window.setContentView(R.layout.dialog_share);
        TextView titleText = (TextView) window.findViewById(R.id.share_title);
        titleText.setText(title);
        Button cancel = (Button) window.findViewById(R.id.share_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.cancel();
            }
        });
        TextView descText = (TextView) window.findViewById(R.id.share_desc);
        descText.setText(desc);
        Button wechat = (Button) window.findViewById(R.id.btn_wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the description to the clipboard under the label desc.
                ClipData clip = ClipData.newPlainText("desc", desc);
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(clip);
                showToast("内容已复制到剪切板");
            }
        });
        Button wechatFriends = (Button) window.findViewById(R.id.btn_wechat_friends);
        wechatFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 分享图片和文案
                Intent sendIntent = new Intent();
                // Sends the description and the image URIs as a multiple-item share with an image
                // MIME type.
                sendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                sendIntent.putExtra(Intent.EXTRA_TEXT, desc);
                sendIntent.setType("image/*");
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagepaths);
                startActivity(sendIntent);
            }
        });
        Button close = (Button) window.findViewById(R.id.share_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.cancel();
            }
        });
    }

    @Subscriber(tag = "showTipList") //注册
    public void forTip(String obj) {
        // Records that MainActivity_test should update its tip at the next resume; that resume
        // also skips starting location.
        showTipPending = true;
    }

    /**
     * The startLocation event reruns the permission check, so location starts after one second if
     * permission is granted, or the request dialog appears.
     */
    @Subscriber(tag = "startLocation") //注册
    public void forlocation(String obj) {
        //开始定位
        checkLocationPermission();
    }


    @Override //权限申请
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 is the location request. Without both permissions a tip points to the
        // settings; otherwise location starts. The result is then passed to EasyPermissions, which
        // calls onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ToastUtil.show("Permission onRequestPermissionsResult = " + requestCode);
        if (requestCode == 0) {
            if (!PermissionUtils.hasPermissions(getActivity(), permissions)) {
                PermissionUtils.showPermissionTip(getActivity(), "需要定位权限才能获取当前位置参加活动，请到\"设置-权限管理\"中添加权限");
            } else {
                startLocation();
            }
        }
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtil.show("Permission success: requestCode = " + requestCode + "   perms = " + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.show("Permission faile: requestCode = " + requestCode + "   perms = " + perms);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates only if the helper was ever created by startLocation.
        if (locationHelper != null) {
            locationHelper.stop();
        }
    }

}
