/*
 * Holds one gift coupon as a plain record with unchecked getters and setters. The position is two
 * doubles, latitude then longitude, and a coupon whose coordinates were never set sits at 0.0,
 * 0.0. The pictures travel as one comma-separated string.
 */
package com.fenvinex.media.model;

/**
 * A gift coupon placed on the nearby map: where it lies, which store offers it, the prize and its
 * validity dates (yyyy-MM-dd).
 */
public class PresentBean {

    private String id;
    private double latitude;
    private double longitude;
    private String createTime;
    private String rule;
    private String storeName;
    private String storeIcon;
    private String prizeName;
    /**
     * beginTime and endTime use the fixed-width yyyy-MM-dd form with the year first, so comparing
     * them as strings orders them by date. Nothing here checks that beginTime comes before
     * endTime.
     */
    private String beginTime;
    private String endTime;
    /**
     * Comma-separated picture URLs.
     */
    private String pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public void setStoreIcon(String storeIcon) {
        this.storeIcon = storeIcon;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Split on commas to get single URLs. The value is null when no pictures were set.
     */
    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
