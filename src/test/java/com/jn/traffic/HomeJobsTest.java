/*
 * Covers the home tab under Robolectric against the test server. The tests take in the version
 * prompt and download intent, sign-in from saved preferences at start, banner pages opening web
 * screens with share text, a push notification opening its page, news teasers, the news list and
 * an article, favouring an article, sharing it, video play counts and past programmes. Most tests
 * open MainActivity with Screens.main and take each next screen with Screens.next. They then check
 * what a WebView was last given through its Robolectric shadow, or what the server's store holds.
 * setUp clears the signed-in user, so only tests that log in or seed preferences run signed in.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.jn.traffic.common.Constant;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.common.ProgressWebViewActivity;
import com.jn.traffic.ui.common.VideoProgressWebViewActivity;
import com.jn.traffic.ui.hudong.OldJiemuActivity;
import com.jn.traffic.ui.hudong.VideoActivity;
import com.jn.traffic.ui.hudong.ZixunDetailActivity;
import com.jn.traffic.ui.hudong.ZixunToutiaoActivity;
import com.jn.traffic.ui.usercenter.LoginActivity;
import com.norrolio.arad.Arad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongContext;
import standin.StandInServer;

/** The home tab, news, video, the update prompt, auto-login and push. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    /** The list of a list screen, once its first page is in. */
    static RecyclerView list(Activity screen) {
        // Waits for more than one adapter item, since a loaded page comes with a footer row, as
        // the news test's count of 15 + 1 shows. It then idles so the rows are laid out before
        // tapRow looks them up.
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        Screens.waitFor("the list", () -> list.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static void tapRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so the
        // position must be on screen or this throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static WebView web(Activity screen) {
        return (WebView) screen.findViewById(R.id.webview);
    }

    /** The text that the share sheet started from the screen carries. */
    private static String shared(Activity screen) {
        // The next started activity must be a chooser. The shared text is read from the intent the
        // chooser wraps.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static ZixunDetailActivity firstTeaser() {
        // Opens a fresh main screen, clicks the first news teaser, and waits until the article's
        // HTML has been handed to the WebView.
        MainActivity main = Screens.main();
        main.findViewById(R.id.xinwenLayout1).performClick();
        ZixunDetailActivity detail = Screens.next(main);
        Screens.waitFor("the article", () -> shadowOf(web(detail)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    @Test
    public void newerVersionOffersTheDownload() {
        Screens.main();
        // When the server's version matches the app's, no dialog is shown at start.
        assertNull("same version: no prompt", ShadowDialog.getLatestDialog());

        // Changes the live version config to a newer code; the finally block copies the saved
        // fields back.
        ObjectNode versions = (ObjectNode) StandInServer.store().conf.get("versions");
        ObjectNode seed = versions.deepCopy();
        versions.put("versionCode", "2").put("versionName", "2.0").put("content", "修复已知问题");
        try {
            MainActivity main = Screens.main();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles so the positive button's handling runs before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download opens as a VIEW intent on the app's download URL.
            assertEquals(Constant.apkDownloadUrl, download.getDataString());
        } finally {
            versions.setAll(seed);
        }
    }

    @Test
    public void savedAccountSignsInAtStart() {
        Arad.preferences.putString("username", "13800000001");
        Arad.preferences.putString("password", "123456");
        // Flushing writes the saved account out before the main screen starts and reads it.
        Arad.preferences.flush();
        Screens.main();
        // The chat user info appears only after sign-in has led to the chat connection, so the
        // wait covers both steps.
        Screens.waitFor("chat connected", () -> RongContext.getInstance().getCurrentUserInfo() != null);
        assertEquals("u1", AppHolder.getInstance().getUser().getId());
        assertEquals("u1", RongContext.getInstance().getCurrentUserInfo().getUserId());
    }

    @Test
    public void wrongSavedPasswordStaysSignedOut() {
        Arad.preferences.putString("username", "13800000001");
        Arad.preferences.putString("password", "wrong1");
        Arad.preferences.flush();
        Screens.main();
        // A rejected saved password shows this toast and leaves AppHolder with no user.
        Screens.waitFor("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppHolder.getInstance().getUser());
    }

    @Test
    public void bannersOpenTheAdPageWithShare() {
        MainActivity main = Screens.main();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // The banner shows one page for each home ad held by AppHolder.
        assertEquals(AppHolder.getInstance().getHomeAds().size(), pager.getAdapter().getCount());

        // page 0 links to a url
        ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().performClick();
        ProgressWebViewActivity link = Screens.next(main);
        // Page 0's ad has a URL, which the web screen loads directly. Its share text ends with
        // that URL.
        String url = AppHolder.getInstance().getHomeAds().get(0).getUrl();
        assertEquals(url, shadowOf(web(link)).getLastLoadedUrl());
        assertEquals("五一出行提示", link.getmTitle().getText().toString());
        link.getmRightButton().performClick();
        assertTrue(shared(link).endsWith(url));

        // page 1 shows its inline text, shared by its id
        ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().performClick();
        ProgressWebViewActivity inline = Screens.next(main);
        assertEquals("交通进行时 每晚", inline.getmTitle().getText().toString());
        // Page 1 has no URL, so its text is loaded as data. Its share text ends with SHARE_URL2
        // followed by the ad's carousel id.
        assertTrue(shadowOf(web(inline)).getLastLoadDataWithBaseURL().data.contains("每晚六点与您相约"));
        inline.getmRightButton().performClick();
        assertTrue(shared(inline).endsWith(Constant.SHARE_URL2
                + AppHolder.getInstance().getHomeAds().get(1).getCarousel_id()));
    }

    @Test
    public void pushOpensItsPage() {
        String url = Screens.server() + "mobile/newsShare?INFORMATION_ID=n01";
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "交通管制");
        // The notification extra is JSON with an image path and the URL to open.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"imageurl\":\"img/pic1.png\",\"url\":\"" + url + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Idling lets the receiver handle the broadcast; what it starts is read from the
        // application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // MainActivity is opened with the receiver's intent and must forward to a web screen
        // titled with the notification's title.
        MainActivity main = Screens.open(MainActivity.class, opened);
        ProgressWebViewActivity page = Screens.next(main);
        assertEquals("交通管制", page.getmTitle().getText().toString());
        assertEquals(url, shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void newsTeasersAndList() {
        MainActivity main = Screens.main();
        String texts = Screens.texts(main);
        // The first two teasers on the home screen show the titles of AppHolder's first two news
        // items.
        assertTrue(texts.contains(AppHolder.getInstance().getHomeZixunList().get(0).getTitle()));
        assertTrue(texts.contains(AppHolder.getInstance().getHomeZixunList().get(1).getTitle()));
        main.findViewById(R.id.zixunBtn).performClick();
        ZixunToutiaoActivity news = Screens.next(main);
        assertEquals(16, list(news).getAdapter().getItemCount());   // a page of 15 and the footer
        assertTrue(Screens.texts(news).contains("五一假期出行提示"));
    }

    @Test
    public void readArticleFromTheList() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.zixunBtn).performClick();
        ZixunToutiaoActivity news = Screens.next(main);
        // Row 1 is expected to be the second news item in the store whose state is "0", and the
        // article HTML must contain that item's title.
        tapRow(list(news), 1);
        ZixunDetailActivity detail = Screens.next(news);
        Screens.waitFor("the article", () -> shadowOf(web(detail)).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web(detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(StandInServer.store()
                .all("news", n -> n.path("state").asText().equals("0")).get(1).path("title").asText()));
        assertTrue(html, html.contains("来源:济南交警 阅读:"));
    }

    @Test
    public void favourAndUnfavour() {
        ZixunDetailActivity guest = firstTeaser();
        // Signed out, the favourite button starts the login screen and changes nothing.
        guest.getmRightButton2().performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Screens.login("13800000003", "888888");
        ZixunDetailActivity detail = firstTeaser();
        String id = AppHolder.getInstance().getHomeZixunList().get(0).getId();
        // The first click adds exactly one favourite for u3 and this article. A second click
        // removes it again, so the button toggles.
        detail.getmRightButton2().performClick();
        Screens.waitFor("favoured", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StandInServer.store().all("favourites", f -> f.path("userId").asText().equals("u3")
                && f.path("targetId").asText().equals(id)).size());
        detail.getmRightButton2().performClick();
        Screens.waitFor("unfavoured", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, StandInServer.store().all("favourites", f -> f.path("userId").asText().equals("u3")
                && f.path("targetId").asText().equals(id)).size());
    }

    @Test
    public void shareArticle() {
        ZixunDetailActivity detail = firstTeaser();
        detail.getmRightButton().performClick();
        // The shared text ends with SHARE_URL followed by the id of the first home news item.
        assertTrue(shared(detail).endsWith(Constant.SHARE_URL + AppHolder.getInstance().getHomeZixunList().get(0).getId()));
    }

    @Test
    public void watchVideo() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.layout_video).performClick();
        VideoActivity videos = Screens.next(main);
        RecyclerView list = list(videos);
        // Row 0 is expected to be the store's first video. Its click count is read before tapping.
        ObjectNode video = (ObjectNode) StandInServer.store().table("videos").get(0);
        int before = video.path("click").asInt();
        tapRow(list, 0);
        VideoProgressWebViewActivity player = Screens.next(videos);
        // The player loads the video's detail URL with {base} replaced by the server address.
        assertEquals(video.path("detail").asText().replace("{base}", Screens.server()),
                shadowOf(web(player)).getLastLoadedUrl());
        Screens.waitFor("the play count", () -> video.path("click").asInt() == before + 1);
        // After the store's count rises by one, idling lets the list show the new count, e.g. 3
        // becomes 播放：4.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(videos).contains("播放：" + (before + 1)));
    }

    @Test
    public void pastProgrammes() {
        MainActivity main = Screens.main();
        main.findViewById(R.id.oldJiemuBtn).performClick();
        OldJiemuActivity old = Screens.next(main);
        RecyclerView list = list(old);
        // The first past programme's title shows in the list, and the article it opens must carry
        // the same title.
        assertTrue(Screens.texts(old).contains("往期节目：雨天行车安全"));
        tapRow(list, 0);
        ZixunDetailActivity detail = Screens.next(old);
        Screens.waitFor("the article", () -> shadowOf(web(detail)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web(detail)).getLastLoadDataWithBaseURL().data.contains("往期节目：雨天行车安全"));
    }
}
