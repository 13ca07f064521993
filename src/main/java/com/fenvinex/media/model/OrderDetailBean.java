/*
 * Models an order and its goods lines as plain records: every getter returns its field as stored
 * and every setter replaces it, with no validation. Order-level state lives in status, while each
 * line carries its own refundStatus, so one order can hold lines in different after-sale states.
 * Serializing an order also writes out every OrderItemInfos in orderItemInfos, which is why the
 * nested class is Serializable too. The list's own runtime class must be serializable as well.
 */
package com.fenvinex.media.model;

import java.io.Serializable;
import java.util.List;

/**
 * An order as listed in the order tabs and shown on the order detail screen. Serializable because
 * the order (and each of its items) is handed to the evaluate and refund screens as an Intent extra.
 */
public class OrderDetailBean implements Serializable {

    private String id;
    private String orderNum;
    /**
     * -3 refunding, -5 cancelled, 3 refunded, 0 unpaid, 1 awaiting shipment, 2 awaiting receipt,
     * 5 completed.
     */
    private int status;
    private int isAppraise;
    private double total;
    private double totalShipPrice;
    private int coins;
    private String createTime;
    private String payTime;
    private String message;
    private String shipCode;
    private String shipLogisticCode;
    /**
     * Null until set, so code that iterates the items must check for null first.
     */
    private List<OrderItemInfos> orderItemInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * An order whose status was never set reads as 0, meaning unpaid. Checks must compare exact
     * codes: -3 (refunding) and 3 (refunded) are different states, so a sign test or Math.abs
     * would merge them.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(int isAppraise) {
        this.isAppraise = isAppraise;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getTotalShipPrice() {
        return totalShipPrice;
    }

    public void setTotalShipPrice(double totalShipPrice) {
        this.totalShipPrice = totalShipPrice;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShipCode() {
        return shipCode;
    }

    public void setShipCode(String shipCode) {
        this.shipCode = shipCode;
    }

    public String getShipLogisticCode() {
        return shipLogisticCode;
    }

    public void setShipLogisticCode(String shipLogisticCode) {
        this.shipLogisticCode = shipLogisticCode;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this order.
     */
    public List<OrderItemInfos> getOrderItemInfos() {
        return orderItemInfos;
    }

    public void setOrderItemInfos(List<OrderItemInfos> orderItemInfos) {
        this.orderItemInfos = orderItemInfos;
    }

    /**
     * One goods line of an order, with its refund state. The evaluate screen also keeps the
     * user's star rating, text and uploaded picture URLs here before sending them.
     */
    public static class OrderItemInfos implements Serializable {

        private String id;
        private String orderId;
        private String goodsId;
        private String goodsName;
        private String goodsCover;
        /**
         * 0 physical goods with a specification; 1 needs no shipping.
         */
        private int goodsType;
        private String goodsSpecification;
        private int quantity;
        /**
         * Unit price.
         */
        private double price;
        /**
         * Line total including itemShipPrice.
         */
        private double itemTotal;
        /**
         * The shipping part already counted inside itemTotal, so adding it to itemTotal again
         * would count it twice. For example, itemTotal 25.0 with itemShipPrice 5.0 leaves 20.0 for
         * the goods.
         */
        private double itemShipPrice;
        private int coins;
        /**
         * After-sale state: 0 under review, 1 approved (upload logistics), -1 rejected,
         * 2 refunded, -5 none.
         */
        private int refundStatus;
        private String refundLogisticCode;
        /**
         * Id of the item's refund application, sent again when the application is redone.
         */
        private String refundId;
        private String content;
        /**
         * Star rating. Nothing here bounds it, so any range check belongs to whoever sets it, and
         * an unset value reads as 0.
         */
        private int star;
        /**
         * Comma-separated picture URLs of the evaluation.
         */
        private String pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsCover() {
            return goodsCover;
        }

        public void setGoodsCover(String goodsCover) {
            this.goodsCover = goodsCover;
        }

        /**
         * An unset value of 0 reads as physical goods with a specification, not as the type that
         * needs no shipping.
         */
        public int getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public String getGoodsSpecification() {
            return goodsSpecification;
        }

        public void setGoodsSpecification(String goodsSpecification) {
            this.goodsSpecification = goodsSpecification;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getItemTotal() {
            return itemTotal;
        }

        public void setItemTotal(double itemTotal) {
            this.itemTotal = itemTotal;
        }

        public double getItemShipPrice() {
            return itemShipPrice;
        }

        public void setItemShipPrice(double itemShipPrice) {
            this.itemShipPrice = itemShipPrice;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        /**
         * The unset default is 0, which means under review, not -5 for no after-sale. An item
         * whose state is never set therefore reads as under review.
         */
        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getRefundLogisticCode() {
            return refundLogisticCode;
        }

        public void setRefundLogisticCode(String refundLogisticCode) {
            this.refundLogisticCode = refundLogisticCode;
        }

        public String getRefundId() {
            return refundId;
        }

        public void setRefundId(String refundId) {
            this.refundId = refundId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
