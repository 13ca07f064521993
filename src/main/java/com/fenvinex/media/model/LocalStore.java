/*
 * Minimal record of one store for a map marker: its id, its icon, and its position as longitude
 * and latitude, read through getters only.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LocalStore
 * 描  述：地图标记用的门店
 */
public class LocalStore {

    private String storeId;//门店id
    private String icon;//门店图标
    private double longitude;//经度
    private double latitude;//纬度

    public String getStoreId() {
        return storeId;
    }

    public String getIcon() {
        return icon;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
