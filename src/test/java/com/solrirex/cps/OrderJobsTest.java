/*
 * Robolectric tests for the order screens reached from the store tab: listing by state, paging,
 * badge counts, order detail, paying, buying again, cancelling, deleting, confirming receipt and
 * the refund, return and delivery pages. `openOrders` logs in and opens one of the three order
 * entries. `list` then finds the order list shown now by walking two nested ViewPagers, and `row`,
 * `tap` and `answer` act on its cards and dialogs. Each test checks both what the list shows and
 * the order rows of the fake backend held in `server`.
 */
package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonParser;

import com.solrirex.cps.activity.ChoosePayGoodsActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.OrderActivity;
import com.solrirex.cps.activity.OrderDesWapActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.fragment.OrderListFragment;
import com.solrirex.cps.fragment.OrderSetFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;

import java.util.List;

public class OrderJobsTest extends AppTestBase {

    /** From the start to the store tab, then its "my / store / team orders" entry. */
    private OrderActivity openOrders(int entry) {
        MainActivity main = loginToMain();
        // The order entries sit on the store tab, so it is clicked first, and `settle()` runs
        // before the entry is looked up.
        main.findViewById(R.id.rb_store_expand).performClick();
        settle();
        main.findViewById(entry).performClick();
        OrderActivity orders = follow(main, OrderActivity.class);
        settle();
        return orders;
    }

