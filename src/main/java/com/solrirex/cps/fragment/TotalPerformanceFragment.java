/*
 * Shows one period's performance figure when an event-bus post with the "totalperformance" tag
 * arrives. It uses the same layout and text view id as the income fragment. The creation-time
 * period picks today, week, month or all from the posted entity. The whole part is drawn in a
 * larger style and the decimals in a smaller one. The period is kept in the arguments so that
 * initArguments can restore it.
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

public class TotalPerformanceFragment extends BaseFragment {

    @BindView(R.id.tv_income)
    public TextView mTv_income;
    /**
     * Expected to be "today", "week", "month" or "all"; any other value keeps the "0.00" default.
     */
    private String period;

    /**
     * Kept public and empty because Android re-creates fragments through the no-argument
     * constructor.
     */
    public TotalPerformanceFragment() {
    }

    public TotalPerformanceFragment(String period) {
        this.period = period;
        // Kept in the arguments too, so a fragment that the system rebuilds gets it back.
        Bundle arguments = new Bundle();
        arguments.putString("period", period);
        setArguments(arguments);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Null arguments leave period as it was set by the constructor.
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


    @Subscriber(tag = "totalperformance")
    public void totalperformance(MemberIncomeEntity.IncomeDateEntity incomeDateEntity) {
        String performance="0.00";
        if ("today".equals(period)) {
            performance = incomeDateEntity.getToday();
        } else if ("week".equals(period)) {
            performance = incomeDateEntity.getWeek();
        } else if ("month".equals(period)) {
            performance = incomeDateEntity.getMonth();
        } else if ("all".equals(period)) {
            performance = incomeDateEntity.getAll();
        }

        // Splitting at the dot gives the whole and decimal parts. For example, "8.50" becomes "8"
        // and ".50", while "8" has no decimal part.
        String[] split = performance.split("\\.");
        String string1 = split[0];
        String string2 = "";
        if (split.length >= 2) {
            string2 = "." + split[1];
        }
        SpannableString ss = new SpannableString(string1 + string2);
        TextAppearanceSpan mTextAppearanceSpan1 = new TextAppearanceSpan(activity, R.style.text_red_24);
        TextAppearanceSpan mTextAppearanceSpan2 = new TextAppearanceSpan(activity, R.style.text_red_20);
        // For "8.50" the larger style covers 0 to 1 and the smaller covers 1 to 4. With no
        // decimals the second span is empty.
        int start = string1.length();
        int end1 = 0;
        int end2 = end1 + start;
        int end3 = end2 + string2.length();
        ss.setSpan(mTextAppearanceSpan1, end1, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(mTextAppearanceSpan2, end2, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv_income.setText(ss);

    }

}
