/*
 * Holds one of the current user's comments on a live broadcast, with the original text it was
 * written under, its like count as an int and whether the user liked it. Server fields have
 * getters only. choose is the only field with a setter, so it is the one piece of state the screen
 * changes, and it starts false for each new object.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LiveCommentBean
 * 描  述：我的直播评论
 */
public class LiveCommentBean {

    private String id;
    private String headPortrait;//头像
    private String nickName;//昵称
    private String content;//评论内容
    private String createTime;//评论时间
    private int zanNum;//点赞数
    private int isSelfZan;//1 自己点过赞
    private String description;//原文
    /**
     * Local selection flag for edit mode.
     */
    private boolean choose;//编辑时是否选中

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

    public int getIsSelfZan() {
        return isSelfZan;
    }

    public String getDescription() {
        return description;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
