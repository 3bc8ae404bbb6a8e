// For the app's tests: the markers the Baidu map stand-in draws, and a finger's tap on one of them.
package com.baidu.mapapi.map;

import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class MapTaps {

    private MapTaps() {
    }

    public static List<Marker> markers(MapView view) {
        return new ArrayList<>(view.getMap().markers);
    }

    /** The marker whose extra info has this id, or null. */
    public static Marker marker(MapView view, String id) {
        for (Marker m : view.getMap().markers) {
            if (id.equals(m.getExtraInfo().getString("id"))) {
                return m;
            }
        }
        return null;
    }

    /** The latitude of the location dot: the last fix the screen gave the map. */
    public static double latitude(MapView view) {
        return view.getMap().myLocationData.latitude;
    }

    /** Taps the middle of the marker's icon, which must be on the screen. */
    public static void tap(MapView view, Marker marker) {
        PointF p = view.toScreen(marker.position.latitude, marker.position.longitude);
        float y = p.y - marker.icon.getBitmap(view.getContext()).getHeight() / 2f;
        assertTrue("marker off the screen", p.x > 0 && p.x < view.getWidth() && y > 0 && y < view.getHeight());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, y, 0));
    }
}
