/*
 * Checks BaseLoadMoreFragment's paging on the news list of ZixunToutiaoActivity against the "news"
 * rows read straight from StandInServer.store(). A page adds 15 rows and the adapter holds one
 * more item for the footer, so 16 items means one page is loaded and 31 means two. settle waits a
 * fixed 600 ms instead of waiting on a condition, because the tests must also see that no extra
 * request went out in that time.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jn.traffic.ui.base.BaseLoadMoreFragment;
import com.jn.traffic.ui.hudong.ZixunToutiaoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** BaseLoadMoreFragment's rules, on the news list: the next page only while there is more; refresh from page 1. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreRulesTest {

    private ZixunToutiaoActivity news;
    private RecyclerView list;

    @Before
    public void setUp() {
        Screens.server();
        AppHolder.getInstance().setUser(null);
        news = Screens.open(ZixunToutiaoActivity.class);
        list = HomeJobsTest.list(news);
    }

    /** The titles of the rows, in order, without the footer. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // getItemCount() - 1 leaves out the footer. Each row is scrolled to and waited for, since
        // the RecyclerView binds holders only for rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            final int row = i;
            list.scrollToPosition(row);
            Screens.waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
            titles.add(((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.title))
                    .getText().toString());
        }
        return titles;
    }

    /** The server's state "0" news titles, newest first. */
    private static List<String> serverTitles() {
        List<String> titles = new ArrayList<>();
        // Keeps the store's own order and only rows whose state is "0".
        for (ObjectNode n : StandInServer.store().all("news", n -> n.path("state").asText().equals("0"))) {
            titles.add(n.path("title").asText());
        }
        return titles;
    }

    /** Scrolls down to the footer (at once, as a fling does) and lets any page this asks for come in. */
    private void scrollToEnd() {
        // 100000 pixels is far more than the list's height, so one call brings the footer into
        // view.
        list.scrollBy(0, 100000);
        settle();
    }

    private static void settle() {
        long end = System.currentTimeMillis() + 600;
        Screens.waitFor("answers", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void nextPageOnlyWhileThereIsMore() {
        List<String> all = serverTitles();
        assertEquals(16, list.getAdapter().getItemCount());

        // the footer asks for page 2; scrolling on before its answer asks for nothing more
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);
        settle();
        // 31 = 30 rows + footer: exactly one more page despite the extra scrolls. A second request
        // would have added 15 more rows.
        assertEquals(31, list.getAdapter().getItemCount());

        // Four more trips to the footer load the remaining pages.
        for (int i = 0; i < 4; i++) {
            scrollToEnd();
        }
        // Every server row plus the footer, and the titles below must match in order, so no page
        // was skipped or loaded twice.
        assertEquals(all.size() + 1, list.getAdapter().getItemCount());
        assertEquals(all, titles());
        scrollToEnd();
        // Past the last page the footer shows its no-more text instead of asking for another page.
        assertTrue(Screens.texts(news).contains("没有更多了"));
    }

    @Test
    public void refreshStartsFromPageOne() {
        scrollToEnd();
        assertEquals(31, list.getAdapter().getItemCount());

        // deepCopy keeps the other fields of a real row, so the new row is read like any other; it
        // goes to index 0 so it lands on page 1.
        ObjectNode fresh = ((ObjectNode) StandInServer.store().table("news").get(0)).deepCopy();
        fresh.put("id", "fresh").put("state", "0").put("title", "刚发布的新闻");
        StandInServer.store().table("news").insert(0, fresh);
        try {
            BaseLoadMoreFragment fragment = (BaseLoadMoreFragment) news.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_zixuntoutiao);
            fragment.onRefresh();   // what the pull gesture calls
            settle();
            // Refresh drops the second page and reloads only page 1.
            assertEquals(16, list.getAdapter().getItemCount());
            // Page 1 now starts with the new row, so refresh really asked the server again.
            assertEquals(serverTitles().subList(0, 15), titles());
            assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        } finally {
            // The store is shared by later tests, so the added row is removed even when an
            // assertion fails.
            StandInServer.store().table("news").remove(0);
        }
    }
}
