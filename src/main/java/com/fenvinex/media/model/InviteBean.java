/*
 * Read-only record of one friend the current user invited: avatar, nickname and the invite time as
 * text, exposed through getters only.
 */
package com.fenvinex.media.model;

/**
 * 类 名：InviteBean
 * 描  述：我邀请的好友
 */
public class InviteBean {

    private String headPortrait;//头像
    private String nickName;//昵称
    private String createTime;//邀请时间

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
