/*
 * Shows the user's coupons as two pages in a ViewPager, general coupons at index 0 and single-item
 * coupons at index 1, with two header tabs that switch pages and recolour themselves through
 * selectTab. initEvents must run before any tab click: it fills the fragment list that the pager
 * adapter reads, selects tab 0 and wires up the header clicks. handleIntent posts the stored user
 * key to the coupon-total endpoint. A successful reply fills both header totals and stores the
 * usage-explanation URL for the info button. It also posts both coupon groups and the URL on
 * EventBus under fixed tags.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.CouponTotalEntity;
import com.solrirex.cps.fragment.CouponGeneralFragment;
import com.solrirex.cps.fragment.CouponGoodsFragment;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

//我的优惠券
public class CouponActivity extends BaseActivity {

    @BindView(R.id.viewpager) public  ViewPager        mViewpager;

    @BindView(R.id.button_back) public  View           mButton_back;
    @BindView(R.id.ll_general) public  View          mll_general;
    @BindView(R.id.ll_single) public  View          mll_single;
    @BindView(R.id.tv_general_title) public  TextView      tv_general_title;
    @BindView(R.id.tv_general) public  TextView      tv_general;
    @BindView(R.id.tv_single_title) public  TextView      tv_single_title;
    @BindView(R.id.tv_single) public  TextView      tv_single;
    @BindView(R.id.iv_general_triangle) public  View           iv_general_triangle;
    @BindView(R.id.iv_single_triangle) public  View           iv_single_triangle;
    @BindView(R.id.tv_use_info) public  View           tv_use_info;


    /**
     * Null until a successful total reply arrives; while it is null, tapping the usage-info view
     * does nothing.
     */
    private String explainUrl;
    /**
     * Backs the pager adapter, and each fragment's list index is its page index. The order of adds
     * in initFragments must match tab indices 0 and 1 as used by selectTab and the click handlers.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_light));
    }

    @Override
    protected void initEvents() {
        //初始化碎片列表
        initFragments(null);
        //初始化从那个位置开始
        selectTab(0);
        // The adapter reads the fragments list on each call, so both pages must already be in it
        // here. FragmentPagerAdapter only asks getItem for a position it holds no fragment for
        // yet.
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            // No page titles are shown; the header views act as the tabs.
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        //通用优惠券
        mll_general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
                // Passing false jumps to the page without the scroll animation. The tab colours
                // come from the selectTab call above, not from the pager.
                mViewpager.setCurrentItem(0, false);
            }
        });
        //单品优惠券
        mll_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
                mViewpager.setCurrentItem(1, false);
            }
        });
        //使用说明
        tv_use_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // explainUrl becomes non-null only after handleTotalResponse succeeds, so taps
                // before that are ignored.
                if (explainUrl != null) {
                    // WebActivity receives the page title under web_title and the address under
                    // web_url.
                    Bundle args = new Bundle();
                    args.putString("web_title", "使用说明");
                    args.putString("web_url", explainUrl);
                    Intent target = new Intent(CouponActivity.this, WebActivity.class);
                    target.putExtras(args);
                    startActivity(target);
                }
            }
        });
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Each delivered intent triggers a fresh request for the header totals.
        loadCouponTotal();
    }

    /**
     * 初始化所有碎片
     */
    private void initFragments(Bundle savedInstanceState) {
        // Both fragments get the same key, coupon_type, with different values, so each can tell
        // which coupon group it was built for.
        Bundle bundle = new Bundle();
        bundle.putString("coupon_type", "coupon_general");
        CouponGeneralFragment generalFragment = new CouponGeneralFragment();
        generalFragment.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("coupon_type", "goods_coupon");
        CouponGoodsFragment goodsFragment = new CouponGoodsFragment();
        goodsFragment.setArguments(bundle1);
        fragments.add(generalFragment);
        fragments.add(goodsFragment);
    }

    /**
     * Only indices 0 and 1 are handled, and any other value leaves the header unchanged. The
     * chosen tab gets basecolor on its title and total and shows its triangle. The other tab gets
     * text_black_middle and hides its triangle with GONE.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                tv_general_title.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.basecolor));
                tv_general.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.basecolor));
                tv_single_title.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.text_black_middle));
                tv_single.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.text_black_middle));
                iv_general_triangle.setVisibility(View.VISIBLE);
                iv_single_triangle.setVisibility(View.GONE);
                break;
            case 1:
                tv_general_title.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.text_black_middle));
                tv_general.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.text_black_middle));
                tv_single_title.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.basecolor));
                tv_single.setTextColor(ContextCompat.getColor(CouponActivity.this, R.color.basecolor));
                iv_general_triangle.setVisibility(View.GONE);
                iv_single_triangle.setVisibility(View.VISIBLE);
                break;
        }
    }

    //获取页面头部优惠卷统计
    private void loadCouponTotal() {
        String url = "https://www.shop.example/appv2.2/index.php?act=coupon_general&op=coupon_total";
        // The form is built from the stored user key, which may be null if none was saved. A
        // failure only shows a network toast and leaves the totals and explainUrl unchanged.
        HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeyOnlyP(PrefManager.getInstance().getStringOrNull("key")), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                LogUtils.debug("我的优惠券顶部统计" + response);
                handleTotalResponse(response);
            }

            @Override
            public void onFailure(String url, String exception) {
                showToast("网络连接已经断开，请检查网络设置");
            }
        });
    }

    private void handleTotalResponse(String responseStr) {
        // A null response is dropped without any message.
        if (responseStr != null) {
            // 先校验返回内容是否为合法 JSON
            try {
                // The parsed tree is discarded. This step only rejects a reply that is not valid
                // JSON, showing a server-error toast, before mapping to the entity.
                new JsonParser().parse(responseStr);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("服务器开小差，请稍后重试");
                return;
            }

            CouponTotalEntity couponTotalEntity;
            try {
                // A reply that is valid JSON but cannot be mapped to CouponTotalEntity returns
                // silently, with no toast.
                couponTotalEntity = JsonUtils.fromJson(responseStr, CouponTotalEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (couponTotalEntity.isSucc()) {
                // The URL is stored before the events are posted, so getExplainUrl and the info
                // button see the same value that subscribers receive under explain_url.
                explainUrl = couponTotalEntity.getExplain_url();
                setGeneralTotal(couponTotalEntity.getDatas().getCoupon_general().getTotal_price());
                setSingleTotal(couponTotalEntity.getDatas().getGoods_coupon().getTotal_price());
                // Each group object is posted with its own tag, coupon_general or goods_coupon,
                // which matches the coupon_type values given to the fragments. Only subscribers
                // listening for that tag receive it.
                EventBus.getDefault().post(couponTotalEntity.getDatas().getCoupon_general(),"coupon_general");
                EventBus.getDefault().post(couponTotalEntity.getDatas().getGoods_coupon(),"goods_coupon");
                EventBus.getDefault().post(explainUrl,"explain_url");
            } else {
                // On a failed reply the message shown comes from datas.error.
                showToast(couponTotalEntity.getDatas().getError());
            }
        }
    }

    //通用优惠
    private void setGeneralTotal(String total) {
        // The binding sets the view fields to null when it is unbound, so a reply arriving after
        // that skips the update.
        if (tv_general != null) {
            tv_general.setText(total);
        }
    }

    //单品优惠
    private void setSingleTotal(String total) {
        if (tv_single != null) {
            tv_single.setText(total);
        }
    }

    /**
     * 获取使用说明的地址。
     */
    public String getExplainUrl() {
        // Returns null until the first successful total reply.
        return explainUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the page references once the activity is destroyed.
        fragments.clear();
    }
}
