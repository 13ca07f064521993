/*
 * Describes one community and the current user's relation to it. It holds identity and display
 * fields, the member count, the last message time, and the role, join-rule, top and application
 * flags. Each member is a field with a getter and a setter, and nothing is derived or checked.
 */
package com.fenvinex.media.model;

/**
 * One community. roleType is -1 when not joined, 0 member, 1 admin, 2 owner; applyStatus 0 is
 * waiting for review and -1 rejected; needApply 1 means joining needs a reason.
 */
public class CommunityInfoBean {

    private String id;
    private String name;
    private String icon;
    private String intro;
    private String tagName;
    private String suffix;
    private int userNum;
    private String lastMsgTime;
    private int needApply;
    /**
     * roleType and applyStatus are primitive ints, so an absent value reads as 0. Under the
     * mapping above, 0 means a member and a pending application, so -1 can only come from an
     * explicit value.
     */
    private int roleType;
    /**
     * isTop is a plain int flag; the class does not restrict it to 0 and 1.
     */
    private int isTop;
    private int applyStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getNeedApply() {
        return needApply;
    }

    public void setNeedApply(int needApply) {
        this.needApply = needApply;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }
}
