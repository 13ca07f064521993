/*
 * Read-only record of a store's latest video post: the post and store ids, store name, publisher
 * id, text, cover, video address and share count.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LocalStoreVideo
 * 描  述：门店最新视频
 */
public class LocalStoreVideo {

    private String fourmId;//论坛id
    private String storeId;//门店id
    private String storeName;//门店名称
    private String userId;//发布人id
    private String content;//内容
    private String pic;//封面
    private String videoUrl;//视频地址
    private String shareNum;//分享次数
    /**
     * Unlike the string times in the other beans, this is a long count of milliseconds, so it can
     * go straight into a Date or be compared as a number.
     */
    private long modifyTime;//修改时间(毫秒)

    public String getFourmId() {
        return fourmId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getShareNum() {
        return shareNum;
    }

    public long getModifyTime() {
        return modifyTime;
    }
}
