/*
 * Stand-in for com.avos.avoscloud.im.v2, the LeanCloud IM SDK, which no registry serves here: the
 * one in-process message hub that answers where the IM server would. It keeps the clients, the chat
 * rooms with their members and messages, hands sent messages and recalls to the handlers registered
 * with AVIMMessageManager for every other member whose client is open, and answers every request on
 * the main thread, as the SDK does. The Tencent session list
 * (com.tencent.qcloud.uikit.business.session.view.SessionPanel) reads its rooms' names and last
 * messages from here, and the Tencent group chat
 * (com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager) enters, reads and watches
 * the rooms of the app server's work groups here, which that server names. Nothing is kept beyond
 * the process.
 */
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessageRecalledCallback;
import com.avos.avoscloud.im.v2.messages.AVIMRecalledMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class MessageHub {

    /** A chat room as the server holds it. */
    private static class Room {
        final String id;
        String name;
        final Map<String, Object> attributes;
        final Set<String> members = new LinkedHashSet<>();
        final List<AVIMMessage> messages = new ArrayList<>();

        Room(String id, String name, Map<String, Object> attributes) {
            this.id = id;
            this.name = name;
            this.attributes = attributes;
        }
    }

    private static final AtomicLong ids = new AtomicLong();
    private static final Map<String, AVIMClient> clients = new HashMap<>();
    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final Map<String, List<Runnable>> watchers = new HashMap<>();

    private MessageHub() {
    }

    /** Name of the room, or null when the hub has no such room or it has no name. */
    public static synchronized String conversationName(String conversationId) {
        Room room = rooms.get(conversationId);
        return room == null ? null : room.name;
    }

    /**
     * Text of the room's last message: a text message's text, "[已撤回]" for a recalled one, null
     * when the hub has no such room or nothing was sent in it.
     */
    public static synchronized String lastMessageText(String conversationId) {
        Room room = rooms.get(conversationId);
        if (room == null || room.messages.isEmpty()) {
            return null;
        }
        AVIMMessage last = room.messages.get(room.messages.size() - 1);
        if (last instanceof AVIMTextMessage) {
            return ((AVIMTextMessage) last).getText();
        }
        return last instanceof AVIMRecalledMessage ? "[已撤回]" : "";
    }

    /**
     * The client joins the room of a work group. The groups are the app server's (their ids are its
     * organisation ids), so the room is made on its first entry or naming.
     */
    public static synchronized void enterGroup(String groupId, String clientId) {
        group(groupId).members.add(clientId);
    }

    /** The app's server names the room of one of its work groups, as it names the IM group it keeps. */
    public static synchronized void nameGroup(String groupId, String name) {
        group(groupId).name = name;
    }

    private static Room group(String groupId) {
        Room room = rooms.get(groupId);
        if (room == null) {
            room = new Room(groupId, null, new HashMap<String, Object>());
            rooms.put(groupId, room);
        }
        return room;
    }

    /** The room's messages, oldest first; none when the hub has no such room. */
    public static synchronized List<AVIMMessage> messages(String conversationId) {
        Room room = rooms.get(conversationId);
        return room == null ? new ArrayList<AVIMMessage>() : new ArrayList<>(room.messages);
    }

    /** watcher runs on the main thread after each message sent or recalled in the room. */
    public static synchronized void watch(String conversationId, Runnable watcher) {
        List<Runnable> list = watchers.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
            watchers.put(conversationId, list);
        }
        list.add(watcher);
    }

    public static synchronized void unwatch(String conversationId, Runnable watcher) {
        List<Runnable> list = watchers.get(conversationId);
        if (list != null) {
            list.remove(watcher);
        }
    }

    /** A new 24-digit hex id, the shape of the server's object ids. */
    static String newId() {
        return String.format("%012x%012x", System.currentTimeMillis(), ids.incrementAndGet());
    }

    static synchronized AVIMClient client(String clientId) {
        AVIMClient client = clients.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    static synchronized boolean exists(String conversationId) {
        return rooms.containsKey(conversationId);
    }

    /**
     * Opening here always succeeds with a null error and only marks the client open, unlike the
     * LeanCloud SDK, which connects to its server and can report a failure to the callback.
     */
    static void open(final AVIMClient client, final AVIMClientCallback callback) {
        client.open = true;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(client, null);
            }
        });
    }

    static void createChatRoom(final AVIMClient client, List<String> members, String name,
                               Map<String, Object> attributes, boolean unique,
                               final AVIMConversationCreatedCallback callback) {
        Set<String> wanted = new LinkedHashSet<>(members);
        wanted.add(client.getClientId());
        final String id;
        synchronized (MessageHub.class) {
            Room found = null;
            if (unique) {
                for (Room room : rooms.values()) {
                    if (room.members.equals(wanted)) {
                        found = room;
                        break;
                    }
                }
            }
            if (found == null) {
                found = new Room(newId(), name, attributes == null
                        ? new HashMap<String, Object>() : new HashMap<>(attributes));
                found.members.addAll(wanted);
                rooms.put(found.id, found);
            }
            id = found.id;
        }
        final AVIMConversation conversation = client.getConversation(id);
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(conversation, null);
            }
        });
    }

    static void join(AVIMConversation conversation, AVIMConversationCallback callback) {
        AVIMException error = null;
        synchronized (MessageHub.class) {
            Room room = rooms.get(conversation.getConversationId());
            if (room == null) {
                error = notFound();
            } else {
                room.members.add(conversation.client.getClientId());
            }
        }
        done(callback, error);
    }

    static void quit(AVIMConversation conversation, AVIMConversationCallback callback) {
        AVIMException error = null;
        synchronized (MessageHub.class) {
            Room room = rooms.get(conversation.getConversationId());
            if (room == null) {
                error = notFound();
            } else {
                room.members.remove(conversation.client.getClientId());
            }
        }
        done(callback, error);
    }

    static void send(AVIMConversation conversation, final AVIMMessage message,
                     AVIMConversationCallback callback) {
        final String conversationId = conversation.getConversationId();
        String sender = conversation.client.getClientId();
        List<AVIMClient> receivers = new ArrayList<>();
        AVIMException error = null;
        synchronized (MessageHub.class) {
            Room room = rooms.get(conversationId);
            if (room == null || !room.members.contains(sender)) {
                error = notFound();
            } else {
                message.from = sender;
                message.timestamp = System.currentTimeMillis();
                room.messages.add(message);
                receivers = openMembersBut(room, sender);
            }
        }
        tellWatchers(conversationId);
        for (final AVIMClient receiver : receivers) {
            final AVIMConversation seen = receiver.getConversation(conversationId);
            post(new Runnable() {
                @Override
                public void run() {
                    AVIMMessageHandler handler = AVIMMessageManager.messageHandler;
                    if (handler != null) {
                        handler.onMessage(message, seen, receiver);
                    }
                }
            });
        }
        done(callback, error);
    }

    static void memberCount(AVIMConversation conversation,
                            final AVIMConversationMemberCountCallback callback) {
        final int count;
        final AVIMException error;
        synchronized (MessageHub.class) {
            Room room = rooms.get(conversation.getConversationId());
            count = room == null ? 0 : room.members.size();
            error = room == null ? notFound() : null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(count, error);
            }
        });
    }

    static void recall(AVIMConversation conversation, AVIMMessage message,
                       final AVIMMessageRecalledCallback callback) {
        String conversationId = conversation.getConversationId();
        String caller = conversation.client.getClientId();
        List<AVIMClient> receivers = new ArrayList<>();
        AVIMRecalledMessage recalled = null;
        AVIMException error = null;
        synchronized (MessageHub.class) {
            Room room = rooms.get(conversationId);
            int index = -1;
            if (room != null) {
                for (int i = 0; i < room.messages.size(); i++) {
                    if (room.messages.get(i).messageId.equals(message.getMessageId())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) {
                error = new AVIMException(AVIMException.INVALID_MESSAGING_TARGET,
                        "message not found");
            } else if (room.messages.get(index) instanceof AVIMRecalledMessage) {
                recalled = (AVIMRecalledMessage) room.messages.get(index);
            } else {
                AVIMMessage original = room.messages.get(index);
                AVIMMessage replacement = new AVIMRecalledMessage();
                replacement.messageId = original.messageId;
                replacement.from = original.from;
                replacement.timestamp = original.timestamp;
                room.messages.set(index, replacement);
                recalled = (AVIMRecalledMessage) replacement;
                receivers = openMembersBut(room, caller);
            }
        }
        for (final AVIMClient receiver : receivers) {
            final AVIMConversation seen = receiver.getConversation(conversationId);
            final AVIMRecalledMessage told = recalled;
            post(new Runnable() {
                @Override
                public void run() {
                    AVIMConversationEventHandler handler =
                            AVIMMessageManager.conversationEventHandler;
                    if (handler != null) {
                        handler.onMessageRecalled(receiver, seen, told);
                    }
                }
            });
        }
        tellWatchers(conversationId);
        final AVIMRecalledMessage result = recalled;
        final AVIMException failure = error;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, failure);
            }
        });
    }

    static void find(AVIMClient client, Map<String, Object> conditions,
                     final AVIMConversationQueryCallback callback) {
        List<String> found = new ArrayList<>();
        synchronized (MessageHub.class) {
            for (Room room : rooms.values()) {
                boolean matches = true;
                for (Map.Entry<String, Object> condition : conditions.entrySet()) {
                    Object value = condition.getKey().equals("name") ? room.name
                            : condition.getKey().startsWith("attr.")
                            ? room.attributes.get(condition.getKey().substring(5)) : null;
                    Object wanted = condition.getValue();
                    if (value == null ? wanted != null : !value.equals(wanted)) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    found.add(room.id);
                }
            }
        }
        final List<AVIMConversation> conversations = new ArrayList<>();
        for (String id : found) {
            conversations.add(client.getConversation(id));
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(conversations, null);
            }
        });
    }

    private static List<AVIMClient> openMembersBut(Room room, String clientId) {
        List<AVIMClient> open = new ArrayList<>();
        for (String member : room.members) {
            AVIMClient client = clients.get(member);
            if (!member.equals(clientId) && client != null && client.open) {
                open.add(client);
            }
        }
        return open;
    }

    private static void tellWatchers(String conversationId) {
        List<Runnable> told;
        synchronized (MessageHub.class) {
            told = watchers.containsKey(conversationId)
                    ? new ArrayList<>(watchers.get(conversationId)) : new ArrayList<Runnable>();
        }
        for (Runnable watcher : told) {
            post(watcher);
        }
    }

    private static AVIMException notFound() {
        return new AVIMException(AVIMException.INVALID_MESSAGING_TARGET,
                "conversation not found or client not a member");
    }

    private static void done(final AVIMConversationCallback callback, final AVIMException error) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
