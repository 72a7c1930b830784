/*
 * Shows one topic page: a list of goods under header views built from the topic's banner data,
 * with goods loaded from the server page by page. A refresh resets the page number to 1 and
 * requests the banner data. When that request succeeds or fails, initRecyclerView rebuilds the
 * list view from scratch. On success, showBanners also adds ad carousels and offer or label
 * headers, then calls loadGoods for the first page. Pull-to-refresh repeats this path, and
 * load-more asks for the next page while hasMore, taken from each goods response, stays true. Row
 * buttons send claim or off-shelf requests and flip the row's can_spread flag on success, open the
 * goods page, or open a dialog showing the price minus each level's price.
 */
package com.solrirex.cps.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.GoodsMaterialActivity;
import com.solrirex.cps.activity.SpecialActivity;
import com.solrirex.cps.activity.VipPrivilegeActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.NewGoodsAdapter;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.SpecialBannerEntity;
import com.solrirex.cps.bean.SpecialGoodsEntity;
import com.solrirex.cps.bean.SpecialListBean;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题的页面
 */

public class SpecialFragment extends BaseFragment {
    /**
     * Container whose children are replaced on every initRecyclerView call; it is assigned by the
     * generated view binding class, so it must exist in the fragment layout.
     */
    @BindView(R.id.root_layout)
    LinearLayout mLv_Root;
    /**
     * Read from the arguments; only the value 0 makes the fragment start loading by itself in
     * initEvents.
     */
    private int pageCount;
    private String specialId; //专题id
    /**
     * Reset to 1 by each refresh and incremented before each load-more request; loadGoods replaces
     * the list for page 1 and appends for later pages.
     */
    private int pageNumber = 1; //商品页码
    /**
     * Starts true so the first load-more is allowed; each goods response that maps cleanly
     * overwrites it, and the scroll listener reads it to decide whether to show the end footer.
     */
    private boolean hasMore = true; //商品是否有更多的一页 信号量
    private Handler handler = new Handler();
    /**
     * Every click handler indexes this list by adapter position; initRecyclerView swaps in a fresh
     * list for each rebuild and hands it to the new adapter, and loadGoods fills whatever list is
     * current.
     */
    private List<SpecialGoodsEntity.Good> goodsList = new ArrayList<>();
    private List<SpecialListBean> specialList = new ArrayList<>();
    //商品列表
    XRecyclerView recyclerView;
    /**
     * Footer that is visible only when no page remains and the list cannot scroll any further
     * down.
     */
    View allLoadView;
    String imageUrl = "http://pic.mall.example/s14_05447241260902258.jpg";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without this argument
        // also loads itself in initEvents.
        pageCount = arguments.getInt("pageCount");
        // May be null; refreshData and the pull-to-refresh listener then do nothing.
        specialId = arguments.getString("special_id");
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void initEvents() {
        // Fragments with any other pageCount load only when refreshData is called on them.
        if (pageCount == 0){
            refreshData();
        }
    }


