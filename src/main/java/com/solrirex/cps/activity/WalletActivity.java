/*
 * Shows the user's wallet balances and links to withdrawal pages. handleIntent starts
 * loadWalletData, which posts a request carrying the stored "key" preference. parseWalletData
 * checks and maps the JSON reply, then fills the three amount text views and keeps two URLs. Until
 * a successful reply has set those URLs, the two withdrawal rows ignore taps; once set, a tap
 * opens the URL in WebActivity. initViews also pushes the title bar below the status bar.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.MyWalletEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.button_back)
    View mIv_back;
    @BindView(R.id.tv_remain)
    TextView mTv_remain;
    @BindView(R.id.tv_can_tixian)
    TextView mTv_can_tixian;
    @BindView(R.id.tv_in_tixian)
    TextView mTv_in_tixian;
    @BindView(R.id.rl_inventory)
    View mRl_inventory;
    @BindView(R.id.rl_withdraw)
    View mRl_withdraw;
    @BindView(R.id.rl_my_withdraw)
    View mRl_my_withdraw;

    /**
     * Both URLs stay null until a reply reports success; the row click handlers test for null, so
     * taps before then do nothing.
     */
    String withdrawUrl = null;
    String myWithdrawUrl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews() {
        CommonUtils.clearStatusBarColor(this);
        adjustStatusBarMargin();
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRl_inventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(InventoryActivity.class, false);
            }
        });

        mRl_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a URL supplied by a successful reply is opened; otherwise the tap is
                // dropped.
                if (withdrawUrl != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", withdrawUrl);
                    // The page is opened with an empty title.
                    bundle.putString("web_title", "");
                    openActivity(WebActivity.class, false, bundle);
                }
            }
        });

        mRl_my_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myWithdrawUrl != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", myWithdrawUrl);
                    bundle.putString("web_title", "");
                    openActivity(WebActivity.class, false, bundle);
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Every intent handed to this method triggers a fresh load, so the shown amounts and URLs
        // can be replaced.
        loadWalletData();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is not found, and the margin then falls back to 0.
     */
    public void adjustStatusBarMargin() {
        // 按状态栏高度设置标题栏的上边距
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        int statusBarHeight;
        if (resourceId > 0)
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        else
            statusBarHeight = 0;

        View contentView = (View) findViewById(R.id.title);
        // This cast requires the title view's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
        // Replaces all four margins, so left, right and bottom become 0; for example, a 24dp
        // status bar at density 3 gives a top margin of 72 px.
        lp.setMargins(0, statusBarHeight, 0, 0);
        contentView.setLayoutParams(lp);
    }

    private void loadWalletData(){
        // The stored key may be null and is passed to the URL builder as is.
        String key = PrefManager.getInstance().getStringOrNull("key");
        HttpUtil.postForm("", QueryBuilder.getInstance().buildKeyNeedUrl(key, "true"), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String scope, String data) {
                LogUtils.log("" + data);
                parseWalletData(data);
            }

            @Override
            public void onFailure(String scope, String ex) {

            }
        });
    }

    /**
     * A null reply is ignored without any message.
     */
    private void parseWalletData(String data){
        if (data == null)
            return;
        try {
            // This parse only checks that the text is well-formed JSON and its result is
            // discarded; malformed text shows the error toast and stops.
            new JsonParser().parse(data);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            return;
        }
        MyWalletEntity mwEntity = null;
        try {
            // Any exception from mapping the reply or from CommonUtils.initEmptyStrings shows the
            // same toast and leaves the views and URLs unchanged.
            mwEntity = JsonUtils.fromJson(data, MyWalletEntity.class);
            CommonUtils.initEmptyStrings(mwEntity);
        } catch (Exception e) {
            showToast("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            e.printStackTrace();
            return;
        }
        // When isSucc is false, the earlier amounts and URLs are kept and only the toast is shown.
        if (mwEntity.isSucc()){
            mTv_remain.setText(mwEntity.getDatas().getTotal_account());
            mTv_can_tixian.setText(mwEntity.getDatas().getCan_tixian());
            mTv_in_tixian.setText(mwEntity.getDatas().getIn_tixian());

            // The URLs are overwritten on each successful reply; if the reply yields null for one,
            // that row stops responding to taps.
            withdrawUrl = mwEntity.getDatas().getApp_tixian();
            myWithdrawUrl = mwEntity.getDatas().getTixian_log();
        }else{
            showToast("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }
}
