/*
 * Shows one coupon special topic as a paged list with pull-to-refresh, built from a banner request
 * and a paged goods request that run side by side. The flags bannerLoaded and goodsLoaded work as
 * a two-way latch: whichever answer finishes second merges the banner rows and first-page goods
 * into specialList, banners first, and later pages are appended to the end. Row buttons claim
 * goods, take them off shelf, open detail or web pages, or open a share dialog. That dialog reads
 * copyText and shareInfo, which a separate share request fills in while the dialog is open. The QR
 * path writes files under cacheDir, renders an offscreen view to an image and passes it to a share
 * menu.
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
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.GoodsMaterialActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.SpecialListAdapter;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.ShareQrCodeEntity;
import com.solrirex.cps.bean.SpecialBannerEntity;
import com.solrirex.cps.bean.SpecialGoodsEntity;
import com.solrirex.cps.bean.SpecialListBean;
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

/**
 * Coupon page detail fragment
 */

public class SpecialCouponListFragment extends BaseFragment {

    /**
     * Footer shown only when scrolling stops at the bottom and hasMore is false; every refresh,
     * drag or unhide hides it again.
     */
    @BindView(R.id.tv_all_load)
    View allLoadView;

    @BindView(R.id.tv_title)
    TextView titleView;

    @BindView(R.id.xrc_partner_special)
    XRecyclerView partnerList;

    @BindView(R.id.no_datas)
    View noDataView;

    @BindView(R.id.loading)
    View loadingView;

    @BindView(R.id.button_back)
    View buttonBack;

    private SpecialListAdapter adapter;
    /**
     * One-based page number of the last goods page requested; refreshList resets it to 1 and
     * onLoadMore advances it before each further request.
     */
    private int currentPage = 1;
    /**
     * Taken from the hasmore flag of the latest parsed goods answer; while false, load-more
     * requests are not sent and the all-loaded footer may appear.
     */
    private boolean hasMore = true;
    private List<SpecialListBean> specialList = new ArrayList<>();
    /**
     * False from the start of a refresh until the first-page merge runs, so onLoadMore ignores
     * requests while the first page is still pending.
     */
    private boolean isLoadDone = true;

    private String specialTitle;
    private String specialId;

    /**
     * Latch flags for the two first-page requests; each is set when its answer, success or
     * failure, has been handled, and the merge runs only when both are true.
     */
    private boolean bannerLoaded = false;
    private boolean goodsLoaded = false;