    //fragment刷新
    public void refreshData(){
        if (specialId != null) {
            // The page number is reset before the banner request because showBanners later passes
            // this field to loadGoods, so the goods list restarts at page 1.
            pageNumber = 1;
            loadBanner(specialId);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     *  设置 XRecyclerView
     */
    private void initRecyclerView() {
        // Removing the old list view also drops the header views that earlier banner loads added,
        // so repeated refreshes do not stack headers.
        mLv_Root.removeAllViews();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_special_xrc, null);
        // -1 is MATCH_PARENT for both sides; inflating with a null parent gives the view no layout
        // params, so they are set here.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        recyclerView = (XRecyclerView) inflate.findViewById(R.id.xrc_partner_special);
        allLoadView = inflate.findViewById(R.id.tv_all_load);
        allLoadView.setVisibility(View.GONE);
        mLv_Root.addView(inflate);
        // This layout manager catches IllegalArgumentException during layout instead of letting it
        // escape.
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the footer shows only if hasMore is false and the list
                // cannot scroll down (direction 1 means downwards); in every other case, and while
                // dragging, it is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!hasMore) {
                        // Uses the fragment's field explicitly, because the callback parameter has
                        // the same name.
                        if (!ViewCompat.canScrollVertically(SpecialFragment.this.recyclerView, 1)) {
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
        // Fresh lists for this rebuild; goods from any earlier load are gone until loadGoods fills
        // the new list.
        goodsList = new ArrayList<>();
        specialList = new ArrayList<>();
        //设置适配器
        final NewGoodsAdapter adapter = new NewGoodsAdapter(activity, R.layout.item_partner_special_goods, goodsList);
        adapter.setOnItemButtonClickListener(new NewGoodsAdapter.OnItemButtonClickListener() {
            @Override
            public void onAddClick(View view, int position) {
                // Claims the goods at this row, see drawGoods.
                drawGoods(position);
            }

            @Override
            public void onSoldDownClick(View view, int position) {
                // Asks for confirmation first; the off-shelf request is sent only if the user
                // confirms.
                showOffShelfDialog(position);
            }

            // A tap on the row and the details button both open the goods page with goods_id and
            // flag 0.
            @Override
            public void onRootClick(View view, int position) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle1.putInt("flag",0);
                openActivity(GoodsMaterialActivity.class, false, bundle1);
            }

            @Override
            public void onDetailsClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id", goodsList.get(position).getGoods_id());
                bundle.putInt("flag",0);
                openActivity(GoodsMaterialActivity.class, false, bundle);
            }

            @Override
            public void onUpdateMarkClick(View view, int position) {
                // Prices are passed as strings; showPrizeDialog parses each one with BigDecimal.
                showPrizeDialog(getActivity(), goodsList.get(position).getGoods_price(),
                        goodsList.get(position).getPrice_level3(),
                        goodsList.get(position).getPrice_level2(),
                        goodsList.get(position).getPrice_level1());
            }
        });
        recyclerView.setAdapter(adapter);
        //设置事件监听
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Same path as refreshData: the banner request runs first and leads on to page 1
                // of the goods.
                if (specialId != null) {
                    pageNumber = 1;
                    loadBanner(specialId);
                }
            }
            @Override
            public void onLoadMore() {
                // pageNumber is advanced before the request; because it is then above 1, loadGoods
                // appends the results instead of replacing the list.
                if (hasMore) {
                    pageNumber++;
                    loadGoods(specialId, pageNumber);
                } else {
                    // When the last response said no page remains, the load-more indicator is
                    // ended at once without a request.
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Linear layout manager that turns off predictive item animations and catches
     * IllegalArgumentException thrown while laying out children, printing the stack trace instead
     * of letting it reach the caller.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager{

        public MyLinearLayoutManager(Context context){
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

    /**
     * 专题-广告图
     */
    private void loadBanner(String id) {
        // The stored login key (possibly null) and the topic id are encoded by QueryBuilder into
        // the form body.
        String key = PrefManager.getInstance().getStringOrNull("key");
        String url = "https://www.mall.example/appv2.2/index.php?act=special_topic&op=special_banner";
        String requestValues = QueryBuilder.getInstance().buildKeySpecialId(key, id);
        HttpUtil.postForm(url, requestValues, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String result) {
                LogUtils.log("专题-banner列表" + result);

                // With a null result nothing below runs, so neither the list rebuild nor
                // refreshComplete happens.
                if (result != null) {
                    //验证json格式的符合性
                    try {
                        // This parse only checks that the body is JSON. On failure the list is
                        // rebuilt without headers and no goods are requested.
                        new JsonParser().parse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器数据格式化异常");
                        initRecyclerView();
                        return;
                    }

                    SpecialBannerEntity bannerEntity;
                    try {
                        // A mapping error takes the same path: an empty list with no headers and
                        // no goods request.
                        bannerEntity = JsonUtils.fromJson(result, SpecialBannerEntity.class);
                        CommonUtils.initEmptyStrings(bannerEntity);

                    } catch (Exception e) {
                        e.printStackTrace();
                        initRecyclerView();
                        return;
                    }

                    // Null on the very first load, before any list view exists.
                    if (recyclerView != null) {
                        recyclerView.refreshComplete();//停止刷新
                    }
                    // When the state field is the string "false", the list is rebuilt here, and
                    // showBanners rebuilds it again before adding headers.
                    if ("false".equals(bannerEntity.getDatas().getState())) {
                        initRecyclerView();
                    }
                    showBanners(bannerEntity);
                }
            }

            @Override
            public void onFailure(String tag, String result) {
                if (recyclerView != null) {
                    recyclerView.refreshComplete();//停止刷新
                }
                // After a network failure the list is rebuilt empty with no headers, and no goods
                // request follows.
                initRecyclerView();
                showMessage("网络似乎有些问题");
            }
        });

    }

    /**
     * 专题-商品列表
     */
    private void loadGoods(String id, final int pageNumber) {
        String key = PrefManager.getInstance().getStringOrNull("key");
        String url = "https://www.mall.example/appv2.2/index.php?act=special_topic&op=special_goods";
        // The page number is sent in the form body together with the key and the topic id.
        String requestValues = QueryBuilder.getInstance().buildKeySpecialCurpage(key,id,pageNumber);
        HttpUtil.postForm(url, requestValues, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String result) {
                LogUtils.log("专题-商品列表" + result);
                if (result != null) {
                    SpecialGoodsEntity goodsEntity = null;
                    try {
                        // Only validates the body; this return also skips the adapter refresh and
                        // loadMoreComplete at the end of the callback.
                        new JsonParser().parse(result);
                    }catch (Exception e){
                        e.printStackTrace();
                        showMessage("服务器数据格式化异常");
                        return;
                    }
                    try {
                        goodsEntity = JsonUtils.fromJson(result, SpecialGoodsEntity.class);
                        CommonUtils.initEmptyStrings(goodsEntity);
                        // If mapping throws, hasMore keeps its earlier value and goodsEntity stays
                        // null, so the list below is left unchanged.
                        hasMore = goodsEntity.isHasmore();
                    } catch (Exception e) {
                        showMessage("服务器数据异常, 请稍后重试");
                        e.printStackTrace();
                    }

                    List<SpecialGoodsEntity.Good> goodsDatasList = goodsEntity != null ? goodsEntity.getDatas().getGoods_list() : null;
                    //是否存在商品列表
                    if (goodsDatasList != null) {
                        // Page 1 replaces the contents and later pages append. For example, after
                        // a refresh, page 1 with 10 goods clears the old rows and leaves 10, then
                        // page 2 with 10 more leaves 20.
                        if (pageNumber == 1) {
                            goodsList.clear();
                        }
                        goodsList.addAll(goodsDatasList);
                    }

                }

                // Runs on every success callback, including a null body, so the adapter redraws
                // and the load-more indicator stops.
                if (recyclerView != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String tag, String message) {
                // Only the load-more indicator is stopped; the list and pageNumber keep their
                // current values.
                if (recyclerView != null) {
                    recyclerView.loadMoreComplete();
                }
                showMessage("网络似乎有些问题");
            }
        });

    }

    /**
     * 显示头部的广告位、优惠券和标签，然后加载商品列表
     */
    private void showBanners(SpecialBannerEntity bannerEntity) {

        // The rebuild comes first so that headers from earlier loads are gone before new ones are
        // added.
        initRecyclerView();
        // Blocks are turned into headers in the order the server lists them. Type "adv_list"
        // becomes a carousel and "home1" becomes an offer or label header; any other type is
        // skipped. After the loop, page pageNumber of the goods is requested.
        if (bannerEntity.getDatas().getLists() != null){
            for (SpecialBannerEntity.Special special : bannerEntity.getDatas().getLists()) {
                if ("adv_list".equals(special.getItem_type())) {
                    addAdvBanner(activity, recyclerView, special);

                } else if ("home1".equals(special.getItem_type())) {
                    addOfferItem(activity, recyclerView, special);
                }
            }
        }



        //加载商品列表
        loadGoods(specialId, pageNumber);
    }

    /**
     * 添加头部的广告位
     */
    private void addAdvBanner(Context context, XRecyclerView recyclerView, final SpecialBannerEntity.Special special) {
        // Image URLs are collected in item order, so carousel position n matches item n in the
        // click handler below.
        List<String> imageUrl = new ArrayList<>();
        for (int i = 0; i < special.getItem().size(); i++) {
            imageUrl.add(special.getItem().get(i).getImage());
        }
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_special_banner, null);
        // The header is attached before the banner is configured; the adapter redraw at the end
        // makes it show.
        recyclerView.addHeaderView(bannerView);
        Banner mBanner = (Banner) bannerView.findViewById(R.id.banner);
        //设置图片加载器
        mBanner.setImageLoader(new FrescoImageLoader2());
        //设置图片集合
        mBanner.setImages(imageUrl);
        mBanner.start();
        //设置轮播间隔
        mBanner.setDelayTime(3000);
        //设置点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The click position indexes special.getItem(). Type "url" opens a web page titled
                // with tt, "goods" opens the goods page with flag 0, and "special" opens another
                // topic page; any other type does nothing.
                if ("url".equals(special.getItem().get(position).getType())) {
                    //链接
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", special.getItem().get(position).getData());
                    bundle.putString("web_title", special.getItem().get(position).getTt());
                    openActivity(WebActivity.class, false, bundle);
                } else if ("goods".equals(special.getItem().get(position).getType())) {
                    //商品
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", special.getItem().get(position).getData());
                    bundle.putInt("flag",0);
                    openActivity(GoodsMaterialActivity.class, false, bundle);
                } else if ("special".equals(special.getItem().get(position).getType())) {
                    //专题
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", special.getItem().get(position).getData());
                    bundle.putString("special_title", special.getItem().get(position).getTt());
                    openActivity(SpecialActivity.class, false, bundle);

                }
            }
        });
        recyclerView.getAdapter().notifyDataSetChanged();

    }

    /**
     * 图片加载类
     */
    public class FrescoImageLoader2 extends ImageLoader {

        /**
         * Casts the path to a String URI and the view to the SimpleDraweeView made by
         * createImageView. It decodes the image at screen width by 180 dp with progressive
         * rendering, and passing the old controller lets Fresco reuse the view's previous request.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Uri uri = Uri.parse((String) path);
            SimpleDraweeView sdvIcon = (SimpleDraweeView) imageView;

            //设置显示图片大小
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(CommonUtils.getScreenWidth(activity), CommonUtils.dp2px(context, 180.0F)))
                    .setProgressiveRenderingEnabled(true).build();

            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(sdvIcon.getController())
                    .setAutoPlayAnimations(true)
                    .build();

            sdvIcon.setController((PipelineDraweeController) draweeController);
        }

        /**
         * Returns a drawee view with the base placeholder; displayImage depends on this type when
         * it casts the view.
         */
        @Override
        public ImageView createImageView(Context context) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.base_img);

            return simpleDraweeView;
        }
    }

    /**
     * 添加优惠券和标签item
     */
    private void addOfferItem(Activity activity, XRecyclerView recyclerView, final SpecialBannerEntity.Special special) {
        // Only a block with exactly one item is shown; an empty or larger block adds nothing.
        if (special.getItem().size() != 1){
            return;
        }
        final SpecialBannerEntity.ItemChild item = special.getItem().get(0);
        // A non-empty title makes a clickable offer header with a caption; a null or empty title
        // makes a plain label image with no click handling.
        if (item.getTitle() != null && !"".equals(item.getTitle())){
            //优惠券
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_special_offer, null);
            recyclerView.addHeaderView(inflate);
            SimpleDraweeView ivOffer = (SimpleDraweeView) inflate.findViewById(R.id.iv_offer);
            CommonUtils.loadImageForScreenWidth(ivOffer, item.getImage(), activity);
            TextView tvOffer = (TextView) inflate.findViewById(R.id.tv_offer);
            tvOffer.setText(item.getTitle());

            //点击事件
            ivOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the carousel, except that the item's title is used as the
                    // page title.
                    if ("url".equals(item.getType())) {
                        //链接
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", item.getData());
                        bundle.putString("web_title", item.getTitle());
                        openActivity(WebActivity.class, false, bundle);
                    } else if ("goods".equals(item.getType())) {
                        //商品
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", item.getData());
                        bundle.putInt("flag",0);
                        openActivity(GoodsMaterialActivity.class, false, bundle);
                    } else if ("special".equals(item.getType())) {
                        //专题
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", item.getData());
                        bundle.putString("special_title", item.getTitle());
                        openActivity(SpecialActivity.class, false, bundle);

                    }
                }
            });

        }else {
            //标签
            View inflate = LayoutInflater.from(activity).inflate(R.layout.item_special_label, null);
            // Label headers are image only; no click listener is attached.
            recyclerView.addHeaderView(inflate);
            SimpleDraweeView ivLabel = (SimpleDraweeView) inflate.findViewById(R.id.iv_label);
            CommonUtils.loadImageForScreenWidth(ivLabel, item.getImage(), activity);

        }

    }

    //商品上架
    private void drawGoods(final int position) {
        String key = PrefManager.getInstance().getStringOrNull("key");
        String url = "https://www.mall.example/appv2.2/index.php?act=wk_store&op=draw";
        // The position comes from the adapter at click time and indexes the current goodsList.
        String requestValues = QueryBuilder.getInstance().buildKeyGoodsId(key, goodsList.get(position).getGoods_id());
        HttpUtil.postForm(url, requestValues, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String result) {
                LogUtils.log("专题商品认领" + result);
                JsonElement jsonElement;
                try {
                    jsonElement = new JsonParser().parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("服务器数据格式化异常");
                    return;
                }

                JsonObject json = jsonElement.getAsJsonObject();

                // Reads a boolean "succ" and a "datas" object, which holds "msg" on success and
                // "error" otherwise; either text is shown as a message.
                if (json.get("succ").getAsBoolean()) {
                    showMessage(json.get("datas").getAsJsonObject().get("msg").getAsString());
                    // can_spread becomes "0" after a claim and "1" after an off-shelf; the adapter
                    // redraw shows the row's new state.
                    goodsList.get(position).setCan_spread("0");
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    showMessage(json.get("datas").getAsJsonObject().get("error").getAsString());
                }

            }

            // Network failures are not reported here: no message is shown and the row is
            // unchanged.
            @Override
            public void onFailure(String tag, String message) {

            }
        });
    }

    //商品下架确认
    public void showOffShelfDialog(final int position) {
        // The off-shelf request is sent only from the positive button; the negative button just
        // closes the dialog.
        new AlertDialog.Builder(this.activity).setTitle("是否确认下架？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //下架商品
                offShelfGoods(position);
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }

    //下架商品
    private void offShelfGoods(final int position) {
        String key = PrefManager.getInstance().getStringOrNull("key");
        String url = "https://www.mall.example/appv2.2/index.php?act=wk_store&op=deletegoods";
        // Identifies the goods by goods_commonid, whereas drawGoods sends goods_id.
        String requestValues = QueryBuilder.getInstance().buildKeyGoodsCommonId(key, goodsList.get(position).getGoods_commonid());
        HttpUtil.postForm(url, requestValues, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String tag, String result) {
                LogUtils.log("专题商品下架" + result);
                JsonElement jsonElement;
                try {
                    jsonElement = new JsonParser().parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("服务器数据格式化异常");
                    return;
                }

                JsonObject json = jsonElement.getAsJsonObject();

                // Same response handling as drawGoods: a message from "msg" or "error", and the
                // row flag is set only on success.
                if (json.get("succ").getAsBoolean()) {
                    showMessage(json.get("datas").getAsJsonObject().get("msg").getAsString());
                    goodsList.get(position).setCan_spread("1");
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    showMessage(json.get("datas").getAsJsonObject().get("error").getAsString());
                }

            }

            @Override
            public void onFailure(String tag, String message) {

            }
        });
    }

    //标价dialog
    public void showPrizeDialog(Context mContext, String price, String priceLevel3,String priceLevel2, String priceLevel1) {
        //初始化dialog
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is set, because an AlertDialog builds its
        // window content when shown and would replace a layout set earlier; an exception from show
        // is only printed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_mark_prize);

        TextView dialogTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        TextView dialogContent = (TextView) window.findViewById(R.id.tv_dialog_content);
        Button btOpen = (Button) window.findViewById(R.id.bt_open);
        // The stored level picks which of the three rows is highlighted and which title to use.
        // "0" and "1" share the lowest row, and a null or any other value leaves all rows plain
        // with the layout's own text.
        String currentLevel = PrefManager.getInstance().getStringOrNull("current_level");
        if (currentLevel != null){
            switch (currentLevel){
                case "3":
                    ((RelativeLayout)window.findViewById(R.id.rv_identity_3)).setBackgroundResource(R.drawable.shape_invate_item);
                    dialogTitle.setText("您当前为：金牌合伙人");
                    dialogContent.setText("恭喜您，已经获得最高佣金");
                    break;
                case "1":
                case "0":
                    ((RelativeLayout)window.findViewById(R.id.rv_identity_1)).setBackgroundResource(R.drawable.shape_invate_item);
                    dialogTitle.setText("您当前为：铜牌合伙人");
                    dialogContent.setText("提升合伙人级别，享受更高佣金返利");
                    break;
                case "2":
                    ((RelativeLayout)window.findViewById(R.id.rv_identity_2)).setBackgroundResource(R.drawable.shape_invate_item);
                    dialogTitle.setText("您当前为：银牌合伙人");
                    dialogContent.setText("提升合伙人级别，享受更高佣金返利");
                    break;

            }
        }
        TextView identity3 = (TextView) window.findViewById(R.id.tv_identity_text_3);
        // Each row shows the price minus that level's price as an exact decimal. For example,
        // price "99.00" and level-3 price "80.50" give "¥18.50". A non-numeric string makes the
        // BigDecimal constructor throw NumberFormatException.
        BigDecimal bigdPrice = new BigDecimal(price);
        BigDecimal bigdB3 = new BigDecimal(priceLevel3);
        identity3.setText("¥" + bigdPrice.subtract(bigdB3));

        TextView identity2 = (TextView) window.findViewById(R.id.tv_identity_text_2);
        BigDecimal bigdB2 = new BigDecimal(priceLevel2);
        identity2.setText("¥" + bigdPrice.subtract(bigdB2));

        TextView identity1 = (TextView) window.findViewById(R.id.tv_identity_text_1);
        BigDecimal bigdB1 = new BigDecimal(priceLevel1);
        identity1.setText("¥" + bigdPrice.subtract(bigdB1));



        Button btClose = (Button) window.findViewById(R.id.bt_close);

        btClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Closes the dialog before opening the VIP privilege page.
        btOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                openActivity(VipPrivilegeActivity.class,false);
            }
        });
    }


}
