/*
 * Shows a four-tab pager of income figures (today, week, month, all) and feeds all tabs from a
 * single request. initViews builds the adapter from two parallel lists of tab titles and period
 * keys. handleIntent defers the member-income request until the pager has run its layout pass.
 * onSuccess picks one object out of the reply's datas and posts it on EventBus under a tag built
 * from the data key. getTitleText, createAdapter and getDataKey are overridable, so a subclass can
 * reuse the whole flow for another figure.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.TotalIncomeAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.MemberIncomeEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 累计收入：今日 / 本周 / 本月 / 累计，每页一个 TotalIncometFragment
 */
public class TotalIncomeActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tab_total)
    public TabLayout mTab_total;
    @BindView(R.id.vp_total)
    public ViewPager mVp_total;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_total_income;
    }

    protected String getTitleText() {
        return "累计收入";
    }

    /**
     * titles and periods are matched by index; both lists passed from initViews have four entries.
     */
    protected PagerAdapter createAdapter(List<String> titles, List<String> periods) {
        return new TotalIncomeAdapter(getSupportFragmentManager(), titles, periods);
    }

    /**
     * datas 中的字段名；EventBus 的 tag 为 "total" + 字段名（totalincome / totalperformance）
     */
    protected String getDataKey() {
        return "income";
    }

    @Override
    protected void initViews() {
        mTv_title.setText(getTitleText());
        // Entry i of periods belongs to tab i, e.g. "week" goes with "本周".
        mVp_total.setAdapter(createAdapter(Arrays.asList("今日", "本周", "本月", "累计"), Arrays.asList("today", "week", "month", "all")));
        // Every page must exist when the reply is posted to them.
        mVp_total.setOffscreenPageLimit(3);
        mTab_total.setupWithViewPager(mVp_total);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Asked only once the pager has laid out its pages, so that each page is there for the reply.
        mVp_total.post(new Runnable() {
            @Override
            public void run() {
                HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=wk_member_index&op=member_income",
                        QueryBuilder.getInstance().buildKeyOnlyN(PrefManager.getInstance().getStringOrNull("key")), TotalIncomeActivity.this);
            }
        });
    }

    @Override
    public void onSuccess(String url, String response) {
        if (response != null) {
            // Parsing expects a JSON object with a boolean succ field; the reply is not mapped to
            // a full entity, only the needed parts are read.
            JsonObject root = new JsonParser().parse(response).getAsJsonObject();
            if (root.get("succ").getAsBoolean()) {
                JsonObject datas = root.get("datas").getAsJsonObject();
                // With the default key this reads datas.income and posts it with tag
                // "totalincome"; a subclass returning "performance" gets datas.performance posted
                // as "totalperformance".
                EventBus.getDefault().post(JsonUtils.fromJson(datas.get(getDataKey()).toString(), MemberIncomeEntity.IncomeDateEntity.class), "total" + getDataKey());
            } else {
                // When succ is false, the server's datas.error string is shown.
                showToast(root.get("datas").getAsJsonObject().get("error").getAsString());
            }
        }
    }

    /**
     * A failed request shows nothing and posts no event, so the pages get no data.
     */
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
