/*
 * Logs a user in with a phone number and password. Clicks are routed through onClick: the login
 * button runs doLogin, which checks both inputs and posts them to loginUrl with the platform
 * string "android". The clear icon empties the phone field, and two links open the code-login and
 * password-recovery screens. A successful reply marks the user as logged in, stores the user info,
 * and starts MainActivity on a cleared task before finishing.
 */
package com.solrirex.cps.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.LoginUserInfo;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

/**
 * 手机号 + 密码登录；可转到验证码登录、找回密码
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.btn_login)
    public Button mBtn_login;
    @BindView(R.id.et_pnum_login)
    public EditText mEt_pNum;
    @BindView(R.id.et_pwd_login)
    public EditText mEt_pwd;
    @BindView(R.id.tv_login_nopwd)
    public TextView mTv_login_nopwd;
    @BindView(R.id.tv_register)
    public TextView mTv_register;
    @BindView(R.id.tv_forget_pwd)
    public TextView mTv_forget_pwd;
    @BindView(R.id.button_back)
    public View mButton_back;
    @BindView(R.id.iv_clean)
    public ImageView mIv_clean;

    /**
     * Also used in onSuccess to recognise the login reply.
     */
    private String loginUrl = "https://www.shop.example/appv2.2/index.php?act=login&op=index";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvents() {
        mBtn_login.setOnClickListener(this);
        mIv_clean.setOnClickListener(this);
        mButton_back.setOnClickListener(this);
        mTv_login_nopwd.setOnClickListener(this);
        mTv_forget_pwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.iv_clean:
                mEt_pNum.setText("");
                break;
            case R.id.button_back:
                finish();
                break;
            case R.id.tv_login_nopwd:
                openActivity(LoginNoPassActivity.class, false);
                break;
            case R.id.tv_forget_pwd:
                openActivity(FindPswActivity.class, false);
                break;
        }
    }

    private void doLogin() {
        // The phone number is checked first, so with both fields empty only the phone message is
        // shown.
        if (getInputText(mEt_pNum).isEmpty()) {
            showToast("手机号未填写");
        } else if (TextUtils.isEmpty(mEt_pwd.getText())) {
            showToast("密码不能为空");
        } else {
            String params = QueryBuilder.getInstance().buildMobilePassword(getInputText(mEt_pNum), getInputText(mEt_pwd), "android");
            // The reply arrives in onSuccess or onFailure, with this activity as the callback.
            HttpUtil.postForm(loginUrl, params, this);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        // Only non-null replies whose url is loginUrl are handled; other responses are ignored.
        if (result != null && url == loginUrl) {
            LogUtils.log("" + result);
            LoginUserInfo loginUserInfo = JsonUtils.fromJson(result, LoginUserInfo.class);
            // A failed login shows the server's error and stays on this screen.
            if (!loginUserInfo.isSucc()) {
                showToast(loginUserInfo.getDatas().getError());
                return;
            }
            // Login state is saved before navigating, so MainActivity starts with the flag and the
            // user info already stored.
            PrefManager.getInstance().putBoolean("is_login", true);
            LoginNoPassActivity.saveUserInfo(loginUserInfo);
            openActivityClearTask(MainActivity.class);
            finish();
        }
    }

    @Override
    public void onFailure(String url, String message) {
        // Network failures only show the message; the inputs stay as typed for another attempt.
        showToast(message);
    }
}
