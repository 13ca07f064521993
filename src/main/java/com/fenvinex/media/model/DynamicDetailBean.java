/*
 * Gathers what the post detail view needs: the author, the post text and media, the like and
 * ownership flags, and a summary of the community the post belongs to. Every member is a field
 * with an accessor pair and nothing is derived here, so parsing createTime and splitting pics fall
 * to the reader.
 */
package com.fenvinex.media.model;

import java.util.List;

/**
 * Details of one community post. createTime is epoch milliseconds as text; pics holds picture
 * URLs joined by ",,,", or the video thumbnail when videoUrl is set.
 */
public class DynamicDetailBean {

    private String userId;
    private String userHead;
    private String nickName;
    /**
     * Because the time is text, it needs Long.parseLong before it can become a date. That call
     * throws NumberFormatException on anything other than an optional sign followed by digits.
     */
    private String createTime;
    private String title;
    private String content;
    /**
     * The boolean pairs use isZan/setZan and isSelf/setSelf, so their bean property names are zan
     * and self.
     */
    private boolean isZan;
    private boolean isSelf;
    private String communityId;
    private String communityName;
    private String communityIcon;
    private int userNum;
    private String communitySuffix;
    /**
     * tags stays null when nothing sets it, so loops over it need a null check.
     */
    private List<String> tags;
    private String videoUrl;
    /**
     * For example, "a.jpg,,,b.jpg" split on ",,," gives two URLs. When videoUrl is set, the whole
     * string is one thumbnail and is not split.
     */
    private String pics;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isZan() {
        return isZan;
    }

    public void setZan(boolean isZan) {
        this.isZan = isZan;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityIcon() {
        return communityIcon;
    }

    public void setCommunityIcon(String communityIcon) {
        this.communityIcon = communityIcon;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    /**
     * The getter is spelled getcommunitySuffix, with a lower-case c, while the setter is
     * setCommunitySuffix; callers must use these exact names.
     */
    public String getcommunitySuffix() {
        return communitySuffix;
    }

    public void setCommunitySuffix(String communitySuffix) {
        this.communitySuffix = communitySuffix;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
