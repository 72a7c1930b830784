/*
 * Robolectric tests that log in, open the "mine" tab of the main screen and drive each entry from
 * there: profile and avatar, WeChat binding, invitation codes, sharing, partner levels and upgrade
 * orders, applying as partner, support and web pages, settings and the level gates. Every test
 * first sets up or changes rows on the fake backend held in the inherited `server`, then clicks
 * views and reads back both the screens and the backend's records. Started screens are read from
 * the Robolectric queue of started intents through `started`, which removes what it reads, so each
 * started intent can be taken only once.
 */
package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.qiyukf.unicorn.api.Unicorn;
import com.solrirex.cps.activity.*;
import com.solrirex.cps.fragment.MineFragment;
import com.solrirex.cps.util.PrefManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import backend.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

public class MineJobsTest extends AppTestBase {
    /**
     * Set only by `openMine()`; a test must call it before using `main` or `mine`.
     */
    private MainActivity main;
    private MineFragment mine;

    private void openMine() {
        // Logging in comes first, because the mine tab is opened from the main screen that it
        // returns.
        main = loginToMain();
        mine = openMine(main);
        settle();
    }

    /** Taps the view and gives what it started from the given screen. */
    private static Intent tap(Activity from, View v) {
        // The intent is read after `settle()`, so any work the click posts has run by the time the
        // queue is checked.
        v.performClick();
        settle();
        Intent next = started(from);
        // A tap that starts nothing fails here, not later when the intent is used.
        assertNotNull(next);
        return next;
    }

    /** What the app started last from any screen, leaving aside permission requests. */
    private static Intent started(Activity from) {
        Intent next;
        // The loop has an empty body because its condition pops the queue. Intents with no
        // component whose action ends in REQUEST_PERMISSIONS are dropped, and the first other
        // intent ends the loop. Returns null once the queue is empty.
        while ((next = shadowOf(from).getNextStartedActivity()) != null && next.getComponent() == null && next.getAction() != null
                && next.getAction().endsWith("REQUEST_PERMISSIONS")) {
        }
        return next;
    }

    private static String cls(Intent i) {
        // Throws NullPointerException for an intent with no component, such as the dial intent, so
        // it is used only on explicit intents.
        return i.getComponent().getClassName();
    }

    private static void ok() {
        // `android.R.id.button1` is the positive button of the latest dialog; the dialog must
        // already be shown.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
    }

