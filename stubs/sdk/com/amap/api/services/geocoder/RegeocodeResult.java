/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see core.LatLonPoint. Only the members
 * the app calls.
 */
package com.amap.api.services.geocoder;

/** The answer to a point-to-address search; the address is null when there are no places. */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
