/*
 * Shows the list for one special topic: banner and module rows from one request, followed by paged
 * goods from another, with buttons to claim, take down, share or open each goods item. refreshData
 * sends the banner request and the first goods request together. Each reply sets its own loaded
 * flag, and the reply that finishes second copies bannerList and then goodsList into displayList,
 * clears both flags and turns load-more back on. Each successful banner reply and each page-1
 * goods reply is saved as a serialized string in the app cache directory, named by specialId. A
 * failed request reads that file back. Sharing first shortens the link in the background, and it
 * can also build a poster: a QR code file, a downloaded goods image and an off-screen layout drawn
 * to a bitmap.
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class SpecialListFragment extends BaseFragment {
    /**
     * 列表展示广告等
     */
    @BindView(R.id.xrc_partner_special)
    XRecyclerView mXrc_partner;

    /**
     * Empty-state view. It is shown when a goods request fails and no cached goods file can be
     * opened, and hidden when goods or banners arrive.
     */
    @BindView(R.id.no_datas)
    View mNo_datas;
    /**
     * Loading indicator. refreshData shows it only when displayList is empty, so pulling to
     * refresh a filled list keeps the rows on screen.
     */
    @BindView(R.id.loading)
    View mLoading;
    /**
     * Footer saying that every page is loaded. The scroll listener shows it, and it is hidden
     * whenever a drag starts or a refresh begins.
     */
    @BindView(R.id.tv_all_load)
    View mAll_load;

    /**
     * Read from the arguments. initEvents loads data by itself only when this is 0. Any other
     * value leaves the list empty until refreshData is called.
     */
    private int pageCount;
    /**
     * onLoadMore raises it, refreshData sets it back to 1, and a failed goods request lowers it by
     * one.
     */
    private int page = 1;//页码
    /**
     * Taken from the isHasmore field of each parsed goods reply, whatever page that reply is for.
     */
    private boolean hasMore = true;//是否还有更多
    /**
     * Comes from the "special_id" argument or from setSpecialId. refreshData does nothing while it
     * is null. It also names the cache files, so each topic has its own cached banner file and
     * goods file.
     */
    private String specialId;
    /**
     * The same instance is given to the adapter when it is built. Each merge clears it and fills
     * it again with the banner rows followed by the goods rows.
     */
    private List<SpecialListBean> displayList = new ArrayList<>();

    /**
     * Set to false when a refresh starts, so that a load-more gesture during the refresh is ended
     * at once. Every merge sets it back to true.
     */
    private boolean canLoadMore = true;
    // banner 与商品两个请求是否已返回
    private boolean bannerLoaded = false;
    private boolean goodsLoaded = false;
    /**
     * Rows built from the last banner reply that was parsed. Each parse of a non-null reply clears
     * it first, so rows from an older reply never pile up.
     */
    private List<SpecialListBean> bannerList = new ArrayList<>();
    /**
     * Holds only the goods of the page parsed most recently, because each parse clears it. Later
     * pages are therefore appended to displayList itself.
     */
    private List<SpecialListBean> goodsList = new ArrayList<>();
    private SpecialListAdapter adapter;

    /**
     * Bound to the thread that creates the fragment. Goods parsing, share-image building and the
     * delayed clipboard copy are posted through it.
     */
    private Handler handler = new Handler();

    /**
     * Text placed on the clipboard and passed to the QR request. A share click resets it to the
     * goods' long share_url, and shortenShareUrl replaces it when the server returns a non-empty
     * copy_text.
     */
    private String copyText = null;
    /**
     * Set in initViews, and it ends with a slash. The QR code, the downloaded goods image and the
     * rendered poster are all written here.
     */
    private String cachePath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_list;
    }

    @Override
    protected void bindViews(View view) {
        // Finds the all-loaded footer by id as well, so the field is filled even if view binding
        // has not run.
        mAll_load = view.findViewById(R.id.tv_all_load);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so a fragment built without "pageCount" loads
        // on its own in initEvents.
        pageCount = arguments.getInt("pageCount");
        specialId = arguments.getString("special_id");
    }

    /**
     * Stores the id and nothing else. Nothing reloads until refreshData is called.
     */
    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    /**
     * Called when a refresh starts and after every merge, so the next merge waits for fresh
     * replies to both requests.
     */
    private void resetLoadFlags() {
        bannerLoaded = false;
        goodsLoaded = false;
    }

    @Override
    protected void initViews() {
        cachePath = OutSourseApp.storageDir + "file_cache/";
        mAll_load.setVisibility(View.GONE);
        // This layout manager catches the IllegalArgumentException that a layout pass can throw,
        // so that exception does not escape from layout.
        MyLinearLayoutManager manager = new MyLinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(manager);
        // After scrolling stops, the footer is shown only when there are no more pages and the
        // list cannot scroll further down (direction 1). If either test fails, or a drag starts,
        // the footer is hidden.
        mXrc_partner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
        // The adapter is built on displayList itself, so clearing and filling that list changes
        // what the adapter holds.
        adapter = new SpecialListAdapter(activity, displayList);
        adapter.setOnItemButtonClickListener(new SpecialListAdapter.ItemButtonClickListener() {
            @Override
            public void onSoldOnClick(View view, int position) {
                // The analytics event is recorded as soon as the button is pressed, even before
                // the claim request returns.
                claimGoods(position);
                TCAgent.onEvent(activity, "认领市场-商品列表|商品认领按钮");
            }

            @Override
            public void onSoldDownClick(View view, int position) {
                showOffShelfDialog(position);
                TCAgent.onEvent(activity, "认领市场-商品列表|商品下架按钮");
            }

            @Override
            public void onShareClick(View view, final int position) {
                // Only goods rows can be shared. The bind flag saved in preferences picks the
                // path: "bind" opens the share dialog, "weixin" opens phone binding, and "mobile"
                // asks for WeChat authorization. Any other value, null included, does nothing.
                if (displayList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    final SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) displayList.get(position).getSpecialBase();
                    String phoneFlag = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");

                    if ("bind".equals(phoneFlag)) {
                        showShareDialog(activity, good);
                        // Starts from the long URL, so that copying the link still works if the
                        // shortening request fails.
                        copyText = good.getShare_url();
                        // Clears the entity from an earlier share, so that the share-goods button
                        // cannot send a different goods item while this item's request is still
                        // running.
                        shareEntity = null;

                        shortenShareUrl(PrefManager.getInstance().getStringOrNull("key"), good.getShare_url());

                    } else if ("weixin".equals(phoneFlag)) {
                        Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                        // Tells BindPhoneActivity that the user arrived from this share action.
                        intent.putExtra("to_get_goods", true);
                        startActivity(intent);

                    } else if ("mobile".equals(phoneFlag)) {
                        showBindPhoneDialog();
                    }
                }
            }

            @Override
            public void onBuyClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the material screen with flag 0. The details button adds is_show_detail
                // "1", and the share dialog's material button uses flag 1.
                if (displayList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    bundle.putString("goods_id", ((SpecialGoodsEntity.Good) displayList.get(position).getSpecialBase()).getGoods_id());
                    bundle.putInt("flag", 0);
                    openActivity(GoodsMaterialActivity.class, false, bundle);
                    TCAgent.onEvent(activity, "认领市场-商品列表|商品详情");
                }
            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                if (displayList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    bundle.putString("goods_id", ((SpecialGoodsEntity.Good) displayList.get(position).getSpecialBase()).getGoods_id());
                    bundle.putInt("flag", 0);
                    bundle.putString("is_show_detail", "1");
                    openActivity(GoodsMaterialActivity.class, false, bundle);
                    TCAgent.onEvent(activity, "认领市场-商品列表|商品详情按钮");
                }
            }

            @Override
            public void onMoneyClick(View view, int position) {
                if (displayList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) displayList.get(position).getSpecialBase();
                    // Passes the goods price and then the price levels from level 4 down to level
                    // 0, in that order.
                    CommonUtils.showIdentityDialog(activity, good.getGoods_price(), good.getPrice_level4(), good.getPrice_level3(), good.getPrice_level2(), good.getPrice_level1(), good.getPrice_level0());
                    TCAgent.onEvent(activity, "认领市场-商品列表|合伙人身份图标");
                }
            }
        });
        mXrc_partner.setAdapter(adapter);
        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // During a refresh the spinner is stopped at once and page stays the same.
                // Otherwise the next page is requested. For example, with page 2 shown and hasMore
                // true, page becomes 3 and loadGoods asks for page 3.
                if (!canLoadMore) {
                    mXrc_partner.loadMoreComplete();
                    return;
                }
                if (hasMore) {
                    page++;
                    loadGoods(specialId, page);
                } else {
                    mXrc_partner.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void initEvents() {
        // Only a fragment whose pageCount is 0 loads data when its events are set up.
        if (pageCount == 0) {
            refreshData();
        }
    }

    public void refreshData() {
        // Does nothing without a topic id. It returns page to 1 and blocks load-more until a merge
        // runs. The two requests are sent one after the other, but their replies can arrive in
        // either order.
        if (specialId != null) {
            if (mLoading != null && displayList != null && displayList.size() == 0) {
                mLoading.setVisibility(View.VISIBLE);
            }
            resetLoadFlags();
            page = 1;
            canLoadMore = false;
            if (mAll_load != null) {
                mAll_load.setVisibility(View.GONE);
            }
            loadBanner(specialId);
            loadGoods(specialId, page);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mAll_load.setVisibility(View.GONE);
        }
    }

    private void loadBanner(String specialId) {
        QueryBuilder queryBuilder = QueryBuilder.getInstance();
        String keyValue = PrefManager.getInstance().getStringOrNull("key");
        // Sends the user key from preferences together with the topic id.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=special_topic&op=special_banner",
                queryBuilder.buildKeySpecialId(keyValue, specialId),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String code, final String response) {
                        LogUtils.logInfo("专题-banner列表" + response);
                        // Set before parsing, so that parseBannerData can merge at once if the
                        // goods reply has already been handled.
                        bannerLoaded = true;
                        // Saves the raw reply on a new thread as one serialized String, replacing
                        // any earlier file for this topic. The failure path reads this file back.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/specialBanner_" + specialId + ".txt");
                                ObjectOutputStream outputStream = null;
                                try {
                                    outputStream = new ObjectOutputStream(new FileOutputStream(file));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (outputStream != null) {
                                    try {
                                        outputStream.writeObject(response);
                                        outputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                        parseBannerData(response);
                    }

                    @Override
                    public void onFailure(String code, String response) {
                        // The banner cache is read only when no banners are held yet, so banners
                        // from an earlier success stay on screen. If the file cannot be opened,
                        // inputStream stays null, the read throws and is caught, and
                        // parseBannerData gets null and returns without doing anything.
                        bannerLoaded = true;
                        if (mXrc_partner != null)
                            mXrc_partner.refreshComplete();
                        if (bannerList == null || bannerList.size() <= 0) {
                            File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/specialBanner_" + specialId + ".txt");
                            ObjectInputStream inputStream = null;
                            try {
                                inputStream = new ObjectInputStream(new FileInputStream(file));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            String jsonCache = null;
                            try {
                                jsonCache = inputStream.readObject().toString();
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            parseBannerData(jsonCache);
                        }
                        // Banners kept on screen, or no usable cache, still merge with goods that
                        // have already returned.
                        mergeIfReady();
                    }
                });
    }

    /**
     * A null input is ignored. The JSON is checked with JsonParser first, so that malformed text
     * shows a message and is not handed to the entity parser.
     */
    private void parseBannerData(String jsonData) {
        if (jsonData != null) {
            if (bannerList != null) {
                // Cleared before the state check, so a reply whose state is "false" leaves no
                // banners. If goods are ready, the merge then shows the goods alone.
                bannerList.clear();
            } else {
                bannerList = new ArrayList<>();
            }
            try {
                new JsonParser().parse(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器数据格式化异常");
                return;
            }
            SpecialBannerEntity specialBannerEntity;
            try {
                specialBannerEntity = JsonUtils.fromJson(jsonData, SpecialBannerEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // When this reply closes a refresh whose goods are already parsed, the merge runs
            // here, because buildBannerList will not be reached.
            if ("false".equals(specialBannerEntity.getDatas().getState())) {
                if (bannerLoaded && goodsLoaded) {
                    canLoadMore = true;
                    resetLoadFlags();
                    if (mXrc_partner != null)
                        mXrc_partner.refreshComplete();
                    if (mLoading != null) {
                        mLoading.setVisibility(View.GONE);
                    }
                    if (displayList != null) {
                        displayList.clear();
                    } else {
                        displayList = new ArrayList<>();
                    }
                    displayList.addAll(bannerList);
                    displayList.addAll(goodsList);
                    adapter.setItems(displayList);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Only a reply whose state is not "false" reaches the row building, which also makes
            // the merge decision.
            buildBannerList(specialBannerEntity);
        }
    }

    /**
     * The page parameter hides the field of the same name. The callbacks use this value, and the
     * failure path changes the field by name.
     */
    private void loadGoods(String specialId, final int page) {
        QueryBuilder queryBuilder = QueryBuilder.getInstance();
        String keyValue = PrefManager.getInstance().getStringOrNull("key");
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=special_topic&op=special_goods",
                queryBuilder.buildKeySpecialCurpage(keyValue, specialId, page),
                new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(String code, final String response) {

                        LogUtils.logInfo("专题-商品列表" + response);
                        // Only page 1 is cached, so the goods cache always holds the first page of
                        // this topic.
                        if (page == 1) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/specialGoods_" + specialId + ".txt");
                                    ObjectOutputStream outputStream = null;
                                    try {
                                        outputStream = new ObjectOutputStream(new FileOutputStream(file));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (outputStream != null) {
                                        try {
                                            outputStream.writeObject(response);
                                            outputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).start();
                        }
                        // Parsing is posted through the handler, so it runs after the rest of this
                        // callback: the no-data view is hidden and load-more is stopped before the
                        // new rows are parsed.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Set only when the goods are parsed, so that a banner answer
                                // arriving in between does not merge an empty goods list.
                                goodsLoaded = true;
                                parseGoodsData(response);
                            }
                        });
                        if (mNo_datas != null) {
                            mNo_datas.setVisibility(View.GONE);
                        }
                        if (mXrc_partner != null) {
                            mXrc_partner.getAdapter().notifyDataSetChanged();
                            mXrc_partner.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String code, String response) {
                        // goodsLoaded is set straight away, so a banner reply can still merge even
                        // when the goods come only from the cache or do not arrive.
                        goodsLoaded = true;
                        if (mXrc_partner != null)
                            mXrc_partner.refreshComplete();
                        if (mXrc_partner != null)
                            mXrc_partner.loadMoreComplete();
                        // Undoes the increment from onLoadMore. For example, a failed request for
                        // page 3 leaves page at 2, so the next load-more asks for page 3 again.
                        SpecialListFragment.this.page--;

                        // Falls back to the cached page 1. If the file cannot be opened, the list
                        // is emptied, the no-data view is shown, and the read that follows throws
                        // on the null stream. That is caught, so null is posted and parseGoodsData
                        // ignores it.
                        File file = new File(OutSourseApp.getInstance().getCacheDir().getPath() + "/specialGoods_" + specialId + ".txt");
                        ObjectInputStream inputStream = null;
                        try {
                            inputStream = new ObjectInputStream(new FileInputStream(file));
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mNo_datas != null) {
                                if (displayList != null)
                                    displayList.clear();
                                adapter.notifyDataSetChanged();
                                mNo_datas.setVisibility(View.VISIBLE);
                            }
                            if (mLoading != null) {
                                mLoading.setVisibility(View.GONE);
                            }
                        }
                        String jsonCache = null;
                        try {
                            jsonCache = inputStream.readObject().toString();
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The posted runnable needs an effectively final copy of the text read
                        // from the cache.
                        final String finalJsonCache = jsonCache;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                parseGoodsData(finalJsonCache);
                            }
                        });
                    }
                });
    }

    /**
     * A null reply is ignored. hasMore is updated before the goods list is checked, so even a
     * reply with no goods controls whether load-more asks for more.
     */
    private void parseGoodsData(String response) {
        if (response != null) {
            try {
                new JsonParser().parse(response);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器数据格式化异常");
                return;
            }
            SpecialGoodsEntity specialGoodsEntity;
            try {
                // If the reply is not valid for SpecialGoodsEntity, a message is shown and both
                // goodsList and displayList stay as they were.
                specialGoodsEntity = JsonUtils.fromJson(response, SpecialGoodsEntity.class);
                hasMore = specialGoodsEntity.isHasmore();
            } catch (Exception e) {
                showMessage("服务器数据异常, 请稍后重试");
                e.printStackTrace();
                return;
            }
            // A null goods list ends the refresh spinner. On page 1 it empties goodsList, and
            // once the banners are in they are shown alone.
            if (specialGoodsEntity.getDatas().getGoods_list() != null) {
                // goodsList is replaced, not added to, so it only ever holds the goods of this
                // reply.
                if (goodsList != null) {
                    goodsList.clear();
                } else {
                    goodsList = new ArrayList<>();
                }
                for (SpecialGoodsEntity.Good good : specialGoodsEntity.getDatas().getGoods_list()) {
                    goodsList.add(new SpecialListBean(SpecialListBean.GOODSTYPE, good));
                }
                // Page 1 is merged only once the banner reply has also been handled. If the
                // banners are still pending, goodsList waits and the banner parse merges it. A
                // cached page 1 read after a failed load-more has its flags already cleared, so it
                // only refreshes goodsList and leaves displayList unchanged.
                if (bannerLoaded && goodsLoaded && specialGoodsEntity.getCurpage() == 1) {
                    resetLoadFlags();
                    canLoadMore = true;
                    if (mXrc_partner != null) {
                        mXrc_partner.refreshComplete();
                    }
                    if (mLoading != null) {
                        mLoading.setVisibility(View.GONE);
                    }
                    if (displayList != null) {
                        displayList.clear();
                    } else {
                        displayList = new ArrayList<>();
                    }
                    displayList.addAll(bannerList);
                    displayList.addAll(goodsList);
                    adapter.setItems(displayList);
                    adapter.notifyDataSetChanged();
                }
                // For a later page, its goods are appended after the rows already shown;
                // setItems notifies the adapter.
                if (specialGoodsEntity.getCurpage() != 1) {
                    displayList.addAll(goodsList);
                    adapter.setItems(displayList);
                }
            } else {
                if (mXrc_partner != null) {
                    mXrc_partner.refreshComplete();
                }
                if (specialGoodsEntity.getCurpage() == 1) {
                    goodsList.clear();
                    mergeIfReady();
                }
            }
        }
    }

    /** Shows the banners followed by the goods once both requests have returned. */
    private void mergeIfReady() {
        // Performs the merge for the failure paths and for empty goods. It relies on
        // adapter.setItems to refresh the rows.
        if (bannerLoaded && goodsLoaded) {
            canLoadMore = true;
            resetLoadFlags();
            if (mLoading != null) {
                mLoading.setVisibility(View.GONE);
            }
            displayList.clear();
            displayList.addAll(bannerList);
            displayList.addAll(goodsList);
            adapter.setItems(displayList);
        }
    }

    /**
     * Turns the banner entries into typed rows. Nothing is built or merged when the lists field is
     * null.
     */
    private void buildBannerList(SpecialBannerEntity specialBannerEntity) {
        if (mNo_datas != null) {
            mNo_datas.setVisibility(View.GONE);
        }
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
        if (specialBannerEntity.getDatas().getLists() != null) {
            // Any coupon_special value other than "0" leaves bannerList empty; the merge below
            // still runs.
            if ("0".equals(specialBannerEntity.getDatas().getCoupon_special())) {
            for (SpecialBannerEntity.Special special : specialBannerEntity.getDatas().getLists()) {
                // The row type depends on item_type. An entry whose type matches none of the
                // branches adds no row.
                if ("adv_list".equals(special.getItem_type())) {
                    bannerList.add(new SpecialListBean(SpecialListBean.BANNERTYPE, special));
                } else if ("home1".equals(special.getItem_type())) {
                    // The first child decides the type: a non-empty title gives an offer row, and
                    // a missing or empty title gives a label row. This assumes the entry has at
                    // least one item.
                    SpecialBannerEntity.ItemChild itemChild = (SpecialBannerEntity.ItemChild) special.getItem().get(0);
                    if (itemChild.getTitle() != null && !"".equals(itemChild.getTitle())) {
                        bannerList.add(new SpecialListBean(SpecialListBean.OFFERTYPE, special));
                    } else {
                        bannerList.add(new SpecialListBean(SpecialListBean.LABELTYPE, special));
                    }
                } else if ("home2".equals(special.getItem_type())) {
                    bannerList.add(new SpecialListBean(SpecialListBean.MODULETYPE3, special));
                } else if ("home3".equals(special.getItem_type())) {
                    // A home3 entry becomes a module row only when it has 2, 3 or 4 items. For
                    // example, 3 items give MODULETYPE2, while 1 item or 5 items add no row.
                    switch (special.getItem().size()) {
                        case 2:
                            bannerList.add(new SpecialListBean(SpecialListBean.MODULETYPE1, special));
                            break;
                        case 3:
                            bannerList.add(new SpecialListBean(SpecialListBean.MODULETYPE2, special));
                            break;
                        case 4:
                            bannerList.add(new SpecialListBean(SpecialListBean.MODULETYPE4, special));
                            break;
                    }
                } else if ("navs".equals(special.getItem_type())) {
                    if (special.getShow_navs() != null && !"".equals(special.getShow_navs()) && "1".equals(special.getShow_navs())) {//是否展示导航按钮
                        bannerList.add(new SpecialListBean(SpecialListBean.NAVSTYPE, special));
                    }
                }
            }
            }
            // This merge only runs if the goods reply has been handled already. Otherwise
            // parseGoodsData does it when the goods arrive.
            if (bannerLoaded && goodsLoaded) {
                canLoadMore = true;
                resetLoadFlags();
                if (mXrc_partner != null)
                    mXrc_partner.refreshComplete();
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
                if (displayList != null) {
                    displayList.clear();
                } else {
                    displayList = new ArrayList<>();
                }
                displayList.addAll(bannerList);
                displayList.addAll(goodsList);
                adapter.setItems(displayList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only goods rows can be claimed. After a successful claim, only the local item changes:
     * can_spread becomes "0" and the rows are redrawn. A network failure is ignored.
     */
    private void claimGoods(int position) {
        if (displayList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
            final SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) displayList.get(position).getSpecialBase();
            QueryBuilder queryBuilder = QueryBuilder.getInstance();
            String keyValue = PrefManager.getInstance().getStringOrNull("key");
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_store&op=draw",
                    queryBuilder.buildKeyGoodsId(keyValue, good.getGoods_id()), new HttpUtil.ResponseCallback() {
                        @Override
                        public void onSuccess(String code, String response) {
                            LogUtils.logInfo("专题商品认领" + response);
                            JsonElement element;
                            try {
                                element = new JsonParser().parse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("服务器数据格式化异常");
                                return;
                            }
                            JsonObject datas = element.getAsJsonObject();
                            // The reply is expected to have a boolean succ field and a datas
                            // object, with msg when succ is true and error when it is false.
                            if (datas.get("succ").getAsBoolean()) {
                                showMessage(datas.get("datas").getAsJsonObject().get("msg").getAsString());
                                good.setCan_spread("0");
                                mXrc_partner.getAdapter().notifyDataSetChanged();
                            } else {
                                showMessage(datas.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        }

                        @Override
                        public void onFailure(String code, String response) {

                        }
                    });
        }
    }

    /**
     * The take-down request is sent only after the user confirms. Cancelling just closes the
     * dialog.
     */
    public void showOffShelfDialog(final int position) {
        new AlertDialog.Builder(activity)
                .setTitle("是否确认下架？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        offShelfGoods(position);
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
     * Identifies the goods by goods_commonid, unlike claiming, which uses goods_id. On success
     * can_spread becomes "1", the opposite of what a claim sets.
     */
    private void offShelfGoods(int position) {
        if (displayList.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
            final SpecialGoodsEntity.Good good = (SpecialGoodsEntity.Good) displayList.get(position).getSpecialBase();
            QueryBuilder queryBuilder = QueryBuilder.getInstance();
            String keyValue = PrefManager.getInstance().getStringOrNull("key");
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=wk_store&op=deletegoods",
                    queryBuilder.buildKeyGoodsCommonId(keyValue, good.getGoods_commonid()), new HttpUtil.ResponseCallback() {
                        @Override
                        public void onSuccess(String code, String response) {
                            LogUtils.logInfo("专题商品下架" + response);
                            JsonElement element;
                            try {
                                element = new JsonParser().parse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("服务器数据格式化异常");
                                return;
                            }
                            JsonObject datas = element.getAsJsonObject();
                            if (datas.get("succ").getAsBoolean()) {
                                showMessage(datas.get("datas").getAsJsonObject().get("msg").getAsString());
                                good.setCan_spread("1");
                                mXrc_partner.getAdapter().notifyDataSetChanged();
                            } else {
                                showMessage(datas.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        }

                        @Override
                        public void onFailure(String code, String response) {

                        }
                    });
        }
    }

    /**
     * The dialog is shown before its window gets the custom layout. If showing throws, the method
     * returns before touching the window.
     */
    public void showShareDialog(final Context context, final SpecialGoodsEntity.Good good) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_share_store);

        // Styles the three parts of the title separately. For example, with an income of "12.5"
        // the text is "佣金 ¥12.5": characters 0 to 3 take text_white_20, the ¥ at 3 to 4 takes
        // text_white_big, and 4 to 8 takes text_white_20.
        String commonIncome = good.getWk_income();
        SpannableString commonStr = new SpannableString("佣金 ¥" + commonIncome);
        TextAppearanceSpan textSpan1 = new TextAppearanceSpan(OutSourseApp.getInstance(), R.style.text_white_20);
        int titleLength = "佣金 ".length();
        commonStr.setSpan(textSpan1, 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textSpan2 = new TextAppearanceSpan(OutSourseApp.getInstance(), R.style.text_white_big);
        int priceMarkLength = titleLength + "¥".length();
        commonStr.setSpan(textSpan2, titleLength, priceMarkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan textSpan3 = new TextAppearanceSpan(OutSourseApp.getInstance(), R.style.text_white_20);
        commonStr.setSpan(textSpan3, priceMarkLength, priceMarkLength + commonIncome.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) window.findViewById(R.id.tv_title)).setText(commonStr);

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Shares material by opening GoodsMaterialActivity with flag 1.
        window.findViewById(R.id.rv_share_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", good.getGoods_id());
                bundle.putInt("flag", 1);
                openActivity(GoodsMaterialActivity.class, false, bundle);
                TCAgent.onEvent(activity, "弹窗分享|分享素材图");
            }
        });
        window.findViewById(R.id.rv_share_goods).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entity built by shortenShareUrl. If that request has not finished or
                // failed, shareEntity is null and the dialog stays open.
                if (shareEntity == null) {
                    showMessage("请稍后重试");
                    return;
                }
                dialog.cancel();
                CommonUtils.shareToWeixinFriend(activity, shareEntity);
                CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(activity, "弹窗分享|分享商品");
            }
        });
        window.findViewById(R.id.rv_share_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy runs one second later, and only if the fragment is still attached.
                // copyText is read when that runnable runs, so a copy_text that shortenShareUrl
                // delivers within that second is what gets copied.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        dialog.cancel();
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(good.getGoods_name() + "   " + copyText);
                        showMessage("已复制到你的粘贴板");
                    }
                }, 1000);
                // The share statistics and the analytics event are recorded at once, before the
                // delayed copy runs.
                CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                TCAgent.onEvent(activity, "弹窗分享|分享链接");
            }
        });

        window.findViewById(R.id.rv_share_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Both storage permissions are needed because the QR code, the downloaded image
                // and the poster are written to files under cachePath.
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // With permission granted, the loading dialog opens and every outcome of the QR
                // request closes it. Without permission, the request is made with code 0, and the
                // statistics and event are not recorded.
                if (PermissionUtils.checkPermissions(activity, permissions)) {
                    showImageLoadingDialog(true);
                    requestShareQrCode(good.getGoods_id(), copyText);
                    CouponHelper.getInstance().uploadShareStats(1, good.getGoods_commonid(), "0", 0);
                    TCAgent.onEvent(activity, "弹窗分享|分享二维码");
                } else {
                    PermissionUtils.requestPermissions(activity, permissions, 0, "需要您开启存储权限才能分享二维码");
                }
            }
        });
    }

    /**
     * Built by shortenShareUrl and cleared on each share click. The share-goods button will not
     * share while it is null.
     */
    private ShareForWeixinEntity shareEntity;

    /**
     * Asks the server for share text, image and a short link. A parse error or network failure is
     * ignored, so shareEntity stays null and copyText keeps the long URL.
     */
    public void shortenShareUrl(String key, String longUrl) {
        // Uses the key passed in by the caller rather than reading it from preferences.
        QueryBuilder queryBuilder = QueryBuilder.getInstance();
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=util&op=share",
                queryBuilder.buildKeyUrl(key, longUrl),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String code, String msg) {
                        LogUtils.logInfo("url2ShortUrl: = " + msg);
                        try {
                            ShareEntity entity = JsonUtils.fromJson(msg, ShareEntity.class);
                            // The WeChat share entity takes the share name, text, image, URL and
                            // copy text from the reply, in that order.
                            shareEntity = new ShareForWeixinEntity(entity.getDatas().getShare_name(),
                                    entity.getDatas().getShare_text(), entity.getDatas().getShare_img(),
                                    entity.getDatas().getShare_url(), entity.getDatas().getCopy_text());
                            // An empty or missing copy_text keeps the long URL that the share
                            // click put in copyText.
                            if (entity.getDatas().getCopy_text() != null && !"".equals(entity.getDatas().getCopy_text())) {
                                copyText = entity.getDatas().getCopy_text();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
    }

    /**
     * 请求分享二维码
     *
     * @param goodsId
     */
    public void requestShareQrCode(String goodsId, final String shareText) {
        // Sends a GET with the key and goods id. Each failure path closes the loading dialog and
        // shows a message, so the dialog opened by the QR button does not stay open.
        QueryBuilder queryBuilder = QueryBuilder.getInstance();
        String keyValue = PrefManager.getInstance().getStringOrNull("key");
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=special_topic&op=share_qrcode",
                queryBuilder.buildKeyGoodsIdB(keyValue, goodsId), new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String code, final String msg) {
                        LogUtils.logInfo("商品二维码信息 json：= " + msg);
                        try {
                            new JsonParser().parse(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("服务器开小差了，请稍后重试");
                            showImageLoadingDialog(false);
                            return;
                        }
                        final ShareQrCodeEntity qrCodeEntity;
                        try {
                            qrCodeEntity = JsonUtils.fromJson(msg, ShareQrCodeEntity.class);
                        } catch (Exception e) {
                            showMessage("服务器数据异常, 请稍后重试");
                            showImageLoadingDialog(false);
                            e.printStackTrace();
                            return;
                        }
                        if (qrCodeEntity.isSucc()) {
                            // Makes sure the cache directory exists before the QR code and the
                            // downloaded image are written into it.
                            File fileDir = new File(cachePath);
                            if (!fileDir.exists()) {
                                fileDir.mkdirs();
                            }
                            final String imageUrl = qrCodeEntity.getDatas().getGoods_image();
                            // Writes a 600 by 600 QR code for qrcode_url into the cache directory.
                            // This runs in the callback, before the image download starts.
                            QrCodeUtil.generateQrCode(qrCodeEntity.getDatas().getQrcode_url(), 600, 600, null,
                                    cachePath + "/share_goods_qrcode.jpg");

                            // The goods image is downloaded on a new thread. Both results are
                            // posted through the handler, so the layout inflation, image loading
                            // and dialog calls that follow run on the handler's thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileDownloader.download(
                                            imageUrl,
                                            cachePath,
                                            "share_goods_title_img.jpg",
                                            new FileDownloader.DownloadCallback() {
                                                @Override
                                                public void onResult(boolean isSuccessful) {
                                                    if (isSuccessful) {
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                generateShareImage(
                                                                        Uri.parse(cachePath + "/share_goods_qrcode.jpg"),
                                                                        Uri.parse(cachePath + "share_goods_title_img.jpg"),
                                                                        qrCodeEntity.getDatas().getGoods_name(),
                                                                        qrCodeEntity.getDatas().getGoods_price(),
                                                                        qrCodeEntity.getDatas().getTips()
                                                                );
                                                            }
                                                        });
                                                    } else {
                                                        handler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showImageLoadingDialog(false);
                                                                showMessage("服务器开小差了，请稍后重试");
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                    );
                                }
                            }).start();
                        } else {
                            showMessage("服务器开小差了，请稍后重试");
                            showImageLoadingDialog(false);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        showImageLoadingDialog(false);
                        showMessage("服务器开小差了，请稍后重试");
                    }
                });
    }

    /**********************微信绑定********************************/
    private void showBindPhoneDialog() {
        // The dialog cannot be dismissed by tapping outside it. Confirming shows the authorization
        // progress, and weixinState closes it when the event bus delivers the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验好物小铺，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWechatAuthDialog(true);
                CommonUtils.authorizeWeixin(activity, new Wechat(getContext()));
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
     * Created on first use and reused, so the loading dialog that was shown is the same one that
     * later calls cancel.
     */
    ProgressDialog imageProgressDialog = null;

    /**
     * true shows a spinner that cannot be cancelled, and false cancels it. A first call with false
     * creates the dialog and cancels it without ever showing it.
     */
    public void showImageLoadingDialog(boolean status) {
        if (imageProgressDialog == null) {
            imageProgressDialog = new ProgressDialog(activity);
        }
        if (status) {
            imageProgressDialog.setMessage("加载图片需要3-5秒，请耐心等待");
            imageProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            imageProgressDialog.setCancelable(false);
            imageProgressDialog.show();
        } else {
            imageProgressDialog.cancel();
        }
    }


    /**
     * Receives any String posted with the "weixinstate" tag while the fragment is registered with
     * the event bus. The value is ignored, and only the authorization progress is closed.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String weixinState) {
        showWechatAuthDialog(false);
    }

    ProgressDialog wechatProgressDialog = null;

    /**
     * Works like showImageLoadingDialog, but it is built with getContext() and closed by
     * weixinState.
     */
    public void showWechatAuthDialog(boolean status) {
        if (wechatProgressDialog == null) {
            wechatProgressDialog = new ProgressDialog(getContext());
        }
        if (status) {
            wechatProgressDialog.setMessage("微信授权中");
            wechatProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            wechatProgressDialog.setCancelable(false);
            wechatProgressDialog.show();
        } else {
            wechatProgressDialog.cancel();
        }
    }

    public void generateShareImage(Uri qrCodeUri, Uri imageUri, String goodTitle, String goodPrice, String shareTips) {
        // The poster layout is inflated without a parent and never added to the screen, so it is
        // laid out and drawn by hand below.
        View view = LayoutInflater.from(activity).inflate(R.layout.screenshots_share_goods, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The poster is a fixed 800 by 1100 pixels, whatever the screen size.
        int originalWidth = 800;
        int originalHeight = 1100;
        view.layout(0, 0, originalWidth, originalHeight);
        // EXACTLY specs force the measured size to 800 by 1100, and the second layout call places
        // the children within that size.
        int measureWidth = View.MeasureSpec.makeMeasureSpec(originalWidth, View.MeasureSpec.EXACTLY);
        int measureHeight = View.MeasureSpec.makeMeasureSpec(originalHeight, View.MeasureSpec.EXACTLY);
        view.measure(measureWidth, measureHeight);
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth, measuredHeight);

        ImageView goodImage = (ImageView) view.findViewById(R.id.iv_good_image);
        // Both images are loaded from the file paths under cachePath that requestShareQrCode wrote
        // before posting this call.
        goodImage.setImageURI(imageUri);
        ImageView qrCodeImage = (ImageView) view.findViewById(R.id.iv_qr_image);
        qrCodeImage.setImageURI(qrCodeUri);
        TextView goodTitleTV = (TextView) view.findViewById(R.id.tv_good_title);
        goodTitleTV.setText(goodTitle);
        TextView goodPriceTV = (TextView) view.findViewById(R.id.tv_good_price);
        goodPriceTV.setText("¥ " + goodPrice);
        TextView shareTipsTV = (TextView) view.findViewById(R.id.tv_tips);
        shareTipsTV.setText(shareTips);

        // The drawing cache turns the laid-out view into a bitmap. It is null when the view cannot
        // be drawn, and then no file is written.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(cachePath + "/share_goods_img.jpg");
                // The bitmap is saved in PNG format even though the file name ends in .jpg. PNG is
                // lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closes the loading dialog that the QR button opened, then offers the poster file to the
        // share menu with the goods title.
        showImageLoadingDialog(false);
        new ShareHelper(activity).showPlatformShareMenu(goodTitle, cachePath + "/share_goods_img.jpg");
    }


    /**
     * A linear layout manager with predictive item animations turned off. An
     * IllegalArgumentException from a layout pass is caught and printed rather than thrown.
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
