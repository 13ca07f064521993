/*
 * Holds one summary row of the issue history: name, type, planned quantity, three usage counters
 * and a status label. All members are plain fields with getters and setters, so no count is
 * computed or checked here.
 */
package com.fenvinex.media.model;

/**
 * One coupon issue in the business's issue history. ticketType 1 is a voucher, any other value
 * an exchange ticket; ticketStatus is the display text.
 */
public class CouponHistoryBean {

    private String id;
    private String ticketName;
    /**
     * Only the value 1 selects the voucher case. A 0 from a missing value and a 2 both fall on the
     * exchange-ticket side.
     */
    private int ticketType;
    /**
     * quantity and the three counters are separate ints; the class does not require the counters
     * to add up to quantity or to stay under it.
     */
    private int quantity;
    private int exchangedTicket;
    private int usingTicket;
    private int receivingTicket;
    private String ticketStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }
}
