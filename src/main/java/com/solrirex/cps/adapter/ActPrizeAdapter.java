/*
 * Binds a RecyclerView list of prize activities in three layouts, picked by each item's type:
 * running, waiting and offline. getItemViewType feeds the type to onCreateViewHolder, which
 * inflates the matching layout, and onBindItem fills that layout, splitting price, description and
 * buyer text into differently styled spans. Waiting items also get a once-per-second countdown.
 * Maps keyed by adapter position hold the remaining time, the Timer, the holder now showing the
 * position and the item the count was seeded from, and each tick updates them on the UI thread.
 * Callers register listeners to hear when a countdown reaches zero or when an open item's button
 * is pressed.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.AdventuresEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.TimeUtil;
import com.solrirex.cps.widget.VerticalSwitchTextView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActPrizeAdapter extends BaseRcvAdapter<AdventuresEntity> {
    private Context context2;
    private Activity activity;
    /**
     * Remaining countdown per adapter position, in milliseconds. It is seeded on bind and lowered
     * by 1000 on each tick.
     */
    private Map<Integer, Long> remainingMillis = new HashMap<>();
    /**
     * Running Timer per position. An entry that is null or absent means no countdown runs there,
     * which is what lets the next bind start one.
     */
    private Map<Integer, Timer> timers = new HashMap<>();
    /**
     * Holder currently showing each waiting position, so a tick redraws the row that is on screen
     * rather than the holder first bound.
     */
    private Map<Integer, ViewHolder> holders = new HashMap<>();
    /**
     * Item whose end and current times seeded remainingMillis for a position. It is compared by
     * reference on rebind to tell a new item from the same one.
     */
    private Map<Integer, AdventuresEntity> countedItems = new HashMap<>();
    /**
     * Scratch values shared by every bind and every timer tick, across all positions.
     */
    private long days, hours, minutes, seconds;
    /**
     * Like the fields above, these are shared by all positions and rewritten by each bind and
     * tick.
     */
    private String countdownText = "", hourText, minuteText, secondText;
    private SpannableString spannableText;
    private String textPrefix, textSuffix;
    private int selectedIndex = 0;
    private OnTimeFinishListener timeFinishListener;
    private OnButtonClickListener buttonListener;

    public ActPrizeAdapter(Activity activity, Context context, int layoutId, List<AdventuresEntity> items) {
        super(context, layoutId, items);
        this.context2 = new SoftReference<>(context).get();
        this.activity = new SoftReference<>(activity).get();
    }

    /**
     * Inflates the layout for the view type returned by getItemViewType. Any other type falls back
     * to the adapter's own layoutId.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == AdventuresEntity.ADVENTURES_NOWS) {
            holder = ViewHolder.obtain(context, null, parent, R.layout.item_act_actprize_now, -1);
        } else if (viewType == AdventuresEntity.ADVENTURES_WAITS) {
            holder = ViewHolder.obtain(context, null, parent, R.layout.item_act_actprize_wait, -1);
        } else if (viewType == AdventuresEntity.ADVENTURES_OFFLINE) {
            holder = ViewHolder.obtain(context, null, parent, R.layout.item_act_actprize_offine, -1);
        } else {
            holder = ViewHolder.obtain(context, null, parent, layoutId, -1);
        }
        // The new holder goes through the base class's bindClickListener before it is returned.
        bindClickListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void convert(final ViewHolder holder, final AdventuresEntity item) {
    }

    @Override
    public void onBindItem(int position, ViewHolder holder, AdventuresEntity item) {
        // Nothing is bound while context2 is null, since every styled span needs it.
        if (context2 != null) {
            // Each branch binds only the views of the layout that onCreateViewHolder inflated for
            // this type.
            if (holder.getItemViewType() == AdventuresEntity.ADVENTURES_NOWS) {
                String price = item.getPrice();
                if (price != null && price.length() > 0) {
                    // Price and the yuan sign are styled apart. For price "12" the text is "12元",
                    // big white on [0, 2) and small white on [2, 3).
                    SpannableString priceText = new SpannableString(price + "元");
                    priceText.setSpan(new TextAppearanceSpan(context2, R.style.text_white_big), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceText.setSpan(new TextAppearanceSpan(context2, R.style.text_white_small), price.length(), priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.iv_state_pr, priceText);
                }
                holder.setText(R.id.tv_prize_title, item.getName())
                        .setImageUri(R.id.iv_act_pic, item.getPrize_img());
                String desc = item.getDesc();
                // desc must not be null. The highlighted part covers the number plus one character
                // after it, when there is one.
                if (desc.length() > 0) {
                    // highlight the number found in the description
                    int index;
                    // The sumDecimals result is tried first. If it is not found in desc, the code
                    // falls back to the first number, which is "" when desc has none, so then only
                    // the first character is highlighted.
                    String capital = CommonUtils.sumDecimals(desc);
                    index = desc.indexOf(capital);
                    if (index == -1) {
                        capital = CommonUtils.extractFirstNumber(desc);
                        index = desc.indexOf(capital);
                    }
                    // With desc "cost 50 pts" and capital "50", index is 5 and actEnd is min(8,
                    // 11) = 8, so act is "50 ". With "cost 50", actEnd is min(8, 7) = 7 and act is
                    // just "50".
                    int actEnd = Math.min(index + capital.length() + 1, desc.length());
                    String info = desc.substring(0, index);
                    String act = desc.substring(index, actEnd);
                    String info2 = desc.substring(actEnd, desc.length());
                    spannableText = new SpannableString(info + act + info2);
                    // Three spans cover the whole text: grey before the number, small red over it,
                    // grey after it.
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_red_small), info.length(), info.length() + act.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), info.length() + act.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spannableText != null)
                        holder.setText(R.id.tv_prize_name, spannableText);
                }

                String buy_desc = item.getBuy_desc();
                // Same split as desc: the number plus the next character, when there is one, is
                // shown in blue.
                if (buy_desc.length() > 0) {
                    int index;
                    String mount = CommonUtils.extractFirstNumber(buy_desc);
                    index = buy_desc.indexOf(mount);
                    // For buy_desc "3 joined", index is 0 and countEnd is min(2, 8) = 2, so b_d is
                    // empty, count is "3 " and e_d is "joined".
                    int countEnd = Math.min(index + mount.length() + 1, buy_desc.length());
                    String b_d = buy_desc.substring(0, index);
                    String count = buy_desc.substring(index, countEnd);
                    String e_d = buy_desc.substring(countEnd, buy_desc.length());
                    spannableText = new SpannableString(b_d + count + e_d);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, b_d.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_blue_small), b_d.length(), b_d.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), b_d.length() + count.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spannableText != null)
                        holder.setText(R.id.tv_people_num, spannableText);
                }
                // The state text is copied as given, with no styling.
                holder.setText(R.id.tv_act_state, item.getState());
                // The button is looked up on the item view directly, because its enabled state,
                // background and listener all change with is_open.
                final Button btn = (Button) holder.getItemView().findViewById(R.id.btn_openprize);
                // Only an is_open of "1" enables the button. Any other value, including null,
                // leaves it greyed and disabled.
                if (!"1".equals(item.getIs_open())) {
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.shap_login_btn_gey);

                } else {
                    btn.setEnabled(true);
                    btn.setBackgroundResource(R.drawable.btn_press_selector);
                    // The listener reports the position passed to this bind. It does nothing if no
                    // OnButtonClickListener has been set by the time of the click.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (buttonListener != null) {
                                buttonListener.onButtonClick(position);
                            }
                        }
                    });
                }
                // getPrize_name_list must not be null. The scrolling name view is made visible and
                // given the list only when the list has entries, and its switch and click
                // callbacks do nothing.
                if (item.getPrize_name_list().size() != 0) {
                    holder.setVisible(R.id.tv_prize_persion, true);
                    VerticalSwitchTextView tv_prize_persion = (VerticalSwitchTextView) holder.getItemView().findViewById(R.id.tv_prize_persion);
                    tv_prize_persion.setTextContent(item.getPrize_name_list());
                    tv_prize_persion.setCbInterface(new VerticalSwitchTextView.ItemSwitchListener() {
                        @Override
                        public void onItemSwitch(int position) {
                        }

                        @Override
                        public void onItemClick(int position) {
                        }
                    });
                }

            } else if (holder.getItemViewType() == AdventuresEntity.ADVENTURES_WAITS) {
                // The waiting layout builds its price text the same way, but through the shared
                // textPrefix and textSuffix fields.
                String price = item.getPrice();
                if (price != null && price.length() > 0) {
                    textPrefix = price;
                    textSuffix = "元";
                    spannableText = new SpannableString(textPrefix + textSuffix);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_white_big), 0, textPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_white_small), textPrefix.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.iv_state_pr, spannableText);
                }
                holder.setText(R.id.tv_prize_title, item.getName())
                        .setImageUri(R.id.iv_act_pic, item.getPrize_img());
                String desc = item.getDesc();
                if (desc.length() > 0) {
                    int index;
                    String capital = CommonUtils.sumDecimals(desc);
                    index = desc.indexOf(capital);
                    if (index == -1) {
                        capital = CommonUtils.extractFirstNumber(desc);
                        index = desc.indexOf(capital);
                    }
                    // Same number split as the running layout. textPrefix and textSuffix are
                    // overwritten again for the countdown below.
                    int suffixEnd = Math.min(index + capital.length() + 1, desc.length());
                    textPrefix = desc.substring(0, index);
                    textSuffix = desc.substring(index, suffixEnd);
                    String info2 = desc.substring(suffixEnd, desc.length());
                    spannableText = new SpannableString(textPrefix + textSuffix + info2);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, textPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_red_small), textPrefix.length(), textPrefix.length() + textSuffix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), textPrefix.length() + textSuffix.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spannableText != null)
                        holder.setText(R.id.tv_prize_name, spannableText);
                }


                // Both times are read as whole seconds. Long.valueOf throws NumberFormatException
                // on non-numeric text.
                String end_time = item.getEnd_time();
                String curr_time = item.getCurr_time();
                if (end_time != null && curr_time != null) {
                    // The count is reseeded only when no timer runs for this position or a
                    // different item object now sits there. Otherwise a rebind during the
                    // countdown keeps the ticked-down value. For end 1090 and current 1000 the
                    // seed is 90 × 1000 = 90000 ms.
                    if (timers.get(position) == null || countedItems.get(position) != item) {
                        countedItems.put(position, item);
                        remainingMillis.put(position, (Long.valueOf(end_time) - Long.valueOf(curr_time)) * 1000);
                    }
                    days = TimeUtil.getDays(remainingMillis.get(position));
                    hours = TimeUtil.getHours(remainingMillis.get(position));
                    minutes = TimeUtil.getMinutes(remainingMillis.get(position));
                    seconds = TimeUtil.getSeconds(remainingMillis.get(position));
                    // Single digits get a leading zero: hours 5 gives "05", and 12 stays "12".
                    hourText = (hours / 10) == 0 ? String.valueOf("0" + hours) : String.valueOf(hours);
                    minuteText = (minutes / 10) == 0 ? String.valueOf("0" + minutes) : String.valueOf(minutes);
                    secondText = (seconds / 10) == 0 ? String.valueOf("0" + seconds) : String.valueOf(seconds);
                    countdownText = hourText + ":" + minuteText + ":" + secondText;
                }
                // countdownText is a shared field, so when either time is null this shows the
                // value last written by any bind or tick.
                textPrefix = "倒计时：";
                textSuffix = countdownText;
                spannableText = new SpannableString(textPrefix + textSuffix);
                spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, textPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_blue_big), textPrefix.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_countdown, spannableText);
                holder.setText(R.id.tv_act_state, item.getState());
                // Drops this holder's mapping from the position it last showed, so ticks for that
                // position stop writing into a view that now shows this row.
                holders.values().remove(holder);
                holders.put(position, holder);
                // counts the remaining time down once per second on the UI thread
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs the task on its own background thread, so the view work is
                        // posted to the UI thread through activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Once the activity is finishing, the tick stops this position's
                                // timer and clears its entry instead of touching any views.
                                if (activity.isFinishing()) {
                                    Timer timer_f = timers.get(position);
                                    if (timer_f != null) {
                                        timer_f.cancel();
                                        timers.put(position, null);
                                    }
                                    return;
                                }
                                // Each tick takes 1000 ms off this position's count and redraws
                                // the holder currently bound to this position, if any.
                                if (remainingMillis.get(position) != null) {
                                    long l_temp = 0;
                                    l_temp = remainingMillis.get(position);
                                    remainingMillis.put(position, l_temp - 1000);
                                    l_temp = remainingMillis.get(position);
                                    days = TimeUtil.getDays(l_temp);
                                    hours = TimeUtil.getHours(l_temp);
                                    minutes = TimeUtil.getMinutes(l_temp);
                                    seconds = TimeUtil.getSeconds(l_temp);
                                    hourText = (hours / 10) == 0 ? String.valueOf("0" + hours) : String.valueOf(hours);
                                    minuteText = (minutes / 10) == 0 ? String.valueOf("0" + minutes) : String.valueOf(minutes);
                                    secondText = (seconds / 10) == 0 ? String.valueOf("0" + seconds) : String.valueOf(seconds);
                                    countdownText = hourText + ":" + minuteText + ":" + secondText;
                                    textSuffix = countdownText;
                                    // The text is rebuilt from the shared textPrefix field as it
                                    // stands at tick time.
                                    spannableText = new SpannableString(textPrefix + textSuffix);
                                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, textPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_blue_big), textPrefix.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // This is null when no holder is mapped to the position. The
                                    // count still advances and can still finish.
                                    ViewHolder boundHolder = holders.get(position);
                                    if (boundHolder != null)
                                        boundHolder.setText(R.id.tv_countdown, spannableText);

                                    // At zero or below, the timer is cancelled and its entry set
                                    // to null before the listener is told. With a 90000 ms seed
                                    // this happens on the 90th tick, right after "00:00:00" is
                                    // drawn. A later bind of the position then reseeds from the
                                    // item's times and starts a new timer.
                                    if (l_temp <= 0) {
                                        if (timers.get(position) != null) {
                                            Timer timer_t = timers.get(position);
                                            if (timer_t != null) {
                                                timer_t.cancel();
                                                timer_t.purge();
                                                timer_t = null;
                                                timers.put(position, timer_t);
                                                if (timeFinishListener != null) {
                                                    timeFinishListener.onTimeFinish(position);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }

                };
                // The first tick fires one second after binding and repeats every second. When a
                // timer already runs for the position, the task built above is not scheduled, and
                // the running task keeps reading the shared maps.
                if (timers.get(position) == null) {
                    Timer timer = new Timer();
                    timers.put(position, timer);
                    timer.schedule(task, 1000L, 1000L);
                }

            } else if (holder.getItemViewType() == AdventuresEntity.ADVENTURES_OFFLINE) {
                // The offline layout repeats the running layout's price, description and buyer
                // text binding, without the button, winner list or countdown.
                String price = item.getPrice();
                if (price != null && price.length() > 0) {
                    SpannableString priceText = new SpannableString(price + "元");
                    priceText.setSpan(new TextAppearanceSpan(context2, R.style.text_white_big), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceText.setSpan(new TextAppearanceSpan(context2, R.style.text_white_small), price.length(), priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.iv_state_pr, priceText);
                }
                holder.setText(R.id.tv_prize_title, item.getName())
                        .setImageUri(R.id.iv_act_pic, item.getPrize_img());
                String desc = item.getDesc();
                if (desc.length() > 0) {
                    int index;
                    String capital = CommonUtils.sumDecimals(desc);
                    index = desc.indexOf(capital);
                    if (index == -1) {
                        capital = CommonUtils.extractFirstNumber(desc);
                        index = desc.indexOf(capital);
                    }
                    int actEnd = Math.min(index + capital.length() + 1, desc.length());
                    String info = desc.substring(0, index);
                    String act = desc.substring(index, actEnd);
                    String info2 = desc.substring(actEnd, desc.length());
                    spannableText = new SpannableString(info + act + info2);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_red_small), info.length(), info.length() + act.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), info.length() + act.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spannableText != null)
                        holder.setText(R.id.tv_prize_name, spannableText);
                }

                // Same buyer-count split as the running layout, shown in the offline layout's
                // tv_people_num.
                String buy_desc = item.getBuy_desc();
                // buy_desc must not be null; the number plus the next character, when there is one,
                // is shown in blue.
                if (buy_desc.length() > 0) {
                    int index;
                    String mount = CommonUtils.extractFirstNumber(buy_desc);
                    index = buy_desc.indexOf(mount);
                    int countEnd = Math.min(index + mount.length() + 1, buy_desc.length());
                    String b_d = buy_desc.substring(0, index);
                    String count = buy_desc.substring(index, countEnd);
                    String e_d = buy_desc.substring(countEnd, buy_desc.length());
                    spannableText = new SpannableString(b_d + count + e_d);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), 0, b_d.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_blue_small), b_d.length(), b_d.length() + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableText.setSpan(new TextAppearanceSpan(context2, R.style.text_grey), b_d.length() + count.length(), spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (spannableText != null)
                        holder.setText(R.id.tv_people_num, spannableText);
                }
                holder.setText(R.id.tv_act_state, item.getState());
            }
        }
    }

    /**
     * The entity's type picks both the layout in onCreateViewHolder and the branch in onBindItem.
     * A type matching none of the three constants gets layoutId and no binding.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * The listener is called on the UI thread with the position whose countdown reached zero,
     * after that position's timer has been stopped.
     */
    public void setOnTimeFinishListener(OnTimeFinishListener timeFinishListener) {
        this.timeFinishListener = timeFinishListener;
    }

    public interface OnTimeFinishListener {
        void onTimeFinish(int position);
    }

    /**
     * The listener receives the bind-time position when an open item's button is pressed.
     */
    public void setOnButtonListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position);
    }
}
