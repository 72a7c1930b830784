/*
 * Hosts three order lists in a tabbed ViewPager and keeps their badge counts current. initViews
 * builds the adapter, and handleIntent uses it to select the requested tab and status page, so
 * initViews must already have run. getOrderCount runs once from initData and again whenever the
 * getOrderCount EventBus tag is posted. onSuccess forwards the returned array to changeScript
 * subscribers.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.OrderPageAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.fragment.OrderSetFragment;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.PrefManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的订单 / 店铺订单 / 团队订单，由 tab_position 选中；order_flag (1..5) 选中订单状态页
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tab_order)
    public TabLayout mTab_order;
    @BindView(R.id.vp_order)
    public ViewPager mVp_order;
    /**
     * Created in initViews and read by the runnable posted from handleIntent; it is null before
     * initViews runs.
     */
    private OrderPageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("订单管理");
        List<String> titles = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        titles.add("我的订单");
        titles.add("店铺订单");
        titles.add("团队订单");
        // OrderSetFragment picks its badge counts by orderType "1".."3".
        ids.add("1");
        ids.add("2");
        ids.add("3");
        adapter = new OrderPageAdapter(getSupportFragmentManager(), titles, ids);
        mVp_order.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive. From page 0, pages 1 and 2 are
        // within two steps, and from page 2, pages 1 and 0 are.
        mVp_order.setOffscreenPageLimit(2);
        mTab_order.setupWithViewPager(mVp_order);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getOrderCount(true);
    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getInt returns 0 when tab_position is absent, which selects the first tab.
            mVp_order.setCurrentItem(extras.getInt("tab_position"));
            final int orderFlag = extras.getInt("order_flag");
            // order_flag is 0 when absent, which skips selecting a status page.
            if (orderFlag > 0) {
                // Deferred to the view's message queue, so the fragment lookup runs after the
                // current setup work instead of during it.
                mVp_order.post(new Runnable() {
                    @Override
                    public void run() {
                        // startUpdate and finishUpdate bracket instantiateItem, as the
                        // PagerAdapter contract requires, while fetching the fragment at the
                        // current position.
                        adapter.startUpdate(mVp_order);
                        OrderSetFragment page = (OrderSetFragment) adapter.instantiateItem(mVp_order, mVp_order.getCurrentItem());
                        adapter.finishUpdate(mVp_order);
                        // The status page is only selected once the fragment's inner pager is
                        // bound. If it is not yet bound, the requested page is skipped.
                        if (page.mVp_order != null) {
                            // order_flag counts from 1 and the inner pages from 0, so order_flag 3
                            // selects inner page index 2.
                            page.mVp_order.setCurrentItem(orderFlag - 1);
                        }
                    }
                });
            }
        }
    }

    /**
     * 订单数量角标：datas 为三种订单（我的/店铺/团队）各自的 {状态: 数量}
     */
    @Subscriber(tag = "getOrderCount")
    public void getOrderCount(boolean refresh) {
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=wk_member_order&op=order_count",
                QueryBuilder.getInstance().buildKeyOnlyN(PrefManager.getInstance().getStringOrNull("key")), this);
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            // Both checks must pass, so a success reply whose datas is not an array posts nothing.
            if (root.get("succ").getAsBoolean() && root.get("datas").isJsonArray()) {
                EventBus.getDefault().post(root.get("datas").getAsJsonArray(), "changeScript");
            }
        }
    }

    @Override
    public void onFailure(String url, String error) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
