/*
 * Shows one order status's orders as a paged, pull-to-refresh list and handles the "add goods"
 * button, which may first require a phone or WeChat binding. Every HTTP reply, whatever the
 * endpoint, comes back to the single onSuccess/onFailure pair and is routed by the request's
 * endpoint string. pageNo, loadMode and hasMore are shared state: refresh and load-more set them
 * before requesting, and the reply handler reads them to decide whether to replace or append rows
 * and which spinner to stop. WeChat login runs through ShareSDK callbacks, which post messages via
 * UIHandler to handleMessage; that sends the bind request, whose reply stores the flag and opens
 * the goods screen.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GetGoods_P_Activity;
import com.solrirex.cps.activity.GetGoods_P_Activity_vk;
import com.solrirex.cps.activity.OrderDesWapActivity;
import com.solrirex.cps.adapter.OrderXrv_Adapter;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MineOrderEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：订单ViewPager中的列表Fragment
 */
public class OrderVp_Fragment extends BaseFragment implements
        Handler.Callback,
        View.OnClickListener,
        PlatformActionListener,
        HttpUtil.ResponseCallback,
        OnItemClickListener, XRecyclerView.LoadingListener {
    //绑定状态与用户类型
    private String bindFlag = PrefManager.getInstance().getString("Bind_phone_flag", "no");
    /**
     * Read once when the fragment is created; after a successful WeChat bind, the value "wk"
     * selects GetGoods_P_Activity_vk and anything else, including null, selects
     * GetGoods_P_Activity.
     */
    private String userType = PrefManager.getInstance().getStringOrNull("type");

    /**
     * The status string passed to newInstance; it becomes the type part of the list request.
     */
    private String orderStatus;
    /**
     * The same instance is handed to the adapter and to every setItems call, so rows are changed
     * by editing this list, not by replacing it.
     */
    private List<MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity> orderList;
    private OrderXrv_Adapter orderAdapter;
    /**
     * When a list reply arrives while this is 1, the old rows are cleared first; any other value
     * appends. For example, refresh sets 1 and replaces, while one load-more makes it 2 and
     * appends.
     */
    private int pageNo = 1;
    /**
     * Keeps its last value until refresh or load-more changes it, so a later reply to another
     * request also stops whichever spinner this names.
     */
    private int loadMode = 0; // 0 正常刷新，1 下拉刷新 2上拉加载更多
    /**
     * Built once in initArguments and reused by every requestOrderList call.
     */
    private String requestParams;
    /**
     * Copied from each list reply, even a failed one; onLoadMore only requests when it is true.
     */
    boolean hasMore;
    @BindView(R.id.rv_order)
    public XRecyclerView mXrv_order;
    @BindView(R.id.Rl_non_data)
    public RelativeLayout mRl_non_data;
    @BindView(R.id.btn_add)
    public Button mBtn_add;
    @BindView(R.id.mTv_all_load)
    public TextView mTv_all_load;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_vp;
    }


    /**
     * The status is stored under the key "OrderVp_Fragment", which initArguments reads back.
     */
    public static OrderVp_Fragment newInstance(String s) {
        Bundle bundle = new Bundle();
        bundle.putString("OrderVp_Fragment", s);
        OrderVp_Fragment fragment = new OrderVp_Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void bindViews(View mainView) {
        // Created here because the adapter keeps a reference to this exact list instance.
        orderList = new ArrayList<>();
        orderAdapter = new OrderXrv_Adapter(activity, R.layout.rv_item_modrn, orderList);
        orderAdapter.setOnItemClickListener(this);
        LinearLayoutManager mLytm = new LinearLayoutManager(activity);
        mXrv_order.setLayoutManager(mLytm);
        mXrv_order.setLoadingMoreProgressStyle(2);
        mXrv_order.setRefreshProgressStyle(-1);
        mXrv_order.setLoadingListener(this);
    }


    @Override
    protected void initViews() {
        // The adapter is attached here, not in initView, so it is set before the per-item
        // listeners below are added; taps open the detail through its item click listener.
        mXrv_order.setAdapter(orderAdapter);
        mBtn_add.setOnClickListener(this);
        //点击代下单当前Item
        orderAdapter.setOnDaiXiaDanListener(new OrderDaiXiaDanListener(this));

    }

    @Override
    protected void initArguments(Bundle bundle) {
        orderStatus = bundle.getString("OrderVp_Fragment");
        // Uses pageNo as it stands at this point, which is 1 for a fresh fragment; the first page
        // is then requested at once.
        requestParams = QueryBuilder.getInstance().buildKeyTypePage(PrefManager.getInstance().getStringOrNull("key"), orderStatus, pageNo);
        requestOrderList();
    }

    /**
     * 请求订单列表
     */
    private void requestOrderList() {
        // The reply comes back to this fragment's onSuccess or onFailure, where the order-list
        // branch handles it.
        HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=member_order&op=order_list", requestParams, this);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.btn_add://添加商品
                bindFlag = PrefManager.getInstance().getString("Bind_phone_flag", "no");
                // bindFlag is read again from preferences on each tap and defaults to "no". Any
                // value other than the three named ones falls through to the server check below.
                if ("bind".equals(bindFlag)) {
                    openActivity(GetGoods_P_Activity.class, true);
                } else if ("weixin".equals(bindFlag)) {
                    loginWithPlatform(new Wechat(activity));
                } else if ("mobile".equals(bindFlag)) {
                    openActivity(BindPhoneActivity.class, false);
                } else {
                    // The store-goods reply, handled in onSuccess, either opens the goods screen
                    // or starts the binding named by its nobind field.
                    HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=store&op=get_store_goods_cps", QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), 1), this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        // A null response is ignored completely, so in that case no spinner is stopped either.
        if (response != null) {
            //订单列表
            if ("https://api.shop.example/appv1.3/index.php?act=member_order&op=order_list" == url) {
                MineOrderEntity mineOrderEntity = JsonUtils.fromJson(response, MineOrderEntity.class);
                // Set before the success check, so a failed reply can still switch load-more off.
                hasMore = mineOrderEntity.isHasmore();
                if (mineOrderEntity.isSucc()) {
                    if (pageNo == 1)
                        orderList.clear();
                    // An empty group list shows the no-data view and passes the current list to
                    // the adapter. Only group index 0 is read when groups are present.
                    if (mineOrderEntity.getDatas().getOrder_group_list().size() == 0) {
                        mRl_non_data.setVisibility(View.VISIBLE);
                        orderAdapter.setItems(orderList);
                    } else {
                        mRl_non_data.setVisibility(View.GONE);
                        List<MineOrderEntity.DatasEntity.OrderGroupListEntity.OrderListEntity> orderListEntities = mineOrderEntity.getDatas().getOrder_group_list().get(0).getOrder_list();
                        orderList.addAll(orderListEntities);
                        orderAdapter.setItems(orderList);
                    }
                } else {
                    // On failure the rows and the no-data view are left as they were; only the
                    // server's error text is shown.
                    showToast(mineOrderEntity.getDatas().getError());
                }
            }

            //商品列表页代下单
            if ("https://api.shop.example/appv1.3/index.php?act=store&op=one_click_order" == url) { //响应状态 true(说明请求成功), false(说明请求失败)
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                // The reply must carry a boolean "succ" and a "datas" object; the success text
                // comes from "mes" and the failure text from "error".
                Boolean succFlag = Boolean.valueOf(jsonObject.get("succ").getAsBoolean());
                if (succFlag) {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("mes").getAsString());
                    // After a successful one-click order, the list is reloaded from page 1 so
                    // the new order can appear.
                    pageNo = 1;
                    requestOrderList();
                } else {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }

            //下拉刷新、加载更多-停止样式
            if (loadMode == 1) {
                // This step runs for any non-null reply that reaches this point, not only for
                // order-list replies.
                mXrv_order.refreshComplete();
            } else if (loadMode == 2) {
                mXrv_order.loadMoreComplete();
            }

            //微信bind第三方
            if ("https://api.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                Boolean succFlag = Boolean.valueOf(jsonObject.get("succ").getAsBoolean());
                if (succFlag) {
                    // Unlike the one-click-order reply, the bind reply puts its success text under
                    // "msg".
                    showToast(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                    // The stored flag is updated; onClick reads it again on the next tap.
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    if ("wk".equals(userType)) {
                        openActivity(GetGoods_P_Activity_vk.class, true);
                    } else {
                        openActivity(GetGoods_P_Activity.class, true);
                    }
                } else {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                    // A failed bind removes the stored WeChat authorisation, so the next login
                    // attempt starts a fresh authorisation.
                    Platform weChat = ShareSDK.getPlatform(activity, Wechat.NAME);
                    if (weChat.isValid()) {
                        weChat.removeAccount();
                    }
                }
            }
            if ("https://api.shop.example/appv1.3/index.php?act=store&op=get_store_goods_cps" == url) {
                PartnerStoreIngEntity storeIngEntity = JsonUtils.fromJson(response, PartnerStoreIngEntity.class);
                // On success the goods screen opens without going through the binding checks.
                if (storeIngEntity.isSucc()) {
                    openActivity(GetGoods_P_Activity.class, false);
                } else {
                    showToast(storeIngEntity.getDatas().getError());
                    // nobind names the missing binding: "weixin" starts WeChat login and "mobile"
                    // opens phone binding; for any other value only the error toast is shown.
                    if ("weixin".equals(storeIngEntity.getNobind())) {
                        loginWithPlatform(new Wechat(activity));
                    } else if ("mobile".equals(storeIngEntity.getNobind())) {
                        openActivity(BindPhoneActivity.class, false);
                    }
                }
            }

        }
    }

    @Override
    public void onFailure(String url, String error) {
        // A failed request leaves the list, page number and hasMore unchanged and only stops the
        // spinner named by loadMode.
        if (loadMode == 1) {
            mXrv_order.refreshComplete();
        } else if (loadMode == 2) {
            mXrv_order.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the reply clear the old rows instead of appending to them.
        pageNo = 1;
        loadMode = 1;
        requestOrderList();
    }


    @Override
    public void onLoadMore() {
        // Set before the hasMore check so that a later reply still stops the load-more spinner.
        loadMode = 2;
        if (hasMore) {
            pageNo++;
            requestOrderList();
        } else {
            // No request is sent here, so the spinner has to be stopped directly.
            showToast("没有更多的数据了");
            mXrv_order.loadMoreComplete();
        }
    }


    /**
     * 微信登录第三方
     */
    private void loginWithPlatform(Platform platform) {
        // If a WeChat user id is already stored, the authorisation is reused; showUser below still
        // fetches the profile that the bind request needs.
        if (platform.isAuthValid()) {
            String pId = platform.getDb().getUserId();
            // Both the "already authorised" message and the id toast happen only when a user id is
            // stored; showUser still runs afterwards in every case.
            if (!TextUtils.isEmpty(pId)) {
                UIHandler.sendEmptyMessage(MSG_AUTH_ALLEADY_API,this);
                ToastUtil.show("id=" + pId);
            }
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(true);
        // Asks ShareSDK for the current user's profile; the result arrives in onComplete, onError
        // or onCancel with the user-info action.
        platform.showUser(null);
    }


    /**
     * Wraps the profile map as the message object so handleMessage can send the bind request from
     * the UI thread.
     */
    private void sendUserInfoMessage(String type, String openId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_AUTH_COMPLETE__API;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg,this);
    }

    /**
     * Message codes shared by the ShareSDK callbacks, which post them, and handleMessage, which
     * reacts to them.
     */
    private static final int MSG_AUTH_ALLEADY_API = 1;
    private static final int MSG_AUTH_COMPLETE__API = 2;
    private static final int MSG_AUTH_CANCEL_API = 3;
    private static final int MSG_AUTH_ERROR_API = 4;
    private static final int MSG_AUTH_COMPLETE_LOGIN_API = 5;

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Two messages are posted for a user-info result: one shows the login toast and the other
        // carries the profile used for binding.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE_LOGIN_API,this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            sendUserInfoMessage(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR_API,this);
        }
        // The stack trace is printed for every action, not only for user-info errors.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL_API,this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL_API: {
                showToast(getString(R.string.authorize_cancel));
            }
            break;
            case MSG_AUTH_ERROR_API: {
                showToast(getString(R.string.authorize_error));
            }
            break;
            case MSG_AUTH_COMPLETE_LOGIN_API: {
                showToast(getString(R.string.authorize_login));
            }
            break;
            case MSG_AUTH_ALLEADY_API: {
                showToast(getString(R.string.authorize_authed));
            }
            break;
            case MSG_AUTH_COMPLETE__API: {
                // A message without a profile does not send a bind request; handleUserInfo only
                // drops the stored WeChat account.
                if (msg.obj == null) {
                    handleUserInfo(null);
                } else {
                    HashMap<String, Object> userInfo = (HashMap<String, Object>) msg.obj;
                    ToastUtil.show(userInfo.toString());
                    handleUserInfo(userInfo);
                }
            }
            break;
        }
        // Returning false reports the message as not consumed, whichever case matched.
        return false;
    }

    /**
     * 绑定微信
     */
    private void handleUserInfo(HashMap<String, Object> userInfo) {
        if (userInfo != null) {
            // Only the value 1 is kept; any other value becomes 2, so a profile with sex 0 is sent
            // as "2".
            int sex = (int) userInfo.get("sex");
            if (sex != 1)
                sex = 2;
            String sexG = sex + "";
            String unioId = (String) userInfo.get("unionid"); //unionid
            String name = (String) userInfo.get("nickname");//昵称
            String province = (String) userInfo.get("province");//省
            String headimgurl = (String) userInfo.get("headimgurl");//头像
            String city = (String) userInfo.get("city");//市
            // The bind reply is handled in onSuccess, which stores "bind" as the flag on success
            // or removes the WeChat account on failure.
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind", QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), unioId, "android", name, province, city, sexG, headimgurl), this);
        } else {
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
        bundle.putString("oreder_id_wap", orderList.get(position).getWap_url());
        openActivity(OrderDesWapActivity.class, false, bundle);
    }

    /** 代下单: the reply comes back to onSuccess, which reloads the list. */
    static class OrderDaiXiaDanListener implements OrderXrv_Adapter.DaiXiaDanListener {
        /**
         * The one-click-order request reports to this fragment, so its reply is handled by the
         * fragment's onSuccess.
         */
        private final OrderVp_Fragment fragment;

        OrderDaiXiaDanListener(OrderVp_Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDaiXiaDan(String order_id) {
            // Sends the user key and the tapped order's id; a success reply resets pageNo to 1 and
            // reloads the list.
            HttpUtil.postForm("https://api.shop.example/appv1.3/index.php?act=store&op=one_click_order",
                    QueryBuilder.getInstance().buildKeyOrderIdAlt(PrefManager.getInstance().getStringOrNull("key"), order_id), fragment);
        }
    }
}
