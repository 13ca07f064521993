/*
 * Represents one comment on a post or dynamic. appraises nests its replies as further LocalComment
 * objects, so a thread is a tree whose depth the data decides. The class implements Serializable,
 * and because appraises is a List, the reply tree is serialized along with its parent when the
 * list implementation is itself serializable.
 */
package com.fenvinex.media.model;

import java.io.Serializable;
import java.util.List;

/**
 * 类 名：LocalComment
 * 描  述：帖子/动态的评论，appraises 为其回复
 */
public class LocalComment implements Serializable {

    private String id;
    private String parentId;//父评论id
    private String userId;//评论人id
    private String nickName;//评论人昵称
    private String headPortrait;//头像
    private String userHead;//用户头像
    private String content;//评论内容
    private String createTime;//评论时间 yyyy-MM-dd HH:mm:ss
    /**
     * The like count is text. The setter on isSelfZan changes only the flag, so a screen that
     * toggles a like must update any shown count itself.
     */
    private String forumAppraiseZanNum;//点赞数
    private int isSelfZan;//1 自己点过赞
    private String replyNickName;//被回复人昵称
    private String appraiseNickName;//所回复评论的昵称
    private int replyNum;//回复条数
    private List<LocalComment> appraises;//回复列表

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getUserHead() {
        return userHead;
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

    public void setIsSelfZan(int isSelfZan) {
        this.isSelfZan = isSelfZan;
    }

    public String getreplyNickName() {
        return replyNickName;
    }

    public String getAppraiseNickName() {
        return appraiseNickName;
    }

    public int getreplyNum() {
        return replyNum;
    }

    public List<LocalComment> getAppraises() {
        return appraises;
    }
}
