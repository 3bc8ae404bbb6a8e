/*
 * Exercises the 天天攻略 tab (tag "tiantian") under Robolectric. It covers the title of each category
 * tile's list, filtering by district and category through picker dialogs, paging beyond 15
 * merchants, a merchant's detail and dial intent, and the self-drive sign-up, cancel and refusal
 * flow. Tests reach the tab with gonglueTab, open a tile's list with list, find rows by title with
 * row, and compare the screens with the test server's store, which some tests change and then
 * restore. A finished form's result is passed back to the detail screen by the test itself with
 * returnResult. The tall screen qualifier leaves room for more rows to be laid out, which matters
 * because row and the waits count only attached RecyclerView children.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.gonglue.MeishiActivity;
import com.jn.traffic.ui.gonglue.MeishiDetailActivity;
import com.jn.traffic.ui.gonglue.ZijiayouActivity;
import com.jn.traffic.ui.gonglue.ZijiayouDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The 天天攻略 tab, merchants by category and district, merchant detail, self-drive sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GuideJobsTest {

    /**
     * The 14 tile ids; each one must open a MeishiActivity whose BigCategory extra names a known
     * category.
     */
    private static final int[] TILES = {R.id.rl_meishi, R.id.rl_lvyou, R.id.rl_shouji, R.id.rl_shenghuo,
            R.id.rl_zhuangxiu, R.id.rl_fangchan, R.id.rl_jiaoyu, R.id.rl_xiuxian, R.id.rl_qiuzhi, R.id.rl_hunqing,
            R.id.miaosha_layout, R.id.qichefuwu_layout, R.id.zijiayou_layout, R.id.tesecanyin_layout};

    @Before
    public void setUp() {
        // Screens.server() is called first and the user is cleared, so each test starts signed out
        // unless it logs in.
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    /**
     * Opens a fresh main screen, switches to the guide tab by tag, and waits until the first tile
     * has been inflated.
     */
    private static MainActivity gonglueTab() {
        MainActivity main = Screens.main();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("tiantian");
        Screens.waitFor("the gonglue tab", () -> main.findViewById(R.id.rl_meishi) != null);
        return main;
    }

    /** Opens the list of the tile and waits for its rows. */
    private static MeishiActivity list(MainActivity main, int tile) {
        // Clicks the tile and waits until the RecyclerView has at least one attached row.
        main.findViewById(tile).performClick();
        MeishiActivity list = Screens.next(main);
        Screens.waitFor("rows", () -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return list;
    }

    /** The row of the list that shows the name. */
    private static View row(Activity list, String name) {
        // Checks only attached rows, matching the R.id.title text exactly. On a miss, the error
        // carries the whole screen text to help diagnose it.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in\n" + Screens.texts(list));
    }

    @Test
    public void everyTileOpensItsCategory() {
        MainActivity main = gonglueTab();
        // the ttgl banner above the tiles holds the two seeded ttgl ads
        assertEquals(2, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager_content)
                .findViewById(R.id.viewpager)).getAdapter().getCount());
        // For each tile, the list screen is opened from the main screen, checked, then finished so
        // the next click starts from main again.
        for (int tile : TILES) {
            main.findViewById(tile).performClick();
            MeishiActivity list = Screens.next(main);
            String big = list.getIntent().getStringExtra("BigCategory");
            // the title the screen shows names the category the server knows under the id it sends
            assertEquals(StandInServer.store().find("bigCategories", big).path("name").asText(),
                    list.getmTitle().getText().toString());
            list.finish();
        }
    }

    @Test
    public void merchantsFilterByDistrictAndCategory() {
        // Opens the 美食 list; before any filter it must show merchants from several districts.
        MeishiActivity list = list(gonglueTab(), R.id.rl_meishi);
        String all = Screens.texts(list);
        assertTrue(all, all.contains("聚丰德饭店") && all.contains("泉水火锅") && all.contains("历城家常菜"));

        // The district picker echoes the chosen name in a toast. The reload is asynchronous, so
        // the test waits until 泉水火锅, a merchant outside 历下区, is gone.
        pick(list, R.id.ll_district, "历下区");
        assertEquals("历下区", ShadowToast.getTextOfLatestToast());
        Screens.waitFor("only 历下区", () -> !Screens.texts(list).contains("泉水火锅"));
        String lixia = Screens.texts(list);
        assertTrue(lixia, lixia.contains("聚丰德饭店") && lixia.contains("芙蓉街甜沫"));
        // No merchant from another district may remain once the filter applies.
        assertFalse(lixia, lixia.contains("历城家常菜") || lixia.contains("市中区"));

        // Adding the 鲁菜 category narrows 历下区 further, so 芙蓉街甜沫 drops out and 聚丰德饭店 stays.
        pick(list, R.id.ll_category, "鲁菜");
        Screens.waitFor("鲁菜 in 历下区", () -> !Screens.texts(list).contains("芙蓉街甜沫"));
        assertTrue(Screens.texts(list).contains("聚丰德饭店"));
    }

    @Test
    public void merchantsBeyondOnePageComeAtTheListsEnd() {
        // Changes the live merchants table: 15 deep copies of the first merchant, keeping its
        // category and district, with new ids and names.
        ArrayNode merchants = StandInServer.store().table("merchants");
        int seeded = merchants.size();
        for (int i = 1; i <= 15; i++) {
            merchants.add(((ObjectNode) merchants.get(0)).deepCopy().put("id", "more" + i).put("name", "新店" + i));
        }
        try {
            RecyclerView rows = list(gonglueTab(), R.id.rl_meishi).findViewById(R.id.recyclerView);
            // the 4 seeded 美食 merchants and the 15 new ones: a page of 15, then the other 4
            Screens.waitFor("page 1", () -> rows.getAdapter().getItemCount() >= 15);
            // Scrolling to index 14, the last row of a 15-row page, is what brings in the next
            // page. The count then rises to 15 + 4 = 19.
            rows.scrollToPosition(14);
            Screens.waitFor("page 2", () -> rows.getAdapter().getItemCount() == 19);
        } finally {
            // Always removes the added rows from the end of the seeded part, even when a wait
            // fails, so other tests see the seeded table.
            while (merchants.size() > seeded) {
                merchants.remove(seeded);
            }
        }
    }

    /** Opens the picker (once the screen has built it) and taps its row. */
    private static void pick(Activity list, int picker, String name) {
        // The dialog shown before is remembered. The wait clicks again until a newer dialog
        // appears, because the picker does nothing until the screen has built it.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Screens.waitFor("the picker", () -> {
            list.findViewById(picker).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = Screens.listView(dialog.getWindow().getDecorView());
        // Matches by contains on each item's toString and clicks the first hit, passing i as both
        // position and id.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i).toString().contains(name)) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no item of the picker's adapter contains the name.
        throw new AssertionError("no " + name + " in the picker");
    }

    @Test
    public void merchantDetailAndCall() {
        MeishiActivity list = list(gonglueTab(), R.id.rl_meishi);
        // Opens the merchant's detail from its row in the 美食 list.
        row(list, "泉水火锅").performClick();
        MeishiDetailActivity detail = Screens.next(list);
        Screens.waitFor("the detail", () -> Screens.texts(detail).contains("泉水火锅"));
        // The detail must show the address line with its full-width colon label.
        assertTrue(Screens.texts(detail).contains("地址：济南市市中区经七路30号"));
        detail.findViewById(R.id.rl_contact).performClick();
        // The contact row must start a dial intent, not a call, with the merchant's number as a
        // tel: Uri.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-00002002", dial.getDataString());
    }

    /** Opens the trip from the 自驾游 list, logged in as u3, and waits for its status and detail. */
    private static ZijiayouDetailActivity trip(MeishiActivity list, String name) {
        // Waits until the detail shows its 地址： label, which marks that the trip has loaded.
        row(list, name).performClick();
        ZijiayouDetailActivity detail = Screens.next(list);
        Screens.waitFor("status and detail", () -> Screens.texts(detail).contains("地址："));
        return detail;
    }

    private static String count(Activity list, String name) {
        // Reads the row's sign-up count label, whose text has the form 已报名总数：N人.
        return ((TextView) row(list, name).findViewById(R.id.zijiayoubaomingrenshu)).getText().toString();
    }

    @Test
    public void signUpThenCancelCountFollows() {
        Screens.login("13800000003", "888888");
        MeishiActivity list = list(gonglueTab(), R.id.zijiayou_layout);
        String trip = "泰山一日自驾游";
        // The list row's text before sign-up is kept, so the final check can require the exact
        // same text again.
        String before = count(list, trip);
        ZijiayouDetailActivity detail = trip(list, trip);
        TextView button = detail.findViewById(R.id.zjy_wybm);
        assertEquals("我要报名", button.getText().toString());
        // The detail's join count must parse as an int; the sign-up of 2 people must then raise it
        // by 2.
        int joined = Integer.parseInt(((TextView) detail.findViewById(R.id.zjy_joincount)).getText().toString());

        detail.findViewById(R.id.zjy_rl_woyaobaoming).performClick();
        ZijiayouActivity form = Screens.next(detail);
        assertEquals("填写信息", form.getmTitle().getText().toString());
        ((EditText) form.findViewById(R.id.peoplenum)).setText("2");
        ((EditText) form.findViewById(R.id.platenum)).setText("鲁A88888");
        ((EditText) form.findViewById(R.id.name)).setText("王强");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000003");
        // The right text submits the form, and finishing marks that the server accepted it.
        form.getmRightText().performClick();
        Screens.waitFor("the sign-up", form::isFinishing);
        // Without this, the detail screen gets no result; after it, the button must switch to
        // 取消报名.
        returnResult(detail, form);
        Screens.waitFor("取消报名", () -> button.getText().toString().equals("取消报名"));
        assertEquals("" + (joined + 2), ((TextView) detail.findViewById(R.id.zjy_joincount)).getText().toString());
        // The list screen under the detail must also refresh. For example, 5 joined gives
        // 已报名总数：7人.
        Screens.waitFor("the list's count", () -> ("已报名总数：" + (joined + 2) + "人").equals(count(list, trip)));

        // The same button now opens the form in 报名详情 mode, showing the saved plate with its field
        // disabled. The right text there cancels the sign-up.
        detail.findViewById(R.id.zjy_rl_woyaobaoming).performClick();
        ZijiayouActivity mine = Screens.next(detail);
        assertEquals("报名详情", mine.getmTitle().getText().toString());
        assertEquals("鲁A88888", ((EditText) mine.findViewById(R.id.platenum)).getText().toString());
        assertFalse(mine.findViewById(R.id.platenum).isEnabled());
        mine.getmRightText().performClick();
        Screens.waitFor("the cancel", mine::isFinishing);
        returnResult(detail, mine);
        Screens.waitFor("我要报名", () -> button.getText().toString().equals("我要报名"));
        // After cancelling, the list row's count text must equal its text from before the sign-up.
        Screens.waitFor("the list's count back", () -> before.equals(count(list, trip)));
    }

    /** Hands the form's result back to the screen that started it, as Android does. */
    private static void returnResult(Activity detail, Activity form) {
        // Uses the form's own starting intent as the request to answer, with the result code and
        // data the form set before finishing.
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
    }

    @Test
    public void emptyFieldStopsAndSecondSignUpIsRefused() {
        Screens.login("13800000001", "123456");
        ZijiayouDetailActivity detail = trip(list(gonglueTab(), R.id.zijiayou_layout), "周末南部山区自驾游");
        detail.findViewById(R.id.zjy_rl_woyaobaoming).performClick();
        ZijiayouActivity form = Screens.next(detail);
        // Counts sign-ups before submitting, so the checks below can require exactly one more.
        int signUps = StandInServer.store().table("signUps").size();
        ((EditText) form.findViewById(R.id.peoplenum)).setText("1");
        ((EditText) form.findViewById(R.id.name)).setText("张明");
        ((EditText) form.findViewById(R.id.phone)).setText("13800000001");
        // Submitting with the plate left empty moves focus to that field and keeps the form open;
        // nothing is sent.
        form.getmRightText().performClick();
        assertTrue(form.findViewById(R.id.platenum).hasFocus());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.platenum)).setText("鲁A00001");
        form.getmRightText().performClick();
        Screens.waitFor("the sign-up", form::isFinishing);
        assertEquals(signUps + 1, StandInServer.store().table("signUps").size());

        // a second form opened from the same, stale detail screen
        detail.findViewById(R.id.zjy_rl_woyaobaoming).performClick();
        ZijiayouActivity again = Screens.next(detail);
        ((EditText) again.findViewById(R.id.peoplenum)).setText("1");
        ((EditText) again.findViewById(R.id.platenum)).setText("鲁A00001");
        ((EditText) again.findViewById(R.id.name)).setText("张明");
        ((EditText) again.findViewById(R.id.phone)).setText("13800000001");
        again.getmRightText().performClick();
        // The server refuses a second sign-up by the same user, which shows as this toast; the
        // form stays open and no row is added.
        Screens.waitFor("the refusal", () -> "您已经报名了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(signUps + 1, StandInServer.store().table("signUps").size());
    }
}
