package com.fenvinex.media.model;

/**
 * One banner of the community home. sectionType 9 points at a community by sectionItem;
 * isDissolved is 1 once that community is dissolved.
 */
public class CommunityBanner {

    private String pic;
    private int sectionType;
    private String sectionItem;
    private int isDissolved;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public int getIsDissolved() {
        return isDissolved;
    }

    public void setIsDissolved(int isDissolved) {
        this.isDissolved = isDissolved;
    }
}
