/*
 * Shows one account-detail list, chosen by the type string in its arguments, in a paged
 * XRecyclerView, and also runs a WeChat authorisation and binding flow. initArguments reads the
 * type and posts the first page. Pull-to-refresh and load-more set loadMode and page before
 * calling requestData, and onSuccess or onFailure use those same fields to clear or append items,
 * stop the matching spinner and step page back when a later page fails. onSuccess also handles
 * replies from other endpoints, picked by url. For WeChat, login makes this fragment the ShareSDK
 * listener, its callbacks post UIHandler messages, handleMessage calls bindWechat, and that post
 * comes back through onSuccess.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import com.solrirex.cps.R;
import com.solrirex.cps.activity.AccountDesDesActivity;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GetGoods_P_Activity_vk;
import com.solrirex.cps.adapter.AccountXrv_Adapter_vk;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.AccountDesEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ViewPager的子fragment
 */

public class AccountVp_Fragment_vk extends BaseFragment implements Handler.Callback, View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {
    @BindView(R.id.xrv_account)
    public XRecyclerView     mXrv_account;
    @BindView(R.id.rl_non_data)
    public RelativeLayout    mRl_non_data;
    @BindView(R.id.btn_add)
    public Button            mBtn_add;
    @BindView(R.id.tv_all_load)
    public TextView          mTv_all_load;
    private AccountXrv_Adapter_vk adapter;
    /**
     * Backing list shared with the adapter; onSuccess clears it on page 1 and appends later pages,
     * and onItemClick indexes into it by the clicked position.
     */
    private List<AccountDesEntity.DatasEntity.ListEntity> items;

