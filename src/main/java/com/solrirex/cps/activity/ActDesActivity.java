/*
 * Shows one lottery prize: it fetches the prize details for adventureId, fills in the header,
 * price, participant count, state, countdown, purchase counter and prize list, and lets the user
 * pick a share count and go on to payment. handleIntent reads the id and starts loadPrizeInfo,
 * whose success callback hands the parsed entity to showPrizeInfo; later resumes reload it.
 * showPrizeInfo also installs the minus and add handlers, which keep the count, the total and the
 * "can still buy" remainder in step. It also starts a one-second Timer whose ticks, run on the UI
 * thread through countdownTask, count remainingMillis down to zero. unitPrice stays null until the
 * first successful load, and the claim handler checks it before going on.
 */
package com.solrirex.cps.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.PrizeInfoEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class ActDesActivity extends BaseActivity {

    @BindView(R.id.head_title)
    public RelativeLayout mHead_title;//头部总布局
    @BindView(R.id.tv_title)
    public TextView mTv_title;//头部标题
    @BindView(R.id.iv_back)
    public ImageView mIv_back;//返回
    @BindView(R.id.tv_back)
    public TextView mTv_back;//左上角返回
    @BindView(R.id.button_back)
    public FrameLayout mButton_back;//点击返回区域
    @BindView(R.id.prize_img)
    public SimpleDraweeView mPrize_img;//奖品图片
    @BindView(R.id.tv_prize_title)
    public TextView mTv_prize_title;//奖品名称
    @BindView(R.id.tv_price)
    public TextView mTv_price;//奖品价格
    @BindView(R.id.tv_participation)
    public TextView mTv_participation;//奖品参与人数
    @BindView(R.id.tv_openprize_state)
    public TextView mTv_openprize_state;//当前奖品开奖状态
    @BindView(R.id.et_count)
    public EditText mEt_count;//购买数量
    @BindView(R.id.tv_prize_time)
    public TextView mTv_prize_time;//距开奖时间
    @BindView(R.id.tv_buy)
    public TextView mTv_buy;//您还可以购买X份
    @BindView(R.id.tv_sum)
    public TextView mTv_sum;//购买价格合计
    @BindView(R.id.tv_des)
    public TextView mTv_des;//活动宣传语
    @BindView(R.id.ln_prize_info)
    public LinearLayout ln_prize_info;//奖品清单
    @BindView(R.id.mimus)
    public ImageView minus;
    @BindView(R.id.add)
    public ImageView add;
    /**
     * Tapping it starts payment; showPrizeInfo recolours it and enables or disables it according
     * to can_buy, and its child claim_text holds the label.
     */
    @BindView(R.id.claim)
    public RelativeLayout claim;
    @BindView(R.id.iv_home)
    public ImageView mIv_home;//HOME


    /**
     * Starts empty, so when the server gives no end or current time the countdown line shows the
     * prefix alone, or the last computed text on a reload.
     */
    private String countdownText = "";
    private String countdownPrefix;
    private String countdownValue;
    private SpannableString countdownSpannable;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private String hoursText;
    private String minutesText;
    private String secondsText;
    /**
     * Milliseconds left until the draw. showPrizeInfo sets it from the server's end and current
     * times, and each timer tick lowers it by 1000; a positive value is what makes showPrizeInfo
     * start the timer.
     */
    private long remainingMillis;
    /**
     * Unit price times the current count, recomputed by showPrizeInfo and by the minus and add
     * handlers and shown in mTv_sum.
     */
    private BigDecimal totalPrice;
    /**
     * Null until a prize has been shown; the claim handler refuses to continue while it is null.
     */
    private BigDecimal unitPrice;
    /**
     * True only until the first onResume, which it makes skip the reload.
     */
    private boolean skipNextResume = true;
    /**
     * Created up front. It is set to null once the countdown reaches zero, and showPrizeInfo
     * replaces it whenever it starts the countdown.
     */
    private Timer countdownTimer = new Timer();
    /**
     * Read from the "adventure_id" intent extra; sent with the prize request and passed on to the
     * payment screen.
     */
    public String adventureId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_act_des;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_light));
        mHead_title.setBackgroundColor(getResources().getColor(R.color.white_light));
        mTv_title.setText("抽奖详情");
        mTv_title.setTextColor(getResources().getColor(R.color.default_text_black));
        mIv_back.setImageResource(R.drawable.icon_back_black);
        mIv_back.setVisibility(View.VISIBLE);
        mTv_back.setTextColor(getResources().getColor(R.color.default_text_black));
        mTv_back.setVisibility(View.VISIBLE);
        mIv_home.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exact text "0", an empty count and a tap before the prize has loaded are
                // rejected here. The sum is worked out from the count as it stands.
                if ("0".equals(mEt_count.getText().toString()) || mEt_count.length() == 0 || unitPrice == null) {
                    showToast("请选择购买份数");
                } else {
                    // Example for the bundle: unit price "2.50" and count "3" give sum "7.50",
                    // since BigDecimal multiplication adds the scales (2 + 0).
                    Bundle bundle = new Bundle();
                    bundle.putString("adventure_id", adventureId);
                    bundle.putString("num", mEt_count.getText().toString());
                    bundle.putString("sum", unitPrice.multiply(new BigDecimal(mEt_count.getText().toString())).toString());
                    openActivity(ChoosePayActivity.class, false, bundle);
                }
            }
        });
        mIv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(ActDesActivity.this, "活动丨抽奖详情-HOME键");
                openActivity(ActMainActivity.class, true);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because handleIntent already starts the first load; every
        // later resume, such as coming back from the payment screen, reloads so the limit, state
        // and countdown are fresh. Nothing is loaded while adventureId is still null.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        } else {
            if (adventureId != null) {
                loadPrizeInfo();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer's background thread, so no tick posts work to this activity
        // after it is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Without extras the id stays null, nothing is requested, and later resumes skip the
        // reload.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        adventureId = intent.getExtras().getString("adventure_id");
        loadPrizeInfo();
    }


    private void loadPrizeInfo() {
        // The stored "key" may be null; it is sent together with adventureId as the form body.
        String key = PrefManager.getInstance().getStringOrNull("key");
        HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=adventures&op=get_adventure_prize_info", QueryBuilder.getInstance().buildKeyAdventureId(key, adventureId), new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String url, String response) {
                if (response != null) {
                    LogUtils.log("奖品详情:    " + response);
                    if ("https://www.shop.example/appv2.2/index.php?act=adventures&op=get_adventure_prize_info" == url) {
                        try {
                            // The response is read twice: first as a raw tree to check the "succ"
                            // flag, then mapped into PrizeInfoEntity. When the flag is false, the
                            // toast text comes from datas.error.
                            JsonObject result = new JsonParser().parse(response).getAsJsonObject();
                            if (result.get("succ").getAsBoolean()) {
                                PrizeInfoEntity entity = JsonUtils.fromJson(response, PrizeInfoEntity.class);
                                CommonUtils.initEmptyStrings(entity);
                                showPrizeInfo(getApplicationContext(), entity);
                            } else {
                                showToast(result.get("datas").getAsJsonObject().get("error").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A failed request does nothing; the screen keeps whatever it showed before.
            @Override
            public void onFailure(String url, String response) {

            }
        });
    }

    /**
     * Fills every view from adventure_info and the prize list, then rebinds the minus and add
     * handlers to this adventureInfo, so each reload replaces the previous handlers and the data
     * they captured.
     */
    private void showPrizeInfo(Context context, PrizeInfoEntity entity) {
        final PrizeInfoEntity.AdventureInfo adventureInfo = entity.getDatas().getAdventure_info();
        mPrize_img.setImageURI(Uri.parse(adventureInfo.getPrize_img()));
        String price = adventureInfo.getPrice();
        SpannableString spannablePrice = new SpannableString("奖券单价：" + price + "元");
        TextAppearanceSpan text1 = new TextAppearanceSpan(context, R.style.text_grey);
        // Price spans, traced for price "2.50": the label "奖券单价：" is 5 chars, so grey covers 0–5,
        // large red covers 5–9 for the price and small red covers 9–10 for "元".
        int length1 = "奖券单价：".length();
        spannablePrice.setSpan(text1, 0, length1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan text2 = new TextAppearanceSpan(context, R.style.text_red_big);
        int length2 = length1 + price.length();
        spannablePrice.setSpan(text2, length1, length2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablePrice.setSpan(new TextAppearanceSpan(context, R.style.text_red_small), length2, length2 + "元".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_price.setText(spannablePrice);
        mTv_prize_title.setText(adventureInfo.getName());
        String numberParted = adventureInfo.getJoin_num() + "人";
        SpannableString spannableParted = new SpannableString("已有" + numberParted + "参与");
        TextAppearanceSpan partedText1 = new TextAppearanceSpan(context, R.style.text_grey);
        // The same three-part styling for participants: for join_num "12" the text is "已有12人参与",
        // grey 0–2, blue 2–5 over "12人", grey 5–7.
        int partLength1 = "已有".length();
        spannableParted.setSpan(partedText1, 0, partLength1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan partedText2 = new TextAppearanceSpan(context, R.style.text_blue_small);
        int partLength2 = partLength1 + numberParted.length();
        spannableParted.setSpan(partedText2, partLength1, partLength2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableParted.setSpan(new TextAppearanceSpan(context, R.style.text_grey), partLength2, partLength2 + "参与".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_participation.setText(spannableParted);
        mTv_openprize_state.setText(adventureInfo.getOpen_state());
        TextView claimText = (TextView) claim.findViewById(R.id.claim_text);
        //can_buy=1(可以购买)，can_buy=2(不可购买)
        switch (adventureInfo.getCan_buy()) {
            case "1":
                claim.setBackgroundColor(ContextCompat.getColor(this, R.color.basecolor));
                claim.setEnabled(true);
                claimText.setText("立即参与");
                break;
            case "2":
                claim.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_light));
                claim.setEnabled(false);
                claimText.setText("立即参与");
                break;
            case "3":
                claim.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_light));
                claim.setEnabled(false);
                claimText.setText("即将开奖");
                break;
            case "4":
                claim.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_light));
                claim.setEnabled(false);
                claimText.setText("已结束");
                break;
        }
        //距离开奖剩余时间
        String endTime = adventureInfo.getEnd_time();
        String nowTime = adventureInfo.getNow_time();

        if (endTime != null && nowTime != null) {
            // The difference of the two server values is multiplied by 1000 to get milliseconds;
            // for example 4000 and 400 give 3600 and then 3,600,000. Long.valueOf throws on
            // non-numeric text, and the catch in loadPrizeInfo absorbs that.
            remainingMillis = Long.valueOf(endTime) - Long.valueOf(nowTime);
            remainingMillis = remainingMillis * 1000;
            // Negative parts from TimeUtil are clamped to zero here, so they are shown as 00.
            days = TimeUtil.getDays(remainingMillis) > 0 ? TimeUtil.getDays(remainingMillis) : 0;
            hours = TimeUtil.getHours(remainingMillis) > 0 ? TimeUtil.getHours(remainingMillis) : 0;
            minutes = TimeUtil.getMinutes(remainingMillis) > 0 ? TimeUtil.getMinutes(remainingMillis) : 0;
            seconds = TimeUtil.getSeconds(remainingMillis) > 0 ? TimeUtil.getSeconds(remainingMillis) : 0;
            // A part below 10 gets a leading zero: 7 becomes "07", while 12 stays "12". days is
            // worked out but not put into the text.
            hoursText = hours / 10 == 0 ? String.valueOf("0" + hours) : String.valueOf(hours);
            minutesText = minutes / 10 == 0 ? String.valueOf("0" + minutes) : String.valueOf(minutes);
            secondsText = seconds / 10 == 0 ? String.valueOf("0" + seconds) : String.valueOf(seconds);
            countdownText = hoursText + ":" + minutesText + ":" + secondsText;
        }
        countdownPrefix = "距离开奖：";
        countdownValue = countdownText;
        countdownSpannable = new SpannableString(countdownPrefix + countdownValue);
        countdownSpannable.setSpan(new TextAppearanceSpan(context, R.style.text_black_small), 0, countdownPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        countdownSpannable.setSpan(new TextAppearanceSpan(context, R.style.text_red_small), countdownPrefix.length(), countdownSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_prize_time.setText(countdownSpannable);
        // The timer only runs when time is left. Any earlier timer is cancelled first so reloads
        // do not stack ticks. A fresh wrapper TimerTask is scheduled each time because a TimerTask
        // can be scheduled only once, while the shared countdownTask just supplies the work. The
        // first tick comes after one second, then one every second.
        if (remainingMillis > 0) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdownTask.run();
                }
            }, 1000, 1000);
        }

        // From here unitPrice is set, which unlocks the claim handler; the total uses the count
        // currently in the EditText, and BigDecimal throws if that text is not a number.
        unitPrice = new BigDecimal(adventureInfo.getPrice());
        totalPrice = new BigDecimal(adventureInfo.getPrice()).multiply(new BigDecimal(mEt_count.getText().toString()));
        mTv_sum.setText(totalPrice + "元");
        // One share is taken off the server's limit for display, and from then on add and minus
        // move the remainder opposite to the count, so count plus remainder stays constant. For a
        // limit of "5" the text reads "您还可以购买4份"; the prefix is 6 chars, so the digit span covers
        // 6–7 and "份" covers 7–8.
        adventureInfo.setMylimit_num(String.valueOf(Integer.valueOf(adventureInfo.getMylimit_num()) - 1));
        String thetext = "您还可以购买" + adventureInfo.getMylimit_num() + "份";
        SpannableString spannableBuy = new SpannableString(thetext);
        spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_black), 0, "您还可以购买".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_blue_big), "您还可以购买".length(), "您还可以购买".length() + adventureInfo.getMylimit_num().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_black), "您还可以购买".length() + adventureInfo.getMylimit_num().length(), spannableBuy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTv_buy.setText(spannableBuy);
        mTv_des.setText(adventureInfo.getShow_message());

        //奖品列表
        ln_prize_info.removeAllViews();
        for (int i = 0; i < entity.getDatas().getPrize_list().size(); i++) {
            PrizeInfoEntity.PrizeInfo content = entity.getDatas().getPrize_list().get(i);
            // Inflated with a null parent; addView below then attaches it to ln_prize_info.
            View view = LayoutInflater.from(this).inflate(R.layout.item_prize_info, null);
            // Odd indices (the second, fourth, … rows) get a grey background, striping the list.
            if (i % 2 != 0) {
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_seekbar));
            }
            TextView prize_type = (TextView) view.findViewById(R.id.prize_type);
            TextView prize_name = (TextView) view.findViewById(R.id.prize_name);
            TextView prize_num = (TextView) view.findViewById(R.id.prize_num);
            prize_type.setText(content.getPrize_typetxt());
            prize_name.setText(content.getPrize_name());
            prize_num.setText(content.getPrize_num());
            ln_prize_info.addView(view);
        }
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0. The count only goes down while it is above 1, so
                // minus never takes it below 1 and does nothing on an empty field.
                int num = mEt_count.length() == 0 ? 0 : Integer.valueOf(mEt_count.getText().toString());
                if (num > 1) {
                    mEt_count.setText(String.valueOf(num - 1));
                    BigDecimal price = new BigDecimal(adventureInfo.getPrice());
                    totalPrice = price.multiply(new BigDecimal(mEt_count.getText().toString()));
                    mTv_sum.setText(totalPrice + "元");
                    // Each step down gives one share back to the remainder; for example, count 3
                    // with remainder 2 becomes count 2 with remainder 3.
                    Integer mylimit_num = Integer.valueOf(adventureInfo.getMylimit_num());
                    adventureInfo.setMylimit_num(String.valueOf(mylimit_num + 1));
                    String thetext = "您还可以购买" + adventureInfo.getMylimit_num() + "份";
                    SpannableString spannableBuy = new SpannableString(thetext);
                    spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_black), 0, "您还可以购买".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_blue_big), "您还可以购买".length(), "您还可以购买".length() + adventureInfo.getMylimit_num().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_black), "您还可以购买".length() + adventureInfo.getMylimit_num().length(), spannableBuy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTv_buy.setText(spannableBuy);
                }

            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adventureInfo.getMylimit_num() != null || adventureInfo.getMylimit_num() != "") {
                    int limit_num = Integer.valueOf(adventureInfo.getMylimit_num());
                    // An empty field counts as 0, so the first tap on an empty field sets 1.
                    int num = mEt_count.length() == 0 ? 0 : Integer.valueOf(mEt_count.getText().toString());
                    // Adds only while the remainder is positive; for example, count 1 with
                    // remainder 4 becomes count 2 with remainder 3, and at remainder 0 taps are
                    // ignored.
                    if (limit_num > 0) {
                        mEt_count.setText(String.valueOf(num + 1));
                        BigDecimal price = new BigDecimal(adventureInfo.getPrice());
                        totalPrice = price.multiply(new BigDecimal(mEt_count.getText().toString()));
                        mTv_sum.setText(totalPrice + "元");
                        adventureInfo.setMylimit_num(String.valueOf(limit_num - 1));
                        String thetext = "您还可以购买" + adventureInfo.getMylimit_num() + "份";
                        SpannableString spannableBuy = new SpannableString(thetext);
                        spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_black), 0, "您还可以购买".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_blue_big), "您还可以购买".length(), "您还可以购买".length() + adventureInfo.getMylimit_num().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableBuy.setSpan(new TextAppearanceSpan(context, R.style.text_black), "您还可以购买".length() + adventureInfo.getMylimit_num().length(), spannableBuy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTv_buy.setText(spannableBuy);
                    }
                }
            }
        });
    }


    /**
     * Shared work for every tick. The Timer calls it on its own thread, so it posts to the UI
     * thread, where the views and the countdown fields are changed.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike in showPrizeInfo, the parts are not clamped to zero here.
                    remainingMillis = remainingMillis - 1000;
                    days = TimeUtil.getDays(remainingMillis);
                    hours = TimeUtil.getHours(remainingMillis);
                    minutes = TimeUtil.getMinutes(remainingMillis);
                    seconds = TimeUtil.getSeconds(remainingMillis);

                    hoursText = hours / 10 == 0 ? String.valueOf("0" + hours) : String.valueOf(hours);
                    minutesText = minutes / 10 == 0 ? String.valueOf("0" + minutes) : String.valueOf(minutes);
                    secondsText = seconds / 10 == 0 ? String.valueOf("0" + seconds) : String.valueOf(seconds);
                    countdownText = hoursText + ":" + minutesText + ":" + secondsText;
                    countdownValue = countdownText;
                    countdownSpannable = new SpannableString(countdownPrefix + countdownValue);
                    countdownSpannable.setSpan(new TextAppearanceSpan(ActDesActivity.this, R.style.text_black_small), 0, countdownPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countdownSpannable.setSpan(new TextAppearanceSpan(ActDesActivity.this, R.style.text_red_small), countdownPrefix.length(), countdownSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTv_prize_time.setText(countdownSpannable);
                    // Once time runs out, the timer is cancelled, purged and dropped, so no
                    // further ticks arrive; showPrizeInfo creates a new one if a reload finds time
                    // left.
                    if (remainingMillis <= 0) {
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
}
