/*
 * Carries the goods and spec picked in the spec dialog to the order page. It is Serializable so
 * the whole object can go into an Intent extra. Every field is a String, int or double, and all of
 * these serialize.
 */
package com.fenvinex.media.model;

import java.io.Serializable;

/**
 * 类 名：GoodsSpecBuy
 * 描  述：规格弹窗“立即购买”时带到下单页的商品信息
 */
public class GoodsSpecBuy implements Serializable {

    private String goodsId;
    private String goodsName;
    private String goodsCover;
    private String goodsSpec;//已选规格文字
    /**
     * goodsSpecId identifies the chosen spec and goodsSpec is its display text; the class does not
     * check that the two match.
     */
    private String goodsSpecId;
    /**
     * Carries the chosen quantity, not the stock level.
     */
    private int inventory;//购买数量
    /**
     * This is the price per unit; the class keeps no total. The amount due comes from multiplying
     * it by the quantity held in inventory, for example 9.9 × 2 = 19.8.
     */
    private double itemPrice;//单价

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

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public void setGoodsSpecId(String goodsSpecId) {
        this.goodsSpecId = goodsSpecId;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }
}
