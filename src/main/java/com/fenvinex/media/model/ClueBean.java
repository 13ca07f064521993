/*
 * Carries one clue across an Intent by writing its six strings into a Parcel and rebuilding them
 * through CREATOR. writeToParcel and the Parcel constructor must list the fields in the same
 * order. Outside of parcelling, it is a plain field holder with getters and setters.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One clue left on a lost-and-found post. Parcelable because the "my clues" list hands the whole
 * clue to NonStopDetailActivity as the "nonstop_data" extra. photo holds picture URLs joined by
 * ",".
 */
public class ClueBean implements Parcelable {

    private String nickName;
    private String headPortrait;
    private String createTime;
    private String phone;
    private String content;
    private String photo;

    /**
     * The no-argument constructor leaves every field null until a setter fills it.
     */
    public ClueBean() {
    }

    /**
     * Strings are read back by position, so swapping two lines here or in writeToParcel would put,
     * for example, the phone number into content without any error.
     */
    protected ClueBean(Parcel in) {
        nickName = in.readString();
        headPortrait = in.readString();
        createTime = in.readString();
        phone = in.readString();
        content = in.readString();
        photo = in.readString();
    }

    public static final Creator<ClueBean> CREATOR = new Creator<ClueBean>() {
        @Override
        public ClueBean createFromParcel(Parcel in) {
            return new ClueBean(in);
        }

        @Override
        public ClueBean[] newArray(int size) {
            return new ClueBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString returns it as null, so a clue with no
        // photo still round-trips with photo as null.
        dest.writeString(nickName);
        dest.writeString(headPortrait);
        dest.writeString(createTime);
        dest.writeString(phone);
        dest.writeString(content);
        dest.writeString(photo);
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
