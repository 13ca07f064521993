/*
 * Read-only details of one store for its detail page: name, icon, pictures, description, address
 * and hotline.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LocalStoreInfo
 * 描  述：门店详情
 */
public class LocalStoreInfo {

    private String storeName;//门店名称
    private String icon;//门店图标
    /**
     * Several pictures share this one string, separated by commas, so it must be split before use;
     * a single picture has no comma.
     */
    private String storePic;//门店图片(多个以逗号分隔)
    private String description;//门店介绍
    private String address;//地址
    private String hotline;//热线

    public String getStoreName() {
        return storeName;
    }

    public String getIcon() {
        return icon;
    }

    public String getStorePic() {
        return storePic;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getHotline() {
        return hotline;
    }
}
