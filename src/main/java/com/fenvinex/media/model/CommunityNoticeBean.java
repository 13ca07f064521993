/*
 * Holds one entry of the community notice list, with a getter and a setter for each field. No
 * method here builds the notice text; callers pick which fields to show according to type.
 */
package com.fenvinex.media.model;

/**
 * One community notice. type 1 is "created a community" and 2 "new community", both built from
 * nickName and communityName; other types show content. isNew 1 marks a new notice.
 */
public class CommunityNoticeBean {

    /**
     * For types 1 and 2, the text comes from nickName and communityName rather than content. For
     * every other type, content is the source.
     */
    private int type;
    private String content;
    private String nickName;
    private String communityId;
    private String communityName;
    private int isNew;
    private String startTime;
    /**
     * isDissolved is an int, so an absent value reads as 0.
     */
    private int isDissolved;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getIsDissolved() {
        return isDissolved;
    }

    public void setIsDissolved(int isDissolved) {
        this.isDissolved = isDissolved;
    }
}
