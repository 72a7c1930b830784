/*
 * Shows one special topic as a scrolling list: banner modules first, then pages of goods, each row
 * offering claim, take-down, share, buy, details and price-level actions. handleIntent reads the
 * topic id and calls refresh. refresh resets the page and calls loadBanners, which rebuilds items
 * and then calls loadGoods to append the current page; onLoadMore bumps page and appends the next.
 * The share dialog reads shareWeixinEntity and copyText, which requestShareInfo fills in
 * asynchronously. The QR branch chains requestShareQrCode, a background image download and
 * saveShareImage, ending in a platform share menu.
 */
package com.solrirex.cps.activity;

import android.Manifest;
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
import android.support.v7.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.SpecialListAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.ShareQrCodeEntity;
import com.solrirex.cps.bean.SpecialBannerEntity;
import com.solrirex.cps.bean.SpecialGoodsEntity;
import com.solrirex.cps.bean.SpecialListBean;
import com.solrirex.cps.base.BaseActivity;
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

public class SpecialActivity extends BaseActivity {
    @BindView(R.id.xrc_partner_special)
    XRecyclerView mXrc_partner;
    @BindView(R.id.tv_all_load)
    View mAll_load;
    @BindView(R.id.tv_title)
    TextView mtv_title;
    @BindView(R.id.button_back)
    View button_back;
    /**
     * One-based page number sent to the goods endpoint. refresh resets it, onLoadMore increments
     * it, and a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Taken from the most recent goods response's hasmore flag. It starts true, gates onLoadMore,
     * and decides whether the all-loaded footer may appear.
     */
    private boolean hasMore = true;
    private SpecialListAdapter adapter;
    /**
     * Created while the activity is constructed on the UI thread, so its posts run there; the QR
     * download thread uses it to return to the UI.
     */
    private Handler handler = new Handler();
    /**
     * Null until requestShareInfo succeeds for the goods being shared; the share-goods button does
     * nothing while it is null.
     */
    private ShareForWeixinEntity shareWeixinEntity;
    private String specialId;
    /**
     * Assigned in initEvents; the QR code, the downloaded goods image and the composed share image
     * are written under it.
     */
    private String cacheDir;
    /**
     * Rows handed to the adapter, with banner rows before goods rows. loadBanners replaces it with
     * a new list, so every change is followed by adapter.setItems.
     */
    private List<SpecialListBean> items = new ArrayList<>();
    /**
     * Text used for copy-link and QR sharing. It starts as the goods share_url and becomes the
     * server's copy_text once that arrives non-empty.
     */
    private String copyText = null;

    /**
     * Both progress dialogs are created lazily on first use and reused afterwards.
     */
    ProgressDialog loadingDialog3 = null;
    ProgressDialog authDialog = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initViews() {
        // Clears the status bar colour, then fitStatusBar pushes the title down by the status bar
        // height.
        CommonUtils.clearStatusBarColor(this);
        fitStatusBar();
    }

