// Stand-in for the Baidu Location SDK's LocationClient: a device that, while started, hands its listeners a
// fix on the main thread every scan span. The fix comes from the system property traffic.location
// ("lat,lng,address"), read at each fix; default the centre of Jinan.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    static final String DEFAULT_LOCATION = "36.6680,117.0260,山东省济南市历下区泉城路";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = currentFix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation currentFix() {
        String[] p = System.getProperty("traffic.location", DEFAULT_LOCATION).split(",", 3);
        return new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()), 0f,
                p.length > 2 ? p[2] : null);
    }
}
