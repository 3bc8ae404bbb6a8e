// Stand-in for the Baidu Location SDK's BDLocation: one fix (bd09ll) with its address.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private float direction;
    private String addrStr;

    /** An empty fix (0,0, no address). */
    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, float direction, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.direction = direction;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Degrees clockwise from north, 0-360. */
    public float getDirection() {
        return direction;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