    /** Whether the app told the user the text, in a screen's message box or the last toast. */
    private static boolean saidLast(String text) {
        // Every shown dialog is checked, not only the latest, since a loading box can sit under a
        // later dialog. `contentEquals` is used because `getText()` gives a CharSequence.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.widget_loading_message);
            if (t != null && text.contentEquals(t.getText())) {
                return true;
            }
        }
        // If no dialog shows the text, the latest toast decides; with no toast at all this is
        // false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static void grantStorage() {
        grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void mineTabShowsMyInfoAndOpensItsEntries() {
        openMine();
        assertEquals("银牌合伙人", t(mine.mTv_member_level));
        assertEquals("¥456.50", t(mine.mTv_wallet));
        assertEquals(820, mine.mHead_progressBar.getProgress());
        // `entries[i]` must open `screens[i]`, so both arrays keep the same length and order.
        View[] entries = {mine.mLl_manager, mine.mLl_wallet, mine.mLl_coupon, mine.mIv_msg, mine.mLl_my_team};
        Class<?>[] screens = {StoreManagerActivity.class, WalletActivity.class, CouponActivity.class, MessageActivity.class, MyTeamActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), cls(tap(main, entries[i])));
        }
        // The team entry is tapped again here because the loop already took its first intent off
        // the queue.
        MyTeamActivity team = launch(MyTeamActivity.class, tap(main, mine.mLl_my_team));
        assertEquals(BackendServer.WEB + "/wap/team.html?uid=1001", loadedUrl(team, R.id.wv_team));
    }

    @Test
    public void profileShowsAndAvatarChanges() throws Exception {
        openMine();
        UserInfoActivity_vk info = launch(UserInfoActivity_vk.class, tap(main, mine.mSdv_icon_mine));
        // The name is empty when the screen starts, so the test waits for it before reading.
        waitUntil(() -> info.mTv_uname.getText().length() > 0);
        assertEquals("张三", t(info.mTv_uname));
        assertEquals("银牌合伙人", t(info.mTv_level));
        grantStorage();
        info.mSdv_icon.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The intent answered here is the one the gallery choice started. The image URI in the
        // answer leads the screen on to start the crop intent that is read next.
        shadowOf(info).receiveResult(started(info), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = started(info);
        // The crop result carries no data, so the file the screen reads after cropping is written
        // here, at its fixed path under `APP_DIR`, before the result is delivered.
        File cropped = new File(UserInfoActivity_vk.APP_DIR + "image_cache/faceImage.jpeg");
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil(() -> saidLast("头像修改成功"));
        assertEquals("member_avatar", server.uploads.get(0).s("name"));
        assertTrue(server.user(PHONE).avatar.contains("/img/upload_1"));
    }

    @Test
    public void bindsWechatFromProfileAndShareGate() {
        // The backend user starts with no WeChat link and the local WeChat account is removed, so
        // binding has to run through sign-in.
        server.user(PHONE).unionid = server.user(PHONE).wxName = null;
        ShareSDK.getPlatform(Wechat.NAME).removeAccount();
        HashMap<String, Object> wx = new HashMap<>();
        // This unionid is the one the comment below expects the backend to refuse.
        wx.put("unionid", "wx-union-0003");
        wx.put("nickname", "王五");
        wx.put("sex", 1);
        Platform.setSignInUser(Wechat.NAME, "wx-user-3", wx);
        openMine();
        // After login with no WeChat link the stored bind flag is "mobile"; the second binding
        // below turns it into "bind".
        assertEquals("mobile", PrefManager.getInstance().getStringOrNull("Bind_phone_flag"));
        // A WeChat account that another user holds is refused.
        UserInfoActivity_vk info = launch(UserInfoActivity_vk.class, tap(main, mine.mSdv_icon_mine));
        assertEquals("请绑定账号方便你进行提现", t(info.mTv_weixu));
        info.mLl_bind_weixin.performClick();
        waitUntil(() -> saidLast("该微信已绑定其他账号"));

        wx.put("unionid", "wx-union-new");
        wx.put("nickname", "小张");
        Platform.setSignInUser(Wechat.NAME, "wx-user-new", wx);
        // The share entry acts as a gate: after the dialog is confirmed it binds the new account,
        // and only then starts the goods screen.
        mine.mLl_my_share.performClick();
        ok();
        waitUntil(() -> "bind".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag")));
        assertEquals("wx-union-new", server.user(PHONE).unionid);
        assertEquals(GetGoods_P_Activity_vk.class.getName(), cls(started(main)));
        // Clears the static sign-in user set in this test.
        Platform.setSignInUser(Wechat.NAME, null, null);
    }

    @Test
    public void bindsToAnInvitersCode() {
        openMine();
        SetInvateWebActivity web = launch(SetInvateWebActivity.class, tap(main, mine.mLl_my_invite));
        assertTrue(loadedUrl(web, R.id.webview).endsWith("set_invitation.html?key=" + server.user(PHONE).key));

        // The screen is launched directly with empty extras, not through the web page above.
        SetInvateActivity set = launch(SetInvateActivity.class, new Intent().putExtras(new Bundle()));
        set.mEt_enter_invate.setText("NOPE");
        set.mBtn_commit.performClick();
        waitUntil(() -> saidLast("邀请码不存在"));
        set.mEt_enter_invate.setText("I1003");
        set.mBtn_commit.performClick();
        waitUntil(() -> "王五".equals(t(set.mTv_who)));
        // Confirming the dialog that names the inviter is what sends the binding; the backend's
        // `parentCode` is polled until it changes.
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_ok).performClick();
        waitUntil(() -> "I1003".equals(server.user(PHONE).parentCode));
        settle();
        assertEquals(SetInvateBindActivity.class.getName(), cls(started(set)));
    }

    @Test
    public void sharesTheAppWithAQrPoster() {
        grantStorage();
        openMine();
        // Shares made earlier stay in the static list, so the count before this test is the base
        // for the checks below.
        int before = Platform.SHARES.size();
        mine.mLl_my_share.performClick();
        settle();
        ok();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.widget_share_grid);
        // Item 0 of the share grid is clicked; the backend then records one share of type "4", and
        // one more platform share is logged.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle();
        waitUntil(() -> server.shares.size() == 1);
        assertEquals("4", server.shares.get(0).s("share_type"));
        assertEquals(before + 1, Platform.SHARES.size());
        HashMap<String, Object> share = Platform.SHARES.get(before);
        assertEquals("来我的店看看" + BackendServer.WEB + "/wap/store.html?sid=1001", share.get("text"));
        // The poster image must exist as a non-empty file at the path handed to the share.
        assertTrue(new File(String.valueOf(share.get("imagePath"))).length() > 0);
    }

    @Test
    public void showsPartnerLevelsAndPrivileges() {
        openMine();
        VipDetailsActivity vip = launch(VipDetailsActivity.class, tap(main, mine.mTv_update_member));
        waitUntil(() -> vip.mTv_level_name.getText().length() > 0);
        assertEquals("银牌合伙人", t(vip.mTv_level_name));
        assertEquals("¥推广满3000元", t(vip.mTv_level_stream3));
        // Four level cards are shown; on the first card the button offers an upgrade.
        assertEquals(4, vip.mVp_cards.getAdapter().getCount());
        assertEquals("升级为白金合伙人", t(vip.mTv_update_btn));
        // Card index 2 is the user's own level, so the button text says so and the button is no
        // longer clickable.
        vip.mVp_cards.setCurrentItem(2);
        settle();
        assertEquals("您已成为银牌合伙人", t(vip.mTv_update_btn));
        assertFalse(vip.mTv_update_btn.isClickable());
        // The privileges screen that a goods list's "立即升级" opens: the gold tab applies for gold.
        VipPrivilegeActivity privilege = launch(VipPrivilegeActivity.class, null);
        waitUntil(() -> privilege.mLv_right.getAdapter().getCount() == 2);
        assertTrue(t(privilege.mTv_content).startsWith("会员等级：银牌合伙人,有效期至：20"));
        // The validity text must end with the detail screen's end time with '-' turned into '.',
        // so both screens show the same expiry.
        assertTrue(t(privilege.mTv_content).endsWith(t(vip.mTv_member_endtime).replace('-', '.')));
        assertEquals(2, privilege.mGv_level_data.getAdapter().getCount());
        privilege.mBtn_apply.performClick();
        waitUntil(() -> server.levelOrders.size() == 1);
        // The gold tab applies for level "3", and the order screen it starts names the gold level
        // for twelve months.
        assertEquals("3", server.levelOrders.get(0).s("level_id"));
        settle();
        assertEquals("金牌合伙人（12个月）", started(privilege).getStringExtra("order_type"));
        // while the first review is pending, the lower apply button picks a level with the loaded data
        PrefManager.getInstance().putString("joinin_state", "0");
        Intent choose = tap(privilege, privilege.mBtn_apply_top);
        assertEquals(ChooseLevelActivity.class.getName(), cls(choose));
        assertEquals("vip", choose.getStringExtra("is_from_where"));
        assertNotNull(choose.getSerializableExtra("choose_lvl_data"));
    }

    @Test
    public void upgradeOrderPaidWithWechatStaysUnpaid() {
        openMine();
        VipDetailsActivity vip = launch(VipDetailsActivity.class, tap(main, mine.mTv_update_member));
        // The upgrade button is pressed only once all four cards are loaded.
        waitUntil(() -> vip.mVp_cards.getAdapter().getCount() == 4);
        vip.mTv_update_btn.performClick();
        waitUntil(() -> server.levelOrders.size() == 1);
        settle();
        PaymentCommitActivity pay = launch(PaymentCommitActivity.class, started(vip));
        assertEquals("白金合伙人", t(pay.mTv_type));
        pay.mBtn_pay.performClick();
        // Paying with WeChat sets the order's payment code on the backend and stores "weixin" as
        // the local payment type.
        waitUntil(() -> "wxpay".equals(server.levelOrders.get(0).s("payment_code")));
        assertEquals("weixin", PrefManager.getInstance().getStringOrNull("payment_type"));
        // WeChat answers that the payment was cancelled.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_ok).performClick();
        PayResultSuccActivity result = launch(PayResultSuccActivity.class, started(pay));
        waitUntil(() -> result.mTv_order_num.getText().length() > 0);
        // The result screen shows the order number as "L" followed by the backend order id.
        assertEquals("L" + server.levelOrders.get(0).s("order_id"), t(result.mTv_order_num));
        assertEquals("未生效", t(result.mTv_start_time));
        assertEquals(View.VISIBLE, result.mLl__faild.getVisibility());
        // After the cancelled payment the order status stays "0" and the user's level stays "2".
        assertEquals("0", server.levelOrders.get(0).s("status"));
        assertEquals("2", server.user(PHONE).level);
    }

    @Test
    public void checksEligibilityAndAppliesAsPartner() {
        // Level "0" makes the user a plain member, who may apply.
        server.user(PHONE).level = "0";
        openMine();
        ProbationTipActivity tip = launch(ProbationTipActivity.class, null);
        // Opening the tip screen marks the backend user as applied "1" before the join button is
        // used.
        waitUntil(() -> "1".equals(server.user(PHONE).applied));
        settle();
        ApplyActivity apply = launch(ApplyActivity.class, tap(tip, tip.mBtn_join));
        apply.mBtn_apply.performClick();
        // The empty-form check is read right after the click with no wait, so the message must be
        // shown at once.
        assertTrue(saidLast("请填写姓名"));
        apply.mEt_name.setText("张三");
        apply.mEt_mobile.setText(PHONE);
        apply.mBtn_apply.performClick();
        waitUntil(apply::isFinishing);
        // A sent form moves the backend user to applied "2" and closes the screen.
        assertEquals("2", server.user(PHONE).applied);
        assertTrue(saidLast("申请已提交，请等待审核"));
    }

    @Test
    public void contactsSupportAndOpensWebPages() {
        openMine();
        mine.mLl_my_service.performClick();
        // The static call list of `Unicorn` records each call by name and title, so the support
        // entry is checked without opening any screen.
        assertTrue(Unicorn.CALLS.contains("openServiceActivity:客服"));
        Intent dial = tap(main, mine.mLl_business);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent has no component, so its action and data are checked instead of `cls`.
        assertEquals("tel:4000000000", dial.getDataString());
        QuestionActivity faq = launch(QuestionActivity.class, tap(main, mine.mLl_problem));
        assertTrue(loadedUrl(faq, R.id.webview).endsWith("/question.html"));
        String[] urls = {"/wap/lesson.html", "/wap/address.html", "/wap/points.html"};
        View[] entries = {mine.mLl_my_class, mine.mLl_my_address, mine.mLl_points};
        for (int i = 0; i < urls.length; i++) {
            Intent web = tap(main, entries[i]);
            assertEquals(WebActivity.class.getName(), cls(web));
            // Each entry opens a `WebActivity` whose only target is its `web_url` extra, the
            // backend's web root plus the page path.
            assertEquals(BackendServer.WEB + urls[i], web.getStringExtra("web_url"));
        }
        WebActivity page = launch(WebActivity.class, tap(main, mine.mLl_points));
        assertTrue(loadedUrl(page, R.id.webview).startsWith(BackendServer.WEB + "/wap/points.html"));
        // the page's image input, answered from a gallery that gives no file path: the page hears "nothing chosen"
        WebChromeClient.FileChooserParams imageInput = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        // Starts non-null on purpose: `assertNull` below then proves the callback ran and was
        // handed null.
        Uri[][] chosen = {{Uri.EMPTY}};
        // The external storage state is set to mounted before the file chooser is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((WebView) page.findViewById(R.id.webview)).getWebChromeClient().onShowFileChooser(null, uris -> chosen[0] = uris, imageInput);
        // Item 1 of the chooser's list is picked, and the content URI returned below has no file
        // path behind it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(page).receiveResult(started(page), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        assertNull(chosen[0]);
        // a link in a scheme that no installed app takes: the page stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView view = page.findViewById(R.id.webview);
        // True means the WebView does not load the link itself, so the page stays.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/scan"));
    }

    @Test
    public void settingsShowVersionAndLogOut() {
        openMine();
        SettingActivity set = launch(SettingActivity.class, tap(main, mine.mLl_my_set));
        // The version label shows the value "V2.2".
        assertEquals("V2.2", t(set.mTv_version));
        set.mBtn_logout.performClick();
        ok();
        assertEquals(LoginActivity.class.getName(), cls(started(set)));
        // Default `true` is passed so that a missing key would fail the check; only a stored
        // `false` passes.
        assertFalse(PrefManager.getInstance().getBoolean("is_login", true));
        // Logging out leaves the stored key as an empty string.
        assertEquals("", PrefManager.getInstance().getStringOrNull("key"));
    }

    @Test
    public void levelGatesTurnAwayWhoCannotGoOn() {
        // A plain member who shares the app is offered a level first.
        server.user(PHONE).level = "0";
        grantStorage();
        openMine();
        mine.mLl_my_share.performClick();
        ok();
        Intent buy = started(main);
        assertEquals(MainActivity.class.getName(), cls(buy));
        // The plain member is sent back to the main screen with `isGoBuyClick` set, and no share
        // reaches the backend.
        assertTrue(buy.getBooleanExtra("isGoBuyClick", false));
        assertTrue(server.shares.isEmpty());
        // A partner cannot apply again: the tip screen says so and closes.
        server.user(PHONE).level = "2";
        ProbationTipActivity tip = launch(ProbationTipActivity.class, null);
        settle();
        tip.mBtn_join.performClick();
        assertTrue(saidLast("您已是合伙人"));
        assertTrue(tip.isFinishing());
    }
}
