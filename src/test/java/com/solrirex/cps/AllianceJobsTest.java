/*
 * Robolectric tests that drive the affiliate goods screens end to end against the backend server
 * that each test starts through AppTestBase. Each test logs in through the welcome and login
 * screens, then reaches each next screen with follow, which launches the intent the previous
 * activity queued. Requests answer on a background thread, so steps are separated by settle or
 * waitUntil, which pump the main looper. Lists are read only after shown lays the window out, so
 * that their rows are bound. Server data is edited before login, so the screens load the edited
 * rows.
 */
package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import backend.BackendServer;

import cn.sharesdk.framework.Platform;

import com.solrirex.cps.activity.AllianceGoodActivity;
import com.solrirex.cps.activity.AllianceOrderSetActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.SearchAllianceActivity;
import com.solrirex.cps.activity.SearchAllianceResultActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.fragment.AllianceFragment;
import com.solrirex.cps.fragment.AllianceListFragment;
import com.solrirex.cps.fragment.AllianceSearchListFragment;
import com.solrirex.cps.fragment.StoreFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class AllianceJobsTest extends AppTestBase {

    /**
     * Reads the title view of each bound row after column lays the activity out 2400 pixels tall;
     * the asserted titles begin with a space and a channel word, as in " 淘宝 纯棉T恤".
     */
    static List<String> titles(Activity a, RecyclerView list) {
        return column(a, list, R.id.tv_title_item);
    }

    /** The list's row whose view shows a text ending in the given one. */
    private static View row(RecyclerView list, int id, String text) {
        // Matching on the end lets callers pass the bare name without that channel prefix. Only
        // rows the list has laid out as children are searched, and the first match wins.
        for (View r : rows(list, id)) if (t(r.findViewById(id)).endsWith(text)) return r;
        throw new AssertionError("no row " + text);
    }

    private AllianceFragment openAlliance(MainActivity main) {
        // Checks the hub's alliance radio button and takes the fragment tagged "alliance".
        AllianceFragment f = openTab(main, R.id.rb_good_expand, "alliance");
        // The categories come from the backend, so the tab strip stays empty until their answer is
        // handled.
        waitUntil(() -> !texts(f.mTab_layout).isEmpty());
        // Gives the first category page's goods request time to answer as well.
        settle();
        return f;
    }

    /** One more alliance item, a copy of the first one under other values. */
    private void union(String id, String channel, String title, String realPrice, String volume, String zMoney) {
        // The copy keeps every field of the first seeded item, so the new item has all the fields
        // the app reads and differs only in the six given ones; it is appended at the end of the
        // list.
        BackendServer.Row g = new BackendServer.Row();
        g.putAll(server.unionGoods.get(0));
        server.unionGoods.add(g.with("id", id, "channel", channel, "title", title, "real_price", realPrice, "volume", volume, "z_money", zMoney));
    }

    /** The goods list of the category tab. */
    private static RecyclerView goods(AllianceFragment alliance, int tab) {
        // A category page's fragment is told apart by its "pageCount" argument, which equals its
        // tab index; findFirst().get() throws when the pager has not built that page yet.
        return alliance.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof AllianceListFragment
                && f.getArguments().getInt("pageCount") == tab).findFirst().get().getView().findViewById(R.id.xrc_partner);
    }

    // job 1: categories as tabs; a category's header slots and goods, a page at a time
    @Test
    public void browsesCategoriesWithPaging() {
        // Two goods per page: the first tab shows two items, and only a scroll to the end brings
        // the third; stopBackend sets ten again.
        BackendServer.pageSize = 2;
        MainActivity main = loginToMain();
        AllianceFragment alliance = openAlliance(main);
        assertEquals(Arrays.asList("淘宝精选", "京东好货", "直营特卖"), texts(alliance.mTab_layout));
        // A 2400-pixel window binds every row of the first page before the titles are read.
        shown(main, 2400);
        RecyclerView list = goods(alliance, 0);
        assertEquals(Arrays.asList(" 淘宝 纯棉T恤", " 淘宝 运动鞋"), titles(main, list));
        assertTrue(texts(list).contains("淘宝精选"));       // the header's icon slot
        // A 600-pixel window makes the list shorter than its content, so the large scroll reaches
        // the end and the next page is requested. settle lets that page arrive, and its item is
        // appended after the first two.
        shown(main, 600);
        list.scrollBy(0, 100000);
        settle();
        assertEquals(Arrays.asList(" 淘宝 纯棉T恤", " 淘宝 运动鞋", " 天猫 真丝围巾"), titles(main, list));

        // The second tab's page loads its own first page of two goods.
        alliance.mViewpager.setCurrentItem(1);
        shown(main, 2400);
        settle();
        RecyclerView jd = goods(alliance, 1);
        assertEquals(Arrays.asList(" 京东 蓝牙音箱", " 京东 电动剃须刀"), titles(main, jd));
    }

    // job 2: search from the alliance tab: hot words, an empty keyword, the alliance channels, sorts, a new search
    @Test
    public void searchesThreeChannelsWithSorts() {
        // On the Taobao page, 纯棉毛巾 has price 9.00, volume 900 and commission 0.45, while 毛巾礼盒 has
        // 59.00, 100 and 2.95, so each sort puts a definite one of the two first.
        union("907", "tb", "纯棉毛巾", "9.00", "900", "0.45");
        union("908", "tb", "毛巾礼盒", "59.00", "100", "2.95");
        union("909", "jd", "超细纤维毛巾", "19.00", "300", "0.95");
        MainActivity main = loginToMain();
        openAlliance(main).mEt_search.performClick();
        SearchAllianceActivity search = follow(main, SearchAllianceActivity.class);
        settle();
        assertEquals(server.hotWords, texts(search.mAnv_support));
        // Searching while the keyword is still empty shows a message and starts nothing.
        search.mEt_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的商品", message());
        search.mEt_search.setText("毛巾");
        search.mEt_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchAllianceResultActivity result = follow(search, SearchAllianceResultActivity.class);
        assertTrue(search.isFinishing());
        List<String> cheapFirst = Arrays.asList(" 淘宝 纯棉毛巾", " 淘宝 毛巾礼盒"), dearFirst = Arrays.asList(" 淘宝 毛巾礼盒", " 淘宝 纯棉毛巾");
        // Page 0 is the Taobao channel, and its first answer lists 纯棉毛巾 first.
        waitUntil(() -> titles(result, list(result, 0)).equals(cheapFirst));
        AllianceSearchListFragment tb = (AllianceSearchListFragment) frag(result, 0);
        // The price view is clicked twice: the first click sorts by descending price (59.00
        // first), the second by ascending price (9.00 first). Commission puts 2.95 before 0.45,
        // and sales put volume 900 before 100.
        View[] sorts = {tb.mRl_price, tb.mRl_price, tb.mRl_commission, tb.mRl_sales};   // price down, up; commission; sales
        List<?>[] expected = {dearFirst, cheapFirst, dearFirst, cheapFirst};
        for (int i = 0; i < sorts.length; i++) {
            sorts[i].performClick();
            settle();
            assertEquals(expected[i], titles(result, list(result, 0)));
        }

        // Page 1 is the JD channel, which holds only the one JD towel and offers no sales sort.
        result.mVp_alliance.setCurrentItem(1);
        settle();
        assertEquals(Arrays.asList(" 京东 超细纤维毛巾"), titles(result, list(result, 1)));
        assertEquals(View.GONE, ((AllianceSearchListFragment) frag(result, 1)).mRl_sales.getVisibility());

        result.mEt_search.setText("");            // a new search from the results, under each page's sort
        result.findViewById(R.id.tv_search).performClick();
        // The results screen has its own empty-keyword message, different from the search
        // screen's.
        assertEquals("请输入关键词", message());
        result.mEt_search.setText("纯棉");
        result.findViewById(R.id.tv_search).performClick();
        // Both pages search again with the new keyword. No JD item contains 纯棉, so the JD page
        // ends up empty, while the Taobao page lists the towel and the seeded T-shirt.
        settle();
        assertEquals(Arrays.asList(" 淘宝 纯棉毛巾", " 淘宝 纯棉T恤"), titles(result, list(result, 0)));
        assertEquals(Arrays.asList(), titles(result, list(result, 1)));

        SearchAllianceResultActivity again = recreate(result);   // rebuilt by the system: each page keeps its channel and keyword
        again.mVp_alliance.setCurrentItem(0);
        // containsAll rather than equals: only that the rebuilt Taobao page finds both items is
        // checked, not their order.
        waitUntil(() -> titles(again, list(again, 0)).containsAll(Arrays.asList(" 淘宝 纯棉毛巾", " 淘宝 纯棉T恤")));
    }

    private static Fragment frag(SearchAllianceResultActivity a, int i) {
        // Page i's fragment is obtained from the pager's own adapter.
        return (Fragment) a.mVp_alliance.getAdapter().instantiateItem(a.mVp_alliance, i);
    }

    private static RecyclerView list(SearchAllianceResultActivity a, int i) {
        // getView is null until the page's view exists, so the page must have been built before
        // its list is read.
        View v = frag(a, i).getView();
        return v.findViewById(R.id.xrv_alliance);
    }

    /** Opens the item from the given category tab with the row's button. */
    private AllianceGoodActivity openItem(MainActivity main, int tab, String title, int button) {
        // Opening the alliance tab again on each call lets one test open two items one after the
        // other.
        AllianceFragment alliance = openAlliance(main);
        alliance.mViewpager.setCurrentItem(tab);
        settle();
        RecyclerView list = goods(alliance, tab);
        shown(main, 2400);
        // The button is a view inside the row: the buy button, the share button, or the whole row
        // through root_layout.
        row(list, R.id.tv_title_item, title).findViewById(button).performClick();
        AllianceGoodActivity good = follow(main, AllianceGoodActivity.class);
        // The item screen counts as open once its WebView has been given a URL.
        waitUntil(() -> shadowOf(web(good)).getLastLoadedUrl() != null);
        return good;
    }

    private static WebView web(Activity a) { return a.findViewById(R.id.webview); }

    // job 3: an item's page through the Baichuan or JD stand-in; buying stops at their sign-in or at an unpaid Alipay
    @Test
    public void opensAndBuysItems() {
        MainActivity main = loginToMain();
        AllianceGoodActivity good = openItem(main, 0, "纯棉T恤", R.id.lv_buy);
        WebView web = web(good);
        assertEquals("https://m.union.example/item.html?id=901&pid=1001", shadowOf(web).getLastLoadedUrl());
        // It is the successful page load that brings the buy bar into view.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertEquals(View.VISIBLE, good.findViewById(R.id.rl_btn).getVisibility());
        assertEquals("银牌特权:返佣（预计）1.95元", ((TextView) good.findViewById(R.id.tv_content)).getText().toString());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The app takes over the Taobao sign-in page, so the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://login.m.taobao.com/login.htm"));
        settle();
        // The Alipay page is left to the WebView, and the app then calls the page's
        // alipay_call_back script.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/h5pay.htm?order=901"));
        waitUntil(() -> "javascript:alipay_call_back()".equals(shadowOf(web).getLastLoadedUrl()));

        AllianceGoodActivity jd = openItem(main, 1, "蓝牙音箱", R.id.root_layout);
        WebView jdWeb = web(jd);
        String click = shadowOf(jdWeb).getLastLoadedUrl();
        assertEquals("https://m.union.example/item.html?id=904&pid=1001", click);
        client = shadowOf(jdWeb).getWebViewClient();
        // The app takes over the JD product page and loads the page's markup itself with a base
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(jdWeb, server.url() + "/item.m.jd.com/product/904.html"));
        waitUntil(() -> shadowOf(jdWeb).getLastLoadDataWithBaseURL() != null);
        String page = shadowOf(jdWeb).getLastLoadDataWithBaseURL().data;
        // The loaded markup keeps the item's heading and lacks the 打开APP and 推荐 texts.
        assertTrue(page, page.contains("<h1>蓝牙音箱</h1>") && !page.contains("打开APP") && !page.contains("推荐"));
        // The app takes over the JD order page too, and the WebView ends on the item link it was
        // first given.
        assertTrue(client.shouldOverrideUrlLoading(jdWeb, "https://p.m.jd.com/norder/order.action?wareId=904"));
        settle();
        assertEquals(click, shadowOf(jdWeb).getLastLoadedUrl());
    }

    // job 3: share an item: a Taobao item as the Taobao code with its picture, a JD item as a card with its link
    @Test
    public void sharesItems() {
        // The storage permissions are granted up front, so the share flow meets no permission
        // prompt.
        grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The recorded shares are static, so the list is emptied and the counts below start from
        // zero.
        Platform.SHARES.clear();
        MainActivity main = loginToMain();
        AllianceGoodActivity good = openItem(main, 0, "纯棉T恤", R.id.lv_share);
        settle();
        shareFirst();
        // The Taobao share puts the item's code text on the clipboard.
        String text = ((ClipboardManager) good.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(text, text.contains("纯棉T恤 复制这条信息打开手机淘宝"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 分享图片
        settle();
        // The picture share gives exactly one entry, with the clipboard text and a cached image
        // file named after item 901.
        assertEquals(1, Platform.SHARES.size());
        assertEquals(text, Platform.SHARES.get(0).get("text"));
        assertTrue(String.valueOf(Platform.SHARES.get(0).get("imagePath")).endsWith("file_cache/901"));

        AllianceGoodActivity jd = openItem(main, 1, "蓝牙音箱", R.id.lv_share);
        settle();
        shareFirst();
        // The JD share is a second entry that carries the item link and a price text.
        assertEquals(2, Platform.SHARES.size());
        assertEquals("https://m.union.example/item.html?id=904&pid=1001", Platform.SHARES.get(1).get("url"));
        assertEquals("售价：¥74.00。京东商城，正品保证。", Platform.SHARES.get(1).get("text"));
    }

    /** The order list of the set's page that shows. */
    private static RecyclerView orders(Fragment set) {
        // The page whose user-visible hint is true is taken as the page that shows; when there is
        // none, the test fails.
        for (Fragment f : set.getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) return f.getView().findViewById(R.id.xrv_order_p);
        throw new AssertionError();
    }

    // job 4: alliance orders from the store tab: points orders, then exchange orders; an order opens its page
    @Test
    public void pointsAndExchangeOrders() {
        MainActivity main = loginToMain();
        ((StoreFragment) openTab(main, R.id.rb_store_expand, "store")).mLl_alliance_order.performClick();
        AllianceOrderSetActivity set = follow(main, AllianceOrderSetActivity.class);
        settle();
        // Index 0 of the set's fragments is the points page, and index 1 is the exchange page.
        Fragment points = set.getSupportFragmentManager().getFragments().get(0);
        assertEquals(Arrays.asList("纯棉T恤", "运动鞋"), column(set, orders(points), R.id.tv_title_order));
        set.mVp_alliance_order.setCurrentItem(1);
        settle();
        Fragment exchange = set.getSupportFragmentManager().getFragments().get(1);
        assertEquals(Arrays.asList("真丝围巾", "蓝牙音箱"), column(set, orders(exchange), R.id.tv_title_order));
        row(orders(exchange), R.id.tv_title_order, "真丝围巾").findViewById(R.id.root_layout).performClick();
        // Tapping an exchange order starts WebActivity on its item link; the queued intent is
        // checked without launching it.
        Intent web = shadowOf(set).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.union.example/item.html?id=903", web.getStringExtra("web_url"));
    }
}
