/*
 * Binds finished-task rows for a RecyclerView-style list: each row shows the task name, an expiry
 * line, a bonus line, an image and one status button. onBindItem formats the end time and builds
 * styled SpannableStrings. It then picks the button's look and click behaviour from the task's
 * string flags, checking is_open, then is_over_time, then is_checked. Only the claim state
 * forwards a click, with the row position, through the OnTaskItemListener registered by
 * setOnTaskItemListener.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MyTasksListEntity.DatasEntity.TasksListEntity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyFinishedTasksAdapter extends BaseRcvAdapter<TasksListEntity> {
    private Context context;
    private OnTaskItemListener onTaskItemListener;

    public MyFinishedTasksAdapter(Context context, int layoutId, List<TasksListEntity> data) {
        super(context, layoutId, data);
        this.context = (Context) new SoftReference(context).get();
    }

    /**
     * Has no body; every row is filled in onBindItem, which also receives the position the claim
     * click needs.
     */
    @Override
    public void convert(ViewHolder holder, TasksListEntity bean) {
    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, TasksListEntity t) {
        // With no context nothing below runs, so the row keeps whatever the recycled holder last
        // showed.
        if (this.context != null) {
            holder.setText((int) R.id.tv_title_item_getgoods_p, t.getTask_name());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // end_time is read as seconds since the epoch and multiplied by 1000 because
            // SimpleDateFormat.format expects milliseconds, so 1500000000 becomes 1500000000000;
            // the pattern is applied in the device's default time zone.
            String time = dateFormat.format(new Long(t.getEnd_time()).longValue() * 1000);
            SpannableString msp = new SpannableString("到期时间：" + time);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge does
            // not take its style; the ranges are derived from the prefix and time lengths so they
            // line up with the concatenated string.
            msp.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), 0, "到期时间：".length(), 33);
            msp.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), "到期时间：".length(), "到期时间：".length() + time.length(), 33);
            msp.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), "到期时间：".length() + time.length(), ("到期时间：".length() + time.length()) + "".length(), 33);
            holder.setText((int) R.id.tv_position_item_getgoods_p, msp);
            String s;
            String num;
            // An unopened red packet shows the random label with no unit, because the amount is
            // not shown yet; otherwise the master amount is followed by the yuan unit. For amount
            // "5.00" the text is "奖金：5.00元": the prefix covers 0–3 in grey, the amount 3–7 in red
            // and the unit 7–8 in grey.
            if ("1".equals(t.getIs_redpacket()) && !"1".equals(t.getIs_open())) {
                s = "随机";
                num = "";
            } else {
                s = t.getAmount_master();
                num = "元";
            }
            SpannableString spannableString = new SpannableString("奖金：" + s + num);
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), 0, "奖金：".length(), 33);
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.text_red_small), "奖金：".length(), "奖金：".length() + s.length(), 33);
            spannableString.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), "奖金：".length() + s.length(), s.length() + "奖金：".length() + num.length(), 33);
            holder.setText((int) R.id.tv_money_item_getgoods_p, spannableString);
            holder.setImageUri((int) R.id.sdv_item_store_getgoods_p, t.getTask_image());
            Button button = (Button) holder.getView((int) R.id.btn_add_getgoods_p);
            boolean isOvertime = "1".equals(t.getIs_over_time());
            boolean isCheck = "1".equals(t.getIs_checked());
            // The branches are checked in this order, so an opened task shows as claimed even if
            // it is also overtime or checked; the empty listeners replace any listener a recycled
            // holder kept from an earlier row.
            if ("1".equals(t.getIs_open())) {
                button.setBackgroundResource(R.drawable.shap_login_btn_gey);
                button.setText("已领取");
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                    }
                });
            } else if (isOvertime) {
                button.setBackgroundResource(R.drawable.shap_login_btn_gey);
                button.setText("已过期");
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                    }
                });
                // An expired red packet overwrites the bonus line set above, showing the real
                // amount with its unit instead of the random label.
                if ("1".equals(t.getIs_redpacket())) {
                    String money = t.getAmount_master();
                    SpannableString msp1 = new SpannableString("奖金：" + money + "元");
                    msp1.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), 0, "奖金：".length(), 33);
                    msp1.setSpan(new TextAppearanceSpan(this.context, R.style.text_red_small), "奖金：".length(), "奖金：".length() + money.length(), 33);
                    msp1.setSpan(new TextAppearanceSpan(this.context, R.style.text_grey), ("奖金：".length() + money.length()) + 0, ("奖金：".length() + money.length()) + "元".length(), 33);
                    holder.setText((int) R.id.tv_money_item_getgoods_p, msp1);
                }
            } else if (isCheck) {
                button.setBackgroundResource(R.drawable.btn_press_selector);
                button.setText("领取奖励");
                // position is captured when the row is bound, so the listener reports the index as
                // it was at that bind.
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (MyFinishedTasksAdapter.this.onTaskItemListener != null) {
                            MyFinishedTasksAdapter.this.onTaskItemListener.onTaskClick(v, position);
                        }
                    }
                });
            } else {
                button.setBackgroundResource(R.drawable.shap_login_btn_gey);
                // Without a tip from the task the button falls back to a fixed not-passed label.
                if (t.getSubmit_tip() == null || "".equals(t.getSubmit_tip())) {
                    button.setText("未通过");
                } else {
                    button.setText(t.getSubmit_tip());
                }
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                    }
                });
            }
        }
    }

    /**
     * Rows bound before this call still work, because the claim click looks the listener up when
     * tapped, not when bound.
     */
    public void setOnTaskItemListener(OnTaskItemListener onTaskItemListener) {
        this.onTaskItemListener = onTaskItemListener;
    }

    public interface OnTaskItemListener {
        void onTaskClick(View view, int i);
    }
}
