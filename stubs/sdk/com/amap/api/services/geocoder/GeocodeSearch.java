/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see core.LatLonPoint. Only the members
 * the app calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

/** Names a point by the nearest place of the places file: its province, city, district and address. */
public class GeocodeSearch {

    /** AMap's own coordinate type. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers through the listener, on the main thread. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PoiItem place = Places.nearest(query.point);
        final RegeocodeResult result = new RegeocodeResult(place == null ? null : new RegeocodeAddress(
                place.getProvinceName() + place.getCityName() + place.getAdName() + place.getSnippet(), place.getCityName()));
        final OnGeocodeSearchListener answer = listener;
        if (answer != null) {
            Places.post(() -> answer.onRegeocodeSearched(result, Places.OK));
        }
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
