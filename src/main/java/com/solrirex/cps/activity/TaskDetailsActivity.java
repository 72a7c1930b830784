/*
 * Shows one task's details, reward text and claim button for the task id passed in the launching
 * intent. handleIntent reads that id and starts loadTaskInfo, which posts the session key and id,
 * parses the JSON reply and hands the entity to bindTaskDetails. bindTaskDetails fills the views
 * and calls setClaimState, which records a state code in claimState. Claim and invite clicks go
 * either to a WeChat binding dialog or to onClaimClicked, which acts on that code; a successful
 * claim reloads the details. Every resume after the first reloads as well and hides the WeChat
 * authorization spinner, which the "weixinstate" event also hides.
 */
package com.solrirex.cps.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.bean.TasksInfotEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import org.simple.eventbus.Subscriber;

/**
 * 类描述: 任务详情页
 */
public class TaskDetailsActivity extends BaseActivity {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_back)
    public TextView mTv_back;
    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.head_title)
    public RelativeLayout mHead_title;
    @BindView(R.id.tv_details_title)
    public TextView mTv_details_title;
    @BindView(R.id.tv_surplus)
    public TextView mTv_surplus;
    @BindView(R.id.tv_tasksum_text)
    public TextView mTv_tasksum_text;
    @BindView(R.id.tv_taskmoney_text)
    public TextView mTv_taskmoney_text;
    @BindView(R.id.tv_taskmessage_text)
    public TextView mTv_taskmessage_text;
    @BindView(R.id.tv_taskreward_text)
    public TextView mTv_taskreward_text;
    @BindView(R.id.tv_endtime_text)
    public TextView mTv_endtime_text;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.iv_share)
    public ImageView mIv_share;
    @BindView(R.id.tv_bonus)
    public TextView mTv_bonus;
    @BindView(R.id.rv_invate)
    public RelativeLayout mRv_invate;
    @BindView(R.id.tv_taskmoney_textend)
    public TextView tv_taskmoney_textend;
    @BindView(R.id.rv_answer)
    public RelativeLayout mRv_answer;
    @BindView(R.id.claim)
    public RelativeLayout mClaim;
    @BindView(R.id.claim_answer)
    public LinearLayout mClaim_answer;
    @BindView(R.id.iv_answers)
    public ImageView mIv_answers;
    @BindView(R.id.sdv_item)
    public SimpleDraweeView mSdv_item;
    /**
     * Copied from the task data on each bind and forwarded to the submission screen when
     * claimState is 3; null until the first successful load.
     */
    public String checkCondition;
    /**
     * Read from the "task_id" extra and sent with both the details request and the claim request;
     * stays 0 until the intent is handled.
     */
    public int taskId = 0;
    /**
     * Rebuilt after each successful load and passed as is to the WeChat timeline share; null
     * before the first load.
     */
    public ShareForWeixinEntity shareInfo;
    /**
     * State code from 0 to 7, written only by setClaimState; onClaimClicked acts only on 0, 1 and
     * 3. It starts at 0, the claimable code, until a load sets it.
     */
    public int claimState = 0;
    /**
     * Lets onResume skip its reload the first time, so only handleIntent issues the initial
     * request.
     */
    private boolean firstResume = true;

    /**
     * Supplies the layout resource whose views the BindView fields refer to.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details;
    }

    /**
     * Restyles the shared header for a light background: status bar colour, header colour, dark
     * title, back icon and back text, plus the dark share icon.
     */
    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(TaskDetailsActivity.this, getResources().getColor(R.color.gray_light));
        mHead_title.setBackgroundColor(getResources().getColor(R.color.white_light));
        mTv_title.setText("任务详情");
        mTv_title.setTextColor(getResources().getColor(R.color.default_text_black));
        mIv_back.setImageResource(R.drawable.icon_back_black);
        mIv_back.setVisibility(View.VISIBLE);
        mTv_back.setTextColor(getResources().getColor(R.color.default_text_black));
        mTv_back.setVisibility(View.VISIBLE);
        mIv_share.setImageResource(R.drawable.icon_black_share);
        mIv_share.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        // The back area only closes this screen.
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored "Bind_phone_flag" equals "mobile", the click only opens the
                // WeChat binding dialog; any other value, including an absent one (null), goes to
                // onClaimClicked.
                if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    // 绑定微信
                    showBindWeixinDialog();
                } else {
                    onClaimClicked();
                }
            }
        });
        // The invite area applies the same gate and the same handler as the claim area, so what it
        // does also depends on claimState.
        mRv_invate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) {
                    // 绑定微信
                    showBindWeixinDialog();
                } else {
                    onClaimClicked();
                }
            }
        });
        // The share icon is hidden here, while its click handler below is still registered.
        mIv_share.setVisibility(View.GONE);
        mIv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the data built from the last successful load; shareInfo is null before
                // that load.
                CommonUtils.shareToWeixinTimeline(TaskDetailsActivity.this, shareInfo);
                TCAgent.onEvent(TaskDetailsActivity.this, "任务详情丨右上按钮-分享");
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Bundle.getInt returns 0 when "task_id" is absent. The non-cancelable spinner shown here
        // is dismissed by both callbacks in loadTaskInfo.
        if (intent != null) {
            taskId = intent.getExtras().getInt("task_id");
            showLoadingDialog(true);
            loadTaskInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped; later ones, such as coming back from a screen this one
        // opened, refresh the task so the claim state matches the server.
        if (firstResume) {
            firstResume = false;
        } else {
            loadTaskInfo();
            // Closes the authorization spinner that the binding dialog's confirm button opened
            // before handing off to WeChat.
            showWechatAuthDialog(false);
        }
    }

    /** 请求任务详情 */
    public void loadTaskInfo() {
        // Posts the stored session "key" and taskId as a form. Both callbacks dismiss the loading
        // spinner first, so it closes whatever the reply.
        HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=task_curd&op=task_info",
                QueryBuilder.getInstance().buildKeyTaskId(PrefManager.getInstance().getStringOrNull("key"), taskId),
                new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(final String url, String content) {
                        showLoadingDialog(false);
                        // The reply is handled only when the callback's url matches this request's
                        // address; otherwise only the spinner is dismissed.
                        if ("https://api.shop.example/appv2.2/index.php?act=task_curd&op=task_info" == url) {
                            LogUtils.log("任务详情" + content);
                            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
                            // "succ" picks the branch; on false the text in datas.error is shown
                            // as a toast and the views keep their earlier content.
                            if (json.get("succ").getAsBoolean()) {
                                TasksInfotEntity entity;
                                // Any exception from mapping into TasksInfotEntity or from
                                // CommonUtils.initEmptyStrings shows a toast and returns before
                                // binding, so neither the views nor shareInfo change.
                                try {
                                    entity = JsonUtils.fromJson(content, TasksInfotEntity.class);
                                    CommonUtils.initEmptyStrings(entity);
                                } catch (Exception e) {
                                    showToast("服务器数据异常, 请稍后重试");
                                    e.printStackTrace();
                                    return;
                                }
                                // The views are bound first, then shareInfo is replaced from the
                                // same data; the share url is passed for two of the constructor's
                                // arguments.
                                bindTaskDetails(TaskDetailsActivity.this, entity);

                                shareInfo = new ShareForWeixinEntity(entity.getDatas().getShare_title(),
                                        entity.getDatas().getShare_content(), entity.getDatas().getShare_img(),
                                        entity.getDatas().getShare_url(), entity.getDatas().getShare_url());
                            } else {// 失败
                                showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String msg) {
                        // A failed request only closes the spinner; no message is shown.
                        showLoadingDialog(false);
                    }
                });
    }

    /** 填充任务详情 */
    private void bindTaskDetails(Context context, TasksInfotEntity entity) {

        // Fills each view from entity.getDatas(), then picks the claim state and chooses between
        // the claim button and the answer area.
        mSdv_item.setImageURI(entity.getDatas().getTask_image());
        mTv_details_title.setText(entity.getDatas().getTask_name());
        // Kept for onClaimClicked, which passes it on when opening the submission screen.
        checkCondition = entity.getDatas().getCheck_condition();
        String surplus1 = "剩余份数：";
        // Remaining copies are target minus finished, floored at 0. For example target 10 and
        // finished 12 gives "0". A target of 0 means unlimited and replaces the whole line with
        // one label.
        int surlpusNumberTemp = entity.getDatas().getTarget_num() - entity.getDatas().getFinish_num();
        String surplusNumber = String.valueOf(surlpusNumberTemp < 0 ? 0 : surlpusNumberTemp);
        String surplus2 = "份";
        if ("0".equals(String.valueOf(entity.getDatas().getTarget_num()))) {
            surplus1 = "剩余份数：总数不限";
            surplusNumber = "";
            surplus2 = "";
        }
        // Grey label, blue number, grey unit; each span's offsets come from the lengths of the
        // parts before it. For example the label is 5 characters, so a count of "3" is blue over
        // [5,6) and the unit is grey over [6,7).
        SpannableString surlpusNumber = new SpannableString(surplus1 + surplusNumber + surplus2);
        TextAppearanceSpan surlpusNumber_span1 = new TextAppearanceSpan(context, R.style.text_grey);
        surlpusNumber.setSpan(surlpusNumber_span1, 0, surplus1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan surlpusNumber_span2 = new TextAppearanceSpan(context, R.style.text_blue_small);
        surlpusNumber.setSpan(surlpusNumber_span2, surplus1.length(), surplus1.length() + surplusNumber.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan surlpusNumber_span3 = new TextAppearanceSpan(context, R.style.text_grey);
        surlpusNumber.setSpan(surlpusNumber_span3, surplus1.length() + surplusNumber.length(),
                surplus1.length() + surplusNumber.length() + surplus2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_surplus.setText(surlpusNumber);

        // When is_redpacket is "1", total_price is shown as the total prize. Only the amount is
        // red: the label is 4 characters, so a price of "50" is red over [4,6) and "元" is grey
        // over [6,7).
        if ("1".equals(entity.getDatas().getIs_redpacket())) {
            String price = entity.getDatas().getTotal_price();
            SpannableString bonus = new SpannableString("总奖金：" + price + "元");
            TextAppearanceSpan bonus_span1 = new TextAppearanceSpan(context, R.style.text_grey);
            bonus.setSpan(bonus_span1, 0, "总奖金：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan bonus_span2 = new TextAppearanceSpan(context, R.style.text_red_small);
            bonus.setSpan(bonus_span2, "总奖金：".length(), "总奖金：".length() + price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan bonus_span3 = new TextAppearanceSpan(context, R.style.text_grey);
            bonus.setSpan(bonus_span3, "总奖金：".length() + price.length(),
                    "总奖金：".length() + price.length() + "元".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv_bonus.setText(bonus);
        } else {
            // Otherwise the per-item price is shown with the "元/个" unit, using the same grey, red,
            // grey split.
            String price = entity.getDatas().getPrice();
            SpannableString bonus = new SpannableString("奖金：" + price + "元/个");
            TextAppearanceSpan bonus_span1 = new TextAppearanceSpan(context, R.style.text_grey);
            bonus.setSpan(bonus_span1, 0, "奖金：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan bonus_span2 = new TextAppearanceSpan(context, R.style.text_red_small);
            bonus.setSpan(bonus_span2, "奖金：".length(), "奖金：".length() + price.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan bonus_span3 = new TextAppearanceSpan(context, R.style.text_grey);
            bonus.setSpan(bonus_span3, "奖金：".length() + price.length(),
                    "奖金：".length() + price.length() + "元/个".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv_bonus.setText(bonus);
        }

        // Five parts alternate grey and blue. For example target 20 and limit 1 give
        // "总共20份，每人可完成1份", with blue over "20" at [2,4) and over "1" at [11,12). A target of 0
        // replaces the first three parts with "总数不限" plus the comma text, leaving no blue count.
        String tasknumber1 = "总共";
        String tasknumber2 = String.valueOf(entity.getDatas().getTarget_num());
        String tasknumber3 = "份，每人可完成";
        if ("0".equals(tasknumber2)) {
            tasknumber1 = "总数不限";
            tasknumber2 = "";
            tasknumber3 = "，每人可完成";
        }
        String tasknumber4 = String.valueOf(entity.getDatas().getLimit_num());
        String tasknumber5 = "份";
        SpannableString tasknumber = new SpannableString(tasknumber1 + tasknumber2 + tasknumber3 + tasknumber4 + tasknumber5);
        TextAppearanceSpan tasknumber_span1 = new TextAppearanceSpan(context, R.style.text_grey);
        tasknumber.setSpan(tasknumber_span1, 0, tasknumber1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan tasknumber_span2 = new TextAppearanceSpan(context, R.style.text_blue_small);
        tasknumber.setSpan(tasknumber_span2, tasknumber1.length(), tasknumber1.length() + tasknumber2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan tasknumber_span3 = new TextAppearanceSpan(context, R.style.text_grey);
        tasknumber.setSpan(tasknumber_span3, tasknumber1.length() + tasknumber2.length(),
                tasknumber1.length() + tasknumber2.length() + tasknumber3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan tasknumber_span4 = new TextAppearanceSpan(context, R.style.text_blue_small);
        tasknumber.setSpan(tasknumber_span4, tasknumber1.length() + tasknumber2.length() + tasknumber3.length(),
                tasknumber1.length() + tasknumber2.length() + tasknumber3.length() + tasknumber4.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan tasknumber_span5 = new TextAppearanceSpan(context, R.style.text_grey);
        tasknumber.setSpan(tasknumber_span5,
                tasknumber1.length() + tasknumber2.length() + tasknumber3.length() + tasknumber4.length(),
                tasknumber1.length() + tasknumber2.length() + tasknumber3.length() + tasknumber4.length()
                        + tasknumber5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_tasksum_text.setText(tasknumber);

        // Tips are shown only when non-empty, with each "@" turned into a line break; the same
        // branch shows the link that opens WithdrawActivity. When the tips are empty, neither view
        // is changed by this call.
        if (entity.getDatas().getTips() != null && !"".equals(entity.getDatas().getTips())) {
            mTv_taskmoney_text.setText((entity.getDatas().getTips()).replace("@", "\n"));
            tv_taskmoney_textend.setVisibility(View.VISIBLE);
            tv_taskmoney_textend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openActivity(WithdrawActivity.class, false);
                }
            });
        }

        // Start and end times are shown as the server sends them, joined by " 至 ".
        mTv_endtime_text.setText(entity.getDatas().getStart_time() + " 至 " + entity.getDatas().getEnd_time());
        mTv_taskreward_text.setText(entity.getDatas().getTask_reward());

        // Message and reward text are shown unchanged.
        mTv_taskmessage_text.setText(entity.getDatas().getTask_message());

        // 任务已领完, 未上架, 已过期, 已领取, app不支持, 需要处理
        boolean isEnable = !entity.getDatas().isTarget_state() && "1".equals(entity.getDatas().getIs_show());
        // Enabled means target_state is false and is_show is "1". The checks below run in priority
        // order, so a disabled task shows "ended" even when it has expired or been claimed.
        boolean isOverTime = entity.getDatas().isTime_state();
        boolean isGot = entity.getDatas().is_get();
        boolean isSupload = entity.getDatas().isApp_state();

        // Order: disabled gives 2, expired gives 7, unclaimed gives 0, app_state false gives 3,
        // and only then is is_checked read. For example a claimed, enabled, unexpired task with
        // app_state false shows 3 whatever is_checked holds.
        if (!isEnable) {// 已结束
            setClaimState(mClaim, 2);
        } else if (isOverTime) {// 已过期
            setClaimState(mClaim, 7);
        } else if (!isGot) {// 领取任务
            setClaimState(mClaim, 0);
        } else if (!isSupload) {// 提交验收
            setClaimState(mClaim, 3);
        } else {
            // "0", "1" and "2" map to codes 4, 5 and 6; any other value gives 1, the invite/finish
            // state.
            switch (entity.getDatas().getIs_checked()) {
                case "0":// 验收中
                    setClaimState(mClaim, 4);
                    break;
                case "1":// 审核成功
                    setClaimState(mClaim, 5);
                    break;
                case "2":// 审核不通过
                    setClaimState(mClaim, 6);
                    break;
                default:// 去完成任务
                    setClaimState(mClaim, 1);
                    break;
            }

            // Only this last branch changes visibility: task_type "3" swaps the claim button for
            // the answer area, and any other type shows the claim button.
            if ("3".equals(entity.getDatas().getTask_type())) {
                mClaim_answer.setVisibility(View.VISIBLE);
                mClaim.setVisibility(View.GONE);

                // When done is "false" the answer area turns yellow and opens AnswerActivity with
                // the share url as "activity_url"; otherwise it turns grey and no click handler is
                // set here.
                if ("false".equals(entity.getDatas().getDone())) {// 答题模块
                    mRv_answer.setBackgroundColor(ContextCompat.getColor(this, R.color.background_yellow_self));
                    mRv_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putString("activity_url", entity.getDatas().getShare_url());
                            openActivity(AnswerActivity.class, false, b);
                        }
                    });
                } else {
                    mRv_answer.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_light));
                }
            } else {
                mClaim.setVisibility(View.VISIBLE);
                mClaim_answer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on the code last set by setClaimState: 0 claims the task and logs an analytics event, 1
     * shares to the WeChat timeline, 3 opens the submission screen and logs an event; any other
     * code does nothing.
     */
    private void onClaimClicked() {
        switch (claimState) {
            case 0: // 领取任务
                claimTask();
                TCAgent.onEvent(this, "任务详情丨领取任务");
                break;
            case 1: // 邀请用户
                CommonUtils.shareToWeixinTimeline(this, shareInfo);
                break;
            case 3: // 提交验收
                Bundle b = new Bundle();
                // taskId goes to the submission screen as a String, for example 42 becomes "42",
                // along with the stored check condition.
                b.putString("task_id", taskId + "");
                b.putString("check_condition", checkCondition);
                openActivity(SubmitCheckActivity.class, false, b);
                TCAgent.onEvent(this, "任务详情丨提交");
                break;
            default:
                break;
        }
    }

    /**
     * 任务领取接口
     */
    private void claimTask() {
        // Sends the same key-and-id form as the details request, with no loading spinner. On
        // failure the callback's msg is shown as a toast.
        HttpUtil.postForm("https://api.shop.example/appv2.2/index.php?act=task_curd&op=addTask",
                QueryBuilder.getInstance().buildKeyTaskId(PrefManager.getInstance().getStringOrNull("key"), taskId),
                new HttpUtil.ResponseCallback() {

                    @Override
                    public void onSuccess(final String url, String content) {
                        if ("https://api.shop.example/appv2.2/index.php?act=task_curd&op=addTask" == url) {
                            LogUtils.log("领取任务" + content);
                            JsonObject json = new JsonParser().parse(content).getAsJsonObject();
                            if (json.get("succ").getAsBoolean()) {
                                // A successful claim reloads the details, which re-binds the views
                                // and moves claimState on from 0; the toast from datas.msg appears
                                // while that reload is still running.
                                loadTaskInfo();
                                showToast(json.get("datas").getAsJsonObject().get("msg").getAsString());
                            } else {// 失败
                                showToast(json.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * The only writer of claimState. Each known code sets the field and restyles the claim area's
     * background, icon, label and first child's background; an unknown code changes nothing. Codes
     * 2 and 7 use the finish icon, and codes 4 to 6 share one grey style and differ only in text.
     */
    private void setClaimState(RelativeLayout claim, int state) {
        switch (state) {
            case 0:// 领取任务
                claimState = 0;
                claim.setBackgroundColor(getResources().getColor(R.color.basecolor));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("领取任务");
                // The first child gets its own colour; only in state 0 does it differ from the
                // parent's strong colour, and the grey states use a line colour.
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.new_red));
                break;
            case 1:// 去完成任务
                claimState = 1;
                claim.setBackgroundColor(getResources().getColor(R.color.green_submit));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("去完成任务");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.green_submit));
                break;
            case 2:// 已结束
                claimState = 2;
                claim.setBackgroundColor(getResources().getColor(R.color.gray_light));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white_finish);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("已结束");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.gray_line_light));
                break;
            case 3:// 提交验收
                claimState = 3;
                claim.setBackgroundColor(getResources().getColor(R.color.green_submit));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.icon_submit);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("提交验收");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.green_submit));
                break;
            case 4:// 验收中
                claimState = 4;
                claim.setBackgroundColor(getResources().getColor(R.color.gray_light));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("验收中");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.gray_line_light));
                break;
            case 5:// 审核成功
                claimState = 5;
                claim.setBackgroundColor(getResources().getColor(R.color.gray_light));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("审核成功");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.gray_line_light));
                break;
            case 6:// 审核不通过
                claimState = 6;
                claim.setBackgroundColor(getResources().getColor(R.color.gray_light));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("审核不通过");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.gray_line_light));
                break;
            case 7:// 已过期
                claimState = 7;
                claim.setBackgroundColor(getResources().getColor(R.color.gray_light));
                ((ImageView) claim.findViewById(R.id.claim_img)).setImageResource(R.drawable.claim_white_finish);
                ((TextView) claim.findViewById(R.id.claim_text)).setText("已过期");
                claim.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.gray_line_light));
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first call and reused for every later show or hide.
     */
    ProgressDialog loadingDialog4 = null;

    /**
     * Showing sets the message and spinner style each time and makes the dialog non-cancelable, so
     * the back key cannot close it while loading; hiding cancels it.
     */
    public void showLoadingDialog(boolean show) {
        if (null == loadingDialog4) {
            loadingDialog4 = new ProgressDialog(TaskDetailsActivity.this);
        }

        if (show) {
            loadingDialog4.setMessage("加载中");
            loadingDialog4.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog4.setCancelable(false);
            loadingDialog4.show();
        } else {
            loadingDialog4.cancel();
        }
    }

    /**
     * Created lazily in the same way and reused across binding attempts.
     */
    ProgressDialog authDialog = null;

    /**
     * Shown by the binding dialog's confirm button; hidden on every resume after the first and
     * when a "weixinstate" event arrives.
     */
    public void showWechatAuthDialog(boolean show) {
        if (null == authDialog) {
            authDialog = new ProgressDialog(this);
        }

        if (show) {
            authDialog.setMessage("微信授权中");
            authDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            authDialog.setCancelable(false);
            authDialog.show();
        } else {
            authDialog.cancel();
        }
    }

    /**
     * Asks the user to bind a WeChat account. The dialog is non-cancelable, so one of its two
     * buttons must be chosen; cancel only closes it.
     */
    private void showBindWeixinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("为了您更好的体验示例商城，需要绑定微信账号");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spinner opens before authorization starts and stays until onResume or
                // weixinState hides it.
                showWechatAuthDialog(true);
                CommonUtils.authorizeWeixin(TaskDetailsActivity.this, new Wechat(TaskDetailsActivity.this));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Any event with the "weixinstate" tag closes the authorization spinner; the action string is
     * not read.
     */
    @Subscriber(tag = "weixinstate")
    public void weixinState(String action) {
        showWechatAuthDialog(false);
    }
}
