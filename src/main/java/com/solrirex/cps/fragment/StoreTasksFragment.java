/*
 * Shows the user's running tasks in a pull-to-refresh list that loads page by page, and lets each
 * row submit, delete or share its task. refreshList goes back to page 1 and calls loadTasks, which
 * posts the stored key, task type, keyword and page. parseTasks turns the reply into the shared
 * tasks list that the adapter reads, and updates hasMore. Load-more only requests the next page
 * while requestIdle and hasMore are true, and each response callback sets requestIdle back to
 * true. Sharing depends on a stored bind-phone flag; the WeChat authorization path shows a
 * progress dialog, which the "weixinstate" event closes.
 */
package com.solrirex.cps.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.SubmitCheckActivity;
import com.solrirex.cps.adapter.StoreGoodsAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.MyRecyclerView;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 店铺_任务
 */
public class StoreTasksFragment extends BaseFragment {

    @BindView(R.id.xrc_partner_special)
    MyRecyclerView mXrc_partner;
    @BindView(R.id.loading)
    View mLoading;
    @BindView(R.id.no_datas)
    View mNo_datas;
    View allLoadView;
    LoadingMoreFooter footView;

    /**
     * Page 1 means a fresh load that replaces the list; each load-more raises this by one, and a
     * failed request lowers it again.
     */
    private int page = 1;//分页
    /**
     * Copied from the server's hasmore flag in parseTasks; when it is false, load-more shows the
     * all-loaded view instead of sending a request.
     */
    private boolean hasMore = true;//有更多
    /**
     * Only refreshList sets this to false, and both response callbacks set it back, so load-more
     * is refused while a refresh is in flight.
     */
    private boolean requestIdle = true;//接口状态

