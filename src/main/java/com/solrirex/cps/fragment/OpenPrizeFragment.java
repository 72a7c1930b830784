/*
 * Loads and shows two lists of entries for one activity, fetched in a fixed order: the no-open
 * list first, then the wait-open list, which is requested from the first one's success callback.
 * Each response is parsed and copied into its backing list. If the list is present, it goes into a
 * recycler section that is built once in code and added to the root layout; if the list is null,
 * that section is removed. The two lists together decide whether the empty placeholder shows. A
 * later resume, a return from hidden, or a countdown finishing in the wait-open list each
 * schedules a full reload one second later.
 */
package com.solrirex.cps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.ActDesActivity;
import com.solrirex.cps.activity.LotteryActivity;
import com.solrirex.cps.adapter.MyNoOpenAdapter;
import com.solrirex.cps.adapter.WaitOpenAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.MyNoOpenEntity;
import com.solrirex.cps.bean.WaitOpenEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.MyXRecyclerView;
import com.solrirex.cps.widget.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenPrizeFragment extends BaseFragment {

    public static OpenPrizeFragment newInstance() {
        return new OpenPrizeFragment();
    }

    /**
     * Both lists are built in code by the setup methods, not bound from the layout. They stay null
     * until a response with a non-null list arrives.
     */
    public MyXRecyclerView waitOpenView;
    public MyXRecyclerView noOpenView;

    @BindView(R.id.root_layout)
    public LinearLayout mRoot_layout;
    @BindView(R.id.no_datas)
    RelativeLayout mNo_datas;

    private List<MyNoOpenEntity.Adventures> noOpenEntries;
    private List<WaitOpenEntity.Adventures> waitOpenEntries;
    public MyNoOpenAdapter noOpenAdapter;
    public WaitOpenAdapter waitOpenAdapter;

    /**
     * Wait-open positions whose countdown has already scheduled a reload. Entries are only ever
     * put, so each position schedules at most one reload while this fragment instance lives.
     */
    private Map<Integer, Boolean> finishedPositions = new HashMap<>();
    /**
     * The first resume only clears this flag. Each later resume schedules a reload.
     */
    private boolean firstResume = true;

    View waitTitleView = null;
    View noOpenTitleView = null;
    public Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // Each qualifying resume posts its own runnable on the shared handler, so quick
            // repeated resumes can queue several reloads.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initEvents();
                }
            }, 1000);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment is routed through the same delayed-reload path as a resume.
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Read from the arguments. While it is null, initEvents sends no requests.
     */
    public String actId;

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            actId = bundle.getString("act_id");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_openprize;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void initViews() {
        // These same list instances are handed to the adapters. Refreshes clear and refill them in
        // place rather than replacing them.
        noOpenEntries = new ArrayList<>();
        waitOpenEntries = new ArrayList<>();
    }

    @Override
    public void initEvents() {
        if (actId != null) {
            // Only the first request starts here. The second is chained from its success callback,
            // so the wait-open setup sees fresh no-open data.
            requestNoOpenList();
        }
    }


    //我未开奖列表请求
    private void requestNoOpenList() {
        String url = "https://www.shop.example/appv2.2/index.php?act=activity_info&op=my_no_open";
        // The query carries the stored "key" preference together with actId.
        HttpUtil.getRequest(url, QueryBuilder.getInstance().buildKeyActivityIdAlt(PrefManager.getInstance().getStringOrNull("key"), actId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String address, String responseString) {
                if (responseString != null) {
                    LogUtils.log("我未开奖:    " + responseString);
                    // Only a callback whose address matches this url is processed. Other callbacks
                    // skip straight to the chained request.
                    if (url == address) {
                        JsonElement jo;
                        try {
                            jo = new JsonParser().parse(responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Returning here also skips the chained wait-open request, so text
                            // that is not JSON leaves the second list as it was.
                            return;
                        }
                        try {
                            // Non-object JSON or a missing "succ" field throws into the catch
                            // below, which empties this list. A false "succ" leaves the list and
                            // the view unchanged.
                            if (jo.getAsJsonObject().get("succ").getAsBoolean() == true) {
                                MyNoOpenEntity entry = JsonUtils.fromJson(responseString, MyNoOpenEntity.class);
                                CommonUtils.initEmptyStrings(entry);
                                showNoOpenEntity(getContext(), entry);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            noOpenEntries.clear();
                            if (noOpenAdapter != null) {
                                noOpenAdapter.setItems(noOpenEntries);
                            }
                        }
                    }
                }
                //请求下一个界面数据
                requestWaitOpenList();
            }

            @Override
            public void onFailure(String address, String errorString) {
            }
        });
    }

    //主办方未开奖
    private void requestWaitOpenList() {
        String url = "https://www.shop.example/appv2.2/index.php?act=activity_info&op=my_wait_open";
        HttpUtil.getRequest(url, QueryBuilder.getInstance().buildKeyActivityIdAlt(PrefManager.getInstance().getStringOrNull("key"), actId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String address, String responseString) {
                if (responseString != null) {
                    LogUtils.log("主办方未开奖:    " + responseString);
                    if (url == address) {
                        JsonElement jo;
                        try {
                            jo = new JsonParser().parse(responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            if (jo.getAsJsonObject().get("succ").getAsBoolean() == true) {
                                WaitOpenEntity entry = JsonUtils.fromJson(responseString, WaitOpenEntity.class);
                                CommonUtils.initEmptyStrings(entry);
                                // Only runs after the no-open list has been refilled, because this
                                // request is chained from that callback.
                                showWaitOpenEntity(getContext(), entry);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            waitOpenEntries.clear();
                            if (waitOpenAdapter != null) {
                                waitOpenAdapter.setItems(waitOpenEntries);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String arg0, String arg1) {

            }
        });
    }


    //我未开奖
    private void setupNoOpenView() {
        // The list, its headers and the adapter are built only once. Later calls put the list back
        // into the layout if it was removed, and reset the data and listeners.
        if (noOpenView == null) {
            //我未开奖
            noOpenView = new MyXRecyclerView(getContext());

            noOpenTitleView = LayoutInflater.from(getContext()).inflate(R.layout.item_act_title, null);
            TextView tv_title = (TextView) noOpenTitleView.findViewById(R.id.title);
            tv_title.setText("正在开奖");

            // Two headers come before the rows, a line and then the title, so click positions
            // include both of them.
            View vLine = LayoutInflater.from(getContext()).inflate(R.layout.item_line, null);
            noOpenView.addHeaderView(vLine);

            noOpenView.addHeaderView(noOpenTitleView);

            noOpenAdapter = new MyNoOpenAdapter(getActivity(), activity, R.layout.item_my_no_open, noOpenEntries);
            LinearLayoutManager layManager = new LinearLayoutManager(activity);
            noOpenView.setLayoutManager(layManager);
            noOpenView.setAdapter(noOpenAdapter);
            noOpenView.setLoadingMoreEnabled(false);
            noOpenView.setPullRefreshEnabled(false);
            mRoot_layout.addView(noOpenView);
        } else if (noOpenView.getParent() == null) {
            // Re-inserting at the wait-open section's index keeps no-open above it. If wait-open
            // is not in the layout, no-open goes to the end.
            int waitIndex = mRoot_layout.indexOfChild(waitOpenView);
            if (waitIndex < 0) {
                mRoot_layout.addView(noOpenView);
            } else {
                mRoot_layout.addView(noOpenView, waitIndex);
            }
        }

        noOpenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                //列表前有两个头部视图
                int pos = position - 2;
                bundle.putString("adventure_id", noOpenEntries.get(pos).getAdventure_id());
                openActivity(ActDesActivity.class, false, bundle);
            }
        });

        noOpenAdapter.setItems(noOpenEntries);

        noOpenAdapter.setOnButtonListener(new MyNoOpenAdapter.ItemButtonListener() {
            @Override
            public void onButtonClick(int pos) {
                Bundle bundle = new Bundle();
                // The button callback's index is used on the list directly, with no header offset.
                bundle.putString("adventure_id", noOpenEntries.get(pos).getAdventure_id());
                bundle.putString("adventure_url", noOpenEntries.get(pos).getUrl());
                // Passes the entry's own activity id, not this fragment's actId.
                bundle.putString("act_id", noOpenEntries.get(pos).getActivity_info().getActivity_id());
                openActivity(LotteryActivity.class, false, bundle);
            }
        });
    }

    //主办方未开奖
    private void setupWaitOpenView() {
        if (waitOpenView == null) {
            waitOpenView = new MyXRecyclerView(getContext());

            waitTitleView = LayoutInflater.from(getContext()).inflate(R.layout.item_act_title, null);
            TextView tv_title = (TextView) waitTitleView.findViewById(R.id.title);
            tv_title.setText("即将开奖");

            LayoutInflater.from(getContext()).inflate(R.layout.item_line, null);

            // Only the title header is added here, so item click positions are offset by one.
            waitOpenView.addHeaderView(waitTitleView);

            waitOpenAdapter = new WaitOpenAdapter(this.getActivity(), activity, R.layout.item_wait_open, waitOpenEntries);
            LinearLayoutManager layManager = new LinearLayoutManager(activity);
            waitOpenView.setLayoutManager(layManager);
            waitOpenView.setAdapter(waitOpenAdapter);
            waitOpenView.setLoadingMoreEnabled(false);
            waitOpenView.setPullRefreshEnabled(false);
            mRoot_layout.addView(waitOpenView);
        } else if (waitOpenView.getParent() == null) {
            mRoot_layout.addView(waitOpenView);
        }
        // A non-empty no-open list shows the extra view under the wait-open title. Nothing in this
        // method hides it again.
        if (noOpenEntries.size() > 0) {
            if (waitTitleView != null) {
                View view_load = waitTitleView.findViewById(R.id.title_below);
                view_load.setVisibility(View.VISIBLE);
            }
        }
        waitOpenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                //列表前有一个头部视图
                bundle.putString("adventure_id", waitOpenEntries.get(position - 1).getAdventure_id());
                openActivity(ActDesActivity.class, false, bundle);
            }
        });
        waitOpenAdapter.setItems(waitOpenEntries);
        waitOpenAdapter.setOnTimeFinishListener(new WaitOpenAdapter.OnTimeFinishListener() {
            @Override
            public void onTimeFinish(int pos) {
                Boolean isFinish = finishedPositions.get(pos);
                // A null value means this position has not finished before.
                if (isFinish == null || !isFinish) {
                    // Schedules one full reload of both lists after one second, then marks the
                    // position so that repeat finish events for it do nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initEvents();
                        }
                    }, 1000);
                    finishedPositions.put(pos, true);
                }
            }
        });

        waitOpenAdapter.setOnButtonListener(new WaitOpenAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("adventure_id", waitOpenEntries.get(pos).getAdventure_id());
                openActivity(ActDesActivity.class, false, bundle);
            }
        });
    }

    private void showNoOpenEntity(Context context, MyNoOpenEntity entry) {
        // The list is cleared first, so a null or empty response leaves no stale rows.
        noOpenEntries.clear();
        // A null list removes the section from the layout. The view field keeps its reference, and
        // the setup method adds it back when a later response has entries.
        if (entry.getDatas().getLists() != null) {
            for (MyNoOpenEntity.Adventures entity : entry.getDatas().getLists()) {
                noOpenEntries.add(entity);
            }
            setupNoOpenView();
        } else {
            removeSection(noOpenView);
        }

        // Called even when the section was just removed, so the adapter must already exist from an
        // earlier non-null response.
        noOpenAdapter.setItems(noOpenEntries);

        // The wait-open list still holds the previous round's entries here. Example: 0 new no-open
        // entries and 2 old wait-open entries keep the placeholder hidden until the second
        // response updates it.
        if (noOpenEntries.size() + waitOpenEntries.size() > 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }

    }

    private void showWaitOpenEntity(Context context, WaitOpenEntity entry) {
        waitOpenEntries.clear();
        if (entry.getDatas().getLists() != null) {
            for (WaitOpenEntity.Adventures entity : entry.getDatas().getLists()) {
                waitOpenEntries.add(entity);
            }
            setupWaitOpenView();
        } else {
            removeSection(waitOpenView);
        }
        // Both counts are current at this point. Example: 0 + 0 shows the placeholder, while 1 + 0
        // hides it.
        if (noOpenEntries.size() + waitOpenEntries.size() > 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }

    }

    private void removeSection(MyXRecyclerView view) {
        mRoot_layout.removeView(view);
    }

    private void setEmptyState(boolean hasData) {
        // true hides the placeholder and false shows it.
        if (hasData) {
            mNo_datas.setVisibility(View.GONE);
        } else {
            mNo_datas.setVisibility(View.VISIBLE);
        }
    }

}
