package com.fenvinex.media.model;

/**
 * One goods entry of the user's wish list. select is local state for the edit mode.
 */
public class WishOrderBean {

    /**
     * The goods id.
     */
    private String id;
    /**
     * The wish-list entry id, used for removal.
     */
    private String goodsWishId;
    private String name;
    private String cover;
    private int wishNum;
    private String nowPrice;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getGoodsWishId() {
        return goodsWishId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getWishNum() {
        return wishNum;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
