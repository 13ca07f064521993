/*
 * Holds one people-and-things post as a plain record whose getters and setters store and return
 * values unchanged. The photos travel as one comma-separated string, so callers split it to reach
 * single URLs, and the review state is an int code.
 */
package com.fenvinex.media.model;

/**
 * A people-and-things (寻人寻物) post: text, contact, photos or video thumbnail and its review
 * state.
 */
public class NonStopBean {

    private int id;
    private String title;
    private String content;
    private String nickName;
    private String headPortrait;
    private String createTime;
    private String phone;
    /**
     * Comma-separated photo URLs; the first is the cover.
     */
    private String photo;
    /**
     * Thumbnail URL of a video post.
     */
    private String videoPhoto;
    private int readNum;
    /**
     * Review state: 0 pending, 1 passed, anything else rejected.
     */
    private int searchStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Splitting on commas gives the URLs in order. For example, "a.jpg,b.jpg" yields two entries
     * with a.jpg as the cover, and a single URL with no comma yields just itself.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getVideoPhoto() {
        return videoPhoto;
    }

    public void setVideoPhoto(String videoPhoto) {
        this.videoPhoto = videoPhoto;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * A post whose state was never set holds 0 and so reads as pending.
     */
    public int getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(int searchStatus) {
        this.searchStatus = searchStatus;
    }
}
