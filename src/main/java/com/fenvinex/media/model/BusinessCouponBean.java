/*
 * Holds one row of the business's coupon list as plain fields with paired getters and setters. No
 * method does more than read or write its own field, and nothing checks values, so any range or
 * type rule is up to the code that fills and reads the object.
 */
package com.fenvinex.media.model;

/**
 * One coupon in the business's paged coupon list. ticketType 1 is a cash coupon (ticketPrice),
 * 2 an exchange coupon (prizeName).
 */
public class BusinessCouponBean {

    private String id;
    /**
     * A primitive int, so a missing type reads as 0, which is neither the cash case (1) nor the
     * exchange case (2). For a given type, only one of ticketPrice and prizeName is meant to be
     * read.
     */
    private int ticketType;
    private String headPortrait;
    private String nickName;
    private String ticketNo;
    private String createTime;
    private String ticketPrice;
    private String prizeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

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

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
