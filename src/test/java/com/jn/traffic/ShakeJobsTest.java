/*
 * Robolectric tests of the prize draw reached from the main screen, checked against the
 * StandInServer store. setUp starts the server, logs the user out and adds an accelerometer so the
 * shake screen's sensor listener has a sensor to receive from. The tests set the store's winRate
 * to 1, and tearDown puts back the value saved in setUp. Each test compares the store's "wins"
 * table size before and after the shakes to see which draws were recorded.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.common.ImageZoomActivity;
import com.jn.traffic.ui.hudong.YaoyiyaoActivity;
import com.jn.traffic.ui.hudong.ZhongjiangActivity;
import com.jn.traffic.ui.usercenter.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** Shake for a prize and the winners list, from the 互动 tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShakeJobsTest {

    private SensorManager sensors;
    private double winRate;

    @Before
    public void setUp() {
        Screens.server();
        // Starts each test logged out; the first test relies on this to see the login screen open
        // before the shake screen.
        AppHolder.getInstance().setUser(null);
        winRate = StandInServer.store().winRate;
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow SensorManager has no accelerometer until one is added here; getDefaultSensor
        // in shake() then finds it and the screen can register its listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    @After
    public void tearDown() {
        StandInServer.store().winRate = winRate;
    }

    /**
     * Needs a logged-in user, otherwise the started screen is the login screen; the ticker text
     * containing "恭喜 " shows that the winners data has arrived.
     */
    private static YaoyiyaoActivity shakeScreen(MainActivity main) {
        main.findViewById(R.id.yaoyiyaoBtn).performClick();
        YaoyiyaoActivity shake = Screens.next(main);
        Screens.waitFor("the winners ticker", () -> ((TextView) shake.findViewById(R.id.top)).getText().toString()
                .contains("恭喜 "));
        return shake;
    }

    /**
     * Advances the wall clock and the main looper by the same amount, so time checks on the screen
     * and tasks posted with a delay both see ms pass.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Two accelerometer readings 100 ms apart that differ a lot, after the screen's 1 s pause; waits for the draw. */
    private void shake(YaoyiyaoActivity screen) {
        // 1100 ms clears the screen's 1 s pause with a 100 ms margin.
        pause(1100);
        // Readings of 0 and then 30 on all three axes give a jump of 30 per axis between two
        // events 100 ms apart.
        for (float v : new float[]{0f, 30f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{v, v, v}).setTimestamp(System.nanoTime()).build());
            pause(100);
        }
        // The toast confirms the shake was detected before the test waits for the draw's result.
        assertEquals("摇一摇成功", ShadowToast.getTextOfLatestToast());
        Screens.waitFor("the draw", () -> !Screens.texts(screen).contains("正在获取摇奖结果"));
    }

    @Test
    public void shakeWinsAPrizeThatTheWinnersListShows() {
        MainActivity main = Screens.main();
        // logged out, 摇一摇 opens the login screen first
        main.findViewById(R.id.yaoyiyaoBtn).performClick();
        // getNextStartedActivity removes the login intent from the queue, so Screens.next in
        // shakeScreen reads the shake screen's intent instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screens.login("13800000001", "123456");
        // With winRate at 1 the draw wins, which the table count at 294 checks.
        StandInServer.store().winRate = 1;
        YaoyiyaoActivity screen = shakeScreen(main);
        Screens.waitFor("the yjImg background", () -> screen.findViewById(R.id.yaoyiyaoBg).getBackground()
                instanceof BitmapDrawable);
        int wins = StandInServer.store().table("wins").size();

        shake(screen);
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(wins + 1, StandInServer.store().table("wins").size());
        // get(0) is taken as the new win. The row is built as the list prints it, one line each:
        // name, phone masked as 138****0001 for 13800000001, creation time and the prize's remark.
        com.fasterxml.jackson.databind.JsonNode win = StandInServer.store().table("wins").get(0);
        String row = "张明\n138****0001\n" + win.path("createtime").asText() + "\n"
                + StandInServer.store().find("prizes", win.path("prizeId").asText()).path("remark").asText();

        dialog.findViewById(R.id.image).performClick();
        Intent zoom = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertTrue(zoom.getStringExtra("imageUrl").endsWith(".png"));
        dialog.findViewById(R.id.shareBtn).performClick();
        // The share intent is wrapped in a chooser, and the text sits on the inner intent kept in
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("交通进行时摇奖"));

        // The shake screen's intent was already consumed at 248, so the next intent read from main
        // is the winners list.
        screen.finish();
        main.findViewById(R.id.zhongjiangBtn).performClick();
        ZhongjiangActivity list = Screens.next(main);
        Screens.waitFor("the new win first", () -> Screens.texts(list).contains(row));
    }

    @Test
    public void chancesPerDayAreLimited() {
        // Logging in before the main screen opens lets shakeScreen reach the shake screen
        // directly.
        Screens.login("13800000003", "888888");
        StandInServer.store().winRate = 1;
        YaoyiyaoActivity screen = shakeScreen(Screens.main());
        int wins = StandInServer.store().table("wins").size();
        AlertDialog last = null;
        for (int i = 0; i < StandInServer.store().dailyChances; i++) {
            shake(screen);
            // Each allowed shake must show a dialog that is a new object.
            assertNotSame(last, ShadowAlertDialog.getLatestAlertDialog());
            last = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertEquals(wins + StandInServer.store().dailyChances, StandInServer.store().table("wins").size());

        // One shake past dailyChances: the success toast still appears, so the limit shows only in
        // the dialog and the table.
        shake(screen);
        // no chance left: silent, no prize
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("摇一摇成功", ShadowToast.getTextOfLatestToast());
        assertEquals(wins + StandInServer.store().dailyChances, StandInServer.store().table("wins").size());
    }

    @Test
    public void winnersListMasksPhones() {
        // No login here; the winners list opens logged out.
        MainActivity main = Screens.main();
        main.findViewById(R.id.zhongjiangBtn).performClick();
        ZhongjiangActivity list = Screens.next(main);
        assertEquals("中奖名单", list.getmTitle().getText().toString());
        Screens.waitFor("the winners", () -> Screens.texts(list).contains("李红\n138****0002\n2024-04-28 20:00:00\n加油卡50元"));
        assertTrue(Screens.texts(list).contains("王强\n138****0003\n2024-04-27 19:30:00\n洗车券一张"));
        // The count below takes at most 15 wins (one page) plus one footer row: 3 wins give 4
        // items and 20 wins give 16.
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // one row per win (one page here) and the footer
        assertEquals(Math.min(15, StandInServer.store().table("wins").size()) + 1, rows.getAdapter().getItemCount());
    }
}
