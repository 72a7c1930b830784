/*
 * Signs a user in with a phone number and an SMS verification code, and also completes a login
 * from a Wechat platform callback. initEvents wires the inputs, a countdown on the code button,
 * the SMS permission request and an SMS receiver that fills the code field. The two buttons post
 * either a code request or a login request through HttpUtil, whose replies come back to onSuccess
 * or onFailure. Wechat callbacks are posted through UIHandler to handleMessage, which turns the
 * returned profile map into another login request. A successful login stores the user's data with
 * saveUserInfo, sets is_login and opens MainActivity in a cleared task.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrirex.cps.R;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.LoginCodeEntity;
import com.solrirex.cps.bean.LoginUserInfo;
import com.solrirex.cps.util.CodeTimer;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginNoPassActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        PlatformActionListener, HttpUtil.ResponseCallback, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.btn_login)
    public Button mBtn_login;
    @BindView(R.id.et_pnum_login)
    public EditText mEt_pNum;
    @BindView(R.id.rl_vcode)
    public RelativeLayout mRl_vcode;
    @BindView(R.id.btn_vcode)
    public TextView mBtn_code;
    @BindView(R.id.et_pwd_login)
    public EditText mEt_pwd;
    @BindView(R.id.button_back)
    public View mButton_back;

    /**
     * Drives the number shown on mBtn_code while a code request is pending. It is started in
     * requestVerifyCode and reset to 0 when a code request is refused or fails.
     */
    private CodeTimer countdownTimer;
    /**
     * These two flags record whether each input holds any text. Only when both are true does the
     * login button background switch to level 4; otherwise it stays at level 1.
     */
    private boolean pwdFilled = false;
    private boolean phoneFilled = false;//是否都填充数据
    /**
     * Registered in initEvents, then unregistered and nulled in onDestroy.
     */
    private SmsReceiver smsReceiver = new SmsReceiver();//获取系统短信

    /**
     * The broadcast action that registerSmsReceiver filters on.
     */
    String smsReceivedAction = "android.provider.Telephony.SMS_RECEIVED";//短信监听Action

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_nopass;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.all_black));
        // Created here because initEvents sets its listener, and the click handlers call start and
        // resetTo on it.
        countdownTimer = new CodeTimer();
    }

    @Override
    protected void initEvents() {
        // Level 1 is the look used while either field is empty; the watchers below raise it to 4
        // once both are filled.
        mBtn_login.getBackground().setLevel(1);//初始化未选中
        mBtn_login.setOnClickListener(this);
        mRl_vcode.setOnClickListener(this);
        countdownTimer.setListener(new CodeTimer.CountdownListener() {

            @Override
            public void onTick(int time) {
                // finished is read as a static flag on CodeTimer, not from this instance. When it
                // is set, the code button becomes clickable again and its text is cleared;
                // otherwise the remaining time is shown and clicks stay blocked.
                if (CodeTimer.finished) {
                    mRl_vcode.setClickable(true);
                    mBtn_code.setText("");
                    mBtn_code.setTextColor(getResources().getColor(R.color.basecolor));
                } else {
                    // For example, onTick(42) shows "42" in default_text_dark and keeps rl_vcode
                    // unclickable.
                    mBtn_code.setText(time+"");
                    mRl_vcode.setClickable(false);
                    mBtn_code.setTextColor(getResources().getColor(R.color.default_text_dark));
                }
            }
        });
        mEt_pNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked, not format or length, so a single character counts as
                // filled.
                if (s.length() > 0) {
                    phoneFilled = true;
                } else {
                    phoneFilled = false;
                }
                // Both watchers repeat this check, so the button state follows whichever field
                // changed last.
                if (phoneFilled && pwdFilled) {
                    mBtn_login.getBackground().setLevel(4);
                } else {
                    mBtn_login.getBackground().setLevel(1);
                }
            }
        });
        mEt_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    pwdFilled = true;
                } else {
                    pwdFilled = false;
                }
                if (phoneFilled && pwdFilled) {
                    mBtn_login.getBackground().setLevel(4);
                } else {
                    mBtn_login.getBackground().setLevel(1);
                }
            }
        });

        mButton_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Permission is requested first, but the receiver is registered whatever the user answers.
        requestSmsPermission();//申请短信获取权限
        registerSmsReceiver();//注册短信广播
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Prefills the phone field with the device's own number, with the +86 prefix stripped when
        // the number starts with it.
        String phoneNumber = CommonUtils.getPhoneNumber(this);
        if (phoneNumber != null) {
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.replace("+86", "");
            }
        }
        mEt_pNum.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in initEvents reach here. The back button has its own
        // listener.
        switch (v.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.rl_vcode:
                requestVerifyCode();
                break;
        }
    }

    private void doLogin() {
        // The phone number is checked first, then the code. The login request is posted only when
        // both are present, and its reply arrives in onSuccess.
        if (getInputText(mEt_pNum).isEmpty()) {
            Toast.makeText(getApplicationContext(), "手机号未填写", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEt_pwd.getText())) {
            showToast("密码不能为空");
        } else {
            // The code typed into mEt_pwd is sent as the second argument, with "android" as the
            // platform label.
            String params = QueryBuilder.getInstance().buildMobileCode(getInputText(mEt_pNum), getInputText(mEt_pwd), "android");
            HttpUtil.postForm("", params, this);
        }
    }

    private void requestVerifyCode() {
        if (getInputText(mEt_pNum).isEmpty()) {
            Toast.makeText(getApplicationContext(), "手机号未填写", Toast.LENGTH_SHORT).show();
            // Re-enabling the button keeps it usable after a tap with no number entered.
            mRl_vcode.setClickable(true);
        } else {
            String params = QueryBuilder.getInstance().buildMobile(getInputText(mEt_pNum));
            HttpUtil.postForm("", params, this);
            // The button is locked and the countdown started as soon as the request is posted,
            // without waiting for the reply. The failure paths in onSuccess and onFailure unlock
            // it again.
            mRl_vcode.setClickable(false);
            countdownTimer.start();
        }
    }

    /**
     * Uses request code 0. The answer comes back through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied, which only log it.
     */
    private void requestSmsPermission() {
        String[] perms = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "是否允许自动填写验证码", 0, perms);
        }
    }

    @Override
    public void onSuccess(String method, String result) {
        // A null result is ignored entirely. The three branches below handle the code reply, the
        // phone login reply and the Wechat login reply, each chosen by the method value HttpUtil
        // passes back.
        if (result != null) {
            if ("" == method) {
                LogUtils.log("" + result);
                LoginCodeEntity loginCodeEntity = JsonUtils.fromJson(result, LoginCodeEntity.class);
                // Only a reply code of 200 is acted on. For any other code nothing is shown and
                // the countdown keeps running.
                if (loginCodeEntity.getCode() == 200) {
                    if (loginCodeEntity.isSucc()) {
                        showToast(loginCodeEntity.getDatas().getStatus());
                    } else {
                        // When the code request is refused, the server's error is shown, the
                        // button is unlocked and the countdown is reset to 0, so the user can ask
                        // again.
                        showToast(loginCodeEntity.getDatas().getError());
                        mRl_vcode.setClickable(true);
                        countdownTimer.resetTo(0);
                    }
                }
            }
            if ("" == method) {
                //手机号登录
                LogUtils.log("" + result);
                LoginUserInfo loginUserInfo = JsonUtils.fromJson(result, LoginUserInfo.class);
                // A failed login shows the server's error and returns before anything is stored or
                // any screen is opened.
                if (!loginUserInfo.isSucc()) {
                    showToast(loginUserInfo.getDatas().getError());
                    return;
                }
                showToast(loginUserInfo.getDatas().getError());
                PrefManager.getInstance().putBoolean("is_login", true);
                saveUserInfo(loginUserInfo);
                // openActivityClearTask opens MainActivity, and finish then closes this screen as
                // well.
                openActivityClearTask(MainActivity.class);
                finish();
            }
            if ("" == method) {
                //微信登录
                LogUtils.log("" + result);
                LoginUserInfo loginUserInfo = JsonUtils.fromJson(result, LoginUserInfo.class);
                if (loginUserInfo.isSucc()) {
                    saveUserInfo(loginUserInfo);
                    PrefManager.getInstance().putBoolean("is_login", true);
                    openActivityClearTask(MainActivity.class);
                    finish();
                } else {
                    // When the Wechat login is refused, the cached Wechat authorization is also
                    // removed, but only if it is still valid.
                    showToast(loginUserInfo.getDatas().getError());
                    Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
                    if (wechat.isValid()) {
                        wechat.removeAccount();
                    }
                }
            }
        }
    }

    /**
     * Copies the fields of getDatas() into PrefManager string keys. Bind_phone_flag is "bind" when
     * the bind info status is true; otherwise it holds whatever switchLoginType returns for
     * getNobind(). The method is static and uses no activity state, so it needs only the parsed
     * reply.
     */
    static void saveUserInfo(LoginUserInfo loginUserInfo) {
        PrefManager.getInstance().putString("username", loginUserInfo.getDatas().getUsername());
        PrefManager.getInstance().putString("userid", loginUserInfo.getDatas().getUserid());
        PrefManager.getInstance().putString("key", loginUserInfo.getDatas().getKey());
        PrefManager.getInstance().putString("type", loginUserInfo.getDatas().getType());
        PrefManager.getInstance().putString("end_time", loginUserInfo.getDatas().getEnd_time());
        PrefManager.getInstance().putString("joinin_state", loginUserInfo.getDatas().getJoinin_state());
        PrefManager.getInstance().putString("current_level", loginUserInfo.getDatas().getMember_level());
        if (loginUserInfo.getDatas().getBind_info().isStatus()) {
            PrefManager.getInstance().putString("Bind_phone_flag", "bind");
        } else {
            PrefManager.getInstance().putString("Bind_phone_flag", CommonUtils.switchLoginType(loginUserInfo.getDatas().getBind_info().getNobind()));
        }
    }

    @Override
    public void onFailure(String method, String message) {
        // Only unlocks the code button and resets the countdown. No message is shown for a failed
        // request.
        if ("" == method) {
            mRl_vcode.setClickable(true);
            countdownTimer.resetTo(0);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only action 8 is handled; other action values are ignored. It posts message 5, which
        // shows the completion toast, then message 2 carrying the profile map.
        if (action == 8) {
            UIHandler.sendEmptyMessage(5, this);
            LogUtils.log("coid=" + platform.getDb().getUserId());
            // sendAuthResult uses only the map; the platform name and user id passed to it are not
            // put in the message.
            sendAuthResult(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == 8) {
            UIHandler.sendEmptyMessage(4, this);
        }
        // The stack trace is printed for every action, but the toast is shown only for action 8.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 8) {
            UIHandler.sendEmptyMessage(3, this);
        }
    }

    private void sendAuthResult(String platform, String coId, HashMap<String, Object> res) {
        // Message 2 carries the profile map as obj and is handled by handleMessage.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = res;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1, 3, 4 and 5 only show toasts. Code 2 passes the map, or null, to
        // handleWechatUserInfo. Any other code is ignored.
        switch (msg.what) {
            case 1:
                Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (msg.obj == null) {
                    handleWechatUserInfo(null);
                } else {
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;
                    LogUtils.log(res.toString());
                    handleWechatUserInfo(res);
                }
                break;
            case 3:
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    private void handleWechatUserInfo(HashMap<String, Object> res) {
        if (res != null) {
            // The sex entry must be present as an Integer, since a missing entry fails on
            // unboxing. A value of 0 is sent as 2: for example, 1 stays "1" and 0 becomes "2".
            int sexTemp = (Integer) res.get("");
            String sex = (sexTemp == 0 ? 2 : sexTemp) + "";
            String name = (String) res.get("nickname");
            String unionId = (String) res.get("unionid");
            String province = (String) res.get("province");
            String headImg = (String) res.get("headimgurl");
            String city = (String) res.get("city");
            // The other profile values are passed as read, possibly null. The reply comes back to
            // the Wechat branch of onSuccess.
            String params = QueryBuilder.getInstance().buildUnionLogin(unionId, "android", name, province, city, sex, headImg);
            HttpUtil.postForm("", params, this);
        } else {
            // With no profile map, a message is shown and any valid cached Wechat authorization is
            // removed.
            showToast("");
            Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
            if (wechat.isValid()) {
                wechat.removeAccount();
            }
        }
    }

    /**
     * 注册短信
     */
    private void registerSmsReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(smsReceivedAction);
        // Integer.MAX_VALUE asks for this broadcast to be delivered ahead of receivers with a
        // lower priority.
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check together with the nulling below means unregisterReceiver runs at most
        // once.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }

    /**
     * 自动填写验证码
     */
    private class SmsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("log", "registSmsReciver   ");
            // The "pdus" extra holds the raw parts of the incoming message. Each part is parsed in
            // turn and writes the code field, so the last part's result is what stays.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object pdu : pdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
                String msgBody = message.getMessageBody();
                String address = message.getOriginatingAddress();
                String[] fetchBody = msgBody.split("");
                String verifyCode = fetchBody[fetchBody.length - 1];
                // A candidate of six or more characters has its spaces removed and is cut to six:
                // for example, "123 456" becomes "123456". Shorter candidates are used as they
                // are.
                if (verifyCode.length() >= 6) {
                    verifyCode = verifyCode.replace(" ", "");
                    verifyCode = verifyCode.substring(0, 6);
                }
                mEt_pwd.setText(verifyCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.log("Permission success: requestCode = " + requestCode + "   perms = " + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.log("Permission faile: requestCode = " + requestCode + "   perms = " + perms);
    }
}
