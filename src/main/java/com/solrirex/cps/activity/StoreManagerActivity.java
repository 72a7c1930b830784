/*
 * Shows a store-management screen. It lets the title bar sit under a transparent status bar, and
 * it wires each entry row to open another screen, logging a TCAgent event for many of them. When
 * the intent is handled, it posts one request for the account's store figures. The response fills
 * three totals and stores the team, points and refund URLs, which those three rows need before
 * they react. A servicer flag decides whether the awards row is shown. As the app bar collapses,
 * the title background fades from clear to opaque.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.PartnerStoreInfoEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * 管理店铺
 */
public class StoreManagerActivity extends BaseActivity {

    @BindView(R.id.button_back)
    View mIv_back;
    @BindView(R.id.tv_order_partner)
    public TextView mTv_order_partner;
    @BindView(R.id.tv_money_partner)
    public TextView mTv_money_partner;
    @BindView(R.id.tv_performance_partner)
    public TextView mTv_performance_partner;
    @BindView(R.id.ll_my_order)
    public View mLl_my_order;
    @BindView(R.id.ll_store_order)
    public View mLl_store_order;
    @BindView(R.id.ll_team_order)
    public View mLl_team_order;
    @BindView(R.id.ll_order_partner)
    public View mLl_order_partner;
    @BindView(R.id.ll_money_partner)
    public View mLl_money_partner;
    @BindView(R.id.ll_performance_partner)
    public View mLl_performance_partner;
    @BindView(R.id.ll_store)
    public View mLl_store;
    @BindView(R.id.ll_wallet)
    public View mLl_wallet;
    @BindView(R.id.ll_my_team)
    public View mLl_my_team;
    @BindView(R.id.ll_statistical)
    public View mLl_statistical;
    @BindView(R.id.ll_awards)
    public View mLl_awards;
    @BindView(R.id.ll_alliance_order)
    public View mLl_alliance_order;
    @BindView(R.id.ll_my_point)
    public View mLl_my_point;
    @BindView(R.id.title)
    public View mTitle;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.ll_refund)
    public View mLl_refund;

    /**
     * Set only by a successful store-info response; while it is null, the matching row's click
     * does nothing.
     */
    private String teamUrl = null;
    private String pointsUrl = null;
    private String refundUrl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_manager;
    }

    @Override
    protected void initViews() {
        CommonUtils.clearStatusBarColor(this);
        // Pads the title below the status bar and grows the title and root heights to match; see
        // applyStatusBarPadding.
        applyStatusBarPadding();
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only closes this screen.
                finish();
            }
        });
        mLl_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens OrderActivity on tab 0; the next two rows pass 1 and 2, and the
                // accumulated-orders row further down reuses 1.
                bundle.putInt("tab_position", 0);
                openActivity(OrderActivity.class, false
                        ,bundle);
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|本人订单");
            }
        });
        mLl_store_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_position", 1);
                openActivity(OrderActivity.class, false
                        ,bundle);
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|本店订单");
            }
        });
        mLl_team_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("tab_position", 2);
                openActivity(OrderActivity.class, false
                        ,bundle);
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|团队订单");

            }
        });
        mLl_order_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // This is the same tab 1 as the store-order row, so both rows land on the same
                // order list.
                bundle.putInt("tab_position", 1);
                openActivity(OrderActivity.class, false
                        ,bundle);
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|累计订单");

            }
        });
        mLl_money_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 累计收入
                // Opens the income screen with no extras, unlike the order rows, which pass a tab
                // index.
                openActivity(TotalIncomeActivity.class, false
                        );
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|累计收入");
            }
        });
        mLl_performance_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(TotalPerformanceActivity.class, false
                        );
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|累计业绩");

            }
        });
        mLl_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivity(StoreActivity.class, false
                        );
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|查看店铺");

            }
        });
        mLl_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WalletActivity.class, false);
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|我的钱包");
            }
        });
        mLl_statistical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openActivity(StatisticalActivity.class, false
                        );
                TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|数据统计");

            }
        });
        mLl_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamUrl stays null until parseStoreInfo succeeds, so taps made before the
                // response arrives are dropped.
                if (teamUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "");
                    bundle.putString("web_url", teamUrl);
                    openActivity(MyTeamActivity.class, false
                            , bundle);
                }
            }
        });
        mLl_alliance_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AllianceOrderSetActivity.class, false);
            }
        });
        mLl_my_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//我的积分
                // Dropped until a successful response has supplied the points URL.
                if (pointsUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "");
                    bundle.putString("web_url", pointsUrl);
                    openActivity(WebActivity.class, false
                            , bundle);
                }

            }
        });
        mLl_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//退款列表
                // Dropped until a successful response has supplied the refund-list URL.
                if (refundUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "");
                    bundle.putString("web_url", refundUrl);
                    openActivity(WebActivity.class, false
                            , bundle);
                }

            }
        });
        // 随折叠进度调整标题栏背景透明度
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private AppBarStateChangeListener.State offsetState = AppBarStateChangeListener.State.IDLE;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, so the title background becomes fully
                // transparent.
                if (verticalOffset == 0) {
                    if (offsetState != AppBarStateChangeListener.State.EXPANDED) {
                        mTitle.getBackground().setAlpha(0);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Scrolled by at least the full scroll range means collapsed, so the
                    // background becomes fully opaque.
                    if (offsetState != AppBarStateChangeListener.State.COLLAPSED) {
                        mTitle.getBackground().setAlpha(255);
                    }

                } else {
                    // In between, alpha grows linearly with the scrolled distance divided by the
                    // app bar height minus the title height. For example, an app bar of 600px, a
                    // title of 150px and an offset of -225 give 225/450*255 = 127.5, truncated to
                    // 127.
                    mTitle.getBackground().setAlpha((int)(-verticalOffset/(float)(mAppbar.getHeight()-mTitle.getHeight())*255));
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent extras) {
        // The store figures are fetched every time this hook runs; the intent itself is not read.
        requestStoreInfo();
    }

    /**
     * 获取店铺信息
     */
    public void requestStoreInfo() {
        // The query carries the stored "key" preference, which is null when none was saved, along
        // with the platform tag "android".
        String map = QueryBuilder.getInstance().buildKeyAllType(PrefManager.getInstance().getStringOrNull("key"), "android");
        HttpUtil.postForm("", map, new HttpUtil.ResponseCallback() {
            @Override
            public void onFailure(String logTag, String e) {

            }

            @Override
            public void onSuccess(String logTag, String json) {
                LogUtils.log(json + "");
                // The raw body is logged and then parsed; the empty failure callback leaves the
                // totals and URLs as they were.
                parseStoreInfo(json);
            }
        });
    }

    /**
     * 解析请求到的店铺数据
     *
     * @param json 数据源
     */
    private void parseStoreInfo(String json) {
        // A null body is ignored without any message.
        if (json != null) {
            try {
                // This first pass only checks that the text is well-formed JSON, so malformed text
                // shows a toast and stops before any mapping is tried.
                JsonParser jso = new JsonParser();
                jso.parse(json);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("");
                return;
            }
            PartnerStoreInfoEntity partnerStoreInfo = null;
            try {
                // If mapping to the entity or the following empty-string pass throws, a toast is
                // shown and nothing on screen changes.
                partnerStoreInfo = JsonUtils.fromJson(json,PartnerStoreInfoEntity.class);
                CommonUtils.initEmptyStrings(partnerStoreInfo);
            } catch (Exception e) {
                showToast("");
                e.printStackTrace();
                return;
            }
            // The success flag picks between filling the screen and showing the error text carried
            // in the response data.
            if (partnerStoreInfo.isSucc()) {
                mTv_order_partner.setText(partnerStoreInfo.getDatas().getAccount_info().getAll_order_num());
                mTv_money_partner.setText(partnerStoreInfo.getDatas().getAccount_info().getAll_income());
                mTv_performance_partner.setText(partnerStoreInfo.getDatas().getAccount_info().getGet_performance());
                // These three URLs switch on the team, points and refund rows set up in
                // initEvents.
                teamUrl = partnerStoreInfo.getDatas().getAccount_info().getShow_team_url();
                pointsUrl = partnerStoreInfo.getDatas().getAccount_info().getMy_points_url();//我的积分地址
                refundUrl = partnerStoreInfo.getDatas().getAccount_info().getReturn_list_url();//退款列表地址
                //服务商 展示我的奖励入口
                if ("1".equals(partnerStoreInfo.getDatas().getAccount_info().getIs_servicer())) {
                    // The awards row appears only when is_servicer is exactly "1" and its URL is
                    // non-empty.
                    showAwardsEntry(true, partnerStoreInfo.getDatas().getAccount_info().getServicer_url());
                } else {
                    showAwardsEntry(false, null);
                }
            } else {
                showToast(partnerStoreInfo.getDatas().getError());
            }
        }
    }

    /**
     * 显示我的奖励入口
     *
     * @param isShow 是否显示
     */
    private void showAwardsEntry(boolean isShow, final String url) {
        // A false flag, a null URL and an empty URL all end in INVISIBLE, which hides the row but
        // keeps its space in the layout.
        if (mLl_awards != null && url != null && !"".equals(url)) {
            if (isShow) {
                mLl_awards.setVisibility(View.VISIBLE);
                // Each call sets a new listener that replaces any earlier one, so the row opens
                // the URL from the latest response.
                mLl_awards.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_title", "");
                        bundle.putString("web_url", url);
                        openActivity(WebActivity.class, false
                                , bundle);
                        TCAgent.onEvent(StoreManagerActivity.this,"我的-管理店铺|我的奖励");

                    }
                });
            } else {
                mLl_awards.setVisibility(View.INVISIBLE);
            }
        } else {
            mLl_awards.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 为状态栏设置内容padding
     */
    public void applyStatusBarPadding() {
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, and the height then stays 0.
        int id= this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;// 获取状态栏高度
        if (id > 0) {
            statusHeight = this.getResources().getDimensionPixelSize(id);
        }
        View statusBarHolderView = findViewById(R.id.title);
        // Top padding pushes the title's content below the status bar, while its background still
        // extends under it.
        statusBarHolderView.setPadding(0,statusHeight,0,0);
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) statusBarHolderView.getLayoutParams();
        int titleHeight = statusBarHolderView.getMinimumHeight();  // 获取标题栏高度
        // The height grows by the status bar height, so the padded content keeps its full minimum
        // height. For example, a 72px status bar and a 144px minimum give 216px.
        layoutParams.height = statusHeight + titleHeight;
        statusBarHolderView.setLayoutParams(layoutParams);

        View root = findViewById(R.id.rootbar_layout);
        // Raises the rootbar_layout view's minimum height by the same status bar amount, keeping
        // it in step with the taller title.
        root.setMinimumHeight(statusHeight+ root.getMinimumHeight());
    }
}
