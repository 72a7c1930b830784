/*
 * Shows the result of buying draw tickets for a prize. The launching Intent supplies an order id
 * and a pay-result flag, the order is fetched from the server, and showResult picks a layout from
 * the returned order state and that flag. Order state "20" shows the amount paid and lists every
 * ticket code. Any other state shows either server-supplied messages and stops early, or the
 * failure panel when the flag is false. The "20" and failure cases also fill in the prize name,
 * the image, a description, and a countdown that a Timer updates once a second on the UI thread.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.PrizeOrderEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 购买抽奖码结果
 */
public class PrizePayResultActivity extends BaseActivity {

    /**
     * PrizePayResultActivity_ViewBinding finds each view by its id and assigns these fields
     * directly, so they must stay visible within this package.
     */
    @BindView(R.id.head_title)
    public RelativeLayout mHead_title;

    @BindView(R.id.tv_title)
    public TextView mTv_title;

    @BindView(R.id.iv_back)
    public ImageView mIv_back;

    @BindView(R.id.tv_back)
    public TextView mTv_back;

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;

    @BindView(R.id.tv_pay_message)
    TextView mTv_pay_message;

    @BindView(R.id.tv_prize_name)
    TextView mTv_prize_name;
    @BindView(R.id.iv_prize_img)
    SimpleDraweeView mIv_prize_img;
    @BindView(R.id.tv_countdown)
    TextView mTv_countdown;
    @BindView(R.id.tv_describe)
    TextView mTv_describe;
    @BindView(R.id.tv_prize_num)
    TextView mTv_prize_num;

    /**
     * showResult switches these panels between VISIBLE and GONE depending on the order state and
     * payResult.
     */
    @BindView(R.id.ly_pay_succ)
    LinearLayout mLy_pay_succ;
    @BindView(R.id.ly_pay_fail)
    LinearLayout mLy_pay_fail;
    @BindView(R.id.ly_prize_num)
    LinearLayout mLy_prize_num;
    @BindView(R.id.ly_pay_succ_deal_fail)
    LinearLayout mLy_pay_succ_deal_fail;
    @BindView(R.id.tv_deal_fail)
    TextView mTv_deal_fail;
    @BindView(R.id.lv_prize)
    LinearLayout mLv_prize;
    @BindView(R.id.tv_deal_fail_title)
    TextView mTv_deal_fail_title;

    /**
     * showResult decides which of these buttons show: btn_one closes the screen, btn_two opens
     * ActMainActivity, and btn_three opens MyRecordActivity with the activity id.
     */
    @BindView(R.id.btn_one)
    Button mBtn_one;
    @BindView(R.id.btn_two)
    Button mBtn_two;
    @BindView(R.id.btn_three)
    Button mBtn_three;

    /**
     * Set by showResult from the ticket info and passed as "act_id" by btn_three; it stays null
     * until an order response has been shown.
     */
    private String activityId;

    /**
     * Countdown state: countdownMillis is the remaining time in milliseconds and drops by 1000 per
     * tick. The other fields are the split, zero-padded parts rebuilt from it each time.
     */
    private String hoursText;
    private String minutesText;
    private String secondsText;
    private long countdownMillis;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    /**
     * Stays empty unless the order carries both an end time and a current time, so the countdown
     * line then shows only the prefix.
     */
    private String countdownText = "";
    private SpannableString countdownSpan;
    private String countdownPrefix;
    private String countdownValue;
    /**
     * Created with the activity. The final tick sets it to null, and showResult makes a new one in
     * that case.
     */
    private Timer countdownTimer = new Timer();

