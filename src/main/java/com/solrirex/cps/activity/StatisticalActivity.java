/*
 * Shows the store's statistics screen. handleIntent posts one form request carrying the saved
 * login key and the type "all", with this activity as its callback. onSuccess maps the JSON reply
 * to an IncomeDesEntity and then either fills the seven figure TextViews through showStatistics or
 * shows the server's error text as a toast. Clicks on back, the account-detail button and the
 * withdrawal-record row all go through the single onClick switch, and request failures are
 * silently ignored.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.IncomeDesEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;

public class StatisticalActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {


  /*
 * 将 全部收入 订单数量 本周订单 访客数量 昨日成交 等控件展示出来
 *
 * */
    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    /**
     * Filled with the predeposit figure from the reply, not with the total-income figure.
     */
    @BindView(R.id.tv_money_statistics)
    public TextView mTv_money_all;
    @BindView(R.id.tv_income_all_statistics)
    public TextView mTv_income_all;
    @BindView(R.id.tv_order_all_statistics)
    public TextView mTv_order_all;
    @BindView(R.id.tv_order_week_statistics)
    public TextView mTv_order_week;
    @BindView(R.id.tv_visitor_statistics)
    public TextView mTv_visitor;
    @BindView(R.id.tv_money_yesterday_statistics)
    public TextView mTv_money_yesterday;
    /**
     * Filled with the reply's spread_wk_num value.
     */
    @BindView(R.id.tv_expand_statistics)
    public TextView mTv_expand;
    @BindView(R.id.btn_account_statistics)//账户详情button
    public Button mBtn_account;
    @BindView(R.id.rl_withdraw_statistics)//提现记录
    public RelativeLayout mRl_withdraw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_des;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("数据统计");
        mBtn_account.setOnClickListener(this);//账户详情button
        mRl_withdraw.setOnClickListener(this);//提现记录button
    }

    @Override
    protected void handleIntent(Intent intent) {
        QueryBuilder builder = QueryBuilder.getInstance();
        // The form holds the key stored under "key" in preferences plus the type "all".
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=store&op=store_statistics_data",
                builder.buildKeyType(PrefManager.getInstance().getStringOrNull("key"), "all"), this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_account_statistics://账户详情button
                openActivity(AccountDesActivity.class, false);
                break;
            case R.id.rl_withdraw_statistics://提现记录
                openActivity(WithdrawActivity.class, false);
                break;
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // A null reply body is dropped without any message.
        if (result != null) {
            if ("https://www.shop.example/appv2.2/index.php?act=store&op=store_statistics_data" == url) {
                IncomeDesEntity entity = JsonUtils.fromJson(result, IncomeDesEntity.class);
                // On a failed reply the error text is read from the same datas object that carries
                // the figures on success.
                if (entity.isSucc()) {
                    showStatistics(entity);
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
        }
    }

    /**
     * Network failures leave the views as the layout defines them; no message is given.
     */
    @Override
    public void onFailure(String url, String result) {
    }

    /**
     * Copies the reply's figures as strings straight into the views, with no number parsing or
     * formatting, so whatever text the server sends is shown as is.
     */
    private void showStatistics(IncomeDesEntity entity) {
        mTv_money_all.setText(entity.getDatas().getPredeposit());
        mTv_income_all.setText(entity.getDatas().getAll_income());//总收入
        mTv_order_all.setText(entity.getDatas().getAll_order_num());//总订单
        mTv_order_week.setText(entity.getDatas().getOrder_num());//本周订单
        mTv_visitor.setText(entity.getDatas().getVisitor_num());//访客数量
        mTv_money_yesterday.setText(entity.getDatas().getTurnover_yesterday());//昨日成交
        mTv_expand.setText(entity.getDatas().getSpread_wk_num());
    }

}
