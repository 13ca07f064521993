/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. See com.amap.api.maps.MapView.
 * Only the members the app calls.
 */
package com.amap.api.maps.model;

/**
 * A point: latitude and longitude in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
