/*
 * Shows a partner's shop page: a list of goods on sale or taken off sale, under a header of shop
 * statistics. From the list the user can set commission, take goods off or put them back on sale,
 * share them, and add goods once a WeChat or phone bind is in place. Loading starts from onResume
 * through initEvents, which picks the on-sale or off-sale endpoint by tabIndex and also asks for
 * statistics; replies come back through onSuccess or onFailure, which branch on the request URL.
 * The paging fields pageNo, loadMode and hasMore are shared between the refresh and load-more
 * callbacks and the reply handler, so the page must be set before each request is sent. When
 * WeChat login is needed, the ShareSDK callbacks post numbered messages to handleMessage, which
 * then sends the bind request.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GetGoods_P_Activity;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.activity.LoginActivity;
import com.solrirex.cps.activity.SetYongJinActivity;
import com.solrirex.cps.adapter.PartnerStoreAdapter.AddGoodsListener;
import com.solrirex.cps.adapter.PartnerStoreAdapter.GetMoreListener;
import com.solrirex.cps.adapter.PartnerStoreAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.PartnerStoreInfoEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.HeaderNav;
import com.solrirex.cps.widget.HeaderStore;
import com.solrirex.cps.widget.OnNavTabSelectedListener;
import com.solrirex.cps.widget.SelectPopup;
import com.solrirex.cps.widget.SharePopup;
import com.solrirex.cps.widget.ToastUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合伙人
 */

