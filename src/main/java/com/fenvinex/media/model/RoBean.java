package com.fenvinex.media.model;

/**
 * The current user's role in a community, as returned by getMyRole. A roleType of "-1" means the
 * user may not comment or reply there.
 */
public class RoBean {

    private String roleType;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
