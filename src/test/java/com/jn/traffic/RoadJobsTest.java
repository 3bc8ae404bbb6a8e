/*
 * Exercises the road ("map") tab of MainActivity: markers on the Baidu MapView and the dialogs
 * their taps open, online drivers announced over a WebSocket, and the carpool list with its
 * publish form. Each test reaches its screen through road, which switches the tab and clicks one
 * radio button, idling the main looper after each step so that fragment transactions and click
 * handlers run. Expected counts are read from StandInServer.store() rather than written as fixed
 * numbers, so the tests follow the server's data. MapTaps lists, finds and taps the map's markers.
 */
package com.jn.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapTaps;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.jn.traffic.ui.MainActivity;
import com.jn.traffic.ui.common.ImagePagerActivity;
import com.jn.traffic.ui.road.AddShunfengcheActivity;
import com.jn.traffic.ui.road.RoadMapFragment;
import com.norrolio.arad.Arad;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Road tab: cameras, merchant map, online drivers, carpool list and publishing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoadJobsTest {

    @Before
    public void setUp() {
        Screens.server();
        AppHolder.getInstance().setUser(null);
    }

    @Test
    public void camerasShowTrafficAndOpenTheirPhotos() throws Exception {
        // With no radio clicked the tab shows the cameras.
        MainActivity main = road(0);
        MapView map = main.findViewById(R.id.bMapView);
        int cameras = StandInServer.store().all("cameras", c -> true).size();
        // Markers come in after the server answers, so the test waits until there is one per
        // camera in the store.
        Screens.waitFor("camera markers", () -> MapTaps.markers(map).size() == cameras);
        Screens.screenshot(main, "road-cameras");

        MapTaps.tap(map, MapTaps.marker(map, "cam3"));
        Screens.waitFor("the camera dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("二环东路与花园路", text(dialog.findViewById(R.id.name)));
        assertEquals("拥堵", text(dialog.findViewById(R.id.type)));
        // The pager below receives three photos for this camera, so the fourth image slot stays
        // INVISIBLE.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.img4).getVisibility());
        // The second photo starts the pager with all three addresses and index 1 (counted from 0).
        dialog.findViewById(R.id.img2).performClick();
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(3, ((List<?>) pager.getSerializableExtra("imageUrl")).size());
        assertEquals(1, pager.getIntExtra("index", -1));
        // Opening the pager with that intent checks that it accepts the extras.
        Screens.open(ImagePagerActivity.class, pager);
    }

    @Test
    public void merchantFilterShowsOnlyItsTypeAndTheShopCanBeCalled() throws Exception {
        MainActivity main = road(R.id.radioDingzhi);
        MapView map = main.findViewById(R.id.bMapView);
        int shops = StandInServer.store().all("shops", s -> true).size();
        Screens.waitFor("merchant markers", () -> MapTaps.markers(map).size() == shops);
        Screens.screenshot(main, "road-merchants");

        // The filter must leave only shops of type "2": the count matches the store and each
        // marker's id points to a type "2" shop.
        main.findViewById(R.id.shi).performClick();
        List<Marker> food = MapTaps.markers(map);
        assertEquals(StandInServer.store().all("shops", s -> s.path("type").asText().equals("2")).size(), food.size());
        for (Marker m : food) {
            assertEquals("2", StandInServer.store().find("shops", m.getExtraInfo().getString("id")).path("type").asText());
        }

        MapTaps.tap(map, MapTaps.marker(map, "sh2"));
        Screens.waitFor("the shop dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("老济南把子肉", text(dialog.findViewById(R.id.name)));
        // The phone view dials the shop's number through ACTION_DIAL.
        dialog.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-00001002", dial.getDataString());
    }

    @Test
    public void onlineDriversShowWhoIsConnectedAndDropWhoLeaves() throws Exception {
        Screens.login("13800000001", "123456");
        String me = AppHolder.getInstance().getUser().getId();
        // A second user joins over the WebSocket directly, so the server has someone online
        // besides this app.
        WebSocketClient other = driver("u2", "36.6700", "117.0290");
        Screens.waitFor("u2 online", () -> StandInServer.store().online.containsKey("u2"));

        MainActivity main = road(R.id.radioZaixianCheyou);
        MapView map = main.findViewById(R.id.bMapView);
        // This app announces its own user over the same socket; the markers are checked only after
        // that.
        Screens.waitFor("my announcement", () -> StandInServer.store().online.containsKey(me));
        Screens.waitFor("u2's marker", () -> MapTaps.marker(map, "u2") != null);
        // The logged-in user gets no marker of their own.
        assertNull(MapTaps.marker(map, me));
        Screens.screenshot(main, "road-drivers");
        MapTaps.tap(map, MapTaps.marker(map, "u2"));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("李红", text(dialog.findViewById(R.id.friend_nickname)));
        assertEquals("发消息", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.dismiss();

        // closeBlocking returns only once the socket is closed; the server then drops u2.
        other.closeBlocking();
        Screens.waitFor("u2 offline", () -> !StandInServer.store().online.containsKey("u2"));
        // Switching away and back makes the screen load the drivers again, now without u2.
        main.findViewById(R.id.radioFabu).performClick();
        main.findViewById(R.id.radioZaixianCheyou).performClick();
        Screens.waitFor("u2's marker gone", () -> MapTaps.marker(map, "u2") == null);

        // paused, the screen takes no fixes; resumed, it takes them again
        double here = MapTaps.latitude(map);
        new Instrumentation().callActivityOnPause(main);
        // Offers a fix 0.01 degrees of latitude away through the traffic.location property while
        // the screen is paused.
        System.setProperty("traffic.location", (here + 0.01) + ",117.0260,");
        try {
            long end = System.currentTimeMillis() + 1500;
            Screens.waitFor("a scan span", () -> System.currentTimeMillis() > end);
            // After 1.5 s the latitude is unchanged within 1e-9, so the paused screen took no fix.
            assertEquals(here, MapTaps.latitude(map), 1e-9);
            new Instrumentation().callActivityOnResume(main);
            Screens.waitFor("a new fix", () -> MapTaps.latitude(map) != here);
        } finally {
            // Cleared so later tests get the default location.
            System.clearProperty("traffic.location");
        }
    }

    @Test
    public void carpoolListAfterAgreementFiltersByTypeAndCallsThePoster() {
        Screens.login("13800000001", "123456");
        MainActivity main = road(R.id.radioShunfengChe);
        // The first visit shows an agreement dialog; accepting it stores shungfengche.agree.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Arad.preferences.getBoolean("shungfengche.agree"));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.waitFor("the rides", () -> rows(list).size() > 1);

        // The title bar's right text opens the filter popup.
        roadMap(main).getmRightText().performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // chengke keeps rides of type "1", each row labelled as a passenger ride.
        filter.getContentView().findViewById(R.id.chengke).performClick();
        int passengers = StandInServer.store().all("rides", r -> r.path("type").asText().equals("1")).size();
        // One page holds at most 15 rides, so the count is capped at 15.
        Screens.waitFor("the passengers' rides", () -> rows(list).size() == Math.min(passengers, 15));
        for (View row : rows(list)) {
            assertEquals("乘客", text(row.findViewById(R.id.tv_passenger)));
        }

        // rows() binds detached copies, so the click goes to the view the list laid out at
        // position 0.
        View first = rows(list).get(0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_contactme).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:1380000000"));
        assertTrue(text(first.findViewById(R.id.tv_start)).startsWith("出发地址："));
    }

    @Test
    public void publishedRideShowsInTheCarpoolList() throws Exception {
        Screens.login("13800000002", "abc12345");
        // The agreement is already stored, so no dialog stands in the way.
        Arad.preferences.putBoolean("shungfengche.agree", true);
        Arad.preferences.flush();
        MainActivity main = road(R.id.radioShunfengChe);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.waitFor("the rides", () -> rows(list).size() > 1);

        main.findViewById(R.id.addBtn).performClick();
        // Robolectric does not launch the started activity, so the test opens it itself with the
        // same intent.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AddShunfengcheActivity add = Screens.open(AddShunfengcheActivity.class, started.intent);
        // The nanoTime suffix makes the destination unique, so the row found later is the one
        // published here.
        String to = "济南西站" + System.nanoTime();
        // radio2 makes this a passenger ride, checked in the list below.
        add.findViewById(R.id.radio2).performClick();
        ((EditText) add.findViewById(R.id.fromadd)).setText("济南市槐荫区");
        ((EditText) add.findViewById(R.id.toadd)).setText(to);
        // The picker's first entry sets the start time.
        add.findViewById(R.id.begintime).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) picker.getContentView()).getChildAt(0).performClick();
        String begin = text(add.findViewById(R.id.begintime));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The end time is filled in 15 minutes (900000 ms) after the start.
        assertEquals(15 * 60000, f.parse(text(add.findViewById(R.id.endtime))).getTime() - f.parse(begin).getTime());
        ((EditText) add.findViewById(R.id.number)).setText("1");
        ((EditText) add.findViewById(R.id.cphone)).setText("13800000002");
        ((EditText) add.findViewById(R.id.commemt)).setText("赶高铁");
        // Publishing first asks for confirmation; the positive button sends the ride.
        add.getmRightText().performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The form finishes once the server has accepted the ride.
        Screens.waitFor("the ride published", add::isFinishing);

        // The form's result is handed back to the main screen, as Android would on return, so the
        // list reloads.
        shadowOf(main).receiveResult(started.intent, shadowOf(add).getResultCode(), null);
        Screens.waitFor("the new ride in the list", () -> rows(list).stream()
                .anyMatch(r -> text(r.findViewById(R.id.tv_end)).equals("目的地址：" + to)));
        View mine = rows(list).stream().filter(r -> text(r.findViewById(R.id.tv_end)).endsWith(to)).findFirst().get();
        assertEquals("乘客", text(mine.findViewById(R.id.tv_passenger)));
        assertEquals("出发时间：" + begin, text(mine.findViewById(R.id.tv_startTime)));
    }

    /**
     * The form checks its fields in order (start, destination, start time), stops at the first
     * empty one with its message and focuses it. No confirmation dialog opens and the form stays
     * open.
     */
    @Test
    public void rideWithAnEmptyFieldIsStoppedWithItsMessage() {
        Screens.login("13800000001", "123456");
        AddShunfengcheActivity add = Screens.open(AddShunfengcheActivity.class);
        add.getmRightText().performClick();
        assertEquals("请输入出发地", ShadowToast.getTextOfLatestToast());
        assertTrue(add.findViewById(R.id.fromadd).isFocused());
        ((EditText) add.findViewById(R.id.fromadd)).setText("济南市历下区");
        add.getmRightText().performClick();
        assertEquals("请输入目的地", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.toadd)).setText("泰安");
        add.getmRightText().performClick();
        assertEquals("请输入出发时间", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertFalse(add.isFinishing());
    }

    /** From the app's start, the main screen on the road tab after a click on the given radio button (0: none). */
    private static MainActivity road(int radio) {
        MainActivity main = Screens.main();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("map");
        // Idling lets the tab's fragment attach before a radio button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        if (radio != 0) {
            main.findViewById(radio).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    private static RoadMapFragment roadMap(MainActivity main) {
        // The road fragment is registered under the same tag as its tab.
        return (RoadMapFragment) main.getSupportFragmentManager().findFragmentByTag("map");
    }

    /** The ride rows the list holds (bound as the list binds them), without the load-more footer. */
    private static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, so rows beyond the screen
            // are included. These views are not attached to the list, so clicks meant for the list
            // must go to its laid-out views.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Only ride rows have tv_passenger; this drops the load-more footer.
            if (holder.itemView.findViewById(R.id.tv_passenger) != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    private static WebSocketClient driver(String user, String lat, String lng) throws Exception {
        // Swaps the server's http scheme for ws; the query gives the user and the position to
        // announce.
        WebSocketClient client = new WebSocketClient(new URI(Screens.server().replaceFirst("^http", "ws")
                + "webSocketServer?userName=" + user + "&latitude=" + lat + "&longitude=" + lng)) {
            // The test needs only the connection itself, so every callback is empty.
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // connectBlocking waits for the handshake and returns false if the connection failed.
        assertTrue(client.connectBlocking());
        return client;
    }

    private static String text(View view) {
        // A view that is not a TextView fails with ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
