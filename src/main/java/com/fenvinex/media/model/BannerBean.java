/*
 * Plain data holder for one banner: each field has a getter and setter, with no checks or
 * defaults, so ints read 0 and strings null until set.
 */
package com.fenvinex.media.model;

/**
 * One carousel banner. contentType 1 routes inside the app by sectionType with sectionItem as
 * the target id; any other contentType opens link in a web page.
 */
public class BannerBean {

    private String pic;
    private String link;
    /**
     * Compared against 1, so its default 0 falls into the web-page case.
     */
    private int contentType;
    private int sectionType;
    private String sectionItem;
    /**
     * newsType, newsTagId and newsTagName are carried as they are; nothing in this class ties them
     * to contentType or sectionType.
     */
    private int newsType;
    private String newsTagId;
    private String newsTagName;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public String getSectionItem() {
        return sectionItem;
    }

    public void setSectionItem(String sectionItem) {
        this.sectionItem = sectionItem;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsTagId() {
        return newsTagId;
    }

    public void setNewsTagId(String newsTagId) {
        this.newsTagId = newsTagId;
    }

    public String getNewsTagName() {
        return newsTagName;
    }

    public void setNewsTagName(String newsTagName) {
        this.newsTagName = newsTagName;
    }
}
