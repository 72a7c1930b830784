/*
 * Shows the signed-in user's claimed tasks as a paged list fetched from the server, with
 * pull-to-refresh and load-more, and lets each item be sent for checking, deleted, shared to the
 * WeChat timeline or opened in detail. initViews creates the shared tasks list and its adapter,
 * and initEvents attaches that adapter to the recycler, so initViews must run first. The loading
 * listener sets pageIndex and loadMode before calling loadTasks. The response callback reads those
 * same fields to decide whether to replace or append rows and which spinner to stop. Deleting a
 * task reloads page 1 when the server reports state 1.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.MyTaskAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的任务
 */
public class MIneTaskActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTv_title;

    /**
     * List view that provides both the pull-to-refresh header and the load-more footer used by the
     * loading listener below.
     */
    @BindView(R.id.xrv_gettask)
    public XRecyclerView mXrc_gettask;

    /**
     * Hint view that the touch listener hides once the user drags the list.
     */
    @BindView(R.id.tv_all_load)
    public TextView mTv_all_load;

    @BindView(R.id.claim)
    public RelativeLayout mClaim;

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;

    /**
     * Empty-state label, toggled only after a successful load, based on the total row count.
     */
    @BindView(R.id.no_datas)
    public TextView mNo_datas;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * Wraps the very same tasks list instance, so changing tasks and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private MyTaskAdapter adapter;
    /**
     * Every adapter callback position indexes straight into this list, so it must stay in step
     * with what the adapter shows.
     */
    private List<MyTasksListEntity.DatasEntity.TasksListEntity> tasks;
    /**
     * Sent with keyword as query parameters on every load, and never changed in this class.
     */
    private int taskType = 0;

    private String keyword = "";
    /**
     * 加载模式
     * 0=>首次加载
     * 1=>刷新
     * 2=>加载更多
     */
    private int loadMode = 0;
    /**
     * Copied from the hasmore flag of the last parsed response; it stays false until the first
     * response arrives, so an earlier load-more only shows the toast.
     */
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_task;
    }

    @Override
    protected void initViews() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.basecolor));
        mTv_title.setText("我的任务");

        // The list and adapter are created here rather than in initEvents, because initEvents
        // hands this adapter to the recycler.
        tasks = new ArrayList<>();
        adapter = new MyTaskAdapter(this, R.layout.item_partner_gettask, tasks);


    }

    @Override
    protected void initEvents() {
        mClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mXrc_gettask.setLayoutManager(layoutManager);
        mXrc_gettask.setLoadingMoreProgressStyle(2);
        mXrc_gettask.setRefreshProgressStyle(-1);
        mXrc_gettask.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback clear the old rows before adding
                // the new ones.
                pageIndex = 1;
                loadMode = 1;
                loadTasks();
            }

            @Override
            public void onLoadMore() {
                // loadMode is set before the hasMore check, so later callbacks stop the footer
                // spinner even when no request is made.
                loadMode = 2;

                if (hasMore) {
                    // The page advances before the request; if the request fails, onFailure steps
                    // it back. For example, page 2 becomes 3 and returns to 2 on failure.
                    pageIndex++;
                    loadTasks();
                }else{
                    showToast("没有更多数据了");
                    mXrc_gettask.loadMoreComplete();
                }
            }
        });
        mXrc_gettask.setAdapter(adapter);

        adapter.setOnTaskItemListener(new MyTaskAdapter.TaskActionListener() {
            @Override
            public void onSubmitCheck(View view, int position) {

                Bundle bundle = new Bundle();
                // The id is passed here as a String, while the item-click handler below passes it
                // as an int.
                bundle.putString("task_id", tasks.get(position).getTask_id());
                bundle.putString("check_condition", tasks.get(position).getCheck_condition());
                openActivity(SubmitCheckActivity.class, false, bundle);
            }

            @Override
            public void onDelete(View view, int position) {
                // Integer.valueOf parses the String id and throws NumberFormatException if it is
                // not numeric.
                deleteTask(Integer.valueOf(tasks.get(position).getTask_id()));
            }

            @Override
            public void onShare(View view, int position) {
                // The task name is used twice, and so is the task URL, filling all five
                // constructor arguments from the one row.
                ShareForWeixinEntity model = new ShareForWeixinEntity(tasks.get(position).getTask_name(), tasks.get(position).getTask_name(), tasks.get(position).getTask_image(), tasks.get(position).getTask_url(), tasks.get(position).getTask_url());
                CommonUtils.shareToWeixinTimeline(MIneTaskActivity.this, model);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                // Here task_id goes into the bundle as an int.
                bundle.putInt("task_id", Integer.valueOf(tasks.get(position).getTask_id()));
                bundle.putString("task_type", tasks.get(position).getTask_type());
                openActivity(TaskDetailsActivity.class, false, bundle);
            }
        });

        // This listener only watches drags and always returns false, so it never takes touches
        // away from scrolling or item clicks.
        mXrc_gettask.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!hasMore) {
                            // Direction 1 asks whether the list can still scroll down, meaning
                            // more content lies below the visible rows.
                            boolean b = ViewCompat.canScrollVertically(mXrc_gettask, 1);
                            if (b) {
                                //可以上拉
                                mTv_all_load.setVisibility(View.GONE);
                            }
                        }else{
                            mTv_all_load.setVisibility(View.GONE);
                        }

                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * The intent is ignored; the method reloads page 1 using whatever loadMode was set last.
     */
    @Override
    protected void handleIntent(Intent intent) {
        pageIndex = 1;
        loadTasks();
    }

    /**
     * 首次onResume时不重新加载
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not reload. Each later resume, for example on returning from
        // SubmitCheckActivity or TaskDetailsActivity, reloads page 1.
        if (!firstResume) {
            handleIntent(null);
        }
        firstResume = false;
    }

    /**
     * 我的任务列表
     */
    public void loadTasks() {

        // The query carries the key stored in preferences, which may be null, plus taskType,
        // keyword and the current pageIndex.
        HttpUtil.getRequest("https://www.api.example/appv2.2/index.php?act=task_list&op=get_task_list", QueryBuilder.getInstance().buildKeyOrderCategory(
                PrefManager.getInstance().getStringOrNull("key"), taskType, keyword, pageIndex), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                // The body is handled only when a response exists and the callback's url argument
                // passes this comparison against the request URL.
                if (response != null && "https://www.api.example/appv2.2/index.php?act=task_list&op=get_task_list" == url) {
                    LogUtils.log("已经领取的任务" + response);
                    MyTasksListEntity listEntity;
                    try {
                        listEntity = JsonUtils.fromJson(response, MyTasksListEntity.class);
                        CommonUtils.initEmptyStrings(listEntity);
                    } catch (Exception e) {
                        showToast("服务器数据异常, 请稍后重试");
                        e.printStackTrace();
                        return;
                    }
                    // hasMore is updated before succ is checked, so a response that reports
                    // failure still sets it.
                    hasMore = listEntity.isHasmore();
                    if (listEntity.isSucc()) {


                        //请求成功
                        if (pageIndex == 1) {
                            tasks.clear();
                        }
                        tasks.addAll(listEntity.getDatas().getTasks_list());
                        adapter.notifyDataSetChanged();
                        if (tasks.size() == 0) {
                            mNo_datas.setVisibility(View.VISIBLE);
                        } else{
                            mNo_datas.setVisibility(View.GONE);
                        }

                    } else {
                        // On failure the server's error text from datas is shown instead of the
                        // rows.
                        showToast(listEntity.getDatas().getError());
                    }
                }
                // Only the spinner that matches the current mode is stopped; mode 0, the first
                // load, has none to stop.
                if (loadMode == 1) {
                    mXrc_gettask.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_gettask.loadMoreComplete();
                }
            }

            // A failure rolls back pageIndex and stops the spinner of the current loadMode.
            @Override
            public void onFailure(String url, String error) {
                // The guard keeps the page from going below 1, so a failed refresh or first load
                // stays on page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (loadMode == 1) {
                    mXrc_gettask.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_gettask.loadMoreComplete();
                }
            }
        });

    }


    /**
     * 删除领取的任务
     */
    public void deleteTask(int taskId) {
        // Posts the stored key together with the numeric task id.
        HttpUtil.postForm("https://www.api.example/appv2.2/index.php?act=task_curd&op=delTask", QueryBuilder.getInstance().buildKeyTaskIdOther(PrefManager.getInstance().getStringOrNull("key"), taskId),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {
                        if (response != null && "https://www.api.example/appv2.2/index.php?act=task_curd&op=delTask" == url) {
                            LogUtils.log("删除领取的任务" + response);
                            // The response is read as raw JSON, and the fields succ, state and
                            // datas.msg are expected. Gson's get returns null for a missing field,
                            // so the call that follows throws.
                            JsonObject jso = new JsonParser().parse(response).getAsJsonObject();
                            boolean succ = jso.get("succ").getAsBoolean();
                            if (succ) {
                                int state = jso.get("state").getAsInt();
                                switch (state) {
                                    case 1:
                                        // Only state 1 reloads the list; any other state leaves
                                        // the rows unchanged.
                                        handleIntent(null);
                                        break;
                                }
                            }
                            // The server message is shown whether or not succ was true.
                            JsonObject data = jso.get("datas").getAsJsonObject();
                            String desc = data.get("msg").getAsString();
                            showToast(desc);
                        }
                        // Deleting does not change loadMode; this stops whichever spinner the last
                        // load left active.
                        if (loadMode == 1) {
                            mXrc_gettask.refreshComplete();
                        } else if (loadMode == 2) {
                            mXrc_gettask.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        if (loadMode == 1) {
                            mXrc_gettask.refreshComplete();
                        } else if (loadMode == 2) {
                            mXrc_gettask.loadMoreComplete();
                        }
                    }
                });
    }


}
