package com.fenvinex.media.model;

import java.util.List;

/**
 * The user's coupons, split into those still usable and those used or expired.
 */
public class TicketsBean {

    private List<ValidTickets> validTickets;
    private List<InvalidTickets> invalidTickets;

    public List<ValidTickets> getValidTickets() {
        return validTickets;
    }

    public List<InvalidTickets> getInvalidTickets() {
        return invalidTickets;
    }

    /**
     * A coupon that can still be used.
     */
    public static class ValidTickets {

        private String id;
        /**
         * 1 is a cash voucher, 2 an exchange coupon.
         */
        private int ticketType;
        private String storeName;
        private String storeIcon;
        private String ticketDesc;
        /**
         * Amount of a cash voucher.
         */
        private int price;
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

        public String getStoreName() {
            return storeName;
        }

        public String getStoreIcon() {
            return storeIcon;
        }

        public String getTicketDesc() {
            return ticketDesc;
        }

        public int getPrice() {
            return price;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }
    }

    /**
     * A coupon that was used or has expired.
     */
    public static class InvalidTickets {

        private String id;
        /**
         * 1 is a cash voucher, 2 an exchange coupon.
         */
        private int ticketType;
        private String storeName;
        private String storeIcon;
        private String ticketDesc;
        /**
         * Amount of a cash voucher.
         */
        private int price;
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

        public String getStoreName() {
            return storeName;
        }

        public String getStoreIcon() {
            return storeIcon;
        }

        public String getTicketDesc() {
            return ticketDesc;
        }

        public int getPrice() {
            return price;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getExpiredTime() {
            return expiredTime;
        }
    }
}
