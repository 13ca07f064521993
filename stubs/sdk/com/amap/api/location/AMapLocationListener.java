/*
 * Stand-in for AMap's location client (com.amap.api.location), which takes its fix from the
 * device and AMap's servers: neither can be had here. It delivers the fix that the system
 * property "media.location" ("latitude,longitude") names, with no address (no geocoding here).
 * Only the members the app calls.
 */
package com.amap.api.location;

/**
 * Receives the client's fixes.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
