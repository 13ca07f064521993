/*
 * Holds one news comment as received, plus one flag owned by the client. Every member is a field
 * with a getter and a setter, and nothing here validates or links values.
 */
package com.fenvinex.media.model;

/**
 * One news comment. choose is a local selection flag of the edit mode, not sent by the server.
 * isSelfZan is 0 when the user liked the comment.
 */
public class CommentBean {

    private String id;
    /**
     * newsId and newsType together point back at the news item the comment belongs to.
     */
    private String newsId;
    private int newsType;
    private String title;
    private String headPortrait;
    private String nickName;
    private String content;
    private String createTime;
    /**
     * The like count is text, so changing it after a tap needs parsing to a number first.
     * Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String newsAppraiseZanNum;
    /**
     * Being an int, an absent value reads as 0, which is the same value that marks a liked
     * comment.
     */
    private int isSelfZan;
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewsAppraiseZanNum() {
        return newsAppraiseZanNum;
    }

    public void setNewsAppraiseZanNum(String newsAppraiseZanNum) {
        this.newsAppraiseZanNum = newsAppraiseZanNum;
    }

    public int getIsSelfZan() {
        return isSelfZan;
    }

    public void setIsSelfZan(int isSelfZan) {
        this.isSelfZan = isSelfZan;
    }

    /**
     * The getter uses the get prefix rather than is, so code looking for isChoose will not find
     * it.
     */
    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
