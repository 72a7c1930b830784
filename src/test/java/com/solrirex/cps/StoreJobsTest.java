/*
 * Robolectric UI tests for the store tab and the screens reached from it, checked against the fake
 * backend held in `server`. Each test logs in with `loginToMain`, opens the store tab through
 * `openStore`, clicks views and follows the activity each click starts. It then asserts on the
 * shown text, on the URLs loaded by web views, and on what the backend recorded. Waiting,
 * following and text reading come from the `AppTestBase` helpers, which the tests call in the same
 * order each time. `periods` and `pickAndCrop` wrap the multi-step flows for the period tabs and
 * the image picker.
 */
package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import cn.sharesdk.framework.Platform;

import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.MyTeamActivity;
import com.solrirex.cps.activity.StatisticalActivity;
import com.solrirex.cps.activity.StoreManagerActivity;
import com.solrirex.cps.activity.TotalIncomeActivity;
import com.solrirex.cps.activity.TotalPerformanceActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.activity.StoreActivity;
import com.solrirex.cps.activity.StoreEditActivity_vk;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.fragment.MineFragment;
import com.solrirex.cps.fragment.StoreFragment;
import com.solrirex.cps.fragment.StoreGoodsFragment;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.LoadingDialog2;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * Every test here runs on a 360dp by 1800dp screen.
 */
@Config(qualifiers = "w360dp-h1800dp")
public class StoreJobsTest extends AppTestBase {
    /**
     * `TASK` is the id of the title view in each task-list row; `column` and `rows` use it to read
     * titles or pick rows by that view.
     */
    private static final int GOODS = R.id.tv_title_item, TASK = R.id.tv_title_item_partner_e;

    /**
     * Opens the store tab and returns its fragment once a non-empty store name shows the dashboard
     * was filled; `settle` then runs pending work so callers can click straight away.
     */
    private StoreFragment openStore(MainActivity main) {
        StoreFragment store = openTab(main, R.id.rb_store_expand, "store");
        waitUntil(() -> store.mTv_storename.getText().length() > 0);
        settle();
        return store;
    }

    @Test
    public void dashboardShowsLevelOrdersIncomeAndPerformance() {
        StoreFragment store = openStore(loginToMain());
        // The six dashboard texts are compared as one list, in view order: name, level, upgrade
        // hint, orders, income, performance.
        assertEquals(Arrays.asList("张三的小店", "银牌合伙人", "再推广180元升级为金牌合伙人", "3", "820.00", "269.70"), Arrays.asList(t(store.mTv_storename),
                t(store.mTv_member_level), t(store.mTv_progress), t(store.mTv_order_partner), t(store.mTv_money_partner), t(store.mTv_performance_partner)));
        // The bar's scale matches the hint: max 1000 minus progress 820 gives the 180 still needed
        // for the next level.
        assertEquals(1000, store.mHead_progressBar.getMax());
        assertEquals(820, store.mHead_progressBar.getProgress());
        // Loading the dashboard also caches the level code and store name in preferences.
        assertEquals("2", PrefManager.getInstance().getStringOrNull("current_level"));
        assertEquals("张三的小店", PrefManager.getInstance().getStringOrNull("store_name"));
    }

    @Test
    public void topicMenuNamesTheChosenTopic() throws Exception {
        StoreFragment store = openStore(loginToMain());
        store.mRl_store_sort.performClick();
        // `sortPopup` is private, so reflection reaches the popup to get its topic list.
        Field f = StoreFragment.class.getDeclaredField("sortPopup");
        f.setAccessible(true);
        ListView topics = ((PopupWindow) f.get(store)).getContentView().findViewById(R.id.lv_sort);
        // Position 2 (id 2) selects the third topic, whose label then replaces the sort text.
        topics.performItemClick(null, 2, 2);
        assertEquals("零食", t(store.mTv_sort));
    }

    @Test
    public void storePageAsCustomersSeeItAndShared() {
        // Clearing the recorded shares first makes index 0 the first share of this test.
        Platform.SHARES.clear();
        MainActivity main = loginToMain();
        StoreFragment store = openStore(main);
        store.mTv_share_store.performClick();
        shareFirst();
        // The shared store link carries the logged-in user's id as `sid`.
        assertEquals(BackendServer.WEB + "/wap/store.html?sid=" + server.user(PHONE).userid, Platform.SHARES.get(0).get("url"));

        store.mLl_store.performClick();
        StoreActivity page = follow(main, StoreActivity.class);
        waitUntil(() -> "张三的小店".equals(t(page.mTv_title)));
        // The store page's web view loads exactly the URL that was shared from the tab.
        assertEquals(Platform.SHARES.get(0).get("url"), shadowOf(page.mWv_store).getLastLoadedUrl());
        page.mTv_share.performClick();
        shareFirst();
        // Sharing from the store page produces an identical share to the one from the tab.
        assertEquals(Platform.SHARES.get(0), Platform.SHARES.get(1));
        // The backend records both shares; the second, from the store page, has `share_type` "3".
        waitUntil(() -> server.shares.size() == 2);
        assertEquals("3", server.shares.get(1).s("share_type"));
    }

