/*
 * A comment node that can be flattened into and rebuilt from an Android Parcel, together with its
 * whole reply tree. Replies in appraises are written with writeTypedList and read back with
 * createTypedArrayList(CREATOR). Each nested reply therefore goes through this same constructor
 * and writeToParcel, recursively. The read order in the constructor must match the write order
 * field for field.
 */
package com.fenvinex.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One comment of a comment thread; a top-level comment holds its replies in appraises. A reply
 * to another reply has a non-zero grandparentId and names that reply's author in
 * appraiseNickName. Parcelable because a top-level comment travels to GovernCommentActivity as
 * the "comment_detail" extra.
 */
public class StoreComment implements Parcelable {

    private String id;
    private String parentId;
    /**
     * An int, unlike the string ids, so an unset value reads 0, the top-level case.
     */
    private int grandparentId;
    private String nickName;
    private String headPortrait;
    private String content;
    private String createTime;
    private String appraiseNickName;
    /**
     * No setter, so the like count cannot be changed on this bean after it is built.
     */
    private int zanNum;
    /**
     * 1 when the current user has liked it.
     */
    private int isSelfZan;
    private int isAuthor;
    private int isAdmin;
    private int isTop;
    private List<StoreComment> appraises;

    /**
     * Reads strings and ints in the exact order writeToParcel writes them, with the reply list
     * last. A field added in one method but not the other misaligns every value after it.
     */
    protected StoreComment(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        grandparentId = in.readInt();
        nickName = in.readString();
        headPortrait = in.readString();
        content = in.readString();
        createTime = in.readString();
        appraiseNickName = in.readString();
        zanNum = in.readInt();
        isSelfZan = in.readInt();
        isAuthor = in.readInt();
        isAdmin = in.readInt();
        isTop = in.readInt();
        // A null list written by writeTypedList comes back null here, not empty. Callers iterating
        // appraises must allow for that.
        appraises = in.createTypedArrayList(CREATOR);
    }

    /**
     * Used both by the framework and by the constructor for nested replies, so renaming or
     * removing it breaks both.
     */
    public static final Creator<StoreComment> CREATOR = new Creator<StoreComment>() {
        @Override
        public StoreComment createFromParcel(Parcel in) {
            return new StoreComment(in);
        }

        @Override
        public StoreComment[] newArray(int size) {
            return new StoreComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeInt(grandparentId);
        dest.writeString(nickName);
        dest.writeString(headPortrait);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(appraiseNickName);
        dest.writeInt(zanNum);
        dest.writeInt(isSelfZan);
        dest.writeInt(isAuthor);
        dest.writeInt(isAdmin);
        dest.writeInt(isTop);
        // Each reply is written through its own writeToParcel, so a deep or long reply tree makes
        // the extra correspondingly large.
        dest.writeTypedList(appraises);
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public int getGrandparentId() {
        return grandparentId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAppraiseNickName() {
        return appraiseNickName;
    }

    public int getZanNum() {
        return zanNum;
    }

    public int getIsSelfZan() {
        return isSelfZan;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsTop() {
        return isTop;
    }

    public List<StoreComment> getAppraises() {
        return appraises;
    }
}
