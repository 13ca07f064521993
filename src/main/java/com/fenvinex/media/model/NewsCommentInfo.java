/*
 * Holds one comment on a news item or event, plus its replies, as a tree through appraises. The
 * class is both a data holder with setters and an Android Parcelable. The protected Parcel
 * constructor reads fields in the exact order writeToParcel writes them, and appraises is rebuilt
 * recursively with this class's own CREATOR, so nested replies survive the trip.
 * setNewsAppraiseZanNum differs from a plain setter: it moves the stored count text up or down by
 * one instead of replacing it.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One comment on a news item or event, with its replies in appraises. Parcelable because the
 * event screen hands a whole comment (replies included) to the comment detail screen as an
 * Intent extra.
 */
public class NewsCommentInfo implements Parcelable {

    private String id;
    private String parentId;
    /**
     * Id of the reply this reply answers; null or "0" for a direct reply.
     */
    private String grandparentId;
    private String nickName;
    private String headPortrait;
    private String content;
    private String createTime;
    private String modifyTime;
    /**
     * Like count as text; "0" is shown as blank.
     */
    private String newsAppraiseZanNum;
    private int isSelfZan;
    private int isAdmin;
    /**
     * Nickname of the user this reply answers, or null.
     */
    private String appraiseNickName;
    private List<NewsCommentInfo> appraises;

    /**
     * Sits beside the Parcel constructor so other code can build an empty comment and fill it
     * through the setters.
     */
    public NewsCommentInfo() {
    }

    /**
     * Protected, so outside the package and subclasses only the CREATOR builds from a parcel. The
     * reads must stay in step with writeToParcel field by field, or every later field shifts and
     * strings and ints get mixed up.
     */
    protected NewsCommentInfo(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        grandparentId = in.readString();
        nickName = in.readString();
        headPortrait = in.readString();
        content = in.readString();
        createTime = in.readString();
        modifyTime = in.readString();
        newsAppraiseZanNum = in.readString();
        isSelfZan = in.readInt();
        isAdmin = in.readInt();
        appraiseNickName = in.readString();
        // Recursive: each reply is read with the same CREATOR, which calls this constructor again,
        // so a reply's own replies come back too. A null list written by writeTypedList returns as
        // null.
        appraises = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<NewsCommentInfo> CREATOR = new Creator<NewsCommentInfo>() {
        @Override
        public NewsCommentInfo createFromParcel(Parcel in) {
            return new NewsCommentInfo(in);
        }

        @Override
        public NewsCommentInfo[] newArray(int size) {
            return new NewsCommentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor: twelve scalar fields, then the reply list, which
        // writeTypedList writes by calling this method on each reply.
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(grandparentId);
        dest.writeString(nickName);
        dest.writeString(headPortrait);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(modifyTime);
        dest.writeString(newsAppraiseZanNum);
        dest.writeInt(isSelfZan);
        dest.writeInt(isAdmin);
        dest.writeString(appraiseNickName);
        dest.writeTypedList(appraises);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getGrandparentId() {
        return grandparentId;
    }

    public void setGrandparentId(String grandparentId) {
        this.grandparentId = grandparentId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNewsAppraiseZanNum() {
        return newsAppraiseZanNum;
    }

    /**
     * The screens call this with 1 after a like and with 0 after an unlike: the count, kept as
     * its text, goes up or down by one.
     */
    public void setNewsAppraiseZanNum(int liked) {
        // Treats null or empty text as 0 before counting. Text that is not a whole number makes
        // Integer.parseInt throw NumberFormatException.
        int count = newsAppraiseZanNum == null || newsAppraiseZanNum.isEmpty() ? 0 : Integer.parseInt(newsAppraiseZanNum);
        // Any value other than 1 counts as an unlike. For example, "5" with liked 1 becomes "6",
        // "5" with liked 0 becomes "4", and "0" with liked 0 stays "0" because Math.max stops it
        // going negative.
        this.newsAppraiseZanNum = String.valueOf(liked == 1 ? count + 1 : Math.max(0, count - 1));
    }

    public int getIsSelfZan() {
        return isSelfZan;
    }

    /**
     * Sets only the flag; call setNewsAppraiseZanNum as well so the count follows it.
     */
    public void setIsSelfZan(int isSelfZan) {
        this.isSelfZan = isSelfZan;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getAppraiseNickName() {
        return appraiseNickName;
    }

    public void setAppraiseNickName(String appraiseNickName) {
        this.appraiseNickName = appraiseNickName;
    }

    public List<NewsCommentInfo> getAppraises() {
        return appraises;
    }

    public void setAppraises(List<NewsCommentInfo> appraises) {
        this.appraises = appraises;
    }
}
