/*
 * Robolectric tests for the lucky-draw screens: the activity home with its prizes and flash sale,
 * a prize's detail with its ticket count, the WeChat payment and its result screen, the draw web
 * page, and the member's record pages. The activity home is launched straight after login on
 * act_id "1". Each later screen is reached by follow from the intent the previous one queued.
 * Views are found by the text they show rather than by id, then widened to their clickable
 * ancestor or their list row. Server rows are changed before home is opened, so the screens load
 * the changed data.
 */
package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.BackendServer;

import com.solrirex.cps.activity.ActDesActivity;
import com.solrirex.cps.activity.ActMainActivity;
import com.solrirex.cps.activity.ChoosePayActivity;
import com.solrirex.cps.activity.GoosDesActivity;
import com.solrirex.cps.activity.LotteryActivity;
import com.solrirex.cps.activity.MyRecordActivity;
import com.solrirex.cps.activity.PrizePayResultActivity;
import com.solrirex.cps.fragment.ActPrizeFragment;
import com.solrirex.cps.fragment.MyGoodsFragment;
import com.solrirex.cps.fragment.OpenPrizeFragment;
import com.solrirex.cps.fragment.StockingFragment;
import com.solrirex.cps.fragment.WinningFragment;
import com.solrirex.cps.util.PrefManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LotteryJobsTest extends AppTestBase {

    /** Nothing in the app opens the activity home from the start: after login it is opened on the seeded activity. */
    private ActMainActivity home() {
        // Login stores the session that the activity's requests rely on.
        loginToMain();
        ActMainActivity home = launch(ActMainActivity.class, new Intent().putExtra("act_id", "1"));
        // The title appears only after the activity's data has been answered and handled.
        waitUntil(() -> "幸运夺宝".equals(home.mTv_title.getText().toString()));
        return shown(home);
    }

    private static <T extends Activity> T shown(T a) {
        // Pending answers are settled first, then the window is laid out 8000 pixels tall so the
        // lists bind their rows before texts are read.
        settle();
        return shown(a, 8000);
    }

    private static List<String> shownTexts(Activity a) {
        return texts(shown(a).getWindow().getDecorView());
    }

    /** The view that shows the text, or the nearest clickable one around it. */
    private static View at(View root, String text, boolean clickable) {
        // Takes the first shown text that contains the needle, so a shorter needle can match a
        // longer text.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (clickable && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // When clickable is set, the climb stops at the first clickable ancestor, or at the root,
        // whose parent is not a View.
        return v;
    }

    private static View find(View v, String text) {
        // isShown also checks the ancestors' visibility, so text inside views that are hidden
        // higher up is skipped.
        return find(v, f -> f instanceof TextView && ((TextView) f).getText().toString().contains(text) && f.isShown());
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        // The climb stops at the list's direct child, which is the row. Callers pass a name
        // followed by "，" to match only a text that has that comma.
        View v = at(list, text, false);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The screen the activity started last, past the system's permission prompts. */
    private static Intent started(Activity a) {
        // Intents without a component, such as permission requests, are dropped. The first named
        // intent is only peeked, so a later follow still gets it; null means no screen was
        // started.
        Intent i;
        while ((i = shadowOf(a).peekNextStartedActivity()) != null && i.getComponent() == null) shadowOf(a).getNextStartedActivity();
        return i;
    }

    private ActDesActivity prize(ActMainActivity home, String name) {
        // The prize name's clickable ancestor in the prize list opens the detail screen.
        at(fragment(home, ActPrizeFragment.class).mXrc_partner, name, true).performClick();
        ActDesActivity des = follow(home, ActDesActivity.class);
        // The detail counts as loaded once its title shows the prize's name.
        waitUntil(() -> des.mTv_prize_title.getText().toString().equals(name));
        return shown(des);
    }

    private MyRecordActivity records(Activity from) {
        MyRecordActivity rec = follow(from, MyRecordActivity.class);
        // The activity id "1" is carried along to the record screen.
        assertEquals("1", rec.actId);
        return shown(rec);
    }

    @Test
    public void browsesAnActivitysPrizes() {
        ActMainActivity home = home();
        List<String> t = shownTexts(home);
        assertTrue(t.containsAll(Arrays.asList("做任务得夺宝券", "限时抢购", "线上", "每人限购10份")));
        ActPrizeFragment prizes = fragment(home, ActPrizeFragment.class);
        // The seeded activity has four prizes, which show the three states listed.
        assertEquals(4, prizes.adapter.getItemCount());
        assertTrue(t.containsAll(Arrays.asList("iPhone 手机", "电饭煲", "空气净化器", "蓝牙耳机", "进行中", "即将开奖", "已开奖")));
        ActDesActivity des = prize(home, "电饭煲");
        // 电饭煲 is adventure 702, and this member can still buy 9 of its tickets.
        assertEquals("702", des.adventureId);
        assertTrue(shownTexts(des).contains("您还可以购买9份"));
    }

    @Test
    public void aPrizeWhoseTextsEndInTheirNumberStillShows() {
        // The edit is made before home loads the prizes, so the texts that end in a number are the
        // ones shown.
        server.find(server.adventures, "adventure_id", "702").with("desc", "电饭煲送10", "buy_desc", "限购10");
        assertTrue(shownTexts(home()).containsAll(Arrays.asList("电饭煲送10", "限购10")));
    }

    @Test
    public void aTypedOrEmptiedTicketCount() {
        ActDesActivity des = prize(home(), "iPhone 手机");
        des.mEt_count.setText("");
        // With the field emptied, minus leaves no count, and claiming shows the message asking for
        // a count.
        des.minus.performClick();
        des.claim.performClick();
        assertEquals("请选择购买份数", message());
        des.mEt_count.setText("3");
        des.claim.performClick();
        ChoosePayActivity pay = follow(des, ChoosePayActivity.class);
        // A typed 3 at 1.00 each gives 3.00元 on the payment screen.
        assertEquals("3", pay.num);
        assertEquals("3.00元", pay.mTv_order_amount.getText().toString());
    }

    @Test
    public void choosesATicketCountWithinWhatIsLeftToBuy() {
        ActDesActivity des = prize(home(), "iPhone 手机");
        List<String> t = shownTexts(des);
        // With one ticket chosen, the page says 7 more can be bought, so 8 is the most for this
        // prize.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("奖券单价：1.00元", "已有120人参与", "进行中", "您还可以购买7份", "1.00元", "一等奖")));
        des.mEt_count.setText("0");
        des.claim.performClick();
        assertEquals("请选择购买份数", message());
        // A count of 0 is refused before any screen starts.
        assertNull(started(des));

        des.mEt_count.setText("1");
        // Ten add clicks from 1 stop at 8 and leave 0 to buy; one minus then gives 7, which is
        // 7.00元 at 1.00 each.
        for (int i = 0; i < 10; i++) des.add.performClick();
        assertEquals("8", des.mEt_count.getText().toString());
        assertEquals("您还可以购买0份", des.mTv_buy.getText().toString());
        des.minus.performClick();
        assertEquals("7.00元", des.mTv_sum.getText().toString());
        des.claim.performClick();
        ChoosePayActivity pay = follow(des, ChoosePayActivity.class);
        assertEquals("7", pay.num);
        assertEquals("7.00元", pay.mTv_order_amount.getText().toString());

        // meanwhile two more tickets were bought elsewhere: the server refuses the order
        server.ticketOrders.add(new BackendServer.Row().with("order_id", "7999", "member_id", server.user(PHONE).userid,
                "adventure_id", "701", "num", "2", "order_state", "1", "prize_sn", new ArrayList<String>()));
        // The server now holds two more of this member's tickets for 701, so 7 more exceed the
        // limit: it answers with a refusal and stores no order.
        int before = server.ticketOrders.size();
        pay.mRv_weixin.performClick();
        waitUntil(() -> "超过限购份数".equals(message()));
        assertEquals(before, server.ticketOrders.size());
    }

    @Test
    public void paysForTicketsAndSeesTheirNumbers() {
        ActDesActivity des = prize(home(), "电饭煲");
        // One add click on 电饭煲 gives 2 tickets, which is 2.00元.
        des.add.performClick();
        des.claim.performClick();
        ChoosePayActivity pay = follow(des, ChoosePayActivity.class);
        assertEquals("2.00元", pay.mTv_order_amount.getText().toString());
        int before = server.ticketOrders.size();
        pay.mRv_weixin.performClick();
        // Choosing WeChat makes the server store one order, with the WeChat native payment code
        // and 2 tickets.
        waitUntil(() -> server.ticketOrders.size() == before + 1);
        BackendServer.Row order = server.ticketOrders.get(before);
        assertEquals("wxpay_native", order.s("payment_code"));
        assertEquals("2", order.s("num"));
        settle();
        // Ordering starts no screen: the payment screen waits for WeChat's answer.
        assertNull(started(pay));

        // WeChat answers that the payment was cancelled
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled payment opens the result screen on its failure layout with btn_one, and the
        // payment screen stays open for another try.
        PrizePayResultActivity fail = follow(pay, PrizePayResultActivity.class);
        waitUntil(() -> fail.findViewById(R.id.ly_pay_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fail.findViewById(R.id.btn_one).getVisibility());
        assertFalse(pay.isFinishing());

        // The order is marked paid before WeChat's success answer, so the result screen shows
        // success and the payment screen finishes.
        server.markPaid(order.s("order_id"));
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(pay.isFinishing());
        PrizePayResultActivity result = follow(pay, PrizePayResultActivity.class);
        waitUntil(() -> result.findViewById(R.id.ly_pay_succ).getVisibility() == View.VISIBLE);
        List<String> t = shownTexts(result);
        // The ticket number shown is the second entry of the order's prize_sn list.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("您成功付款2.00元", "您共获得2张奖券", "奖券编号：" + ((List<?>) order.get("prize_sn")).get(1))));
        result.findViewById(R.id.btn_three).performClick();
        records(result);
    }

    @Test
    public void watchesTheDrawPageThenGoesToTheWinnings() {
        ActMainActivity home = home();
        View list = fragment(home, ActPrizeFragment.class).mXrc_partner;
        // 电饭煲's draw button is disabled, while iPhone 手机's draw button opens the draw page.
        assertFalse(row(list, "电饭煲，").findViewById(R.id.btn_openprize).isEnabled());
        row(list, "iPhone 手机，").findViewById(R.id.btn_openprize).performClick();
        LotteryActivity draw = follow(home, LotteryActivity.class);
        WebView web = draw.mWeb_lottery;
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());   // an expired copy is asked again
        String url = shadowOf(web).getLastLoadedUrl();
        // The draw page's URL carries adventure 701 and the key that login stored.
        assertTrue(url, url.contains("/wap/lottery.html?adventure_id=701&") && url.contains("key=" + PrefManager.getInstance().getStringOrNull("key")));

        ((LotteryActivity.LotteryJsBridge) shadowOf(web).getJavascriptInterface("android")).to_getPrize();
        // The bridge's to_getPrize call closes the draw page and opens the records on their second
        // page.
        assertTrue(draw.isFinishing());
        MyRecordActivity rec = records(draw);
        assertEquals(1, rec.mVp_record.getCurrentItem());
    }

    @Test
    public void seesMyTicketsBeingDrawnAndUpcoming() {
        // another activity's prize, also to be drawn: not among this activity's
        server.adventures.add(new BackendServer.Row().withAll(server.find(server.adventures, "adventure_id", "703")).with("adventure_id", "705", "activity_id", "2"));
        // Home is opened after the copy of 703 is added under activity 2, so that copy must stay
        // out of activity 1's record lists.
        ActMainActivity home = home();
        fragment(home, ActPrizeFragment.class).mAct_record.performClick();
        MyRecordActivity rec = records(home);
        OpenPrizeFragment open = fragment(rec, OpenPrizeFragment.class);
        waitUntil(() -> open.waitOpenView != null);
        List<String> t = shownTexts(rec);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("正在开奖", "iPhone 手机", "10000101，10000102", "即将开奖", "空气净化器")));
        // One prize is being drawn and one is upcoming; neither list includes the added prize of
        // activity 2.
        assertEquals(1, open.noOpenAdapter.getItemCount());
        assertEquals(1, open.waitOpenAdapter.getItemCount());
        // Tapping the upcoming prize's row opens its detail, where claiming is disabled.
        row(open.waitOpenView, "空气净化器").performClick();
        ActDesActivity des = follow(rec, ActDesActivity.class);
        waitUntil(() -> "即将开奖".equals(((TextView) des.findViewById(R.id.claim_text)).getText().toString()));
        assertFalse(des.claim.isEnabled());

        // the "home" buttons open the activity home without extras: it shows the activity it showed last
        rec.mIv_home.performClick();
        assertTrue(rec.isFinishing());
        ActMainActivity again = follow(rec, ActMainActivity.class);
        // The reopened home loads the four prizes of activity 1 again.
        waitUntil(() -> fragment(again, ActPrizeFragment.class).adapter.getItemCount() == 4);
    }

    @Test
    public void seesMyWinningsAndClaimsThePrizeOnce() {
        ActMainActivity home = home();
        fragment(home, ActPrizeFragment.class).mAct_record.performClick();
        MyRecordActivity rec = records(home);
        WinningFragment won = fragment(rec, WinningFragment.class);
        // This member has one winning.
        waitUntil(() -> won.adapter.getItemCount() == 1);
        List<String> t = shownTexts(rec);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("蓝牙耳机", "所中奖项：一等奖", "奖券编号：10000001")));
        SeekBar bar = row(won.mXrc_winning, "蓝牙耳机").findViewById(R.id.seekbar);
        // Releasing the slider at 60 claims nothing: the bar springs back to 0 and the server
        // still has claimed "0".
        bar.setProgress(60);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
        assertEquals(0, bar.getProgress());
        assertEquals("0", server.find(server.adventures, "adventure_id", "704").s("claimed"));

        // Releasing at 100 claims the prize: the server marks it claimed, the bar is disabled and
        // the claimed text shows.
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitUntil(() -> "1".equals(server.find(server.adventures, "adventure_id", "704").s("claimed")));
        settle();
        assertFalse(bar.isEnabled());
        assertTrue(shownTexts(rec).contains("已领取奖品"));
    }

    @Test
    public void opensFlashSaleGoodsToBuyAndSeesThePaidOnes() {
        ActMainActivity home = home();
        StockingFragment sale = fragment(home, StockingFragment.class);
        // The flash sale lists three goods.
        assertEquals(3, sale.mXrc_partner.getAdapter().getItemCount());
        row(sale.mXrc_partner, "电动牙刷").findViewById(R.id.btn_add_getgoods_p).performClick();
        GoosDesActivity page = follow(home, GoosDesActivity.class);
        // The goods button opens a page whose wap link names goods 801.
        assertEquals(BackendServer.WEB + "/wap/buy.html?goods_id=801", page.getIntent().getStringExtra("goods_id_wap"));

        // the seeded purchases: 电动牙刷 ×2 and 按摩枕 paid, 保温杯 not; a page at a time
        BackendServer.pageSize = 1;
        // The records open on their third page, with one row per page now in force.
        sale.mAct_record.performClick();
        MyRecordActivity rec = records(home);
        assertEquals(2, rec.mVp_record.getCurrentItem());
        RecyclerView mine = fragment(rec, MyGoodsFragment.class).mXrc_partner;
        // The summary counts 3 items: two 电动牙刷 and one 按摩枕, as seeded.
        waitUntil(() -> find(shown(rec).getWindow().getDecorView(), "本次活动您已经抢购3件商品") != null);
        assertNotNull(row(mine, "电动牙刷"));
        // A 200-pixel screen makes the list scrollable, so the scroll reaches its end and asks for
        // the next page.
        shown(rec, 200);   // a short screen, so that the list scrolls to its end
        mine.scrollBy(0, 100000);
        waitUntil(() -> find(mine, "按摩枕") != null);
        assertNotNull(row(mine, "电动牙刷"));
        // The unpaid 保温杯 is not listed, and the 电动牙刷 row loaded earlier stays.
        assertNull(find(mine, "保温杯"));
    }
}