    private StoreGoodsAdapter adapter;
    /**
     * The same instance is handed to the adapter, so clearing or appending here changes the rows
     * once the adapter is notified; click positions index into it.
     */
    private List<MyTasksListEntity.DatasEntity.TasksListEntity> tasks = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * The type and keyword filters are sent on every list request; nothing in this class assigns
     * them after their start values.
     */
    private int taskType = 0;
    private String keyword = "";
    /**
     * Makes the first onResume do nothing; each later resume closes the progress dialog and
     * reloads the list.
     */
    private boolean firstResume = true;//第一次进入不执行
    /**
     * Created on first use by showProgress and reused after that.
     */
    ProgressDialog progressDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_task;
    }

    @Override
    protected void bindViews(View view) {
        // This view is looked up by hand rather than bound, and it is shown only once every page
        // is loaded.
        allLoadView = view.findViewById(R.id.tv_all_load);
        footView = new LoadingMoreFooter(activity);
        mXrc_partner.setFootView(footView);
        mXrc_partner.setLoadingMoreProgressStyle(-1);
    }

    @Override
    protected void initViews() {
        allLoadView.setVisibility(View.GONE);
        adapter = new StoreGoodsAdapter(activity);
        // The adapter shares the fragment's list rather than a copy, which is why parseTasks only
        // has to mutate tasks and notify.
        adapter.setTasksList(tasks);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(manager);
        adapter.setOnTaskItemListener(new StoreGoodsAdapter.OnTaskItemListener() {
            @Override
            public void onSubmitClick(View v, int position) {
                Bundle bundle = new Bundle();
                // The submit screen gets the task id and check condition of the tapped row.
                bundle.putString("task_id", tasks.get(position).getTask_id());
                bundle.putString("check_condition", tasks.get(position).getCheck_condition());
                openActivity(SubmitCheckActivity.class, false, bundle);
            }

            @Override
            public void onDeleteClick(View v, int position) {
                // The entity holds task_id as a string; it is parsed to an int here, so a
                // non-numeric id throws NumberFormatException.
                deleteTask(Integer.valueOf(tasks.get(position).getTask_id()));
            }

            @Override
            public void onShareClick(View v, int position) {
                MyTasksListEntity.DatasEntity.TasksListEntity tasksListEntity = tasks.get(position);
                ShareForWeixinEntity shareForWeixinEntity;
                // The task name is passed twice and the task URL twice, along with the task image.
                shareForWeixinEntity = new ShareForWeixinEntity(tasksListEntity.getTask_name(),
                        tasksListEntity.getTask_name(), tasksListEntity.getTask_image(), tasksListEntity.getTask_url(),
                        tasksListEntity.getTask_url());
                // Flag "bind" shares to the WeChat timeline, "weixin" opens phone binding,
                // "mobile" asks to authorize WeChat; null or any other value does nothing.
                if ("bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    CommonUtils.shareToWeixinTimeline(getActivity(), shareForWeixinEntity);
                } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    Intent mIntent = new Intent(getContext(), BindPhoneActivity.class);
                    getActivity().startActivity(mIntent);
                } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    showBindDialog();
                }
            }
        });
        mXrc_partner.setAdapter(adapter);

        mXrc_partner.setLoadingListener(new MyRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }

            @Override
            public void onLoadMore() {
                if (!requestIdle) {//防止下拉刷新时  加载更多并发
                    // The skipped load does not raise page, so the page it would have fetched is
                    // still requested on the next attempt.
                    mXrc_partner.refreshComplete();
                    return;
                }

                if (hasMore) {
                    // page is raised before the request and lowered in onFailure, so a failed
                    // load-more retries the same page. For example, page 1 goes to 2, the request
                    // fails, page returns to 1, and the next load-more asks for 2 again.
                    page++;
                    loadTasks(taskType, keyword, page);
                } else {
                    // No more pages: the all-loaded view is shown and the loading state is ended
                    // without a request.
                    allLoadView.setVisibility(View.VISIBLE);
                    mXrc_partner.refreshComplete();
                }
            }
        });
    }

    @Override
    public void initEvents() {
        refreshList();
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        page = 1;//刷新
        // Blocks load-more until this request's success or failure callback sets the flag back.
        requestIdle = false;
        // Hidden because a refresh starts from page 1 again.
        allLoadView.setVisibility(View.GONE);
        loadTasks(taskType, keyword, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            showProgress(false);
            initEvents();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible again, the all-loaded view is cleared.
            allLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 列表数据
     */
    private void loadTasks(int taskType, String keyword, int page) {
        // On success the reply is parsed before the adapter is notified. The null checks on
        // mXrc_partner cover a reply that arrives after unbind has cleared the view fields.
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=task_list&op=get_my_running_task",
                QueryBuilder.getInstance().buildKeyOrderCategory(
                        PrefManager.getInstance().getStringOrNull("key"),
                        taskType, keyword, page
                ), new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {
                        LogUtils.log("店铺-当前任务" + response);
                        parseTasks(response);
                        if (mXrc_partner != null) {
                            mXrc_partner.getAdapter().notifyDataSetChanged();
                            mXrc_partner.refreshComplete();
                        }
                        requestIdle = true;
                    }

                    @Override
                    public void onFailure(String url, String response) {
                        if (mXrc_partner != null)
                            mXrc_partner.loadMoreComplete();
                        if (mXrc_partner != null)
                            mXrc_partner.refreshComplete();
                        StoreTasksFragment.this.page--;//这次请求失败
                        requestIdle = true;
                    }
                });
    }

    /**
     * 任务列表
     *
     * @param data
     */
    private void parseTasks(String data) {
        // Leaves the list and flags unchanged when the reply is null.
        if (data == null) return;
        try {
            // This first pass only checks that the reply is well-formed JSON, so malformed text
            // gets its own message before mapping to MyTasksListEntity is attempted.
            JsonParser parser = new JsonParser();
            parser.parse(data);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("服务器数据格式化异常");
            return;
        }

        MyTasksListEntity entity;
        try {
            entity = JsonUtils.fromJson(data, MyTasksListEntity.class);
            // hasMore is taken before the succ check, so it is updated even when the list itself
            // is left alone.
            hasMore = entity.isHasmore();
        } catch (Exception e) {
            showMessage("服务器数据异常, 请稍后重试");
            e.printStackTrace();
            return;
        }
        // Only a successful reply with a non-null list changes rows: page 1 replaces them, later
        // pages append. For example, 10 items on page 1 and then 5 on page 2 give 15 rows.
        if (entity.isSucc() && entity.getDatas().getTasks_list() != null) {
            if (tasks == null) {
                tasks = new ArrayList<>();
            }
            if (page == 1) {
                tasks.clear();
            }
            tasks.addAll(entity.getDatas().getTasks_list());
            adapter.setTasksList(tasks);
            // The empty view is hidden first and shown again only if the merged list is still
            // empty.
            if (mNo_datas != null) {
                mNo_datas.setVisibility(View.GONE);
            }
            if (tasks.size() == 0 && mNo_datas != null) {
                mNo_datas.setVisibility(View.VISIBLE);
            }
        } else {
            // The empty view is shown, but rows already loaded stay in the list.
            if (mNo_datas != null) {
                mNo_datas.setVisibility(View.VISIBLE);
            }
        }
        // Ends the load-more footer for every reply that got past both parse steps.
        if (mXrc_partner != null)
            mXrc_partner.loadMoreComplete();
    }

    /**
     * Posts the stored key and task id. On a reply with succ true and state 1, the list is
     * reloaded through initEvents. The datas.msg text is shown whether or not succ is true.
     */
    public void deleteTask(int task_id){
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=task_curd&op=delTask", QueryBuilder.getInstance().buildKeyTaskIdOther(PrefManager.getInstance().getStringOrNull("key"), task_id)
                , new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {
                        if (response != null && "https://www.shop.example/appv2.2/index.php?act=task_curd&op=delTask" == url) {
                            LogUtils.log("删除领取的任务"+response);
                            // Fields are read straight from the reply object: succ, state, and msg
                            // inside datas.
                            JsonObject mResult= new JsonParser().parse(response).getAsJsonObject();
                            if (mResult.get("succ").getAsBoolean()) {
                                switch (mResult.get("state").getAsInt()){
                                    case 1:
                                        initEvents();
                                        break;
                                }
                            }
                            showMessage(mResult.get("datas").getAsJsonObject().get("msg").getAsString());
                        }
                        // The loading states are ended after every response, parsed or not.
                        mXrc_partner.loadMoreComplete();
                        mXrc_partner.refreshComplete();
                    }

                    @Override
                    public void onFailure(String url, String response) {
                        mXrc_partner.loadMoreComplete();
                        mXrc_partner.refreshComplete();
                    }
                });
    }

    private void showBindDialog() {
        // The dialog cannot be dismissed by back or an outside tap. Confirming shows the progress
        // dialog and starts WeChat authorization; cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("为了您更好的体验悦购小铺，需要绑定微信账号");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showProgress(true);
                        CommonUtils.authorizeWeixin(activity, new Wechat(getContext()));
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }

        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * true shows a non-cancelable spinner with the authorizing message; false cancels it. The
     * dialog is created on demand, so calling with false first creates one and then cancels it.
     */
    public void showProgress(boolean state) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        if (state) {
            progressDialog.setMessage("微信授权中");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }

    /**
     * Event-bus handler for the "weixinstate" tag; any posted state closes the progress dialog.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String state) {
        showProgress(false);
    }

    /**
     * Linear layout manager with predictive item animations turned off. An
     * IllegalArgumentException thrown while laying out children is printed instead of being thrown
     * on.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

}
