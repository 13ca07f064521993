/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see core.LatLonPoint. The app only
 * names this type, in GeocodeSearch's listener.
 */
package com.amap.api.services.geocoder;

/** The answer to an address-to-point search, which the app never asks. */
public class GeocodeResult {
}