    @Test
    public void editStoreNameDescriptionLogoAndBanner() throws Exception {
        MainActivity main = loginToMain();
        StoreFragment store = openStore(main);
        store.mLl_store.performClick();
        StoreActivity page = follow(main, StoreActivity.class);
        page.mTv_edit.performClick();
        StoreEditActivity_vk edit = follow(page, StoreEditActivity_vk.class);
        // Committing with an empty name shows the validation message in a `LoadingDialog2` instead
        // of saving.
        edit.mBtn_commit.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog2);
        assertEquals("店铺名称不能为空", t(ShadowDialog.getLatestDialog().findViewById(R.id.widget_loading_message)));

        // The logo is picked first and the banner second, so the server stores them as `upload_1`
        // and `upload_2` respectively.
        pickAndCrop(edit, edit.mLl_logo, "faceImage.jpeg");
        pickAndCrop(edit, edit.mTv_add_pic, "faceImage_g.jpeg");
        edit.mEt_store_name.setText("张三的好货铺");
        edit.mEt_store_des.setText("每日上新");
        edit.mBtn_commit.performClick();
        waitUntil(edit::isFinishing);
        BackendServer.User me = server.user(PHONE);
        assertEquals(Arrays.asList("张三的好货铺", "每日上新", server.url() + "/img/upload_1.png", server.url() + "/img/upload_2.png"),
                Arrays.asList(me.storeName, me.storeDesc, me.storeLabel, me.storeBanner));
        // The edit screen finishes with `RESULT_OK` after a successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        ((RadioButton) main.findViewById(R.id.rb_mine_expand)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.rb_store_expand)).setChecked(true);
        // Tabbing to "mine" and back to the store tab comes before waiting for the edited name to
        // show in the fragment.
        waitUntil(() -> "张三的好货铺".equals(t(store.mTv_storename)));
    }

    @Test
    public void managementMenuOpensEachEntry() throws Exception {
        MainActivity main = loginToMain();
        ((MineFragment) openTab(main, R.id.rb_mine_expand, "mine")).mLl_manager.performClick();
        StoreManagerActivity menu = follow(main, StoreManagerActivity.class);
        List<String> opened = new ArrayList<>();
        // Ten entries, clicked in this order; the expected list below follows the same order.
        for (View entry : new View[]{menu.mLl_my_order, menu.mLl_store_order, menu.mLl_team_order, menu.mLl_order_partner, menu.mLl_money_partner,
                menu.mLl_performance_partner, menu.mLl_store, menu.mLl_wallet, menu.mLl_statistical, menu.mLl_alliance_order}) {
            entry.performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            // Each started intent is actually launched, so every target screen is created with its
            // intent's extras.
            launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            String url = next.getStringExtra("web_url");
            // Label = short class name without ".activity." and "Activity", plus `tab_position` if
            // present, plus `web_url` minus the web root; e.g. ".activity.OrderActivity" with tab
            // 1 gives "Order 1".
            opened.add(next.getComponent().getShortClassName().replace(".activity.", "").replace("Activity", "") + (next.hasExtra("tab_position") ? " " + next.getIntExtra("tab_position", -1) : "")
                    + (url != null ? " " + url.replace(BackendServer.WEB, "") : ""));
            settle();
        }
        // Three entries open the order screen on tabs 0, 1 and 2, and the partner-order entry
        // reuses tab 1.
        assertEquals(Arrays.asList("Order 0", "Order 1", "Order 2", "Order 1", "TotalIncome", "TotalPerformance", "Store", "Wallet",
                "Statistical", "AllianceOrderSet"), opened);
    }

    @Test
    public void statisticsAndIncomeAndPerformanceByPeriod() {
        MainActivity main = loginToMain();
        StoreFragment store = openStore(main);
        store.mLl_statistical.performClick();
        StatisticalActivity stats = follow(main, StatisticalActivity.class);
        waitUntil(() -> stats.mTv_income_all.getText().length() > 0);
        // Whole-store amount, income, order count and visitor count, in that order.
        assertEquals(Arrays.asList("356.50", "820.00", "3", "21"),
                Arrays.asList(t(stats.mTv_money_all), t(stats.mTv_income_all), t(stats.mTv_order_all), t(stats.mTv_visitor)));

        store.mLl_money_partner.performClick();
        TotalIncomeActivity income = follow(main, TotalIncomeActivity.class);
        // The fourth page being filled is the signal that the period pages have loaded.
        waitUntil(() -> periods(income).get(3).length() > 0);
        // Only pages 1 to 3 are compared here; page 0 is not checked for income.
        assertEquals(Arrays.asList("56.50", "56.50", "820.00"), periods(income).subList(1, 4));
        // After recreation the rebuilt activity must reload the same three values.
        TotalIncomeActivity rebuilt = recreate(income);
        waitUntil(() -> periods(rebuilt).subList(1, 4).equals(Arrays.asList("56.50", "56.50", "820.00")));
        store.mLl_performance_partner.performClick();
        TotalPerformanceActivity perf = follow(main, TotalPerformanceActivity.class);
        waitUntil(() -> periods(perf).get(3).length() > 0);
        // All four performance pages are checked, from 0.00 on the first to 269.70 on the last
        // two.
        assertEquals(Arrays.asList("0.00", "79.90", "269.70", "269.70"), periods(perf));
    }

    @Test
    public void teamPointsRefundsAndRewardsPages() {
        MainActivity main = loginToMain();
        StoreFragment store = openStore(main);
        store.mLl_my_team.performClick();
        MyTeamActivity team = follow(main, MyTeamActivity.class);
        assertEquals("我的团队", t(team.mTv_title));
        // The team page loads the team web page with the user's id as `uid`.
        assertEquals(BackendServer.WEB + "/wap/team.html?uid=" + server.user(PHONE).userid, shadowOf(team.mWv_team).getLastLoadedUrl());
        // Each row: the entry view, a title expected in the web screen, and the page path under
        // the web root.
        Object[][] links = {{store.mLl_integral, "我的积分", "/wap/points.html"}, {store.mLl_refund, "退款/退货列表", "/wap/refund_list.html"},
                {store.mLl_awards, "我的奖励", "/wap/rewards.html"}};
        for (Object[] l : links) {
            // Each entry must be visible before it is clicked.
            assertEquals(View.VISIBLE, ((View) l[0]).getVisibility());
            ((View) l[0]).performClick();
            WebActivity web = follow(main, WebActivity.class);
            assertTrue(texts(web.getWindow().getDecorView()).contains(l[1]));
            assertEquals(BackendServer.WEB + l[2], shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void currentTasksFromTheStore() {
        MainActivity main = loginToMain();
        StoreFragment store = openStore(main);
        // Tab 1 switches the store pager to the task page.
        store.mTab_store.getTabAt(1).select();
        settle();
        // `FragmentPagerAdapter` tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the task page's fragment and its list.
        RecyclerView list = store.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_store + ":1").getView().findViewById(R.id.xrc_partner_special);
        assertEquals(Arrays.asList("分享商品到朋友圈", "发布商品素材", "完成首单推广"), column(list, TASK));
        // Row 2 is the third task, "完成首单推广", whose button reads "删除".
        TextView delete = rows(list, TASK).get(2).findViewById(R.id.btn_add_getgoods_p);
        assertEquals("删除", t(delete));
        delete.performClick();
        waitUntil(() -> column(list, TASK).equals(Arrays.asList("分享商品到朋友圈", "发布商品素材")));
        // The deletion reached the backend: no task with id "604" remains in the server's task
        // list.
        assertTrue(server.myTasks.stream().noneMatch(m -> "604".equals(m.s("task_id"))));
    }

    /** The text of each period page of an income or performance screen, in tab order. */
    private static List<String> periods(BaseActivity screen) {
        // Reads `tv_income` from each of the four pages tagged on the `vp_total` pager; it throws
        // if a page has no fragment or view yet.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_total + ":" + i);
            out.add(t(f.getView().findViewById(R.id.tv_income)));
        }
        return out;
    }

    /** Picks a picture from the gallery for the given button and crops it as the system apps would. */
    private static void pickAndCrop(StoreEditActivity_vk edit, View button, String cropped) throws Exception {
        // The button opens a source dialog, whose gallery option starts the next activity.
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        if (pick.getAction().endsWith("REQUEST_PERMISSIONS")) {   // the first time the gallery asks for storage; the user allows it
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            grantPermissions(storage);
            // Request code 1 with two zeros (`PERMISSION_GRANTED`) reports both permissions
            // granted, which lets the activity go on to the gallery pick.
            edit.onRequestPermissionsResult(1, storage, new int[]{0, 0});
            pick = shadowOf(edit).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A content URI is returned as the chosen image, which makes the activity start a crop.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop writes to "image_cache/<cropped>" under external storage, so logo and banner
        // use different files.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "image_cache/" + cropped), new File(out.getPath()));
        // A few bytes create the file the crop would have written, so the later upload has a file
        // to send.
        Files.write(Paths.get(out.getPath()), new byte[]{1, 2, 3});
        // Reporting the crop as done lets the activity take up the written file.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

}
