/*
 * Robolectric tests of the splash screen and the main screen's tabs, run against the server that
 * setUp starts. One test checks that the splash screen starts the main screen, finishes, and keeps
 * the start picture path and the start data in Arad.preferences. Another takes the network away
 * and declines the settings dialog. The third clicks through the tabs, then presses back once.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.widget.TabWidget;

import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.StartActivity;
import com.jn.traffic.ui.gonglue.TianTianGonglueFragment;
import com.jn.traffic.ui.hudong.HudongHomeFragment;
import com.jn.traffic.ui.liuyang.LiuyangFragment;
import com.jn.traffic.ui.road.RoadMapFragment;
import com.norrolio.arad.Arad;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Open the app, switch tabs and leave. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void startKeepsTheStartDataAndOpensTheMainScreen() {
        StartActivity start = Screens.open(StartActivity.class);
        // peek leaves the intent in the queue, so getNextStartedActivity at 392 can still read it.
        Screens.waitFor("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("img/loading.png", Arad.preferences.getString("startimgurl"));
        // The saved start response is kept as text, and its carousel part shows it was stored
        // whole.
        assertTrue(Arad.preferences.getString("save.start").contains("carouselList"));
    }

    @Test
    public void withoutNetworkStartAsksToOpenTheSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection and shows the dialog.
        shadowOf(cm).setActiveNetworkInfo(null);

        StartActivity start = Screens.open(StartActivity.class);
        Screens.waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有检测到网络连接,是否设置网络？", shadowOf(dialog).getMessage().toString());
        // The negative button declines the settings, and idling runs the work it posts before
        // finishing is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void tabsSwitchAndBackAsksOnceMoreBeforeLeaving() {
        MainActivity main = Screens.main();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tab index i is expected to show pages[i], in the order of the tab widget.
        Class<?>[] pages = {HudongHomeFragment.class, LiuyangFragment.class, RoadMapFragment.class,
                TianTianGonglueFragment.class};
        for (int i = 0; i < pages.length; i++) {
            ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(i).performClick();
            // Idling lets the tab host run its fragment transaction before the fragment is looked
            // up by the current tab's tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], main.getSupportFragmentManager()
                    .findFragmentByTag(tabs.getCurrentTabTag()).getClass());
        }

        // A single back press only shows the toast and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }
}
