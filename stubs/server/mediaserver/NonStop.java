/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The non-stop area's operations: find-person (type 0) and find-thing (type 1) notices
 * ("searches" {type, title, phone, content, photo, readNum, searchStatus: 0 waiting for review,
 * 1 passed, 2 refused, userId}), the clues given on them ("clues" {searchId, phone, content,
 * photo, userId}), the videos sent to get on TV and the tips sent to the reporters, one kind of
 * record ("shortVideos" {title, phone, videoPhoto, videoUrl, userId}), the comments on a tip
 * ("revelations" {shortVideoId, content, userId}) and the broadcaster ("broadcasts" {name,
 * phone}, the last one counts). Everyone sees the passed notices; their owner sees them all.
 */
public final class NonStop {

    public static final String SEARCHES = "searches";

    public static final String CLUES = "clues";

    public static final String SHORT_VIDEOS = "shortVideos";

    public static final String REVELATIONS = "revelations";

    private NonStop() {
    }

    /** listlistSearchMess(type): the passed notices of the type, newest first. */
    public static Answer notices(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : request.store().where(SEARCHES, "type", request.field("type"))) {
            if (Store.matches(notice, "searchStatus", "1")) {
                rows.add(withAuthor(request.store(), notice));
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** listlistSearchMessByUser(type): the token's user's notices of the type, newest first. */
    public static Answer myNotices(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : request.store().where(SEARCHES, Ops.OWNER, request.userId())) {
            if (Store.matches(notice, "type", request.field("type"))) {
                rows.add(withAuthor(request.store(), notice));
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** searchDetail(id): one notice with its author. */
    public static Answer notice(Request request) {
        JsonObject notice = request.store().byId(SEARCHES, request.field("id"));
        return notice == null ? Answer.fail("信息不存在") : Answer.ok(withAuthor(request.store(), notice));
    }

    /** readSearch(searchId): one more read of the notice. */
    public static Answer read(Request request) {
        JsonObject notice = request.store().byId(SEARCHES, request.field("searchId"));
        if (notice == null) {
            return Answer.fail("信息不存在");
        }
        notice.addProperty("readNum", number(notice, "readNum") + 1);
        return Answer.okMessage("操作成功");
    }

    /** addSearch, JSON body {type, title, phone, content, photo}: a notice waiting for review. */
    public static Answer publish(Request request) {
        String type = request.field("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            return Answer.fail("类型错误");
        }
        for (String field : new String[]{"title", "phone", "content"}) {
            if (empty(request.field(field))) {
                return Answer.fail("信息不完整");
            }
        }
        JsonObject notice = fields(request);
        notice.addProperty("readNum", 0);
        notice.addProperty("searchStatus", 0);
        request.store().insert(SEARCHES, notice);
        return Answer.okMessage("发布成功");
    }

    /** offerClue, JSON body {searchId, phone, content, photo}: a clue on a notice. */
    public static Answer clue(Request request) {
        if (request.store().byId(SEARCHES, request.field("searchId")) == null) {
            return Answer.fail("信息不存在");
        }
        if (empty(request.field("content"))) {
            return Answer.fail("请输入线索内容");
        }
        request.store().insert(CLUES, fields(request));
        return Answer.okMessage("提交成功");
    }

    /** listCuleBySearch(searchId, page, pageSize): the clues of a notice, newest first; all of them for pageSize 0. */
    public static Answer clues(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject clue : request.store().where(CLUES, "searchId", request.field("searchId"))) {
            rows.add(withAuthor(request.store(), clue));
        }
        Collections.reverse(rows);
        return request.intField("pageSize", 0) == 0 ? Answer.ok(toArray(rows)) : Ops.page(request, rows);
    }

    /** addClue (publishVideo), JSON body {title, phone, videoPhoto, videoUrl}: a TV video or a tip. */
    public static Answer sendVideo(Request request) {
        if (empty(request.field("title")) || empty(request.field("phone"))) {
            return Answer.fail("信息不完整");
        }
        request.store().insert(SHORT_VIDEOS, fields(request));
        return Answer.okMessage("提交成功");
    }

    /** listShortVideoBySortByUser and listByUsed: the token's user's or everyone's videos and tips, newest first. */
    public static Answer videos(Request request, boolean mine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject video : request.store().all(SHORT_VIDEOS)) {
            if (!mine || Store.matches(video, Ops.OWNER, request.userId())) {
                rows.add(withAuthor(request.store(), video));
            }
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** listRevelations/{shortVideoId}: the comments on a tip, newest first. */
    public static Answer comments(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : request.store().where(REVELATIONS, "shortVideoId", request.field("shortVideoId"))) {
            rows.add(withAuthor(request.store(), comment));
        }
        Collections.reverse(rows);
        return Ops.page(request, rows);
    }

    /** addRevelations, JSON body {shortVideoId, content}: a comment on a tip. */
    public static Answer comment(Request request) {
        if (request.store().byId(SHORT_VIDEOS, request.field("shortVideoId")) == null) {
            return Answer.fail("爆料不存在");
        }
        if (empty(request.field("content"))) {
            return Answer.fail("请输入评论内容");
        }
        request.store().insert(REVELATIONS, fields(request));
        return Answer.okMessage("操作成功");
    }

    /** The request's fields as a new record owned by the token's user. */
    private static JsonObject fields(Request request) {
        JsonObject record = request.fields();
        record.remove("id");
        record.addProperty(Ops.OWNER, request.userId());
        return record;
    }

    /** A copy of the record with its author's nickName and headPortrait ("" when none). */
    static JsonObject withAuthor(Store store, JsonObject record) {
        JsonObject shown = record.deepCopy();
        JsonObject author = store.byId(Account.USERS, Store.text(record.get(Ops.OWNER)));
        String head = author == null ? null : Store.text(author.get("headPortrait"));
        shown.addProperty("nickName", author == null ? "" : Store.text(author.get("nickName")));
        shown.addProperty("headPortrait", head == null ? "" : head);
        return shown;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    static int number(JsonObject record, String field) {
        try {
            return Integer.parseInt(Store.text(record.get(field)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
