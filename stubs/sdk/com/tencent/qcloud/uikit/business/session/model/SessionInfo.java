/*
 * Stand-in for com.tencent.qcloud.uikit.business.session.model, Tencent IM UIKit's session model,
 * which no registry serves here: one row of a SessionPanel, a peer (the group or user id) with its
 * picture, title and last message.
 */
package com.tencent.qcloud.uikit.business.session.model;

public class SessionInfo {

    private String peer;
    private String pic;
    private boolean group;
    private String title;
    private String lastMsg;

    public String getPeer() {
        return peer;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }
}
