/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. It keeps the markers and the camera,
 * draws the markers plainly, hands taps on them to the listener, and delivers the fix that the
 * system property "media.location" ("latitude,longitude") names. Only the members the app calls.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A change of the camera: a whole new position, or a new zoom about the same target.
 */
public final class CameraUpdate {

    private final CameraPosition position;
    private final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return position != null ? position : new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
    }
}
