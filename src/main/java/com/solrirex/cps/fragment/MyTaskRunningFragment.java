/*
 * Shows the user's running tasks in a paged, pull-to-refresh list and keeps it in step with the
 * server. The XRecyclerView's refresh and load-more callbacks set pageNo and loadMode and then
 * call loadTasks. Its reply callback maps the JSON onto MyTasksListEntity, replaces the shared
 * tasks list on page 1 or appends to it, and ends whichever spinner loadMode names. The adapter's
 * item and button callbacks read that same list by position to open screens or share a task.
 * Scroll states and empty results are posted on the EventBus under fixed tags, and each resume
 * after the first reloads from page 1.
 */
package com.solrirex.cps.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.SubmitCheckActivity;
import com.solrirex.cps.activity.TaskDetailsActivity;
import com.solrirex.cps.adapter.MyTasksAdapter;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MyTaskRunningFragment extends BaseFragment {
    /**
     * pageNo is the 1-based page requested next. status is sent with every request and is not
     * changed here.
     */
    private int pageNo = 1, status = 0;
    private List<MyTasksListEntity.DatasEntity.TasksListEntity> tasks;
    /**
     * Sent as the search keyword with each request; it stays empty here.
     */
    private String keyword = "";
    /**
     * Copied from each parsed reply; it decides whether load-more fetches another page.
     */
    private boolean hasMore;
    private MyTasksAdapter adapter;
    /**
     * Records which gesture started the request (0 before any, 1 pull-to-refresh, 2 load-more), so
     * the callbacks end the matching spinner.
     */
    private int loadMode = 0;
    /**
     * Lets onResume skip reloading on its first call only.
     */
    private boolean firstResume = true;
    public static MyTaskRunningFragment instance;
    @BindView(R.id.xrv_gettask)
    public XRecyclerView mXrc_gettask;
    @BindView(R.id.no_datas)
    public RelativeLayout mNo_datas;
    public Activity activity2;

    /**
     * Creates the shared fragment lazily on the first call and returns that same object on every
     * later call.
     */
    public static MyTaskRunningFragment getInstance() {
        if (instance == null) {
            instance = new MyTaskRunningFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mytask_running;
    }

    @Override
    protected void bindViews(View v) {
        // The list is created here, before initViews registers the callbacks that index into it.
        // The adapter is built over this list, which is later mutated in place before
        // notifyDataSetChanged.
        tasks = new ArrayList<>();
        adapter = new MyTasksAdapter(getContext(), R.layout.item_partner_gettask, tasks);
        activity2 = getActivity();
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mXrc_gettask.setLayoutManager(layoutManager);
        mXrc_gettask.setLoadingMoreProgressStyle(2);
        mXrc_gettask.setRefreshProgressStyle(-1);

        mXrc_gettask.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                // Refresh restarts at page 1, so the reply replaces the list instead of extending
                // it.
                pageNo = 1;
                loadMode = 1;
                loadTasks();
            }

            @Override
            public void onLoadMore() { //上拉加载
                loadMode = 2;
                // pageNo is advanced before the request is sent, and onFailure steps it back. When
                // there are no more pages, no request is made and the spinner is ended at once.
                if (hasMore) {
                    pageNo++;
                    loadTasks();
                } else {
                    showMessage("没有更多数据了");
                    mXrc_gettask.loadMoreComplete();
                }
            }
        });
        mXrc_gettask.setAdapter(adapter);
        adapter.setOnTaskItemListener(new MyTasksAdapter.TasksActionListener() {
            @Override
            public void onDelete(View v, int position) {
            }

            @Override
            public void onSubmitCheck(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("task_id", tasks.get(position).getTask_id());
                bundle.putString("check_condition", tasks.get(position).getCheck_condition());
                openActivity(SubmitCheckActivity.class, false, bundle);
                TCAgent.onEvent(getContext(), "我的任务丨按钮-提交验收");
            }

            @Override
            public void onShare(View v, int position) {
                // The task URL fills both of the last two constructor arguments.
                ShareForWeixinEntity entity = new ShareForWeixinEntity(tasks.get(position).getShare_title(),
                        tasks.get(position).getShare_content(),
                        tasks.get(position).getTask_image(),
                        tasks.get(position).getTask_url(),
                        tasks.get(position).getTask_url());
                CommonUtils.shareToWeixin(getActivity(), entity);
                TCAgent.onEvent(getContext(), "我的任务丨按钮-分享");
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Here task_id is parsed to an int, while onSubmitCheck passes it as a string. A
                // non-numeric id makes Integer.valueOf throw NumberFormatException.
                bundle.putInt("task_id", Integer.valueOf(tasks.get(position).getTask_id()));
                bundle.putString("task_type", tasks.get(position).getTask_type());
                openActivity(TaskDetailsActivity.class, false, bundle);
            }
        });
        mXrc_gettask.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Never intercepts, so touches reach the list's children as usual.
                switch (e.getAction()) {
                    default:
                        return false;
                }
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        mXrc_gettask.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView's idle state and 1 its dragging state. Either is posted only
                // when the list holds more than three tasks: with 4 tasks it posts, with 3 it does
                // not.
                if (newState == 0) {
                    if (tasks == null || tasks.size() <= 3) {
                        return;
                    } else {
                        EventBus.getDefault().post("isIdle", "taskXRecyclerViewScroll");
                    }
                } else if (1 == newState) {
                    if (tasks == null || tasks.size() <= 3) {
                        return;
                    }
                    EventBus.getDefault().post("isDragging", "taskXRecyclerViewScroll");

                }
            }
        });
    }


    @Override
    protected void initArguments(Bundle arguments) {

    }

    /**
     * Restarts from page 1. The null check skips loading until bindViews has created the list.
     */
    @Override
    public void initEvents() {
        pageNo = 1;
        if (tasks != null) {
            loadTasks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume does not reload; every later resume reloads from page 1 through
        // initEvents.
        if (firstResume) {
            firstResume = false;
        } else {
            initEvents();
        }
    }

    public void loadTasks() {
        // The query carries the stored key, status, keyword and the current pageNo. The same URL
        // string is then compared against the reply's url in onSuccess.
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=task_list&op=get_my_running_task",
                QueryBuilder.getInstance().buildKeyOrderCategory(
                        PrefManager.getInstance().getStringOrNull("key"), status, keyword, pageNo),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String response) {
                        if (null != response) {
                            // The reply is first checked as well-formed JSON. If it is not, a
                            // message is shown and the method returns before any list or spinner
                            // update.
                            try {
                                JsonParser jsonParser = new JsonParser();
                                jsonParser.parse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showMessage("服务器数据格式化异常");
                                return;
                            }
                            if ("https://www.shop.example/appv2.2/index.php?act=task_list&op=get_my_running_task" == url) {
                                LogUtils.log("进行中的任务" + response);
                                MyTasksListEntity entity = null;
                                try {
                                    // A reply that is valid JSON but fails to map onto the entity
                                    // also returns here, leaving the list unchanged.
                                    entity = JsonUtils.fromJson(response, MyTasksListEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // hasMore is read before the success check, so an error reply
                                // updates it too.
                                hasMore = entity.isHasmore();
                                if (entity.isSucc()) {
                                    // Page 1 replaces the list and later pages append to it; for
                                    // example, 10 rows plus a page 2 of 10 gives 20 rows.
                                    if (pageNo == 1) {
                                        tasks.clear();
                                    }
                                    // A null task list adds nothing, but the adapter is still
                                    // notified and the empty check still runs.
                                    if (entity.getDatas().getTasks_list() != null) {
                                        tasks.addAll(entity.getDatas().getTasks_list());
                                    }
                                    adapter.notifyDataSetChanged();
                                    // An empty list shows the no-data view and posts true under
                                    // the tag taskNoData.
                                    if (tasks.size() == 0) {
                                        mNo_datas.setVisibility(View.VISIBLE);
                                        EventBus.getDefault().post(true, "taskNoData");
                                    } else {
                                        mNo_datas.setVisibility(View.GONE);
                                    }
                                } else {
                                    showMessage(entity.getDatas().getError());
                                }
                            }
                        }
                        // Ends only the spinner that started this load; with loadMode 0, neither
                        // call is made.
                        if (loadMode == 1) {
                            mXrc_gettask.refreshComplete();
                        } else if (loadMode == 2) {
                            mXrc_gettask.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(String url, String response) {
                        if (loadMode == 1) {
                            mXrc_gettask.refreshComplete();
                        } else if (loadMode == 2) {
                            // Undoes the increment from onLoadMore. For example, a failed page 3
                            // leaves pageNo at 2, so the next load-more asks for page 3 again;
                            // pageNo never drops below 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            mXrc_gettask.loadMoreComplete();
                        }
                        showMessage("网络请求失败");
                    }
                });
    }
}
