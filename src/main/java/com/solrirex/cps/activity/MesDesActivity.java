/*
 * Shows a paged list of messages from one sender, fetched by form POST into a pull-to-refresh list
 * backed by an adapter. handleIntent reads the sender id from the launching intent and requests
 * the current page. Pull to refresh resets page to 1, and load-more advances it while the server's
 * hasmore flag allows it. Both reuse handleIntent with a null intent, so the stored memberId is
 * kept. onSuccess merges each page into the shared list, and loadMode tells it which spinner to
 * stop.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.MsgDesAdapter;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.MsgDesEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MesDesActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback, XRecyclerView.LoadingListener {
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.xrc_msg_des)
    public XRecyclerView mXrc_msg_des;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    private MsgDesAdapter adapter;
    /**
     * Kept across requests; it is replaced only when handleIntent gets an intent that carries
     * extras.
     */
    private String memberId = "";
    private StringBuffer requestParams;
    /**
     * Set from the latest parsed response and checked by onLoadMore before it asks for another
     * page.
     */
    private boolean hasMore;
    /**
     * Page number sent with each request, starting at 1; onFailure steps it back so a failed
     * load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list, so clear and addAll change what it shows once
     * setItems is called.
     */
    private List<MsgDesEntity.DatasEntity> messages;
    /**
     * 0 for the first load, 1 after pull to refresh and 2 after load more; onSuccess uses it to
     * pick which completion call to make.
     */
    private int loadMode = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_des;
    }

    @Override
    protected void initViews() {
        messages = new ArrayList<>();
        adapter = new MsgDesAdapter(this, R.layout.item_msg_des, messages);

    }


    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("我的消息");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mXrc_msg_des.setLayoutManager(manager);
        mXrc_msg_des.setLoadingMoreProgressStyle(2);
        mXrc_msg_des.setRefreshProgressStyle(-1);
        mXrc_msg_des.setLoadingListener(this);
        mXrc_msg_des.setAdapter(adapter);
    }

    @Override
    protected void handleIntent(Intent intent) {
        requestParams = null;
        if (intent != null && intent.getExtras() != null) {
            memberId = intent.getExtras().getString("from_member_id");
        }
        // The page is sent as text, for example page 3 becomes "3", together with the stored login
        // key and the sender id.
        requestParams = QueryBuilder.getInstance().buildFromMemberQuery(PrefManager.getInstance().getStringOrNull("key"), memberId, page + "");
        HttpUtil.postForm("https://www.mall.example/appv2.2/index.php?act=member_message&op=msgbatch", requestParams.toString(), this);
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
            if (url == "https://www.mall.example/appv2.2/index.php?act=member_message&op=msgbatch") {
                MsgDesEntity entity = null;
                try {
                    // Parsing with JsonParser first makes malformed text throw inside the try, so
                    // the catch returns before the list or hasMore is touched.
                    new JsonParser().parse(obj);
                    entity = JsonUtils.fromJson(obj, MsgDesEntity.class);
                    CommonUtils.initEmptyStrings(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                hasMore = entity.isHasmore();
                if (entity.isSucc()) {
                    // Page 1 replaces the list, and later pages append; for example, page 2's
                    // items follow page 1's.
                    if (page == 1) {
                        messages.clear();
                    }
                    messages.addAll(entity.getDatas());
                    adapter.setItems(messages);

                }
            }
        }
        // Stops the spinner of the gesture that started this request; the first load (mode 0) has
        // none to stop.
        if (loadMode == 1) {
            mXrc_msg_des.refreshComplete();
        } else if (loadMode == 2) {
            mXrc_msg_des.loadMoreComplete();
        }
    }

    @Override
    public void onFailure(String url, String msg) {
        // Undoes the increment from onLoadMore so the next load-more retries the same page; page
        // never drops below 1.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMode = 1;
        // A null intent skips the extras branch, so the stored memberId is sent with page 1.
        handleIntent(null);
    }

    @Override
    public void onLoadMore() {
        loadMode = 2;
        // When the last response reported no more pages, page stays as it is, and the footer
        // spinner is stopped here because no request will finish it.
        if (hasMore) {
            page++;
            handleIntent(null);
        } else {
            showToast("没有更多的数据了");
            mXrc_msg_des.loadMoreComplete();
        }

    }
}
