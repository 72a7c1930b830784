/*
 * Lists message threads from an allmsg request and opens the per-sender detail screen when a row
 * is tapped. handleIntent posts the stored login key. onSuccess replaces messages with the
 * server's list and hands it to the adapter. onItemClick reads the sender id from that same list
 * to build the bundle for MesDesActivity. Page-view events go to the TCAgent analytics library
 * between onResume and onPause.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.adapter.MessageAdapter;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.MessageListEntity;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback, OnItemClickListener {
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.xrv_message)
    public XRecyclerView mXrv_message;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    private MessageAdapter adapter;
    /**
     * Row data; onItemClick indexes into it, so it has to be the list the adapter is showing.
     */
    private List<MessageListEntity.DatasEntity> messages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, R.layout.item_message_xrv, messages);
    }


    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("我的消息");
        messages = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXrv_message.setLayoutManager(manager);
        // Pull to refresh is turned off; the list is loaded only through handleIntent.
        mXrv_message.setPullRefreshEnabled(false);
        adapter.setOnItemClickListener(this);
        mXrv_message.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one in onPause so that start and end pair up as one visit.
        TCAgent.onPageStart(this, "我的消息"+"页面访问量");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "我的消息"+"页面访问量");
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Only the stored login key is sent; the server decides which threads to return.
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=member_message&op=allmsg", QueryBuilder.getInstance().buildKeyOnlyE(PrefManager.getInstance().getStringOrNull("key")), this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String url, String obj) {
        if (obj != null) {
            if (url == "https://www.mall.example/appv2.2/index.php?act=member_message&op=allmsg") {
                LogUtils.log("消息列表" + obj);
                MessageListEntity entity = JsonUtils.fromJson(obj, MessageListEntity.class);
                if (entity.isSucc()) {
                    // A null data list keeps the previous messages rather than handing null to the
                    // adapter.
                    if (entity.getDatas() != null) {
                        messages = entity.getDatas();
                    }
                    adapter.setItems(messages);
                }
            }
        }
    }

    @Override
    public void onFailure(String url, String msg) {

    }


    @Override
    public void onItemClick(ViewGroup parent, View view, int realPosition) {
        // realPosition is used directly as an index into messages, so it has to follow the
        // adapter's item order.
        String memberId = messages.get(realPosition).getFrom_member_id();
        Bundle bundle = new Bundle();
        // This key has to match the one MesDesActivity.handleIntent reads.
        bundle.putString("from_member_id", memberId);
        openActivity(MesDesActivity.class, false, bundle);
    }
}
