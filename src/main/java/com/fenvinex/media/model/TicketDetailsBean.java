package com.fenvinex.media.model;

/**
 * Full detail of one coupon the user received, with the store that issued it.
 */
public class TicketDetailsBean {

    /**
     * The coupon code.
     */
    private String userTicketNo;
    /**
     * 1 is a cash voucher; any other value is an exchange coupon.
     */
    private int ticketType;
    private String ticketName;
    /**
     * Deduction amount of a cash voucher.
     */
    private int price;
    /**
     * Prize of an exchange coupon.
     */
    private String prizeName;
    private String createTime;
    private String beginTime;
    private String endTime;
    private String usingTime;
    private String usedTime;
    private String usageRule;
    private String storeId;
    private String storeName;
    private String storeIcon;
    private String storeAddr;
    private String storeDesc;

    public String getUserTicketNo() {
        return userTicketNo;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getTicketName() {
        return ticketName;
    }

    public int getPrice() {
        return price;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getUsingTime() {
        return usingTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public String getUsageRule() {
        return usageRule;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getStoreAddr() {
        return storeAddr;
    }

    public String getStoreDesc() {
        return storeDesc;
    }
}
