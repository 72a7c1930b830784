/*
 * Drives a logged-in partner through the goods page with Robolectric. Each test taps a button on
 * the first goods row of the market's first topic list, follows the activity that starts, and then
 * works its web view bridges, material lists, share dialogs, clipboard and downloads. The helpers
 * keep the main activity in the field main, so repeated taps reuse one login. They also advance
 * the main looper between steps, because rows, dialogs and server replies only appear after queued
 * work runs. Results are checked against the test server's rows and shares, the records in
 * Platform.SHARES, the clipboard, and the files saved under the album folder.
 */
package com.solrirex.cps;

import static backend.BackendServer.WEB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.activity.*;
import com.solrirex.cps.fragment.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

public class GoodsJobsTest extends AppTestBase {
    /**
     * GOODS is the detail URL expected for goods 101. OFFICIAL and MINE are the texts of the
     * seeded official and own materials, each expected twice in its list.
     */
    private static final String GOODS = WEB + "/wap/goods.html?goods_id=101", OFFICIAL = "补水面膜10片，好用不贵！", MINE = "我推荐：补水面膜10片";
    /**
     * Null until the first tapGoods or an explicit loginToMain. Tests that tap several times
     * therefore share one login and one market fragment.
     */
    private MainActivity main;

    // The user allows what the app asks for: location (market) and storage (pictures).
    @Before
    public void grant() {
        grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps a button (buy, share) of the first goods in the market's first topic list. */
    private void tapGoods(int id) {
        // Lazy login lets sharesGoodsCardLinkAndQrPoster tap three times against the same main
        // activity.
        if (main == null) main = loginToMain();
        View market = main.getSupportFragmentManager().findFragmentByTag("market").getView();
        // One-element array, so the lambda below can hand the found view back out; a local
        // variable could not be assigned inside it.
        View[] b = new View[1];
        waitUntil(() -> {
            later(16); // the list lays out on a later frame
            // isShown skips rows that are bound but not visible, so the first visible button with
            // that id is the one taken.
            return (b[0] = find(market, v -> v.getId() == id && v.isShown())) != null;
        });
        b[0].performClick();
        settle();
    }

    /**
     * Waits until the pager holds both pages (detail and material), because materials switches to
     * page 1 and would otherwise find no such page.
     */
    private GoodsMaterialActivity openGoods() {
        tapGoods(R.id.lv_buy);
        GoodsMaterialActivity g = follow(main, GoodsMaterialActivity.class);
        waitUntil(() -> g.mViewpager.getAdapter().getCount() == 2);
        settle();
        return g;
    }

    /** The material tab's inner tab i (0 official, 1 mine). */
    private View materials(GoodsMaterialActivity g, int i) {
        // Page 1 is the material tab. Its fragment and the inner list fragments are reached
        // through their static instance fields once the page switch has run.
        g.mViewpager.setCurrentItem(1);
        MaterialFragment.instance.mViewpager.setCurrentItem(i);
        later(16);
        // A window 20000 px tall makes the list bind all of its rows before the caller reads their
        // texts.
        shown(g, 20000);
        // Both inner fragments expose their list under the same field name, mXrv_official.
        return i == 0 ? OfficialMaterialFragment.instance.mXrv_official : MyMaterialFragment.instance.mXrv_official;
    }

    /**
     * Returns the n-th view with the id among the list's direct children, counting only rows that
     * contain one. n-- counts down, so n = 1 skips the first match and returns the second. Throws
     * AssertionError when fewer than n + 1 rows hold the view.
     */
    private static View item(View list, int n, int id) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View v = ((ViewGroup) list).getChildAt(i).findViewById(id);
            if (v != null && n-- == 0) return v;
        }
        throw new AssertionError();
    }

    /** Whether a dialog now shown or a toast holds the text. */
    private static boolean told(String msg) {
        // Joins every text of each showing dialog with '|' and looks for msg as a substring.
        // Otherwise it reports whether a toast with that text was ever shown, so
        // assertFalse(told(...)) means the text never appeared at all.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && String.join("|", texts(d.getWindow().getDecorView())).contains(msg)) return true;
        return ShadowToast.showedToast(msg);
    }

    private static void later(int ms) {
        // Moves the main looper's clock forward by ms so that delayed posts come due, then settles
        // what they queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private static void shareToFirst() {
        // Waits until the latest dialog is the share sheet, then picks its first grid item, which
        // is the first platform listed.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.widget_share_grid) != null);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_share_grid)).performItemClick(null, 0, 0);
        settle();
    }

    private static String clip() {
        // Reads the primary clip's text. It throws if nothing has been copied yet.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard")).getText().toString();
    }

    private static Map<String, Object> lastShare() {
        // Most recent share record. It throws IndexOutOfBoundsException when no share has
        // happened.
        return Platform.SHARES.get(Platform.SHARES.size() - 1);
    }

    private static File album(String name) {
        // Folder under external storage where saved pictures are expected to land.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
    }

    @SuppressWarnings("unchecked")
    private <T> T bridge(WebView wv, String name) {
        // Returns the object the page registered under name as a JavaScript interface. The
        // unchecked cast means a wrong T fails only when a method is called on it.
        return (T) shadowOf(wv).getJavascriptInterface(name);
    }

    @Test
    public void detailAndMaterialTabs() {
        // The share icon belongs to the detail page and gives way to the edit icon once the
        // material tab is shown.
        GoodsMaterialActivity g = openGoods();
        assertTrue(shadowOf(GoodsDesFragment.instance.mWv_goods).getLastLoadedUrl().startsWith(GOODS));
        assertEquals(View.VISIBLE, g.mIv_share.getVisibility());
        View official = materials(g, 0);
        assertEquals(View.GONE, g.mIv_share.getVisibility());
        assertEquals(View.VISIBLE, g.mIv_edit.getVisibility());
        assertEquals(2, Collections.frequency(texts(official), OFFICIAL));
        assertEquals(2, Collections.frequency(texts(materials(g, 1)), MINE));
    }

    @Test
    public void buysInGoodsPageAlipayAnswersUnpaid() {
        GoodsMaterialActivity g = openGoods();
        WebView wv = GoodsDesFragment.instance.mWv_goods;
        // The web view stays invisible until the page's loading bridge reports that loading is
        // hidden.
        assertEquals(View.INVISIBLE, wv.getVisibility());
        this.<GoodsDesFragment.LoadingBridge>bridge(wv, "mutual").setHideLoading(true);
        settle();
        assertEquals(View.VISIBLE, wv.getVisibility());
        this.<GoodsDesFragment.OrderBridge>bridge(wv, "order_js").order_commision("1.99");
        // Feeds the web view client the payment continue URL, as if the page had navigated there.
        // The app is then expected to load the JavaScript callback and report the failure.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://mclient.alipay.com/h5Continue.htm?order_id=3001");
        waitUntil(() -> "javascript:alipay_call_back()".equals(shadowOf(wv).getLastLoadedUrl()) && told("支付失败！"));
        // The commission text must never have been shown for this unpaid order.
        assertFalse(told("本单佣金：¥1.99"));
        this.<GoodsDesFragment.NativeOrderBridge>bridge(wv, "order").native_order_lists("wait_send");
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // The wait_send list is expected to open the order screen with flag 3.
        assertEquals(3, next.getIntExtra("order_flag", 0));
    }

    @Test
    public void buysInClaimableGoodsPage() {
        main = loginToMain();
        HashMap<String, Object> me = new HashMap<>();
        me.put("sex", 1);
        me.put("unionid", "wx-union-0001");
        // Delivers a WeChat user-info result the way ShareSDK would after sign-in. The app is
        // expected to answer it by starting the claimable goods list.
        main.onComplete(ShareSDK.getPlatform(main, Wechat.NAME), Platform.ACTION_USER_INFOR, me); // WeChat bound
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        GetGoods_P_Activity_vk list = follow(main, GetGoods_P_Activity_vk.class);
        ViewGroup rv = list.findViewById(R.id.xrv_getgoods_p);
        // Matches only direct children of the list whose texts include the name, so the tap lands
        // on the whole row and not on an inner view.
        Predicate<View> row = v -> v.getParent() == rv && texts(v).contains("保鲜收纳盒");
        waitUntil(() -> {
            shown(list, 20000);
            return find(rv, row) != null;
        });
        find(rv, row).performClick();
        GoosDesActivity page = follow(list, GoosDesActivity.class);
        WebView wv = page.findViewById(R.id.wv_goods_des);
        // The claimable goods page loads goods 112 with the paytype parameter appended.
        assertEquals(WEB + "/wap/goods.html?goods_id=112&paytype=android", shadowOf(wv).getLastLoadedUrl());
        this.<GoosDesActivity.OrderJsBridge>bridge(wv, "order_js").order_commision("2.99");
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://mclient.alipay.com/h5Continue.htm?order_id=3002");
        waitUntil(() -> told("支付失败！"));
        settle();
        assertFalse(told("本单佣金：¥2.99"));
    }

    @Test
    public void watchesSharesAndDownloadsGoodsVideo() {
        GoodsMaterialActivity g = openGoods();
        String video = server.url() + "/video/101.mp4";
        // Gives the shadow media player a 60000 ms duration and zero preparation delay for this
        // URL; without media info it cannot prepare the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
        this.<GoodsDesFragment.NativeOrderBridge>bridge(GoodsDesFragment.instance.mWv_goods, "order")
                .native_play_goodsVideo(video, GOODS, "补水面膜10片", "好用不贵", server.url() + "/img/g101.png");
        GoodsVideoActivity v = follow(g, GoodsVideoActivity.class);
        View play = v.findViewById(R.id.iv_play);
        // A hidden spinner together with a hidden play icon marks playback as started.
        waitUntil(() -> v.findViewById(R.id.pg_loading).getVisibility() == View.GONE && play.getVisibility() == View.GONE);
        // Tapping the surface is expected to bring back the play icon, and tapping that icon hides
        // it again.
        v.findViewById(R.id.sf_video).performClick();
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(View.GONE, play.getVisibility());
        v.mIv_share.performClick();
        settle();
        assertEquals(GOODS, lastShare().get("url"));
        v.findViewById(R.id.iv_download).performClick();
        DownloadManager dm = (DownloadManager) v.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download request is checked by its URI, which must be the video URL itself.
        assertEquals(video, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sharesGoodsCardLinkAndQrPoster() {
        GoodsMaterialActivity g = openGoods();
        g.mIv_share.performClick();
        shareToFirst();
        // The shared link carries the user's invite code as the inviter parameter.
        assertEquals(GOODS + "&inviter=" + server.user(PHONE).inviteCode, lastShare().get("url"));
        waitUntil(() -> server.shares.size() == 1);
        // The share reaches the server tagged with the goods' common id, 201, not with the goods
        // id 101.
        assertEquals("201", server.shares.get(0).s("goods_commonid"));
        // Closing the detail page brings main back in front for the next tapGoods.
        g.finish();

        tapGoods(R.id.lv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_url).performClick();
        // Gives the copy a second to reach the clipboard.
        later(1000);
        // Passing clip() as the assertion message shows the actual text on failure.
        assertTrue(clip(), clip().startsWith("补水面膜10片   补水面膜10片 " + GOODS + "&inviter="));

        tapGoods(R.id.lv_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_ocr).performClick();
        shareToFirst();
        assertTrue(new File((String) lastShare().get("imagePath")).length() > 0);
        // Copying the link and sharing the poster each add a server record, for three in all with
        // the first share.
        waitUntil(() -> server.shares.size() == 3);
    }

    @Test
    public void savesCopiesAndSharesOfficialMaterials() {
        GoodsMaterialActivity g = openGoods();
        View list = materials(g, 0);
        item(list, 0, R.id.rv_save).performClick();
        waitUntil(() -> told("图片下载成功，请到相册查看"));
        // Saving the first material downloads both of its pictures.
        assertTrue(album("m0a.png").length() > 0 && album("m0b.png").length() > 0);

        item(list, 1, R.id.rv_copy).performClick();
        later(1000);
        assertTrue(clip(), clip().startsWith(OFFICIAL + "   补水面膜10片 " + GOODS));

        item(list, 1, R.id.rv_share).performClick();
        Intent[] sent = new Intent[1];
        // Skips other started intents until a multi-send appears.
        waitUntil(() -> (sent[0] = shadowOf(g).getNextStartedActivity()) != null && Intent.ACTION_SEND_MULTIPLE.equals(sent[0].getAction()));
        assertEquals(2, sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Sharing is expected to set material 503's num field to "1" on the server.
        waitUntil(() -> "1".equals(server.find(server.materials, "id", "503").s("num")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void managesMyMaterials() {
        GoodsMaterialActivity g = openGoods();
        View list = materials(g, 1);
        item(list, 0, R.id.rv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> told("删除成功"));
        later(16);
        // Deleting marks the row with is_del = "1" on the server rather than removing it.
        assertEquals("1", server.find(server.materials, "id", "511").s("is_del"));
        assertEquals(1, Collections.frequency(texts(list), MINE));

        item(list, 0, R.id.rv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_ocr).performClick();
        shareToFirst();
        assertTrue(new File((String) lastShare().get("imagePath")).length() > 0);
        // After 511 is deleted, the first row is material 513, and the share record must carry
        // that id.
        waitUntil(() -> server.shares.size() == 1 && "513".equals(server.shares.get(0).s("material_id")));
    }

    @Test
    public void writesAndEditsMaterial() {
        GoodsMaterialActivity g = openGoods();
        View list = materials(g, 1);
        g.mIv_edit.performClick();
        MaterialEditActivity e = follow(g, MaterialEditActivity.class);
        assertEquals("补水面膜10片", e.mTv_good_name.getText().toString());
        e.mTv_issue.performClick();
        // Publishing with empty content is refused with a message and leaves the editor open.
        assertTrue(told("请输入素材内容"));
        e.mEdit_text.setText("回购三次了");
        e.mTv_issue.performClick();
        // The editor finishes only once publishing has completed.
        waitUntil(e::isFinishing);
        assertTrue(told("发布成功"));
        assertEquals("101", server.materials.get(server.materials.size() - 1).s("goods_id"));
        waitUntil(() -> {
            shown(g, 20000);
            return texts(list).contains("回购三次了");
        });

        item(list, 0, R.id.rv_edit).performClick();
        MaterialEditActivity e2 = follow(g, MaterialEditActivity.class);
        assertEquals(MINE, e2.mEdit_text.getText().toString());
        e2.mEdit_text.setText(MINE + "，敷完水润");
        e2.mTv_issue.performClick();
        waitUntil(e2::isFinishing);
        assertEquals(MINE + "，敷完水润", server.find(server.materials, "id", "511").s("content"));
        // Editing the text keeps the material's pictures in its img_json.
        assertTrue(server.find(server.materials, "id", "511").s("img_json").contains("my0.png"));
    }

    @Test
    public void previewsMaterialPicturesAndSavesOne() {
        GoodsMaterialActivity g = openGoods();
        find(item(materials(g, 0), 0, R.id.root_layout), v -> v instanceof SimpleDraweeView).performClick();
        MyPictureExternalPreviewActivity p = follow(g, MyPictureExternalPreviewActivity.class);
        TextView title = p.findViewById(R.id.tv_title);
        // The title reads position/count, so with two pictures it goes from 1/2 to 2/2.
        assertEquals("1/2", title.getText().toString());
        ((android.support.v4.view.ViewPager) p.findViewById(R.id.preview_pager)).setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());
        p.findViewById(R.id.iv_download).performClick();
        waitUntil(() -> told("图片下载成功，请到相册查看"));
        // The download button saves the picture now in view, the second one.
        assertTrue(album("m0b.png").length() > 0);
    }

    @Test
    public void opensLinkedWebPageWithTitleAndBack() {
        main = loginToMain();
        MineFragment mine = openTab(main, R.id.rb_mine_expand, "mine");
        // Clicks again on each poll until some activity has been started.
        waitUntil(() -> {
            mine.mLl_my_class.performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        WebActivity w = follow(main, WebActivity.class);
        assertEquals("微店课程", ((TextView) w.findViewById(R.id.tv_title)).getText().toString());
        WebView wv = w.findViewById(R.id.webview);
        // The page follows a link; the web view holds both pages in its history.
        String lesson = WEB + "/wap/lesson.html";
        assertEquals(lesson, shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, lesson + "?id=2");
        assertEquals(lesson + "?id=2", shadowOf(wv).getLastLoadedUrl());
        // The shadow web view's back history is filled by hand with both pages, so the activity
        // sees an earlier page to go back to.
        shadowOf(wv).pushEntryToHistory(lesson);
        shadowOf(wv).pushEntryToHistory(lesson + "?id=2");
        View close = w.findViewById(R.id.tv_close);
        assertEquals(View.GONE, close.getVisibility());
        // The first back steps back in the web view's history and reveals the close button. The
        // second back, with no earlier page in history, finishes the activity.
        w.findViewById(R.id.button_back).performClick();
        assertFalse(w.isFinishing());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        w.findViewById(R.id.button_back).performClick();
        assertTrue(w.isFinishing());
    }
}
