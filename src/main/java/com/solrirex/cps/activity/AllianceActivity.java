/*
 * Shows one AllianceListFragment under a title, both taken from the launch extras. handleIntent
 * reads the title and a data value through three overridable key methods. It passes the value to
 * the fragment under the argument name together with is_Single set to true, and adds the fragment
 * to fl_alliance. Subclasses change which extras are read by overriding those methods.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.fragment.AllianceListFragment;

/**
 * 联盟商品页：lm_title 为标题，lm_data 为联盟分类 id
 */
public class AllianceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alliance;
    }

    @Override
    protected void initEvents() {
        mButton_back.setOnClickListener(this);
    }

    /**
     * 标题所在的 extra
     */
    protected String getTitleKey() {
        return "lm_title";
    }

    /**
     * 交给 AllianceListFragment 的参数：参数名与其所在的 extra
     */
    protected String getArgumentKey() {
        return "id";
    }

    /**
     * The extra whose value is handed to the fragment under the name from getArgumentKey; lm_data
     * here.
     */
    protected String getDataKey() {
        return "lm_data";
    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Without extras, neither a title nor a fragment is set, and the container stays empty.
        if (extras != null) {
            mTv_title.setText(extras.getString(getTitleKey()));
            Bundle arguments = new Bundle();
            arguments.putString(getArgumentKey(), extras.getString(getDataKey()));
            // is_Single is set to true every time, whatever the subclass.
            arguments.putBoolean("is_Single", true);
            AllianceListFragment fragment = new AllianceListFragment();
            fragment.setArguments(arguments);
            // add, not replace: each run of handleIntent puts another fragment into fl_alliance
            // instead of swapping out the previous one.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_alliance, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
        }
    }
}
