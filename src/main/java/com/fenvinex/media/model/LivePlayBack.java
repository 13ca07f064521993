/*
 * Carries one recorded live broadcast and its list of episode videos, both as Android Parcelables
 * so they can travel in an Intent or Bundle. LivePlayBack writes its scalar fields and then the
 * nested list through writeTypedList. Its CREATOR reads them back in the same order and rebuilds
 * the list with VideosBean.CREATOR, so each writeToParcel and its CREATOR must change together.
 * Both CREATORs build the object with the no-argument constructor and set private fields directly,
 * which the anonymous classes can do because they are nested inside the class.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类 名：LivePlayBack
 * 描  述：直播回放，含分集视频
 */
public class LivePlayBack implements Parcelable {

    private int id;//回放id
    private String title;
    private String description;//简介
    private String playbackPic;//回放封面
    private int playNum;//播放次数
    /**
     * Seconds as text.
     */
    private String videoLong;//时长(秒)
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false, and read back as true for any
     * nonzero byte.
     */
    private boolean empty;//空条目
    /**
     * May be null: writeTypedList records a null list as a marker that createTypedArrayList turns
     * back into null, so a missing list stays missing after a round trip.
     */
    private List<VideosBean> videos;//分集视频

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPlaybackPic() {
        return playbackPic;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getVideoLong() {
        return videoLong;
    }

    public boolean isEmpty() {
        return empty;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The CREATOR reads id, title, description, playbackPic, playNum, videoLong, empty and
        // videos in exactly this sequence, so a field added or moved here must be added or moved
        // there too.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(playbackPic);
        dest.writeInt(playNum);
        dest.writeString(videoLong);
        dest.writeByte((byte) (empty ? 1 : 0));
        dest.writeTypedList(videos);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    public static final Creator<LivePlayBack> CREATOR = new Creator<LivePlayBack>() {
        @Override
        public LivePlayBack createFromParcel(Parcel in) {
            LivePlayBack bean = new LivePlayBack();
            bean.id = in.readInt();
            bean.title = in.readString();
            bean.description = in.readString();
            bean.playbackPic = in.readString();
            bean.playNum = in.readInt();
            bean.videoLong = in.readString();
            bean.empty = in.readByte() != 0;
            // Builds each element with the nested class's CREATOR; a list written as null comes
            // back null, and an empty list comes back empty.
            bean.videos = in.createTypedArrayList(VideosBean.CREATOR);
            return bean;
        }

        @Override
        public LivePlayBack[] newArray(int size) {
            return new LivePlayBack[size];
        }
    };

    /**
     * One episode of a playback.
     */
    public static class VideosBean implements Parcelable {

        private int id;//视频id
        private String title;
        private String videoUrl;//视频地址
        private String videoPic;//视频封面
        private int playNum;//播放次数
        private String videoLong;//视频时长(秒)

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public int getPlayNum() {
            return playNum;
        }

        public String getVideoLong() {
            return videoLong;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes six fields, ints and strings only. The CREATOR below reads them in this same
            // order, and the outer writeTypedList calls this method once for each episode.
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(videoUrl);
            dest.writeString(videoPic);
            dest.writeInt(playNum);
            dest.writeString(videoLong);
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them.
         */
        public static final Creator<VideosBean> CREATOR = new Creator<VideosBean>() {
            @Override
            public VideosBean createFromParcel(Parcel in) {
                VideosBean bean = new VideosBean();
                bean.id = in.readInt();
                bean.title = in.readString();
                bean.videoUrl = in.readString();
                bean.videoPic = in.readString();
                bean.playNum = in.readInt();
                bean.videoLong = in.readString();
                return bean;
            }

            @Override
            public VideosBean[] newArray(int size) {
                return new VideosBean[size];
            }
        };
    }
}
