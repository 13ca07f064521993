/*
 * Stand-in for AMap's map (com.amap.api.maps, 3dmap), whose renderer is native code and whose
 * my-location fix comes from the device: neither works here. See com.amap.api.maps.MapView.
 * Only the members the app calls.
 */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A marker on the map, with the object the app attaches to it.
 */
public final class Marker {

    private final MarkerOptions options;
    private final Runnable remover;
    private Object object;

    public Marker(MarkerOptions options, Runnable remover) {
        this.options = options;
        this.remover = remover;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public int getPeriod() {
        return options.period;
    }

    public int getDisplayLevel() {
        return options.displayLevel;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        remover.run();
    }

    public Bitmap getIcon(Context context) {
        return options.icon == null ? null : options.icon.getBitmap(context);
    }
}
