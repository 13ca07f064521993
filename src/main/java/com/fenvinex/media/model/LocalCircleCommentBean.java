/*
 * Holds one comment the current user left on a local-circle post: the post id, the commenter's
 * avatar and nickname, the comment text and time, the like count, whether the user liked it, and
 * the post's own text for context. Unlike LiveCommentBean, the like count is a String here, so
 * callers that need a number must parse it. choose is the only field with a setter.
 */
package com.fenvinex.media.model;

/**
 * 类 名：LocalCircleCommentBean
 * 描  述：我在本地圈的评论
 */
public class LocalCircleCommentBean {

    private String id;
    private String forumId;//帖子id
    private String headPortrait;//头像
    private String nickName;//昵称
    private String content;//评论内容
    private String createTime;//评论时间
    private String forumAppraiseZanNum;//点赞数
    private int isSelfZan;//是否点过赞
    private String forumContent;//原文
    /**
     * Local selection flag for edit mode.
     */
    private boolean choose;//编辑时是否选中

    public String getId() {
        return id;
    }

    public String getForumId() {
        return forumId;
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

    public String getForumAppraiseZanNum() {
        return forumAppraiseZanNum;
    }

    public int getIsSelfZan() {
        return isSelfZan;
    }

    public String getForumContent() {
        return forumContent;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
