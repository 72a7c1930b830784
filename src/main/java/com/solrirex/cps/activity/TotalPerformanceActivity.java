/*
 * Reuses the whole TotalIncomeActivity flow for performance figures, changing only the title, the
 * pager adapter and the data key, so the reply's datas.performance object is posted with tag
 * "totalperformance".
 */
package com.solrirex.cps.activity;

import android.support.v4.view.PagerAdapter;

import com.solrirex.cps.adapter.TotalPerformanceAdapter;

import java.util.List;

/**
 * 累计业绩：今日 / 本周 / 本月 / 累计，每页一个 TotalPerformanceFragment；其余同累计收入
 */
public class TotalPerformanceActivity extends TotalIncomeActivity {

    @Override
    protected String getTitleText() {
        return "累计业绩";
    }

    @Override
    protected PagerAdapter createAdapter(List<String> titles, List<String> periods) {
        return new TotalPerformanceAdapter(getSupportFragmentManager(), titles, periods);
    }

    @Override
    protected String getDataKey() {
        return "performance";
    }
}
