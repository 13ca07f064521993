package com.daltelor.model;

import java.io.Serializable;

/**
 * The data of uac/im/getGroupMember/{orgId}. The screens only check it for null and pass it on to
 * ChatActivity in a Bundle under "group_list", hence Serializable; nothing reads its fields.
 */
public class GroupMember implements Serializable {
}