    /**
     * Both come from the launching Intent. payResult defaults to false, so a missing flag is
     * handled like a failed payment whenever the order state is not "20".
     */
    private String orderId;
    private boolean payResult = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prize_pay_result;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("交易结果");
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the final countdown tick clears the field. cancel stops
        // further ticks once the screen is destroyed, and purge drops the cancelled task from the
        // queue.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
        super.onDestroy();
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ActMainActivity.class, true);
            }
        });

        mBtn_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityId is set only after showResult has run, so a tap before the response
                // arrives passes null as "act_id".
                Bundle bundle = new Bundle();
                bundle.putString("act_id", activityId);
                openActivity(MyRecordActivity.class, false, bundle);
            }
        });
    }

    @Override
    protected void handleIntent(Intent it) {
        // Without extras no order id is known, so nothing is requested and the views keep their
        // layout defaults.
        if (it == null || it.getExtras() == null) {
            return;
        }
        orderId = it.getExtras().getString("order_id");
        payResult = it.getExtras().getBoolean("pay_result");
        // payResult must be stored before the request, because showResult reads it when the
        // response is shown.
        requestPrizeOrder();
    }

    /**
     * 抽奖商品订单详情
     */
    private void requestPrizeOrder() {
        // Sends the stored login key and orderId as query parameters. The response's "succ" flag
        // decides between rendering the order and toasting the server's error text.
        HttpUtil.getRequest("https://www.shop.example/appv2.2/index.php?act=activity_info&op=get_user_tickets",
                QueryBuilder.getInstance().buildKeyOrderId(PrefManager.getInstance().getStringOrNull("key"), orderId),
                new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String url, String responseString) {
                        LogUtils.log("抽奖订单： " + responseString);
                        JsonElement jsonElement;
                        // A body that is not JSON stops here with a format-error toast and leaves
                        // the screen unchanged.
                        try {
                            jsonElement = new JsonParser().parse(responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("服务器数据格式化异常");
                            return;
                        }
                        // A missing or mistyped field, in the error branch or anywhere inside
                        // showResult, is caught below and shows a data-error toast. Views changed
                        // before the exception stay changed.
                        try {
                            JsonObject resultObj = jsonElement.getAsJsonObject();
                            JsonElement succElement = resultObj.get("succ");
                            if (succElement.getAsBoolean()) {
                                // The whole body is mapped onto PrizeOrderEntity, and
                                // CommonUtils.initEmptyStrings runs on it before showResult reads
                                // its fields.
                                PrizeOrderEntity prizeOrderEntity = JsonUtils.fromJson(responseString, PrizeOrderEntity.class);
                                CommonUtils.initEmptyStrings(prizeOrderEntity);
                                showResult(prizeOrderEntity);
                            } else {
                                JsonObject datasObj = resultObj.get("datas").getAsJsonObject();
                                String error = datasObj.get("error").getAsString();
                                showToast(error);
                            }
                        } catch (Exception e) {
                            showToast("服务器数据异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String url, String errorString) {

                    }
                });
    }

    /**
     * 显示结果
     */
    public void showResult(PrizeOrderEntity prizeOrderEntity) {
        // activityId is stored before any branching, so btn_three has it in every case, including
        // the early return below.
        PrizeOrderEntity.TicketInfos ticketInfo = prizeOrderEntity.getDatas().getTicket_infos();
        activityId = ticketInfo.getActivity_id();
        // Order state "20" shows the success panel with the amount and ticket codes. Any other
        // state goes to the payResult check instead.
        if ("20".equals(ticketInfo.getOrder_state())) {
            mLy_pay_succ.setVisibility(View.VISIBLE);
            mLy_pay_fail.setVisibility(View.GONE);
            //显示金额
            String total_prize = ticketInfo.getTotal_prize();
            // Three spans style the message. For total_prize "12.5" the text has 10 characters:
            // black covers indices 0 to 5, red-big covers 5 to 9, and black covers 9 to 10.
            SpannableString strPriceSpan = new SpannableString("您成功付款" + total_prize + "元");
            TextAppearanceSpan span = new TextAppearanceSpan(this, R.style.text_black);
            int strLen = "您成功付款".length();
            strPriceSpan.setSpan(span, 0, strLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(this, R.style.text_red_big);
            int priceLen = strLen + total_prize.length();
            strPriceSpan.setSpan(span, strLen, priceLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(this, R.style.text_black);
            int strLen1 = "元".length();
            strPriceSpan.setSpan(span, priceLen, priceLen + strLen1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTv_pay_message.setText(strPriceSpan);

            //显示奖券号码列表
            mTv_prize_num.setText("您共获得" + ticketInfo.getPrize_sn().size() + "张奖券");
            mLy_prize_num.setVisibility(View.VISIBLE);
            View prize_num = null;
            // One row is inflated per ticket code and appended to mLy_prize_num. Each row is
            // centred horizontally, and only the first row gets a 20dp top margin.
            for (int i = 0; i < ticketInfo.getPrize_sn().size(); i++) {
                String strNum = ticketInfo.getPrize_sn().get(i);
                prize_num = LayoutInflater.from(this).inflate(R.layout.prize_num, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                if (i == 0) {
                    layoutParams.setMargins(0, CommonUtils.dp2px(this, 20.0F), 0, 0);

                }
                prize_num.setLayoutParams(layoutParams);
                TextView tv_num = (TextView) prize_num.findViewById(R.id.prize_num);
                tv_num.setText("奖券编号：" + strNum);
                mLy_prize_num.addView(prize_num);
            }

            //重新定义按钮布局
            mBtn_one.setVisibility(View.GONE);
            mBtn_two.setVisibility(View.VISIBLE);
            mBtn_three.setVisibility(View.VISIBLE);

        } else {
            // Here the order is not in state "20" but payment went through. The title and body
            // come from msg_one and msg_two, and the return below skips the name, image, countdown
            // and description, so no timer is scheduled in this case.
            if (payResult) {//付款成功
                mLy_pay_succ_deal_fail.setVisibility(View.VISIBLE);
                mLy_pay_succ.setVisibility(View.GONE);
                mLy_pay_fail.setVisibility(View.GONE);
                mLy_prize_num.setVisibility(View.GONE);
                //重新定义按钮布局
                mBtn_one.setVisibility(View.GONE);
                mBtn_two.setVisibility(View.VISIBLE);
                mBtn_three.setVisibility(View.GONE);

                //付款成功显示文字修改 付款成功title是动态获取
                mTv_deal_fail_title.setText(prizeOrderEntity.getDatas().getTicket_infos().getMsg_one());
                mTv_deal_fail.setVisibility(View.VISIBLE);
                mTv_deal_fail.setText(prizeOrderEntity.getDatas().getTicket_infos().getMsg_two());

                mLv_prize.setVisibility(View.GONE);
                return;
            } else {//付款失败
                // Payment failed: only btn_one shows. Unlike the branch above, execution falls
                // through and fills in the prize name, image, countdown and description.
                mLy_pay_succ.setVisibility(View.GONE);
                mLy_pay_fail.setVisibility(View.VISIBLE);
                mLy_pay_succ_deal_fail.setVisibility(View.GONE);
                mLy_prize_num.setVisibility(View.GONE);

                //重新定义按钮布局
                mBtn_one.setVisibility(View.VISIBLE);
                mBtn_two.setVisibility(View.GONE);
                mBtn_three.setVisibility(View.GONE);
                //付款失败显示文字修改
                mTv_deal_fail.setVisibility(View.GONE);
                mLv_prize.setVisibility(View.VISIBLE);
            }
        }

        // Reached only for order state "20" or for a failed payment.
        mTv_prize_name.setText(ticketInfo.getName());
        mIv_prize_img.setImageURI(ticketInfo.getPrize_img());

        //倒计时
        String end_time = ticketInfo.getEnd_time();//结束时间
        String current_time = ticketInfo.getCurrent_time();//当前时间
        // The difference of the two times is multiplied by 1000 into milliseconds: end 5000 and
        // current 1350 give 3650, then 3650000. A non-numeric value throws and lands in
        // requestPrizeOrder's catch. A part below 10 gets a leading zero through the hours/10 == 0
        // test, so 7 becomes "07" while 12 stays "12".
        if (end_time != null && current_time != null) {
            countdownMillis = Long.valueOf(end_time) - Long.valueOf(current_time);
            countdownMillis *= 1000;
            days  = TimeUtil.getDays(countdownMillis);//不显示
            hours = TimeUtil.getHours(countdownMillis);
            minutes = TimeUtil.getMinutes(countdownMillis);
            seconds = TimeUtil.getSeconds(countdownMillis);
            hoursText = hours/10 == 0 ? String.valueOf("0" + hours): String.valueOf(hours);
            minutesText = minutes/10 == 0 ? String.valueOf("0" + minutes): String.valueOf(minutes);
            secondsText = seconds/10 == 0 ? String.valueOf("0" + seconds): String.valueOf(seconds);
            countdownText = hoursText + ":" + minutesText + ":" + secondsText;
        }
        // The prefix is styled grey and the time text blue-big. With an empty countdownText, only
        // the grey prefix appears.
        countdownPrefix = "倒计时：";
        countdownValue = countdownText;
        countdownSpan = new SpannableString(countdownPrefix + countdownValue);
        countdownSpan.setSpan(new TextAppearanceSpan(this, R.style.text_grey), 0
                , countdownPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownSpan.setSpan(new TextAppearanceSpan(this, R.style.text_blue_big), countdownPrefix.length()
                , countdownSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_countdown.setText(countdownSpan);

        // The timer is set to null once the countdown ends, and a cancelled Timer cannot schedule
        // again, so a fresh one is made before scheduling.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        // TimerTask runs on the Timer's own thread, so each tick posts to the UI thread before
        // touching the TextView. It then repeats the split, padding and span building above with
        // one second less.
        TimerTask countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdownMillis = countdownMillis - 1000;
                        days = TimeUtil.getDays(countdownMillis);
                        hours = TimeUtil.getHours(countdownMillis);
                        minutes = TimeUtil.getMinutes(countdownMillis);
                        seconds = TimeUtil.getSeconds(countdownMillis);
                        hoursText = hours/10 == 0 ? String.valueOf("0" + hours): String.valueOf(hours);
                        minutesText = minutes/10 == 0 ? String.valueOf("0" + minutes): String.valueOf(minutes);
                        secondsText = seconds/10 == 0 ? String.valueOf("0" + seconds): String.valueOf(seconds);
                        countdownText = hoursText + ":" + minutesText + ":" + secondsText;
                        countdownValue = countdownText;
                        countdownSpan = new SpannableString(countdownPrefix + countdownValue);
                        countdownSpan.setSpan(new TextAppearanceSpan(PrizePayResultActivity.this, R.style.text_grey), 0
                                , countdownPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        countdownSpan.setSpan(new TextAppearanceSpan(PrizePayResultActivity.this, R.style.text_blue_big), countdownPrefix.length()
                                , countdownSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTv_countdown.setText(countdownSpan);
                        // The tick that reaches zero or below still shows its value, then cancels
                        // the timer and clears the field, so a later showResult creates a fresh
                        // Timer.
                        if (countdownMillis <= 0) {
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                            }
                        }
                    }
                });
            }
        };
        // The first tick comes after one second and then one per second, each lowering the shown
        // time by one second.
        countdownTimer.schedule(countdownTask, 1000, 1000);

        //大奖描述
        String describe = ticketInfo.getDescribe();
        String firstNum = "";
        SpannableString strDescribe = null;
        // An empty description leaves strDescribe null and mTv_describe untouched. Otherwise the
        // text is cut at the number returned by CommonUtils.sumDecimals. For "价值100元手机" with "100"
        // at index 2, 2 + 3 + 1 = 6 is below the length 8, so the red part is "100元" and the grey
        // tail is "手机".
        if (describe.length() > 0) {
            firstNum = CommonUtils.sumDecimals(describe);
            int firstIndex = describe.indexOf(firstNum);
            String describeBegin = describe.substring(0, firstIndex);
            String describeNum = "";
            String describeEnd = "";
            if (firstIndex + firstNum.length() + "元".length() < describe.length()) {
                describeNum = describe.substring(firstIndex, firstIndex + firstNum.length() + "元".length());
                describeEnd = describe.substring(firstIndex + firstNum.length() + "元".length(), describe.length());
            } else {
                // When the number plus one more character reaches the end, as in "价值100元" of
                // length 6, the red part is only "100" and the last character stays grey.
                describeNum = describe.substring(firstIndex, firstIndex + firstNum.length() );
                describeEnd = describe.substring(firstIndex + firstNum.length() , describe.length());
            }



            // The text is grey before the number, red-small over it and grey after it, with each
            // span boundary taken from the piece lengths.
            strDescribe = new SpannableString(describeBegin + describeNum + describeEnd);
            strDescribe.setSpan(new TextAppearanceSpan(this, R.style.text_grey), 0
                    , describeBegin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strDescribe.setSpan(new TextAppearanceSpan(this, R.style.text_red_small), describeBegin.length()
                    , describeBegin.length() + describeNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strDescribe.setSpan(new TextAppearanceSpan(this, R.style.text_grey), describeBegin.length() + describeNum.length()
                    , strDescribe.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (strDescribe != null) {
            // concat keeps the spans of the description
            mTv_describe.setText(TextUtils.concat("大奖：", strDescribe));
        }
    }
}
