/*
 * Shows one activity's prize page: a header with a banner and details, followed by a list of
 * adventures built from the server's current, waiting and offline groups. initEvents fetches the
 * detail endpoint for actId through loadDetail. showActivity then fills the header, sets the
 * titles and shared share content on the host ActMainActivity, and rebuilds the adventure list.
 * The page reloads on pull-to-refresh, one second after a countdown in the adapter ends, and one
 * second after every resume except the first, including when the fragment is shown again.
 */
package com.solrirex.cps.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.ActDesActivity;
import com.solrirex.cps.activity.ActMainActivity;
import com.solrirex.cps.activity.LotteryActivity;
import com.solrirex.cps.activity.MyRecordActivity;
import com.solrirex.cps.adapter.ActPrizeAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.ActListEntity;
import com.solrirex.cps.bean.AdventuresEntity;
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

public class ActPrizeFragment extends BaseFragment {
    /**
     * Read from the "act_id" argument. newInstance sets no arguments, so actId stays null unless
     * the caller adds them, and while it is null initEvents loads nothing.
     */
    public String actId;

    public TextView actAddress;
    public TextView actInfo;
    public TextView actName;
    public TextView hotTitle;
    public TextView actTime;
    public SimpleDraweeView bannerImage;

    private List<AdventuresEntity> adventures;
    public ActPrizeAdapter adapter;

    /**
     * The section title header. It is added the first time a load yields at least one adventure.
     */
    private View titleView;
    @BindView(R.id.act_record)
    public ImageView mAct_record;

    @BindView(R.id.xrc_partner_act)
    public XRecyclerView mXrc_partner;

