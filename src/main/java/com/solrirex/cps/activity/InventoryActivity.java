/*
 * Shows the wallet ledger: monthly income and spending totals plus a paged list of records in an
 * XRecyclerView. handleIntent fixes a timestamp and loads page one. Pull-to-refresh resets curpage
 * to 1 and load-more increments it; both then call loadInventory, which posts the stored key, that
 * timestamp and curpage. onSuccess replaces the list on page one and appends on later pages, while
 * onFailure steps curpage back so the same page is requested again.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.InventoryAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.InventoryEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包流水：本月收入/支出合计和分页的流水记录
 */
public class InventoryActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_month)
    public TextView mTv_month;
    @BindView(R.id.tv_income)
    public TextView mTv_income;
    @BindView(R.id.tv_expenditure)
    public TextView mTv_expenditure;
    @BindView(R.id.xrv_inventory)
    public XRecyclerView mXrv_inventory;
    private InventoryAdapter adapter;
    /**
     * Shared list that the adapter is built with and later re-set on; only onSuccess changes it.
     */
    private List<InventoryEntity.ListEntity> items = new ArrayList<>();
    /**
     * Page to request next. It starts at 1 and never drops below 1, since onFailure decrements it
     * only when it is above 1.
     */
    private int curpage = 1;
    /**
     * Set once in handleIntent and sent with every page request, including refreshes.
     */
    private long timestamp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("流水明细");
        adapter = new InventoryAdapter(this, R.layout.item_inventory, items);
        mXrv_inventory.setLayoutManager(new LinearLayoutManager(this));
        mXrv_inventory.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
        mXrv_inventory.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                curpage = 1;
                loadInventory();
            }

            @Override
            public void onLoadMore() {
                curpage++;
                loadInventory();
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        timestamp = System.currentTimeMillis();
        loadInventory();
    }

    private void loadInventory() {
        HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=store&op=pd_log_list",
                QueryBuilder.getInstance().buildKeyTimestampCurpage(PrefManager.getInstance().getStringOrNull("key"), timestamp, curpage), this);
    }

    @Override
    public void onSuccess(String url, String response) {
        // Both loaders are stopped because the callback cannot tell whether a refresh or a
        // load-more triggered it.
        mXrv_inventory.refreshComplete();
        mXrv_inventory.loadMoreComplete();
        if (response != null) {
            InventoryEntity entity = JsonUtils.fromJson(response, InventoryEntity.class);
            if (entity.isSucc()) {
                // Page one replaces the list, so a refresh does not duplicate earlier rows.
                if (curpage == 1) {
                    items.clear();
                }
                if (entity.getDatas().getList() != null) {
                    items.addAll(entity.getDatas().getList());
                }
                adapter.setItems(items);
                // The server's hasmore flag decides whether pulling up may fetch another page.
                mXrv_inventory.setLoadingMoreEnabled(entity.isHasmore());
                if (entity.getDatas().getTotal() != null) {
                    mTv_income.setText(entity.getDatas().getTotal().getIncome());
                    mTv_expenditure.setText(entity.getDatas().getTotal().getExpenditure());
                }
                if (entity.getDatas().getBetween() != null) {
                    // The label reads the year, then 年, then the month, taken from the between
                    // fields.
                    mTv_month.setText(entity.getDatas().getBetween().getY() + "年" + entity.getDatas().getBetween().getM() + "月");
                }
            } else {
                showToast(entity.getDatas().getError());
            }
        }
    }

    @Override
    public void onFailure(String url, String error) {
        // Undoes the increment from onLoadMore: a failed request for page 3 leaves curpage at 2,
        // so the next load-more asks for page 3 again.
        if (curpage > 1) {
            curpage--;
        }
        mXrv_inventory.refreshComplete();
        mXrv_inventory.loadMoreComplete();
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
