/*
 * Holds one goods comment as plain fields with getters and setters; the pictures arrive as one
 * string that the reader splits.
 */
package com.fenvinex.media.model;

/**
 * One comment on a goods item. pics holds picture URLs joined by ",".
 */
public class GoodsCommentBean {

    private String headPortrait;
    private String nickName;
    private String createTime;
    private String content;
    /**
     * For example, "a.jpg,b.jpg".split(",") gives two URLs, while "".split(",") gives one empty
     * string, so an empty value needs a check before splitting.
     */
    private String pics;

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

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
