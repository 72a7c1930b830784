package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import backend.BackendServer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.solrirex.cps.activity.LoginActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.WelcomeActivity;
import com.solrirex.cps.fragment.MineFragment;
import com.solrirex.cps.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** Starts the backend stand-in for each test and points the app's HttpUtil at it; the helpers that the job tests share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() {
        server = BackendServer.start();
        System.setProperty("cps.backend", server.url());
    }

    /** The activities this test started: destroyed after it, so none of them hears the next test's events. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopBackend() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
        System.clearProperty("cps.backend");
        server.stop();
        // the stand-ins' state that tests set: paging and the WeChat sign-in
        BackendServer.pageSize = 10;
        Platform.setSignInUser(Wechat.NAME, null, null);
        ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), Wechat.NAME).removeAccount();
    }

    /** Runs the main looper until the condition holds: requests answer on a background thread. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Lets every request now in flight answer. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        started.add(c);
        return c.setup().get();
    }

    /** The system rebuilds the screen, as on a rotation: its fragments come back through their empty constructors. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T a) {
        for (ActivityController<?> c : started) if (c.get() == a) return (T) c.recreate().get();
        throw new AssertionError("not started here");
    }

    /** Opens the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return launch(cls, next);
    }

    /** The seeded partner of the backend stand-in. */
    protected static final String PHONE = "13800000001", PASSWORD = "123456";

    /** The welcome screen, paged to its last page, where the start buttons show. */
    protected WelcomeActivity welcome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class, null);
        ViewPager pager = welcome.findViewById(R.id.widget_welcome_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        return welcome;
    }

    protected LoginActivity openLogin() {
        WelcomeActivity welcome = welcome();
        welcome.findViewById(R.id.widget_welcome_login).performClick();
        return follow(welcome, LoginActivity.class);
    }

    /** From the app's start: the welcome pages, the login screen, then the main hub. */
    protected MainActivity loginToMain() {
        LoginActivity login = openLogin();
        login.mEt_pNum.setText(PHONE);
        login.mEt_pwd.setText(PASSWORD);
        login.mBtn_login.performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = follow(login, MainActivity.class);
        settle();
        return main;
    }

    /** Every text the view tree shows. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays the window out at a phone's width and the given height (tall: lists bind all their rows). */
    protected static <T extends Activity> T shown(T a, int height) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, height);
        return a;
    }

    /** Scrolls a phone-sized list to its end, where it asks for the next page. */
    protected static void scrollToEnd(Activity a, RecyclerView rv) {
        shown(a, 1280);
        rv.scrollBy(0, 100000);
        settle();
    }

    /** The first view of the tree, root first, that passes the test. */
    protected static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), p);
            if (f != null) return f;
        }
        return null;
    }

    protected static String t(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The rows of a list that hold the given view, and the texts of that view in them. */
    protected static List<View> rows(RecyclerView list, int id) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) out.add(list.getChildAt(i));
        return out;
    }

    protected static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (View r : rows(list, id)) out.add(t(r.findViewById(id)));
        return out;
    }

    /** The same, laid out first on a tall screen. */
    protected static List<String> column(Activity a, RecyclerView list, int id) {
        shown(a, 2400);
        return column(list, id);
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (F) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The message that showToast / showMessage shows last (LoadingDialog2 over an activity). */
    protected static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.widget_loading_message);
        return t == null ? null : t.getText().toString();
    }

    /** Whether the app told the user the message (its loading dialog or a toast). */
    protected static boolean said(String msg) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.widget_loading_message);
            if (t != null && msg.equals(t.getText().toString())) return true;
        }
        return ShadowToast.showedToast(msg);
    }

    /** Shares to the first platform of the share dialog now shown. */
    protected static void shareFirst() {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.widget_share_grid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
    }

    protected static String loadedUrl(Activity a, int webViewId) {
        return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The user allows what the app asks for. */
    protected static void grantPermissions(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** WeChat's answer to the payment now asked for. */
    protected static void wechatAnswers(int code) {
        PayResp resp = new PayResp();
        resp.errCode = code;
        launch(WXPayEntryActivity.class, null).onResp(resp);
    }

    /** Checks the hub's tab and gives the fragment that it shows. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F openTab(MainActivity main, int radioId, String tag) {
        ((RadioButton) main.findViewById(radioId)).setChecked(true);
        settle();
        return (F) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The mine tab, once it shows the member's level. */
    protected static MineFragment openMine(MainActivity main) {
        MineFragment mine = openTab(main, R.id.rb_mine_expand, "mine");
        waitUntil(() -> mine.mTv_member_level.getText().length() > 0);
        return mine;
    }
}
