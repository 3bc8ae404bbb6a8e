/*
 * Reads the screen width in pixels from the given context's display metrics.
 */
package com.jn.traffic.util;

import android.content.Context;

public class DeviceUtil {

    /** Screen width in px. */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
