/*
 * Shows the detail of one funds record. handleIntent takes the record id from the extras and posts
 * it, with the stored login key, to the record-info endpoint. The reply arrives in onSuccess,
 * which parses it into AccountItemDesEntity. It then fills the type, amount, time and description
 * labels from the first info entry, or toasts the server's error text. Network failures are
 * ignored, and the back button finishes the screen.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.AccountItemDesEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.TimeUtil;

/**
 * 一条资金记录的详情：extra account_des_id（或 lg_id）
 */
public class AccountDesDesActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_type)
    public TextView mTv_type;
    @BindView(R.id.tv_amount)
    public TextView mTv_amount;
    @BindView(R.id.tv_time)
    public TextView mTv_time;
    @BindView(R.id.tv_desc)
    public TextView mTv_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_des_des;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mTv_title.setText("明细详情");
    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The two-argument getString returns the lg_id value only when account_des_id is
            // missing or null. If both are missing, lgId is null and the request is still sent.
            String lgId = extras.getString("account_des_id", extras.getString("lg_id"));
            HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=store&op=pd_info",
                    QueryBuilder.getInstance().buildKeyLgId(PrefManager.getInstance().getStringOrNull("key"), lgId), this);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        // A null response is skipped, leaving the labels as laid out.
        if (response != null) {
            AccountItemDesEntity entity = JsonUtils.fromJson(response, AccountItemDesEntity.class);
            if (entity.isSucc()) {
                // Only the first info entry is displayed. A null or empty list leaves the labels
                // unchanged even though the request succeeded.
                if (entity.getDatas().getInfo() != null && !entity.getDatas().getInfo().isEmpty()) {
                    AccountItemDesEntity.DatasEntity.InfoEntity info = entity.getDatas().getInfo().get(0);
                    mTv_type.setText(info.getLg_type());
                    mTv_amount.setText(info.getLg_av_amount());
                    // lg_add_time arrives as text and is treated as seconds, with null becoming 0.
                    // The next line multiplies it by 1000, so 1500000000 is passed to formatTime
                    // as 1500000000000 together with the full date-time pattern.
                    long time = info.getLg_add_time() != null ? Long.parseLong(info.getLg_add_time()) : 0;
                    mTv_time.setText(TimeUtil.formatTime(time * 1000, "yyyy-MM-dd HH:mm:ss"));
                    mTv_desc.setText(info.getLg_desc());
                }
            } else {
                // On a false succ flag, the server's error string from datas is shown instead of
                // the details.
                showToast(entity.getDatas().getError());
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
