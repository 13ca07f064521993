package com.fenvinex.media.model;

/**
 * One comment under a synchronized broadcast or a live playback. isSelfZan and zanNum are
 * updated locally when the user taps like.
 */
public class SynCommentBean {

    private String id;
    private String headPortrait;
    private String nickName;
    private String content;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;
    private int zanNum;
    /**
     * 1 when the current user has liked it, 0 otherwise.
     */
    private int isSelfZan;

    public String getId() {
        return id;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getIsSelfZan() {
        return isSelfZan;
    }

    public void setIsSelfZan(int isSelfZan) {
        this.isSelfZan = isSelfZan;
    }
}
