/*
 * Plain data holder with a getter and setter per field and no logic; every field stays null until
 * set.
 */
package com.fenvinex.media.model;

/**
 * The "about us" page content: title, text and logo URL.
 */
public class AboutUs {

    private String title;
    private String content;
    private String logo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
