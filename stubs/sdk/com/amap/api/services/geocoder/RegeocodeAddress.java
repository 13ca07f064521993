/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see core.LatLonPoint. Only the members
 * the app calls.
 */
package com.amap.api.services.geocoder;

/** The address of a point: the one of the nearest place. */
public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;

    RegeocodeAddress(String formatAddress, String city) {
        this.formatAddress = formatAddress;
        this.city = city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
