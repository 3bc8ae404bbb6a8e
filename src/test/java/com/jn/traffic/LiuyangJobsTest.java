/*
 * Drives the liuyang tab's screens end to end under Robolectric: each test starts the app through
 * Screens.main, switches the FragmentTabHost to the "liuyang" tab, taps one entry and takes the
 * activity that tap started from Screens.next. The helpers row and has search the screen's
 * RecyclerView children, and the views inside them, for a visible TextView with exactly the given
 * text. Answers from the server arrive asynchronously, so the tests wait on these helpers with
 * Screens.waitFor instead of asserting at once. setUp leaves every test logged out, so a test that
 * needs a user first logs in through Screens.login. Several tests call Screens.recreate and check
 * that the restored screen still holds a single page in its container.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jn.traffic.dao.WenWenLiuyangDeleteDao;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.hudong.ZixunDetailActivity;
import com.jn.traffic.ui.liuyang.ShiguFenxiActivity;
import com.jn.traffic.ui.liuyang.WeiFaChaXunAutoActivity;
import com.jn.traffic.ui.liuyang.WenWenLiuyangActivity;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The liuyang tab's Q&A board, exposures, violation query and help articles. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the lists lay out all the rows the tests look at.
@Config(qualifiers = "w360dp-h1200dp")
public class LiuyangJobsTest {

    @Before
    public void setUp() {
        // Called only for its effect before any screen sends a request; the address it returns is
        // not needed here.
        Screens.server();
        // AppHolder is reached through getInstance, so a user logged in by an earlier test would
        // otherwise carry over.
        AppHolder.getInstance().setUser(null);
    }

    /** Starts the app, opens the liuyang tab and taps the entry with the given id. */
    private static <T extends Activity> T entry(int id) {
        MainActivity main = Screens.main();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("liuyang");
        // The tab's fragment builds its view only after the switch, so the entry button can be
        // missing at first and performClick would throw NullPointerException.
        Screens.waitFor("the liuyang tab", () -> main.findViewById(id) != null);
        main.findViewById(id).performClick();
        // The caller's assignment fixes T, so a screen of the wrong class fails with
        // ClassCastException in the test itself.
        return Screens.next(main);
    }

    /** The list row (a child of the screen's RecyclerView) that shows the given text, or null. */
    private static View row(Activity screen, String text) {
        // Only children the list has laid out are searched, which is why the class asks for a tall
        // screen.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // A screen without a recyclerView yields null here rather than an exception.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search. A matching TextView that is not VISIBLE makes that branch false, but its
     * siblings are still searched. A null view is neither a TextView nor a ViewGroup, so has(null,
     * text) is false, and an assertion on a missing row fails instead of throwing.
     */
    private static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.getVisibility() == View.VISIBLE;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The number of ads in the screen's banner. */
    private static int banner(Activity screen) {
        // The pager is looked up inside viewpager_content, so a missing container, pager or
        // adapter throws NullPointerException instead of giving zero.
        return ((ViewPager) screen.findViewById(R.id.viewpager_content).findViewById(R.id.viewpager)).getAdapter().getCount();
    }

    /** How many pages the container holds: one, also after the screen came back from its saved state. */
    private static int pages(Activity screen, int container) {
        return ((ViewGroup) screen.findViewById(container)).getChildCount();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void readsTheQuestionBoard() {
        WenWenLiuyangActivity board = entry(R.id.wenwenBtn);
        Screens.waitFor("the questions", () -> row(board, "电动自行车需要上牌吗？") != null);
        String texts = Screens.texts(board);
        assertTrue(texts, texts.contains("问问李明") && texts.contains("在线") && texts.contains("安全出行你我他"));
        // Both the reply label and the reply text must sit inside this same row, not just anywhere
        // on the screen.
        View answered = row(board, "请问驾驶证到期换证需要体检吗？");
        assertTrue(has(answered, "李华回复") && has(answered, "需要提交县级以上医院的体检证明。"));
    }

    @Test
    public void leavesAQuestionWithTheAddressOfTheFix() {
        Screens.login("13800000001", "123456");
        WenWenLiuyangActivity board = entry(R.id.wenwenBtn);
        Screens.waitFor("the board", () -> board.findViewById(R.id.leaveMsgBtn) != null);
        board.findViewById(R.id.leaveMsgBtn).performClick();
        assertEquals(View.VISIBLE, board.findViewById(R.id.rebackLayout).getVisibility());

        // With the field still empty, publishing is refused by the app with a toast before
        // anything is sent.
        board.findViewById(R.id.reBackPublisBtn).performClick();
        assertEquals("回复内容不能为空", toast());

        // The nanoTime suffix keeps the text unique, so row() cannot match a question left in the
        // server's store by an earlier run or test.
        String question = "夜里路灯不亮怎么反映？" + System.nanoTime();
        ((EditText) board.findViewById(R.id.etRebackCotent)).setText(question);
        board.findViewById(R.id.reBackPublisBtn).performClick();
        Screens.waitFor("the new question", () -> row(board, question) != null);
        assertEquals("发布成功", toast());
        // After a successful publish the input panel is hidden again.
        assertEquals(View.GONE, board.findViewById(R.id.rebackLayout).getVisibility());
        TextView address = (TextView) row(board, question).findViewById(R.id.address);
        // The address shown in the new row is checked word for word against the expected place.
        assertEquals("山东省济南市历下区泉城路", address.getText().toString());

        // turned, the board shows one list, whose button still opens the panel
        WenWenLiuyangActivity turned = Screens.recreate(board);
        // The recreated activity builds its views again, so the button is waited for rather than
        // assumed.
        Screens.waitFor("the board", () -> turned.findViewById(R.id.leaveMsgBtn) != null);
        // A count above one would mean that a second list was added over the one restored from
        // saved state.
        assertEquals(1, pages(turned, R.id.content));
        turned.findViewById(R.id.leaveMsgBtn).performClick();
        assertEquals(View.VISIBLE, turned.findViewById(R.id.rebackLayout).getVisibility());
    }

    @Test
    public void seesAndDeletesMyQuestions() {
        Screens.login("13800000003", "888888");
        WenWenLiuyangActivity board = entry(R.id.wenwenBtn);
        // radioNo limits the board to the logged-in user's questions. The wait needs both
        // conditions: one of this user's questions present, and another user's question gone.
        board.findViewById(R.id.radioNo).performClick();
        Screens.waitFor("my questions only", () -> row(board, "电动自行车需要上牌吗？") != null
                && row(board, "请问驾驶证到期换证需要体检吗？") == null);
        View mine = row(board, "电动自行车需要上牌吗？");
        assertEquals(View.GONE, mine.findViewById(R.id.layout_return).getVisibility());

        assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
        mine.findViewById(R.id.delete).performClick();
        // Delete asks for confirmation first; the question is the dialog's message.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("要删除这条留言吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal goes through the server, so the toast arrives later and is waited for.
        Screens.waitFor("the delete", () -> "删除成功".equals(toast()));
        Screens.waitFor("the list without it", () -> row(board, "电动自行车需要上牌吗？") == null);
    }

    @Test
    public void anotherUsersQuestionCannotBeDeleted() {
        Screens.login("13800000001", "123456");
        WenWenLiuyangActivity board = entry(R.id.wenwenBtn);
        board.findViewById(R.id.radioNo).performClick();
        Screens.waitFor("my questions only", () -> row(board, "异地违章可以在济南处理吗？") != null
                && row(board, "请问驾驶证到期换证需要体检吗？") == null);
        // The list fragment is taken from the content container so that a delete request can be
        // sent directly.
        BaseLoadMoreFragment mine = (BaseLoadMoreFragment) board.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // Sends a delete for "b1", which the test name says belongs to another user; the server's
        // refusal must come back as a toast.
        new WenWenLiuyangDeleteDao(mine).request("b1");
        Screens.waitFor("the refusal", () -> "只能删除自己的留言".equals(toast()));
        // Going back to radioYes must show the full board again, so the refused delete left the
        // list working.
        board.findViewById(R.id.radioYes).performClick();
        Screens.waitFor("the board", () -> row(board, "请问驾驶证到期换证需要体检吗？") != null);
    }

    @Test
    public void browsesExposuresAndTheirPhotos() {
        Activity exposures = entry(R.id.baoguangBtn);
        Screens.waitFor("the exposures", () -> row(exposures, "鲁A88K21") != null);
        View first = row(exposures, "鲁A88K21");
        assertTrue(has(first, "管理员") && has(first, "闯红灯") && has(first, "经十路与舜耕路路口")
                && has(first, "机动车违反交通信号灯通行"));
        // Tapping the second photo opens the pager on that photo, so its indicator reads "2/2".
        first.findViewById(R.id.image2).performClick();
        ImagePagerActivity photos = Screens.next(exposures);
        assertEquals("2/2", ((TextView) photos.findViewById(R.id.indicator_text)).getText().toString());
        // Recreating the screen must leave one page in its content container.
        assertEquals(1, pages(Screens.recreate(exposures), R.id.content));
    }

    @Test
    public void opensTheViolationQueryPage() {
        WeiFaChaXunAutoActivity query = entry(R.id.chaxunBtn);
        assertTrue(Screens.texts(query).contains("违法查询"));
        assertTrue(banner(query) > 0);
        WebView web = (WebView) query.findViewById(R.id.webview);
        // The query page loads this exact address into the WebView.
        assertEquals("http://m.cheshouye.com/api/weizhang/?dp=3&dc=23&t=1b8ce8", shadowOf(web).getLastLoadedUrl());
        // The loaded page needs JavaScript, so the setting is checked along with the address.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(1, pages(Screens.recreate(query), R.id.viewpager_content));
    }

    @Test
    public void readsAccidentAndHelpArticles() {
        ShiguFenxiActivity shigu = entry(R.id.shiguBtn);
        assertTrue(banner(shigu) > 0);
        assertEquals(1, pages(Screens.recreate(shigu), R.id.viewpager_content));
        // buttons and titles are parallel: the list opened by buttons[i] must show a row titled
        // titles[i].
        int[] buttons = {R.id.falvfaguiBtn, R.id.kuaichukuaipeiBtn, R.id.baoxianlipeiBtn, R.id.jijiuchangshiBtn};
        String[] titles = {"道路交通安全法要点", "轻微事故快处快赔流程", "车险理赔所需材料", "车祸现场如何止血"};
        for (int i = 0; i < buttons.length; i++) {
            shigu.findViewById(buttons[i]).performClick();
            Activity list = Screens.next(shigu);
            String title = titles[i];
            Screens.waitFor(title, () -> row(list, title) != null);
            // Only the first list's row is opened; its detail screen must receive that item as the
            // "zixun" extra, here with id n11.
            if (i == 0) {
                row(list, title).performClick();
                ZixunDetailActivity detail = Screens.next(list);
                assertEquals("n11", ((com.jn.traffic.bean.Zixun) detail.getIntent()
                        .getSerializableExtra("zixun")).getId());
            }
        }
    }

    @Test
    public void readsVehicleAndLicenceInfo() {
        Activity chejiaguan = entry(R.id.chejiaguanBtn);
        Screens.waitFor("the articles", () -> row(chejiaguan, "驾驶证期满换证") != null);
        assertTrue(Screens.texts(chejiaguan).contains("车驾管业务"));
    }
}
