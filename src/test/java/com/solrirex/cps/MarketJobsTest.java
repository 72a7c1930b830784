/*
 * Covers the main screen's jobs by logging in against the test server, driving views and dialogs,
 * and checking both the UI and the server's rows for the seeded user PHONE. The jobs are tabs and
 * exit, the update and coupon popups, location and city choice, market topics and banners,
 * claiming goods, tier prices, alliance lists, claimable goods, search and messages. Static
 * helpers find views by the end of their shown text and climb to the enclosing row or clickable
 * view. They also page banners and press dialog buttons. Most helpers lay the window out through
 * root before searching, so list rows are bound.
 */
package com.solrirex.cps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import backend.BackendServer;
import backend.BackendServer.Row;

import cn.sharesdk.framework.*;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.LocationClient;
import com.solrirex.cps.activity.*;
import com.solrirex.cps.fragment.*;
import com.solrirex.cps.util.PrefManager;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.*;

public class MarketJobsTest extends AppTestBase {
    /**
     * Same value as DialogInterface.BUTTON_POSITIVE; it is passed to press.
     */
    static final int OK = -1;

    @Before
    public void grant() {
        grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @After
    public void pages() {
        // Clears any fix set with setLocation, so a later test starts without a location.
        LocationClient.clearLocation();
    }

    /** Lays the window out, tall so that lists bind every row. */
    static View root(Activity a) {
        return root(a, 20000);
    }

    static View root(Activity a, int height) {
        // Lays the activity out at the given height and returns its decor view for searching.
        return shown(a, height).getWindow().getDecorView();
    }

    /** Draws frames for a second, so that a drawer's opening runs to its end. */
    static void frames(Activity a) {
        // 50 frames of 20 ms make one second. Each frame is laid out 1280 px tall and drawn into a
        // 720 by 1280 bitmap, so animations driven by drawing move forward.
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root(a, 1280).draw(new Canvas(b));
        }
    }

    /** The shown text ending with text (goods titles lead with sale words). */
    static View find(View v, String text) {
        return find(v, f -> f instanceof TextView && ((TextView) f).getText().toString().endsWith(text) && f.isShown());
    }

    static boolean has(View root, String... all) {
        // True only when every text is found; with no texts it is true.
        for (String s : all) if (find(root, s) == null) return false;
        return true;
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    /** Taps a list row, or the clickable view around the text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        // ListView rows are handled by the list's item listener, not by the row's own click, so
        // they need performItemClick with their position and id.
        if (v.getParent() instanceof ListView) {
            ListView lv = (ListView) v.getParent();
            int pos = lv.getPositionForView(v);
            lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
        } else v.performClick();
    }

    /** Taps the banner's page i. */
    static void bannerPage(Activity a, View banner, int i) {
        // The banner's first child is its ViewPager.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        // Jumps without animation, and root lays the pages out at their final positions.
        pager.setCurrentItem(i, false);
        root(a);
        for (int k = 0; k < pager.getChildCount(); k++)
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) pager.getChildAt(k).performClick();
    }

    /** The message of the alert dialog now shown. */
    static String alertMessage() {
        // Reads the standard message view of the latest dialog; this fails on dialogs without one.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * which is a DialogInterface button constant. It handles both platform and support
     * AlertDialogs, since the app shows both kinds.
     */
    static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        settle();
    }

