// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context for the other stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The stand-in's own accessor: null until initialize has run. */
    public static Context getContext() {
        return sContext;
    }
}
