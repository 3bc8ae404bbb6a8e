package com.jn.traffic;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;

import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric against the stand-in server, as README says: the splash, then the main
 * screen on the tab named by -Dtab (hudong, liuyang, map, tiantian), then a click on the view whose id
 * -Dradio names, if given. Prints the visible texts and saves target/screens/start.png and
 * target/screens/main-TAB[-RADIO].png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server: " + Screens.server());
        StartActivity start = Screens.open(StartActivity.class);
        System.out.println("== StartActivity\n" + Screens.texts(start) + "saved " + Screens.screenshot(start, "start"));
        Screens.waitFor("the main screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity main = Screens.next(start);
        String tab = System.getProperty("tab", "hudong");
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tab);
        String radio = System.getProperty("radio");
        if (radio != null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            main.findViewById(main.getResources().getIdentifier(radio, "id", main.getPackageName())).performClick();
            tab += "-" + radio;
        }
        Screens.waitFor("the tab's data", this::settle);
        System.out.println("== MainActivity, tab " + tab + "\n" + Screens.texts(main)
                + "saved " + Screens.screenshot(main, "main-" + tab));
    }

    private long settled;

    /** Gives the screen's requests two seconds to come back. */
    private boolean settle() {
        if (settled == 0) {
            settled = System.currentTimeMillis() + 2000;
        }
        return System.currentTimeMillis() > settled;
    }
}
