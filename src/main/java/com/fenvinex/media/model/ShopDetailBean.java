package com.fenvinex.media.model;

/**
 * Detail of one shop post, as returned by getForumItem.
 */
public class ShopDetailBean {

    /**
     * One media entry of the shop: a picture, plus a video when video is non-empty (the picture is
     * then the video's thumbnail).
     */
    public static class ItemPicListBean {
        private String pic;
        private String video;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
