package com.solrirex.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.sharesdk.framework.Platform;

import com.solrirex.cps.activity.AnswerActivity;
import com.solrirex.cps.activity.GetTaskActivity;
import com.solrirex.cps.activity.MainActivity;
import com.solrirex.cps.activity.SubmitCheckActivity;
import com.solrirex.cps.activity.TaskDetailsActivity;
import com.solrirex.cps.fragment.MyTaskFinishedFragment;
import com.solrirex.cps.fragment.MyTaskFragment;
import com.solrirex.cps.fragment.MyTaskRunningFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TaskJobsTest extends AppTestBase {
    /**
     * The hub activity of the current test; openTasks and deleteTask set it through loginToMain.
     */
    private MainActivity main;
    /**
     * The tasks tab's fragment. Only openTasks sets it, so claimShowsAmongRunning and
     * finishedAndReward depend on openTasks having run, directly or through openGetTask.
     */
    private MyTaskFragment my;

    /** The task pages are process-wide singletons; each test's hub gets its own. */
    @Before
    public void freshPages() {
        // Until the new fragments set these again they stay null, so openTasks's wait cannot read
        // a fragment left over from an earlier test.
        MyTaskRunningFragment.instance = null;
        MyTaskFinishedFragment.instance = null;
    }

    /** Lays the window out at a phone's width and a tall height: lists bind all their rows. */
    private static <T extends Activity> T shown(T a) {
        // 8000 pixels of height against 2400 in WalletJobsTest, so find and row see every row of a
        // list, not only those a phone screen would bind.
        return shown(a, 8000);
    }

    private static View root(Activity a) {
        // Lays the activity out again on every call, so the returned decor view includes rows
        // bound since the previous layout.
        return shown(a).getWindow().getDecorView();
    }

    private static View find(View v, String text) {
        // Matches the whole text only, and skips a view that is not shown itself or has a hidden
        // ancestor. It returns null when nothing matches, as deleteTask's assertNull relies on.
        return find(v, f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()) && f.isShown());
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    private static void pick(ListView lv, String text) {
        View v = row(lv, text);
        // getPositionForView turns the row view into its adapter position, so the ListView's item
        // listener gets the position a tap would give; the id passed is 0.
        lv.performItemClick(v, lv.getPositionForView(v), 0);
    }

    private View openTasks() {
        main = loginToMain();
        my = openTab(main, R.id.rb_task_expand, "tasks");
        // Waiting for at least one running row means the backend's task list has arrived before
        // any caller checks it.
        waitUntil(() -> MyTaskRunningFragment.instance.mXrc_gettask.getAdapter().getItemCount() > 0);
        // Lays the hub out again so that the rows just bound are measured before the fragment's
        // view is returned.
        shown(main);
        return MyTaskRunningFragment.instance.getView();
    }

    private GetTaskActivity openGetTask(int count) {
        openTasks();
        my.mClaim.performClick();
        GetTaskActivity get = follow(main, GetTaskActivity.class);
        // count is the number of rows the first load brings. It is 2 in
        // browseWithFiltersAndPaging, where pageSize is 2, and 6 elsewhere, where all six tasks
        // arrive at once.
        waitUntil(() -> get.mXrc_getgoods.getAdapter().getItemCount() == count);
        shown(get);
        return get;
    }

    private static Button button(View root, String task) {
        // The row's action button. Its label depends on the screen: claim states on the claim
        // list, the next step on the running list, and the reward state on the finished list.
        return row(root, task).findViewById(R.id.btn_add_getgoods_p);
    }

    private static String buttonText(View root, String task) {
        return button(root, task).getText().toString();
    }

    private static List<String> titles(RecyclerView list) {
        // The titles in row order, so the assertions check both which tasks show and their order.
        return column(list, R.id.tv_title_item_getgoods_p);
    }

    private TaskDetailsActivity detail(Activity from, View root, String task) {
        // Clicks the row itself rather than its button, which opens the detail.
        row(root, task).performClick();
        TaskDetailsActivity d = follow(from, TaskDetailsActivity.class);
        // Waiting for the title to equal the task's name means the detail's backend load has
        // filled the screen before callers read the bonus or claim texts.
        waitUntil(() -> task.equals(d.mTv_details_title.getText().toString()));
        return shown(d);
    }

    private static String claimText(TaskDetailsActivity d) {
        // mClaim is a container whose label is its child claim_text; submitProof shows this label
        // changing after a claim.
        return ((TextView) d.mClaim.findViewById(R.id.claim_text)).getText().toString();
    }

    // job 1: browse the tasks page by page, then by category and reward
    @Test
    public void browseWithFiltersAndPaging() {
        // With 2 per page the six tasks take three loads, 2 then 4 then 6 rows, and a fourth
        // scroll finds nothing more.
        BackendServer.pageSize = 2;
        GetTaskActivity get = openGetTask(2);
        scrollToEnd(get, get.mXrc_getgoods);
        shown(get);
        waitUntil(() -> get.mXrc_getgoods.getAdapter().getItemCount() == 4);
        scrollToEnd(get, get.mXrc_getgoods);
        shown(get);
        waitUntil(() -> get.mXrc_getgoods.getAdapter().getItemCount() == 6);
        scrollToEnd(get, get.mXrc_getgoods);
        shown(get);
        // The third scrollToEnd asks past the last page. The screen answers with the no-more-data
        // message and shows mTv_all_load.
        assertTrue(said("没有更多数据了"));
        assertEquals(View.VISIBLE, get.mTv_all_load.getVisibility());

        get.mRb_sort.performClick();
        pick(get.mLv_sort, "问卷调查");
        settle();
        // Picking a category copies its name onto mBtn_sort and closes mFl_menu, and only that
        // category's two tasks remain.
        assertEquals("问卷调查", get.mBtn_sort.getText().toString());
        assertEquals(View.GONE, get.mFl_menu.getVisibility());
        shown(get);
        assertEquals(Arrays.asList("发布商品素材", "参与问卷调查"), titles(get.mXrc_getgoods));

        get.mRb_order.performClick();
        pick(get.mLv_order, "奖金由高到低");
        settle();
        shown(get);
        // Sorting by reward from high to low keeps the category filter and reverses the two
        // titles, so the two filters act together.
        assertEquals(Arrays.asList("参与问卷调查", "发布商品素材"), titles(get.mXrc_getgoods));
    }

    // job 2: claim a task from the list (a claimed one's button does nothing); it then runs
    @Test
    public void claimShowsAmongRunning() {
        GetTaskActivity get = openGetTask(6);
        // Counted before any click, so each claim's effect shows as an exact change in the size of
        // server.myTasks.
        int mine = server.myTasks.size();
        assertEquals("已领取", buttonText(root(get), "分享商品到朋友圈"));
        button(root(get), "分享商品到朋友圈").performClick();
        settle();
        // Clicking the button of an already-claimed task leaves the backend unchanged.
        assertEquals(mine, server.myTasks.size());

        assertEquals("立即领取", buttonText(root(get), "下载APP并注册"));
        button(root(get), "下载APP并注册").performClick();
        waitUntil(() -> said("领取成功"));
        assertEquals(mine + 1, server.myTasks.size());
        // The button turns to the claimed label in place, and the backend holds exactly one more
        // task.
        assertEquals("已领取", buttonText(root(get), "下载APP并注册"));

        // Paging to the finished tab and back again; after that, the running page shows the new
        // task with the submit-for-check label.
        my.mVp_my_tasks.setCurrentItem(1);
        settle();
        my.mVp_my_tasks.setCurrentItem(0);
        settle();
        assertEquals("提交验收", buttonText(shown(main).findViewById(R.id.vp_my_tasks), "下载APP并注册"));
    }

    // job 3: a task's detail, and sharing it to the WeChat moments
    @Test
    public void detailAndShare() {
        GetTaskActivity get = openGetTask(6);
        TaskDetailsActivity d = detail(get, root(get), "分享商品到朋友圈");
        assertEquals("总奖金：100.00元", d.mTv_bonus.getText().toString());
        assertEquals("剩余份数：47份", d.mTv_surplus.getText().toString());
        assertEquals("去完成任务", claimText(d));
        // SHARES keeps earlier entries, so the index taken before the click picks out the share
        // that this click adds.
        int before = Platform.SHARES.size();
        d.mClaim.performClick();
        settle();
        Map<String, Object> share = Platform.SHARES.get(before);
        assertEquals("WechatMoments", share.get("platform"));
        assertEquals("分享商品到朋友圈", share.get("title"));
        // 601 is this task's id in the backend rows, and the shared link is the web page for that
        // id.
        assertEquals(BackendServer.WEB + "/wap/task.html?id=601", share.get("url"));
    }

    // job 4: my running tasks, each with what it asks next
    @Test
    public void runningTasks() {
        View running = openTasks();
        // The three running tasks in backend order; their buttons name each task's next step.
        assertEquals(Arrays.asList("分享商品到朋友圈", "发布商品素材", "完成首单推广"), titles(MyTaskRunningFragment.instance.mXrc_gettask));
        assertEquals("分享", buttonText(running, "分享商品到朋友圈"));
        assertEquals("删除", buttonText(running, "完成首单推广"));
        assertNotNull(find(running, "进度0/1"));
        // The empty-list notice stays gone because the list has rows.
        assertEquals(View.GONE, MyTaskRunningFragment.instance.mNo_datas.getVisibility());
    }

    // job 5: claim in the detail, then send the proof (an empty field is refused first)
    @Test
    public void submitProof() throws Exception {
        GetTaskActivity get = openGetTask(6);
        TaskDetailsActivity d = detail(get, root(get), "下载APP并注册");
        // Task 605 is not claimed yet. The first click claims it, the wait holds until the label
        // turns to submission, and the second click opens SubmitCheckActivity.
        assertEquals("领取任务", claimText(d));
        d.mClaim.performClick();
        waitUntil(() -> "提交验收".equals(claimText(d)));
        d.mClaim.performClick();
        SubmitCheckActivity s = follow(d, SubmitCheckActivity.class);
        assertNotNull(find(root(s), "填写下单手机号"));

        s.mBtn_submit.performClick();
        settle();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("提交内容不能为空", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // The refused submit leaves task 605's state on the backend as running.
        assertEquals("running", server.find(server.myTasks, "task_id", "605").s("state"));

        // The value set in the first field is what the backend later stores as the proof's phone.
        s.editTexts.get(0).setText("13900000009");
        // Both storage permissions are granted before the photo clicks below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        // A real 40 by 60 PNG in the cache folder gives the picker result a readable file to
        // return.
        File shot = new File(s.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < 2; i++) {      // two photos, each from the row's add button
            ((View) find(root(s), "添加图片").getParent()).performClick();
            Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // Each pass answers the ACTION_PICK started for a result with the file's URI, as a
            // user's choice would.
            shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        }
        s.mBtn_submit.performClick();
        waitUntil(() -> said("提交成功，请等待审核"));
        BackendServer.Row proof = (BackendServer.Row) server.find(server.myTasks, "task_id", "605").get("proof");
        assertEquals("13900000009", proof.s("phone"));
        // Two pictures were picked, so the stored pic field holds two comma-separated entries.
        assertEquals(2, proof.s("pic").split(",").length);
        // The backend's last upload was sent under the field name pic.
        assertEquals("pic", ((BackendServer.Row) server.uploads.get(server.uploads.size() - 1)).s("name"));
    }

    // job 6: a claimed quiz task's detail opens its quiz page
    @Test
    public void answerQuiz() {
        View running = openTasks();
        TaskDetailsActivity d = detail(main, running, "发布商品素材");
        // For a claimed quiz task the detail shows the answer panel in place of the claim button.
        assertEquals(View.VISIBLE, d.mClaim_answer.getVisibility());
        assertEquals(View.GONE, d.mClaim.getVisibility());
        d.mRv_answer.performClick();
        AnswerActivity a = follow(d, AnswerActivity.class);
        assertEquals("答题", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The WebView loads the task page for id 603, the same page form as the share link in
        // detailAndShare.
        assertEquals(BackendServer.WEB + "/wap/task.html?id=603", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());

        // not claimed, the answer panel waits for the claim
        server.myTasks.remove(server.find(server.myTasks, "task_id", "603"));
        // Relaunching with the same intent loads the detail again after 603 is gone from myTasks,
        // so it now reads as unclaimed.
        TaskDetailsActivity unclaimed = launch(TaskDetailsActivity.class, d.getIntent());
        waitUntil(() -> "领取任务".equals(claimText(unclaimed)));
        assertEquals(View.GONE, unclaimed.mClaim_answer.getVisibility());
    }

    // job 7: finished tasks, and claiming one's reward into the wallet
    @Test
    public void finishedAndReward() {
        openTasks();
        my.mVp_my_tasks.setCurrentItem(1);
        // Two finished tasks: one whose reward has been taken and one still to take.
        waitUntil(() -> MyTaskFinishedFragment.instance.mXrc_gettask.getAdapter().getItemCount() == 2);
        View finished = shown(main).findViewById(R.id.vp_my_tasks);
        assertEquals("已领取", buttonText(finished, "参与问卷调查"));
        assertEquals("领取奖励", buttonText(finished, "邀请好友开店"));
        double balance = server.user(PHONE).balance;
        button(finished, "邀请好友开店").performClick();
        Dialog prize = ShadowDialog.getLatestDialog();
        assertEquals("5.00", ((TextView) prize.findViewById(R.id.tv_num)).getText().toString());
        prize.findViewById(R.id.bt_get).performClick();
        waitUntil(() -> said("领取成功"));
        // Taking the 5.00 reward raises the user's balance by exactly 5, compared within 0.001
        // because the balance is a double.
        assertEquals(balance + 5, server.user(PHONE).balance, 0.001);
        // Runs the main looper's messages due within the next second, after which the row shows
        // the reward as taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("已领取", buttonText(shown(main).findViewById(R.id.vp_my_tasks), "邀请好友开店"));
    }

    // job 8: delete an ended task from the store's task list
    @Test
    public void deleteTask() {
        main = loginToMain();
        openTab(main, R.id.rb_store_expand, "store");
        // The store tab also lists tasks; the wait holds until the ended task 604 shows.
        waitUntil(() -> find(root(main), "完成首单推广") != null);
        // The list holding the rows, kept so that the checks after the delete look in the same
        // list.
        View list = (View) row(root(main), "完成首单推广").getParent();
        assertEquals("删除", buttonText(list, "完成首单推广"));
        button(list, "完成首单推广").performClick();
        waitUntil(() -> said("删除成功"));
        assertNull(server.find(server.myTasks, "task_id", "604"));
        settle();
        shown(main);
        assertNull(find(list, "完成首单推广"));
        // Only the deleted row disappears; the others stay.
        assertNotNull(find(list, "分享商品到朋友圈"));
    }
}
