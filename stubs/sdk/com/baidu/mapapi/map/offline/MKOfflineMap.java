// Stand-in for the Baidu Map SDK's MKOfflineMap: only Jinan (city 288, about 6 MB) can be fetched; its
// "download" climbs 3% every 100 ms on the main thread while started. The ratio is kept in
// SharedPreferences, so a download survives a restart (paused, as after a real restart).
package com.baidu.mapapi.map.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;

    private static final int JINAN = 288;
    private static final int TOTAL_SIZE = 6 * 1024 * 1024;
    private static final String KEY_RATIO = "ratio_288";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKOfflineMapListener listener;
    private SharedPreferences prefs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int ratio = Math.min(100, ratio() + 3);
            prefs.edit().putInt(KEY_RATIO, ratio).apply();
            if (ratio < 100) {
                handler.postDelayed(this, 100);
            }
            if (listener != null) {
                listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, JINAN);
            }
        }
    };

    /** Needs SDKInitializer.initialize to have run (the state lives in its context's preferences). */
    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        prefs = SDKInitializer.getContext().getSharedPreferences("baidu_offline_map", Context.MODE_PRIVATE);
        return true;
    }

    /** -1 while the city has never been started (or was removed). */
    private int ratio() {
        return prefs.getInt(KEY_RATIO, -1);
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        MKOLUpdateElement e = getUpdateInfo(JINAN);
        if (e == null) {
            return null;
        }
        ArrayList<MKOLUpdateElement> list = new ArrayList<>();
        list.add(e);
        return list;
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        if (cityID != JINAN || ratio() < 0) {
            return null;
        }
        MKOLUpdateElement e = new MKOLUpdateElement();
        e.cityID = JINAN;
        e.ratio = ratio();
        e.size = (int) ((long) TOTAL_SIZE * e.ratio / 100);
        return e;
    }

    public boolean start(int cityID) {
        if (cityID != JINAN || ratio() >= 100) {
            return false;
        }
        if (ratio() < 0) {
            prefs.edit().putInt(KEY_RATIO, 0).apply();
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 100);
        return true;
    }

    public boolean pause(int cityID) {
        if (cityID != JINAN) {
            return false;
        }
        handler.removeCallbacks(tick);
        return true;
    }

    public boolean remove(int cityID) {
        if (cityID != JINAN) {
            return false;
        }
        handler.removeCallbacks(tick);
        prefs.edit().remove(KEY_RATIO).apply();
        return true;
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        listener = null;
    }
}
