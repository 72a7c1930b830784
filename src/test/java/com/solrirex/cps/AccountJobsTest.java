package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import backend.BackendServer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrirex.cps.activity.BindPhoneActivity;
import com.solrirex.cps.activity.FindPswActivity;
import com.solrirex.cps.activity.LoginActivity;
import com.solrirex.cps.activity.LoginNoPassActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.OneKeyLoginActivity;
import com.solrirex.cps.activity.WelcomeActivity;
import com.solrirex.cps.util.PrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

public class AccountJobsTest extends AppTestBase {

    private static String pref(String key) {
        return PrefManager.getInstance().getStringOrNull(key);
    }

    private static <T extends Activity> T await(Activity from, Class<T> next) {
        waitUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            if (i != null && i.getComponent() == null) {
                shadowOf(from).getNextStartedActivity(); // the system's permission prompt
            }
            return i != null && i.getComponent() != null;
        });
        return follow(from, next);
    }

    @Test
    public void welcomePagesLeadToLoginAndALoggedInUserStraightToMain() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        ViewPager pager = welcome.findViewById(R.id.widget_welcome_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View start = welcome.findViewById(R.id.widget_welcome_start);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        settle();
        assertEquals(View.VISIBLE, start.getVisibility());

        loginToMain();
        WelcomeActivity again = welcome();
        again.findViewById(R.id.widget_welcome_login).performClick();
        follow(again, MainActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void passwordLoginShowsTheServersErrorThenSavesTheSession() {
        LoginActivity login = openLogin();
        login.mEt_pNum.setText(PHONE);
        login.mEt_pwd.setText("654321");
        login.mBtn_login.performClick();
        waitUntil(() -> "密码错误".equals(message()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        login.mEt_pwd.setText(PASSWORD);
        login.mBtn_login.performClick();
        await(login, MainActivity.class);
        assertEquals(server.user(PHONE).key, pref("key"));
        assertEquals(server.user(PHONE).userid, pref("userid"));
        assertEquals("bind", pref("Bind_phone_flag"));
        assertTrue(PrefManager.getInstance().getBoolean("is_login", false));
    }

    @Test
    public void smsCodeLoginCreatesTheUserWithTheCodeTheServerSent() {
        LoginActivity login = openLogin();
        login.mTv_login_nopwd.performClick();
        LoginNoPassActivity sms = follow(login, LoginNoPassActivity.class);
        String phone = "13900000009";
        sms.mEt_pNum.setText(phone);
        sms.mRl_vcode.performClick();
        waitUntil(() -> "验证码已发送".equals(message()));
        String code = server.smsCodes.get(phone);
        assertNotNull(code);

        sms.mEt_pwd.setText(code.equals("000000") ? "111111" : "000000");
        sms.mBtn_login.performClick();
        waitUntil(() -> "验证码错误".equals(message()));

        sms.mEt_pwd.setText(code);
        sms.mBtn_login.performClick();
        await(sms, MainActivity.class);
        BackendServer.User u = server.user(phone);
        assertNotNull(u);
        assertEquals(u.key, pref("key"));
        assertEquals("mobile", pref("Bind_phone_flag"));
    }

    /** Signs in with WeChat from the welcome screen as a new union user, who has no phone yet. */
    private BindPhoneActivity wechatLogin() {
        HashMap<String, Object> info = new HashMap<>();
        info.put("unionid", "wx-union-new");
        info.put("nickname", "小明");
        info.put("sex", 1);
        info.put("province", "浙江");
        info.put("city", "杭州");
        info.put("headimgurl", server.url() + "/img/wx.png");
        Platform.setSignInUser(Wechat.NAME, "openid-new", info);
        WelcomeActivity welcome = welcome();
        welcome.findViewById(R.id.widget_welcome_wechat).performClick();
        return await(welcome, BindPhoneActivity.class);
    }

    @Test
    public void wechatLoginCreatesTheUnionUserAndAsksForAPhone() {
        wechatLogin();
        BackendServer.User u = server.users.get(server.users.size() - 1);
        assertEquals("wx-union-new", u.unionid);
        assertEquals("小明", u.wxName);
        assertNull(u.phone);
        assertEquals(u.key, pref("key"));
        assertEquals("weixin", pref("Bind_phone_flag"));
    }

    @Test
    public void bindPhoneWithTheSentCode() {
        BindPhoneActivity bind = wechatLogin();
        String phone = "13900000008";
        bind.mEt_phone.setText(phone);
        bind.mBtn_vcode.performClick();
        waitUntil(() -> server.smsCodes.containsKey(phone));
        String code = server.smsCodes.get(phone);

        bind.mEt_pwd.setText(code.equals("000000") ? "111111" : "000000");
        bind.mBtn_bind.performClick();
        waitUntil(() -> "验证码错误".equals(message()));

        bind.mEt_pwd.setText(code);
        bind.mBtn_bind.performClick();
        await(bind, MainActivity.class);
        assertEquals(phone, server.users.get(server.users.size() - 1).phone);
        assertEquals("bind", pref("Bind_phone_flag"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndTheOldOneStopsWorking() {
        LoginActivity login = openLogin();
        login.mTv_forget_pwd.performClick();
        FindPswActivity find = follow(login, FindPswActivity.class);
        find.mEt_pNum.setText(PHONE);
        find.mRl_vcode.performClick();
        String[] sms = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
        assertEquals(sms[1], shadowOf(find).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(sms);
        find.onRequestPermissionsResult(0, sms, new int[] {0, 0});
        waitUntil(() -> server.smsCodes.containsKey(PHONE));

        find.mEt_pwd_code.setText(server.smsCodes.get(PHONE));
        find.mEt_pwd.setText("newpass1");
        find.mEt_pwd2.setText("newpass2");
        find.mBtn_register.performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        find.mEt_pwd2.setText("newpass1");
        find.mBtn_register.performClick();
        waitUntil(() -> "密码修改成功".equals(message()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(find.isFinishing());

        login.mEt_pNum.setText(PHONE);
        login.mEt_pwd.setText(PASSWORD);
        login.mBtn_login.performClick();
        waitUntil(() -> "密码错误".equals(message()));
        login.mEt_pwd.setText("newpass1");
        login.mBtn_login.performClick();
        await(login, MainActivity.class);
    }

    @Test
    public void anExpiredSessionLeadsToReLoginWithACode() {
        loginToMain();
        String old = pref("key");
        server.user(PHONE).key = "elsewhere";
        WelcomeActivity welcome = welcome();
        welcome.findViewById(R.id.widget_welcome_login).performClick();
        MainActivity main = follow(welcome, MainActivity.class);
        OneKeyLoginActivity again = await(main, OneKeyLoginActivity.class);
        assertFalse(PrefManager.getInstance().getBoolean("is_login", true));

        again.mBtn_login_code.performClick();
        LoginNoPassActivity sms = follow(again, LoginNoPassActivity.class);
        sms.mEt_pNum.setText(PHONE);
        sms.mRl_vcode.performClick();
        waitUntil(() -> server.smsCodes.containsKey(PHONE));
        sms.mEt_pwd.setText(server.smsCodes.get(PHONE));
        sms.mBtn_login.performClick();
        await(sms, MainActivity.class);
        assertNotEquals(old, pref("key"));
        assertEquals(server.user(PHONE).key, pref("key"));
    }
}
