/*
 * Holds one shared Baidu LocationClient which, once init has configured it and requestLocation has
 * started it, delivers fixes to onReceiveLocation, where the newest non-null one is kept for
 * getBdLocation. requestLocation does nothing until init has created a client. Calling init again
 * stops the old client and replaces it, and the new client has to be started again.
 */
package com.jn.traffic.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** Keeps the app-wide Baidu location client and its last fix (lat, lng, address). */
public class LocationUtil implements BDLocationListener {

    private static LocationUtil instance;

    private LocationClient mLocationClient;
    // Empty until the first fix, so callers may read it without a null check.
    private BDLocation mBdLocation = new BDLocation();

    /**
     * Synchronized so that two threads calling it first still share one instance.
     */
    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    /**
     * Asks for the address, GPS, bd09ll coordinates and a 1000 ms scan span, so fixes keep
     * arriving after start rather than once.
     */
    public void init(Context context) {
        stopLocation();
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    public void requestLocation() {
        // Skips start when the client is already running, so repeated calls are harmless.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    public BDLocation getBdLocation() {
        return mBdLocation;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null callback keeps the previous fix in place instead of clearing it.
        if (location != null) {
            mBdLocation = location;
        }
    }
}
