/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. It keeps the markers and the camera,
 * draws the markers plainly, hands taps on them to the listener, and delivers the fix that the
 * system property "media.location" ("latitude,longitude") names. Only the members the app calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: its camera, markers, listeners and my-location. With my-location enabled the fix of
 * "media.location" is delivered on the main thread (and the camera moved to it for the locating
 * types), once, or again at the style's interval for the following types. No setting, no fix.
 */
public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    Location myLocation;
    private MyLocationStyle style = new MyLocationStyle();
    private OnMyLocationChangeListener myLocationListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean locating;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        added[0] = new Marker(options, new Runnable() {
            @Override
            public void run() {
                markers.remove(added[0]);
                view.invalidate();
            }
        });
        markers.add(added[0]);
        view.invalidate();
        return added[0];
    }

    /** The visible markers whose point lies within the view at the current camera. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.isVisible() && view.onScreen(marker.getPosition())) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        handler.removeCallbacks(locate);
        locating = enabled;
        if (enabled) {
            handler.post(locate);
        }
    }

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            double[] fix = fix();
            if (!locating || fix == null) {
                return;
            }
            myLocation = new Location("media.location");
            myLocation.setLatitude(fix[0]);
            myLocation.setLongitude(fix[1]);
            myLocation.setTime(System.currentTimeMillis());
            if (style.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
                camera = new CameraPosition(new LatLng(fix[0], fix[1]), camera.zoom, camera.tilt, camera.bearing);
            }
            view.invalidate();
            if (myLocationListener != null) {
                myLocationListener.onMyLocationChange(myLocation);
            }
            if (style.getMyLocationType() > MyLocationStyle.LOCATION_TYPE_LOCATE) {
                handler.postDelayed(this, style.getInterval());
            }
        }
    };

    /** The "media.location" setting as {latitude, longitude}, or null when unset or unreadable. */
    public static double[] fix() {
        String setting = System.getProperty("media.location");
        if (setting == null) {
            return null;
        }
        String[] parts = setting.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    Bitmap myLocationIcon(Context context) {
        return style.isMyLocationShowing() && style.getMyLocationIcon() != null
                ? style.getMyLocationIcon().getBitmap(context) : null;
    }

    void tap(float x, float y) {
        List<Marker> shown = getMapScreenMarkers();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Marker marker = shown.get(i);
            Bitmap icon = marker.getIcon(view.getContext());
            PointF p = view.toScreen(marker.getPosition());
            float w = icon == null ? 40 : icon.getWidth();
            float h = icon == null ? 40 : icon.getHeight();
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(view.fromScreen(x, y));
        }
    }
}
