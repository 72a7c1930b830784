/*
 * Lists the tasks the user has finished, page by page from the server, and lets the user claim
 * each task's reward. loadTasks builds the query from the stored key, status, keyword and pageNum,
 * and its callback clears or appends to taskList, the same list object the adapter shows. The
 * callback then toggles the empty view and ends the refresh or load-more spinner that loadMode
 * names. Tapping a reward opens showPrizeDialog; its button calls claimReward, which reloads the
 * first page one second after the reply. Scroll idle and drag states are posted on EventBus for
 * the parent page.
 */
package com.solrirex.cps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.TaskDetailsActivity;
import com.solrirex.cps.adapter.MyFinishedTasksAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class MyTaskFinishedFragment extends BaseFragment {
    public static MyTaskFinishedFragment instance;
    @BindView(R.id.xrv_gettask)
    public XRecyclerView mXrc_gettask;
    @BindView(R.id.no_datas)
    public RelativeLayout mNo_datas;
    /**
     * This is 1-based. Refresh and initEvents reset it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1;
    private int taskStatus = 0;
    private String keyword = ""; //关键字
    public List<MyTasksListEntity.DatasEntity.TasksListEntity> taskList;

    /**
     * Overwritten by every parsed response and read by onLoadMore to decide whether another page
     * is requested.
     */
    private boolean hasMore;
    private LinearLayoutManager layoutManager;
    private MyFinishedTasksAdapter adapter;
    private int loadMode = 0;   //0: init  1: pull down  2: pull up
    private TextView numText;
    /**
     * These four fields hold the random digits of the red-packet animation, one digit each.
     */
    private String randomDigit0;
    private String randomDigit1;
    private String randomDigit2;
    private String randomDigit3;
    /**
     * Non-null only while a red-packet animation runs. It is set back to null after the last tick,
     * so the next dialog creates a fresh Timer.
     */
    private Timer timer;
    private boolean isEnabled = true;
    private int tickCount = 0;
    /**
     * With the 70 ms period used in showPrizeDialog, 20 ticks last about 1.4 s before the real
     * amount is shown.
     */
    private int maxTicks = 20;      //最大跳动20次
    /**
     * Timer ticks and the delayed reload are posted through this Handler, so their view updates
     * run on the Looper of the thread that built the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Creates the fragment on the first call and returns that same static instance on every later
     * call.
     */
    public static MyTaskFinishedFragment getInstance() {
        if (instance == null) {
            instance = new MyTaskFinishedFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mytask_running;
    }

    @Override
    protected void bindViews(View rootView) {
        // The adapter keeps this exact list. loadTasks must change it in place with clear and
        // addAll; assigning a new list would leave the adapter showing the old one.
        taskList = new ArrayList<>();
        adapter = new MyFinishedTasksAdapter(getContext(), R.layout.item_partner_gettasks, taskList);
    }

    @Override
    protected void initViews() {
        layoutManager = new LinearLayoutManager(getContext());
        mXrc_gettask.setLayoutManager(layoutManager);
        mXrc_gettask.setLoadingMoreProgressStyle(2);
        mXrc_gettask.setRefreshProgressStyle(-1);
        mXrc_gettask.setLoadingListener(new XRecyclerView.LoadingListener() {
            //下拉刷新
            @Override
            public void onRefresh() {
                // Refresh always goes back to the first page. loadMode 1 tells the callback to
                // call refreshComplete.
                pageNum = 1;
                loadMode = 1;
                loadTasks();
            }

            //上拉加载更多
            @Override
            public void onLoadMore() {
                loadMode = 2;
                if (hasMore) {
                    // The page number goes up before the request is sent. onFailure takes it back
                    // down so the next pull asks for the same page again.
                    pageNum++;
                    loadTasks();
                } else {
                    showMessage("没有更多数据了");
                    mXrc_gettask.loadMoreComplete();
                }
            }
        });
        mXrc_gettask.setAdapter(adapter);
        adapter.setOnTaskItemListener(new MyFinishedTasksAdapter.OnTaskItemListener() {
            @Override
            public void onTaskClick(View v, int position) {
                // Only the exact string "1" counts as a red packet. Any other value, null
                // included, gets the fixed-reward text and no animation.
                boolean isRedPacket = "1".equals(taskList.get(position).getIs_redpacket());
                String amount = taskList.get(position).getAmount_master();
                String detailId = taskList.get(position).getDetail_id();
                if (isRedPacket) {   //红包
                    showPrizeDialog(getContext(), isRedPacket, amount, detailId, "领取奖励",  "*拼手气任务，奖励随机，领取后一天内自动转入余额");
                } else {
                    showPrizeDialog(getContext(), isRedPacket, amount, detailId, "领取奖励", "*普通任务，固定奖励，领取后一天内自动转入余额");
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                // Integer.valueOf throws NumberFormatException if the server sends a task_id that
                // is not numeric.
                bundle.putInt("task_id", Integer.valueOf(taskList.get(position).getTask_id()));
                bundle.putString("task_type", taskList.get(position).getTask_type());
                openActivity(TaskDetailsActivity.class, false, bundle);
            }
        });
        mXrc_gettask.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returns false for every action, so this listener never takes touches away from
                // the list or its items.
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
                if (newState == 0) {    //RecyclerView滚动停止
                    // Posting only when more than three tasks are listed means a short list never
                    // hides the parent's claim button. MyTaskFragment.onScroll listens on this
                    // tag, and the settling state (2) posts nothing.
                    if (taskList != null && taskList.size() > 3) {
                        EventBus.getDefault().post("isIdle", "taskXRecyclerViewScroll");
                    }
                } else if (1 == newState) {     // 用户正在拖动RecyclerView
                    if (taskList != null && taskList.size() > 3) {
                        EventBus.getDefault().post("isDragging", "taskXRecyclerViewScroll");
                    }
                }
            }
        });
    }

    @Override
    protected void initArguments(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents() {
        // Resets to the first page and reloads. MyTaskFragment calls this on page change and
        // claimReward calls it after a claim; before bindViews, taskList is null and nothing
        // loads.
        pageNum = 1;
        if (taskList != null) {
            loadTasks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * @description 加载任务信息
     */
    public void loadTasks() {
        // The query uses the stored "key" preference, which may be null, along with taskStatus 0,
        // the keyword (empty by default) and the current page.
        final String params = QueryBuilder.getInstance().buildKeyOrderCategory(PrefManager.getInstance().getStringOrNull("key"),
                taskStatus, keyword, pageNum);
        HttpUtil.getRequest("https://api.shop.example/appv2.2/index.php?act=task_list&op=get_my_finished_task", params, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String result) {
                if (result != null && "https://api.shop.example/appv2.2/index.php?act=task_list&op=get_my_finished_task" == url) {
                    LogUtils.log("params = " + params);
                    LogUtils.log("已完成的任务" + result);
                    try {
                        // This parse only checks that the body is valid JSON and its result is
                        // discarded. A malformed body shows an error before the list is touched.
                        new JsonParser().parse(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("服务器数据格式化异常");
                        return;
                    }
                    //已完成的任务列表
                    MyTasksListEntity entity;
                    try {
                        // If mapping to the entity fails, the method returns without any message.
                        entity = JsonUtils.fromJson(result, MyTasksListEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // hasMore is stored before succ is checked, so an error response also updates
                    // it.
                    hasMore = entity.isHasmore();
                    if (entity.isSucc()) {
                        // Page 1 replaces the list and later pages are appended. For example, a
                        // refresh clears the list and adds 10 items, then a load-more on page 2
                        // with 10 more items leaves 20.
                        if (pageNum == 1) {
                            taskList.clear();
                        }
                        if (entity.getDatas().getTasks_list() != null) {
                            taskList.addAll(entity.getDatas().getTasks_list());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view depends on the whole merged list, not only on the page
                        // just received.
                        if (taskList.size() == 0) {
                            mNo_datas.setVisibility(View.VISIBLE);
                        } else {
                            mNo_datas.setVisibility(View.GONE);
                        }
                    } else {
                        showMessage(entity.getDatas().getError());
                    }
                }
                // This runs whether or not the url check passed. loadMode 0, the initial load,
                // calls neither completion method.
                if (loadMode == 1) {
                    mXrc_gettask.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_gettask.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(String url, String errorInfo) {
                showMessage("网络请求失败");
                if (loadMode == 1) {
                    mXrc_gettask.refreshComplete();
                } else if (loadMode == 2) {
                    // Undoes the increment from onLoadMore; the check keeps pageNum from going
                    // below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mXrc_gettask.loadMoreComplete();
                }
            }
        });
    }

    /**
     * @param detailId
     * @description 领取奖励
     */
    public void claimReward(final String detailId) {
        HttpUtil.getRequest("https://api.shop.example/appv2.2/index.php?act=task_list&op=hand_money",
                QueryBuilder.getInstance().buildKeyDetailId(PrefManager.getInstance().getStringOrNull("key"),
                        detailId),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String result) {
                        if (result != null && "https://api.shop.example/appv2.2/index.php?act=task_list&op=hand_money" == url) {
                            LogUtils.log("我的任务领奖" + result);
                            JsonElement element1 = null;
                            try {
                                element1 = new JsonParser().parse(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                JsonObject jsonObject = element1.getAsJsonObject();
                                // Expects a reply of the form
                                // {"succ":bool,"datas":{"state":...,"error":...}}. "Claimed" is
                                // shown only when state reads as the string "true"; any other
                                // state shows nothing.
                                if (jsonObject.get("succ").getAsBoolean()) {
                                    final JsonElement state = jsonObject.get("datas").getAsJsonObject().get("state");
                                    if ("true".equals(state.getAsString())) {
                                        showMessage("领取成功");
                                    }
                                } else {
                                    showMessage(jsonObject.get("datas").getAsJsonObject().get("error").getAsString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            } finally {
                                // The finally block also runs when the catch above returns, so the
                                // list reloads one second later after success, a server error or a
                                // missing field. Only a body that is not JSON at all, which
                                // returns earlier, skips the reload.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        initEvents();
                                    }
                                }, 1000);
                            }

                        }
                    }

                    @Override
                    public void onFailure(String url, String errorInfo) {

                    }
                });
    }

    //奖励弹窗
    public void showPrizeDialog(Context ctx, boolean isRedPacket, final String amount, final String detailId, String title, String message) {
        final AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        try {
            // show() runs first so the dialog's window exists; setContentView afterwards replaces
            // the default AlertDialog layout. If show() throws, the code still goes on to fill the
            // window.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_get_prize);//为弹出框设定布局
        TextView tvDialogTitle = (TextView) window.findViewById(R.id.tv_dialog_title);
        tvDialogTitle.setText(title);
        TextView tvMsg = (TextView) window.findViewById(R.id.tv_message);
        tvMsg.setText(message);
        Button btGet = (Button) window.findViewById(R.id.bt_get);
        btGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The claim request is sent first and the dialog is then closed; the request
                // finishes on its own after the dialog is gone.
                claimReward(detailId);
                dialog.cancel();
            }
        });
        // numText is a shared field, so timer ticks always write to the view of the most recently
        // opened dialog.
        numText = (TextView) window.findViewById(R.id.tv_num);
        if (isRedPacket) {
            // A new Timer is created, and tickCount reset, only when no animation is running.
            // Otherwise a second task joins the existing timer and shares the count, so both stop
            // at the same 20th tick.
            if (timer == null) {
                timer = new Timer();
                tickCount = 0;
            }
            TimerTask tickTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tickCount++;
                            // Each tick shows four random digits as "dd.dd". For example, the
                            // digits 0, 7, 3 and 9 show "07.39".
                            randomDigit0 = String.valueOf((int) (Math.random() * 10)); // 0~9的随机数
                            randomDigit1 = String.valueOf((int) (Math.random() * 10)); // 0~9的随机数
                            randomDigit2 = String.valueOf((int) (Math.random() * 10)); // 0~9的随机数
                            randomDigit3 = String.valueOf((int) (Math.random() * 10)); // 0~9的随机数
                            if (numText != null) {
                                numText.setText(randomDigit0 + randomDigit1 + "." + randomDigit2 + randomDigit3);
                            }
                            // On the 20th tick the timer and all its tasks are cancelled and the
                            // real amount replaces the random digits.
                            if (tickCount >= maxTicks) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer.purge();
                                    timer = null;
                                    if (numText != null) {
                                        numText.setText(amount);
                                    }
                                }
                            }
                        }
                    });
                }
            };
            // The first tick runs at once, then one every 70 ms on the Timer's own thread. Each
            // tick only posts to handler, so the TextView is changed on the handler's thread.
            timer.schedule(tickTask, 0, 70);
        } else {
            // A fixed reward shows its amount at once, with no animation.
            numText.setText(amount);
        }
    }
}