    private               String bindPhoneFlag         = PrefManager.getInstance().getString("Bind_phone_flag", "no");
    private               String userType              = PrefManager.getInstance().getStringOrNull("type");
    private String type ;
    private String        requestUrl;
    /**
     * page is the 1-based page sent with each request; loadMode records what started it, 0 for the
     * first load, 1 for pull-to-refresh and 2 for load-more, so the reply stops the right
     * animation.
     */
    private int page     = 1;
    private int loadMode = 0;
    /**
     * Set from the last list reply, even a failed one; onLoadMore only advances page when it is
     * true, and the touch listener shows the all-loaded footer when it is false.
     */
    boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_account_vk;
    }

    /**
     * The type is stored under the key "AccountVp_Fragment_vk", which initArguments reads back;
     * passing it as arguments keeps it when the framework re-creates the fragment.
     */
    public static AccountVp_Fragment_vk newInstance(String desc) {
        Bundle bundle = new Bundle();
        bundle.putString("AccountVp_Fragment_vk", desc);
        AccountVp_Fragment_vk fragment_vk = new AccountVp_Fragment_vk();
        fragment_vk.setArguments(bundle);
        return fragment_vk;
    }

    @Override
    protected void bindViews(View view) {
        items = new ArrayList<>();
        // The adapter is built on the same items list that onSuccess later fills.
        adapter = new AccountXrv_Adapter_vk(activity, R.layout.xrv_account_item_vk, items);
        adapter.setOnItemClickListener(this);
        /*设置recyclerView的布局管理*/
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mXrv_account.setLayoutManager(manager);
        /*设置刷新样式*/
        mXrv_account.setLoadingMoreProgressStyle(2);
        mXrv_account.setRefreshProgressStyle(-1);
        /*监听下拉刷新和上拉加载*/
        mXrv_account.setLoadingListener(this);


    }

    @Override
    protected void initViews() {
        /*设置adapter*/
        mXrv_account.setAdapter(adapter);
        mBtn_add.setOnClickListener(this);
        // The listener holds this fragment so it can read hasMore and the two views on each touch.
        mXrv_account.addOnItemTouchListener(new AccountItemTouchListener(this));
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // With null arguments type stays null, and requestData then picks the cash-list endpoint
        // because only "all" selects the other one.
        if (arguments != null) {
            type = arguments.getString("AccountVp_Fragment_vk");
        }
        /**
         * *请求数据*
         * **/
        requestData(type);
    }
    /**
     * 根据fragment的type来请求不同的数据
     * * */
    private void requestData(String type) {
        // Any type other than "all", null included, uses the cash-list endpoint; requestUrl is
        // kept so onFailure can tell whether a failed call was this list request.
        if ("all".equals(type)) {
            requestUrl = "https://www.shop.example/appv1.3/index.php?act=wk_store&op=wkpd_list";
        } else {
            requestUrl = "https://www.shop.example/appv1.3/index.php?act=wk_store&op=wkpd_cash_list";
        }
        // Sends the stored login key and the current page, so callers must set page before
        // calling.
        String params = QueryBuilder.getInstance().buildKeyCurpage(PrefManager.getInstance().getStringOrNull("key"), page);
        HttpUtil.postForm(requestUrl, params, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                openActivity(GetGoods_P_Activity_vk.class, true);
                break;
        }
    }
    /**
     * *请求成功的时候回调*
     * **/
    @Override
    public void onSuccess(String url, String result) {
        // With a null result nothing below runs, including refreshComplete and loadMoreComplete.
        if (result != null) {
            if ("https://www.shop.example/appv1.3/index.php?act=wk_store&op=wkpd_list" == url
                    || "https://www.shop.example/appv1.3/index.php?act=wk_store&op=wkpd_cash_list" == url) {

                ToastUtil.show("资金详情" + result);
                AccountDesEntity desEntity = JsonUtils.fromJson(result, AccountDesEntity.class);
                // hasMore is read before succ is checked, so an error reply also updates it.
                hasMore = desEntity.isHasmore();
                if (desEntity.isSucc()) {
                    /**
                     * 刷新第一页时先清空旧数据
                     * */
                    if (page == 1) {
                        items.clear();
                    }
                    // Later pages append: after pages 1 and 2 of 10 entries each, items holds 20
                    // and the adapter is given the whole list again.
                    items.addAll(desEntity.getDatas().getList());
                    // The empty-state view shows only when items is still empty after this page;
                    // an empty later page keeps earlier rows visible.
                    if (items.size() != 0) {
                        mRl_non_data.setVisibility(View.GONE);
                        adapter.setItems(items);
                    } else {
                        mRl_non_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(desEntity.getDatas().getError());
                    // Steps page back after a failed load-more so the next try asks for the same
                    // page: page 3 failing returns page to 2, and onLoadMore then requests 3
                    // again.
                    if (loadMode == 2 && page > 1) {
                        page--;
                    }
                }
            }
            /**
             * 设置刷新和加载完成
             * */
            if (loadMode == 1) {
                // The first load (loadMode 0) started no animation, so neither call is made for
                // it.
                mXrv_account.refreshComplete();
            } else if (loadMode == 2) {
                mXrv_account.loadMoreComplete();
            }

            // Reply to the post made by bindWechat.
            if ("https://www.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {

                JsonObject jo = new com.google.gson.JsonParser().parse(result).getAsJsonObject();
                // On success the server message is shown, "bind" is stored and the goods activity
                // opened; on failure the error is shown and any local WeChat authorisation is
                // removed so the next login starts without it.
                if (Boolean.valueOf(jo.get("succ").getAsBoolean())) {
                    Object flag = jo.get("datas").getAsJsonObject().get("msg").getAsString();
                    showToast(flag.toString());
                    //保存绑定微信状态
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    openActivity(GetGoods_P_Activity_vk.class,true);
                } else {
                    Object flag = jo.get("datas").getAsJsonObject().get("error").getAsString();
                    showToast(flag.toString());
                    Platform wechat = ShareSDK.getPlatform(activity, Wechat.NAME);
                    if (wechat.isValid()) {
                        //这个方法可以直接删除用户在本地保留的用户信息
                        wechat.removeAccount();
                    }
                }
            }
            // Reply from the spread goods list; a refusal whose nobind is "weixin" starts WeChat
            // login, "mobile" opens phone binding, and any other value only shows the error.
            if ("https://www.shop.example/appv1.3/index.php?act=goods&op=spread_goodslist" == url) {
                PartnerStoreIngEntity storeIngEntity = JsonUtils.fromJson(result, PartnerStoreIngEntity.class);
                if (storeIngEntity.isSucc()) {
                    openActivity(GetGoods_P_Activity_vk.class, false);
                } else {
                    showToast(storeIngEntity.getDatas().getError());
                    if ("weixin".equals(storeIngEntity.getNobind())) {
                        login(new Wechat(activity));
                    } else if ("mobile".equals(storeIngEntity.getNobind())) {
                        openActivity(BindPhoneActivity.class, false);
                    }
                }
            }
        }

    }

    @Override
    public void onFailure(String url, String result) {
        // Stops whichever animation the request started; the first load needs none.
        if (loadMode == 1) {
            mXrv_account.refreshComplete();
        } else if (loadMode == 2) {
            // Only a failed load-more of this list steps page back, checked by comparing url with
            // requestUrl, so a failed bind request leaves paging alone.
            if (requestUrl != null && requestUrl.equals(url) && page > 1) {
                page--;
            }
            mXrv_account.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1 so onSuccess clears items before adding.
        loadMode = 1;
        page = 1;
        requestData(type);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        // With hasMore false no request goes out, so the spinner is stopped here; otherwise
        // onSuccess or onFailure stops it.
        if (hasMore) {
            page++;
            requestData(type);
        } else {
            showToast("没有更多的数据了");
            //停止加载更多的动画
            mXrv_account.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        // Rows without an lg_id do nothing; otherwise the id goes to the detail activity under
        // "lg_id".
        if (!TextUtils.isEmpty(items.get(position).getLg_id())){
            bundle.putString("lg_id", items.get(position).getLg_id());
            openActivity(AccountDesDesActivity.class, false, bundle);
        }
    }

    /**
     * If an earlier authorization is valid and has a user id, showUser reuses it to fetch the
     * profile. Either way the result arrives through the listener callbacks.
     */
    private void login(Platform plat) {
        // MSG_USERID_FOUND only leads to a toast in handleMessage; it does not skip the showUser
        // call below.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                ToastUtil.show("id=" + userId);
            }
        }
        // The listener must be set before showUser so onComplete, onError and onCancel reach this
        // fragment.
        plat.setPlatformActionListener(this);
        /*设置此参数可以弹出授权页面*/
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Wraps userInfo as msg.obj under MSG_LOGIN and hands it to UIHandler with this fragment as
     * callback, so handleMessage and then bindWechat receive it.
     */
    private void postResult(String plat, final String userId, final HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Message codes shared by the ShareSDK callbacks and handleMessage; each one only selects a
     * branch of its switch.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN        = 2;
    private static final int MSG_AUTH_CANCEL  = 3;
    private static final int MSG_AUTH_ERROR   = 4;
    private static final int MSG_AUTH_COMPLETE= 5;
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only action code 8 is acted on; the auth-complete toast is queued and the returned user
        // map goes to postResult, which leads on to bindWechat.
        if (action == 8) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            ToastUtil.show("coid=" + platform.getDb().getUserId());
            //拿到用户回传过来的user的openid
            postResult(platform.getName(), platform.getDb().getUserId(), hashMap);

        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Error and cancel likewise react only to action 8, while the stack trace prints for any
        // action.
        if (i == 8) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        throwable.printStackTrace();

    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == 8) {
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
                // A null map sends bindWechat down its branch that removes the local WeChat
                // account.
                if (msg.obj == null) {
                    bindWechat(null);
                } else {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                    ToastUtil.show(hashMap.toString());
                    bindWechat(hashMap);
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
     * 微信的绑定
     * */
    private void bindWechat(HashMap<String, Object> hashMap) {
        // Builds the bind request from the WeChat profile map; its reply is handled in onSuccess
        // under the bind url.
        if (hashMap != null) {
            // The map must hold an Integer under "sex"; 1 maps to "1" and any other number, 0
            // included, to "2".
            int input = (Integer) hashMap.get("sex");
            String sex = input == 1 ? 1 + "" : 2 + "";
            String headimgurl = (String) hashMap.get("headimgurl");
            String unionid = (String) hashMap.get("unionid");
            String city = (String) hashMap.get("city");
            String province = (String) hashMap.get("province");
            String nickname = (String) hashMap.get("nickname");
            // Passes the login key, unionid, the platform string "android" and the profile fields
            // to buildKeyUnionProfile in this order.
            String params = QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), unionid, "android", nickname, province, city, sex, headimgurl);
            HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind", params, this);

        } else {
            /**在这里清除本地保存的微信授权信息*/
            Platform wechat = ShareSDK.getPlatform(activity, Wechat.NAME);
            if (wechat.isValid()) {
                //这个方法可以直接删除用户在本地保留的用户信息
                wechat.removeAccount();
            }
        }

    }

    /** Shows the "all loaded" footer while the list is scrolled to its end and has no more pages. */
    static class AccountItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final AccountVp_Fragment_vk fragment;

        AccountItemTouchListener(AccountVp_Fragment_vk fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Checked on each move as touches pass through; returning false leaves the gesture to
            // the list.
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // A direction of 1 asks whether the list can still scroll down; with hasMore false
                // and the list at its bottom the footer shows, and any other combination hides it.
                boolean atEnd = !fragment.hasMore && !ViewCompat.canScrollVertically(fragment.mXrv_account, 1);
                fragment.mTv_all_load.setVisibility(atEnd ? View.VISIBLE : View.GONE);
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
