/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.jn.traffic;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.jn.traffic.permission.JPUSH_MESSAGE";
    }
}
