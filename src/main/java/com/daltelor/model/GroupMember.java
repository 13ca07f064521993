package com.daltelor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The data of uac/im/getGroupMember/{orgId}: the group's members. The screens check it for null
 * and pass it on to ChatActivity in a Bundle under "group_list", hence Serializable; the group chat
 * labels each member's message with the member's name.
 */
public class GroupMember implements Serializable {

    private List<Member> members;

    public List<Member> getMembers() {
        return members;
    }

    /** One member: the IM user id and the name to show. */
    public static class Member implements Serializable {

        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
