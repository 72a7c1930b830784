/*
 * Resets a password in three steps: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. Four text watchers each keep a filled flag for
 * their field and switch the submit button's background level, while submitPasswordReset re-checks
 * the fields itself before posting. The code request is answered through the activity's own
 * ResponseCallback methods, which unlock the request button and zero the countdown when the
 * request fails. A CodeTimer drives the countdown text on the button. An SMS receiver, registered
 * in initEvents and unregistered in onDestroy, copies the code from incoming messages into the
 * code field.
 */
package com.solrirex.cps.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CodeTimer;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PermissionUtils;
import com.solrirex.cps.widget.LogUtils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 找回密码
 *
 */
public class FindPswActivity extends BaseActivity implements Handler.Callback, HttpUtil.ResponseCallback, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.et_pnum) public  EditText mEt_pNum;
    @BindView(R.id.button_back) public  View     mButton_back;

    @BindView(R.id.et_pwd) public  EditText mEt_pwd;
    @BindView(R.id.et_pwd_code) public  EditText       mEt_pwd_code;
    @BindView(R.id.et_pwd2) public  EditText       mEt_pwd2;
    @BindView(R.id.btn_vcode) public  TextView         mBtn_code;
    @BindView(R.id.rl_vcode) public  RelativeLayout         mRl_vcode;
    @BindView(R.id.btn_register) public  Button           mBtn_register;
    /**
     * Created in initViews, which must run before initEvents attaches the countdown listener to
     * it.
     */
    private CodeTimer     countDown;
    /**
     * One flag per input, each set only by that field's watcher; the submit button's look depends
     * on all four together.
     */
    private boolean        mobileFilled = false;
    private boolean        pwdFilled    = false;
    private boolean        pwd2Filled   = false;
    private boolean        codeFilled   = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_findpws;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.all_black));
        countDown = new CodeTimer();
    }

    @Override
    protected void initEvents() {
        mBtn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswordReset();
            }
        });

        //获取验证码
        mRl_vcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send another request. requestVerifyCode
                // enables it again only when the phone field is empty.
                mRl_vcode.setClickable(false);
                requestVerifyCode();
            }
        });

        //倒计时监听
        countDown.setCountdownListener(new CodeTimer.CountdownListener() {
            @Override
            public void onTick(int time) {
                // finished is read from the CodeTimer class itself, not from the countDown
                // instance.
                if (CodeTimer.finished) {
                    //倒数完毕
                    mRl_vcode.setClickable(true);
                    mBtn_code.setText("获取验证码");
                    mBtn_code.setTextColor(getResources().getColor(R.color.basecolor));
                } else {
                    //设置剩余时间
                    String strTime = "重新获取" + time;
                    mBtn_code.setText(strTime);
                    mRl_vcode.setClickable(false);
                    mBtn_code.setTextColor(getResources().getColor(R.color.default_text_dark));
                }
            }
        });
        mEt_pNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mobileFilled = true;
                } else {
                    mobileFilled = false;
                }
                // Level 4 when all four fields are non-empty, level 1 otherwise. This only changes
                // the background drawable; clicks still reach submitPasswordReset.
                if (mobileFilled && pwdFilled && pwd2Filled && codeFilled) {
                    mBtn_register.getBackground().setLevel(4);
                } else {
                    mBtn_register.getBackground().setLevel(1);
                }
            }
        });
        mEt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    pwdFilled = true;
                } else {
                    pwdFilled = false;
                }
                if (mobileFilled && pwdFilled && pwd2Filled && codeFilled) {
                    mBtn_register.getBackground().setLevel(4);
                } else {
                    mBtn_register.getBackground().setLevel(1);
                }
            }
        });
        mEt_pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    pwd2Filled = true;
                } else {
                    pwd2Filled = false;
                }
                if (mobileFilled && pwdFilled && pwd2Filled && codeFilled) {
                    mBtn_register.getBackground().setLevel(4);
                } else {
                    mBtn_register.getBackground().setLevel(1);
                }
            }
        });
        mEt_pwd_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    codeFilled = true;
                } else {
                    codeFilled = false;
                }
                if (mobileFilled && pwdFilled && pwd2Filled && codeFilled) {
                    mBtn_register.getBackground().setLevel(4);
                } else {
                    mBtn_register.getBackground().setLevel(1);
                }
            }
        });

        //返回
        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPswActivity.this.finish();
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerSmsReceiver();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The device's own number, if CommonUtils returns one, pre-fills the phone field with +86
        // removed; for example, +86123 becomes 123.
        String phoneNumber = CommonUtils.getPhoneNumber(this);
        if (phoneNumber != null && phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.replace("+86", "");
        }
        mEt_pNum.setText(phoneNumber);
    }

    /**
     * 立即找回密码
     */
    private void submitPasswordReset() {
        // The checks run in this order, and only the first failing one shows a toast: phone,
        // password, confirm password, code, then that both passwords are equal.
        if (getInputText(mEt_pNum).isEmpty()) {
            Toast.makeText(getApplicationContext(), "手机号未填写", Toast.LENGTH_SHORT).show();
        } else if (getInputText(mEt_pwd).isEmpty()) {
            Toast.makeText(getApplicationContext(), "密码未填写", Toast.LENGTH_SHORT).show();
        } else if (getInputText(mEt_pwd2).isEmpty()) {
            Toast.makeText(getApplicationContext(), "确认密码未填写", Toast.LENGTH_SHORT).show();
        } else if (getInputText(mEt_pwd_code).isEmpty()) {
            Toast.makeText(getApplicationContext(), "验证码未填写", Toast.LENGTH_SHORT).show();
        } else if (!mEt_pwd.getText().toString().equals(mEt_pwd2.getText().toString())) {
            Toast.makeText(getApplicationContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            //找回密码

            String url = "https://www.shop.example/appv2.2/index.php?act=index&op=Modify_password";
            // Sends the phone, code and new password with its own callback, so the activity's
            // onSuccess and onFailure see only the code request.
            HttpUtil.postForm(url, QueryBuilder.getInstance().buildModifyPassword(getInputText(mEt_pNum), getInputText(mEt_pwd_code)
                    , getInputText(mEt_pwd)), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String url, String response) {
                    LogUtils.debug("找回密码" + response);
                    // Expects a JSON object with a boolean succ and a datas object holding msg on
                    // success or error on failure. A reply of another shape makes these Gson calls
                    // throw.
                    JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
                    if (responseJson.get("succ").getAsBoolean()) {
                        showToast(responseJson.get("datas").getAsJsonObject().get("msg").getAsString());
                        // Closes the screen 2000 ms after the success message is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        showToast(responseJson.get("datas").getAsJsonObject().get("error").getAsString());
                    }
                }

                @Override
                public void onFailure(String url, String exception) {

                }
            });
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        if (getInputText(mEt_pNum).isEmpty()) {
            Toast.makeText(getApplicationContext(), "手机号未填写", Toast.LENGTH_SHORT).show();
            mRl_vcode.setClickable(true);
        } else {
            // RECEIVE_SMS and READ_SMS back the automatic filling of the code by the SMS receiver.
            String[] perms = {
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS
            };
            if (PermissionUtils.hasPermissions(this, perms)) {
                String url = "https://www.shop.example/appv2.2/index.php?act=index&op=Modify_password";
                HttpUtil.postForm(url
                        , QueryBuilder.getInstance().buildMobileSend(getInputText(mEt_pNum)), this);
            } else {
                // Without the permissions nothing is sent here; onRequestPermissionsResult sends
                // the request when the dialog with request code 0 returns.
                PermissionUtils.requestPermissions(this, perms, 0, "是否允许自动填写验证码");
            }
            // Both branches lock the button and start the countdown, whether the request went out
            // now or waits on the permission dialog.
            mRl_vcode.setClickable(false);
            countDown.start();
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        // Only replies for the code-request URL are handled. A successful reply needs no action,
        // because the countdown is already running.
        if (response != null && "https://www.shop.example/appv2.2/index.php?act=index&op=Modify_password" == url) {
            LogUtils.debug("找回密码验证码" + response);
            JsonObject responseJson = new JsonParser().parse(response).getAsJsonObject();
            if (!responseJson.get("succ").getAsBoolean()) {
                showToast(responseJson.get("datas").getAsJsonObject().get("error").getAsString());
                mRl_vcode.setClickable(true);
                // A rejected request unlocks the button and sets the timer back to 0, so the user
                // can ask for a new code.
                countDown.setTime(0);
            }
        }
    }

    @Override
    public void onFailure(String url, String exception) {
        // A network failure of the code request unlocks the button the same way a rejected reply
        // does.
        if ("https://www.shop.example/appv2.2/index.php?act=index&op=Modify_password" == url) {
            mRl_vcode.setClickable(true);
            countDown.setTime(0);
        }
    }

    // Handler.callback
    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 3, 4 and 5 each show one toast, and any other code shows nothing. Returning
        // false lets the Handler's own handleMessage run as well.
        switch (msg.what) {
            case 1: {
                //获取到授权后的用户信息
                Toast.makeText(FindPswActivity.this, R.string.userid_found, Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                //授权取消
                Toast.makeText(FindPswActivity.this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: {
                //授权失败
                Toast.makeText(FindPswActivity.this, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case 5: {
                //授权成功
                Toast.makeText(FindPswActivity.this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    }

    /**
     * 注册短信广播
     */
    private SmsReceiver smsReceiver   = new SmsReceiver();
    String              smsAction     = "android.provider.Telephony.SMS_RECEIVED";
    private void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(smsAction);
        // MAX_VALUE is the highest priority the filter can request for ordered delivery.
        filter.setPriority(Integer.MAX_VALUE);
        // Only senders holding BROADCAST_SMS can deliver to this receiver. The null scheduler runs
        // onReceive on the main thread, which is why it can set the EditText directly.
        registerReceiver(smsReceiver, filter, Manifest.permission.BROADCAST_SMS, null);
    }

    /**
     * 短信广播接收器
     */
    private class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("log", "registSmsReciver   ");
            // Returns early for intents with no extras or without a pdus array.
            if (intent.getExtras() == null || !(intent.getExtras().get("pdus") instanceof Object[])) {
                return;
            }
            Object[] objs = (Object[]) intent.getExtras().get("pdus");
            // Every PDU that is a byte array and yields a message body overwrites the code field,
            // so with several parts the last one wins.
            for (Object obj : objs) {
                if (!(obj instanceof byte[])) {
                    continue;
                }
                byte[] pdu = (byte[]) obj;
                SmsMessage sms = SmsMessage.createFromPdu(pdu);
                if (sms == null || sms.getMessageBody() == null) {
                    continue;
                }
                // 短信的内容
                String message = sms.getMessageBody();
                // 短信的发送号码
                String from = sms.getOriginatingAddress();
                //验证码截取
                String[] split = message.split("：");
                // Takes the text after the last full-width colon, or the whole body if there is
                // none. If it has 6 or more characters, spaces are removed and the first 6 kept:
                // 12 3456 has 7 characters and becomes 123456. Shorter text is used as it is.
                String pass = split[split.length - 1];
                if (pass.length() >= 6) {
                    pass = pass.replace(" ", "");
                    pass = pass.substring(0, Math.min(6, pass.length()));
                }
                mEt_pwd_code.setText(pass);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep the receiver from being unregistered a second time, which
        // would throw.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 is the one used in requestVerifyCode; the code request held back there is
        // sent when that dialog returns.
        if (requestCode == 0) {
            //开启权限回调
            String url = "https://www.shop.example/appv2.2/index.php?act=index&op=Modify_password";
            HttpUtil.postForm(url
                    , QueryBuilder.getInstance().buildMobileSend(getInputText(mEt_pNum)), this);
        }
        // EasyPermissions then dispatches to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 授权回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only logs; for request code 0 the code request has already been sent in
        // onRequestPermissionsResult.
        LogUtils.debug("Permission success: requestCode = " + requestCode + "   perms = " + list);

    }

    /**
     * 拒绝权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        LogUtils.debug("Permission faile: requestCode = " + requestCode + "   perms = " + list);

    }
}
