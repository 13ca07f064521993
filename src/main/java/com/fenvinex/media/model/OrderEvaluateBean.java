/*
 * Carries one item's evaluation as a plain record with no logic. Its pictures field is named pics,
 * while OrderDetailBean.OrderItemInfos keeps the evaluation pictures in pic, so copying from one
 * to the other must map that name by hand.
 */
package com.fenvinex.media.model;

/**
 * Evaluation of one order item as sent to the server (the list is posted as a JSON array).
 */
public class OrderEvaluateBean {

    private String orderId;
    private String orderItemId;
    private String goodsId;
    private String content;
    /**
     * Holds 0 when never set.
     */
    private int star;
    /**
     * Comma-separated picture URLs.
     */
    private String pics;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
