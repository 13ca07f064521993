/*
 * Stand-in for AMap's location client (com.amap.api.location), which takes its fix from the
 * device and AMap's servers: neither can be had here. It delivers the fix that the system
 * property "media.location" ("latitude,longitude") names, with the address and street (its
 * snippet) of the nearest place of the places file (the AMap search replacement's).
 * Only the members the app calls.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

/**
 * Locates on startLocation: the listener gets the "media.location" fix on the main thread, once
 * or every interval until stopLocation; without the setting, errorCode 13 (no fix).
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = new AMapLocation("media.location");
            double[] fix = AMap.fix();
            if (fix == null) {
                location.setErrorCode(13);
                location.setErrorInfo("定位失败: no media.location setting");
            } else {
                location.setLatitude(fix[0]);
                location.setLongitude(fix[1]);
                location.setTime(System.currentTimeMillis());
                PoiItem place = Places.nearest(new LatLonPoint(fix[0], fix[1]));
                if (place != null) {
                    location.setAddress(place.getProvinceName() + place.getCityName() + place.getAdName() + place.getSnippet());
                    location.setStreet(place.getSnippet());
                }
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };
}
