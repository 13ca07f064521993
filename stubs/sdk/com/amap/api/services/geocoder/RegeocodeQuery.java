/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see core.LatLonPoint. Only the members
 * the app calls.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Which point to name. */
public class RegeocodeQuery {

    final LatLonPoint point;

    /** radius and the coordinate type (GeocodeSearch.AMAP) are taken as given. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