    static void back(Activity a) {
        // Calls onKeyDown directly, so the activity's own back-key handling runs.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Fragment tab(MainActivity main, int id, String tag) {
        // Tapping a bottom tab adds or shows its fragment, which is then looked up by tag; the
        // lookup gives null if that tag was never added.
        main.findViewById(id).performClick();
        settle();
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The market's topic list of tab i, once it shows the text. */
    static View topic(MainActivity main, int i, String text) {
        // Takes the market's child fragment i. The wait then looks for the text anywhere in main's
        // window, not only in that list.
        View list = ((MarketFragment) tab(main, R.id.rb_market, "market")).getChildFragmentManager().getFragments().get(i).getView();
        waitUntil(() -> find(root(main), text) != null);
        return list;
    }

    Set<String> store() {
        // Goods ids currently in the user's store on the server.
        Set<String> ids = new HashSet<>();
        for (Row r : server.user(PHONE).store) ids.add(r.s("goods_id"));
        return ids;
    }

    static String log() {
        StringBuilder b = new StringBuilder();
        // Messages the app logged under the tag "cps", one per line, for checking push
        // registration.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("cps")) b.append(i.msg).append('\n');
        return b.toString();
    }

    /** The seeded partner, here without WeChat bound. */
    MainActivity loginWithoutWechat() {
        // A null unionid makes the app treat WeChat as unbound.
        server.user(PHONE).unionid = null;
        return loginToMain();
    }

    /** Sharing from the market binds WeChat first; the bind reply opens the claimable goods. */
    GetGoods_P_Activity_vk openClaimableGoods(MainActivity main) {
        HashMap<String, Object> me = new HashMap<>();
        me.put("sex", 1);
        me.put("unionid", "wx-union-0001");
        // Sets the WeChat account that sign-in will return. Its unionid is what the server is
        // expected to store after binding.
        Platform.setSignInUser(Wechat.NAME, "wx-open-1", me);
        row(topic(main, 0, "保湿洁面乳"), "保湿洁面乳").findViewById(R.id.lv_share).performClick();
        // Without a bound WeChat, sharing first asks to bind, and OK starts the sign-in.
        assertTrue(alertMessage().contains("绑定微信"));
        press(OK);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("wx-union-0001", server.user(PHONE).unionid);
        GetGoods_P_Activity_vk get = follow(main, GetGoods_P_Activity_vk.class);
        settle();
        return get;
    }

    // job 1: five tabs, each added once, then shown or hidden; a second back within two seconds leaves
    @Test
    public void tabsAndDoubleBackExit() {
        MainActivity main = loginToMain();
        int[] ids = {R.id.rb_store_expand, R.id.rb_good_expand, R.id.rb_task_expand, R.id.rb_mine_expand, R.id.rb_market};
        String[] tags = {"store", "alliance", "tasks", "mine", "market"};
        Fragment[] seen = new Fragment[5];
        // Round 0 taps each tab for the first time; round 1 taps them again and expects the same
        // fragment instances back.
        for (int round = 0; round < 2; round++)
            for (int i = 0; i < 5; i++) {
                Fragment f = tab(main, ids[i], tags[i]);
                if (round == 1) assertSame(seen[i], f);
                seen[i] = f;
                // In round 0 only the tabs opened so far are checked. For example, at i = 2 store
                // and alliance must be hidden and tasks shown; in round 1 all five are checked.
                for (int k = 0; k <= (round == 0 ? i : 4); k++) assertEquals(tags[k], k == i, !seen[k].isHidden());
            }

        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms lets the two-second exit window close, so the next back only shows the
        // toast again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse("the two-second window had closed", main.isFinishing());
        // This back falls within two seconds of the previous one, so it exits.
        back(main);
        assertTrue(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    // job 2: a forced update offers no way out and downloads the new version from the server
    @Test
    public void forcedUpdateDownloadsAtStart() {
        server.latestVersion = "23";
        // The server reports version 23 with the force flag set.
        server.forceUpdate = "1";
        MainActivity main = loginToMain();
        Dialog update = null;
        // Picks the shown dialog that holds an update button; the coupon popup may be showing too.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_update) != null) update = d;
        assertEquals("发现新版本 23", ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        // A forced update hides the cancel icon.
        assertEquals(View.GONE, update.findViewById(R.id.iv_cancel).getVisibility());
        update.findViewById(R.id.tv_update).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = next(main);
        // The install intent carries the APK MIME type and points at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("app-23.apk"));
    }

    // job 2: on WiFi a new version downloads at start beside the coupon popup: one install prompt, one popup
    @Test
    public void wifiUpdateDownloadsAtStartBesideTheCouponPopup() {
        server.latestVersion = "23";
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes WiFi the active, connected network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        loginToMain();
        // Waits for one update dialog and one coupon popup, then settles further and checks again,
        // so a duplicate arriving late would still fail the test.
        waitUntil(() -> dialogsWith(R.id.tv_update) == 1 && dialogsWith(R.id.btn_ok) == 1);
        settle();
        assertEquals(1, dialogsWith(R.id.tv_update));
        assertEquals(1, dialogsWith(R.id.btn_ok));
    }

    static int dialogsWith(int id) {
        // Counts every shown dialog that contains a view with the id.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) n++;
        return n;
    }

    // job 2: the coupon popup and push tags at start; first-run tips (bottom, claim) and guide balloons
    @Test
    public void couponPopupPushTagsAndFirstRunGuide() {
        MainActivity main = loginWithoutWechat();
        // The coupon popup is the latest dialog that has an OK button.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(WebActivity.class.getName(), next(main).getComponent().getClassName());
        // Accepting the popup records coupon version 22 for the user on the server.
        assertEquals(Arrays.asList("22"), server.user(PHONE).couponVersions);
        // Push registration is expected to log result 0 with the shop's alias or tag for member
        // 1001.
        assertTrue(log(), log().contains("setAliasAndTags: = 0   shopapp_1001   "));

        View bottomTip = main.findViewById(R.id.fl_tip_bottom), listTip = main.findViewById(R.id.fl_tip_homelist);
        assertFalse(bottomTip.isShown() || listTip.isShown());
        // The bottom tip stays hidden until a "showTip" event is posted under the same tag.
        EventBus.getDefault().post("showTip", "showTip");
        assertTrue(bottomTip.isShown());
        main.findViewById(R.id.btn_tip_bottom).performClick();
        assertFalse(bottomTip.isShown());
        GetGoods_P_Activity_vk get = openClaimableGoods(main);
        assertEquals(View.VISIBLE, get.mFl_tip.getVisibility());
        get.mBtn_tip.performClick();

        EventBus.getDefault().post(2, "guideStep");
        // Guide steps advance only one at a time from the saved step, so posting 2 while 0 is
        // saved changes nothing.
        assertEquals("a step two past the saved one is not shown", 0, PrefManager.getInstance().getInt("step_count", 0));
        EventBus.getDefault().post(1, "guideStep");
        EventBus.getDefault().post(2, "guideStep");
        View balloon = main.findViewById(R.id.image_click2);
        assertTrue(balloon.isShown());
        balloon.performClick();
        assertFalse(balloon.isShown());
        // Tapping the last balloon stores step 7.
        assertEquals(7, PrefManager.getInstance().getInt("step_count", 0));
    }

    // job 3: the location fix sets the county and uploads the region with its push tags; a later fix elsewhere asks first
    @Test
    public void locateAndConfirmCountySwitch() {
        // Sets the fix before login, so the market receives it at start.
        LocationClient.setLocation(39.9, 116.4, "北京", "北京市", "110100", "东城区");
        MainActivity main = loginToMain();
        // Gives the location callback its delay to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("market");
        assertEquals("东城区", market.mTv_left.getText().toString());
        assertEquals("北京 北京市 东城区", server.user(PHONE).areaInfo);
        // The region push tag must appear in the log.
        assertTrue(log(), log().contains("region_110101"));

        LocationClient.setLocation(31.2, 121.5, "上海", "上海市", "310100", "黄浦区");
        // Leaving the market and coming back makes it check the new fix, and a fix in another
        // county asks before switching.
        tab(main, R.id.rb_mine_expand, "mine");
        tab(main, R.id.rb_market, "market");
        assertTrue(alertMessage().contains("上海市黄浦区"));
        press(OK);
        assertEquals("黄浦区", market.mTv_left.getText().toString());
        assertEquals("上海 上海市 黄浦区", server.user(PHONE).areaInfo);
    }

    // job 3: choose a city by search (a miss first), from the hot cities, and a county from a city's list
    @Test
    public void chooseCityByHand() {
        MainActivity main = loginToMain();
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("market");
        String[] picks = {"杭州市", "广州市", "南山区"};
        String[] areas = {"浙江 杭州市 西湖区", "广东 广州市 越秀区", "广东 深圳市 南山区"};
        // Round 0 searches by name, round 1 picks a hot city, and round 2 picks a county from a
        // city's drawer list.
        for (int i = 0; i < 3; i++) {
            market.mTv_left.performClick();
            ChooseCityActivity choose = follow(main, ChooseCityActivity.class);
            settle();
            if (i == 0) {
                EditText search = choose.findViewById(R.id.et_search);
                for (String q : new String[]{"火星", "杭州"}) {
                    search.setText(q);
                    // onEditorAction runs the search the way the keyboard's action key would. The
                    // first query finds nothing and shows the miss message.
                    search.onEditorAction(0);
                    settle();
                }
                assertTrue(said("没有找到该城市"));
            } else if (i == 2) {
                tap(root(choose).findViewById(R.id.country_lvcountry), "深圳市");
                settle();
                // Runs the drawer's opening to its end, so its rows are laid out before the tap.
                frames(choose);
                choose.mLv_drawer.performItemClick(choose.mLv_drawer.getChildAt(0), 0, 0);
                // Tapping the drawer's first row leaves the chooser open.
                assertFalse(choose.isFinishing());
            }
            tap(root(choose), picks[i]);
            assertTrue(choose.isFinishing());
            settle();
            assertEquals(picks[i], market.mTv_left.getText().toString());
            // The server's area is province, city and county, so a city pick also stores a county.
            assertEquals(areas[i], server.user(PHONE).areaInfo);
        }
    }

    // job 4: topic tabs; a topic's banners, blocks and goods with paging; banners and blocks lead to their targets
    @Test
    public void topicTabsBannersGoodsPagingAndTargets() {
        // Four rows per page, so a topic's goods need paging to show them all.
        BackendServer.pageSize = 4;
        Row special = server.find(server.specials, "special_id", "1");
        List<Row> items = new ArrayList<>();
        for (String type : new String[]{"coupons", "url", "goods", "special"})
            items.add(new Row().with("type", type, "data", "3", "title", "", "tt", "", "image", server.url() + "/img/q.png"));
        List<Object> blocks = new ArrayList<>((List<?>) special.get("lists"));
        // Appends a four-image home3 block to topic 1's seeded blocks.
        blocks.add(new Row().with("item_type", "home3", "title", "四图", "item", items));
        special.put("lists", blocks);
        MainActivity main = loginToMain();
        MarketFragment market = (MarketFragment) main.getSupportFragmentManager().findFragmentByTag("market");
        assertEquals(Arrays.asList("精选", "零食", "领券", "淘宝"), texts(market.mTab_layout));
        View list = topic(main, 0, "坚果礼盒");
        // The first page holds the face mask but not the beef jerky. The later goods appear only
        // after scrolling to the end.
        assertTrue(has(list, "补水面膜10片") && !has(list, "牛肉干200g"));
        scrollToEnd(main, list.findViewById(R.id.xrc_partner_special));
        assertTrue(has(root(main), "手工饼干"));

        tap(list, "帮助");
        assertEquals("https://www.shop.example/wap/help.html", next(main).getStringExtra("web_url"));
        View banner = list.findViewById(R.id.banner);
        bannerPage(main, banner, 0);
        assertEquals("https://www.shop.example/wap/event.html", next(main).getStringExtra("web_url"));
        bannerPage(main, banner, 2);
        assertEquals("101", next(main).getStringExtra("goods_id"));
        // The first image of the added block, whose item is of type coupons, opens the coupon
        // list.
        list.findViewById(R.id.image_1).performClick();
        SpecialCouponListActivity coupons = follow(main, SpecialCouponListActivity.class);
        settle();
        assertTrue(has(root(coupons), "精油香皂", "保鲜收纳盒"));
        bannerPage(main, banner, 1);
        SpecialActivity topic = follow(main, SpecialActivity.class);
        settle();
        assertTrue(has(root(topic), "抽纸24包", "竹纤维毛巾"));
        row(root(topic), "洗衣液3kg").findViewById(R.id.lv_sold_on).performClick();
        settle();
        // Claiming from the topic page adds goods 108 to the user's store.
        assertTrue(store().contains("108"));

        market.mViewpager.setCurrentItem(1);
        list = topic(main, 1, "洗衣液3kg");
        // The second topic's list must not hold goods from the first.
        assertFalse(has(list, "补水面膜10片"));
    }

    // job 5: claim an item from the topic list and take another off
    @Test
    public void claimAndRemoveGoodsFromTopicList() {
        MainActivity main = loginToMain();
        View list = topic(main, 0, "保湿洁面乳");
        row(list, "保湿洁面乳").findViewById(R.id.lv_sold_on).performClick();
        settle();
        assertTrue(said("认领成功，已上架到您的店铺"));
        // A claimed row swaps its claim button for a remove button.
        assertTrue(row(root(main), "保湿洁面乳").findViewById(R.id.lv_sold_down).isShown());
        row(list, "补水面膜10片").findViewById(R.id.lv_sold_down).performClick();
        // Removing asks for confirmation before the server call.
        press(OK);
        assertTrue(said("已从店铺下架"));
        // The store ends with the seeded goods, plus the claimed item, minus the removed one.
        assertEquals(new HashSet<>(Arrays.asList("102", "104", "107")), store());
    }

    // job 6: an item's partner-tier prices, the user's own level marked; upgrading is offered
    @Test
    public void tierPricesDialog() {
        MainActivity main = loginToMain();
        row(topic(main, 0, "保湿洁面乳"), "保湿洁面乳").findViewById(R.id.tv_money_item).performClick();
        String m = alertMessage();
        // ▶ marks the tier the user holds; the other tiers are listed without it.
        assertTrue(m, m.contains("白金合伙人：¥5.98") && m.contains("▶ 银牌合伙人：¥2.99") && m.contains("普通会员：¥0.00"));
        press(OK);
        // The dialog's OK leads to the VIP privilege page to upgrade.
        assertEquals(VipPrivilegeActivity.class.getName(), next(main).getComponent().getClassName());
    }

    // jobs 4 and 6: an alliance category's banner and slots lead to their targets; an item's commission per tier
    @Test
    public void allianceBlocksAndCommissionDialog() {
        MainActivity main = loginToMain();
        Fragment alliance = tab(main, R.id.rb_good_expand, "alliance");
        View list = null;
        for (Fragment f : alliance.getChildFragmentManager().getFragments())
            if (f instanceof AllianceListFragment && f.getArguments().getInt("pageCount") == 0) list = f.getView();
        waitUntil(() -> find(root(main), "纯棉T恤") != null);
        tap(list, "淘宝精选");
        assertEquals(AllianceListActivity.class.getName(), next(main).getComponent().getClassName());
        bannerPage(main, list.findViewById(R.id.banner), 0);
        assertEquals("https://www.shop.example/wap/union.html?id=11", next(main).getStringExtra("web_url"));
        // The update mark on an alliance row opens the commission dialog for each tier.
        row(list, "纯棉T恤").findViewById(R.id.update_mark).performClick();
        String m = alertMessage();
        assertTrue(m, m.contains("白金合伙人：¥2.34") && m.contains("▶ 银牌合伙人：¥1.56"));
    }

    // job 7: claimable goods with paging
    @Test
    public void claimableGoodsWithPaging() {
        GetGoods_P_Activity_vk get = openClaimableGoods(loginWithoutWechat());
        // The claimable list leaves out goods already in the store, such as the face mask.
        assertTrue(has(root(get), "保鲜收纳盒", "竹纤维毛巾") && !has(root(get), "补水面膜10片"));
        scrollToEnd(get, get.findViewById(R.id.xrv_getgoods_p));
        assertTrue(has(root(get), "保湿洁面乳"));
    }

    // job 8: hot words, an empty search refused, results, the keyword kept in the history
    @Test
    public void searchGoods() {
        GetGoods_P_Activity_vk get = openClaimableGoods(loginWithoutWechat());
        get.findViewById(R.id.iv_search).performClick();
        SearchGetActivity search = follow(get, SearchGetActivity.class);
        settle();
        assertTrue(has(root(search), server.hotWords.toArray(new String[0])));
        EditText box = search.findViewById(R.id.et_search);
        // Submitting an empty box is refused with a message and opens no result page.
        box.onEditorAction(0);
        assertTrue(said("请输入您要搜索的商品"));
        box.setText("饼干");
        box.onEditorAction(0);
        SearchGoods_ResultActivity result = follow(search, SearchGoods_ResultActivity.class);
        settle();
        assertTrue(has(root(result), "手工饼干") && !has(root(result), "补水面膜10片"));

        get.findViewById(R.id.iv_search).performClick();
        search = follow(get, SearchGetActivity.class);
        settle();
        // The earlier keyword is shown again, and tapping it searches directly.
        tap(root(search), "饼干");
        assertEquals("饼干", follow(search, SearchGoods_ResultActivity.class).getIntent().getStringExtra("search_key"));
    }

    // job 9: the unread badge; threads by sender, then one sender's messages, which are read then
    @Test
    public void messagesAndUnreadBadge() {
        MainActivity main = loginToMain();
        TextView badge = main.findViewById(R.id.Tv_MsgCount);
        // The badge counts unread messages, three in the seed.
        assertEquals("3", badge.getText().toString());
        main.findViewById(R.id.iv_msg).performClick();
        MessageActivity threads = follow(main, MessageActivity.class);
        settle();
        assertTrue(has(root(threads), "系统通知", "订单助手", "活动小助手"));
        tap(root(threads), "订单助手");
        MesDesActivity des = follow(threads, MesDesActivity.class);
        settle();
        // Only this sender's messages are listed, not the system notice.
        assertTrue(has(root(des), "您有一笔新订单", "订单3004已发货") && !has(root(des), "新版本已上线"));
        tap(root(des), "您有一笔新订单");
        assertEquals(BackendServer.WEB + "/wap/msg.html?id=2", shadowOf(des).getNextStartedActivity().getDataString());
        tap(root(des), "订单3004已发货");
        assertEquals(BackendServer.WEB + "/wap/msg.html?id=3", shadowOf(des).getNextStartedActivity().getDataString());
        // Opening two messages marks them read, so the mine tab and the market badge both drop to
        // 1.
        assertEquals("1", ((MineFragment) tab(main, R.id.rb_mine_expand, "mine")).mTv_msg.getText().toString());
        tab(main, R.id.rb_market, "market");
        assertEquals("1", badge.getText().toString());
    }

    // the badge hides with no unread messages and shows "···" past 99
    @Test
    public void unreadBadgeBounds() {
        // Marks every seeded message as opened, so no unread remains.
        for (Row m : server.messages) m.put("message_open", "1");
        MainActivity main = loginToMain();
        TextView badge = main.findViewById(R.id.Tv_MsgCount);
        assertEquals(View.GONE, badge.getVisibility());
        // 100 unread messages for member 1001 take the count past 99.
        for (int i = 0; i < 100; i++) server.messages.add(new Row().with("to", "1001", "from_member_id", "9", "message_open", "0"));
        tab(main, R.id.rb_mine_expand, "mine");
        // Switching tabs away and back makes the market reload the unread count.
        tab(main, R.id.rb_market, "market");
        assertEquals("···", badge.getText().toString());
        assertTrue(badge.isShown());
    }
}
