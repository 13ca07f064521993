/*
 * Holds the fields a store list row shows for one goods item, each with a getter and a setter and
 * no checks.
 */
package com.fenvinex.media.model;

/**
 * One goods item of a store list.
 */
public class GoodsBean {

    private String id;
    private String cover;
    private String name;
    /**
     * A binary double stores a price such as 0.1 only approximately, so it is best formatted, for
     * example to two decimals, before display.
     */
    private double nowPrice;
    private int saleNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }
}
