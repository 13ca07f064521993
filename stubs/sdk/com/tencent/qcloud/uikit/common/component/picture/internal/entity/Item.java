/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.picture, the TUIKit copy of the Matisse
 * gallery picker, which no registry serves here: one picked media file.
 */
package com.tencent.qcloud.uikit.common.component.picture.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked file, returned by the picker under "list" alongside the paths.
 */
public class Item implements Parcelable {

    public final String path;

    public Item(String path) {
        this.path = path;
    }

    private Item(Parcel source) {
        path = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
