/*
 * Static status screen telling the user that an invitation code is already bound. initEvents fills
 * in the title and message, and the back button, which calls finish, is the only action.
 */
package com.solrirex.cps.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;

/**
 * 邀请码绑定成功后的状态页
 */
public class SetInvateBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The only clickable view wired here; onClick handles no other id.
     */
    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_state)
    public TextView mTv_state;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_invate_bind;
    }

    @Override
    protected void initEvents() {
        mTv_title.setText("设置邀请码");
        mTv_state.setText("已绑定邀请码，不可再次更改");
        mButton_back.setOnClickListener(this);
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
