/*
 * Shows one period's income when an event-bus post with the "totalincome" tag arrives. The period
 * given at creation picks today, week, month or all from the posted entity. The whole part of the
 * amount is drawn in one text style and the decimal part in another. The period is also stored in
 * the arguments, and initArguments reads it back from there.
 */
package com.solrirex.cps.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseFragment;
import com.solrirex.cps.bean.MemberIncomeEntity;

import org.simple.eventbus.Subscriber;

public class TotalIncometFragment extends BaseFragment {

    @BindView(R.id.tv_income)
    public TextView mTv_income;
    /**
     * Holds one of "today", "week", "month" or "all"; any other value leaves the default amount in
     * place.
     */
    private String period;

    /**
     * Android rebuilds fragments through a public no-argument constructor, so this one must stay.
     */
    public TotalIncometFragment() {
    }

    public TotalIncometFragment(String period) {
        this.period = period;
        // Kept in the arguments too, so a fragment that the system rebuilds gets it back.
        Bundle arguments = new Bundle();
        arguments.putString("period", period);
        setArguments(arguments);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // With null arguments, period keeps whatever value the constructor set.
        if (arguments != null) {
            period = arguments.getString("period");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_total_income;
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void initViews() {

    }

    @Subscriber(tag = "totalincome")
    public void totalincome(MemberIncomeEntity.IncomeDateEntity incomeDateEntity) {
        // Shown when period matches none of the four values.
        String income = "0.00";
        if ("today".equals(period)) {
            income = incomeDateEntity.getToday();
        } else if ("week".equals(period)) {
            income = incomeDateEntity.getWeek();
        } else if ("month".equals(period)) {
            income = incomeDateEntity.getMonth();
        } else if ("all".equals(period)) {
            income = incomeDateEntity.getAll();
        }

        // The amount is split at the first dot into whole and decimal parts. For example, "123.45"
        // gives "123" and ".45", and "100" gives "100" with no decimal part.
        String[] split = income.split("\\.");
        String string1 = split[0];
        String string2 = "";
        if (split.length >= 2) {
            string2 = "." + split[1];
        }

        SpannableString ss = new SpannableString(string1 + string2);
        TextAppearanceSpan mTextAppearanceSpan1 = new TextAppearanceSpan(activity, R.style.text_red_24);
        TextAppearanceSpan mTextAppearanceSpan2 = new TextAppearanceSpan(activity, R.style.text_red_20);
        // For "123.45" the first span covers 0 to 3 and the second covers 3 to 6. For "100" the
        // second span runs from 3 to 3 and styles nothing.
        int start = string1.length();
        int end1 = 0;
        int end2 = end1 + start;
        int end3 = end2 + string2.length();
        ss.setSpan(mTextAppearanceSpan1, end1, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(mTextAppearanceSpan2, end2, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_income.setText(ss);
    }

}
