package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * A tip sent in to the reporters: text, contact phone and its picture(s) or video. Serializable
 * because the list hands the item to the detail screen as an Intent extra.
 */
public class ReportBean implements Serializable {

    private String id;
    private String title;
    private String phone;
    private String createTime;
    /**
     * Video cover, or without a video comma-separated picture URLs.
     */
    private String videoPhoto;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVideoPhoto() {
        return videoPhoto;
    }

    public void setVideoPhoto(String videoPhoto) {
        this.videoPhoto = videoPhoto;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
