/*
 * Holds one order line as three strings, set through the constructor or the setters and stored
 * unchanged.
 */
package com.fenvinex.media.model;

/**
 * One goods line of a new order, sent in orderItemDtos: goods, chosen specification and quantity.
 */
public class PlaceOrderBean {

    private String goodsId;
    private String goodsSpecId;
    private String quantity;

    public PlaceOrderBean() {
    }

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles. The
     * order is goods id, specification id, then quantity, and the quantity is text, for example
     * "2".
     */
    public PlaceOrderBean(String goodsId, String goodsSpecId, String quantity) {
        this.goodsId = goodsId;
        this.goodsSpecId = goodsSpecId;
        this.quantity = quantity;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