    @Override
    protected void initEvents() {
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        mAll_load.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mXrc_partner.setLayoutManager(linearLayoutManager);
        // The adapter starts with the still-empty list; later loads pass it the current list
        // through setItems.
        adapter = new SpecialListAdapter(this, items);
        adapter.setOnItemButtonClickListener(new SpecialListAdapter.ItemButtonClickListener() {


            @Override
            public void onSoldOnClick(View view, int position) {
                claimGoods(position);
                TCAgent.onEvent(SpecialActivity.this,"认领市场-商品列表|商品认领按钮");
            }

            @Override
            public void onSoldDownClick(View view, int position) {
                confirmOffShelf(position);
                TCAgent.onEvent(SpecialActivity.this,"认领市场-商品列表|商品下架按钮");
            }

            @Override
            public void onShareClick(View view, int position) {
                // Only goods rows react to share; banner rows are ignored.
                if(items.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good){
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) items.get(position).getSpecialBase();
                    // The stored Bind_phone_flag picks the path. "bind" opens the share dialog,
                    // "weixin" opens BindPhoneActivity, and "mobile" asks for WeChat
                    // authorization. Any other value, including null, does nothing.
                    if("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
                        // The dialog opens before the share info arrives. copyText starts as the
                        // goods share_url and is replaced asynchronously by requestShareInfo, and
                        // shareWeixinEntity is null until requestShareInfo fills it in.
                        shareWeixinEntity = null;
                        showShareDialog(SpecialActivity.this,good);
                        copyText = good.getShare_url();
                        requestShareInfo(PrefManager.getInstance().getStringOrNull("key"),good.getShare_url());

                    }else if("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
                        Intent intent = new Intent(SpecialActivity.this, BindPhoneActivity.class);
                        intent.putExtra("to_get_goods",true);
                        startActivity(intent);
                    }else if("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
                        showBindPhoneDialog();
                    }
                }

            }

            @Override
            public void onBuyClick(View view, int position) {
                Bundle bundle = new Bundle();
                if(items.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good){
                    // Flag 0 opens the goods page normally; the details button adds is_show_detail
                    // "1", and the share dialog's material button uses flag 1.
                    bundle.putString("goods_id", ((SpecialGoodsEntity.Good)items.get(position).getSpecialBase()).getGoods_id());
                    bundle.putInt("flag", 0);
                    openActivity(GoodsMaterialActivity.class,false,bundle);
                    TCAgent.onEvent(SpecialActivity.this,"认领市场-商品列表|商品详情");
                }
            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                if(items.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good){
                    bundle.putString("goods_id", ((SpecialGoodsEntity.Good)items.get(position).getSpecialBase()).getGoods_id());
                    bundle.putInt("flag", 0);
                    bundle.putString("is_show_detail", "1");
                    openActivity(GoodsMaterialActivity.class,false,bundle);
                    TCAgent.onEvent(SpecialActivity.this,"认领市场-商品列表|商品详情按钮");
                }
            }

            @Override
            public void onMoneyClick(View view, int position) {
                if(items.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good){
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) items.get(position).getSpecialBase();
                    // Hands the goods price plus the six level prices, from level 4 down to 0, to
                    // the identity dialog.
                    CommonUtils.showIdentityDialog(SpecialActivity.this, good.getGoods_price(), good.getPrice_level4(), good.getPrice_level3(), good.getPrice_level2(), good.getPrice_level1(), good.getPrice_level0());
                    TCAgent.onEvent(SpecialActivity.this,"认领市场-商品列表|合伙人身份图标");

                }
            }
        });
        mXrc_partner.setAdapter(adapter);
        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {
            // pull-down refresh
            @Override
            public void onRefresh() {
                SpecialActivity.this.refresh();
            }

            // load next page
            @Override
            public void onLoadMore() {
                // Without more pages no request is sent; only the load-more indicator is stopped.
                if (hasMore) {

                    // Incremented before the request; loadGoods' failure handler decrements it
                    // again, so the same page is asked for on the next load-more.
                    page++;
                    loadGoods(specialId, page);

                } else {
                    mXrc_partner.loadMoreComplete();
                }
            }
        });
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The footer shows only when scrolling has stopped, no pages remain and the list
                // cannot scroll further down (direction 1). Any other idle state, or starting a
                // drag, hides it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {    // 当不滚动时

                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(mXrc_partner, 1)) {
                            mAll_load.setVisibility(View.VISIBLE);
                        } else {
                            mAll_load.setVisibility(View.GONE);
                        }
                    } else {
                        mAll_load.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAll_load.setVisibility(View.GONE);
                }
            }
        });
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "专题商品列表页面访问量");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "专题商品列表页面访问量");
    }

    @Override
    protected void handleIntent(Intent intent) {
        mAll_load.setVisibility(View.GONE);
        // Without extras specialId keeps its previous value, so on a first launch nothing is
        // loaded.
        if (intent.getExtras() != null) {
            specialId = intent.getExtras().getString("special_id");
            mtv_title.setText(getIntent().getExtras().getString("special_title"));
        }
        if (specialId != null) {
            refresh();
        }
    }

    /**
     * Only page is reset; hasMore keeps its old value until the first goods page answers.
     */
    public void refresh() {
        page = 1;
        mAll_load.setVisibility(View.GONE);
        loadBanners(specialId);
    }


    private void loadBanners(String specialId) {

        // Posts the stored key and the topic id; goods are requested only from inside this
        // callback, after the banner rows are in place.
        HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=special_topic&op=special_banner", QueryBuilder.getInstance()
                .buildKeySpecialId(PrefManager.getInstance().getStringOrNull("key"), specialId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String bodyString) {
                LogUtils.log("专题-banner列表" + bodyString);
                // A null body ends here without loading goods or stopping the refresh indicator.
                if (bodyString != null) {

                    try {
                        // Parses only to check that the body is JSON and discards the result. If
                        // the check fails, the list is cleared and goods still load, so the screen
                        // shows goods without banners.
                        new JsonParser().parse(bodyString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        items = new ArrayList<>();
                        loadGoods(SpecialActivity.this.specialId, page);
                        return;
                    }
                    SpecialBannerEntity bannerEntity = null;
                    try {
                        bannerEntity = JsonUtils.fromJson(bodyString, SpecialBannerEntity.class);
                    }catch (Exception e){
                        showToast("服务器数据异常, 请稍后重试");
                        e.printStackTrace();
                        items = new ArrayList<>();
                        loadGoods(SpecialActivity.this.specialId, page);
                        return;
                    }
                    if (mXrc_partner != null) {
                        mXrc_partner.refreshComplete();
                    }
                    // Both branches start a new list before loading goods, so a refresh never
                    // keeps old rows. With state "false" no banner rows are added.
                    if("false".equals(bannerEntity.getDatas().getState())){
                        items = new ArrayList<>();
                        loadGoods(SpecialActivity.this.specialId, page);
                    }else {
                        items = new ArrayList<>();
                        // Banner rows are added synchronously before the asynchronous goods
                        // request, so they always head the list.
                        addBannerItems(bannerEntity);
                        loadGoods(SpecialActivity.this.specialId, page);
                    }
                }

            }

            @Override
            public void onFailure(String url, String errorText) {
                // A network failure stops the indicator but loads no goods, so the previous rows
                // stay on screen.
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                }
                showToast("网络似乎有些问题");
            }
        });
    }


    /**
     * page is final so the failure handler can compare the page it asked for with the field, which
     * may have moved on since.
     */
    private void loadGoods(String specialId, final int page) {
        HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=special_topic&op=special_goods", QueryBuilder.getInstance()
                .buildKeySpecialCurpage(PrefManager.getInstance().getStringOrNull("key"), specialId, page), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String bodyString) {
                LogUtils.log("专题-商品列表" + bodyString);
                if (bodyString != null) {

                    try {
                        new JsonParser().parse(bodyString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        return;
                    }
                    SpecialGoodsEntity goodsEntity = null;
                    try {
                        goodsEntity = JsonUtils.fromJson(bodyString, SpecialGoodsEntity.class);
                        // If parsing throws, hasMore keeps its earlier value.
                        hasMore = goodsEntity.isHasmore();
                    }catch (Exception e){
                        showToast("服务器数据异常, 请稍后重试");
                        e.printStackTrace();
                    }

                    // Goods are appended, never replaced: on a refresh loadBanners has already
                    // reset items, while on load-more they follow the earlier pages.
                    if (goodsEntity != null && goodsEntity.getDatas().getGoods_list() != null) {
                        for (SpecialGoodsEntity.Good good : goodsEntity.getDatas().getGoods_list()
                                ) {
                            items.add(new SpecialListBean(SpecialListBean.GOODSTYPE, good));
                        }
                        // Passed again because items may be a different list object from the one
                        // the adapter last received.
                        adapter.setItems(items);
                    }
                }
                // Runs even for a null or malformed body, so both the refresh and load-more
                // indicators always stop.
                if (mXrc_partner != null) {
                    mXrc_partner.getAdapter().notifyDataSetChanged();
                    mXrc_partner.refreshComplete();
                    mXrc_partner.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String url, String errorText) {
                // Rolls back only the page this request raised. For example, field 3 with request
                // 3 failing gives field 2, and the next load-more asks for 3 again. If a refresh
                // has reset the field to 1, the request for 3 leaves it alone.
                if (page > 1 && page == SpecialActivity.this.page) {
                    SpecialActivity.this.page--;
                }
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                    mXrc_partner.loadMoreComplete();
                }
                showToast("网络似乎有些问题");
            }
        });
    }

    /**
     * Turns each banner entry into a row type by item_type; entries with unknown types are
     * skipped. Nothing is added when lists is null.
     */
    private void addBannerItems(SpecialBannerEntity unClaimedEntity) {
        if(unClaimedEntity.getDatas().getLists() != null){
            for (SpecialBannerEntity.Special item : unClaimedEntity.getDatas().getLists()
                    ) {
                // "adv_list" becomes a banner row, "home2" a MODULETYPE3 row and "navs" a
                // navigation row.
                if("adv_list".equals(item.getItem_type())){
                    items.add(new SpecialListBean(SpecialListBean.BANNERTYPE,item));
                }else if("home1".equals(item.getItem_type())){
                 // Only the first child is checked, so a "home1" entry needs at least one child. A
                 // non-empty title gives an offer row; a null or empty one gives a label row.
                 SpecialBannerEntity.ItemChild child =  item.getItem().get(0);
                    if(child.getTitle() != null && !"".equals(child.getTitle())){
                        items.add(new SpecialListBean(SpecialListBean.OFFERTYPE,item));
                    }else {
                        items.add(new SpecialListBean(SpecialListBean.LABELTYPE,item));
                    }

                }else if("home2".equals(item.getItem_type())){
                    items.add(new SpecialListBean(SpecialListBean.MODULETYPE3,item));
                }else if("home3".equals(item.getItem_type())){
                   int size = item.getItem().size();
                   // "home3" rows are chosen by child count: 2 gives MODULETYPE1, 3 gives
                   // MODULETYPE2 and 4 gives MODULETYPE4. Any other count adds no row.
                   switch (size){
                       case 2:
                           items.add(new SpecialListBean(SpecialListBean.MODULETYPE1,item));
                           break;
                       case 3:
                           items.add(new SpecialListBean(SpecialListBean.MODULETYPE2,item));
                           break;
                       case 4:
                           items.add(new SpecialListBean(SpecialListBean.MODULETYPE4,item));
                           break;
                   }
                }else if("navs".equals(item.getItem_type())){
                    items.add(new SpecialListBean(SpecialListBean.NAVSTYPE,item));
                }
            }
            adapter.setItems(items);
        }


    }

    /**
     * Claims the goods at that position by goods_id; non-goods rows send nothing. Network failures
     * are ignored without a message.
     */
    private void claimGoods(int postion) {
        if (items.get(postion).getSpecialBase() instanceof SpecialGoodsEntity.Good){
            SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) items.get(postion).getSpecialBase();

            HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=wk_store&op=draw", QueryBuilder.getInstance()
                    .buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"), good.getGoods_id()), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String url, String bodyString) {
                    LogUtils.log("专题商品认领" + bodyString);
                    JsonElement json = null;
                    try {
                        json = new JsonParser().parse(bodyString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        return;
                    }
                    JsonObject root = json.getAsJsonObject();
                    // succ selects which datas field is shown: msg on success, error otherwise.
                    if (root.get("succ").getAsBoolean()) {
                        showToast(root.get("datas").getAsJsonObject().get("msg").getAsString());
                        // Changes can_spread locally to "0" and redraws, so the row updates
                        // without reloading the list; offShelf sets it back to "1".
                        good.setCan_spread("0");
                        mXrc_partner.getAdapter().notifyDataSetChanged();
                    }else {

                        showToast( root.get("datas").getAsJsonObject().get("error").getAsString());
                    }
                }

                @Override
                public void onFailure(String url, String errorText) {

                }
            });
        }
    }

    /**
     * Asks for confirmation first; only the positive button calls offShelf, and both buttons
     * dismiss the dialog.
     */
    public void confirmOffShelf( int postion) {
        new AlertDialog.Builder(this)
                .setTitle("是否确认下架？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        offShelf(postion);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Takes goods off the shelf by goods_commonid rather than goods_id. As with claiming, network
     * failures show nothing.
     */
    private void offShelf(int postion) {
        if (items.get(postion).getSpecialBase() instanceof SpecialGoodsEntity.Good){
            SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) items.get(postion).getSpecialBase();
            HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=wk_store&op=deletegoods", QueryBuilder.getInstance()
                    .buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), good.getGoods_commonid()), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String url, String bodyString) {
                    LogUtils.log("专题商品下架" + bodyString);
                    JsonElement json = null;
                    try {
                        json = new JsonParser().parse(bodyString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("服务器数据格式化异常");
                        return;
                    }
                    JsonObject root = json.getAsJsonObject();
                    if (root.get("succ").getAsBoolean()) {
                        showToast(root.get("datas").getAsJsonObject().get("msg").getAsString());
                        good.setCan_spread("1");
                        mXrc_partner.getAdapter().notifyDataSetChanged();
                    }else {

                        showToast( root.get("datas").getAsJsonObject().get("error").getAsString());
                    }
                }

                @Override
                public void onFailure(String url, String errorText) {

                }
            });
        }
    }

    /**
     * The dialog is shown first and its window then replaced with the custom layout; if show
     * throws, nothing is set up and the method returns.
     */
    public void showShareDialog(final Context context, final SpecialGoodsEntity.Good good) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .create();
        try {

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window dw = dialog.getWindow();
        dw.setBackgroundDrawableResource(android.R.color.transparent); // 在dw.setContenView();之前调用

        dw.setContentView(R.layout.dialog_share_store);

        // income must be non-null because its length bounds the last span.
        String income = good.getWk_income();
        SpannableString commission = new SpannableString("佣金 ¥" + income);
        TextAppearanceSpan firstSpan = new TextAppearanceSpan(this, R.style.text_white_20);
        // Worked example: with income "12.5" the text is "佣金 ¥12.5". color1 is 3 and color2 is 4,
        // so the spans cover [0,3) in the 20 style, [3,4) in the big style and [4,8) in the 20
        // style.
        int color1 = "佣金 ".length();
        commission.setSpan(firstSpan, 0, color1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan secondSpan = new TextAppearanceSpan(this, R.style.text_white_big);
        int color2 = color1 + "¥".length();
        commission.setSpan(secondSpan, color1, color2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan thirdSpan = new TextAppearanceSpan(this, R.style.text_white_20);
        commission.setSpan(thirdSpan, color2, color2 + income.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView tv_income = dw.findViewById(R.id.tv_title);
        tv_income.setText(commission);

        dw.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dw.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", good.getGoods_id());
                bundle.putInt("flag", 1);
                openActivity(GoodsMaterialActivity.class, false, bundle);
                TCAgent.onEvent(SpecialActivity.this,"弹窗分享|分享素材图");
            }
        });
        dw.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until requestShareInfo has answered, the tap is ignored and the dialog stays
                // open, so the user can tap again.
                if (shareWeixinEntity == null) {
                    return;
                }
                dialog.cancel();
                CommonUtils.shareToWeixinFriend(SpecialActivity.this, shareWeixinEntity);
                CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(SpecialActivity.this,"弹窗分享|分享商品");
            }
        });

        dw.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // copyText is read when the runnable runs one second later, so a copy_text that
                // arrives in that second is the one copied. The statistics upload below does not
                // wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.cancel();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clipboard gets the goods name, three spaces, then copyText.
                        cmb.setText(good.getGoods_name() + "   " + copyText);
                        showToast("已复制到你的粘贴板");
                    }
                }, 1000);
                CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(SpecialActivity.this,"弹窗分享|分享链接");
            }
        });
        dw.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Storage permissions are needed because the QR flow writes image files under
                // cacheDir. Without them, request code 0 asks for them and the user must tap the
                // option again.
                String[] strPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.hasPermissions(SpecialActivity.this, strPermissions)) {
                    // The loading dialog cannot be cancelled, so every exit path of
                    // requestShareQrCode hides it again.
                    showLoading(true);
                    requestShareQrCode(good.getGoods_id(), copyText);

                    CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                    TCAgent.onEvent(SpecialActivity.this,"弹窗分享|分享二维码");
                } else {

                    PermissionUtils.requestPermissions(SpecialActivity.this, strPermissions, 0, "需要读写权限才能使用");
                }
            }
        });
    }

    /**
     * Sends the goods share url with the key and builds the WeChat share entity from the reply.
     * Parse errors and network failures are swallowed, leaving shareWeixinEntity null and copyText
     * as the share url.
     */
    public void requestShareInfo(String key, String url) {
        HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=util&op=share",
                QueryBuilder.getInstance().buildKeyUrl(key, url),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String bodyString) {
                        LogUtils.log("url2ShortUrl: = " + bodyString);
                        try {
                            ShareEntity shareEntity = JsonUtils.fromJson(bodyString, ShareEntity.class);
                            shareWeixinEntity = new ShareForWeixinEntity(shareEntity.getDatas().getShare_name(),
                                    shareEntity.getDatas().getShare_text(),
                                    shareEntity.getDatas().getShare_img(),
                                    shareEntity.getDatas().getShare_url(),
                                    shareEntity.getDatas().getCopy_text());
                            // copyText changes only when copy_text is present and non-empty.
                            if(shareEntity.getDatas().getCopy_text() != null && !"".equals(shareEntity.getDatas().getCopy_text())){
                                copyText = shareEntity.getDatas().getCopy_text();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String errorText) {
                    }
                });
    }

    /**
     * Sends a GET with the key and the id passed as commonId (the caller passes goods_id). On
     * success it writes a 600 by 600 QR code, downloads the goods image on a worker thread and
     * then composes the share image on the UI thread.
     */
    public void requestShareQrCode(String commonId, String copyText) {

        HttpUtil.getRequest("https://api.shop.example/appv2.2/index.php?act=special_topic&op=share_qrcode", QueryBuilder.getInstance().buildKeyGoodsIdB(PrefManager.getInstance().getStringOrNull("key"), commonId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String bodyString) {
                LogUtils.log("商品二维码信息 json：= " + bodyString);
                try {
                    new JsonParser().parse(bodyString);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("服务器开小差了，请稍后重试");
                    showLoading(false);

                    return;
                }

                ShareQrCodeEntity qrcodeEntity;
                try {
                    qrcodeEntity = JsonUtils.fromJson(bodyString, ShareQrCodeEntity.class);
                }catch (Exception e){
                    showToast("服务器数据异常, 请稍后重试");
                    showLoading(false);
                    e.printStackTrace();
                    return;
                }

                // A non-success reply hides the loading dialog like the other failure paths.
                if (qrcodeEntity.isSucc()) {
                    File file = new File(cacheDir);
                    // Creates the cache directory before both files are written into it.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String goods_img = qrcodeEntity.getDatas().getGoods_image();
                    QrCodeUtil.generateQrCode(qrcodeEntity.getDatas().getQrcode_url(), 600, 600,
                            null, cacheDir + "/share_goods_qrcode.jpg");

                    // The download runs on a new thread; its result is posted through handler
                    // because saveShareImage inflates and draws views.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //加载商品标题图片
                            FileDownloader.download(goods_img, cacheDir, "share_goods_title_img.jpg", new FileDownloader.DownloadCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveShareImage(Uri.parse(cacheDir + "/share_goods_qrcode.jpg"), Uri.parse(cacheDir + "share_goods_title_img.jpg"),
                                                        qrcodeEntity.getDatas().getGoods_name(), qrcodeEntity.getDatas().getGoods_price(),
                                                        qrcodeEntity.getDatas().getTips());
                                            }
                                        });
                                    } else {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("服务器开小差了，请稍后重试");
                                                showLoading(false);
                                            }
                                        });
                                    }
                                }
                            });

                        }
                    }).start();


                } else {
                    showToast("服务器开小差了，请稍后重试");
                    showLoading(false);
                }
            }

            @Override
            public void onFailure(String url, String errorText) {
                showLoading(false);
                showToast("服务器开小差了，请稍后重试");
            }
        });
    }


    /**
     * The dialog cannot be dismissed by back or outside taps. Confirming shows the authorization
     * spinner and starts WeChat authorization; the spinner is hidden when weixinState is received.
     */
    private void showBindPhoneDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("为了您更好的体验示例小店，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWechatAuthDialog(true);
                CommonUtils.authorizeWeixin(SpecialActivity.this, new Wechat(SpecialActivity.this));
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
     * The same non-cancellable dialog is reused, so showLoading(false) on a dialog that was never
     * shown only calls cancel on it.
     */
    public void showLoading(boolean isShow) {
        if (loadingDialog3 == null) {
            loadingDialog3 = new ProgressDialog(this);
        }
        if (isShow) {
            loadingDialog3.setMessage("加载图片需要3-5秒，请耐心等待");
            loadingDialog3.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog3.setCancelable(false);
            loadingDialog3.show();
        } else {
            loadingDialog3.cancel();
        }
    }

    public void showWechatAuthDialog(boolean isShow) {
        if (authDialog == null) {
            authDialog = new ProgressDialog(this);
        }
        if (isShow) {
            authDialog.setMessage("微信授权中");
            authDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            authDialog.setCancelable(false);
            authDialog.show();
        } else {
            authDialog.cancel();
        }
    }


    /**
     * Receives event-bus posts tagged "weixinstate"; whatever the state, it only hides the
     * authorization spinner.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state) {
        showWechatAuthDialog(false);
    }

    /**
     * Lays out the share layout off screen at exactly 800 by 1100 pixels and fills in the images,
     * name, price and tips. It draws the result to a bitmap and writes it as PNG at quality 100
     * into cacheDir.
     */
    public void saveShareImage(Uri qrUri, Uri goodsUri, String goodsName, String goodsPrice, String copyText) {
        View view = LayoutInflater.from(this).inflate(R.layout.screenshots_share_goods, null);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.layout(0, 0, 800, 1100);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(800,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(1100,
                View.MeasureSpec.EXACTLY);
        // Exact measure specs fix the size regardless of screen size; the second layout applies
        // the measured size before drawing.
        view.measure(measuredWidth, measuredHeight);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ImageView goodImage = view.findViewById(R.id.iv_good_image);
        goodImage.setImageURI(goodsUri);
        ImageView qrImage = view.findViewById(R.id.iv_qr_image);
        qrImage.setImageURI(qrUri);
        TextView goodTitle = view.findViewById(R.id.tv_good_title);
        goodTitle.setText(goodsName);

        TextView goodsPriceTextView = view.findViewById(R.id.tv_good_price);
        goodsPriceTextView.setText("¥ " + goodsPrice);

        TextView tvTips = view.findViewById(R.id.tv_tips);
        tvTips.setText(copyText);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache holds the laid-out view as a bitmap. If it is null or the write
        // throws, loading is still hidden and the share menu still opens with the same path.
        Bitmap bitmap = view.getDrawingCache();

        if (bitmap != null) {
            try {

                String saveName = cacheDir + "/share_goods_img.jpg";
                FileOutputStream out = new FileOutputStream(saveName);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();


            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        showLoading(false);

        ShareHelper helper = new ShareHelper(this);

        helper.showPlatformShareMenu(goodsName, cacheDir + "/share_goods_img.jpg");
    }
    //handle statusbar

    public void fitStatusBar() {
        // Reads the system status_bar_height dimension, falling back to 0 when it is missing, and
        // uses it as the title view's top margin. The cast requires the title's parent to be a
        // RelativeLayout.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
       int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        View rootView = findViewById(R.id.title);
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        lp.setMargins(0,statusBarHeight,0,0);
        rootView.setLayoutParams(lp);
    }
}
