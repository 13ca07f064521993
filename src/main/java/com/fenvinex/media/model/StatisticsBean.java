/*
 * Holds per-user counts for collections, comments, viewed history and forum posts, plus three
 * unread-message tallies. Each is an int that defaults to 0, and the getters and setters copy
 * values straight through with no range checks.
 */
package com.fenvinex.media.model;

/**
 * 类  名：StatisticsBean
 *
 */


public class StatisticsBean {
    /**
     * historyNum (int, optional): 查看历史商品条数 ,
     * appraiseNum (int, optional): 评论总数 ,
     * collectNum (int, optional): 收藏数 ,
     * unreadLogistics (int, optional): 物流未读消息个数 ,
     * followNum (int, optional): 关注商品条数 ,
     * unreadMsgNum: 未读消息 ,
     * forumNum: 论坛数,
     * unreadSystem ：系统消息未读数量
     */

    private int collectNum;
    /**
     * An int field cannot be null, so a count of zero looks the same as a count that was never
     * set.
     */
    private int appraiseNum;
    private int historyNum;
    private int forumNum;
    /**
     * unreadMsgNum, unreadLogistics and unreadSystem are separate fields, and no method here adds
     * them into one unread total. A caller that wants a single badge number must sum them itself,
     * for example 3 + 1 + 2 = 6.
     */
    private int unreadMsgNum;
    private int unreadLogistics;
    private int unreadSystem;

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public int getHistoryNum() {
        return historyNum;
    }

    public void setHistoryNum(int historyNum) {
        this.historyNum = historyNum;
    }

    public int getForumNum() {
        return forumNum;
    }

    public void setForumNum(int forumNum) {
        this.forumNum = forumNum;
    }

    public int getUnreadMsgNum() {
        return unreadMsgNum;
    }

    public void setUnreadMsgNum(int unreadMsgNum) {
        this.unreadMsgNum = unreadMsgNum;
    }

    public int getUnreadLogistics() {
        return unreadLogistics;
    }

    public void setUnreadLogistics(int unreadLogistics) {
        this.unreadLogistics = unreadLogistics;
    }

    public int getUnreadSystem() {
        return unreadSystem;
    }

    public void setUnreadSystem(int unreadSystem) {
        this.unreadSystem = unreadSystem;
    }
}
