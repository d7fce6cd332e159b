package com.jd.ad.sdk.dl.baseinfo;

/** Stand-in for the JD ad SDK's location value. */
public class JadLocation {
    private final double lat;
    private final double lon;

    public JadLocation(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
