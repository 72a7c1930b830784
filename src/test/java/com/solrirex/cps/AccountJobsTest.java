/*
 * Robolectric tests of the account flows against the backend server that AppTestBase starts. They
 * cover the welcome pages, password login, password reset by SMS code, passwords containing
 * form-encoding symbols, and re-login after the server replaces the session key. Each test drives
 * the real activities by clicking their views, waits on the main looper for server answers, and
 * follows started intents as the system would.
 */
package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrirex.cps.activity.FindPswActivity;
import com.solrirex.cps.activity.LoginActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.OneKeyLoginActivity;
import com.solrirex.cps.activity.WelcomeActivity;
import com.solrirex.cps.util.PrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountJobsTest extends AppTestBase {

    /**
     * Reads a stored preference string, or null when it is absent.
     */
    private static String pref(String key) {
        return PrefManager.getInstance().getStringOrNull(key);
    }

    /**
     * Waits until from has started an activity with a component, discarding intents without a
     * component along the way. It then opens that activity and checks it is of class next.
     */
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
        // Before the last page the start buttons are hidden; selecting page 2, the last of three,
        // makes them visible.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        settle();
        assertEquals(View.VISIBLE, start.getVisibility());

        // After one login, the login button on a fresh welcome screen goes straight to Main
        // instead of the login screen, and the welcome activity finishes.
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
        // The server's message for a wrong password appears in the loading dialog, and no screen
        // is started.
        waitUntil(() -> "密码错误".equals(message()));
        assertNull(shadowOf(login).peekNextStartedActivity());

        login.mEt_pwd.setText(PASSWORD);
        login.mBtn_login.performClick();
        await(login, MainActivity.class);
        // A successful login stores this phone's key and userid as the server has them, along with
        // the bind flag and is_login set to true.
        assertEquals(server.user(PHONE).key, pref("key"));
        assertEquals(server.user(PHONE).userid, pref("userid"));
        assertEquals("bind", pref("Bind_phone_flag"));
        assertTrue(PrefManager.getInstance().getBoolean("is_login", false));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndTheOldOneStopsWorking() {
        LoginActivity login = openLogin();
        login.mTv_forget_pwd.performClick();
        FindPswActivity find = follow(login, FindPswActivity.class);
        find.mEt_pNum.setText(PHONE);
        find.mRl_vcode.performClick();
        // Tapping the code field asks for both SMS permissions. The test grants them and reports
        // the result as granted (0), then waits for the server to record a code.
        String[] sms = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
        assertEquals(sms[1], shadowOf(find).getLastRequestedPermission().requestedPermissions[1]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(sms);
        find.onRequestPermissionsResult(0, sms, new int[] {0, 0});
        waitUntil(() -> server.smsCodes.containsKey(PHONE));

        find.mEt_pwd_code.setText(server.smsCodes.get(PHONE));
        find.mEt_pwd.setText("newpass1");
        find.mEt_pwd2.setText("newpass2");
        find.mBtn_register.performClick();
        // Mismatched new passwords are rejected with a toast straight away, without waiting on the
        // server.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        find.mEt_pwd2.setText("newpass1");
        find.mBtn_register.performClick();
        waitUntil(() -> "密码修改成功".equals(message()));
        // Idling for two seconds lets the reset screen finish itself after its success message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(find.isFinishing());

        login.mEt_pNum.setText(PHONE);
        login.mEt_pwd.setText(PASSWORD);
        login.mBtn_login.performClick();
        // The old password now fails with the server's error, and only the new one logs in.
        waitUntil(() -> "密码错误".equals(message()));
        login.mEt_pwd.setText("newpass1");
        login.mBtn_login.performClick();
        await(login, MainActivity.class);
    }

    @Test
    public void aPasswordWithFormSymbolsLogsIn() {
        // &, =, + and % have meanings in form encoding, so this login succeeds only if the
        // password reaches the server unchanged.
        server.user(PHONE).password = "pa&ss=w+rd%1";
        LoginActivity login = openLogin();
        login.mEt_pNum.setText(PHONE);
        login.mEt_pwd.setText("pa&ss=w+rd%1");
        login.mBtn_login.performClick();
        await(login, MainActivity.class);
    }

    @Test
    public void anExpiredSessionLeadsToReLoginWithThePassword() {
        loginToMain();
        String old = pref("key");
        // Changing the server's key for this user makes the key stored on the device stale.
        server.user(PHONE).key = "elsewhere";
        WelcomeActivity welcome = welcome();
        welcome.findViewById(R.id.widget_welcome_login).performClick();
        MainActivity main = follow(welcome, MainActivity.class);
        OneKeyLoginActivity again = await(main, OneKeyLoginActivity.class);
        // Because the default here is true, this passes only if is_login was stored as false.
        assertFalse(PrefManager.getInstance().getBoolean("is_login", true));

        again.mBtn_login_pwd.performClick();
        LoginActivity login = follow(again, LoginActivity.class);
        login.mEt_pNum.setText(PHONE);
        login.mEt_pwd.setText(PASSWORD);
        login.mBtn_login.performClick();
        await(login, MainActivity.class);
        // Logging in again replaces the stale key with the server's current one.
        assertNotEquals(old, pref("key"));
        assertEquals(server.user(PHONE).key, pref("key"));
    }
}
