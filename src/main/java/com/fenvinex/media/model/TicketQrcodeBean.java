/*
 * Read-only view of one received coupon. Fields have getters but no setters, so values are filled
 * in from outside and then only read; ticketType is an int code and both dates stay as text.
 */
package com.fenvinex.media.model;

/**
 * A received coupon as shown with its QR code; the code encodes userTicketNo.
 */
public class TicketQrcodeBean {

    private String id;
    private int ticketType;
    /**
     * Stored as text, so the code goes into the QR code exactly as received.
     */
    private String userTicketNo;
    private String ticketDesc;
    private String storeName;
    private String storeIcon;
    /**
     * "yyyy-MM-dd".
     */
    private String receiveTime;
    /**
     * "yyyy-MM-dd".
     */
    private String expiredTime;

    public String getId() {
        return id;
    }

    public int getTicketType() {
        return ticketType;
    }

    public String getUserTicketNo() {
        return userTicketNo;
    }

    public String getTicketDesc() {
        return ticketDesc;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreIcon() {
        return storeIcon;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getExpiredTime() {
        return expiredTime;
    }
}
