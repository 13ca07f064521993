/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. It keeps the markers and the camera,
 * draws the markers plainly, hands taps on them to the listener, and delivers the fix that the
 * system property "media.location" ("latitude,longitude") names. Only the members the app calls.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * The map view: a plain ground with each visible marker's icon standing on its point, and the
 * my-location icon at the fix. A tap on a marker's icon goes to the marker click listener, a tap
 * elsewhere to the map click listener.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    /** Where the point lies on the view: the camera target at the centre, Web Mercator at the zoom. */
    PointF toScreen(LatLng point) {
        LatLng target = map.camera.target;
        double scale = 256 * Math.pow(2, map.camera.zoom) / 360;
        return new PointF((float) (getWidth() / 2 + (point.longitude - target.longitude) * scale),
                (float) (getHeight() / 2 - (mercator(point.latitude) - mercator(target.latitude)) * scale));
    }

    LatLng fromScreen(float x, float y) {
        LatLng target = map.camera.target;
        double scale = 256 * Math.pow(2, map.camera.zoom) / 360;
        double mercatorY = mercator(target.latitude) - (y - getHeight() / 2) / scale;
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercatorY))) - Math.PI / 2),
                target.longitude + (x - getWidth() / 2) / scale);
    }

    private static double mercator(double latitude) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)));
    }

    boolean onScreen(LatLng point) {
        PointF p = toScreen(point);
        return getWidth() == 0 || (p.x >= 0 && p.x <= getWidth() && p.y >= 0 && p.y <= getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xE0));
        for (Marker marker : map.getMapScreenMarkers()) {
            Bitmap icon = marker.getIcon(getContext());
            if (icon != null) {
                PointF p = toScreen(marker.getPosition());
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            }
        }
        if (map.myLocation != null && map.myLocationIcon(getContext()) != null) {
            Bitmap icon = map.myLocationIcon(getContext());
            PointF p = toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
        }
        return true;
    }
}