public class PartnerFragment extends BaseFragment
        implements Handler.Callback, View.OnClickListener, PlatformActionListener, GetMoreListener, AddGoodsListener, HttpUtil.ResponseCallback, OnItemClickListener, OnNavTabSelectedListener, XRecyclerView.LoadingListener {

    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;
    @BindView(R.id.iv_add)
    public ImageView mIv_add;
    /**
     * Tab layout of the HeaderNav list header, taken from it in initViews.
     */
    TabLayout headerTabLayout;
    @BindView(R.id.xrc_partner)
    public XRecyclerView mXrc_partner;
    @BindView(R.id.tab_store_top)
    public TabLayout mTab_store_top;
    /**
     * One-based page of the current list request; reset to 1 on refresh, tab change, resume and
     * after a show or unshow action, raised in onLoadMore and lowered again when a load-more
     * request fails.
     */
    private int pageNo = 1;
    private PartnerStoreAdapter storeAdapter;
    /**
     * 1 marks a pull-to-refresh and 2 a load-more; it keeps its last value between requests and
     * picks which completion call the list gets in onSuccess and onFailure.
     */
    private int loadMode = 0;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter holds; selectedPosition indexes it directly, while onItemClick subtracts the two
     * header rows first.
     */
    private List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> goodsList;
    /**
     * Built in bindViews from the key stored at that time, and reused by every statistics request
     * after that.
     */
    private String statisticsParams;
    PartnerStoreInfoEntity storeInfo;
    private Window window;
    private HeaderStore headerStore;
    private HeaderNav headerNav;
    /**
     * Read again in onResume; "bind", "weixin" and "mobile" each choose a direct action when
     * adding goods, and any other value, including the default "no", asks the server first.
     */
    private String bindFlag = PrefManager.getInstance().getString("Bind_phone_flag", "no");
    /**
     * The top popup offers set, take-off-sale and share for on-sale goods; the bottom popup offers
     * only put-on-sale, for the off-sale tab.
     */
    private SelectPopup topPopup, bottomPopup;
    private String signedParams;
    /**
     * Copied from every list reply, even a failed one; it gates onLoadMore and the "all loaded"
     * label.
     */
    boolean hasMore;
    /**
     * Set by onMoreClick and read by each popup action to find its item in goodsList.
     */
    private int selectedPosition;
    /**
     * Vertical offset passed to both popups' show calls, truncated to int.
     */
    double popupYOffset;
    /**
     * 1 for the on-sale tab and 2 for the off-sale tab, i.e. tab position plus one.
     */
    int tabIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_partner;
    }

    public static PartnerFragment newInstance() {
        return new PartnerFragment();
    }

    /**
     * goodsList must exist before the adapter is built, because the adapter is given this same
     * list; the popups are created here and their buttons wired to onClick.
     */
    @Override
    protected void bindViews(View view) {
        goodsList = new ArrayList<>();
        window = activity.getWindow();
        mTab_store_top.addTab(mTab_store_top.newTab().setText("出售中"));
        mTab_store_top.addTab(mTab_store_top.newTab().setText("下架"));
        storeAdapter = new PartnerStoreAdapter(activity, R.layout.item_store_ing, goodsList);
        // Statistics requests need only the stored key, so the parameters are built once here
        // instead of before each call.
        statisticsParams = QueryBuilder.getInstance().buildKeyOnlyD(PrefManager.getInstance().getStringOrNull("key"));
        // Both popups span the screen width; -2 is Android's wrap-content height.
        topPopup = new SelectPopup(activity, window, R.layout.popup_top_store, CommonUtils.getScreenWidth(activity), -2);
        setupTopPopup(topPopup.getPopupView());
        bottomPopup = new SelectPopup(activity, window, R.layout.popup_bottom_store, CommonUtils.getScreenWidth(activity), -2);
        setupBottomPopup(bottomPopup.getPopupView());
    }


    /**
     * Always reloads page 1 of the tab now shown; because both list loaders already request
     * statistics, the last call sends a second statistics request.
     */
    @Override
    public void initEvents() {
        if (tabIndex == 1) {
            pageNo = 1;
            loadGoodsList();
        } else {
            pageNo = 1;
            loadOfflineGoodsList();
        }
        loadStatistics();
    }

    /**
     * The reply is handled in onSuccess, where it fills the store header and the title.
     */
    public void loadStatistics() {
        HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=store_statistics_data", statisticsParams, this);
    }

    private void loadGoodsList() {
        loadStatistics();
        // The page is read from pageNo at call time, so callers set pageNo first; e.g. onLoadMore
        // raises 1 to 2 and then this requests page 2.
        signedParams = QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), pageNo);
        HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=getgoodslist", signedParams, this);
    }

    private void loadOfflineGoodsList() {
        loadStatistics();
        signedParams = QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), pageNo);
        HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=getofflinegoodslist", signedParams, this);
    }

    /**
     * Two header views are added, the store header and then the nav header, ahead of the goods
     * rows; onItemClick's offset of 2 depends on this order.
     */
    @Override
    protected void initViews() {
        mIv_back.setVisibility(View.GONE);
        mTv_title.setText("合伙人-店铺");
        mIv_add.setVisibility(View.VISIBLE);
        mIv_add.setOnClickListener(this);
        mIv_add.setImageResource(2130837648);
        storeAdapter.setOnGetMoreListener(this);
        storeAdapter.setOnAddGoodsListener(this);
        storeAdapter.setOnItemClickListener(this);
        // Selecting a top tab goes through TabSelectListener, which sets tabIndex and reloads.
        mTab_store_top.setOnTabSelectedListener(new TabSelectListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(layoutManager);
        mXrc_partner.setLoadingMoreProgressStyle(2);
        mXrc_partner.setRefreshProgressStyle(-1);
        headerStore = new HeaderStore(getContext());
        headerStore.setOnClickListener(new HeaderStoreClickListener(this));
        RelativeLayout rltOne = (RelativeLayout) headerStore.findViewById(R.id.rlt_one);
        rltOne.setOnClickListener(new HeaderFirstClickListener(this));
        RelativeLayout rltTwo = (RelativeLayout) headerStore.findViewById(R.id.rlt_two);
        rltTwo.setOnClickListener(new HeaderSecondClickListener(this));
        headerNav = new HeaderNav(getContext(), CommonUtils.getScreenWidth(activity));
        headerNav.setOnTabSelectedListener(this);
        headerTabLayout = headerNav.getTabLayout();
        mXrc_partner.addHeaderView(headerStore);
        mXrc_partner.addHeaderView(headerNav);
        mXrc_partner.setLoadingListener(this);
        mXrc_partner.setAdapter(storeAdapter);
        mXrc_partner.addOnScrollListener(new GoodsListScrollListener(this));
        mXrc_partner.addOnItemTouchListener(new GoodsListTouchListener(this));
    }

    /**
     * All three buttons send their clicks to this fragment's onClick, which tells them apart by
     * view id.
     */
    private void setupTopPopup(View view) {
        TextView tvset = (TextView) view.findViewById(R.id.tv_set);
        TextView tvdown = (TextView) view.findViewById(R.id.tv_down);
        TextView tvshare = (TextView) view.findViewById(R.id.tv_share);
        tvset.setOnClickListener(this);
        tvdown.setOnClickListener(this);
        tvshare.setOnClickListener(this);
    }

    private void setupBottomPopup(View view) {
        TextView tvup = (TextView) view.findViewById(R.id.tv_up);
        tvup.setOnClickListener(this);
    }


    /**
     * Popup actions call togglePopup first, which closes the popup that is open for the current
     * tab, then act on goodsList at selectedPosition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                if ("bind".equals(bindFlag)) {
                    openActivity(GetGoods_P_Activity.class, false);
                } else if ("weixin".equals(bindFlag)) {
                    Platform wechat = new Wechat(activity);
                    loginWithPlatform(wechat);
                } else if ("mobile".equals(bindFlag)) {
                    openActivity(BindPhoneActivity.class, false);
                } else {
                    // This local copy shadows the field, so the page-1 parameters built here never
                    // replace the list request parameters.
                    String signedParams = QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), 1);
                    HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=get_store_goods_cps", signedParams, this);
                }
                break;
            case R.id.tv_set:
                togglePopup();
                Bundle bundle = new Bundle();
                // The whole item is passed to SetYongJinActivity as a Serializable extra.
                bundle.putSerializable("set_yong_jin_datas", goodsList.get(selectedPosition));
                openActivity(SetYongJinActivity.class, false, bundle);
                break;
            case R.id.tv_down:
                togglePopup();
                String params = QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), goodsList.get(selectedPosition).getGoods_commonid());
                HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=goods_unshow", params, this);
                break;
            case R.id.tv_share:
                togglePopup();
                new SharePopup(activity).showShare(
                        goodsList.get(selectedPosition).getShare_name(),
                        goodsList.get(selectedPosition).getShare_text(),
                        goodsList.get(selectedPosition).getShare_img(),
                        goodsList.get(selectedPosition).getShare_url(),
                        goodsList.get(selectedPosition).getCopy_text()
                );
                break;
            case R.id.tv_up:
                togglePopup();
                // params was declared in the tv_down case and is reused here, because all cases of
                // a switch share one scope.
                params = QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), goodsList.get(selectedPosition).getGoods_commonid());
                HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=goods_show", params, this);
                break;
        }
    }


    /**
     * A tab picked in the HeaderNav list header selects the same position in the fixed top tabs,
     * whose TabSelectListener then does the reload.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mTab_store_top.getTabAt(tab.getPosition()).select();
    }

    /**
     * A null reply is ignored entirely, so even refresh or load-more completion is skipped;
     * otherwise each endpoint block below is checked in turn.
     */
    @Override
    public void onSuccess(String url, String res) {
        if (res != null) {
            if ("https://www.shop.example/appv1.3/index.php?act=store&op=getgoodslist" == url
                    || "https://www.shop.example/appv1.3/index.php?act=store&op=getofflinegoodslist" == url) {
                PartnerStoreIngEntity pase = JsonUtils.fromJson(res, PartnerStoreIngEntity.class);
                // hasMore is stored before success is checked, so a failed reply also decides
                // whether load-more is allowed.
                hasMore = pase.isHasmore();
                if (pase.isSucc()) {
                    // Page 1 replaces the list and later pages append; e.g. page 2 with 10 goods
                    // after 10 already shown gives 20 rows.
                    if (pageNo == 1) {
                        goodsList.clear();
                    }
                    goodsList.addAll(pase.getDatas().getGoods_list());
                    if (goodsList.size() != 0) {
                        storeAdapter.setItems(goodsList);
                    } else {
                        // When no goods are left, one placeholder row flagged as no-data is added
                        // so the adapter can show its empty state.
                        pase = new PartnerStoreIngEntity();
                        // placeholder item that shows the empty state
                        PartnerStoreIngEntity.DatasEntity.GoodsListEntity t = new PartnerStoreIngEntity.DatasEntity.GoodsListEntity();
                        t.setIsNoDatas(true);
                        goodsList.add(t);
                        storeAdapter.setItems(goodsList);
                    }
                } else {
                    showToast(pase.getDatas().getError());
                    // A login value of "0" clears the stored user fields, including the key,
                    // removes the WeChat authorisation and opens the login screen.
                    if ("0".equals(pase.getLogin())) {
                        PrefManager.getInstance().putBoolean("is_login", false);
                        PrefManager.getInstance().putString("username", "");
                        PrefManager.getInstance().putString("userid", "");
                        PrefManager.getInstance().putString("key", "");
                        PrefManager.getInstance().putString("type", "");
                        PrefManager.getInstance().putString("Bind_phone_flag", "no");
                        Platform weixin = ShareSDK.getPlatform(activity, Wechat.NAME);
                        if (weixin.isValid()) {
                            weixin.removeAccount();
                        }
                        openActivity(LoginActivity.class, true);
                    }
                }
            }

            if ("https://www.shop.example/appv1.3/index.php?act=store&op=store_statistics_data" == url) {
                if (res != null) {
                    storeInfo = JsonUtils.fromJson(res, PartnerStoreInfoEntity.class);
                    if (storeInfo.isSucc()) {
                        headerStore.setDatas(storeInfo);
                        mTv_title.setText(storeInfo.getDatas().getStore_info().getStore_name());
                    } else {
                        showToast(storeInfo.getDatas().getError());
                    }
                }
            }
            // This runs for every non-null reply whatever its URL, ending the refresh or load-more
            // that loadMode marks.
            if (loadMode == 1) {
                mXrc_partner.refreshComplete();
            } else if (loadMode == 2) {
                mXrc_partner.loadMoreComplete();
            }
            if ("https://www.shop.example/appv1.3/index.php?act=store&op=goods_unshow" == url) {
                JsonObject jsonObject = new com.google.gson.JsonParser().parse(res).getAsJsonObject();
                if (Boolean.valueOf(jsonObject.get("succ").getAsBoolean())) {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                    // After taking a product off sale, the on-sale list is reloaded from
                    // page 1 so the row disappears.
                    pageNo = 1;
                    loadGoodsList();
                } else {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            // Putting goods back on sale reloads page 1 of the off-sale list, where the item was
            // listed.
            if ("https://www.shop.example/appv1.3/index.php?act=store&op=goods_show" == url) {
                JsonObject jsonObject = new com.google.gson.JsonParser().parse(res).getAsJsonObject();
                if (Boolean.valueOf(jsonObject.get("succ").getAsBoolean())) {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                    pageNo = 1;
                    loadOfflineGoodsList();
                } else {
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }
            if ("https://www.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind" == url) {
                JsonObject jsonObject = new com.google.gson.JsonParser().parse(res).getAsJsonObject();
                if (Boolean.valueOf(jsonObject.get("succ").getAsBoolean())) {
                    showToast("绑定成功");
                    // A successful WeChat bind stores "bind" in preferences; the bindFlag
                    // field reads it again on the next resume.
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    openActivity(GetGoods_P_Activity.class, false);
                } else {
                    // On a failed bind the WeChat authorisation is removed, so the next try asks
                    // the user again.
                    showToast(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                    Platform weixin = ShareSDK.getPlatform(activity, Wechat.NAME);
                    if (weixin.isValid()) {
                        weixin.removeAccount();
                    }
                }
            }
            // The server's answer to the add-goods check: success opens the goods picker, and
            // failure uses the nobind field to choose WeChat login or phone binding.
            if ("https://www.shop.example/appv1.3/index.php?act=store&op=get_store_goods_cps" == url) {
                PartnerStoreIngEntity entity = JsonUtils.fromJson(res, PartnerStoreIngEntity.class);
                if (entity.isSucc()) {
                    openActivity(GetGoods_P_Activity.class, false);
                } else {

                    showToast(entity.getDatas().getError());
                    if ("weixin".equals(entity.getNobind())) {
                        Platform wechat = new Wechat(activity);
                        loginWithPlatform(wechat);
                    } else if ("mobile".equals(entity.getNobind())) {
                        openActivity(BindPhoneActivity.class, false);
                    }
                }
            }
        }
    }

    /**
     * A failed refresh only stops the spinner; a failed load-more of a list steps pageNo back so
     * the next load-more asks for the same page, e.g. a failed page 3 leaves pageNo at 2 and the
     * retry requests 3 again.
     */
    @Override
    public void onFailure(String url, String res) {
        if (loadMode == 1) {
            mXrc_partner.refreshComplete();
        } else if (loadMode == 2) {
            if (("https://www.shop.example/appv1.3/index.php?act=store&op=getgoodslist".equals(url)
                    || "https://www.shop.example/appv1.3/index.php?act=store&op=getofflinegoodslist".equals(url)) && pageNo > 1) {
                pageNo--;
            }
            mXrc_partner.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadMode = 1;
        if (tabIndex == 1) {
            loadGoodsList();
        } else {
            loadOfflineGoodsList();
        }
    }

    /**
     * With no more pages the list is told at once that loading is done, without any request.
     */
    @Override
    public void onLoadMore() {
        loadMode = 2;
        if (hasMore) {
            pageNo++;
            if (tabIndex == 1) {
                loadGoodsList();
            } else {
                loadOfflineGoodsList();
            }
        } else {
            mXrc_partner.loadMoreComplete();
        }
    }

    /**
     * Called by the adapter's "more" button for a row; the chosen position is kept for the popup
     * action that follows.
     */
    @Override
    public void onMoreClick(View view, int position) {
        selectedPosition = position;
        togglePopup();
    }

    // goods on sale use the top popup, goods taken off sale the bottom one
    private void togglePopup() {
        // Both popups are anchored to the title view with no horizontal offset, and a second call
        // closes the popup that the first one opened.
        if (tabIndex == 1) {
            if (!topPopup.isShowing()) {
                topPopup.show(mTv_title, 0, (int) popupYOffset);
            } else {
                topPopup.dismiss();
            }
        } else {
            if (!bottomPopup.isShowing()) {
                bottomPopup.show(mTv_title, 0, (int) popupYOffset);
            } else {
                bottomPopup.dismiss();
            }
        }
    }

    /**
     * Called from the adapter's add-goods row; it takes the same path as the add icon in onClick.
     */
    @Override
    public void onAddGoodsClick(View view) {
        if ("bind".equals(bindFlag)) {
            openActivity(GetGoods_P_Activity.class, false);
        } else if ("weixin".equals(bindFlag)) {
            Platform wechat = new Wechat(activity);
            loginWithPlatform(wechat);
        } else if ("mobile".equals(bindFlag)) {
            openActivity(BindPhoneActivity.class, false);
        } else {
            String signedParams = QueryBuilder.getInstance().buildKeyPage(PrefManager.getInstance().getStringOrNull("key"), 1);
            HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=store&op=get_store_goods_cps", signedParams, this);
        }
    }

    private void loginWithPlatform(Platform plat) {
        // An existing valid authorisation with a user id is reused; showUser below still fetches
        // the profile so the bind request can be sent.
        if ((plat.isAuthValid())) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                // Message 1 is handled in handleMessage, which shows a toast read from a string
                // resource.
                UIHandler.sendEmptyMessage(1, this);
                ToastUtil.show("id=" + userId);
            }
        }
        // The user profile is requested and the reply arrives through onComplete, onError or
        // onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    /**
     * Only userInfo travels, as message 2, to handleMessage, which turns it into the bind request.
     */
    private void sendLoginResult(String platName, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = userInfo;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Only action code 8 is acted on, the same code that onError and onCancel check; message 5
     * shows a toast, then the profile map is passed on.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        if (action == 8) {
            UIHandler.sendEmptyMessage(5, this);
            ToastUtil.show("coid=" + plat.getDb().getUserId());
            sendLoginResult(plat.getName(), plat.getDb().getUserId(), hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == 8) {
            UIHandler.sendEmptyMessage(4, this);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == 8) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    /**
     * Messages 1, 3, 4 and 5 come from loginWithPlatform, onCancel, onError and onComplete and
     * each shows a toast from a string resource; message 2 starts the bind; returning false leaves
     * the message unconsumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                showToast(getString(2131165305));
            }
            break;
            case 2: {
                if (msg.obj == null) {
                    bindWeixinAccount(null);
                } else {
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    ToastUtil.show(map.toString());
                    bindWeixinAccount(map);
                }

            }
            break;

            case 3: {
                showToast(getString(2131165289));
            }
            break;
            case 4: {
                showToast(getString(2131165291));
            }
            break;
            case 5: {
                showToast(getString(2131165290));
            }
            break;
        }
        return false;
    }

    private void bindWeixinAccount(HashMap<String, Object> map) {
        if (map != null) {
            // The value is unboxed to int, so the map must hold an Integer under "sex"; e.g. 1
            // stays "1" while 0 or 2 both become "2".
            int sexValue = (Integer) map.get("sex");
            // any value other than 1 is sent as 2
            String sex = "" + (sexValue != 1 ? 2 : sexValue);
            String nicname = (String) map.get("nickname");
            // The WeChat union id is sent as the account's WeChat id.
            String weixinid = (String) map.get("unionid");
            String province = (String) map.get("province");
            String headimgurl = (String) map.get("headimgurl");
            String city = (String) map.get("city");
            HttpUtil.postForm("https://www.shop.example/appv1.3/index.php?act=member_index&op=weixin_bind",
                    QueryBuilder.getInstance().buildKeyUnionProfile(PrefManager.getInstance().getStringOrNull("key"),
                            weixinid,
                            "android",
                            nicname,
                            province,
                            city,
                            sex,
                            headimgurl), this);
        } else {
            showToast("先取消认证");
        }
    }


    /**
     * For example, adapter position 2, the first row after the headers, opens goodsList item 0.
     */
    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        Bundle bundle = new Bundle();
        // the adapter position counts the list headers
        bundle.putString("goods_id_wap", goodsList.get(position - 2).getWap_url());
        openActivity(GoosDesActivity.class, false, bundle);
    }

    /**
     * Each resume reads the bind flag again and reloads both the list and the statistics, so
     * changes made in other screens, such as a new bind or an edited commission, show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        bindFlag = PrefManager.getInstance().getString("Bind_phone_flag", "no");
        initEvents();
    }

    /** Switches between the on-sale and off-sale lists. */
    static class TabSelectListener implements TabLayout.OnTabSelectedListener {
        private final PartnerFragment fragment;

        TabSelectListener(PartnerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 gives tabIndex 1, the on-sale list, and position 1 gives tabIndex 2, the
            // off-sale list; initEvents then loads page 1.
            fragment.tabIndex = tab.getPosition() + 1;
            fragment.initEvents();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /** Header clicks: the code names no target for them. */
    static class HeaderStoreClickListener implements View.OnClickListener {
        HeaderStoreClickListener(PartnerFragment fragment) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * It inherits the onClick of HeaderStoreClickListener and adds no behaviour of its own.
     */
    static class HeaderFirstClickListener extends HeaderStoreClickListener {
        HeaderFirstClickListener(PartnerFragment fragment) {
            super(fragment);
        }
    }

    static class HeaderSecondClickListener extends HeaderStoreClickListener {
        HeaderSecondClickListener(PartnerFragment fragment) {
            super(fragment);
        }
    }

    /**
     * With no overrides, scroll events reach only the default methods of
     * RecyclerView.OnScrollListener.
     */
    static class GoodsListScrollListener extends RecyclerView.OnScrollListener {
        GoodsListScrollListener(PartnerFragment fragment) {
        }
    }

    /** Shows the "all loaded" footer while the list is scrolled to its end and has no more pages. */
    static class GoodsListTouchListener implements RecyclerView.OnItemTouchListener {
        private final PartnerFragment fragment;

        GoodsListTouchListener(PartnerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Checked only on move events; canScrollVertically with direction 1 is false once the
            // list cannot scroll further down.
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                boolean atEnd = !fragment.hasMore && !ViewCompat.canScrollVertically(fragment.mXrc_partner, 1);
                fragment.mTv_all_load.setVisibility(atEnd ? View.VISIBLE : View.GONE);
            }
            // Returning false never captures the gesture, so the list still scrolls and refreshes
            // as usual.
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
