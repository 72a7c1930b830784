package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import backend.BackendServer;

import com.solrirex.cps.activity.AccountDesActivity;
import com.solrirex.cps.activity.AccountDesDesActivity;
import com.solrirex.cps.activity.CouponActivity;
import com.solrirex.cps.activity.GetGoods_P_Activity;
import com.solrirex.cps.activity.InventoryActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.SpecialCouponListActivity;
import com.solrirex.cps.activity.StatisticalActivity;
import com.solrirex.cps.activity.WalletActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.fragment.StoreFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class WalletJobsTest extends AppTestBase {

    static <T extends Activity> T shown(T a) {
        // Every layout in this class uses 2400 pixels of height.
        return shown(a, 2400);
    }

    /** The list's i-th row that holds the view. */
    private static View row(RecyclerView list, int i, int id) {
        // List.get throws when fewer than i+1 rows hold the view.
        return rows(list, id).get(i);
    }

    // job 3: this month's statement from the wallet; the fund details from the store's statistics, one record in full
    @Test
    public void statementFundDetailsAndOneRecord() {
        List<BackendServer.Row> log = server.user(PHONE).walletLog;
        // Times are in epoch seconds. One entry is set a minute ago, so it falls in this month;
        // the next is 40 days ahead, which is always a later month.
        log.get(0).put("lg_add_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        log.get(1).put("lg_add_time", String.valueOf(System.currentTimeMillis() / 1000 + 40 * 86400));   // a later month's
        MainActivity main = loginToMain();
        openMine(main).mLl_wallet.performClick();
        WalletActivity wallet = follow(main, WalletActivity.class);
        wallet.findViewById(R.id.rl_inventory).performClick();
        InventoryActivity inventory = follow(wallet, InventoryActivity.class);
        waitUntil(() -> inventory.mTv_income.getText().length() > 0);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Month shown as the year, then the zero-based Calendar.MONTH plus one: 0 for January
        // gives 1.
        assertEquals(c.get(java.util.Calendar.YEAR) + "年" + (c.get(java.util.Calendar.MONTH) + 1) + "月", inventory.mTv_month.getText().toString());
        // Income 56.50 and the single brief row come from the recent entry alone, and no
        // expenditure falls in this month.
        assertEquals("56.50", inventory.mTv_income.getText().toString());
        assertEquals("0.00", inventory.mTv_expenditure.getText().toString());
        assertEquals(Arrays.asList("订单佣金"), column(inventory, inventory.mXrv_inventory, R.id.tv_brief));

        AccountDesActivity details = openDetails(main);
        RecyclerView all = list(details, 0);
        assertEquals(Arrays.asList("订单佣金", "申请提现"), column(details, all, R.id.tv_des_account));
        details.mVp_account.setCurrentItem(1);
        settle();
        // Page 1 of the details lists the withdrawals, with their numbers and states in order.
        assertEquals(Arrays.asList("C7002", "C6990"), column(details, list(details, 1), R.id.tv_num_account));
        assertEquals(Arrays.asList("提现中", "已到账"), column(details, list(details, 1), R.id.tv_state_account));

        details.mVp_account.setCurrentItem(0);
        shown(details);
        // Back on page 0 and laid out again, the second record (the withdrawal) opens its full
        // view.
        row(all, 1, R.id.tv_des_account).performClick();
        AccountDesDesActivity record = follow(details, AccountDesDesActivity.class);
        // The record's fields fill only after the backend answers, so the check waits on the
        // amount.
        waitUntil(() -> record.mTv_amount.getText().length() > 0);
        assertEquals(Arrays.asList("cash_apply", "-100.00", "申请提现"), Arrays.asList(record.mTv_type.getText().toString(),
                record.mTv_amount.getText().toString(), record.mTv_desc.getText().toString()));
    }

    /** The fund details, from the store tab's statistics. */
    private static AccountDesActivity openDetails(MainActivity main) {
        ((StoreFragment) openTab(main, R.id.rb_store_expand, "store")).mLl_statistical.performClick();
        StatisticalActivity stats = follow(main, StatisticalActivity.class);
        stats.mBtn_account.performClick();
        AccountDesActivity details = follow(stats, AccountDesActivity.class);
        // Lets the details pages build, so that list can read their fragments' views.
        settle();
        return details;
    }

    private static RecyclerView list(AccountDesActivity a, int page) {
        // Reaches the page's fragment through the pager's adapter rather than the view tree; the
        // fragment must already have its view, hence the settle in openDetails.
        Fragment f = (Fragment) a.mVp_account.getAdapter().instantiateItem(a.mVp_account, page);
        return f.getView().findViewById(R.id.xrv_account);
    }

    private CouponActivity openCoupons() {
        MainActivity main = loginToMain();
        openMine(main).mLl_coupon.performClick();
        CouponActivity coupons;
        synchronized (server) {     // the screen lays out its pages before the backend answers, as on a phone
            coupons = shown(follow(main, CouponActivity.class));
            settle();
        }
        // The general total fills only once the backend answers, which the wait holds for.
        waitUntil(() -> coupons.tv_general.getText().length() > 0);
        settle();
        return coupons;
    }

    /** The pager of the kind's page (0 general, 1 goods): its record tabs. */
    private static ViewPager records(CouponActivity a, int kind) {
        Fragment f = (Fragment) a.mViewpager.getAdapter().instantiateItem(a.mViewpager, kind);
        // Each kind's page holds its own ViewPager of record tabs; its parent also holds the
        // tab_layout strip that couponsByKindAndState reads.
        return f.getView().findViewById(R.id.material_viewpager);
    }

    private static RecyclerView coupons(CouponActivity a, int kind, int record) {
        ViewPager tabs = records(a, kind);
        tabs.setCurrentItem(record);
        shown(a);
        settle();
        Fragment f = (Fragment) tabs.getAdapter().instantiateItem(tabs, record);
        // The tab is selected, laid out and settled first, so the fragment for that tab has a view
        // here.
        return f.getView().findViewById(R.id.xrc_partner_special);
    }

    /** Waits for the coupon list to show these values. */
    private static void shows(CouponActivity a, RecyclerView list, String... values) {
        List<String> expected = Arrays.asList(values);
        try {
            waitUntil(() -> column(a, list, R.id.tv_price).equals(expected));
        } catch (AssertionError e) {
            // If the wait times out, its error is replaced by assertEquals, so the failure shows
            // both the expected and the actual price lists.
            assertEquals(expected, column(a, list, R.id.tv_price));
        }
    }

    // job 4: general and goods coupons, each by issued, used and expired
    @Test
    public void couponsByKindAndState() {
        CouponActivity a = openCoupons();
        assertEquals("30.00", a.tv_general.getText().toString());
        assertEquals("45.00", a.tv_single.getText().toString());
        // The tab labels carry each state's count, 2 issued, 1 used and 1 expired, matching the
        // rows read below.
        assertEquals(Arrays.asList("发放记录(2)", "使用记录(1)", "已过期(1)"), texts(((View) records(a, 0).getParent()).findViewById(R.id.tab_layout)));
        shows(a, coupons(a, 0, 0), "¥10", "¥20");
        shows(a, coupons(a, 0, 1), "¥5");
        shows(a, coupons(a, 0, 2), "¥8");
        a.tv_use_info.performClick();
        // Reads the URL from the web_url extra of the started intent without opening the screen.
        assertEquals(BackendServer.WEB + "/wap/coupon_explain.html", shadowOf(a).getNextStartedActivity().getStringExtra("web_url"));
        a.mll_single.performClick();
        settle();
        // mll_single moves the outer pager to the goods page, at index 1.
        assertEquals(1, a.mViewpager.getCurrentItem());
        shows(a, coupons(a, 1, 0), "¥15", "¥30");
        shows(a, coupons(a, 1, 1), "¥10");
        shows(a, coupons(a, 1, 2), "¥12");
    }

    // job 5: using a coupon: a general one leads to its topic's list, a goods one to its page
    @Test
    public void useACoupon() {
        CouponActivity a = openCoupons();
        RecyclerView general = coupons(a, 0, 0);
        shows(a, general, "¥10", "¥20");
        row(general, 1, R.id.tv_price).findViewById(R.id.rl_use_now).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SpecialCouponListActivity.class.getName(), next.getComponent().getClassName());
        // Using the second general coupon starts SpecialCouponListActivity with special_id 3,
        // passed as a string extra.
        assertEquals("3", next.getStringExtra("special_id"));
        a.mll_single.performClick();
        settle();
        RecyclerView goods = coupons(a, 1, 0);
        shows(a, goods, "¥15", "¥30");
        row(goods, 1, R.id.tv_price).findViewById(R.id.rl_use_now).performClick();
        WebActivity page = follow(a, WebActivity.class);
        // The second goods coupon instead opens a WebActivity that loads the use page for coupon
        // 4006.
        assertEquals(BackendServer.WEB + "/wap/coupon_use.html?id=4006", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // the old claim screen that the fund details' add button opens: cps goods, one claimed into the store
    @Test
    public void addButtonClaimsCpsGoods() {
        AccountDesActivity details = openDetails(loginToMain());
        ((Fragment) details.mVp_account.getAdapter().instantiateItem(details.mVp_account, 0)).getView()
                .findViewById(R.id.btn_add_account).performClick();
        GetGoods_P_Activity claim = follow(details, GetGoods_P_Activity.class);
        // The add button opens the claim screen and finishes the details screen.
        assertTrue(details.isFinishing());
        // More than three rows means the goods have loaded. Names and buttons are read row for
        // row, so one index pairs a goods name with its button.
        waitUntil(() -> column(claim, claim.mXrc_getgoods, R.id.tv_title_item_getgoods_p).size() > 3);
        List<String> names = column(claim, claim.mXrc_getgoods, R.id.tv_title_item_getgoods_p);
        List<String> buttons = column(claim, claim.mXrc_getgoods, R.id.btn_add_getgoods_p);
        assertEquals("已分销", buttons.get(names.indexOf("补水面膜10片")));
        int i = names.indexOf("保湿洁面乳");
        assertEquals("我要分销", buttons.get(i));
        row(claim.mXrc_getgoods, i, R.id.btn_add_getgoods_p).findViewById(R.id.btn_add_getgoods_p).performClick();
        waitUntil(() -> "已分销".equals(column(claim, claim.mXrc_getgoods, R.id.btn_add_getgoods_p).get(i)));
        assertEquals(4, server.user(PHONE).store.size());
        // Claiming the goods grows the store to 4 entries, with goods 102 first.
        assertEquals("102", server.user(PHONE).store.get(0).s("goods_id"));
    }
}
