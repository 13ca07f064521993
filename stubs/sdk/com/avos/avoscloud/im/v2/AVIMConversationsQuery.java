/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: a
 * query over MessageHub's chat rooms. Keys are "name" or "attr.<key>" for an attribute given at
 * creation; every condition must hold.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVIMConversationsQuery {

    private final AVIMClient client;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    AVIMConversationsQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationsQuery whereEqualTo(String key, Object value) {
        conditions.put(key, value);
        return this;
    }

    public void findInBackground(AVIMConversationQueryCallback callback) {
        MessageHub.find(client, new LinkedHashMap<>(conditions), callback);
    }
}
