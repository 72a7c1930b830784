/*
 * Shows the orders a user placed in one activity as a pull-to-refresh list, with a header giving
 * the order total and a countdown to the activity's end. initArguments reads the activity id,
 * bindViews creates the list and adapter, initViews wires the recycler view, header and click
 * handlers, and initEvents sends a request only when an id is present. The response callback
 * parses the JSON, passes a successful result to showRecords and stops the spinner picked by
 * loadMode. showRecords replaces or extends orderList by pageNo and restarts a one-second Timer
 * that updates the countdown on the UI thread until onDestroyView cancels it.
 */
package com.solrirex.cps.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.adapter.My_Goods_Adapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MyGoodEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyGoodsFragment extends BaseFragment {
    @BindView(R.id.xrc_partner_act)
    public XRecyclerView mXrc_partner;
    @BindView(R.id.no_datas)
    RelativeLayout mNo_datas;
    /**
     * Set from each response's hasmore flag; onLoadMore requests another page only while it is
     * true.
     */
    private boolean hasMore;
    private View headerView;
    private My_Goods_Adapter adapter;
    /**
     * The list the adapter is built with and that both click handlers index into; it is cleared
     * only when page 1 arrives, so later pages append.
     */
    private List<MyGoodEntity.DatasEntity.OrderListEntity> orderList;
    TextView titleView;
    TextView endTimeView;

    public static MyGoodsFragment newInstance() {
        return new MyGoodsFragment();
    }
    /**
     * Activity id from the act_id argument; while it is null, initEvents sends no request.
     */
    public String actId;
    /**
     * Hosting activity captured in bindViews; the countdown task uses it to run each update on the
     * UI thread.
     */
    public Activity activity3;
    @Override
    protected void initArguments(Bundle args) {
        if (args != null) {
            actId = args.getString("act_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mygoods;
    }

    @Override
    protected void bindViews(View view) {
       activity3 = getActivity();
        orderList = new ArrayList<>();
        adapter = new My_Goods_Adapter(getContext(), R.layout.item_partner_mygoods, orderList);
    }

    @Override
    protected void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mXrc_partner.setLayoutManager(layoutManager);
        mXrc_partner.setLoadingMoreProgressStyle(2);
        mXrc_partner.setRefreshProgressStyle(-1);
        mXrc_partner.setAdapter(adapter);
        // The header is inflated without a parent and stays invisible until showRecords finds at
        // least one order.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_mygoods,null);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        endTimeView = (TextView) headerView.findViewById(R.id.tv_end_time);
        headerView.setVisibility(View.INVISIBLE);
        mXrc_partner.addHeaderView(headerView);

        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts at page 1, which makes showRecords clear orderList before
                // adding the new page.
                pageNo = 1;
                loadMode = 1;
                MyGoodsFragment.this.initEvents();
            }

            @Override
            public void onLoadMore() {
                // loadMode tells the response callback which spinner to stop; it is set before the
                // hasMore check so it is right for the request sent below.
                loadMode = 2;
                if (hasMore) {
                    pageNo++;
                    MyGoodsFragment.this.initEvents();
                } else{
                    // With no further pages, no request is sent, so the load-more spinner is
                    // stopped here directly.
                    showMessage("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                    mXrc_partner.loadMoreComplete();
                }


            }
        });

        adapter.setOnAddItemListener(new My_Goods_Adapter.OnAddItemListener() {
            @Override
            public void onAddClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The add button uses its position as the orderList index unchanged, while the row
                // click below subtracts one; both pass the order goods' buy URL under goods_id_wap
                // to GoosDesActivity.
                bundle.putString("goods_id_wap",orderList.get(position).getExtend_order_goods().getBuy_url());
                openActivity(GoosDesActivity.class,false,bundle);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_id_wap",orderList.get(position - 1).getExtend_order_goods().getBuy_url());
                openActivity(GoosDesActivity.class,false,bundle);
            }
        });

        // This listener never intercepts: every action ends in return false, leaving scrolling and
        // clicks to the recycler view.
        mXrc_partner.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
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

    // 1 = refresh, 2 = load more
    private int loadMode = 0;
    /**
     * Sent as curpage; onLoadMore increments it, onRefresh resets it to 1, and a failed load-more
     * steps it back so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    private int pageStart = 0;

    @Override
    public void initEvents() {
        if (actId != null){
            requestRecords();
        }
    }


    private void requestRecords() {
        // The query carries the stored key and actId built by QueryBuilder, with the page number
        // appended as curpage.
        HttpUtil.getRequest("https://shop.example/appv2.2/index.php?act=activity_goods&op=record", QueryBuilder.getInstance()
                .buildKeyActivityId(PrefManager.getInstance().getStringOrNull("key")
                        ,actId) + "&curpage=" + pageNo, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String entity) {
                if (entity != null) {

                    LogUtils.debug("\u6211\u7684\u62a2\u8d2d:    " + entity);

                    if ("https://shop.example/appv2.2/index.php?act=activity_goods&op=record" == url) {

                        JsonElement root = null;
                        // A parse failure shows an error message and returns; the finally block
                        // still stops the active spinner before the return completes.
                        try {
                            root = new JsonParser().parse(entity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("\u670d\u52a1\u5668\u6570\u636e\u683c\u5f0f\u5316\u5f02\u5e38");
                            return;
                        } finally {
                            if (loadMode == 1) {
                                mXrc_partner.refreshComplete();
                            } else if (loadMode == 2) {
                                mXrc_partner.loadMoreComplete();
                            }
                        }

                        try {
                            // Only a true succ field leads to full deserialization; a false flag
                            // leaves the list as it is, and a missing field or a non-object root
                            // throws into the catch below.
                            boolean requestSucc = root.getAsJsonObject().get("succ").getAsBoolean();

                            if (requestSucc) {
                                MyGoodEntity entitys = JsonUtils.fromJson(entity, MyGoodEntity.class);
                                CommonUtils.initEmptyStrings(entitys);
                                showRecords(getContext(), entitys);
                            }
                        } catch (Exception e) {
                            showMessage("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
                            e.printStackTrace();
                        } finally {
                            if (loadMode == 1) {
                                mXrc_partner.refreshComplete();
                            } else if (loadMode == 2) {
                                mXrc_partner.loadMoreComplete();
                            }
                        }
                    }
                }

                // Also reached when entity is null or the url branch is skipped, so the spinner
                // chosen by loadMode is stopped on every success path.
                if (loadMode == 1) {
                    mXrc_partner.refreshComplete();
                } else if (loadMode == 2) {
                    mXrc_partner.loadMoreComplete();
                }

            }

            @Override
            public void onFailure(String url, String error) {
                // A failure always ends the refresh indicator; for load-more it also ends that
                // indicator and moves pageNo back, never below 1.
                mXrc_partner.refreshComplete();
                if (loadMode == 2) {
                    mXrc_partner.loadMoreComplete();
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            }


        });
    }


    /**
     * Countdown state shared by showRecords and the timer task; remainingMillis is the gap between
     * end_time and current_time multiplied by 1000.
     */
    private long remainingMillis;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private String hoursText;
    private String minutesText;
    private String secondsText;
    private String distancePrefix;
    private String countdownText;
    private String countdown = "";
    private SpannableString distanceText;
    /**
     * Replaced on every showRecords call and set to null once the countdown reaches zero or the
     * view is destroyed.
     */
    private Timer countdownTimer = new Timer();

    /**
     * Updates the list, header text and countdown from one page of results; page 1 replaces the
     * list, any other page appends to it.
     */
    private void showRecords(final Context context,MyGoodEntity entity) {
        hasMore = entity.isHasmore();

        if (pageNo == 1) {
            orderList.clear();
        }
        orderList.addAll(entity.getDatas().getOrder_list());

        // The empty-state view and the header follow the size of the whole accumulated list, not
        // just this page.
        if (orderList.size() == 0){
            showEmptyState(false);//空布局
            headerView.setVisibility(View.INVISIBLE);
        }else{
            showEmptyState(true);
            headerView.setVisibility(View.VISIBLE);
        }

        String order_total = entity.getDatas().getOrder_total();
        // The title gets three styled spans: the fixed prefix, the order_total digits in the
        // text_red_small_title style, and the suffix. Offsets come from each piece's length, so a
        // total of "12" covers the two characters right after the prefix.
        SpannableString styledText = new SpannableString("\u672c\u6b21\u6d3b\u52a8\u60a8\u5df2\u7ecf\u62a2\u8d2d"+order_total+"\u4ef6\u5546\u54c1");
        styledText.setSpan(new TextAppearanceSpan(context, R.style.text_black_middle_14), 0, "\u672c\u6b21\u6d3b\u52a8\u60a8\u5df2\u7ecf\u62a2\u8d2d".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.text_red_small_title), "\u672c\u6b21\u6d3b\u52a8\u60a8\u5df2\u7ecf\u62a2\u8d2d".length(), "\u672c\u6b21\u6d3b\u52a8\u60a8\u5df2\u7ecf\u62a2\u8d2d".length()+order_total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(context, R.style.text_black_middle_14), "\u672c\u6b21\u6d3b\u52a8\u60a8\u5df2\u7ecf\u62a2\u8d2d".length()+order_total.length(), "\u672c\u6b21\u6d3b\u52a8\u60a8\u5df2\u7ecf\u62a2\u8d2d".length()+order_total.length()+"\u4ef6\u5546\u54c1".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(styledText);

        adapter.setItems(orderList);
        String end_time = entity.getDatas().getTime().getEnd_time();
        String current_time = entity.getDatas().getTime().getCurrent_time();

       // Both times are parsed as whole seconds; their difference times 1000 gives milliseconds,
       // e.g. 7200 seconds left gives 7,200,000 ms and hours = 2.
       if (end_time != null && current_time !=  null){
           remainingMillis = (Long.valueOf(end_time) - Long.valueOf(current_time)) ;
           remainingMillis = remainingMillis * 1000;
           days = TimeUtil.getDays(remainingMillis);
           // Hours are total hours from the millisecond value, not hours within a day, so 26 hours
           // left shows as 26.
           hours = remainingMillis / 3600000;
           minutes = TimeUtil.getMinutes(remainingMillis);
           seconds = TimeUtil.getSeconds(remainingMillis);

           // hours / 10 == 0 holds for 0 to 9, and those values get a leading zero, e.g. 5 becomes
           // "05".
           hoursText = (hours / 10 == 0) ? String.valueOf("0" + hours) : String.valueOf(hours);
           minutesText = (minutes / 10 == 0) ? String.valueOf("0" + minutes) : String.valueOf(minutes);
           secondsText = (seconds / 10 == 0) ? String.valueOf("0" + seconds) : String.valueOf(seconds);
           countdown = hoursText + ":" + minutesText + ":" + secondsText;
       }

        distancePrefix = "\u8ddd\u79bb\u6d3b\u52a8\u7ed3\u675f\uff1a";
        // If either time was null, countdown keeps its previous value, which starts as an empty
        // string.
        countdownText = countdown;
        distanceText = new SpannableString(distancePrefix + countdownText);
        distanceText.setSpan(new TextAppearanceSpan(context, R.style.text_black_small), 0, distancePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        distanceText.setSpan(new TextAppearanceSpan(context,R.style.text_blue_small), distancePrefix.length(), distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        endTimeView.setText(distanceText);

        // Any earlier timer is cancelled and replaced, so only the latest page's countdown keeps
        // ticking; a cancelled Timer cannot schedule again, which is why a new instance is made.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        } else {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            public void run() {
                // The Timer thread only posts work; the arithmetic and setText run on the UI
                // thread through activity3.
                activity3.runOnUiThread(new Runnable() {
                    public void run() {
                        // Each tick subtracts one second and rebuilds the same two-span text that
                        // showRecords builds.
                        remainingMillis = remainingMillis - 1000;
                        days = TimeUtil.getDays(remainingMillis);
                        hours = remainingMillis / 3600000;
                        minutes = TimeUtil.getMinutes(remainingMillis);
                        seconds = TimeUtil.getSeconds(remainingMillis);

                        hoursText = (hours / 10 == 0) ? String.valueOf("0" + hours) : String.valueOf(hours);
                        minutesText = (minutes / 10 == 0) ? String.valueOf("0" + minutes) : String.valueOf(minutes);
                        secondsText = (seconds / 10 == 0) ? String.valueOf("0" + seconds) : String.valueOf(seconds);
                        countdown = hoursText + ":" + minutesText + ":" + secondsText;
                        countdownText = countdown;
                        distanceText = new SpannableString(distancePrefix + countdownText);
                        distanceText.setSpan(new TextAppearanceSpan(context, R.style.text_black_small), 0, distancePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        distanceText.setSpan(new TextAppearanceSpan(context,R.style.text_blue_small), distancePrefix.length(), distanceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        endTimeView.setText(distanceText);
                        // The timer stops itself after the tick that brings remainingMillis to
                        // zero or below.
                        if (remainingMillis <= 0  && countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer.purge();
                            countdownTimer = null;
                        }
                    }
                });

            }
        };
        // The first tick comes after one second, then one every second.
        countdownTimer.schedule(task, 1000, 1000);


    }
    /**
     * Cancels the countdown so that no further ticks touch the header views after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * isShow true hides the no-data layout; false shows it.
     */
    private void showEmptyState(boolean isShow) {
        if (isShow) {
            mNo_datas.setVisibility(View.GONE);
        } else {
            mNo_datas.setVisibility(View.VISIBLE);
        }
    }
}
