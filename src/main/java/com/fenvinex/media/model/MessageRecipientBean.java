package com.fenvinex.media.model;

import java.util.List;

/**
 * Read receipt of one chat message: the recipients who have read it and those who have not.
 */
public class MessageRecipientBean {

    private List<DataBean> readList;
    private List<DataBean> unReadList;

    public List<DataBean> getReadList() {
        return readList;
    }

    public void setReadList(List<DataBean> readList) {
        this.readList = readList;
    }

    public List<DataBean> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<DataBean> unReadList) {
        this.unReadList = unReadList;
    }

    /**
     * One recipient: display name and avatar URL.
     */
    public static class DataBean {

        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
