/*
 * Shows the signed-in user's store goods as a paged list and lets each row be put on or off shelf,
 * pinned, opened in detail, or shared. Each page comes from a form POST carrying the stored
 * session key, the current specialId and the page number. The fields pageIndex, hasMore and
 * loadComplete are shared by the load-more listener, loadGoodsList and parseGoodsList, and
 * reloadList resets them to page one. Sharing opens a dialog while the share text loads in the
 * background. The QR option chains a QR request, a generated QR file and a downloaded image before
 * it renders a poster bitmap and opens the share menu.
 */
package com.solrirex.cps.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GoodsMaterialActivity;
import com.solrirex.cps.activity.LoginNoPassActivity;
import com.solrirex.cps.adapter.StoreGoodsAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.ShareQrCodeEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.FileDownloader;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.QrCodeUtil;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.MyRecyclerView;
import com.solrirex.cps.widget.ShareHelper;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 我的店铺中出售中的商品列表
 */
public class StoreGoodsFragment extends BaseFragment {

    @BindView(R.id.xrc_partner_special)
    MyRecyclerView mXrc_partner;
    @BindView(R.id.no_datas)
    View mNo_datas;
    @BindView(R.id.loading)
    View mLoading;
    /**
     * End-of-list label, shown only when no pages remain and the list cannot scroll further down.
     */
    View loadAllView;

    /**
     * Page last requested, counted from 1; a failed request decrements it again so the next
     * load-more asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Taken from the server's hasmore flag on every parsed response, even an unsuccessful one; it
     * starts true so the first load-more is allowed.
     */
    private boolean hasMore = true;
    /**
     * False while a list request is in flight; load-more then only closes its footer, until either
     * callback sets this back to true.
     */
    private boolean loadComplete = true;
    private boolean loadFailed = false;
    /**
     * The same instance is handed to the adapter, so the positions passed to the item callbacks
     * index into it; page 1 clears it and later pages append to it.
     */
    private List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> goodsList = new ArrayList<>();
    private StoreGoodsAdapter goodsAdapter;
    /**
     * Share payload for the goods last opened in the share dialog; it is nulled before each dialog
     * and filled by loadShareInfo, so null means that fetch has not landed or could not be parsed.
     */
    private ShareForWeixinEntity shareEntity;

