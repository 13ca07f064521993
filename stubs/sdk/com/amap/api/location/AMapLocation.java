/*
 * Stand-in for AMap's location client (com.amap.api.location), which takes its fix from the
 * device and AMap's servers: neither can be had here. It delivers the fix that the system
 * property "media.location" ("latitude,longitude") names, with the address and street (its
 * snippet) of the nearest place of the places file (the AMap search replacement's).
 * Only the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A fix, or the error that stands for none (errorCode not 0).
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String address = "";
    private String street = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
