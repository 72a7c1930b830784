/*
 * Shows a paged, pull-to-refresh list of account records, loading either the full record list or
 * the cash list depending on the type given to newInstance. It also runs the add button's flow of
 * binding WeChat or a phone before opening the goods screen. Every network reply comes back to
 * onSuccess or onFailure, which tell replies apart by the url argument. loadState (1 after a
 * refresh, 2 after a load-more) picks which list spinner to stop, and page and hasMore carry
 * paging between calls. The WeChat path runs authorize, then the ShareSDK listener callbacks, then
 * handleMessage on the UI handler; bindWechat then posts the profile to the bind endpoint, whose
 * reply also lands in onSuccess.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.solrirex.cps.activity.AccountDesDesActivity;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GetGoods_P_Activity;
import com.solrirex.cps.adapter.AccountXrv_Adapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.AccountDesEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountVp_Fragment extends BaseFragment implements Handler.Callback,
        View.OnClickListener, PlatformActionListener, HttpUtil.ResponseCallback, OnItemClickListener, XRecyclerView.LoadingListener {

    /**
     * Set from the arguments in initArguments. "all" selects the full list; any other value,
     * including null when no arguments were set, selects the cash list. Only the "all" list opens
     * details when an item is tapped.
     */
    private String accountType;
    /**
     * onClick reads this again from preferences on each tap and checks it for "bind", "weixin"
     * and "mobile", and any other value asks the server.
     */
    private String bindFlag = PrefManager.getInstance().getString("Bind_phone_flag", "no");

    /**
     * The list handed to the adapter. onSuccess clears it on page 1 and appends each later page,
     * and onItemClick indexes into it by position.
     */
    private List<AccountDesEntity.DatasEntity.ListEntity> accountList;
    private AccountXrv_Adapter adapter;

    @BindView(R.id.btn_add_account)
    public Button mBtn_add;

    @BindView(R.id.xrv_account)
    public XRecyclerView mXrv_account;

    @BindView(R.id.rl_non_account)
    public RelativeLayout mRl_non_data;

    /**
     * Made visible by the touch listener in initViews once every page is loaded and the list
     * cannot scroll further down.
     */
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;

    /**
     * The page number sent with each list request. It starts at 1, onRefresh resets it to 1 and
     * onLoadMore increments it. A failed load-more steps it back so the same page is asked for
     * again.
     */
    private int page = 1;
    /**
     * The list endpoint of the last loadAccounts call. onFailure compares against it to tell a
     * failed list load from other failed requests.
     */
    private String url;
    /**
     * Copied from each list reply. It gates onLoadMore and the "all loaded" text.
     */
    private boolean hasMore;
    /**
     * Stays 0 until the first pull, then becomes 1 after onRefresh and 2 after onLoadMore. It is
     * never reset, so later replies, including bind and store replies, see the value left by the
     * last gesture.
     */
    private int loadState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vp_account;
    }

    /**
     * Stores the type under the key "AccountVp_Fragment", which initArguments reads back.
     */
    public static AccountVp_Fragment newInstance(String accountType) {
        Bundle bundle = new Bundle();
        bundle.putString("AccountVp_Fragment", accountType);
        AccountVp_Fragment accountVp_fragment = new AccountVp_Fragment();
        accountVp_fragment.setArguments(bundle);
        return accountVp_fragment;
    }

    @Override
    protected void bindViews(View view) {
        // The list is created here and given to the adapter. The adapter is only attached to the
        // view in initViews.
        accountList = new ArrayList<>();
        adapter = new AccountXrv_Adapter(activity, R.layout.item_account_des, accountList);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mXrv_account.setLayoutManager(layoutManager);
        mXrv_account.setLoadingMoreProgressStyle(2);
        mXrv_account.setRefreshProgressStyle(-1);
        mXrv_account.setLoadingListener(this);

    }

    @Override
    protected void initViews() {
        mXrv_account.setAdapter(adapter);
        mBtn_add.setOnClickListener(this);
        // On each drag, the "all loaded" text is shown only when the server reported no more pages
        // and the list cannot scroll down (direction 1); otherwise it is hidden. Returning false
        // leaves the touch to the list itself.
        mXrv_account.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!hasMore) {
                            if (!ViewCompat.canScrollVertically(mXrv_account, 1)) {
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
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            accountType = bundle.getString("AccountVp_Fragment");
        }
        // Starts the first load as soon as the type is read. page is 1 and loadState is still 0,
        // so this reply stops neither spinner.
        loadAccounts(accountType);

    }

    /**
     * Saves the chosen endpoint in url for onFailure, then posts the session key and the current
     * page. The reply comes back to this fragment's onSuccess or onFailure.
     */
    private void loadAccounts(String accountType) {
        if ("all".equals(accountType)) {
            url = "https://api.shop.example/appv2.2/index.php?act=store&op=pd_list";
        } else {
            url = "https://api.shop.example/appv2.2/index.php?act=store&op=pd_cash_list";
        }
        String query = QueryBuilder.getInstance().buildKeyCurpage(PrefManager.getInstance().getStringOrNull("key"), page);
        HttpUtil.postForm(url, query, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_account:
                bindFlag = PrefManager.getInstance().getString("Bind_phone_flag", "no");
                if ("bind".equals(bindFlag)) {
                    openActivity(GetGoods_P_Activity.class, true);
                } else if ("weixin".equals(bindFlag)) {
                    Platform weixin = new Wechat(activity);
                    authorize(weixin);
                } else if ("mobile".equals(bindFlag)) {
                    openActivity(BindPhoneActivity.class, false);
                } else {
                    // Asks the server for page 1 of store goods. The nobind field of the reply
                    // then chooses WeChat authorization or phone binding, just as the local flag
                    // does above.
                    HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=store&op=get_store_goods_cps",
                            QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), 1), this);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            // The list-reply branch. The bind and store replies are matched further down by their
            // own url.
            if ("https://api.shop.example/appv2.2/index.php?act=store&op=pd_list" == url || "https://api.shop.example/appv2.2/index.php?act=store&op=pd_cash_list" == url) {
                LogUtils.log("资金详情" + response);
                AccountDesEntity accounts = JsonUtils.fromJson(response, AccountDesEntity.class);
                // hasMore is taken before succ is checked, so a failed reply still updates it.
                hasMore = accounts.isHasmore();
                if (accounts.isSucc()) {
                    // Page 1 replaces the list (first load or refresh), and later pages append to
                    // it. Example: a refresh after three pages sets page to 1, clears the list and
                    // keeps only the new first page.
                    if (page == 1) {
                        accountList.clear();
                    }
                    accountList.addAll(accounts.getDatas().getList());
                    // The empty view appears only when nothing has been loaded at all, and in that
                    // case the adapter is not given the list again.
                    if (accountList.size() != 0) {
                        mRl_non_data.setVisibility(View.GONE);
                        adapter.setItems(accountList);
                    } else {
                        mRl_non_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(accounts.getDatas().getError());
                    // A failed load-more undoes onLoadMore's increment. Example: page 3 fails and
                    // page goes back to 2, so the next pull asks for 3 again.
                    if (loadState == 2 && page > 1) {
                        page--;
                    }
                }
            }

            // Runs for every non-null reply, whatever its url, and stops the spinner that matches
            // the last gesture.
            if (loadState == 1) {
                mXrv_account.refreshComplete();
            } else if (loadState == 2) {
                mXrv_account.loadMoreComplete();
            }

            if ("https://api.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind" == url) {
                // Parses the reply by hand: succ at the top level, then datas.msg on success or
                // datas.error on failure.
                JsonObject datas = new JsonParser().parse(response).getAsJsonObject();
                Boolean succ = Boolean.valueOf(datas.get("succ").getAsBoolean());
                if (succ) {
                    //关联成功
                    String msg = datas.get("datas").getAsJsonObject().get("msg").getAsString();
                    showToast(msg);
                    // The stored preference changes here; onClick reads it again on the next tap.
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    openActivity(GetGoods_P_Activity.class, true);
                } else {
                    String error = datas.get("datas").getAsJsonObject().get("error").getAsString();
                    showToast(error);
                    // On failure, any valid cached WeChat authorization is removed so that the
                    // next tap does not reuse it.
                    Platform plat01 = ShareSDK.getPlatform(activity, Wechat.NAME);
                    if (plat01.isValid()) {
                        plat01.removeAccount();
                    }

                }
            }

            // The store-goods reply from onClick's fallback. Success opens the goods screen;
            // otherwise nobind picks WeChat authorization or phone binding, and any other nobind
            // value only shows the error.
            if ("https://api.shop.example/appv2.2/index.php?act=store&op=get_store_goods_cps" == url) {
                PartnerStoreIngEntity ing = JsonUtils.fromJson(response, PartnerStoreIngEntity.class);
                if (ing.isSucc()) {
                    openActivity(GetGoods_P_Activity.class, false);
                } else {
                    showToast(ing.getDatas().getError());
                    if ("weixin".equals(ing.getNobind())) {
                        Platform weixin = new Wechat(activity);
                        authorize(weixin);
                    } else if ("mobile".equals(ing.getNobind())) {
                        openActivity(BindPhoneActivity.class, false);
                    }
                }
            }


        }


    }

    /**
     * Stops the spinner of the last gesture. A failed load-more steps page back only when the
     * failed url is the current list endpoint, so a failed bind or store request leaves paging
     * alone.
     */
    @Override
    public void onFailure(String url, String error) {
        if (loadState == 1) {
            mXrv_account.refreshComplete();
        } else if (loadState == 2) {
            mXrv_account.loadMoreComplete();
            if (this.url.equals(url) && page > 1) {
                page--;
            }
        }
    }


    @Override
    public void onRefresh() {
        loadState = 1;
        page = 1;
        loadAccounts(accountType);
    }

    @Override
    public void onLoadMore() {
        loadState = 2;
        if (hasMore) {
            page++;
            loadAccounts(accountType);
        } else {
            showToast("没有更多的数据了");
            mXrv_account.loadMoreComplete();
        }
    }


    /**
     * With a still-valid cached authorization and a user id, showUser reuses it to fetch the
     * profile, and onComplete sends it to handleMessage case 2, which binds.
     */
    private void authorize(Platform plat) {
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // Message 1 only shows the "user id found" toast; the showUser call below still
                // runs.
                UIHandler.sendEmptyMessage(1, this);
                LogUtils.log("id=" + userId);
            }
        }
        // The listener is set before showUser, so the result arrives in onComplete, onError or
        // onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Puts the profile map into message 2 and posts it to handleMessage on the UI thread.
     */
    private void sendAuthResult(String plat, String coId, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        // Only action 8 is handled. It posts message 5 (completion toast) and then message 2
        // carrying the profile.
        if (action == 8) {
            UIHandler.sendEmptyMessage(5, this);
            LogUtils.log("coid=" + platform.getDb().getUserId());
            sendAuthResult(platform.getName(), platform.getDb().getUserId(), res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Message 4 shows the error toast. The stack trace is printed for every action.
        if (action == 8) {
            UIHandler.sendEmptyMessage(4, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Message 3 shows the cancel toast.
        if (action == 8) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the UI thread. Codes 1, 3, 4 and 5 only show toasts; code 2 passes the profile
        // map, or null, to bindWechat. Returns false for every code.
        switch (msg.what) {
            case 1: {

                showToast(getString(R.string.userid_found));
            }
            break;
            case 2: {
                if (msg.obj == null) {
                    bindWechat(null);
                } else {
                    HashMap<String, Object> userInfo = (HashMap<String, Object>) msg.obj;
                    LogUtils.log(userInfo.toString());
                    bindWechat(userInfo);
                }
            }
            break;
            case 3: {

                showToast(getString(R.string.auth_cancel));
            }
            break;
            case 4: {

                showToast(getString(R.string.auth_error));
            }
            break;
            case 5: {

                showToast(getString(R.string.auth_complete));
            }
            break;
        }
        return false;
    }

    /**
     * With a profile, posts the session key, unionid and profile fields to the bind endpoint, and
     * onSuccess handles the reply. With null, it removes any valid cached WeChat authorization
     * instead.
     */
    private void bindWechat(HashMap<String, Object> userInfo) {
        String sex;
        String nickname;
        String headPic;
        String city;
        String province;
        if (userInfo != null) {
            // The unboxing cast requires the map to hold a non-null Integer under "sex".
            int sex01 = (int) userInfo.get("sex");
            // Any value other than 1 is sent as 2
            if (sex01 != 1) {
                sex01 = 2;
            }
            sex = sex01 + "";
            nickname = (String) userInfo.get("nickname");
            headPic = (String) userInfo.get("headimgurl");
            city = (String) userInfo.get("city");
            province = (String) userInfo.get("province");
            String coId = (String) userInfo.get("unionid");
            HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=member_index&op=weixin_bind",
                    QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"), coId, "android", nickname, province, city, sex, headPic), this);
        } else {
            Platform plat01 = ShareSDK.getPlatform(activity, Wechat.NAME);
            if (plat01.isValid()) {
                plat01.removeAccount();
            }
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        if ("all".equals(accountType)) {
            String account_des_id = accountList.get(position).getLg_id();
            bundle.putString("account_des_id", account_des_id);
            openActivity(AccountDesDesActivity.class, false, bundle);
        }

    }
}