    /**
     * Posts work back to the thread that created the fragment; used to leave the download thread
     * and to delay the clipboard copy.
     */
    private Handler handler = new Handler();
    /**
     * Lets onResume skip its reload on the first resume only.
     */
    private boolean firstResume = true;
    /**
     * Filter sent with every page request; replaced only by the refresh_special event.
     */
    private String specialId = "";
    /**
     * Poster work directory, set in initViews from the app storage dir; the QR file, the
     * downloaded image and the rendered poster are all written here.
     */
    private String cachePath;
    LoadingMoreFooter footView;
    /**
     * Text copied to the clipboard after the goods name; it starts as the row's share URL and is
     * replaced by the server's copy text when loadShareInfo returns a non-empty one.
     */
    private String copyText = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_goods;
    }

    @Override
    protected void bindViews(View self) {
        loadAllView = self.findViewById(R.id.tv_all_load);
        // The footer is created here and attached to the list so load-more shows progress at the
        // bottom.
        footView = new LoadingMoreFooter(activity);
        mXrc_partner.setFootView(footView);
        mXrc_partner.setLoadingMoreProgressStyle(-1);
    }

    @Override
    protected void initViews() {
        cachePath = OutSourseApp.storageDir + "file_cache/";
        loadAllView.setVisibility(View.GONE);
        goodsAdapter = new StoreGoodsAdapter(activity);
        // The adapter gets the goodsList reference itself, so later clear and addAll calls change
        // what it draws once it is notified.
        goodsAdapter.setGoodsList(goodsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(linearLayoutManager);
        // With pull-to-refresh off, loads come only from load-more, reloadList, resume and the
        // refresh event.
        mXrc_partner.setPullRefreshEnabled(false);
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is idle: when scrolling stops, the label appears only if hasMore is
                // false and the list cannot scroll down any further; otherwise it stays hidden.
                if (newState == 0) {
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrc_partner, 1)) {//返回true,说明可以上下滑动
                            loadAllView.setVisibility(View.VISIBLE);
                        } else {
                            loadAllView.setVisibility(View.GONE);
                        }
                    } else {
                        loadAllView.setVisibility(View.GONE);
                    }
                } else if (newState == 1) {//正在拖拽
                    loadAllView.setVisibility(View.GONE);
                }
            }
        });
        goodsAdapter.setOnItemButtonClickListener(new StoreGoodsAdapter.OnItemButtonClickListener() {
            @Override
            public void onSoldOnClick(View view, int position) {
                onShelfGoods(position);
                // Each button click also records a TCAgent analytics event under a fixed label.
                TCAgent.onEvent(activity, "我的店铺-出售中|商品上架按钮");
            }

            @Override
            public void onSoldDownClick(View view, int position) {
                showOffShelfConfirm(position);
                TCAgent.onEvent(activity, "我的店铺-出售中|商品下架按钮");
            }

            @Override
            public void onExtensionClick(View view, int position) {//分享
                // Branches on the stored binding flag: "bind" opens the share dialog, "weixin"
                // sends the user to phone binding, and "mobile" asks for Wechat binding; any other
                // value, including null, does nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    // shareEntity is cleared before the dialog opens so that sharing to a friend
                    // refuses stale data from an earlier row until loadShareInfo fills it for this
                    // row.
                    shareEntity = null;
                    showShareDialog(activity, goodsList.get(position));
                    // The row's share URL serves as the copy text until the server supplies its
                    // own copy text.
                    copyText = goodsList.get(position).getShare_url();
                    loadShareInfo(PrefManager.getInstance().getStringOrNull("key"),goodsList.get(position).getShare_url());
                    TCAgent.onEvent(activity, "我的店铺-出售中|商品分享按钮");
                }else if("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){ //去绑定手机,进入绑定手机界面
                    Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                    // Extra read by the binding activity; its handling is not part of this class.
                    intent.putExtra("to_get_goods",true);
                    startActivity(intent);
                }else if("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){ //去绑定微信
                    requestWechatBind();
                }
            }

            @Override
            public void onRootClick(View view, int position) {//查看详情
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                // Detail and purchase both open the material screen with flag 0; the share
                // dialog's material option uses flag 1.
                bundle.putInt("flag",0);
                openActivity(GoodsMaterialActivity.class, false, bundle);
                TCAgent.onEvent(activity, "我的店铺-出售中|商品详情");
            }

            @Override
            public void onMaterialClick(View view, int position) {//购买商品素材
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle.putInt("flag",0);
                openActivity(GoodsMaterialActivity.class, false, bundle);
                TCAgent.onEvent(activity, "我的店铺-出售中|商品购买按钮");
            }

            @Override
            public void onUpdateMarkClick(View view, int position) {
                // Passes the goods price followed by the level prices in order from level4 down to
                // level0.
                CommonUtils.showAllianceDialog(
                        activity,
                        goodsList.get(position).getGoods_price(),
                        goodsList.get(position).getPrice_level4(),
                        goodsList.get(position).getPrice_level3(),
                        goodsList.get(position).getPrice_level2(),
                        goodsList.get(position).getPrice_level1(),
                        goodsList.get(position).getPrice_level0()
                );
                TCAgent.onEvent(activity, "我的店铺-出售中|合伙人身份图标");
            }

            @Override
            public void onTopClick(View view, int position) {
                // The top button posts to the pin request; on success that request reloads the
                // list so the new order appears.
                unlinkWkGoods(position);
                TCAgent.onEvent(activity, "我的店铺-出售中|商品置顶按钮");
            }
        });

        mXrc_partner.setAdapter(goodsAdapter);

        mXrc_partner.setLoadingListener(new MyRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                reloadList();
            }

            @Override
            public void onLoadMore() {
                // A request still in flight makes load-more only close its footer. When more pages
                // exist, the page number advances (page 2 loaded with hasmore true requests page
                // 3). Otherwise the end label is shown.
                if (!loadComplete) {//上次加载未完成
                    mXrc_partner.refreshComplete();
                } else if (hasMore) {
                    pageIndex += 1;
                    loadGoodsList(specialId, pageIndex);
                } else {
                    loadAllView.setVisibility(View.VISIBLE);
                    mXrc_partner.refreshComplete();
                }
            }
        });
    }

    @Override
    public void initEvents() {
        // The first load of page one happens here, and onResume calls this again on every resume
        // after the first.
        reloadList();
    }

    /**
     * Resets paging so parseGoodsList clears the list before adding rows. It also marks a load in
     * flight so load-more waits for this response.
     */
    public void reloadList() {
        pageIndex = 1;
        loadComplete = false;
        loadAllView.setVisibility(View.GONE);
        loadGoodsList(specialId, pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume is skipped; every later resume calls initEvents, which reloads
        // page one.
        if (firstResume) {  //第一次进入不进行刷新
            firstResume = false;
        } else {
            initEvents();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The end label is hidden whenever the fragment becomes visible again; the scroll listener
        // decides later whether it shows.
        if (!hidden) {
            loadAllView.setVisibility(View.GONE);
        }
    }

    /**
     * The parameter pageIndex shadows the field, so the callbacks reach the field through
     * StoreGoodsFragment.this or, in parseGoodsList, directly.
     */
    private void loadGoodsList(String s, int pageIndex) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildSpecialPage(PrefManager.getInstance().getStringOrNull("key"), s, pageIndex), new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(String tag, String json) {
                LogUtils.log("" + json);
                // Views are null-checked because the response can arrive when they are no longer
                // bound.
                if (mNo_datas != null)
                    mNo_datas.setVisibility(View.GONE);
                // Parsing runs before the adapter notification so the redraw sees the new rows.
                parseGoodsList(json);
                if (mXrc_partner != null) {
                    mXrc_partner.getAdapter().notifyDataSetChanged();
                    mXrc_partner.refreshComplete();
                }
                // Cleared only after parsing, so a load-more that fires during parsing is still
                // held back.
                loadComplete = true;
            }


            @Override
            public void onFailure(String tag, String msg) {
                // This flag is set here only.
                loadFailed = true;
                if (mXrc_partner != null)
                    mXrc_partner.loadMoreComplete();
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                }
                // Rolls back the increment made by load-more: a failed page 3 leaves pageIndex at
                // 2, so the next load-more requests 3 again.
                StoreGoodsFragment.this.pageIndex--;
                loadComplete = true;
            }
        });
    }

    /**
     * Runs on the success path of every list request and decides between showing rows, the empty
     * view, or the server error with a forced logout.
     */
    private void parseGoodsList(String json) {
        if (json == null)
            return;
        // This first parse only checks that the body is JSON; the result is discarded, and on a
        // syntax error it returns before any list state changes.
        try {
            JsonParser jsonParser = new JsonParser();
            jsonParser.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("");
            return;
        }
        PartnerStoreIngEntity specialTopicDetailEntity;
        try {
            specialTopicDetailEntity = JsonUtils.fromJson(json, PartnerStoreIngEntity.class);
            // Empty strings are filled into the entity before any field is read.
            CommonUtils.initEmptyStrings(specialTopicDetailEntity);
            hasMore = specialTopicDetailEntity.isHasmore();
        } catch (Exception e) {
            showMessage("");
            e.printStackTrace();
            return;
        }
        // Success requires both the succ flag and a non-null goods list; anything else goes to the
        // error branch.
        if (specialTopicDetailEntity.isSucc() && specialTopicDetailEntity.getDatas().getGoods_list() != null) {
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            // Uses the field, so page 1 replaces the rows and any later page appends to them.
            if (pageIndex == 1) {
                goodsList.clear();
            }
            goodsList.addAll(specialTopicDetailEntity.getDatas().getGoods_list());
            // The member level comes with every page and is handed to the adapter each time.
            goodsAdapter.setMemberLevel(specialTopicDetailEntity.getDatas().getMember_level());

            // A non-empty list clears the first_tip_home_add preference and sets step_count to 8
            // only if it is still 0.
            if (!(goodsList.size() == 0)) {
                PrefManager.getInstance().putBoolean("first_tip_home_add",false);
                goodsAdapter.setGoodsList(goodsList);
                if (PrefManager.getInstance().getInt("step_count",0)==0) {
                    PrefManager.getInstance().putInt("step_count",8);
                }
            } else {
                if (PrefManager.getInstance().getInt("step_count",0)==0) {
                    PrefManager.getInstance().putInt("step_count",0);
                }
                if (mNo_datas != null)
                    mNo_datas.setVisibility(View.VISIBLE);
                goodsAdapter.setGoodsList(goodsList);
            }
        } else {
            // On failure the empty view shows and the server's error text is toasted.
            if (mNo_datas != null)
                mNo_datas.setVisibility(View.VISIBLE);
            showToast(specialTopicDetailEntity.getDatas().getError());
            // A login value of "0" means the session is gone: the stored account fields are
            // blanked, any valid Wechat authorization is removed, and the login screen opens.
            if ("0".equals(specialTopicDetailEntity.getLogin())) {//未登录
                PrefManager.getInstance().putBoolean("is_login", false);
                PrefManager.getInstance().putString("username", "");
                PrefManager.getInstance().putString("userid", "");
                PrefManager.getInstance().putString("key", "");
                PrefManager.getInstance().putString("type", "");
                PrefManager.getInstance().putString("Bind_phone_flag", "");
                PrefManager.getInstance().putString("payment_id", "");
                PrefManager.getInstance().putString("payment_type", "");
                PrefManager.getInstance().putString("current_level", "");
                PrefManager.getInstance().putString("joinin_state", "");
                PrefManager.getInstance().putString("end_time", "");
                PrefManager.getInstance().putString("store_name", "");
                PrefManager.getInstance().putString("is_from_where", "");
                Platform weixinPlatform = ShareSDK.getPlatform(activity, Wechat.NAME);
                //移除该授权
                if (weixinPlatform.isValid()) {
                    weixinPlatform.removeAccount();
                }
                openActivity(LoginNoPassActivity.class, true);
            }
        }
        // The load-more footer is closed on every path that reaches the end of parsing, success or
        // error.
        if (mXrc_partner != null)
            mXrc_partner.loadMoreComplete();
    }

    /**
     * Asks for confirmation first; only the positive button sends the off-shelf request for this
     * position.
     */
    public void showOffShelfConfirm(final int position) {
        new android.app.AlertDialog.Builder(activity).setTitle("是否确认下架？").setPositiveButton(
                "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        offShelfGoods(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The request sends the row's common id. On success the list reloads from page one, because an
     * off-shelf row should leave the list.
     */
    private void offShelfGoods(final int position) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"),
                goodsList.get(position).getGoods_commonid()), new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(String tag, String json) {
                LogUtils.log("专题商品下架" + json);
                JsonElement jsonElement;
                try {
                    jsonElement = new JsonParser().parse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("");
                    return;
                }
                // The response is expected as an object with a boolean succ and a datas object
                // carrying msg on success or error on failure.
                JsonObject object = jsonElement.getAsJsonObject();
                if (object.get("succ").getAsBoolean()) {
                    showMessage(object.get("datas").getAsJsonObject().get("msg").getAsString());
                    reloadList();
                } else {
                    showMessage(object.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }


            @Override
            public void onFailure(String tag, String msg) {
            }
        });
    }

    /**
     * The request sends the row's goods id; unlike off-shelf, success updates the row in place
     * instead of reloading.
     */
    private void onShelfGoods(final int position) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"), goodsList.get(position).getGoods_id()), new HttpUtil.ResponseCallback() {


            @Override
            public void onSuccess(String tag, String json) {
                LogUtils.log("" + json);
                JsonElement jsonElement;
                try {
                    jsonElement = new JsonParser().parse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("");
                    return;
                }
                JsonObject object = jsonElement.getAsJsonObject();
                if (object.get("succ").getAsBoolean()) {
                    showMessage(object.get("datas").getAsJsonObject().get("msg").getAsString());
                    // Setting wk_spread to "0" and notifying the adapter redraws that row with its
                    // new state.
                    goodsList.get(position).setWk_spread("0");
                    mXrc_partner.getAdapter().notifyDataSetChanged();
                } else {
                    showMessage(object.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }


            @Override
            public void onFailure(String tag, String msg) {
            }
        });
    }


    /**
     * The request sends the row's wk goods id with type "1"; the message text logged on success is
     * shared with off-shelf.
     */
    private void unlinkWkGoods(final int position) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyTypeWkGoods(PrefManager.getInstance().getStringOrNull("key"),
                "1", goodsList.get(position).getWk_goods_id()), new HttpUtil.ResponseCallback() {

            @Override
            public void onSuccess(String tag, String json) {
                LogUtils.log("专题商品下架" + json);
                JsonElement jsonElement;
                try {
                    jsonElement = new JsonParser().parse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("");
                    return;
                }
                JsonObject object = jsonElement.getAsJsonObject();
                if (object.get("succ").getAsBoolean()) {
                    showMessage(object.get("datas").getAsJsonObject().get("msg").getAsString());
                    // Reloads page one so the pinned row appears in its new position.
                    reloadList();
                } else {
                    showMessage(object.get("datas").getAsJsonObject().get("error").getAsString());
                }
            }


            @Override
            public void onFailure(String tag, String msg) {
            }
        });
    }

    /**
     * Fills shareEntity from the five datas fields of the response. Copy text replaces copyText
     * only when it is non-null and non-empty. Any parse exception leaves shareEntity null, so
     * sharing to a friend keeps refusing.
     */
    public void loadShareInfo(String key, String shareUrl) {
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyUrl(key, shareUrl),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String tag, String json) {
                        LogUtils.log("" + json);
                        ShareEntity shareEntity;
                        try {
                            shareEntity = JsonUtils.fromJson(json, ShareEntity.class);
                            StoreGoodsFragment.this.shareEntity = new ShareForWeixinEntity(
                                    shareEntity.getDatas().getShare_name(),
                                    shareEntity.getDatas().getShare_text(),
                                    shareEntity.getDatas().getShare_img(),
                                    shareEntity.getDatas().getShare_url(),
                                    shareEntity.getDatas().getCopy_text()
                            );
                            if (shareEntity.getDatas().getCopy_text() != null && !"".equals(shareEntity.getDatas().getCopy_text())) {
                                copyText = shareEntity.getDatas().getCopy_text();
                            }
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                    }
                });
    }

    /**
     * The dialog is shown before its window is used, so that setContentView acts on a live window;
     * if show throws, the method returns without building the dialog.
     */
    public void showShareDialog(Context context, final PartnerStoreIngEntity.DatasEntity.GoodsListEntity goodsItem) {
        final AlertDialog builder = new AlertDialog.Builder(context).create();
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window window = builder.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_share_store);
        // The title is a spannable built around the row's income string and styled with the white
        // text appearances.
        String incomeStr = goodsItem.getWk_income();
        SpannableString incomeSpannable = new SpannableString("" + incomeStr);
        incomeSpannable.setSpan(new TextAppearanceSpan(activity, R.style.text_white_20), 0, "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeSpannable.setSpan(new TextAppearanceSpan(activity, R.style.text_white_big), "".length(), "".length() + "".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        incomeSpannable.setSpan(new TextAppearanceSpan(activity, R.style.text_white_20), "".length() + "".length(), "".length() + "".length() + incomeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) window.findViewById(R.id.tv_title)).setText(incomeSpannable);
        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        // The material option opens the material screen with flag 1, unlike the detail and
        // purchase buttons, which use flag 0.
        window.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsItem.getGoods_id());
                bundle.putInt("flag",1);
                openActivity(GoodsMaterialActivity.class, false, bundle);
                TCAgent.onEvent(activity, "");
            }
        });

        window.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses while the share info is still loading or failed to parse, keeping the
                // dialog open so the user can try again.
                if (shareEntity == null) {
                    showMessage("请稍后重试");
                    return;
                }
                builder.cancel();
                CommonUtils.shareToWeixinFriend(activity, shareEntity);
                // The share statistics upload uses the common id and the same fixed arguments on
                // every share path.
                CouponHelper.getInstance().uploadShareStats(1, goodsItem.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(activity, "");
            }
        });
        window.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy runs 1000 ms later, and the activity is checked first because the
                // fragment may be detached by then; the statistics upload and event below run at
                // once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        builder.cancel();
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(goodsItem.getGoods_name() + "   " + copyText);
                        showMessage("已复制到你的粘贴板");
                    }
                }, 1000);
                CouponHelper.getInstance().uploadShareStats(1, goodsItem.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(activity, "");
            }
        });

        window.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
                // Storage permissions are needed because the poster files go to cachePath. Without
                // them the permissions are requested with code 0 and nothing is loaded, so the
                // user must tap again.
                final String[] permission = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                if (PermissionUtils.checkPermissions(activity, permission)) {
                    // The progress dialog is shown before the request and is closed by whichever
                    // step of loadShareQrCode ends the chain.
                    showImageProgress(true);
                    loadShareQrCode(goodsItem.getGoods_id(),copyText);
                    CouponHelper.getInstance().uploadShareStats(1, goodsItem.getGoods_commonid(), "0", 0);
                    TCAgent.onEvent(activity, "");
                } else {
                    PermissionUtils.requestPermissions(activity, permission, 0, "需要您开启存储权限才能分享二维码");
                }

            }
        });
    }

    /**
     * Created on first use and reused afterwards.
     */
    ProgressDialog imageProgressDialog = null;

    /**
     * The dialog is non-cancelable so it cannot be dismissed while the poster is built; the false
     * branch is the only way it closes.
     */
    public void showImageProgress(boolean show) {
        if (imageProgressDialog == null)
            imageProgressDialog = new ProgressDialog(activity);
        if (show) {
            imageProgressDialog.setMessage("加载图片需要3-5秒，请耐心等待");
            imageProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            imageProgressDialog.setCancelable(false);
            imageProgressDialog.show();
        } else {
            imageProgressDialog.cancel();
        }
    }

    /**
     * Sends a GET with the session key and goods id. On success the chain writes a 600 by 600 QR
     * file, downloads the goods image on a new thread and hands both to createShareImage on the
     * handler thread. Every failure step closes the progress dialog and shows a retry message.
     */
    public void loadShareQrCode(String goodsId,String text) {
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?" +
                        "act=special_topic&op=share_qrcode",
                QueryBuilder.getInstance().buildKeyGoodsIdB(PrefManager.getInstance().getStringOrNull("key"),
                        goodsId), new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String tag, String json) {
                        LogUtils.log("" + json);
                        try {
                            // As in parseGoodsList, this parse only checks that the body is JSON
                            // before mapping it to the entity.
                            JsonParser jsonParser = new JsonParser();
                            jsonParser.parse(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("服务器开小差了，请稍后重试");
                            StoreGoodsFragment.this.showImageProgress(false);
                            return;
                        }
                        ShareQrCodeEntity shareQrCodeEntity;
                        try {
                            shareQrCodeEntity = JsonUtils.fromJson(json, ShareQrCodeEntity.class);
                        } catch (Exception e) {
                            showMessage("");
                            StoreGoodsFragment.this.showImageProgress(false);
                            e.printStackTrace();
                            return;
                        }
                        if (shareQrCodeEntity.isSucc()) {
                            // The directory is created if missing so the QR file and the download
                            // have somewhere to go.
                            File file = new File(cachePath);
                            if (!file.exists())
                                file.mkdirs();
                            final String s = shareQrCodeEntity.getDatas().getGoods_image();
                            // The QR image is generated synchronously on the callback thread,
                            // before the download starts.
                            QrCodeUtil.generateQrCode(shareQrCodeEntity.getDatas().getQrcode_url(),
                                    600, 600, null,
                                    cachePath+"/share_goods_qrcode.jpg");
                            // The download runs on its own thread, and both outcomes post back
                            // through handler because the poster step inflates views and shows
                            // dialogs.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileDownloader.download(s, cachePath, "share_goods_title_img.jpg", new FileDownloader.DownloadCallback() {
                                        @Override
                                        public void onResult(boolean success) {
                                            if (success) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        createShareImage(
                                                                Uri.parse(cachePath + "/share_goods_qrcode.jpg"),
                                                                Uri.parse(cachePath + "share_goods_title_img.jpg"),
                                                                shareQrCodeEntity.getDatas().getGoods_name(),
                                                                shareQrCodeEntity.getDatas().getGoods_price(),
                                                                shareQrCodeEntity.getDatas().getTips()
                                                        );
                                                    }
                                                });
                                            } else {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        StoreGoodsFragment.this.showImageProgress(false);
                                                        showMessage("服务器开小差了，请稍后重试");
                                                    }
                                                });
                                                return;
                                            }
                                        }
                                    });
                                }
                            }).start();

                        } else {
                            showMessage("服务器开小差了，请稍后重试");
                            StoreGoodsFragment.this.showImageProgress(false);
                        }
                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        StoreGoodsFragment.this.showImageProgress(false);
                        showMessage("服务器开小差了，请稍后重试");
                    }
                });
    }

    /**
     * Inflates the poster layout off screen, forces it to exactly 800 by 1100 pixels, fills in the
     * images and texts, captures it through the drawing cache, and writes the bitmap to
     * share_goods_img in cachePath. It then closes the progress dialog and opens the share menu
     * with that path.
     */
    public void createShareImage(Uri qrUri, Uri mainGoodsImageUri, String goodsName, String goodsPrice, String tips) {
        View view = LayoutInflater.from(activity).inflate(R.layout.screenshots_share_goods, null);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        view.layout(0, 0, 800, 1100);

        // Exact measure specs force the poster size no matter what the screen metrics are.
        int width = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);

        int height = View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY);
        view.measure(width, height);
        // The second layout uses the measured size so the children are positioned before the
        // images and text are set.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_good_image);
        imageView.setImageURI(mainGoodsImageUri);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_qr_image);
        imageView2.setImageURI(qrUri);
        ((TextView) view.findViewById(R.id.tv_good_title)).setText(goodsName);
        ((TextView) view.findViewById(R.id.tv_good_price)).setText("" + goodsPrice);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tips);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache can be null; then no file is written here, but the share menu still
        // opens with the path.
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(cachePath + "/share_goods_img.jpg");
                // The whole bitmap is compressed at quality 100 into the file stream, which is
                // then closed; any exception is only logged.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showImageProgress(false);
        new ShareHelper(activity).showPlatformShareMenu(goodsName,cachePath + "/share_goods_img.jpg");
    }

    /**
     * A layout manager that turns off predictive item animations and catches
     * IllegalArgumentException from child layout, logging it instead of crashing.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler,state);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Shows a non-cancelable prompt; the positive button shows the bind progress dialog and starts
     * Wechat authorization, and the negative button only closes the prompt.
     */
    private void requestWechatBind() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验示例微店，需要绑定微信账号");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showBindProgress(true);
                CommonUtils.authorizeWeixin(activity, new Wechat(getContext()));
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setCancelable(false);

        builder.show();
    }
    /**
     * Created lazily on first use and reused; the weixinstate event closes it.
     */
    ProgressDialog bindProgressDialog = null;
    public void showBindProgress(boolean show) {
        if (bindProgressDialog == null)
            bindProgressDialog = new ProgressDialog(getContext());
        if (show) {
            bindProgressDialog.setMessage("");
            bindProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            bindProgressDialog.setCancelable(false);
            bindProgressDialog.show();
        } else {
            bindProgressDialog.cancel();
        }
    }

    /**
     * Any weixinstate event ends the binding progress, whatever state string it carries.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state) {
        showBindProgress(false);
    }

    /**
     * Stores the new special id and reloads page one with it; later load-more pages use the same
     * id.
     */
    @Subscriber(tag = "refresh_special")
    public void refreshSpecialList(String specialId) {
        this.specialId = specialId;
        reloadList();
    }
}
