/*
 * Holds one goods item's detail as read-only data. There are only getters, so the private fields
 * can be filled only from within the class or by reflection. goodsType decides whether shipping
 * applies and, for virtual goods, whether attrsId is used.
 */
package com.fenvinex.media.model;

/**
 * 类 名：GoodsDetailBean
 * 描  述：商城商品详情
 */
public class GoodsDetailBean {

    private String id;
    private String name;//商品名称
    private String cover;//封面图
    private String pics;//轮播图(多个以逗号分隔)
    private String intro;//商品详情(html)
    private int goodsType;//0 实体商品（需要物流） 1 虚拟商品（无需物流）
    private String shipProvince;//发货省
    private String shipCity;//发货市
    /**
     * coins is a whole number of coins; nowPrice is a primitive double and reads 0.0 when absent.
     */
    private int coins;//可抵扣金币
    private double nowPrice;//现价
    /**
     * Boxed, so a missing original price stays null.
     */
    private Double oldPrice;//原价
    private int saleNum;//销量
    private int isWish;//是否收藏过 1是
    private String attrsId;//规格id(虚拟商品直接下单用)

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPics() {
        return pics;
    }

    public String getIntro() {
        return intro;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getShipProvince() {
        return shipProvince;
    }

    public String getShipCity() {
        return shipCity;
    }

    public int getCoins() {
        return coins;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    /**
     * Unboxing a null oldPrice into a double, as in double p = getOldPrice(), throws
     * NullPointerException, so test it for null first.
     */
    public Double getOldPrice() {
        return oldPrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public int getIsWish() {
        return isWish;
    }

    public String getAttrsId() {
        return attrsId;
    }
}