    /**
     * Lets the first onResume pass without reloading; every later resume reloads after one second.
     */
    private boolean firstResume = true;
    public static ActPrizeFragment newInstance() {
        return new ActPrizeFragment();
    }


    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            actId = bundle.getString("act_id");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actprize;
    }

    @Override
    protected void bindViews(View view) {
        // The header views are only created here; showActivity fills them once the detail reply
        // arrives.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_actprize, null);
        bannerImage = (SimpleDraweeView) headView.findViewById(R.id.iv_banner);
        actName = (TextView) headView.findViewById(R.id.act_name);
        actTime = (TextView) headView.findViewById(R.id.act_time);
        actAddress = (TextView) headView.findViewById(R.id.act_address);
        actInfo = (TextView) headView.findViewById(R.id.act_info);
        hotTitle = (TextView) headView.findViewById(R.id.act_hot_title);

        mXrc_partner.addHeaderView(headView);
    }

    @Override
    protected void initViews() {
        adventures = new ArrayList<>();
        adapter = new ActPrizeAdapter(getActivity(), activity, R.layout.item_act_actprize_wait, adventures);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mXrc_partner.setLayoutManager(layoutManager);
        mXrc_partner.setAdapter(adapter);
        mXrc_partner.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initEvents();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                Bundle bundle = new Bundle();
                // The row position is shifted by 2 to index adventures. For example, position 2
                // opens the first adventure. onButtonClick below uses its position without a
                // shift.
                String adventure_id = adventures.get(position - 2).getAdventure_id();
                bundle.putString("adventure_id", adventure_id);
                openActivity(ActDesActivity.class, false, bundle);
            }
        });
        // Only pull-to-refresh is used, since all adventures arrive in one detail reply;
        // onLoadMore above does nothing.
        mXrc_partner.setLoadingMoreEnabled(false);

        mAct_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("act_id", actId);
                bundle.putInt("currentItem", 0);
                openActivity(MyRecordActivity.class, false, bundle);
            }
        });
        // When a countdown in the adapter ends, the detail is reloaded one second later.
        adapter.setOnTimeFinishListener(new ActPrizeAdapter.OnTimeFinishListener() {
            @Override
            public void onTimeFinish(int position) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initEvents();
                    }
                }, 1000);
            }
        });
        adapter.setOnButtonListener(new ActPrizeAdapter.OnButtonClickListener() {
            @Override
            public void onButtonClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("adventure_id", adventures.get(position).getAdventure_id());
                bundle.putString("adventure_url", adventures.get(position).getAdventure_url());
                bundle.putString("act_id", actId);
                openActivity(LotteryActivity.class, false, bundle);
            }
        });
    }

    @Override
    public void initEvents() {
        // A load happens only when actId was given.
        if (actId != null) {
            loadDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later resumes post a reload one second later.
        if (firstResume) {
            firstResume = false;
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initEvents();
                }
            },1000);
        }

    }


    /**
     * Showing a hidden fragment calls onResume directly, so it reloads just like any resume after
     * the first.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Posts onResume's delayed reload. It is bound to the looper of the thread that creates the
     * fragment.
     */
    public Handler handler = new Handler();


    /**
     * 详情接口
     */
    private void loadDetail() {
        String url = "https://api.shop.example/appv2.2/index.php?act=activityapp&op=detail";

        // Sends the session key and actId as a GET request, and the anonymous callback below
        // handles the reply.
        HttpUtil.getRequest(url, QueryBuilder.getInstance().buildKeyActivityId(PrefManager.getInstance().getStringOrNull("key"), actId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (response != null) {

                    LogUtils.log("banner:    " + response);
                    if ("https://api.shop.example/appv2.2/index.php?act=activityapp&op=detail" == url) {
                        JsonElement obj;
                        // A reply that is not JSON shows a format message and returns; the finally
                        // block still stops the refresh spinner before that return.
                        try {
                            obj = new JsonParser().parse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showMessage("服务器数据格式化异常");
                            return;
                        } finally {
                            mXrc_partner.refreshComplete();
                        }
                        // The page is filled only when succ is true. Any exception while reading
                        // or showing the data, such as a missing field, shows a data error message
                        // instead.
                        try {
                            Boolean succ = obj.getAsJsonObject().get("succ").getAsBoolean();
                            if (succ) {
                                ActListEntity actPrizeBean = JsonUtils.fromJson(response, ActListEntity.class);
                                CommonUtils.initEmptyStrings(actPrizeBean);
                                showActivity(getContext(), actPrizeBean);
                            }
                        } catch (Exception e) {
                            showMessage("服务器数据异常");
                            e.printStackTrace();
                        } finally {
                            mXrc_partner.refreshComplete();
                        }
                    }
                }
                // Also reached for a null reply, so every success callback stops the spinner.
                mXrc_partner.refreshComplete();
            }

            @Override
            public void onFailure(String url, String error) {
                mXrc_partner.refreshComplete();
            }
        });
    }

    /**
     * Every nested part of the reply is read without a null check: prize, detail, the share block
     * and the three adventure lists. Because this runs inside loadDetail's try block, an exception
     * here ends up as the data error message. The host activity must be an ActMainActivity for the
     * cast below.
     */
    private void showActivity(Context context, ActListEntity actPrizeBean) {

        CommonUtils.loadImageForScreenWidth(bannerImage, actPrizeBean.getDatas().getPrize().getPrize_img(), getActivity());
        ActListEntity.Detail detail = actPrizeBean.getDatas().getDetail();
        ((ActMainActivity) getActivity()).setTitles(detail.getActivity_title(),
                detail.getTask_title(),
                detail.getShop_title());
        actName.setText(detail.getActivity_name());
        actTime.setText(detail.getStart_time() + "  至  " + detail.getEnd_time());
        actAddress.setText(detail.getActivity_address());
        hotTitle.setText(detail.getActivity_hot_title());
        actInfo.setText(detail.getNote());

        // Stored in ActMainActivity's static field and replaced on every successful load.
        ActMainActivity.shareEntity = new ShareForWeixinEntity(
                actPrizeBean.getDatas().getInvitation_code_share().getShare_name(),
                actPrizeBean.getDatas().getInvitation_code_share().getShare_text(),
                actPrizeBean.getDatas().getInvitation_code_share().getShare_img(),
                actPrizeBean.getDatas().getInvitation_code_share().getShare_url(),
                actPrizeBean.getDatas().getInvitation_code_share().getCopy_text()
        );


        List<ActListEntity.AdventuresNow> nows = actPrizeBean.getDatas().getAdventures_now();
        List<ActListEntity.AdventuresWait> waits = actPrizeBean.getDatas().getAdventures_wait();
        List<ActListEntity.AdventuresOffline> offlines = actPrizeBean.getDatas().getAdventures_offline();
        // Cleared and refilled on each load in a fixed order: current, then waiting, then offline.
        // Example: two current and one waiting item give indices 0 and 1 for current and 2 for
        // waiting.
        adventures.clear();
        for (ActListEntity.AdventuresNow now : nows) {
            AdventuresEntity adventure = new AdventuresEntity();
            adventure.setAdventure_id(now.getAdventure_id());
            adventure.setName(now.getName());
            adventure.setPrice(now.getPrice());
            adventure.setDesc(now.getDesc());
            adventure.setPrize_img(now.getPrize_img());
            adventure.setBuy_desc(now.getBuy_desc());
            adventure.setPrize_name_list(now.getPrize_name_list());
            adventure.setState(now.getState());
            adventure.setType(AdventuresEntity.ADVENTURES_NOWS);
            adventure.setIs_open(now.getIs_open());
            adventure.setAdventure_url(now.getAdventure_url());

            adventures.add(adventure);
        }
        // Waiting items copy the current and end times. They do not copy buy text, prize names,
        // the open flag or the url.
        for (ActListEntity.AdventuresWait wait : waits) {
            AdventuresEntity adventure = new AdventuresEntity();
            adventure.setAdventure_id(wait.getAdventure_id());
            adventure.setName(wait.getName());
            adventure.setPrice(wait.getPrice());
            adventure.setDesc(wait.getDesc());
            adventure.setPrize_img(wait.getPrize_img());

            adventure.setCurr_time(wait.getCurr_time());
            adventure.setEnd_time(wait.getEnd_time());


            adventure.setState(wait.getState());
            adventure.setType(AdventuresEntity.ADVENTURES_WAITS);

            adventures.add(adventure);
        }
        // Offline items copy the buy text but no times, prize names, open flag or url.
        for (ActListEntity.AdventuresOffline offline : offlines) {
            AdventuresEntity adventure = new AdventuresEntity();
            adventure.setAdventure_id(offline.getAdventure_id());
            adventure.setName(offline.getName());
            adventure.setPrice(offline.getPrice());
            adventure.setDesc(offline.getDesc());
            adventure.setPrize_img(offline.getPrize_img());
            adventure.setBuy_desc(offline.getBuy_desc());

            adventure.setState(offline.getState());
            adventure.setType(AdventuresEntity.ADVENTURES_OFFLINE);

            adventures.add(adventure);
        }
        // titleView stays null until the first non-empty load, so the title header is added at
        // most once.
        if (adventures.size() != 0 && titleView == null) {
            titleView = LayoutInflater.from(getContext()).inflate(R.layout.item_act_title, null);
            titleView.findViewById(R.id.title_des).setVisibility(View.VISIBLE);
            mXrc_partner.addHeaderView(titleView);
        }
        adapter.setItems(adventures);


    }

}
