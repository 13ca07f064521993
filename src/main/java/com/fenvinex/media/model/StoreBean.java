package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * A merchant store: the caller's own store (getStoreInfo) or one of the stores they promoted.
 * Serializable because it travels to AddBusinessActivity as the "info" extra.
 */
public class StoreBean implements Serializable {

    private String id;
    private String storeName;
    private String userName;
    private String mobile;
    private String icon;
    /**
     * Picture URL of the business license; empty until one has been uploaded.
     */
    private String businessLicense;
    /**
     * Province, city and district as one text.
     */
    private String address;
    private String addressDetail;
    private double longitude;
    private double latitude;
    private String description;
    private String hotline;
    /**
     * Store picture URLs joined with commas.
     */
    private String storePic;
    /**
     * "yyyy-MM-dd ..."; the list shows its first ten characters.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIcon() {
        return icon;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDescription() {
        return description;
    }

    public String getHotline() {
        return hotline;
    }

    public String getStorePic() {
        return storePic;
    }

    public String getCreateTime() {
        return createTime;
    }
}
