/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live area's operations. Lives ("lives", LiveBean's fields; userId is the anchor, status 1
 * upcoming, 2 live, 3 ended) are answered with their bookings ("liveAppointments" {userId,
 * liveSeedingId, isSeetingRemaind}) counted and the viewer's own. Chat sent through the server
 * ("liveMsgs" {roomId, userId, nickName, avatar, content, time}) is relayed into the live's chat
 * room on the IM hub, and a replay ("playbacks", LivePlayBack's fields and the roomId its live had)
 * shows it again. Comments on replays ("playbackComments") and relays
 * ("synchroComments") are answered as SynCommentBean, with their likes.
 */
public final class Live {

    public static final String LIVES = "lives";

    public static final String APPOINTMENTS = "liveAppointments";

    public static final String MESSAGES = "liveMsgs";

    public static final String PLAYBACKS = "playbacks";

    /** The IM client the server relays chat as. */
    static final String RELAY_CLIENT = "server";

    private Live() {
    }

    /** A live as the viewer (the token's user) sees it. A Shaper. */
    public static JsonObject shown(Request request, JsonObject live) {
        String id = Store.text(live.get("id"));
        JsonObject shown = live.deepCopy();
        shown.addProperty("appointmnetNum", request.store().where(APPOINTMENTS, "liveSeedingId", id).size());
        JsonObject booking = booking(request, id);
        shown.addProperty("isNotice", booking != null ? 1 : 0);
        shown.addProperty("isSeetingRemaind", booking != null ? booking.get("isSeetingRemaind").getAsInt() : 0);
        return shown;
    }

    /** videoDetail(liveSeedingId, roomId?): one live. */
    public static Answer detail(Request request) {
        JsonObject live = request.store().byId(LIVES, request.field("liveSeedingId"));
        return live == null ? Answer.fail("直播不存在") : Answer.ok(shown(request, live));
    }

    /** addAppointment(liveSeedingId): books an upcoming live, with its reminder on. */
    public static Answer book(Request request) {
        String id = request.field("liveSeedingId");
        JsonObject live = request.store().byId(LIVES, id);
        if (live == null) {
            return Answer.fail("直播不存在");
        }
        if (!Store.matches(live, "status", "1")) {
            return Answer.fail("直播已开始，无法预约");
        }
        if (booking(request, id) != null) {
            return Answer.fail("您已预约该直播");
        }
        JsonObject booking = new JsonObject();
        booking.addProperty(Ops.OWNER, request.userId());
        booking.addProperty("liveSeedingId", id);
        booking.addProperty("isSeetingRemaind", 1);
        request.store().insert(APPOINTMENTS, booking);
        return Answer.okMessage("预约成功");
    }

    /** cancelAppointment(liveSeedingId). */
    public static Answer cancel(Request request) {
        JsonObject booking = booking(request, request.field("liveSeedingId"));
        if (booking == null) {
            return Answer.fail("您未预约该直播");
        }
        request.store().remove(APPOINTMENTS, booking);
        return Answer.okMessage("取消预约成功");
    }

    /**
     * changeRemaind(liveSeedingId, isSeetingRemaind): the app sends the reminder's state as it
     * shows it, and the server turns it the other way.
     */
    public static Answer remind(Request request) {
        JsonObject booking = booking(request, request.field("liveSeedingId"));
        if (booking == null) {
            return Answer.fail("您未预约该直播");
        }
        boolean on = "1".equals(request.field("isSeetingRemaind"));
        booking.addProperty("isSeetingRemaind", on ? 0 : 1);
        return Answer.okMessage(on ? "已取消提醒" : "已设置提醒");
    }

    /**
     * listVideoBySort: the Live tab's lists. Upcoming lives (status 1) as liveSeedings, lives on
     * air (2) as liveSeedingInfos, the replays, each with its count; and the token's user's own
     * upcoming or running lives as seedingInfos, isHaveLs 1 when there is one (the go-live button).
     */
    public static Answer main(Request request) {
        JsonArray upcoming = new JsonArray();
        JsonArray onAir = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonObject live : request.store().all(LIVES)) {
            int status = live.get("status").getAsInt();
            if (status == 1) {
                upcoming.add(shown(request, live));
            } else if (status == 2) {
                onAir.add(shown(request, live));
            }
            if (status != 3 && request.userId().equals(Store.text(live.get(Ops.OWNER)))) {
                mine.add(shown(request, live));
            }
        }
        JsonArray playbacks = new JsonArray();
        for (JsonObject playback : request.store().all(PLAYBACKS)) {
            playbacks.add(playback);
        }
        JsonObject main = new JsonObject();
        main.addProperty("noticeNum", upcoming.size());
        main.add("liveSeedings", upcoming);
        main.addProperty("lsNum", onAir.size());
        main.add("liveSeedingInfos", onAir);
        main.addProperty("playbackNum", playbacks.size());
        main.add("playbackInfos", playbacks);
        main.addProperty("isHaveLs", mine.size() > 0 ? 1 : 0);
        main.add("seedingInfos", mine);
        return Answer.ok(main);
    }

    /** listNoticeLsByUser: the lives the token's user booked, in booking order. */
    public static Answer booked(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject booking : request.store().where(APPOINTMENTS, Ops.OWNER, request.userId())) {
            JsonObject live = request.store().byId(LIVES, Store.text(booking.get("liveSeedingId")));
            if (live != null) {
                rows.add(shown(request, live));
            }
        }
        return Ops.page(request, rows);
    }

    /** addClick(lsId): one more watcher of the live. */
    public static Answer click(Request request) {
        JsonObject live = request.store().byId(LIVES, request.field("lsId"));
        if (live == null) {
            return Answer.fail("直播不存在");
        }
        live.addProperty("watchNum", count(live, "watchNum") + 1);
        return Answer.ok((JsonElement) null);
    }

    /**
     * createPushAndPlayUrl(liveSeedingId, roomId): the anchor goes live. The live takes the chat
     * room and a stream named after its liveSeedingNo, pushed to pushUrl and played from
     * liveSeedingUrl (this server's host: the stream stand-in matches them by name).
     */
    public static Answer goLive(Request request) {
        JsonObject live = request.store().byId(LIVES, request.field("liveSeedingId"));
        if (live == null) {
            return Answer.fail("直播不存在");
        }
        if (!Store.matches(live, Ops.OWNER, request.userId())) {
            return Answer.fail("您不是该直播的主播");
        }
        String stream = Store.text(live.get("liveSeedingNo"));
        if (stream == null || stream.isEmpty()) {
            stream = "live" + Store.text(live.get("id"));
            live.addProperty("liveSeedingNo", stream);
        }
        String host = request.server().baseUrl().replaceFirst("^http://", "").replaceFirst("/.*$", "");
        live.addProperty("liveSeedingUrl", "http://" + host + "/live/" + stream + ".flv");
        live.addProperty("status", 2);
        if (request.field("roomId") != null) {
            live.addProperty("roomId", request.field("roomId"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("pushUrl", "rtmp://" + host + "/live/" + stream);
        return Answer.ok(info);
    }

    /** changeLsToFinish(liveSeedingId, commentNum): the anchor's live has ended. */
    public static Answer finish(Request request) {
        JsonObject live = request.store().byId(LIVES, request.field("liveSeedingId"));
        if (live == null || !Store.matches(live, Ops.OWNER, request.userId())) {
            return Answer.fail("直播不存在");
        }
        live.addProperty("status", 3);
        live.addProperty("commentNum", request.field("commentNum"));
        return Answer.okMessage("直播已结束");
    }

    /**
     * submitMsg {roomId, userId, content}: keeps the message and relays it into the chat room, so
     * that every member, the sender too, receives it with the sender's name and avatar.
     */
    public static Answer submit(Request request) {
        String roomId = request.field("roomId");
        String content = request.field("content");
        if (content == null || content.trim().isEmpty()) {
            return Answer.fail("请输入内容");
        }
        JsonObject user = request.user();
        JsonObject message = new JsonObject();
        message.addProperty("roomId", roomId);
        message.addProperty(Ops.OWNER, request.userId());
        message.addProperty("nickName", user == null ? null : Store.text(user.get("nickName")));
        message.addProperty("avatar", user == null ? null : Store.text(user.get("headPortrait")));
        message.addProperty("content", content);
        message.addProperty("time", System.currentTimeMillis());
        request.store().insert(MESSAGES, message);

        Map<String, Object> attrs = new HashMap<>();
        attrs.put("avatar", Store.text(message.get("avatar")));
        attrs.put("userName", Store.text(message.get("nickName")));
        attrs.put("content", content);
        attrs.put("id", request.userId());
        AVIMTextMessage text = new AVIMTextMessage();
        text.setAttrs(attrs);
        text.setText(content);
        AVIMConversationCallback ignored = new AVIMConversationCallback() {
            @Override
            public void done(com.avos.avoscloud.im.v2.AVIMException e) {
            }
        };
        // The hub takes only members' messages: the relay joins, sends and leaves at once.
        AVIMConversation room = AVIMClient.getInstance(RELAY_CLIENT).getConversation(roomId);
        room.join(ignored);
        room.sendMessage(text, ignored);
        room.quit(ignored);
        return Answer.okMessage("发送成功");
    }

    /** findMsgs(playbackId): the chat of the live the replay recorded (the replay's roomId). */
    public static Answer messages(Request request) {
        JsonObject playback = request.store().byId(PLAYBACKS, request.field("playbackId"));
        List<JsonObject> rows = playback == null ? new ArrayList<JsonObject>()
                : request.store().where(MESSAGES, "roomId", Store.text(playback.get("roomId")));
        return Ops.page(request, rows);
    }

    /**
     * A comment as SynCommentBean for the viewer: the author's nickName and headPortrait, the
     * likes of relation (keyed by likeKey) counted, and isSelfZan 1 when the viewer likes it.
     */
    static JsonObject comment(Request request, JsonObject record, String relation, String likeKey) {
        Store store = request.store();
        JsonObject shown = record.deepCopy();
        JsonObject author = store.byId(Account.USERS, Store.text(record.get(Ops.OWNER)));
        if (author != null) {
            shown.add("nickName", author.get("nickName"));
            shown.add("headPortrait", author.get("headPortrait"));
        }
        List<JsonObject> likes = store.where(relation, likeKey, Store.text(record.get("id")));
        boolean mine = false;
        for (JsonObject like : likes) {
            mine |= Store.matches(like, Ops.OWNER, request.userId());
        }
        shown.addProperty("zanNum", likes.size());
        shown.addProperty("isSelfZan", mine ? 1 : 0);
        return shown;
    }

    /** A new comment of the request's fields, owned by the token's user and stamped now. */
    public static Route.Operation addComment(final String collection) {
        return request -> {
            String content = request.field("content");
            if (content == null || content.trim().isEmpty()) {
                return Answer.fail("请输入评论内容");
            }
            JsonObject comment = request.fields();
            comment.remove("id");
            comment.addProperty(Ops.OWNER, request.userId());
            comment.addProperty("createTime", Store.now());
            request.store().insert(collection, comment);
            return Answer.okMessage("评论成功");
        };
    }

    /**
     * The comments whose field onKey is the request field param, newest first, paged, as
     * SynCommentBean with the likes of relation.
     */
    public static Route.Operation comments(final String collection, final String param, final String onKey,
                                           final String relation, final String likeKey) {
        return request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : request.store().where(collection, onKey, request.field(param))) {
                rows.add(0, comment(request, record, relation, likeKey));
            }
            return Ops.page(request, rows);
        };
    }

    /**
     * A like set to the state the app sends in isSelfZan (1 liked, 0 not): the relation {userId,
     * key} added or removed.
     */
    public static Route.Operation like(final String relation, final String key) {
        return request -> {
            boolean liked = false;
            for (JsonObject record : request.store().where(relation, key, request.field(key))) {
                liked |= Store.matches(record, Ops.OWNER, request.userId());
            }
            if (liked != "1".equals(request.field("isSelfZan"))) {
                Ops.flip(request, relation, key);
            }
            return Answer.okMessage("1".equals(request.field("isSelfZan")) ? "点赞成功" : "已取消点赞");
        };
    }

    /** Adds step to the counter of the record whose id is the request field idParam (a play, a watcher come or gone). */
    public static Route.Operation played(final String collection, final String idParam, final String counter, final int step) {
        return request -> {
            JsonObject record = request.store().byId(collection, request.field(idParam));
            if (record == null) {
                return Answer.fail("记录不存在");
            }
            record.addProperty(counter, Math.max(0, count(record, counter) + step));
            return Answer.okMessage("成功");
        };
    }

    private static JsonObject booking(Request request, String liveId) {
        for (JsonObject booking : request.store().where(APPOINTMENTS, "liveSeedingId", liveId)) {
            if (Store.matches(booking, Ops.OWNER, request.userId())) {
                return booking;
            }
        }
        return null;
    }

    private static int count(JsonObject record, String field) {
        try {
            return Integer.parseInt(Store.text(record.get(field)));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
