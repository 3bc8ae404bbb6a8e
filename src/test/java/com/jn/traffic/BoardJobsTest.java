/*
 * Robolectric tests that walk the community boards from MainActivity into HuatiTabActivity and
 * HuatiDetailActivity and check what a user sees and can do, against the server that StandInServer
 * provides. Each test opens a board through board(), finds list rows by the text they show, taps
 * their controls, and waits on Screens.waitFor until a row, toast or count appears. The helpers
 * below search only shown views, so a row counts only once it is laid out on screen. Tests share
 * the logged-in user held by AppHolder, cleared before each test. The favourites check reads the
 * server's store directly.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jn.traffic.dao.HuatiDeleteDao;
import com.jn.traffic.dao.PinglunDeleteDao;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.hudong.HuatiDetailActivity;
import com.jn.traffic.ui.hudong.HuatiTabActivity;
import com.jn.traffic.ui.usercenter.LoginActivity;
import com.norrolio.arad.http.INetResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Community boards (话题, 线索, 文明出行) through the app's screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class BoardJobsTest {

    @Before
    public void setUp() {
        // Screens.server() runs first, then the user is cleared, so every test starts logged out
        // unless it calls Screens.login itself.
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    /**
     * The board's first page holds 16 rows: scrolling to the last one must load more (count above
     * 16), and a refresh must bring the count back to exactly 16.
     */
    @Test
    public void browseTopicsPinnedFirstPagedAndRefreshed() {
        HuatiTabActivity board = board(R.id.huatiBtn);
        View pinned = waitRow(board, "欢迎来到话题讨论");
        // The pinned post must sit at adapter position 0, ahead of every other row.
        assertEquals(0, list(board).getChildAdapterPosition(pinned));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.zhiding).getVisibility());
        View adopted = row(board, "经十路今天早上特别堵");
        assertEquals(View.VISIBLE, adopted.findViewById(R.id.caina).getVisibility());
        assertEquals("2", text(adopted, R.id.taolu_count));
        assertEquals("1", text(adopted, R.id.favor_count));
        assertTrue(row(board, "投票：你支持主干道限速") .findViewById(R.id.vote_up_btn) != null);
        assertTrue(row(board, "拍到一辆违停的车").findViewById(R.id.intro_image_1) != null);
        // row() matches by substring, so this null means no shown row contains "线索：" anywhere on
        // this board.
        assertNull(row(board, "线索："));

        // load more: the second page comes when the list's end shows
        RecyclerView list = list(board);
        // Scrolling to the last adapter position makes the list's end visible, which is what
        // should request page 2.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitFor("page 2", () -> list.getAdapter().getItemCount() > 16);
        // pull to refresh: back to the first page
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) board.getSupportFragmentManager()
                .findFragmentById(R.id.tab_content)).onRefresh();
        // Equality, not "at most", proves the refresh replaced the list with page 1 rather than
        // keeping the loaded rows.
        Screens.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 16);
    }

    @Test
    public void browseClues() {
        HuatiTabActivity board = board(R.id.xiansuoBtn);
        waitRow(board, "二环东路有车辆长期占用应急车道");
        assertTrue(row(board, "泉城路路口信号灯故障") != null);
        // A post from the other board must not appear, so each entry shows only its own kind.
        assertNull(row(board, "经十路今天早上特别堵"));
    }

    @Test
    public void browseCivilityBothKinds() {
        HuatiTabActivity board = board(R.id.wenmingBtn);
        assertTrue(Screens.texts(board).contains("文明出行"));
        waitRow(board, "公交车司机礼让行人");
        assertNull(row(board, "高速上开车打电话"));
        // radioNo switches the 文明出行 board to its second kind, and the shown rows swap: the first
        // post goes and the other appears.
        click(board, R.id.radioNo);
        waitRow(board, "高速上开车打电话");
        assertNull(row(board, "公交车司机礼让行人"));
    }

    @Test
    public void openPostsRepliesPhotosAndPoster() {
        HuatiTabActivity board = board(R.id.huatiBtn);
        // a photo in the list opens the gallery on that photo
        waitRow(board, "拍到一辆违停的车").findViewById(R.id.intro_image_2).performClick();
        // Tapping the second of three photos must pass the full list of three URLs plus index 1,
        // so the gallery opens on the tapped photo.
        Intent pager = shadowOf(board).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(3, ((List<?>) pager.getSerializableExtra("imageUrl")).size());
        assertEquals(1, pager.getIntExtra("index", -1));

        // logged out, a post with replies opens with its replies and no delete on them
        row(board, "经十路今天早上特别堵").performClick();
        HuatiDetailActivity detail = Screens.next(board);
        View reply = waitRow(detail, "可以走经十一路");
        // Logged out, delete stays GONE on every reply and the reply bar (rebackLayout) is hidden
        // too.
        assertEquals(View.GONE, reply.findViewById(R.id.delete).getVisibility());
        assertTrue(row(detail, "旅游路也不错") != null);
        assertEquals(View.GONE, detail.findViewById(R.id.rebackLayout).getVisibility());
        // the poster's avatar opens the add-friend dialog
        row(detail, "经十路今天早上特别堵").findViewById(R.id.header).performClick();
        // The avatar tap shows a dialog, read back as the latest one ShadowDialog knows of.
        Dialog friend = ShadowDialog.getLatestDialog();
        assertTrue(friend.isShowing());
        assertEquals("张明", ((TextView) friend.findViewById(R.id.friend_nickname)).getText().toString());
    }

    @Test
    public void postsOfEachKindComeBackTurned() {
        HuatiTabActivity board = board(R.id.huatiBtn);
        String[][] posts = {{"经十路今天早上特别堵", "可以走经十一路"}, {"拍到一辆违停的车", "已经举报了。"},
                {"投票：你支持主干道限速", "支持，能提高通行效率。"}};
        for (String[] post : posts) {
            waitRow(board, post[0]).performClick();
            // Each detail is recreated through Screens.recreate; it must still show its reply and
            // keep exactly one child under R.id.content, so recreating does not add its content a
            // second time.
            HuatiDetailActivity turned = Screens.recreate(Screens.next(board));
            waitRow(turned, post[1]);
            assertEquals(1, ((ViewGroup) turned.findViewById(R.id.content)).getChildCount());
        }
    }

    @Test
    public void replyThenDeleteOnlyMyOwn() {
        // Logged in, the reply bar shows, and delete must appear only on the user's own reply.
        Screens.login("13800000001", "123456");
        HuatiTabActivity board = board(R.id.huatiBtn);
        waitRow(board, "经十路今天早上特别堵").findViewById(R.id.comment_layout).performClick();
        HuatiDetailActivity detail = Screens.next(board);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rebackLayout).getVisibility());
        View others = waitRow(detail, "可以走经十一路");
        assertEquals(View.GONE, others.findViewById(R.id.delete).getVisibility());

        detail.findViewById(R.id.reBackPublisBtn).performClick();
        // An empty reply is refused locally with a toast, before any request is made.
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.etRebackCotent)).setText("我也看到了");
        detail.findViewById(R.id.reBackPublisBtn).performClick();
        Screens.waitFor("posted", () -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful reply the reply bar hides again.
        assertEquals(View.GONE, detail.findViewById(R.id.rebackLayout).getVisibility());
        View mine = waitRow(detail, "我也看到了");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());

        mine.findViewById(R.id.delete).performClick();
        confirm("确定要删除吗？");
        Screens.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted reply's row is gone only after the list reloads, so both the toast and the
        // missing row are waited for.
        Screens.waitFor("reply gone", () -> row(detail, "我也看到了") == null);
        // the reloaded rows show no 删除 on others' replies
        assertEquals(View.GONE, row(detail, "可以走经十一路").findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, row(detail, "旅游路也不错").findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void followFromListThenUnfollowInDetail() {
        Screens.login("13800000003", "888888");
        HuatiTabActivity board = board(R.id.wenmingBtn);
        View row = waitRow(board, "公交车司机礼让行人");
        // The count is read before the tap, so a row showing 5 must show 6 right after it.
        int before = Integer.parseInt(text(row, R.id.favor_count));
        row.findViewById(R.id.favor_layout).performClick();
        // Checked at once, without waiting: the list updates its count before the server has
        // stored the favourite, which is waited for on the next line.
        assertEquals("" + (before + 1), text(row(board, "公交车司机礼让行人"), R.id.favor_count));
        Screens.waitFor("saved", () -> follows("u3", "t8"));

        click(board, R.id.tabFavor);
        waitRow(board, "公交车司机礼让行人").performClick();
        HuatiDetailActivity detail = Screens.next(board);
        View star = detail.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_btn2);
        assertEquals(View.VISIBLE, star.getVisibility());
        // The drawable object shown for the followed state is kept so the wait can detect when the
        // star swaps to a different drawable.
        Drawable followed = ((android.widget.ImageView) star).getDrawable();
        star.performClick();
        Screens.waitFor("unfollowed", () -> ((android.widget.ImageView) star).getDrawable() != followed);
        // The unfollow must also remove the favourite record from the server's store, not only
        // change the icon.
        assertFalse(follows("u3", "t8"));
    }

    @Test
    public void voteOncePerUser() {
        Screens.login("13800000002", "abc12345");
        HuatiTabActivity board = board(R.id.huatiBtn);
        View row = waitRow(board, "投票：你支持主干道限速");
        // With vote_num_1 at 3, the up vote must show 4, and after the refused down vote it must
        // still show 4.
        int up = Integer.parseInt(text(row, R.id.vote_num_1));
        row.findViewById(R.id.vote_up_btn).performClick();
        Screens.waitFor("vote counted", () -> text(row(board, "投票：你支持主干道限速"), R.id.vote_num_1).equals("" + (up + 1)));
        // a second vote, either way, is refused
        row(board, "投票：你支持主干道限速").findViewById(R.id.vote_down_btn).performClick();
        // The second vote is refused whichever button is used, and only the toast reports it.
        Screens.waitFor("refused", () -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("" + (up + 1), text(row(board, "投票：你支持主干道限速"), R.id.vote_num_1));
    }

    @Test
    public void sharePost() {
        HuatiTabActivity board = board(R.id.huatiBtn);
        waitRow(board, "经十路今天早上特别堵").performClick();
        HuatiDetailActivity detail = Screens.next(board);
        View share = detail.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_btn);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share button starts a chooser, whose wrapped send intent carries the post's title at
        // the start of its EXTRA_TEXT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("经十路今天早上特别堵"));
    }

    @Test
    public void postWithPhotosThenSeeAndDeleteIt() throws Exception {
        // logged out, 发布 opens the login screen and the list stays
        HuatiTabActivity guest = board(R.id.xiansuoBtn);
        waitRow(guest, "泉城路路口信号灯故障");
        click(guest, R.id.tabFatie);
        // Logged out, 发布 starts LoginActivity instead of the post page: 全部 stays checked, no
        // content field is created, and the list keeps its rows.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((android.widget.RadioButton) guest.findViewById(R.id.tabAll)).isChecked());
        assertNull(guest.findViewById(R.id.etContent));
        assertTrue(row(guest, "泉城路路口信号灯故障") != null);

        Screens.login("13800000003", "888888");
        // A fresh board is opened after login, so the guest board above plays no further part.
        HuatiTabActivity board = board(R.id.xiansuoBtn);
        waitRow(board, "泉城路路口信号灯故障");
        click(board, R.id.tabFatie);
        Screens.waitFor("post page", () -> board.findViewById(R.id.etContent) != null);
        TextView send = (TextView) board.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_text);
        assertEquals("发布", send.getText().toString());
        send.performClick();
        // Sending with empty content shows a toast and stays on the post page.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // Two photos of different sizes are picked so the loaded widths below can tell them apart.
        pickPhoto(board, 1000, 700);
        pickPhoto(board, 640, 640);
        ((EditText) board.findViewById(R.id.etContent)).setText("山大路有井盖松动");
        send.performClick();
        Screens.waitFor("published", () -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // back on 全部, the post shows first with its photos, loaded from the server
        assertTrue(((android.widget.RadioButton) board.findViewById(R.id.tabAll)).isChecked());
        View row = waitRow(board, "山大路有井盖松动");
        assertEquals(0, list(board).getChildAdapterPosition(row));
        // The list is expected to show each photo at half its picked width: 1000 wide becomes 500
        // and 640 wide becomes 320. The wait also skips any non-bitmap drawable, for which width()
        // gives 0.
        Screens.waitFor("photo", () -> width(row(board, "山大路有井盖松动"), R.id.intro_image_1) == 500);
        assertEquals(320, width(row(board, "山大路有井盖松动"), R.id.intro_image_2));
        // and in the detail, where a photo opens the gallery
        row(board, "山大路有井盖松动").performClick();
        HuatiDetailActivity detail = Screens.next(board);
        Screens.waitFor("detail photo", () -> width(waitRow(detail, "山大路有井盖松动"), R.id.intro_image_2) == 320);
        row(detail, "山大路有井盖松动").findViewById(R.id.intro_image_2).performClick();
        ImagePagerActivity pager = Screens.next(detail);
        // The gallery opened from the detail must get both photos of the new post.
        assertEquals(2, ((List<?>) pager.getIntent().getSerializableExtra("imageUrl")).size());

        // 我的: the post with a delete control; deleting asks first, then it is gone
        click(board, R.id.tabMy);
        View mine = waitRow(board, "山大路有井盖松动");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
        // 我的 lists only the user's own posts, so another user's clue must be absent.
        assertNull(row(board, "泉城路路口信号灯故障"));
        mine.findViewById(R.id.delete).performClick();
        confirm("确定要删除吗？");
        Screens.waitFor("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.waitFor("gone", () -> row(board, "山大路有井盖松动") == null);
    }

    @Test
    public void civilityPostGoesToTheChosenKind() {
        Screens.login("13800000001", "123456");
        HuatiTabActivity board = board(R.id.wenmingBtn);
        waitRow(board, "公交车司机礼让行人");
        // The kind is chosen on the list before 发布, and the new post must land in that kind.
        click(board, R.id.radioNo);
        click(board, R.id.tabFatie);
        Screens.waitFor("post page", () -> board.findViewById(R.id.etContent) != null);
        ((EditText) board.findViewById(R.id.etContent)).setText("路口有车闯红灯");
        board.findViewById(com.norrolio.arad.R.id.arad_toolbar_right_text).performClick();
        Screens.waitFor("published", () -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // back on 全部, still on 不文明举报, the post shows first
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(board).getChildAdapterPosition(waitRow(board, "路口有车闯红灯")));
        assertNull(row(board, "公交车司机礼让行人"));

        click(board, R.id.tabMy);
        // radioNo is tapped again on 我的, since the user's own posts are also split by kind.
        click(board, R.id.radioNo);
        View mine = waitRow(board, "路口有车闯红灯");
        assertNull(row(board, "公交车司机礼让行人"));
        mine.findViewById(R.id.delete).performClick();
        confirm("确定要删除吗？");
        Screens.waitFor("gone", () -> row(board, "路口有车闯红灯") == null);
    }

    @Test
    public void followedPosts() {
        Screens.login("13800000001", "123456");
        HuatiTabActivity board = board(R.id.huatiBtn);
        waitRow(board, "经十路今天早上特别堵");
        click(board, R.id.tabFavor);
        waitRow(board, "拍到一辆违停的车").performClick();
        HuatiDetailActivity detail = Screens.next(board);
        waitRow(detail, "已经举报了。");
        assertNull(row(board, "经十路今天早上特别堵"));
    }

    @Test
    public void othersPostsAndRepliesCannotBeDeleted() {
        Screens.login("13800000002", "abc12345");
        List<String> refusals = new ArrayList<>();
        // Both DAO answers land in one list: a success adds "deleted" with its request code, a
        // failure adds the server's message.
        INetResult result = new INetResult() {
            @Override
            public void onRequestSuccess(int requestCode) {
                refusals.add("deleted " + requestCode);
            }

            @Override
            public void onRequestFaild(String errorNo, String errorMessage) {
                refusals.add(errorMessage);
            }

            @Override
            public void onNoConnect() {
            }
        };
        // the app shows no delete on them; asked anyway, the server refuses (t1 and c5 are u3's)
        new HuatiDeleteDao(result).request("t1");
        new PinglunDeleteDao(result).request("c5");
        // The answers may come in either order, so the test waits for two of them and checks with
        // containsAll; the list's text is the failure message.
        Screens.waitFor("answers", () -> refusals.size() == 2);
        assertTrue(refusals.toString(), refusals.containsAll(Arrays.asList("只能删除自己的话题", "只能删除自己的评论")));
    }

    // --- steps ---

    /** The app from its start, then the board behind the given entry (话题, 线索 on 互动; 文明出行 on 留言). */
    private static HuatiTabActivity board(int entry) {
        // Each call starts the app again through Screens.main and opens a new board activity.
        MainActivity main = Screens.main();
        if (entry == R.id.wenmingBtn) {
            ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("liuyang");
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.findViewById(entry).performClick();
        // Screens.next returns the activity the tap started.
        return Screens.next(main);
    }

    /** Taps a tab or radio button and lets the page it shows come up. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling lets the click's posted work, such as loading the new page, run before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown list of the screen. */
    private static RecyclerView list(Activity a) {
        List<RecyclerView> found = new ArrayList<>();
        // The search starts at the decor view, so lists in any shown fragment are found.
        lists(a.getWindow().getDecorView(), found);
        // With no shown list, callers get null, and row() then reports no row.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void lists(View v, List<RecyclerView> found) {
        // A hidden view prunes its whole subtree, so lists on tabs not on screen are never picked.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof RecyclerView) {
            // Recursion stops at a RecyclerView, so a list nested inside rows is not searched;
            // found.get(0) is the first shown list in depth-first order.
            found.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The laid-out row of the shown list that holds the text, or null. */
    private static View row(Activity a, String text) {
        RecyclerView list = list(a);
        // getChildCount counts only laid-out rows, so an off-screen row is not found; the tall
        // screen in @Config lets more rows lay out at once.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View waitRow(Activity a, String text) {
        Screens.waitFor("a row with " + text, () -> row(a, text) != null);
        // The row is looked up again once the wait ends, so the view returned is the one laid out
        // now.
        return row(a, text);
    }

    private static boolean holds(View v, String text) {
        // Matching is by substring on shown TextViews only, so "线索：" matches any title that
        // contains it, and text in a hidden view never matches.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row; otherwise the cast or the null lookup
        // throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the stand-in keeps the user's favourite of the topic. */
    private static boolean follows(String user, String topic) {
        // The read holds the store's lock, so it does not interleave with any other code that
        // locks the same store.
        synchronized (StandInServer.store()) {
            // A favourite matches when both its userId and targetId equal the given strings; any
            // match, even a duplicate, makes this true.
            return !StandInServer.store().all("favourites", f -> f.path("userId").asText().equals(user)
                    && f.path("targetId").asText().equals(topic)).isEmpty();
        }
    }

    /** Width of the picture an ImageView shows, 0 for none. */
    private static int width(View row, int id) {
        Drawable d = ((android.widget.ImageView) row.findViewById(id)).getDrawable();
        // Placeholders and other non-bitmap drawables give 0, so a wait for a width also waits
        // until the real picture has loaded.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }

    /** Confirms the latest dialog, which must ask the given question. */
    private static void confirm(String question) {
        // The cast expects the support-library AlertDialog; a dialog of another class fails here
        // before the question is checked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** 添加图片 → 从相册选择 → a picture of w x h from the gallery (no crop step on this screen). */
    private static void pickPhoto(HuatiTabActivity board, int w, int h) {
        board.findViewById(R.id.addImageBtn).performClick();
        android.app.AlertDialog chooser = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second entry of the chooser, which must start an ACTION_PICK for a result.
        shadowOf(chooser).clickOnItem(1);
        ShadowActivity host = shadowOf(board);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The URI joins width and height, so 1000x700 gives ".../1000700" and 640x640 gives
        // ".../640640", and two picks register different URIs.
        Uri uri = Uri.parse("content://media/external/images/media/" + w + h);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result is handed back as a RESULT_OK intent holding the URI, as a gallery would
        // return it.
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
