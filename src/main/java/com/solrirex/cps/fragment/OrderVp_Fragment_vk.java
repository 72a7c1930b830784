/*
 * Shows one order state's orders in a pull-to-refresh, paged list and also runs a WeChat account
 * binding flow. initArguments reads the state and requests page 1, and every server reply comes
 * back to onSuccess or onFailure, which branch on the request address: order list, one-click order
 * or WeChat binding. page, loadMode and hasMore are shared between the refresh and load-more
 * handlers and those reply handlers. ShareSDK authorization callbacks post numbered messages
 * through UIHandler to handleMessage, which shows toasts and, for code 2, calls bindWeixin, whose
 * reply stores a bind flag and opens a goods activity.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.GetGoods_P_Activity;
import com.solrirex.cps.activity.GetGoods_P_Activity_vk;
import com.solrirex.cps.activity.OrderDesWapActivity;
import com.solrirex.cps.adapter.OrderXrv_Adapter;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MineOrderEntity;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves as the list's loading listener, the adapter's item listener, the HTTP callback
 * for all three requests and the ShareSDK and UIHandler callback.
 */
public class OrderVp_Fragment_vk extends BaseFragment implements Handler.Callback, View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {

    @BindView(R.id.xrv_order)
    public XRecyclerView mXrv_order;
    @BindView(R.id.rl_non_data)
    public RelativeLayout mRl_non_data;
    @BindView(R.id.btn_add)
    public Button mBtn_add;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.rv_header)
    public RelativeLayout mRv_header;
    @BindView(R.id.tv_header)
    public TextView mTv_header;

    private List<MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity> orderList;
    private OrderXrv_Adapter orderAdapter;
    private String orderState;
    /**
     * Read once when the fragment object is created, so a later change to the stored "type" is not
     * seen by this instance.
     */
    private String userType = PrefManager.getInstance().getStringOrNull("type");
    private String requestParams;
    private String bindPhoneFlag;
    /**
     * One-based page of the order list; onLoadMore raises it, onRefresh and a successful one-click
     * order reset it to 1, and a failed load-more lowers it again.
     */
    private int page = 1;
    // 1 = 下拉刷新，2 = 上拉加载
    private int loadMode = 0;
    /**
     * Starts false and is updated from each order-list reply, so a load-more before the first
     * reply only shows the "no more data" toast.
     */
    boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    /**
     * The state goes under the key "OrderVp_Fragment", the same key initArguments reads back.
     */
    public static OrderVp_Fragment_vk newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("OrderVp_Fragment", param);
        OrderVp_Fragment_vk fragment = new OrderVp_Fragment_vk();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        bindPhoneFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");
        orderList = new ArrayList<>();
        // The adapter is built over orderList itself, and later setItems calls pass that same list
        // after it has been changed in place.
        orderAdapter = new OrderXrv_Adapter(activity, R.layout.xrv_adapter_order, orderList);
        orderAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mXrv_order.setLayoutManager(manager);
        mXrv_order.setLoadingMoreProgressStyle(2);
        mXrv_order.setRefreshProgressStyle(-1);
        mXrv_order.setLoadingListener(this);
        mTv_header.setText("亲爱的合伙人，请在收货后提示顾客关注微信公众号\"示例小店\"，确认收货;若未及时确认，7天后订单会自动划为\"已完成\"");
    }

    @Override
    protected void initViews() {
        // Taps are handled by the adapter's item click listener only.
        mXrv_order.setAdapter(orderAdapter);
        mBtn_add.setOnClickListener(this);
        orderAdapter.setOnDaiXiaDanListener(new OrderVpDaiXiaDanListener(this));
    }

    @Override
    protected void initArguments(Bundle bundle) {
        orderState = bundle.getString("OrderVp_Fragment");
        // The first load runs with page 1 and loadMode 0, so its reply ends neither a refresh nor
        // a load-more spinner.
        requestOrders();
    }

    private void requestOrders() {
        // Built from the stored "key", the order state and the current page; after two load-mores
        // from a fresh list the request asks for page 3.
        requestParams = QueryBuilder.getInstance().buildKeyTypePage(PrefManager.getInstance().getStringOrNull("key"), orderState, page);
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=wk_member_order&op=order_list", requestParams, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                openActivity(GetGoods_P_Activity_vk.class, true);
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        if (result != null) {
            if ("https://api.shop.example/appv1.3/index.php?act=wk_member_order&op=order_list" == url) {
                MineOrderEntity entity = JsonUtils.fromJson(result, MineOrderEntity.class);
                // hasMore is taken from every order-list reply, before succ is checked.
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    // Clearing only on page 1 makes a refresh replace the list while a load-more
                    // appends; a page 2 reply's orders go after page 1's.
                    if (page == 1) orderList.clear();
                    // Only the first order group is ever shown. An empty group list shows the
                    // no-data view.
                    if (entity.getDatas().getOrder_group_list().size() == 0) {
                        mRl_non_data.setVisibility(View.VISIBLE);
                        orderAdapter.setItems(orderList);
                    } else {
                        // The hint banner is only ever made visible here, and only for the
                        // "state_notakes" list.
                        if ("state_notakes".equals(orderState)) {
                            mRv_header.setVisibility(View.VISIBLE);
                        }
                        mRl_non_data.setVisibility(View.GONE);
                        List<MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity> tempList = entity.getDatas().getOrder_group_list().get(0).getOrder_list();
                        orderList.addAll(tempList);
                        orderAdapter.setItems(orderList);
                    }
                } else {
                    showToast(entity.getDatas().getError());
                }
            }

            // After a successful one-click order the list is reloaded from page 1.
            if ("https://api.shop.example/appv1.3/index.php?act=store&op=one_click_order" == url) {
                JsonObject jo = new JsonParser().parse(result).getAsJsonObject();
                boolean success = Boolean.valueOf(jo.get("succ").getAsBoolean());
                if (success) {
                    showToast(jo.get("datas").getAsJsonObject().get("mes").getAsString());
                    page = 1;
                    requestOrders();
                } else {
                    showToast(jo.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

            // Runs for every non-null reply, whatever the request, using the mode left by the last
            // refresh or load-more.
            if (loadMode == 1) {
                mXrv_order.refreshComplete();
            } else if (loadMode == 2) {
                mXrv_order.loadMoreComplete();
            }

            // On success the bind flag is stored as "bind" and the goods activity is chosen by
            // user type, "wk" or any other; on failure the WeChat authorization is removed.
            if ("https://api.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {
                JsonObject jo = new JsonParser().parse(result).getAsJsonObject();
                boolean success = Boolean.valueOf(jo.get("succ").getAsBoolean());
                if (success) {
                    showToast(jo.get("datas").getAsJsonObject().get("msg").getAsString());
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    if ("wk".equals(userType)) {
                        openActivity(GetGoods_P_Activity_vk.class, true);
                    } else {
                        openActivity(GetGoods_P_Activity.class, true);
                    }
                } else {
                    showToast(jo.get("datas").getAsJsonObject().get("error").getAsString());
                    Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
                    if (weChat.isValid()) {
                        weChat.removeAccount();
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(String url, String message) {
        // A failed initial load (loadMode 0) changes nothing here.
        if (loadMode == 1) {
            mXrv_order.refreshComplete();
        } else if (loadMode == 2) {
            // Stepping page back means the next load-more asks for the same page again: if page 3
            // fails, page goes to 2 and the next attempt requests 3; the page > 1 check keeps it
            // at 1 or more.
            if ("https://api.shop.example/appv1.3/index.php?act=wk_member_order&op=order_list".equals(url) && page > 1) {
                page--;
            }
            mXrv_order.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMode = 1;
        requestOrders();
    }

    @Override
    public void onLoadMore() {
        // loadMode is set to 2 even when there is nothing more, so later replies end the load-more
        // spinner.
        loadMode = 2;
        if (hasMore) {
            page++;
            requestOrders();
        } else {
            showToast("没有更多的数据了");
            mXrv_order.loadMoreComplete();
        }
    }

    /**
     * Wraps the profile map in message code 2 and posts it through UIHandler to this fragment's
     * handleMessage, where the binding request is made.
     */
    private void sendShareMessage(String event, String userid, HashMap<String, Object> kvMap) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = kvMap;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> kvMap) {
        // Only the user-info action is handled: code 5 (success toast) is posted before code 2,
        // which carries the profile on to bindWeixin.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            String event = platform.getName();
            String userid = platform.getDb().getUserId();
            sendShareMessage(event, userid, kvMap);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        // The stack trace is printed for every action, not only user-info.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * Codes 3, 4 and 5 only show the cancel, fail and success toasts, code 2 starts binding, and
     * false is returned for every code.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                showToast(getString(R.string.wechat_client_inavailable));
            }
            break;
            case 2: {
                if (msg.obj == null) {
                    bindWeixin(null);
                } else {
                    // msg.obj is cast to the HashMap that sendShareMessage put into it.
                    HashMap<String, Object> kvMap = (HashMap<String, Object>) msg.obj;
                    ToastUtil.show(kvMap.toString());
                    bindWeixin(kvMap);
                }
            }
            break;
            case 3: {
                showToast(getString(R.string.cancel_oauth));
            }
            break;
            case 4: {
                showToast(getString(R.string.fail_oauth));
            }
            break;
            case 5: {
                showToast(getString(R.string.success_oauth));
            }
            break;
        }
        return false;
    }

    /**
     * 微信绑定
     */
    private void bindWeixin(HashMap<String, Object> kvMap) {
        if (kvMap != null) {
            int sex = (int) kvMap.get("sex");
            // 除 1 以外的值一律按 2 上传
            sex = (sex == 1) ? sex : 2;
            String nickname = (String) kvMap.get("nickname");
            String unionid = (String) kvMap.get("unionid");
            String province = (String) kvMap.get("province");
            String headimgurl = (String) kvMap.get("headimgurl");
            String city = (String) kvMap.get("city");
            // This local requestParams shadows the field, so the field keeps the last order-list
            // parameters; sex is sent as text, such as "2".
            String requestParams = QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), unionid, "android", nickname, province, city, sex + "", headimgurl);
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind", requestParams, this);
        } else {
            // With no profile map no request is made; the stored WeChat authorization is removed
            // instead.
            Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
            if (weChat.isValid()) {
                weChat.removeAccount();
            }
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes orderList directly, and the order's wap URL is passed under the key
        // "oreder_id_wap".
        bundle.putString("oreder_id_wap",orderList.get(position).getWap_url());
        openActivity(OrderDesWapActivity.class,false,bundle);
    }

    /** 一键代下单: the reply comes back to onSuccess, which reloads the list. */
    static class OrderVpDaiXiaDanListener implements OrderXrv_Adapter.DaiXiaDanListener {
        /**
         * The fragment is kept as the HTTP callback, so one-click order replies reach its
         * onSuccess.
         */
        private final OrderVp_Fragment_vk fragment;

        OrderVpDaiXiaDanListener(OrderVp_Fragment_vk fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDaiXiaDan(String order_id) {
            // Sends the stored "key" with the tapped order's id; on success onSuccess resets page
            // to 1 and reloads.
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=store&op=one_click_order",
                    QueryBuilder.getInstance().buildKeyOrderIdAlt(PrefManager.getInstance().getStringOrNull("key"), order_id), fragment);
        }
    }
}
