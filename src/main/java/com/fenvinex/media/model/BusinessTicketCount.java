/*
 * Holds one store's coupon figures: storeId, icon and storeName identify the store, and the int
 * fields hold counts and money totals. Each getter and setter passes its value through unchanged.
 * Nothing here keeps counts non-negative or the exchanged count within the total, so whoever fills
 * the object must keep those relations.
 */
package com.fenvinex.media.model;

/**
 * 类 名：BusinessTicketCount
 *
 */


public class BusinessTicketCount {
    /**
     * 使用和未使用内容
     */
    private int usedCount;
    /**
     * usingCount pairs with usedCount above. Both are independent ints, so nothing ties their sum
     * to ticketCount.
     */
    private int usingCount;
    /**
     * "storeId": 商家id
     * "icon": 商家图标
     * "storeName": 商家名称
     * "ticketCount": 总优惠卷
     * "exchangedTicketCount": 已兑换优惠卷
     * "exchangedTicketMoney": 已兑换优惠卷总价
     * "receivingTicketCount": 待领取优惠卷
     * "ticketSum": 优惠卷总金额
     */
    private String storeId;
    private String icon;
    private String storeName;
    private int ticketCount;
    /**
     * exchangedTicketMoney and ticketSum are ints, so these money totals cannot hold fractional
     * amounts.
     */
    private int exchangedTicketMoney;
    private int exchangedTicketCount;
    private int ticketSum;
    /**
     * Every int field defaults to 0, so an object that was never filled reads as zero counts
     * rather than as missing data.
     */
    private int receivingTicketCount;


    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getUsingCount() {
        return usingCount;
    }

    public void setUsingCount(int usingCount) {
        this.usingCount = usingCount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public int getExchangedTicketMoney() {
        return exchangedTicketMoney;
    }

    public void setExchangedTicketMoney(int exchangedTicketMoney) {
        this.exchangedTicketMoney = exchangedTicketMoney;
    }

    public int getExchangedTicketCount() {
        return exchangedTicketCount;
    }

    public void setExchangedTicketCount(int exchangedTicketCount) {
        this.exchangedTicketCount = exchangedTicketCount;
    }

    public int getTicketSum() {
        return ticketSum;
    }

    public void setTicketSum(int ticketSum) {
        this.ticketSum = ticketSum;
    }

    public int getReceivingTicketCount() {
        return receivingTicketCount;
    }

    public void setReceivingTicketCount(int receivingTicketCount) {
        this.receivingTicketCount = receivingTicketCount;
    }
}
