/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. It keeps the markers and the camera,
 * draws the markers plainly, hands taps on them to the listener, and delivers the fix that the
 * system property "media.location" ("latitude,longitude") names. Only the members the app calls.
 */
package com.amap.api.maps;

/**
 * The map's controls. This map shows neither zoom buttons nor a my-location button.
 */
public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
