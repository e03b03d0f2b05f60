package com.zenvitec.baro.common;

/**
 * Targeting sent with an ad request: the device location.
 */
public class AdFilter {
    private final double latitude;
    private final double longitude;

    public AdFilter(double latitude, double longitude) {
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
