/*
 * One cart line that can be written into and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order. Most fields are read-only once built; only
 * quantity and select have setters.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of the shopping cart. It is Parcelable because the selected lines travel to the order
 * screen through putParcelableArrayListExtra. select is local state: whether the line is ticked
 * in the cart list.
 */
public class ShoppingCartBean implements Parcelable {

    private String id;
    private String goodsId;
    private String goodsSpecId;
    private String goodsName;
    private String goodsCover;
    private String goodsSpecification;
    /**
     * Unit price; totals multiply it by quantity.
     */
    private double price;
    /**
     * Unit price in coins; totals multiply it by quantity.
     */
    private int coin;
    private int quantity;
    private int inventory;
    private boolean select;

    /**
     * Reads six strings, a double, three ints and one byte, in exactly the order writeToParcel
     * writes them. A new field must go at the same position in both methods, or every later value
     * shifts into the wrong field.
     */
    protected ShoppingCartBean(Parcel in) {
        id = in.readString();
        goodsId = in.readString();
        goodsSpecId = in.readString();
        goodsName = in.readString();
        goodsCover = in.readString();
        goodsSpecification = in.readString();
        price = in.readDouble();
        coin = in.readInt();
        quantity = in.readInt();
        inventory = in.readInt();
        // select travels as a single byte. Any non-zero byte reads back as true, and writeToParcel
        // only ever writes 1 or 0.
        select = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when it rebuilds parcelled lines, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<ShoppingCartBean> CREATOR = new Creator<ShoppingCartBean>() {
        @Override
        public ShoppingCartBean createFromParcel(Parcel in) {
            return new ShoppingCartBean(in);
        }

        @Override
        public ShoppingCartBean[] newArray(int size) {
            return new ShoppingCartBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goodsId);
        dest.writeString(goodsSpecId);
        dest.writeString(goodsName);
        dest.writeString(goodsCover);
        dest.writeString(goodsSpecification);
        dest.writeDouble(price);
        dest.writeInt(coin);
        dest.writeInt(quantity);
        dest.writeInt(inventory);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsSpecId() {
        return goodsSpecId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public String getGoodsSpecification() {
        return goodsSpecification;
    }

    public double getPrice() {
        return price;
    }

    public int getCoin() {
        return coin;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Nothing here keeps quantity at or above 1 or at or below inventory. Any such limit lies with
     * the caller.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getInventory() {
        return inventory;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
