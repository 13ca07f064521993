/*
 * Carries the full description of one coupon issue: status text, three ticket counters, the
 * ticket's value or prize, its validity rule and the issue's own time range. Every member is a
 * bare field with a getter and a setter, so no value is checked or derived here.
 */
package com.fenvinex.media.model;

/**
 * Details of one coupon issue of the business. ticketStatus is the display text ("未开始",
 * "发放中", "已结束"); durationType 1 means valid fixedDays days, otherwise beginTime to endTime.
 */
public class BusinessCouponDetailBean {

    /**
     * Because the status is display text, code that branches on it must compare with the exact
     * strings, not with a numeric code.
     */
    private String ticketStatus;
    /**
     * The three counters are independent ints; the class does not tie them to quantity or to each
     * other, and an absent count reads as 0.
     */
    private int exchangedTicket;
    private int usingTicket;
    private int receivingTicket;
    private String ticketName;
    private int ticketType;
    /**
     * The price is kept as text, so no floating-point rounding happens in this class, and
     * converting it to a number is left to whoever reads the field.
     */
    private String price;
    private String prizeName;
    /**
     * Which validity fields apply depends on this value. With durationType 1 and fixedDays 7, the
     * ticket lasts seven days and beginTime and endTime are not the rule. With any other value,
     * fixedDays is not the rule and the two times bound validity.
     */
    private int durationType;
    private int fixedDays;
    private String beginTime;
    private String endTime;
    private int quantity;
    /**
     * actBeginTime and actEndTime form a second time range, kept apart from beginTime and endTime;
     * the two pairs are read and set independently.
     */
    private String actBeginTime;
    private String actEndTime;
    private String rule;

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getExchangedTicket() {
        return exchangedTicket;
    }

    public void setExchangedTicket(int exchangedTicket) {
        this.exchangedTicket = exchangedTicket;
    }

    public int getUsingTicket() {
        return usingTicket;
    }

    public void setUsingTicket(int usingTicket) {
        this.usingTicket = usingTicket;
    }

    public int getReceivingTicket() {
        return receivingTicket;
    }

    public void setReceivingTicket(int receivingTicket) {
        this.receivingTicket = receivingTicket;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getActBeginTime() {
        return actBeginTime;
    }

    public void setActBeginTime(String actBeginTime) {
        this.actBeginTime = actBeginTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
