/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. See com.amap.api.maps.MapView.
 * Only the members the app calls.
 */
package com.amap.api.maps.model;

/**
 * Where the camera looks: its target at the view's centre, and its zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
