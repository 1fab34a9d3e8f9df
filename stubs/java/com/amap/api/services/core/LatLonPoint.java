// Stand-in for AMap search's LatLonPoint (com.amap.api.services.core): a latitude/longitude pair.
// The AMap SDK is replaced as a whole (see com.amap.api.maps.AMap).
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
