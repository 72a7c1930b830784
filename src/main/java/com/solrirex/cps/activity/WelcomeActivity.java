/*
 * Welcome screen that shows a WelcomeViewPager and chooses where the start button leads. Users
 * already marked logged in go to MainActivity; the rest go to LoginActivity or through WeChat
 * login via ShareSDK. The WeChat path is: authorize, then showUser, then onComplete, which sends
 * message 2 through UIHandler. handleMessage then calls submitWechatUser, which posts the profile
 * to the server, and onSuccess saves the login and opens MainActivity or BindPhoneActivity. Cancel
 * and error callbacks become messages 3 and 4, which show toasts. A refused server login removes
 * the stored WeChat account.
 */
package com.solrirex.cps.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.LoginUserInfo;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LogUtils;
import com.solrirex.cps.widget.WelcomeViewPager;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class WelcomeActivity extends BaseActivity implements Handler.Callback, PlatformActionListener, HttpUtil.ResponseCallback,WelcomeViewPager.StartListener {


    private FragmentManager fragmentManager;
    /**
     * Read once in the constructor from the "is_login" preference, so later changes to that
     * preference are not seen by this instance.
     */
    private boolean isLoggedIn;

    @BindView(R.id.ll_welcome)
    public LinearLayout mLl_welcome;

    public WelcomeActivity() {
        isLoggedIn = PrefManager.getInstance().getBoolean("is_login", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        fragmentManager = getSupportFragmentManager();
        WelcomeViewPager welcomeVp = new WelcomeViewPager(this, fragmentManager);
        mLl_welcome.addView(welcomeVp);
        welcomeVp.setStartListener(this);
    }



    @Override
    public void onStartClick(boolean isWechat) {
        if (isLoggedIn) {
            openActivity(MainActivity.class, true);
        } else if (isWechat) {
            authorize(new Wechat(this));
        } else {
            openActivity(LoginActivity.class, true);
        }
    }

    private void authorize(Platform plat) {
        // A valid earlier authorisation only sends message 1, which matches no case in
        // handleMessage. showUser below still runs in every case.
        if (plat.isAuthValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(1, this);
                LogUtils.log(userId + "");
            }
        }
        showProgress(true);
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        // Requests the user's profile. The result arrives in onComplete, onError or onCancel on
        // this activity, and each of them hides the progress dialog.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the user-info action continues to the server login. Message 5 matches no case in
        // handleMessage.
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(5, this);
            LogUtils.log("coid=" + platform.getDb().getUserId());
            sendLoginMessage(platform.getName(), platform.getDb().getUserId(), hashMap);
        }
        showProgress(false);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(4, this);
        }
        throwable.printStackTrace();
        showProgress(false);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(3, this);
        }
        showProgress(false);
    }

    /**
     * Only the profile map travels, as msg.obj with what = 2. The platform name and userId are not
     * put in the message.
     */
    private void sendLoginMessage(String platform, String userId, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = hashMap;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2: {
                HashMap<String, Object> usersMap;
                // A missing profile sends null to submitWechatUser, which shows a toast and drops
                // the WeChat account.
                if (message.obj == null) {
                    usersMap = null;
                    submitWechatUser(null);
                } else {
                    usersMap = (HashMap<String, Object>) message.obj;
                    LogUtils.log(usersMap.toString());
                    submitWechatUser(usersMap);
                }
            }
            break;

            case 3:
                Toast.makeText(WelcomeActivity.this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;

            case 4:
                Toast.makeText(WelcomeActivity.this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
        }
        // Returning false lets UIHandler treat the message as not consumed.
        return false;
    }

    private void submitWechatUser(HashMap<String, Object> usersMap) {
        if (usersMap != null) {
            int gender = (int) usersMap.get("");
            // A gender value of 0 is sent as 2, and other values pass through as they are: 1 stays
            // "1", 0 becomes "2".
            if (gender == 0) {
                gender = 2;
            }
            String sex = "" + gender;
            String nickName = (String) usersMap.get("nickname");
            String unionId = (String) usersMap.get("unionid");
            String province = (String) usersMap.get("province");
            String portrait = (String) usersMap.get("headimgurl");
            String city = (String) usersMap.get("city");
            // The server reply comes back to this activity's onSuccess or onFailure.
            HttpUtil.postForm("", QueryBuilder.getInstance().buildUnionLogin(unionId, "android", nickName, province, city, sex, portrait), this);
        } else {
            showToast("");
            Platform wechat = ShareSDK.getPlatform(WelcomeActivity.this, Wechat.NAME);
            if (wechat.isValid()) {
                wechat.removeAccount();
            }
        }
    }

    @Override
    public void onSuccess(String url, String responseString) {
        if (responseString != null && "" == url) {
            LogUtils.log(responseString + "");
            LoginUserInfo userInfo = JsonUtils.fromJson(responseString, LoginUserInfo.class);
            // When isSucc is true, the login fields are saved; otherwise the server's error text
            // is shown and the WeChat authorisation is removed.
            if (userInfo.isSucc()) {//成功
                saveLoginInfo(userInfo);

                // "is_login" is written only when a phone number is bound. An unbound user goes to
                // BindPhoneActivity still marked as not logged in.
                if (userInfo.getDatas().getBind_info().isStatus()) {//手机号绑定
                    PrefManager.getInstance().putBoolean("is_login", true);
                    openActivityClearTask(MainActivity.class);
                    finish();
                } else {//未绑定
                    openActivity(BindPhoneActivity.class, true);
                }
            } else {
                showToast(userInfo.getDatas().getError());
                Platform wechat = ShareSDK.getPlatform(WelcomeActivity.this, Wechat.NAME);
                if (wechat.isValid()) {
                    wechat.removeAccount();
                }
            }

        }
    }

    @Override
    public void onFailure(String url, String response) {

    }

    /**
     * Copies the user fields into preferences. Bind_phone_flag holds "bind" when a phone is bound;
     * otherwise it holds CommonUtils.switchLoginType of the nobind value.
     */
    private void saveLoginInfo(LoginUserInfo userInfo) {
        PrefManager.getInstance().putString("username", userInfo.getDatas().getUsername());
        PrefManager.getInstance().putString("userid", userInfo.getDatas().getUserid());
        PrefManager.getInstance().putString("key", userInfo.getDatas().getKey());
        PrefManager.getInstance().putString("type", userInfo.getDatas().getType());
        PrefManager.getInstance().putString("end_time", userInfo.getDatas().getEnd_time());
        PrefManager.getInstance().putString("joinin_state", userInfo.getDatas().getJoinin_state());
        if (userInfo.getDatas().getBind_info().isStatus()) {
            PrefManager.getInstance().putString("Bind_phone_flag", "bind");
        } else {
            PrefManager.getInstance().putString("Bind_phone_flag", CommonUtils.switchLoginType(userInfo.getDatas().getBind_info().getNobind()));
        }
    }

    ProgressDialog progressDialog = null;

    /**
     * One dialog is created lazily and reused for every show and hide. It is not cancelable while
     * shown, so only the platform callbacks close it.
     */
    public void showProgress(boolean needShow) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (needShow) {
            progressDialog.setMessage("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.cancel();
        }
    }
}
