/*
 * Drives a partner store screen: a collapsing header with the store's name, avatar, member tier,
 * upgrade progress and running totals, a fold-out shortcut panel, and a two-page ViewPager.
 * bindViews offsets the header for the status bar and attaches the pager to the tabs, and
 * initViews wires the scroll effects, panel toggle, share flow and navigation clicks. initEvents
 * posts a store-info request whose reply parseStoreInfo turns into header text and into the URLs
 * that later team, points, refund and awards clicks open. The offset listener and parseStoreInfo
 * share storeName and appBarState to pick the title length. A sort dropdown is built from cached
 * special-tab JSON, and picking an entry posts the chosen id on the event bus.
 */
package com.solrirex.cps.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.AllianceOrderSetActivity;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.MyTeamActivity;
import com.solrirex.cps.activity.OrderActivity;
import com.solrirex.cps.activity.StatisticalActivity;
import com.solrirex.cps.activity.StoreActivity;
import com.solrirex.cps.activity.TotalIncomeActivity;
import com.solrirex.cps.activity.TotalPerformanceActivity;
import com.solrirex.cps.activity.VipDetailsActivity;
import com.solrirex.cps.activity.WalletActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.adapter.StorePageAdapter;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.PartnerStoreInfoEntity;
import com.solrirex.cps.bean.SpecialTabEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.ShareHelper;
import com.jcodecraeer.xrecyclerview.AppBarStateChangeListener;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class StoreFragment extends BaseFragment {


    @BindView(R.id.rootbar_layout)
    public CollapsingToolbarLayout mTootbar_layout;
    @BindView(R.id.vp_store)
    public ViewPager mVp_store;
    @BindView(R.id.appbar)
    public AppBarLayout mAppbar;
    @BindView(R.id.head_progressBar)
    public ProgressBar mHead_progressBar;
    @BindView(R.id.tv_storename)
    public TextView mTv_storename;
    @BindView(R.id.tv_member_level)
    public TextView mTv_member_level;
    @BindView(R.id.tv_progress)
    public TextView mTv_progress;
    @BindView(R.id.ll_store)
    public View mLl_store;
    @BindView(R.id.ll_wallet)
    public View mLl_wallet;
    @BindView(R.id.ll_statistical)
    public View mLl_statistical;
    @BindView(R.id.ll_my_team)
    public View mLl_my_team;
    @BindView(R.id.ll_my_order)
    public View mLl_my_order;
    @BindView(R.id.ll_store_order)
    public View mLl_store_order;
    @BindView(R.id.ll_team_order)
    public View mLl_team_order;
    @BindView(R.id.tab_store)
    public TabLayout mTab_store;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.overbar)
    public View mOverbar;
    @BindView(R.id.tv_storename1)
    public TextView mTv_storename1;
    @BindView(R.id.iv_panel_button)
    public ImageView mLv_panel_button;
    @BindView(R.id.rl_panel_button)
    public View mRl_panel_button;
    @BindView(R.id.ll_panel)
    public View mLl_panel;
    @BindView(R.id.sdv_icon_store)
    public SimpleDraweeView mSdv_icon_store;
    @BindView(R.id.tv_update_member)
    public TextView mTv_update_member;
    @BindView(R.id.ll_order_partner)
    public View mLl_order_partner;
    @BindView(R.id.tv_order_partner)
    public TextView mTv_order_partner;
    @BindView(R.id.ll_money_partner)
    public View mLl_money_partner;
    @BindView(R.id.tv_money_partner)
    public TextView mTv_money_partner;
    @BindView(R.id.ll_performance_partner)
    public View mLl_performance_partner;
    @BindView(R.id.tv_performance_partner)
    public TextView mTv_performance_partner;
    @BindView(R.id.tv_share_store)
    public TextView mTv_share_store;
    @BindView(R.id.ll_alliance_order)
    public View mLl_alliance_order;
    @BindView(R.id.ll_menu)
    public View mLl_menu;
    @BindView(R.id.ll_refund)
    public View mLl_refund;
    @BindView(R.id.ll_integral)
    public View mLl_integral;
    @BindView(R.id.ll_awards)
    public View mLl_awards;
    @BindView(R.id.ll_line3)
    public View mLl_line3;
    @BindView(R.id.rl_titlebar)
    public View mRl_titlebar;
    @BindView(R.id.rl_store_sort)
    public View mRl_store_sort;
    @BindView(R.id.rl_store_sort2)
    public View mRl_store_sort2;
    @BindView(R.id.tv_sort)
    public TextView mTv_sort;
    @BindView(R.id.tv_sort2)
    public TextView mTv_sort2;

    private boolean isInitialized = false;
    /**
     * Parsed tab list from the cached special-tab file; while non-null, loadSpecialTabs skips
     * rereading the file unless a reload is asked for.
     */
    private List<SpecialTabEntity.SpecialTab> specialTabs;
    /**
     * Last successfully parsed store block; the share button checks it for null to tell whether
     * any store info has arrived yet.
     */
    private PartnerStoreInfoEntity.DatasEntity.StoreInfoEntity storeInfo;

    /**
     * Created once by showSortPopup and reused on later opens unless a reload is requested.
     */
    private PopupWindow sortPopup;
    /**
     * Rows for the sort list, each a map with "title" and "special_id"; the same list object is
     * cleared and refilled on reload.
     */
    private List<Map<String, Object>> sortItems;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Factory with no arguments; all state is set up later by the lifecycle callbacks.
     */
    public static StoreFragment newInstance(){
        StoreFragment storeFragment = new StoreFragment();
        return storeFragment;
    }

    @Override
    protected void bindViews(View mRootView) {
        // Runs before the pager setup so the header margins are final before the header's height
        // is used elsewhere.
        adjustForStatusBar(mRootView);

        // The two labels become the tab titles; StorePageAdapter receives them together with the
        // child fragment manager, so the pages are owned by this fragment rather than the
        // activity.
        List<String> menuList = new ArrayList<String>();
        menuList.add("出售中");
        menuList.add("当前任务");

        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new StorePageAdapter(fragmentManager, menuList);
        mVp_store.setAdapter(pagerAdapter);
        // Linking the tabs to the pager makes tab selection and page swipes follow each other,
        // which is what fires the tab listener below.
        mTab_store.setupWithViewPager(mVp_store);
    }

    @Override
    protected void initViews() {

        // The offset is 0 when fully expanded and grows more negative as the bar collapses, down
        // to minus the total scroll range.
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Starts as IDLE rather than EXPANDED so the first callback at offset 0 still counts
            // as a change and sets the title.
            private AppBarStateChangeListener.State currentState = AppBarStateChangeListener.State.IDLE;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    // The title and alphas are written only on entering a state, not on every
                    // callback while it stays there.
                    if (currentState != AppBarStateChangeListener.State.EXPANDED) {
                        String collapsingTitle;

                        // Expanded titles allow 6 characters and collapsed ones 8; for a
                        // 10-character name "ABCDEFGHIJ" this gives "ABCDEF..." and "ABCDEFGH..."
                        // respectively.
                        if (storeName.length() > 6) {
                            collapsingTitle = storeName.substring(0, 6) + "...";
                        } else {
                            collapsingTitle = storeName;
                        }
                        mTootbar_layout.setTitle(collapsingTitle);
                        mOverbar.setAlpha(0.0f);
                        mTv_storename1.setAlpha(1.0f);
                    }
                    currentState = AppBarStateChangeListener.State.EXPANDED;
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (currentState != AppBarStateChangeListener.State.COLLAPSED) {
                        String collapsingTitle;

                        if (storeName.length() > 8) {
                            collapsingTitle = storeName.substring(0, 8) + "...";
                        } else {
                            collapsingTitle = storeName;
                        }

                        mTootbar_layout.setTitle(collapsingTitle);
                        mOverbar.setAlpha(1.0f);
                    }
                    currentState = AppBarStateChangeListener.State.COLLAPSED;
                } else {
                    // Computed only for the log line that follows.
                    float ll = -(float)i/(mRl_titlebar.getHeight());
                    LogUtils.log("STATE : = " + ll);
                    // fade the overlay bar in and the large store name out while scrolling
                    float alpha = -(float)i/(mRl_titlebar.getHeight()-mOverbar.getHeight());
                    // For example, with the title bar 200 px tall and the overlay 80 px, an offset
                    // of -30 gives alpha 30/120 = 0.25, so the overlay is a quarter opaque.
                    mOverbar.setAlpha(1.0f*alpha);

                    // The large name fades three times faster, so with the same numbers it is at
                    // 0.25 and reaches 0 once a third of the 120 px span has scrolled.
                    mTv_storename1.setAlpha(1.0f-alpha*3f);
                    if (currentState != AppBarStateChangeListener.State.IDLE) {
                    }
                    // In the middle range the title is left as it was; only the alphas follow the
                    // scroll.
                    currentState = AppBarStateChangeListener.State.IDLE;
                }
                // Mirrored into the field so parseStoreInfo can choose the 6- or 8-character title
                // that matches the bar's current state.
                appBarState = currentState;
            }

        });


        mRl_panel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding alone would keep the panel's space, so the height is also set to 0;
                // reopening restores WRAP_CONTENT. The cast requires the panel's parent to be a
                // LinearLayout.
                if (mLl_panel.getVisibility() == View.VISIBLE) {
                    mLv_panel_button.setImageResource(R.drawable.iv_expand);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mLl_panel.getLayoutParams();
                    lp.height = 0;
                    mLl_panel.setLayoutParams(lp);
                    mLl_panel.setVisibility(View.INVISIBLE);

                } else {
                    mLv_panel_button.setImageResource(R.drawable.iv_close);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mLl_panel.getLayoutParams();
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mLl_panel.setLayoutParams(lp);
                    mLl_panel.setVisibility(View.VISIBLE);
                }
            }
        });


        mTab_store.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the selected page index in the tabPosition field.
                tabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mTv_share_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag read from preferences decides the flow: "bind" shares the store,
                // "weixin" opens phone binding, and "mobile" asks for WeChat authorization. Any
                // other value, including null, makes the click do nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    ShareHelper shareHelper = new ShareHelper(getActivity());
                    // storeInfo stays null until a store-info reply succeeds, so a click before
                    // that only shows a message.
                    if (storeInfo != null) {
                        shareHelper.showAppShareMenu("shop", storeInfo.getShare_name(),
                                storeInfo.getShare_text(), storeInfo.getShare_img(),
                                storeInfo.getShare_url(), storeInfo.getCopy_text());
                        // Reports the share through CouponHelper with a first argument of 3 and
                        // the other arguments zero.
                        CouponHelper.getInstance().uploadShareStats(3, "0" , "0", 0);
                    } else{
                        CommonUtils.showMessage(getContext(), "没有可分享的内容");
                    }
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                    // BindPhoneActivity receives the "to_get_goods" extra set to true.
                    intent.putExtra("to_get_goods", true);
                    startActivity(intent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showBindPhoneDialog();
                }
            }
        });

        mTv_update_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(VipDetailsActivity.class, false);
                TCAgent.onEvent(activity, "我的店铺|升级合伙人");
            }
        });

        // The three order shortcuts open OrderActivity on tabs 0, 1 and 2. The cumulative-orders
        // figure in the header also opens tab 1.
        mLl_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bunlde = new Bundle();
                bunlde.putInt("tab_position", 0);
                openActivity(OrderActivity.class, false, bunlde);
                TCAgent.onEvent(activity, "我的店铺-功能管理|本人订单");
            }
        });

        mLl_store_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bunlde = new Bundle();
                bunlde.putInt("tab_position", 1);
                openActivity(OrderActivity.class, false, bunlde);
                TCAgent.onEvent(activity, "我的店铺-功能管理|本店订单");
            }
        });


        mLl_team_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bunlde = new Bundle();
                bunlde.putInt("tab_position", 2);
                openActivity(OrderActivity.class, false, bunlde);
                TCAgent.onEvent(activity, "我的店铺-功能管理|团队订单");
            }
        });

        mLl_order_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bunlde = new Bundle();
                bunlde.putInt("tab_position", 1);
                openActivity(OrderActivity.class, false, bunlde);
                TCAgent.onEvent(activity, "我的店铺|累计订单");
            }
        });

        mLl_money_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(TotalIncomeActivity.class, false);
                TCAgent.onEvent(activity, "我的店铺|累计收入");
            }
        });

        mLl_performance_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(TotalPerformanceActivity.class, false);
                TCAgent.onEvent(activity, "我的店铺|累计业绩");
            }
        });

        mLl_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(StoreActivity.class, false);
                TCAgent.onEvent(activity, "我的店铺-功能管理|查看店铺");
            }
        });

        mLl_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WalletActivity.class, false);
                TCAgent.onEvent(activity, "我的店铺-功能管理|我的钱包");
            }
        });

        mLl_statistical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 openActivity(StatisticalActivity.class, false);
                 TCAgent.onEvent(activity, "我的店铺-功能管理|数据统计");
            }
        });

        mLl_my_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamUrl is null until parseStoreInfo has stored one, so an early click does
                // nothing; the points and refund entries below follow the same rule.
                if (teamUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "我的团队");
                    bundle.putString("web_url", teamUrl);
                    openActivity(MyTeamActivity.class, false, bundle);
                    TCAgent.onEvent(activity, "我的店铺-功能管理|我的团队");
                }
            }
        });

        mSdv_icon_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(StoreActivity.class, false);
                TCAgent.onEvent(activity, "我的店铺|我的店铺图像");
            }
        });

        mLl_alliance_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AllianceOrderSetActivity.class, false);
            }
        });

        mLl_integral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pointsUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "我的积分");
                    bundle.putString("web_url", pointsUrl);
                    openActivity(WebActivity.class, false, bundle);
                }
            }
        });


        mLl_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refundUrl != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "退款/退货列表");
                    bundle.putString("web_url", refundUrl);
                    openActivity(WebActivity.class, false, bundle);
                }
            }
        });

        // Opens the dropdown anchored under the sort header, reusing the cached list when it
        // exists.
        mRl_store_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup(mRl_store_sort, false);
            }
        });

    }


    /**
     * Reloads the header from the server, then lets the page currently shown by the pager refresh
     * its own data.
     */
    @Override
    public void initEvents() {
        loadStoreInfo();
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().initEvents();
        }
    }


    /**
     * Pager adapter created in bindViews; it is null until then, which initEvents checks.
     */
    StorePageAdapter pagerAdapter;
    /**
     * Starts empty so the offset listener can measure and cut it before any store info arrives.
     */
    String storeName = "";
    /**
     * Index of the last selected store tab, kept up to date by the tab listener.
     */
    int tabPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Every later resume dismisses any pending WeChat
        // progress dialog and reloads the store info and the current page.
        if(isFirstResume){
            isFirstResume = false;
        }else{
            showWechatProgress(false);
            initEvents();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When hiding triggered the pause, onHiddenChanged reports the page end itself, so it is
        // skipped here to avoid a double count.
        if(!isHidden)
            TCAgent.onPageEnd(activity, "我的店铺页面访问量");
    }


    /**
     * Set by onHiddenChanged before it forwards to onPause, which reads it.
     */
    boolean isHidden = false ;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Must be assigned before the forwarded onPause call so that call sees the new value.
        this.isHidden = hidden ;
        super.onHiddenChanged(hidden);
        if(!hidden) {
            // Showing the fragment again is treated as a resume, so the header reloads.
            onResume();
        } else {
            onPause();
            TCAgent.onPageEnd(activity, "我的店铺页面访问量");
        }
    }

    /**
     * Makes the first onResume a no-op; later resumes reload the data.
     */
    private boolean isFirstResume = true;
    /**
     * The three URLs are copied from the latest store-info reply and stay null until one succeeds,
     * which turns off their click targets.
     */
    private String teamUrl = null;
    private String pointsUrl = null;
    private String refundUrl = null;


    public void loadStoreInfo() {
        // The saved key and the platform string "android" go into the form body through
        // QueryBuilder.
        String key = PrefManager.getInstance().getStringOrNull("key");
        String url = "https://api.example/appv2.2/index.php?act=wk_store&op=store_infos";
        QueryBuilder queryBuilder = QueryBuilder.getInstance();
        HttpUtil.postForm(url, queryBuilder.buildKeyAllType(key, "android"), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String result) {
                LogUtils.log("店铺信息: " + result);
                parseStoreInfo(result);
            }

            // A failed request is ignored, so the header keeps whatever it showed before.
            @Override
            public void onFailure(String url, String error) {
            }
        });
    }


    private void parseStoreInfo(String responseString) {
        // A null reply is ignored. The syntax check runs first so malformed text gets its own
        // message, apart from a reply that parses as JSON but does not map onto the entity.
        if (responseString != null) {
            // make sure the response is well-formed JSON before mapping it
            JsonParser jsonParser = new JsonParser();
            try {
                jsonParser.parse(responseString);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage("服务器数据格式化异常");
                return;
            }
            PartnerStoreInfoEntity storeEntity ;
            try {
                storeEntity  = JsonUtils.fromJson(responseString, PartnerStoreInfoEntity.class);
                // CommonUtils.initEmptyStrings is applied to the mapped entity before any field is
                // read.
                CommonUtils.initEmptyStrings(storeEntity);
            } catch (Exception e) {
                showMessage("服务器数据异常, 请稍后重试");
                e.printStackTrace();
                return;
            }

            if (storeEntity.isSucc()) {
                storeInfo = storeEntity.getDatas().getStore_info();
                storeName = storeInfo.getStore_name();
                mTv_storename1.setText(storeEntity.getDatas().getStore_info().getStore_name());
                mTv_storename.setText(storeEntity.getDatas().getStore_info().getStore_name());
                String collapsingTitle;

                // Uses the 6-character limit only while the bar is known to be expanded; in the
                // collapsed and middle states it uses 8, to match the offset listener.
                if (appBarState == AppBarStateChangeListener.State.EXPANDED) {
                    if (storeName.length() > 6) {
                        collapsingTitle = storeName.substring(0, 6) + "...";
                    } else {
                        collapsingTitle = storeName;
                    }
                } else {
                    if (storeName.length() > 8) {
                        collapsingTitle = storeName.substring(0, 8) + "...";
                    } else {
                        collapsingTitle = storeName;
                    }
                }
                mTootbar_layout.setTitle(collapsingTitle);

                mSdv_icon_store.setImageURI(storeEntity.getDatas().getStore_info().getStore_avatar());

                String member_level = storeEntity.getDatas().getGrade_info().getMember_level();
                // Level codes "1" to "4" map to the four partner tiers; "0", any other value and
                // null all get the ordinary-member label.
                String memberLevelName = "1".equals(member_level) ? "铜牌合伙人" :
                        "2".equals(member_level) ? "银牌合伙人" :
                                "3".equals(member_level) ? "金牌合伙人" :
                                        "4".equals(member_level) ? "白金合伙人" :
                                                "0".equals(member_level) ? "普通会员" : "普通会员";

                mTv_member_level.setText(memberLevelName);
                mTv_progress.setText(storeEntity.getDatas().getGrade_info().getUpgrade_ep());

                mTv_order_partner.setText(storeEntity.getDatas().getAccount_info().getAll_order_num());
                mTv_money_partner.setText(storeEntity.getDatas().getAccount_info().getAll_income());
                mTv_performance_partner.setText(storeEntity.getDatas().getAccount_info().getGet_performance());

                try {
                    // The bar's maximum is upgrade_cd and its progress is upgrade_cd minus
                    // upgrade_gap; for example "1000" and "250" give max 1000 and progress 750.
                    // Going through Float and intValue drops any fraction, so "99.9" becomes 99.
                    BigDecimal max = new BigDecimal(storeEntity.getDatas().getGrade_info().getUpgrade_cd());
                    BigDecimal progress = max.subtract(new BigDecimal(storeEntity.getDatas().getGrade_info().getUpgrade_gap()));
                    mHead_progressBar.setMax(Float.valueOf(max.toEngineeringString()).intValue());
                    mHead_progressBar.setProgress(Float.valueOf(progress.toEngineeringString()).intValue());
                } catch (NumberFormatException e) {
                    mHead_progressBar.setMax(0);
                    mHead_progressBar.setProgress(0);
                    e.printStackTrace();
                }

                teamUrl = storeEntity.getDatas().getAccount_info().getShow_team_url();
                pointsUrl = storeEntity.getDatas().getAccount_info().getMy_points_url();
                refundUrl = storeEntity.getDatas().getAccount_info().getReturn_list_url();
                String is_servicer = storeEntity.getDatas().getAccount_info().getIs_servicer();
                // Only the value "1" turns on the awards entry, with the servicer URL; any other
                // value hides it.
                if( "1".equals(is_servicer)){
                    updateAwardsEntry(true, storeEntity.getDatas().getAccount_info().getServicer_url());
                }else{
                    updateAwardsEntry(false, null);
                }

                // Saves the level code and store name in preferences under "current_level" and
                // "store_name".
                PrefManager.getInstance().putString("current_level", storeEntity.getDatas().getGrade_info().getMember_level());
                PrefManager.getInstance().putString("store_name", storeName);
            } else {
                // An unsuccessful reply shows the server's error text and leaves every field as it
                // was.
                showToast(storeEntity.getDatas().getError());
            }
        }
    }



    /**
     * Shows the awards row and its divider only when valid is true and the URL is non-empty. With
     * a URL but valid false, only the row is hidden and the divider keeps its visibility. With no
     * URL, the row is hidden and the divider removed from layout.
     */
    private void updateAwardsEntry(boolean valid, final String url){
        if (mLl_awards != null && url != null && !"".equals(url)) {
            if (valid) {
                mLl_line3.setVisibility(View.VISIBLE);
                mLl_awards.setVisibility(View.VISIBLE);
                // The click listener is replaced each time this runs, so it always opens the most
                // recent URL, which the final parameter captures.
                mLl_awards.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_title", "我的奖励");
                        bundle.putString("web_url", url);
                        openActivity(WebActivity.class, false, bundle);
                        TCAgent.onEvent(activity, "我的店铺-功能管理|我的奖励");
                    }
                });
            } else {
                mLl_awards.setVisibility(View.INVISIBLE);
            }
        } else {
            mLl_awards.setVisibility(View.INVISIBLE);
            mLl_line3.setVisibility(View.GONE);
        }
    }



    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose one of its
     * two buttons; cancel does nothing else.
     */
    private void showBindPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验121微店，需要绑定微信账号");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The spinner stays up until a "weixinstate" event or the next resume dismisses
                // it.
                showWechatProgress(true);
                Wechat weixin = new Wechat(getContext());
                CommonUtils.authorizeWeixin(activity, weixin);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }


    /**
     * One dialog created on first use and reused for every later show or dismiss.
     */
    ProgressDialog progressDialog = null;

    public void showWechatProgress(boolean isShow) {
        // Created even when only asked to hide, so a resume before any authorization still has a
        // dialog to cancel.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }

        if (isShow) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }


    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;


    // shifts the header views down by the status bar height
    public void adjustForStatusBar(View view) {
        int statusBarHeight = 0;
        // The system's "status_bar_height" dimension is looked up by name; if it is missing, the
        // height stays 0 and every adjustment below changes nothing.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        mTootbar_layout.setExpandedTitleMarginTop(mTootbar_layout.getExpandedTitleMarginTop() + statusBarHeight);

        View v = view.findViewById(R.id.rl_titlebar);
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) v.getLayoutParams();
        // The title bar's top margin is replaced by the status-bar height, whereas the menu and
        // share views below add it to their existing top margin.
        lp.setMargins(0, statusBarHeight, 0, 0);
        v.setLayoutParams(lp);


        // This local, despite its name, holds the ll_menu view. Its left and right margins are
        // reset to 0, while the share view keeps its right margin.
        View mRl_panel_button = view.findViewById(R.id.ll_menu);
        CollapsingToolbarLayout.LayoutParams lp1 = (CollapsingToolbarLayout.LayoutParams) mRl_panel_button.getLayoutParams();
        lp1.setMargins(0, lp1.topMargin + statusBarHeight, 0, 0);
        mRl_panel_button.setLayoutParams(lp1);

        View mTv_share_store= view.findViewById(R.id.tv_share_store);
        CollapsingToolbarLayout.LayoutParams lp2 = (CollapsingToolbarLayout.LayoutParams) mTv_share_store.getLayoutParams();
        lp2.setMargins(0, lp2.topMargin + statusBarHeight, lp2.rightMargin, 0);
        mTv_share_store.setLayoutParams(lp2);


        View toolbar = view.findViewById(R.id.toolbar);
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        CollapsingToolbarLayout.LayoutParams toolLp = (CollapsingToolbarLayout.LayoutParams)toolbar.getLayoutParams();
        // The toolbar and overlay get top padding and equal extra height, so their content sits
        // below the status bar at the same visible size. Each cast requires the parent to be a
        // CollapsingToolbarLayout.
        toolLp.height = toolbar.getMinimumHeight() + statusBarHeight;
        toolbar.setLayoutParams(toolLp);


        View overbar = view.findViewById(R.id.overbar);
        overbar.setPadding(0, statusBarHeight, 0, 0);
        CollapsingToolbarLayout.LayoutParams overLp = (CollapsingToolbarLayout.LayoutParams) overbar.getLayoutParams();
        overLp.height = statusBarHeight + overbar.getMinimumHeight();
        overbar.setLayoutParams(overLp);
    }

    /**
     * Fires on events posted with the "weixinstate" tag; the string payload is ignored and only
     * the progress dialog is closed.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String s) {
        showWechatProgress(false);
    }


    /**
     * A fresh layout is inflated on every call. The popup is built only on the first call or when
     * a reload is asked for, and only if loadSpecialTabs yields rows; otherwise nothing is shown.
     */
    private void showSortPopup(View anchor, boolean realod) {
        LayoutInflater layoutInflater
                = (LayoutInflater)activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_store_sort, null);

        ListView lv_sort = (ListView)popupView.findViewById(R.id.lv_sort);

        if( sortPopup == null || realod){
            loadSpecialTabs(realod);
            if( sortItems != null ){
                SimpleAdapter sortAdapter = new SimpleAdapter(activity, sortItems, R.layout.item_store_sort,
                        new  String[]{"title", "special_id"}, new int[]{R.id.title});
                lv_sort.setAdapter(sortAdapter);
                // The popup is fixed at 130 by 185 dp, converted to pixels for the current screen.
                sortPopup = new PopupWindow(
                        popupView, CommonUtils.dp2px(activity, 130.0F),
                        CommonUtils.dp2px(activity, 185.0F));
            }
        }

        if( sortPopup != null ){
            sortPopup.setFocusable(true);
            sortPopup.setOutsideTouchable(true);
            // A non-null background lets touches outside the popup dismiss it on older Android
            // versions.
            sortPopup.setBackgroundDrawable(new BitmapDrawable());

            // While the popup is open, the second sort header replaces the first; the dismiss
            // listener swaps them back.
            mRl_store_sort.setVisibility(View.GONE);
            mRl_store_sort2.setVisibility(View.VISIBLE);

            sortPopup.showAsDropDown(anchor, 0, 0);

            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRl_store_sort.setVisibility(View.VISIBLE);
                    mRl_store_sort2.setVisibility(View.GONE);
                }
            });


            lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View itemView,
                                        int position,
                                        long id)
                {
                    mTv_sort.setText(sortItems.get(position).get("title").toString());
                    mTv_sort2.setText(sortItems.get(position).get("title").toString());
                    // Row 0 sends an empty special_id, meaning all categories; every other row
                    // sends its tab's id under the "refresh_special" tag.
                    EventBus.getDefault().post(sortItems.get(position).get("special_id"), "refresh_special");
                    if( sortPopup != null )
                        sortPopup.dismiss();
                }
            });
        }
    }


    // reads the cached special tabs and builds the sort menu items
    private void loadSpecialTabs(boolean realod){
        if( specialTabs == null || realod ){
            // The cache file holds one serialized object whose toString is taken as the JSON
            // reply.
            File file = new File(getActivity().getCacheDir().getPath()+"/specialTab.txt");
            ObjectInputStream ois = null;
            // If the file cannot be opened, ois stays null, the readObject call below throws into
            // the generic catch, responseString stays null and nothing is rebuilt.
            try {
                ois = new ObjectInputStream(new FileInputStream(file));
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            Object readObject = null;
            String responseString = null;
            try {
                readObject = ois.readObject();
                responseString = readObject.toString();
                ois.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if( responseString != null){
                JsonParser jsonParser = new JsonParser();
                try {
                    jsonParser.parse(responseString);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or mapping failure returns early, so sortItems keeps the rows it
                    // had before.
                    return;
                }

                SpecialTabEntity entity ;
                try {
                    entity = JsonUtils.fromJson(responseString, SpecialTabEntity.class);
                    CommonUtils.initEmptyStrings(entity);
                    specialTabs = entity.getDatas().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if( specialTabs != null ){

                    // The list is cleared rather than replaced, so an adapter already holding it
                    // sees the new rows.
                    if( sortItems == null )
                        sortItems = new ArrayList<>();
                    else
                        sortItems.clear();

                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("title", "全部分类");
                    item.put("special_id", "");
                    sortItems.add(item);


                    for( int i = 0; i < specialTabs.size(); i++ ){
                        Map<String, Object> item1 = new HashMap<String, Object>();
                        // Descriptions longer than 6 characters are cut: "ABCDEFGH" becomes
                        // "ABCDEF...".
                        if(specialTabs.get(i).getSpecial_desc().length() > 6 ){
                            item1.put("title", specialTabs.get(i).getSpecial_desc().substring(0, 6)+"...");
                        }else{
                            item1.put("title", specialTabs.get(i).getSpecial_desc());
                        }
                        item1.put("special_id", specialTabs.get(i).getSpecial_id());
                        sortItems.add(item1);
                    }
                }
            }
        }
    }

}
