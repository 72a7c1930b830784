/*
 * Shows the current user's winning records for one activity as a list, and lets the user claim a
 * prize by sliding a row. The activity id comes from the fragment arguments. initViews wires the
 * adapter to adventureList. initEvents fetches the list over HTTP; on success the JSON is parsed,
 * updateList refills adventureList and the no-data layout is toggled. A slide on a row calls
 * receivePrize, and its response decides through setSlideStateAt whether that row's slider is set
 * or reset. Every resume after the first, including the fragment being shown again, fetches the
 * list anew.
 */
package com.solrirex.cps.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.ActDesActivity;
import com.solrirex.cps.adapter.WinningAdapter;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.base.rcvadapter.OnItemClickListener;
import com.solrirex.cps.bean.WinningEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WinningFragment extends BaseFragment {

    /**
     * Cleared by the first onResume, so that call does not fetch; every later onResume calls
     * initEvents again.
     */
    private boolean firstResume = true;

    private int page = 0;
    @BindView(R.id.xrc_winning)
    public XRecyclerView mXrc_winning;
    @BindView(R.id.no_datas)
    RelativeLayout mNo_datas;

    /**
     * One list shared with the adapter and the click handler, which reads the tapped row's
     * adventure_id from it, so it must stay in step with what the adapter shows; updateList
     * refills it in place.
     */
    private List<WinningEntity.Adventures> adventureList;
    public WinningAdapter adapter;

    /**
     * Read from the "act_id" argument; it stays null without arguments or that key, and then
     * initEvents loads nothing.
     */
    public String actId;
    public WinningFragment() {

    }


    public static WinningFragment newInstance() {

        return new WinningFragment();
    }

    @Override
    protected void initArguments(Bundle arguments) {

        if (arguments != null) {

            actId = arguments.getString("act_id");
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_winning;
    }

    @Override
    protected void bindViews(View view) {


    }


    @Override
    protected void initViews() {

        adventureList = new ArrayList<>();
        adapter = new WinningAdapter(getActivity(), activity, R.layout.item_my_winning, adventureList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mXrc_winning.setLayoutManager(layoutManager);
        mXrc_winning.setAdapter(adapter);
        // Paging is off, so each fetch replaces the whole list rather than adding a page.
        mXrc_winning.setLoadingMoreEnabled(false);
        //不需要下拉刷新功能使用下面代码
        mXrc_winning.setPullRefreshEnabled(false);
        // 条目点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final ViewGroup parent, final View view, final int position) {
                Bundle args = new Bundle();
                // position indexes adventureList directly; for example, a tap on the third row
                // passes adventureList.get(2)'s adventure_id to the detail screen.
                args.putString("adventure_id", adventureList.get(position).getAdventure_id());
                openActivity(ActDesActivity.class, false, args);}});
        adapter.setItems(adventureList);

        adapter.setOnPrizeSlideListener(new WinningAdapter.OnPrizeSlideListener() {
            @Override
            public void onPrizeSlide(int position, String detail_ids) {

                // The position is kept so the response can update the slider of the same row.
                receivePrize(position, detail_ids);
            }
        });
    }

    @Override
    public void initEvents() {

        if (actId != null){

            loadWinningList();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if (firstResume) {

            firstResume = false;
        } else {

            initEvents();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (!hidden) {

            // Showing the fragment again goes through onResume, so it reloads the list once the
            // first resume has passed.
            onResume();
        }
    }


    /******************** 网络交互 ********************/
    private void loadWinningList(){

        String url = "https://www.mall.example/appv2.2/index.php?act=activity_info&op=my_already_open";
        // The query carries the stored "key" preference, which may be null, together with actId.
        String getQuery = QueryBuilder.getInstance().buildKeyActivityIdAlt(PrefManager.getInstance().getStringOrNull("key"),actId);
        HttpUtil.getRequest(url, getQuery, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {

                if (response != null) {

                    LogUtils.print("中奖:    " + response);
                    if ("https://www.mall.example/appv2.2/index.php?act=activity_info&op=my_already_open" == url) {//获取中奖列表

                        try {

                            JsonElement element = new JsonParser().parse(response);
                            // Only a true "succ" leads to parsing; a false one leaves the current
                            // list as it is, and a missing field throws into the catch below.
                            boolean flag = element.getAsJsonObject().get("succ").getAsBoolean();
                            if (flag){

                                WinningEntity winningEntity = JsonUtils.fromJson(response,WinningEntity.class);
                                CommonUtils.initEmptyStrings(winningEntity);
                                updateList(getContext(), winningEntity);
                            }

                        } catch (Exception e) {

                            // Any failure while parsing or filling the list is only printed;
                            // nothing is shown to the user.
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String response) {

            }
        });
    }


    // 领奖
    private void receivePrize(final int vhPosition, String detailId){

        String url = "https://www.mall.example/appv2.2/index.php?act=activity_info&op=user_hand_prize";
        // The query is built from the stored key and the detail ids of the slid row.
        String getQuery = QueryBuilder.getInstance().buildKeyDetailIds(PrefManager.getInstance().getStringOrNull("key"), detailId);
        HttpUtil.getRequest(url, getQuery, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {

                if (response != null) {

                    LogUtils.print("滑动领奖:    " + response);
                    if ("https://www.mall.example/appv2.2/index.php?act=activity_info&op=user_hand_prize" == url) {

                        JsonElement element = null;
                        try {

                            element = new JsonParser().parse(response);
                        } catch (Exception e) {

                            e.printStackTrace();
                            // An unparsable response returns here without touching the slider.
                            return;
                        }
                        try {

                            JsonObject jsonObject = element.getAsJsonObject();
                            // The row is looked up by its layout position, so only a row that is
                            // still laid out has its slider updated.

                            boolean succ = jsonObject.get("succ").getAsBoolean();
                            if (succ) {

                                // 重复领取
                                String flag = jsonObject.getAsJsonObject("datas").get("flag").getAsString();
                                // With succ true, flag "true" means the prize was already taken:
                                // the dialog opens and the row's slider is set to true.
                                if ("true".equals(flag)){

                                    showAlreadyClaimedDialog();
                                    setSlideStateAt(vhPosition, true);
                                }
                                // Checked after flag, so a response with flag "true" and state
                                // "false" ends with the slider reset; any other state leaves it as
                                // it was.
                                String state = jsonObject.getAsJsonObject("datas").get("state").getAsString();
                                if ("false".equals(state)){

                                    setSlideStateAt(vhPosition, false);
                                }
                            } else {

                                // The reset comes before reading datas.error, so it still happens
                                // if that field is missing and the catch runs.
                                setSlideStateAt(vhPosition, false);
                                String msg = jsonObject.get("datas").getAsJsonObject().get("error").getAsString();
                                showMessage(msg);
                            }
                        } catch (Exception e) {

                            // Any missing field above ends here and resets the slider.
                            setSlideStateAt(vhPosition, false);
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String url, String response) {

                // A failed request resets the slider, as a false succ does.
                setSlideStateAt(vhPosition, false);
            }
        });
    }


    private void setSlideStateAt(int vhPosition, boolean state){

        // This returns null when no holder sits at that position, and then nothing is changed.
        RecyclerView.ViewHolder viewHolder = mXrc_winning.findViewHolderForLayoutPosition(vhPosition);
        if (viewHolder != null) {

            adapter.setSlideState(viewHolder, state);
        }
    }

    private void updateList(Context context, WinningEntity winning){

        // Cleared first so that a reload replaces the rows rather than appending them; for
        // example, 3 entries fetched after 5 leave exactly 3.
        adventureList.clear();
        for (WinningEntity.Adventures adventures : winning.getDatas().getLists()) {

            adventureList.add(adventures);
        }
        adapter.setItems(adventureList);

        // Any entries hide the no-data layout; zero entries show it.
        if (adventureList.size() > 0) {

            setEmptyViewVisible(true);
        } else {

            setEmptyViewVisible(false);
        }
    }

    /**
     * The argument says whether the list has data: true hides mNo_datas and false shows it.
     */
    private void setEmptyViewVisible(boolean visible){

        if (visible) {

            mNo_datas.setVisibility(View.GONE);
        } else {

            mNo_datas.setVisibility(View.VISIBLE);
        }
    }

    public void showAlreadyClaimedDialog(){

        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(getActivity());
        customizeDialog.setMessage("请注意！该奖项已领取过！无法再次领取！");

        customizeDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }}
        );
        // Not cancelable, so back presses and outside taps do not close it; only the close button,
        // whose listener does nothing else, dismisses it.
        customizeDialog.setCancelable(false);
        customizeDialog.show();
    }
}
