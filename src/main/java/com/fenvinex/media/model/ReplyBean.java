/*
 * Holds one quiz video and can flatten itself into an Android Parcel and rebuild from one.
 * writeToParcel writes the fields in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence. Parcel keeps no field names, so the two lists
 * must stay in step.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quiz video: what it shows, how long it runs and how often it was played. Parcelable because
 * the screens hand it to the quiz detail screen inside a Bundle.
 */
public class ReplyBean implements Parcelable {

    private int id;
    private String title;
    private String description;
    private String cover;
    private String videoUrl;
    /**
     * Video length as numeric text, or empty.
     */
    private String videoLong;
    private int playNum;
    private String createTime;
    /**
     * List layout: 1 or 2.
     */
    private int showType;

    public ReplyBean() {
    }

    /**
     * Reads an int, five strings, an int, a string and an int, exactly as writeToParcel wrote
     * them. Inserting a field in one method but not at the same position in the other shifts every
     * later read; for example, an extra string before playNum would make playNum read the wrong
     * data.
     */
    protected ReplyBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        description = in.readString();
        cover = in.readString();
        videoUrl = in.readString();
        videoLong = in.readString();
        playNum = in.readInt();
        createTime = in.readString();
        showType = in.readInt();
    }

    /**
     * Android looks this up by the name CREATOR when unparcelling, so it must stay public, static
     * and final under this name.
     */
    public static final Creator<ReplyBean> CREATOR = new Creator<ReplyBean>() {
        @Override
        public ReplyBean createFromParcel(Parcel in) {
            return new ReplyBean(in);
        }

        @Override
        public ReplyBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new ReplyBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(videoUrl);
        dest.writeString(videoLong);
        dest.writeInt(playNum);
        dest.writeString(createTime);
        dest.writeInt(showType);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * This is text that may be empty, so check it before parsing; Integer.parseInt("") throws
     * NumberFormatException.
     */
    public String getVideoLong() {
        return videoLong;
    }

    public void setVideoLong(String videoLong) {
        this.videoLong = videoLong;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