    /**
     * Rows from the latest banner answer and from the latest goods page; the merge copies both
     * into specialList in that order.
     */
    private List<SpecialListBean> bannerItems = new ArrayList<>();
    private List<SpecialListBean> goodsItems = new ArrayList<>();
    /**
     * Ends in a slash, so both cacheDir + name and cacheDir + "/" + name resolve to files in the
     * same directory.
     */
    private String cacheDir;
    /**
     * Created with the fragment, so posted runnables run on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Text placed on the clipboard after the goods name. It starts as the goods share URL and is
     * replaced by the server copy text once loadShareInfo returns one that is not empty.
     */
    private String copyText = null;
    /**
     * WeChat share card for the goods whose share dialog is open; it stays null until
     * loadShareInfo succeeds, and while null the share-goods button does nothing.
     */
    private ShareForWeixinEntity shareInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_coupon_list;
    }

    @Override
    protected void bindViews(View view) {
        allLoadView = view.findViewById(R.id.tv_all_load);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Reads the topic title and id. A title that is null or empty leaves the layout's own title
     * text in place, and a null id makes refreshList send no requests.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        specialTitle = bundle.getString("special_title");
        specialId = bundle.getString("special_id");
        if (specialTitle != null && !"".equals(specialTitle)) {
            titleView.setText(specialTitle);
        }
    }

    /**
     * Called before each new pair of requests and after each merge, so answers from a finished
     * round cannot count toward the next one.
     */
    private void resetLoadFlags() {
        bannerLoaded = false;
        goodsLoaded = false;
    }

    /**
     * Merge step for the first page, run by whichever of the two answers completes the latch.
     * Example: 3 banner rows and 10 goods give 13 rows, where positions 0 to 2 are banners and 3
     * to 12 are goods.
     */
    private void mergeIfReady() {
        if (bannerLoaded && goodsLoaded) {
            isLoadDone = true;
            resetLoadFlags();
            if (partnerList != null) {
                partnerList.refreshComplete();
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // The list object is reused rather than replaced because the adapter was built with
            // this same list and row clicks index into it.
            if (specialList != null) {
                specialList.clear();
            } else {
                specialList = new ArrayList<>();
            }
            specialList.addAll(bannerItems);
            specialList.addAll(goodsItems);
            adapter.setItems(specialList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        // Base directory for the QR image, the downloaded goods image and the composed share
        // image.
        cacheDir = OutSourseApp.storageDir + "file_cache/";
        allLoadView.setVisibility(View.GONE);

        // Uses the inner layout manager, which catches layout exceptions instead of crashing.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(activity);
        partnerList.setLayoutManager(linearLayoutManager);
        partnerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, the footer is shown only if no more pages exist and the list cannot
                // scroll further down (direction 1). For example, with hasMore false and the last
                // row fully visible, it appears.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        if (!ViewCompat.canScrollVertically(partnerList, 1)) {
                            allLoadView.setVisibility(View.VISIBLE);
                        } else {
                            allLoadView.setVisibility(View.GONE);
                        }
                    } else {
                        allLoadView.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    allLoadView.setVisibility(View.GONE);
                }
            }
        });

        // The adapter shares specialList, so every later merge or append that changes that list
        // must be followed by a notify before the adapter shows it.
        adapter = new SpecialListAdapter(activity, specialList);
        adapter.setOnItemButtonClickListener(new SpecialListAdapter.ItemButtonClickListener() {
            @Override
            public void onSoldOnClick(View view, int position) {
                // The listeners below look up the row by adapter position in specialList and act
                // only when that row holds a goods entry, so banner rows are ignored.
                claimCoupon(position);
                TCAgent.onEvent(activity,  "认领市场-商品列表|商品认领按钮");
            }

            @Override
            public void onSoldDownClick(View view, int position) {
               confirmOffShelf(position);
                TCAgent.onEvent(activity,  "认领市场-商品列表|商品下架按钮");
            }

            @Override
            public void onShareClick(View view, int position) {
                // Which branch runs depends on the stored binding flag: "bind" opens the share
                // dialog, "weixin" asks the user to bind a phone, "mobile" asks the user to bind
                // WeChat, and any other value, including null, does nothing.
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
                    if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                        // The dialog opens before share info arrives. Until loadShareInfo returns,
                        // copyText is the raw share URL and shareInfo is null.
                        shareInfo = null;
                        // The dialog is shown before copyText is reset to this goods share URL, so
                        // all clicks inside the dialog read the fields only after this method has
                        // set them.
                        showShareDialog(activity, good);
                        copyText = good.getShare_url();
                        loadShareInfo(PrefManager.getInstance().getStringOrNull("key"), good.getShare_url());
                    } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))){
                        Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                        intent.putExtra("to_get_goods", true);
                        startActivity(intent);
                    } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                        showWechatBindDialog();
                    }
                }
            }

            // Opens the material page with flag 0; the details button below sends the same extras
            // plus is_show_detail "1".
            @Override
            public void onBuyClick(View view, int position) {
                Bundle bundle = new Bundle();
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    bundle.putString("goods_id", ((SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase()).getGoods_id());
                    bundle.putInt("flag",0);
                    openActivity(GoodsMaterialActivity.class, false, bundle);
                    TCAgent.onEvent(activity,  "认领市场-商品列表|商品详情");
                }
            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    bundle.putString("goods_id", ((SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase()).getGoods_id());
                    bundle.putInt("flag",0);
                    bundle.putString("is_show_detail", "1");
                    openActivity(GoodsMaterialActivity.class, false, bundle);
                    TCAgent.onEvent(activity,  "认领市场-商品列表|商品详情按钮");
                }
            }


            @Override
            public void onMoneyClick(View view, int position) {
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
                    // Passes the goods price followed by the six level prices from level 4 down to
                    // level 0, in the order the dialog takes them.
                    CommonUtils.showIdentityDialog(activity, good.getGoods_price(), good.getPrice_level4(), good.getPrice_level3(), good.getPrice_level2(), good.getPrice_level1(), good.getPrice_level0());
                    TCAgent.onEvent(activity,  "认领市场-商品列表|合伙人身份图标");
                }
            }
        });
        // Row clicks on coupon rows open the web page with the click, detail or buy URL of that
        // goods entry, always under the same page title.
        adapter.setCouponClickListener(new SpecialListAdapter.CouponClickListener() {
            @Override
            public void onRootClick(View view, int position) {
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", good.getClick_row_url());
                    bundle.putString("web_title", "商品详情");
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onDetailsClick(View view, int position) {
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", good.getDetail_url());
                    bundle.putString("web_title", "商品详情");
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onBuyClick(View view, int position) {
                if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", good.getBuy_url());
                    bundle.putString("web_title", "商品详情");
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        partnerList.setAdapter(adapter);
        partnerList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                // While the first page of a refresh is pending, the load-more spinner is stopped
                // right away, so paging cannot run alongside a refresh.
                if (!isLoadDone) {
                    partnerList.loadMoreComplete();
                } else {
                    if (hasMore) {
                        // The page counter is advanced before the request. It is rolled back in
                        // loadGoods if the request fails.
                        currentPage++;
                        loadGoods(specialId, currentPage);
                    } else {
                        partnerList.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * The first load happens here; this relies on initArguments having set specialId before this
     * is called.
     */
    @Override
    public void initEvents() {
        refreshList();
    }

    /**
     * Starts a full reload: page 1, both latch flags cleared, and the banner and goods requests
     * sent together. Answers from an older round that arrive after this call still set the flags.
     */
    public void refreshList() {
        if (specialId != null) {
            if (loadingView != null) {
                // The full-screen loading view appears only when the list is empty, so a
                // pull-to-refresh over existing rows leaves them visible.
                if (specialList != null && specialList.size() == 0) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
            resetLoadFlags();
            currentPage = 1;
            isLoadDone = false;
            if (allLoadView != null) {
                allLoadView.setVisibility(View.GONE);
            }
            loadBanners(specialId);
            loadGoods(specialId, currentPage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the footer whenever the fragment is shown again, since the last scroll state may no
     * longer match.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            allLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 专题banner列表的网络请求
     * @param specialId 专题id
     */
    private void loadBanners(String specialId) {
        String url = "https://www.shop.example/appv2.2/index.php?act=special_topic&op=special_banner";
        // Sends the user key from preferences together with the topic id.
        HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeySpecialId(PrefManager.getInstance().getStringOrNull("key"), specialId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.log("优惠券-banner列表" + response);
                // The flag is set before parsing because parseBanners and addBannerItems call
                // mergeIfReady, which needs it already true.
                bannerLoaded = true;
                parseBanners(response);
            }

            @Override
            public void onFailure(String url, String message) {
                // A failed banner request still closes its half of the latch, so the goods can be
                // shown without banners.
                bannerLoaded = true;
                if (partnerList != null) {
                    partnerList.refreshComplete();
                }
                mergeIfReady();
            }
        });
    }

    /**
     * The first parse only checks that the text is valid JSON and its result is thrown away.
     * Mapping to SpecialBannerEntity is a separate, second step.
     */
    private void parseBanners(String response) {
        if (response != null) {
            if (bannerItems != null) {
                bannerItems.clear();
            } else {
                bannerItems = new ArrayList<>();
            }

            try {
                new JsonParser().parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器数据格式化异常");
                return;
            }

            SpecialBannerEntity specialBannerEntity = null;
            try {
                specialBannerEntity = JsonUtils.fromJson(response, SpecialBannerEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // 专题无数据，不显示
            if ("false".equals(specialBannerEntity.getDatas().getState())) {
                // A state of "false" merges with the banner list just cleared above, so the page
                // shows goods only.
                mergeIfReady();
            } else {
                addBannerItems(specialBannerEntity);
            }
        }
    }

    /**
     * 专题商品列表的分页网络请求
     * @param specialId 专题id
     * @param page 页码
     */
    private void loadGoods(String specialId, final int page) {
        String url = "https://www.shop.example/appv2.2/index.php?act=special_topic&op=special_goods";
        // The page number is sent as the current-page field; page is final so the callback can
        // compare it with currentPage later.
        HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeySpecialCurpage(PrefManager.getInstance().getStringOrNull("key"), specialId, page), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, final String response) {
                LogUtils.log("优惠券-商品列表" + response);
                // Parsing is posted to the handler, so goodsLoaded and parseGoods run in the
                // handler's thread. The notify below is therefore sent before this page has been
                // parsed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set only when the goods are parsed, so that a banner answer arriving in
                        // between does not merge an empty goods list.
                        goodsLoaded = true;
                        parseGoods(response);
                    }
                });
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
                if (partnerList != null) {
                    partnerList.getAdapter().notifyDataSetChanged();
                    partnerList.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String url, String message) {
                goodsLoaded = true;
                if (partnerList != null) {
                    partnerList.refreshComplete();
                }
                if (partnerList != null) {
                    partnerList.loadMoreComplete();
                }
                // Rollback example: if page 3 fails while currentPage is still 3, currentPage goes
                // back to 2 and the next load-more asks for page 3 again. If a refresh has reset
                // currentPage to 1 in the meantime, nothing changes. A failed page 1 merges with
                // no goods.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                } else if (page == 1) {
                    goodsItems.clear();
                    mergeIfReady();
                }
            }
        });
    }

    /**
     * Turns one goods page into coupon rows. For page 1 the rows are held in goodsItems until the
     * latch completes. For any later page they are appended to specialList at once.
     */
    private void parseGoods(String response) {
        if (response != null) {
            try {
                new JsonParser().parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器数据格式化异常");
                return;
            }

            SpecialGoodsEntity specialGoodsEntity = null;
            try {
                specialGoodsEntity = JsonUtils.fromJson(response, SpecialGoodsEntity.class);
                // hasMore is updated before any content checks, so even an answer with no goods
                // can end paging.
                hasMore = specialGoodsEntity.isHasmore();
            } catch (Exception e) {
                showMessage("服务器数据异常, 请稍后重试");
                e.printStackTrace();
                return;
            }

            // 专题无数据，不显示
            if (specialGoodsEntity.getDatas().getGoods_list() == null
                    || !"1".equals(specialGoodsEntity.getDatas().getCoupon_special())) {
                if (partnerList != null) {
                    partnerList.refreshComplete();
                }
                // A page without a goods list, or not marked as a coupon topic, adds nothing; only
                // on page 1 does it empty the goods and try the merge.
                if (specialGoodsEntity.getCurpage() == 1) {
                    goodsItems.clear();
                    mergeIfReady();
                }
                return;
            }
            // goodsItems holds only the current page; earlier pages live only in specialList.
            if (goodsItems != null) {
                goodsItems.clear();
            } else {
                goodsItems = new ArrayList<>();
            }

            for (SpecialGoodsEntity.Good good : specialGoodsEntity.getDatas().getGoods_list()) {
                goodsItems.add(new SpecialListBean(SpecialListBean.COUPONTYPE, good));
            }

            // Same steps as mergeIfReady, but limited to page 1. If the banner answer is still
            // pending, goodsItems waits here until that answer's mergeIfReady builds the list.
            if (bannerLoaded && goodsLoaded && specialGoodsEntity.getCurpage() == 1) {
                resetLoadFlags();
                isLoadDone = true;
                if (partnerList != null) {
                    partnerList.refreshComplete();
                }
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (specialList != null) {
                    specialList.clear();
                } else {
                    specialList = new ArrayList<>();
                }
                specialList.addAll(bannerItems);
                specialList.addAll(goodsItems);
                adapter.setItems(specialList);
                adapter.notifyDataSetChanged();
            }
            // For pages after the first, this page's goods go to the end of the list. The list's
            // own rows are not notified here; loadGoods' success callback calls
            // notifyDataSetChanged on the adapter.
            if (specialGoodsEntity.getCurpage() != 1) {
                specialList.addAll(goodsItems);
                adapter.setItems(specialList);
            }
        }
    }

    /**
     * 解析专题banner数据并生成对应类型的列表项
     * @param banners 专题banner数据
     */
    private void addBannerItems(SpecialBannerEntity banners) {
        // Both views are hidden as soon as banners arrive, even if the goods answer is still
        // pending.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // 专题无数据，不显示
        if (banners.getDatas().getLists() == null
                || !"1".equals(banners.getDatas().getCoupon_special())) {
            mergeIfReady();
            return;
        }
        // Each item type maps to one row type. Unknown types add nothing, and "navs" rows need
        // show_navs equal to "1".
        for (SpecialBannerEntity.Special special : banners.getDatas().getLists()) {
            if ("adv_list".equals(special.getItem_type())) {
                bannerItems.add(new SpecialListBean(SpecialListBean.BANNERTYPE, special));
            } else if ("home1".equals(special.getItem_type())) {
                // The first child decides the row type: a non-empty title gives an offer row,
                // otherwise a label row. An empty child list makes get(0) throw.
                SpecialBannerEntity.ItemChild itemChild = special.getItem().get(0);
                if (itemChild.getTitle() != null && !"".equals(itemChild.getTitle())) {
                    bannerItems.add(new SpecialListBean(SpecialListBean.OFFERTYPE, special));
                } else {
                    bannerItems.add(new SpecialListBean(SpecialListBean.LABELTYPE, special));
                }
            } else if ("home2".equals(special.getItem_type())) {
                bannerItems.add(new SpecialListBean(SpecialListBean.MODULETYPE3, special));
            } else if ("home3".equals(special.getItem_type())) {
                // Chosen by child count: 2 gives MODULETYPE1, 3 gives MODULETYPE2, 4 gives
                // MODULETYPE4, and any other count adds no row.
                switch (special.getItem().size()) {
                    case 2:
                        bannerItems.add(new SpecialListBean(SpecialListBean.MODULETYPE1, special));
                        break;
                    case 3:
                        bannerItems.add(new SpecialListBean(SpecialListBean.MODULETYPE2, special));
                        break;
                    case 4:
                        bannerItems.add(new SpecialListBean(SpecialListBean.MODULETYPE4, special));
                        break;
                }
            } else if ("navs".equals(special.getItem_type())) {
                if (special.getShow_navs() != null && !"".equals(special.getShow_navs())
                        && "1".equals(special.getShow_navs())) {
                    bannerItems.add(new SpecialListBean(SpecialListBean.NAVSTYPE, special));
                }
            }
        }

        // Reached after all banner rows are added, whether or not the goods answer has already
        // closed its half of the latch.
        mergeIfReady();
    }

    /**
     * 认领商品操作
     * @param position 待认领商品位置
     */
    private void claimCoupon(int position) {
        // Claims the goods by goods_id. The answer is read as a JSON object with a boolean "succ"
        // and a "datas" object that carries either "msg" or "error".
        if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
            final SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_store&op=draw", QueryBuilder.getInstance().buildKeyGoodsId(PrefManager.getInstance().getStringOrNull("key"), good.getGoods_id()), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String url, String response) {
                    LogUtils.log("专题商品认领" + response);
                    JsonElement element = null;
                    try {
                        element = new JsonParser().parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器数据格式化异常");
                        return;
                    }
                    JsonObject jsonObject = element.getAsJsonObject();
                    boolean isSucc = jsonObject.get("succ").getAsBoolean();
                    if (isSucc) {
                        showMessage(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                        // Only the local entry changes to can_spread "0" and the list is redrawn;
                        // nothing is reloaded from the server.
                        good.setCan_spread("0");
                        partnerList.getAdapter().notifyDataSetChanged();
                    } else {
                        showMessage(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                    }

                }

                @Override
                public void onFailure(String url, String message) {

                }
            });
        }
    }

    /**
     * 下架商品二次确认提示
     * @param position 待下架商品位置
     */
    public void confirmOffShelf(final int position) {
        // Only the confirm button sends the off-shelf request; cancel just closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("是否确认下架？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takeOffShelf(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 下架商品操作
     * @param position 待下架商品位置
     */
    private void takeOffShelf(int position) {
        // Uses goods_commonid rather than goods_id, and on success sets can_spread back to "1",
        // the reverse of claimCoupon.
        if (specialList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
            final SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) specialList.get(position).getSpecialBase();
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_store&op=deletegoods", QueryBuilder.getInstance().buildKeyGoodsCommonId(PrefManager.getInstance().getStringOrNull("key"), good.getGoods_commonid()), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String url, String response) {
                    LogUtils.log("专题商品下架" + response);
                    JsonElement element = null;
                    try {
                        element = new JsonParser().parse(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器数据格式化异常");
                        return;
                    }
                    JsonObject jsonObject = element.getAsJsonObject();
                    boolean isSucc = jsonObject.get("succ").getAsBoolean();
                    if (isSucc) {
                        showMessage(jsonObject.get("datas").getAsJsonObject().get("msg").getAsString());
                        good.setCan_spread("1");
                        partnerList.getAdapter().notifyDataSetChanged();
                    } else {
                        showMessage(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                    }

                }

                @Override
                public void onFailure(String url, String message) {

                }
            });
        }
    }

    /**
     * 显示分享弹窗
     * @param context 上下文
     * @param good 待分享商品
     */
    public void showShareDialog(Context context, final SpecialGoodsEntity.Good good) {

        // The dialog is shown before its window content is replaced with the share layout. If show
        // throws, the method returns before any button is wired.
        final AlertDialog shareDialog = new AlertDialog.Builder(context).create();
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window window = shareDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_share_store);
        // Span example: the text is "佣金 " + "¥" + income. The label covers 0 to 3 and the currency
        // sign covers 3 to 4. With income "12.5", the amount covers 4 to 8.
        String income = good.getWk_income();
        SpannableString spannableString = new SpannableString("佣金 ¥" + income);
        TextAppearanceSpan labelSpan = new TextAppearanceSpan(activity, R.style.text_white_20);
        int length = "佣金 ".length();
        spannableString.setSpan(labelSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan moneySpan = new TextAppearanceSpan(activity, R.style.text_white_big);
        int length2 = "¥".length() + length;
        spannableString.setSpan(moneySpan, length, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan incomeSpan = new TextAppearanceSpan(activity, R.style.text_white_20);
        spannableString.setSpan(incomeSpan, length2, length2 + income.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) window.findViewById(R.id.tv_title)).setText(spannableString);
        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
            }
        });
        window.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", good.getGoods_id());
                bundle.putInt("flag",1);
                openActivity(GoodsMaterialActivity.class, false, bundle);
                TCAgent.onEvent(activity,  "弹窗分享|分享素材图");
            }
        });
        window.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before loadShareInfo has returned is ignored and the dialog stays open, so
                // the card is never shared without share data.
                if (shareInfo == null) {
                    return;
                }
                shareDialog.cancel();
                CommonUtils.shareToWeixinFriend(activity, shareInfo);
                CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(activity,  "弹窗分享|分享商品");
            }
        });
        window.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy runs one second later, and copyText is read only then, so a share
                // answer that arrives in that second is still used. The getActivity check stops
                // the copy if the fragment has lost its activity during the delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        shareDialog.cancel();
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(good.getGoods_name() + "   " + copyText);
                        showMessage("已复制到你的粘贴板");
                    }
                }, 1000);
                // The share statistics are sent right away, before the delayed copy runs.
                CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(activity,  "弹窗分享|分享链接");
            }
        });
        window.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.cancel();
                // Without both storage permissions the permissions are requested and no QR image
                // is built; the user has to tap again after granting them.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                if (PermissionUtils.checkPermissions(activity, permissions)) {
                    showImageProgress(true);
                    loadShareQrCode(good.getGoods_id(), copyText);
                    CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                    TCAgent.onEvent(activity,  "弹窗分享|分享二维码");
                } else {
                    PermissionUtils.requestPermissions(activity, permissions, 0, "需要读写权限才能使用");
                }
            }
        });
    }

    /**
     * 获取分享信息并解析json
     * @param key 用户key
     * @param link 待分享链接
     */
    public void loadShareInfo(String key, String link) {
        // Asks the server for share data for the given link using the user key.
        String url = "https://www.shop.example/appv2.2/index.php?act=util&op=share";
        HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeyUrl(key, link), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, final String response) {
                LogUtils.log("url2ShortUrl: = " + response);
                try {
                    // Any exception while mapping leaves shareInfo as it was, which is null when
                    // the dialog was just opened, and the raw URL stays in copyText.
                    ShareEntity shareEntity = JsonUtils.fromJson(response, ShareEntity.class);
                    shareInfo = new ShareForWeixinEntity(shareEntity.getDatas().getShare_name(),
                            shareEntity.getDatas().getShare_text(),
                            shareEntity.getDatas().getShare_img(),
                            shareEntity.getDatas().getShare_url(),
                            shareEntity.getDatas().getCopy_text());
                    if (shareEntity.getDatas().getCopy_text() != null && !"".equals(shareEntity.getDatas().getCopy_text())) {
                        copyText = shareEntity.getDatas().getCopy_text();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String message) {
            }
        });
    }

    /**
     * 获取商品的二维码图片并生成分享图
     * @param goodsId 商品id
     * @param copyText 复制文本（未使用）
     */
    public void loadShareQrCode(String goodsId, final String copyText) {
        // Runs as a chain: check and map the answer, then write the QR image, then download the
        // goods image on a new thread, then compose the share image through the handler. Each
        // failure step closes the progress dialog.
        String url = "https://www.shop.example/appv2.2/index.php?act=special_topic&op=share_qrcode";

        HttpUtil.getRequest(url, QueryBuilder.getInstance().buildKeyGoodsIdB(PrefManager.getInstance().getStringOrNull("key"), goodsId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, final String response) {
                LogUtils.log("商品二维码信息 json：= " + response);
                try {
                    new JsonParser().parse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("服务器开小差了，请稍后重试");
                    showImageProgress(false);
                    return;
                }
                final ShareQrCodeEntity qrEntity;
                try {
                    qrEntity = JsonUtils.fromJson(response, ShareQrCodeEntity.class);
                } catch (Exception e) {
                    showMessage("服务器数据异常, 请稍后重试");
                    showImageProgress(false);
                    e.printStackTrace();
                    return;
                }
                if (qrEntity.isSucc()) {
                    File destFile2 = new File(cacheDir);
                    if (!destFile2.exists()) {
                        destFile2.mkdirs();
                    }

                    final String imageUrl = qrEntity.getDatas().getGoods_image();

                    // The QR image is 600 by 600 and is written synchronously before the download
                    // thread starts, so it exists by the time createShareImage reads it.
                    QrCodeUtil.generateQrCode(qrEntity.getDatas().getQrcode_url(), 600, 600, null, cacheDir +"/share_goods_qrcode.jpg");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileDownloader.download(imageUrl, cacheDir, "share_goods_title_img.jpg", new FileDownloader.DownloadCallback() {
                                @Override
                                public void onResult(boolean isOk) {
                                    if (isOk) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Both paths resolve to the same cache directory
                                                // because cacheDir already ends in a slash.
                                                Uri qrUri = Uri.parse(cacheDir +"/share_goods_qrcode.jpg");
                                                Uri goodUri = Uri.parse(cacheDir + "share_goods_title_img.jpg");
                                                createShareImage(qrUri, goodUri, qrEntity.getDatas().getGoods_name(), qrEntity.getDatas().getGoods_price(), qrEntity.getDatas().getTips());
                                            }
                                        });
                                    } else {
                                        // This runs on the download thread, so the dialog and
                                        // message are posted back to the handler.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showImageProgress(false);
                                                showMessage("服务器开小差了，请稍后重试");
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    showMessage("服务器开小差了，请稍后重试");
                    showImageProgress(false);
                }
            }

            @Override
            public void onFailure(String url, String message) {
                showImageProgress(false);
                showMessage("服务器开小差了，请稍后重试");
            }
        });
    }

    /**
     * 微信授权对话框
     */
    private void showWechatBindDialog() {
        // Not cancelable, so the dialog closes only through one of its two buttons. Confirm shows
        // the authorization spinner and starts WeChat authorization.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验示例商城，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWechatProgress(true);
                Wechat weixin = new Wechat(getContext());
                CommonUtils.authorizeWeixin(activity, weixin);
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
     * Each dialog is created on first use and then reused, so repeated shows do not stack new
     * dialogs.
     */
    ProgressDialog imageProgressDialog = null;
    ProgressDialog wechatProgressDialog = null;

    /**
     * Hiding before any show creates the dialog and cancels it at once, so the false call is valid
     * on every error path.
     */
    public void showImageProgress(boolean isShow) {
        if (imageProgressDialog == null) {
            imageProgressDialog = new ProgressDialog(activity);
        }
        if (isShow) {
            imageProgressDialog.setMessage("加载图片需要3-5秒，请耐心等待");
            imageProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            imageProgressDialog.setCancelable(false);
            imageProgressDialog.show();
        } else {
            imageProgressDialog.cancel();
        }
    }

    public void showWechatProgress(boolean isShow) {
        if (wechatProgressDialog == null) {
            wechatProgressDialog = new ProgressDialog(getContext());
        }
        if (isShow) {
            wechatProgressDialog.setMessage("微信授权中");
            wechatProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wechatProgressDialog.setCancelable(false);
            wechatProgressDialog.show();
        } else {
            wechatProgressDialog.cancel();
        }

    }

    /**
     * 生成分享图片, 并分享图片
     * @param qrImageUri 二维码图片uri
     * @param goodImageUri 商品图片uri
     * @param goodsName 商品名字
     * @param price 商品价格
     * @param tips 提示文字
     */
    public void createShareImage(Uri qrImageUri, Uri goodImageUri, String goodsName, String price, String tips) {
        // The share layout is never attached to a window: it is measured and laid out at exactly
        // 800 by 1100 pixels, then drawn through its drawing cache.
        View view = LayoutInflater.from(activity).inflate(R.layout.screenshots_share_goods, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.layout(0, 0, 800, 1100);
        view.measure(View.MeasureSpec.makeMeasureSpec(800,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1100,
                View.MeasureSpec.EXACTLY));
        view.layout(0, 0,
                view.getMeasuredWidth(),
                view.getMeasuredHeight());

        ((ImageView)view.findViewById(R.id.iv_good_image)).setImageURI(goodImageUri);
        ((ImageView)view.findViewById(R.id.iv_qr_image)).setImageURI(qrImageUri);
        ((TextView) view.findViewById(R.id.tv_good_title)).setText(goodsName);
        ((TextView) view.findViewById(R.id.tv_good_price)).setText("¥ " + price);
        ((TextView) view.findViewById(R.id.tv_tips)).setText(tips);

        // The drawing cache holds the view's pixels at the laid-out size, and those pixels are
        // written to the share image file.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            try {
                FileOutputStream output = new FileOutputStream(cacheDir +"/share_goods_img.jpg");
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The progress dialog closes and the share menu opens even if writing the image failed.
        showImageProgress(false);
        ShareHelper shareHelper = new ShareHelper(activity);
        shareHelper.showPlatformShareMenu(goodsName, cacheDir +"/share_goods_img.jpg");
    }

    /**
     * Runs when an event tagged "weixinerror" is delivered and closes the WeChat authorization
     * spinner opened by the bind dialog.
     */
    @Subscriber(tag = "weixinerror")
    public void weixinerror(String msg) {
        showWechatProgress(false);
    }

    /**
     * Layout manager for the list. Predictive item animations are turned off, and an
     * IllegalArgumentException during child layout is printed instead of ending the app.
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
                super.onLayoutChildren(recycler, state);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


}
