/*
 * Lets a logged-in user bind a phone number: a code is requested for the typed number, then the
 * number and code are posted, and the server's reply decides what happens next. Click handling,
 * text watching and both HTTP replies all run through this activity itself, which it passes as
 * listener and callback. The send-code request starts a CodeTimer whose ticks lock and relabel the
 * code button until the timer reports finished, and a refused send re-enables it. A successful
 * bind stores login flags in PrefManager and restarts at MainActivity with the task cleared.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.LoginCodeEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CodeTimer;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;

/**
 * 绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity implements TextWatcher, View.OnClickListener, HttpUtil.ResponseCallback {

    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.et_phone_bindphone)
    public EditText mEt_phone;
    @BindView(R.id.et_pwd_bindphone)
    public EditText mEt_pwd;
    @BindView(R.id.btn_bind_phone)
    public Button mBtn_bind;
    @BindView(R.id.btn_vcode_bindphone)
    public Button mBtn_vcode;
    /**
     * Created in initViews; it must exist before initEvents calls setListener on it, and
     * sendVerifyCode and onSuccess start and reset it.
     */
    private CodeTimer codeTimer;
    private boolean toGetGoods = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected void initViews() {
        codeTimer = new CodeTimer();
    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(this);
        mTv_title.setText("绑定手机号");
        mEt_phone.addTextChangedListener(this);
        mEt_pwd.addTextChangedListener(this);
        mBtn_bind.setOnClickListener(this);
        mBtn_vcode.setOnClickListener(this);
        codeTimer.setListener(new CodeTimer.CountdownListener() {
            // Runs on each tick. CodeTimer.finished is read as a static flag, so the label reverts
            // and the button unlocks only when the timer reports completion. Otherwise the button
            // shows the retry text with the tick value i and stays disabled.
            @Override
            public void onTick(int i) {
                if (CodeTimer.finished) {
                    mBtn_vcode.setEnabled(true);
                    mBtn_vcode.setClickable(true);
                    mBtn_vcode.setText("获取验证码");
                    mBtn_vcode.setTextColor(Color.parseColor("#60B8E3"));
                } else {
                    String text = "重新获取" + i;
                    mBtn_vcode.setText(text);
                    mBtn_vcode.setEnabled(false);
                    mBtn_vcode.setClickable(false);
                    mBtn_vcode.setTextColor(Color.parseColor("#757575"));
                }
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            toGetGoods = intent.getBooleanExtra("to_get_goods", false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.btn_vcode_bindphone:
                // The button is locked at once to block repeat taps; sendVerifyCode unlocks it
                // again if the phone field is empty.
                mBtn_vcode.setClickable(false);
                sendVerifyCode();
                break;
            case R.id.btn_bind_phone:
                // These checks are still needed because the button is clickable before any text
                // change reaches onTextChanged, since setOnClickListener makes a view clickable.
                if (TextUtils.isEmpty(mEt_phone.getText())) {
                    showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(mEt_pwd.getText())) {
                    showToast("验证码不能为空");
                } else {
                    // Posts the session key from PrefManager with the phone and code; the reply
                    // comes back through onSuccess with this url.
                    HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_index&op=modify_mobile", QueryBuilder.getInstance().buildKeyMobileVcode(PrefManager.getInstance().getStringOrNull("key")
                            , mEt_phone.getText().toString(), mEt_pwd.getText().toString()), BindPhoneActivity.this);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Called for edits in either field, since one watcher is shared by both. The bind button is
     * active and clickable only when both fields hold text; for example, a filled phone with an
     * empty code leaves it inert.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(mEt_phone.getText()) || TextUtils.isEmpty(mEt_pwd.getText())) {
            mBtn_bind.setBackground(getResources().getDrawable(R.drawable.shap_bindphone_btn));
            mBtn_bind.setClickable(false);
        } else {
            mBtn_bind.setBackground(getResources().getDrawable(R.drawable.btn_press_selector));
            mBtn_bind.setClickable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSuccess(String url, String json) {
        // A null body is ignored. Both branches below parse the same LoginCodeEntity shape,
        // reading getMsg on success and getError otherwise.
        if (json != null) {
//            绑定手机获取验证码
            if ("https://www.shop.example/appv2.2/index.php?act=member_index&op=send_modify_mobile" == url) {
                LogUtils.log("绑定手机验证码" + json);
                LoginCodeEntity entity = JsonUtils.fromJson(json, LoginCodeEntity.class);
                if (entity.isSucc()) {
                    showToast(entity.getDatas().getMsg());
                } else {
                    // The server refused to send a code, so the button is unlocked and the
                    // countdown started in sendVerifyCode is reset, letting the user retry.
                    showToast(entity.getDatas().getError());
                    mBtn_vcode.setClickable(true);
                    codeTimer.reset(0);
                }
            }
            //            绑定手机号
            if ("https://www.shop.example/appv2.2/index.php?act=member_index&op=modify_mobile" == url) {
                LoginCodeEntity entity = JsonUtils.fromJson(json, LoginCodeEntity.class);
                if (entity.isSucc()) {
                    showToast(entity.getDatas().getMsg());

                    // Records the binding and marks the user logged in before restarting at
                    // MainActivity with the task cleared, then closes this screen.
                    PrefManager.getInstance().putString("Bind_phone_flag", "bind");
                    PrefManager.getInstance().putBoolean("is_login", true);
                    openActivityClearTask(MainActivity.class);
                    finish();
                } else {
                    showToast(entity.getDatas().getError());
                }
            }
        }
    }

    @Override
    public void onFailure(String url, String error) {

    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode() {
        // With no number, the request is skipped and the button is unlocked again, undoing the
        // lock taken in onClick.
        if (TextUtils.isEmpty(mEt_phone.getText())) {
            showToast("手机号不能为空");
            mBtn_vcode.setClickable(true);
        } else {
            HttpUtil.postForm("https://www.shop.example/appv2.2/index.php?act=member_index&op=send_modify_mobile",
                    QueryBuilder.getInstance().buildKeyMobile(PrefManager.getInstance().getStringOrNull("key")
                            , mEt_phone.getText().toString()), this);
            // The countdown starts right after posting, before any reply arrives; a refusal
            // handled in onSuccess resets it.
            mBtn_vcode.setClickable(false);
            codeTimer.start();
        }
    }
}
