/*
 * Holds one service entry and moves it between screens through a Parcel. writeToParcel writes all
 * twelve strings in declaration order, and CREATOR builds a new object by reading them back in
 * that same order. There are only getters, so outside parcelling the fields can be filled only
 * from within the class or by reflection.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类 名：GovernListBean
 * 描  述：政务服务条目，Parcelable 以便放进 Intent
 */
public class GovernListBean implements Parcelable {

    private String id;
    private String name;//服务名称
    private String icon;//图标
    private String description;//详细介绍
    private String subtitle;//简介
    private String videoUrl;//视频地址
    private String videoPic;//视频封面
    private String videoTitle;//视频标题
    /**
     * phoneNo and address are plain text and may be null; Parcel.writeString and readString carry
     * null through unchanged.
     */
    private String phoneNo;//电话
    private String address;//地址
    /**
     * Coordinates are kept as text; they only go into the navigation URI.
     */
    private String longitude;//经度
    private String latitude;//纬度

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters because a Parcel stores no field names. A new field must be written here
        // and read in createFromParcel at the same position, or every later value shifts.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeString(videoUrl);
        dest.writeString(videoPic);
        dest.writeString(videoTitle);
        dest.writeString(phoneNo);
        dest.writeString(address);
        dest.writeString(longitude);
        dest.writeString(latitude);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    public static final Creator<GovernListBean> CREATOR = new Creator<GovernListBean>() {
        @Override
        public GovernListBean createFromParcel(Parcel in) {
            // The class declares no constructor, so this uses the implicit no-argument one.
            // Because the anonymous Creator is nested in the class, it may assign the private
            // fields directly.
            GovernListBean bean = new GovernListBean();
            bean.id = in.readString();
            bean.name = in.readString();
            bean.icon = in.readString();
            bean.description = in.readString();
            bean.subtitle = in.readString();
            bean.videoUrl = in.readString();
            bean.videoPic = in.readString();
            bean.videoTitle = in.readString();
            bean.phoneNo = in.readString();
            bean.address = in.readString();
            bean.longitude = in.readString();
            bean.latitude = in.readString();
            return bean;
        }

        @Override
        public GovernListBean[] newArray(int size) {
            // newArray returns an array of nulls of the requested size for the framework to fill.
            return new GovernListBean[size];
        }
    };
}
