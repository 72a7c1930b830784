/*
 * Presents the expired-login screen and routes the user to one of two login paths. initEvents sets
 * the fixed title and status message and wires three buttons to onClick. onClick either closes the
 * screen or opens the password login or the code login activity.
 */
package com.solrirex.cps.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;

/**
 * 登录过期后重新登录：选择密码登录或验证码登录
 */
public class OneKeyLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.button_back)
    public FrameLayout mButton_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_state)
    public TextView mTv_state;
    @BindView(R.id.btn_login_pwd)
    public Button mBtn_login_pwd;
    @BindView(R.id.btn_login_code)
    public Button mBtn_login_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_key_login;
    }

    @Override
    protected void initEvents() {
        mTv_title.setText("重新登录");
        mTv_state.setText("登录已过期，请重新登录");
        mButton_back.setOnClickListener(this);
        mBtn_login_pwd.setOnClickListener(this);
        mBtn_login_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_login_pwd:
                // Both login buttons call openActivity with true. The back button only calls
                // finish, which returns the user to the previous screen instead of a login page.
                openActivity(LoginActivity.class, true);
                break;
            case R.id.btn_login_code:
                openActivity(LoginNoPassActivity.class, true);
                break;
        }
    }
}
