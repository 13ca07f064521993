/*
 * Holds the data of one ticket as plain fields, each with a getter and a setter. Nothing here
 * checks or converts a value: prices and times are kept as strings exactly as given, and no field
 * depends on another.
 */
package com.fenvinex.media.contract;

/**
 * Details of one ticket a user holds with a business, as loaded by getBusinessTicketDetail.
 * ticketType 1 is a voucher (ticketPrice), any other value an exchange ticket (ticketName,
 * prizeName). durationType 1 means valid fixedDays days from winning, otherwise from
 * beginTime to endTime.
 */
public class BusinessTicketDetailBean {

    private String headPortrait;
    private String nickName;
    private String usedTime;
    private String ticketNo;
    /**
     * An int left unset stays 0, which the class rule above puts in the "any other value" case.
     */
    private int ticketType;
    /**
     * A string, so the value is passed through as given, with no rounding or number parsing here.
     */
    private String ticketPrice;
    private String ticketName;
    private String prizeName;
    private String createTime;
    /**
     * Like ticketType, 0 when unset, which picks the beginTime to endTime case.
     */
    private int durationType;
    /**
     * Used only where durationType is 1; 0 when unset.
     */
    private int fixedDays;
    /**
     * Both bounds may be null when the ticket uses fixedDays instead.
     */
    private String beginTime;
    private String endTime;
    private String rule;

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

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDurationType() {
        return durationType;
    }

    public void setDurationType(int durationType) {
        this.durationType = durationType;
    }

    public int getFixedDays() {
        return fixedDays;
    }

    public void setFixedDays(int fixedDays) {
        this.fixedDays = fixedDays;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
