/*
 * Holds the title, text, link, image URL and numeric id of an item to share, passed to the QQ and
 * Weibo share helpers.
 */
package com.fenvinex.media.share;

public class ShareContentBean {

    public String title;
    public String content;
    public String url;
    public String imgurl;
    public int id;

    public ShareContentBean(String title, String content, String url, String imgurl, int id) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgurl = imgurl;
        this.id = id;
    }

    /**
     * Leaves id at 0.
     */
    public ShareContentBean(String title, String content, String url, String imgurl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgurl = imgurl;
    }

}
