package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * A local-circle post: author, text, pictures or video, location, and for deleted posts who deleted
 * it and the recovery state. Serializable because it is handed to the post detail screen as an
 * Intent extra.
 */
public class PostBean implements Serializable {

    private String id;
    private String userId;
    private String nickName;
    private String headPortrait;
    private String createTime;
    private String content;
    /**
     * Comma-separated picture URLs; with a video, the thumbnail.
     */
    private String forumPics;
    private String videoUrl;
    private String street;
    /**
     * Distance in metres.
     */
    private int distance;
    /**
     * Deleted posts: -1 recovery can be requested, 0 awaiting review, 2 recovery refused.
     */
    private int applyStatus;
    /**
     * User id of whoever deleted the post.
     */
    private String delOperateId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForumPics() {
        return forumPics;
    }

    public void setForumPics(String forumPics) {
        this.forumPics = forumPics;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getDelOperateId() {
        return delOperateId;
    }

    public void setDelOperateId(String delOperateId) {
        this.delOperateId = delOperateId;
    }
}
