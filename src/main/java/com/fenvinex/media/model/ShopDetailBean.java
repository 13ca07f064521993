package com.fenvinex.media.model;

import java.util.List;

/**
 * Detail of one shop post, as returned by getForumItem.
 */
public class ShopDetailBean {

    private String fourmId;
    private String storeId;
    private String storeName;
    private String itemName;
    private String content;
    private List<ItemPicListBean> itemPicList;

    public String getFourmId() {
        return fourmId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getContent() {
        return content;
    }

    public List<ItemPicListBean> getItemPicList() {
        return itemPicList;
    }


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
