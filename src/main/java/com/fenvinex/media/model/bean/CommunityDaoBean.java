/*
 * Holds one community row mapped by CommunityDaoBeanDao: a nullable Long key, a community id and a
 * last-message-time string.
 */
package com.fenvinex.media.model.bean;

public class CommunityDaoBean {
    private Long id;
    private String communityId;
    private String lastMsgTime;
    public CommunityDaoBean() {
    }
    /**
     * Full constructor that readEntity uses, with each value taken from the cursor and possibly
     * null.
     */
    public CommunityDaoBean(Long id, String communityId, String lastMsgTime) {
        this.id = id;
        this.communityId = communityId;
        this.lastMsgTime = lastMsgTime;
    }
    /**
     * Leaves id null, so an insert gets a database-assigned key that updateKeyAfterInsert writes
     * back into the bean.
     */
    public CommunityDaoBean(String communityId, String lastMsgTime) {
        this.communityId = communityId;
        this.lastMsgTime = lastMsgTime;
    }
    public String getCommunityId() {
        return this.communityId;
    }
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
    public String getLastMsgTime() {
        return this.lastMsgTime;
    }
    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }


}
