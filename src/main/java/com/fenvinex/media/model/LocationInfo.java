/*
 * Describes one place in a location picker: its name, full address, short address, a LatLonPoint
 * from the AMap search library and a selected flag. It is mutable through setters so a list can
 * mark the chosen entry. It is Parcelable so the chosen place can be passed between screens.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * 类 名：LocationInfo
 * 描  述：选点页的一个地点，Parcelable 以便作为结果返回
 */
public class LocationInfo implements Parcelable {

    private String title;//地点名称
    private String snippet;//完整地址
    private String address;//地址
    private LatLonPoint latLonPoint;//坐标
    private boolean select;//是否选中

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(address);
        // LatLonPoint is itself Parcelable, so it is nested with writeParcelable; a null point is
        // written as a null marker and read back as null.
        dest.writeParcelable(latLonPoint, flags);
        // Writes the boolean as one byte, 1 or 0, and the CREATOR treats any nonzero byte as true.
        dest.writeByte((byte) (select ? 1 : 0));
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            LocationInfo bean = new LocationInfo();
            bean.title = in.readString();
            bean.snippet = in.readString();
            bean.address = in.readString();
            // Passes the class loader of LatLonPoint so the nested object's class can be found
            // when the parcel is read in a process whose default loader does not know it.
            bean.latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
            bean.select = in.readByte() != 0;
            return bean;
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };
}
