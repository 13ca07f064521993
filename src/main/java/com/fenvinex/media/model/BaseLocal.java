/*
 * Holds a distance string and a LocalStoreInfo store. Both fields start null and are changed only
 * through their setters, which do no validation or formatting.
 */
package com.fenvinex.media.model;

/**
 * 类  名：BaseLocal
 * 描  述：基类
 */


public class BaseLocal {
    /**
     * 距离
     */
    private String distance;
    /**
     * 店铺
     */
    private LocalStoreInfo store;

    public BaseLocal() {
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public LocalStoreInfo getStore() {
        return store;
    }

    public void setStore(LocalStoreInfo store) {
        this.store = store;
    }
}