    /** The order list now shown: the current state page of the current my / store / team page. */
    private static OrderListFragment list(OrderActivity a) {
        // `FragmentPagerAdapter` tags each page "android:switcher:<pager id>:<position>". The
        // outer pager (`vp_order`) picks my / store / team orders; for position 0 the tag is
        // "android:switcher:" + R.id.vp_order + ":0".
        OrderSetFragment set = (OrderSetFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_order + ":" + a.mVp_order.getCurrentItem());
        // The inner pager (`vp_oreder`, spelled as in the layout) belongs to the set fragment, so
        // its pages are found in that fragment's child manager.
        return (OrderListFragment) set.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_oreder + ":" + set.mVp_order.getCurrentItem());
    }

    private static int count(OrderListFragment l) {
        return l.mXrv_order.getAdapter().getItemCount();
    }

    /** The i-th order's card (the list's first row is its pull-to-refresh header). */
    private static View row(OrderListFragment l, int i) {
        // Position i + 1 skips the header, so `row(l, 0)` is the view at position 1. It is null if
        // that row is not laid out.
        return l.mXrv_order.getLayoutManager().findViewByPosition(i + 1);
    }

    /** Presses the shown view with this text, as a finger on it would (its clickable parent). */
    private static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), v);
        // The matched text is often a label inside a clickable card or button, so the search
        // climbs to the first clickable parent.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static View find(View v, String text) {
        // `isShown()` leaves out the same text on pages that are kept but not shown, such as other
        // tab pages of the pager.
        return find(v, f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()) && f.isShown());
    }

    /** Presses a button of the alert dialog now shown. */
    private static void answer(int which) {
        // `which` is one of the `AlertDialog.BUTTON_*` constants; the dialog must be showing.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(which).performClick();
        settle();
    }

    private BackendServer.Row order(String id) {
        // Gives the live backend row, so changes made through it are seen by the app and the
        // checks.
        return server.find(server.orders, "order_id", id);
    }

    @Test
    public void listsMyStoreAndTeamOrdersByState() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        // All six of the user's orders are listed; the unpaid tab holds two, and its first card
        // offers pay and cancel but not delete or confirm.
        assertEquals(6, count(list(a)));
        tap(a.findViewById(R.id.tab_layout), "待付款");
        OrderListFragment unpaid = list(a);
        assertEquals(2, count(unpaid));
        List<String> card = texts(row(unpaid, 0));
        assertTrue(card.toString(), card.contains("待付款") && card.contains("去支付") && card.contains("取消订单"));
        assertTrue(card.toString(), !card.contains("删除订单") && !card.contains("确认收货"));

        tap(a.mTab_order, "店铺订单");
        assertEquals(2, count(list(a)));
        // Store cards show the total commission of the order.
        assertTrue(texts(row(list(a), 0)).contains("总佣金:  ¥7.99"));
        tap(a.mTab_order, "团队订单");
        assertEquals(1, count(list(a)));
    }

    @Test
    public void aRebuiltScreenKeepsItsListsAndBadges() {
        OrderActivity a = recreate(openOrders(R.id.ll_my_order));
        settle();
        assertEquals(6, count(list(a)));
        OrderSetFragment mine = (OrderSetFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":0");
        // Badge 1 belongs to the unpaid tab and shows its count of 2 after the rebuild.
        assertEquals("2", mine.mTab_layout.getMsgView(1).getText().toString());
        // a zero count for a state that has no tab is passed over
        EventBus.getDefault().post(new JsonParser().parse("[{\"0\":\"6\",\"10\":\"3\",\"50\":\"0\"}]").getAsJsonArray(), "changeScript");
        assertEquals("3", mine.mTab_layout.getMsgView(1).getText().toString());
    }

    @Test
    public void pagesThroughOrders() {
        for (int i = 0; i < 10; i++) {
            BackendServer.Row o = new BackendServer.Row();
            o.putAll(order("3007"));
            // Ten copies of order 3007 with ids 390–399 and pay numbers 8990–8999. Together with
            // the store's own two orders that makes 12 store orders.
            server.orders.add(o.with("order_id", "39" + i, "pay_sn", "899" + i));
        }
        OrderActivity a = openOrders(R.id.ll_store_order);
        OrderListFragment l = list(a);
        // The first page holds 10 orders; scrolling to the end loads the remaining 2 (10 + 2 =
        // 12), and scrolling again only shows the end-of-data message.
        assertEquals(10, count(l));
        l.mXrv_order.scrollBy(0, 100000);
        settle();
        assertEquals(12, count(l));
        l.mXrv_order.scrollBy(0, 100000);
        settle();
        assertEquals("没有更多的数据了", message());
        assertEquals(12, count(l));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        for (int i = 0; i < 10; i++) {
            BackendServer.Row o = new BackendServer.Row();
            o.putAll(order("3007"));
            server.orders.add(o.with("order_id", "39" + i, "pay_sn", "899" + i));
        }
        OrderListFragment l = list(openOrders(R.id.ll_store_order));
        // Pointing `cps.backend` at port 1 on the local host makes the next page request fail; the
        // real backend URL is restored before retrying.
        System.setProperty("cps.backend", "http://127.0.0.1:1");
        l.mXrv_order.scrollBy(0, 100000);
        settle();
        System.setProperty("cps.backend", server.url());
        // Scrolling up and then down again reaches the end of the list once more, which asks for
        // the next page again.
        l.mXrv_order.scrollBy(0, -300);
        l.mXrv_order.scrollBy(0, 100000);
        settle();
        assertEquals(12, count(l));
    }

    @Test
    public void opensOrderDetail() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        row(list(a), 0).performClick();
        OrderDesWapActivity detail = follow(a, OrderDesWapActivity.class);
        assertEquals("订单详情", detail.mTv_title.getText().toString());
        // The first card of the full list is order 3001; the detail page gets its id and
        // `paytype=android`.
        assertEquals(BackendServer.WEB + "/wap/order_detail.html?order_id=3001&paytype=android", loadedUrl(detail, R.id.wv_goods_des));
    }

    @Test
    public void payingAnUnpaidOrderLeavesItUnpaid() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "待付款");
        tap(row(list(a), 0), "去支付");
        ChoosePayGoodsActivity pay = follow(a, ChoosePayGoodsActivity.class);
        settle();
        // Order 3001 costs 19.90.
        assertEquals("19.90", pay.mTv_order_amount.getText().toString());
        pay.mBtn_pay.performClick();       // WeChat's payment page loads inside the pay screen
        settle();
        assertFalse(pay.isFinishing());
        // The pay screen stays open and the order stays in state "10", unpaid.
        assertEquals("10", order("3001").s("order_state"));
    }

    @Test
    public void buysAnOrderAgain() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "已完成");
        tap(row(list(a), 0), "再次购买");
        OrderDesWapActivity cart = follow(a, OrderDesWapActivity.class);
        assertTrue(loadedUrl(cart, R.id.wv_goods_des).contains("/wap/cart_list.html"));
        List<BackendServer.Row> items = server.user(PHONE).cart;
        assertEquals(1, items.size());
        // Buying again puts the completed order's single item, goods 105, into the backend cart.
        assertEquals("105", items.get(0).s("goods_id"));
    }

    @Test
    public void cancelsAndDeletesOrders() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "待付款");
        tap(row(list(a), 0), "取消订单");
        // In this dialog the positive button keeps the order, so state "10" is unchanged; the
        // negative button cancels it.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("10", order("3001").s("order_state"));
        tap(row(list(a), 0), "取消订单");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消订单成功！", message());
        assertEquals("0", order("3001").s("order_state"));
        // Cancelling drops the order from the unpaid list (2 to 1) and lowers badge 1 to "1".
        assertEquals(1, count(list(a)));
        assertEquals("1", ((OrderSetFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order + ":0"))
                .mTab_layout.getMsgView(1).getText().toString());

        tap(a.findViewById(R.id.tab_layout), "全部订单");
        tap(row(list(a), 0), "删除订单");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("删除订单成功！", message());
        // Deleting marks the backend row `deleted` = "1" and leaves 5 of the 6 orders in the full
        // list.
        assertEquals("1", order("3001").s("deleted"));
        assertEquals(5, count(list(a)));
    }

    @Test
    public void confirmsReceipt() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "待收货");
        tap(row(list(a), 0), "确认收货");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("确认收货成功！", message());
        // Confirming receipt moves order 3004 to state "40", which empties the list and shows the
        // no-data view.
        assertEquals("40", order("3004").s("order_state"));
        assertEquals(0, count(list(a)));
        assertTrue(texts(list(a).mRl_non_data).contains("暂无订单"));
        tap(list(a).mRl_non_data, "去逛逛");
        // The browse button on the no-data view opens the main screen with `isOrderListClick` set.
        assertTrue(follow(a, MainActivity.class).getIntent().getBooleanExtra("isOrderListClick", false));
    }

    @Test
    public void opensRefundReturnAndLogisticsPages() {
        ((BackendServer.Row) ((List<?>) order("3003").get("extend_order_goods")).get(0)).with("refund_state", "2", "ship_state", "1");
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "待发货");
        tap(row(list(a), 0), "申请退款");
        WebActivity refund = follow(a, WebActivity.class);
        assertEquals(BackendServer.WEB + "/wap/return.html?order_id=3003", loadedUrl(refund, R.id.webview));
        assertTrue(texts(refund.getWindow().getDecorView()).contains("申请退款"));
        tap(row(list(a), 0), "退货");
        WebActivity ship = follow(a, WebActivity.class);
        // The return page gets both the order id and the goods id, 103.
        assertEquals(BackendServer.WEB + "/wap/return_ship.html?order_id=3003&goods_id=103", loadedUrl(ship, R.id.webview));
        assertTrue(texts(ship.getWindow().getDecorView()).contains("退货发货"));

        tap(a.findViewById(R.id.tab_layout), "待收货");
        tap(row(list(a), 0), "查看物流");
        WebActivity track = follow(a, WebActivity.class);
        assertEquals(BackendServer.WEB + "/wap/delivery.html?order_id=3004", loadedUrl(track, R.id.webview));
        assertTrue(texts(track.getWindow().getDecorView()).contains("物流查询"));
    }

    @Test
    public void payScreenTakesOffTheDeduction() {
        // A deduction of 5.00 on order 3001: 19.90 − 5.00 = 14.90 is the amount shown, and the
        // deduction list is shown too.
        order("3001").put("pd_amount", "5.00");
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "待付款");
        tap(row(list(a), 0), "去支付");
        ChoosePayGoodsActivity pay = follow(a, ChoosePayGoodsActivity.class);
        settle();
        assertEquals("14.90", pay.mTv_order_amount.getText().toString());
        assertEquals(View.VISIBLE, pay.mRv_deduction.getVisibility());
    }

    @Test
    public void buyAgainAsksWhenSomeGoodsAreGoneAndRefusesWhenAllAre() {
        // Order 3002 is moved to state "40" so it is listed under completed orders; goods 101 in
        // it is then set to zero storage.
        order("3002").put("order_state", "40");
        server.find(server.goods, "goods_id", "101").put("goods_storage", "0");
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "已完成");
        tap(row(list(a), 0), "再次购买");
        assertEquals("订单中有1件商品已下架或售罄，是否购买其余商品？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Accepting the partial purchase puts only the goods still in stock, 102, into the cart.
        answer(AlertDialog.BUTTON_POSITIVE);
        follow(a, OrderDesWapActivity.class);
        List<BackendServer.Row> items = server.user(PHONE).cart;
        assertEquals(1, items.size());
        assertEquals("102", items.get(0).s("goods_id"));

        server.find(server.goods, "goods_id", "102").put("goods_storage", "0");
        tap(row(list(a), 0), "再次购买");
        // With 102 also at zero storage, the purchase is refused and the cart keeps its one
        // earlier item.
        assertEquals("订单中的商品已全部下架或售罄", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, items.size());
    }

    @Test
    public void cancelRefusedByTheServerShowsItsReason() {
        OrderActivity a = openOrders(R.id.ll_my_order);
        tap(a.findViewById(R.id.tab_layout), "待付款");
        // The order is marked paid on the backend after the list has loaded, so the card still
        // offers cancel; the backend refuses, and the order keeps state "20".
        server.markPaid("3001");
        tap(row(list(a), 0), "取消订单");
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("该订单不能取消", message());
        assertEquals("20", order("3001").s("order_state"));
    }
}
