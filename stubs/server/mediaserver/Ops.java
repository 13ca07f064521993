/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The generic operations on a collection that the route table points at. A record's owner is its
 * "userId": the id of the token's user when it was inserted.
 */
public final class Ops {

    /** The request fields that page a list and never filter it. */
    static final List<String> PAGING = Arrays.asList("page", "pageSize");

    public static final String OWNER = "userId";

    /** {userId, the shared item's key}: one per share. */
    public static final String SHARES = "shares";

    /** {userId, taskId, day}: a "tasks" reward given to a user on a day. */
    public static final String TASK_REWARDS = "taskRewards";

    private Ops() {
    }

    /**
     * The records, filtered by the request's fields that are fields of the collection's records,
     * and paged by page/pageSize (pageSize defaults to 10) when page is sent.
     */
    public static Query list(String collection) {
        return new Query(collection, Query.LIST);
    }

    /** The first record that list would give, or no data. */
    public static Query first(String collection) {
        return new Query(collection, Query.FIRST);
    }

    /** The last record that list would give (the newest added), or no data. */
    public static Query last(String collection) {
        return new Query(collection, Query.LAST);
    }

    /** How many records list would give, as a number. */
    public static Query count(String collection) {
        return new Query(collection, Query.COUNT);
    }

    /** A filtered, ordered read of a collection; the options chain: list("news").mine().newestFirst(). */
    public static final class Query implements Route.Operation {
        static final int LIST = 0;
        static final int FIRST = 1;
        static final int LAST = 2;
        static final int COUNT = 3;

        private final String collection;
        private final int mode;
        private boolean mine;
        private boolean newestFirst;
        private final Map<String, String> renamed = new HashMap<>();
        private final Map<String, String> containing = new HashMap<>();
        private Shaper shaper;

        Query(String collection, int mode) {
            this.collection = collection;
            this.mode = mode;
        }

        /** Only the records owned by the token's user. */
        public Query mine() {
            mine = true;
            return this;
        }

        /** Newest added first (the default is the order they were added). */
        public Query newestFirst() {
            newestFirst = true;
            return this;
        }

        /** The request field param filters the record field field. */
        public Query by(String param, String field) {
            renamed.put(param, field);
            return this;
        }

        /** The request field param, when sent and not empty, keeps the records whose field contains it. */
        public Query contains(String param, String field) {
            containing.put(param, field);
            return this;
        }

        /** Each record as shaper makes it for the answer (records it makes null are left out). */
        public Query shaped(Shaper shaper) {
            this.shaper = shaper;
            return this;
        }

        @Override
        public Answer run(Request request) {
            Store store = request.store();
            List<JsonObject> rows = new ArrayList<>();
            JsonObject fields = request.fields();
            String me = request.userId();
            for (JsonObject record : store.all(collection)) {
                if (mine && (me == null || !Store.matches(record, OWNER, me))) {
                    continue;
                }
                boolean keep = true;
                for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                    String field = renamed.containsKey(entry.getKey()) ? renamed.get(entry.getKey()) : entry.getKey();
                    if (!PAGING.contains(entry.getKey()) && !containing.containsKey(entry.getKey())
                            && entry.getValue().isJsonPrimitive()
                            && store.hasField(collection, field)
                            && !Store.matches(record, field, entry.getValue().getAsString())) {
                        keep = false;
                        break;
                    }
                }
                for (Map.Entry<String, String> entry : containing.entrySet()) {
                    String part = request.field(entry.getKey());
                    String value = Store.text(record.get(entry.getValue()));
                    if (part != null && !part.isEmpty() && (value == null || !value.contains(part))) {
                        keep = false;
                        break;
                    }
                }
                if (keep) {
                    rows.add(record);
                }
            }
            if (newestFirst) {
                Collections.reverse(rows);
            }
            if (shaper != null) {
                List<JsonObject> shaped = new ArrayList<>();
                for (JsonObject record : rows) {
                    JsonObject shown = shaper.shape(request, record);
                    if (shown != null) {
                        shaped.add(shown);
                    }
                }
                rows = shaped;
            }
            switch (mode) {
                case FIRST:
                    return Answer.ok(rows.isEmpty() ? null : rows.get(0));
                case LAST:
                    return Answer.ok(rows.isEmpty() ? null : rows.get(rows.size() - 1));
                case COUNT:
                    return Answer.ok(new JsonPrimitive(rows.size()));
                default:
                    return page(request, rows);
            }
        }
    }

    /** How a stored record is shown in an answer: a new object, or null to leave the record out. */
    public interface Shaper {
        JsonObject shape(Request request, JsonObject record);
    }

    /** rows as a page of an answer: all of them when page is not sent. */
    public static Answer page(Request request, List<JsonObject> rows) {
        int page = Math.max(1, request.intField("page", 1));
        int pageSize = request.field("page") == null ? rows.size() : Math.max(1, request.intField("pageSize", 10));
        JsonArray data = new JsonArray();
        int from = Math.min(rows.size(), (page - 1) * pageSize);
        for (JsonObject record : rows.subList(from, Math.min(rows.size(), from + pageSize))) {
            data.add(record);
        }
        return Answer.page(data, page, pageSize, rows.size());
    }

    /** The record whose id is the request field idParam. */
    public static Route.Operation one(final String collection, final String idParam) {
        return request -> {
            JsonObject record = request.store().byId(collection, request.field(idParam));
            return record == null ? Answer.fail("记录不存在") : Answer.ok(record);
        };
    }

    /** A new record of the request's fields (form, JSON body or multipart text), owned by the token's user. */
    public static Route.Operation insert(final String collection) {
        return request -> {
            JsonObject record = request.fields();
            record.remove("id");
            for (String paging : PAGING) {
                record.remove(paging);
            }
            if (request.userId() != null) {
                record.addProperty(OWNER, request.userId());
            }
            return Answer.ok(request.store().insert(collection, record));
        };
    }

    /** Sets the request's fields on the record whose id is the request field idParam. */
    public static Route.Operation update(final String collection, final String idParam) {
        return request -> {
            JsonObject record = request.store().byId(collection, request.field(idParam));
            if (record == null) {
                return Answer.fail("记录不存在");
            }
            merge(record, request.fields(), idParam);
            return Answer.ok(record);
        };
    }

    /** Removes the records whose ids the request field idParam lists ("3" or "3,5,8"). */
    public static Route.Operation delete(final String collection, final String idParam) {
        return request -> {
            String ids = request.field(idParam);
            int removed = 0;
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (request.store().remove(collection, id.trim())) {
                        removed++;
                    }
                }
            }
            return removed == 0 ? Answer.fail("记录不存在") : Answer.ok(new JsonPrimitive(removed));
        };
    }

    /**
     * As delete, but only the token's user's own records; answers the message "操作成功", which
     * some callers compare.
     */
    public static Route.Operation deleteMine(final String collection, final String idParam) {
        return request -> {
            String ids = request.field(idParam);
            int removed = 0;
            if (ids != null) {
                for (String id : ids.split(",")) {
                    JsonObject record = request.store().byId(collection, id.trim());
                    if (record != null && Store.matches(record, OWNER, request.userId())) {
                        request.store().remove(collection, record);
                        removed++;
                    }
                }
            }
            return removed == 0 ? Answer.fail("记录不存在") : Answer.okMessage("操作成功");
        };
    }

    /**
     * Counts a share of the item that the request field key names (a "shares" record {userId,
     * key}) and answers the link to share: the server's URL of the item, detailPath + the id
     * below baseUrl() (the share SDKs are outside services).
     */
    public static Route.Operation share(final String key, final String detailPath) {
        return request -> {
            String id = request.field(key);
            if (id == null || id.isEmpty()) {
                return Answer.fail("缺少" + key);
            }
            JsonObject share = new JsonObject();
            share.addProperty(OWNER, request.userId());
            share.addProperty(key, id);
            request.store().insert(SHARES, share);
            return Answer.ok(request.server().baseUrl() + detailPath + id);
        };
    }

    /**
     * A task trigger (viewing, commenting, collecting, sharing): gives the token's user each
     * "tasks" record whose "trigger" is this one and that the user has not had that day, and
     * answers them as TaskBean {tasks: [{userTaskId, obtainMethod, isNew, rbAdd, taskDesc}]},
     * tasks empty when there is nothing to give.
     */
    public static Route.Operation reward(final String trigger) {
        return request -> {
            Store store = request.store();
            String day = Store.now().substring(0, 10);
            JsonArray tasks = new JsonArray();
            for (JsonObject task : store.where("tasks", "trigger", trigger)) {
                String taskId = Store.text(task.get("id"));
                boolean had = false;
                for (JsonObject given : store.where(TASK_REWARDS, "taskId", taskId)) {
                    had |= Store.matches(given, OWNER, request.userId()) && Store.matches(given, "day", day);
                }
                if (had) {
                    continue;
                }
                JsonObject given = new JsonObject();
                given.addProperty(OWNER, request.userId());
                given.addProperty("taskId", taskId);
                given.addProperty("day", day);
                store.insert(TASK_REWARDS, given);
                JsonObject shown = new JsonObject();
                shown.addProperty("userTaskId", Store.text(given.get("id")));
                shown.add("obtainMethod", task.get("obtainMethod"));
                shown.addProperty("isNew", task.has("isNew") ? Store.text(task.get("isNew")) : "0");
                shown.add("rbAdd", task.get("rbAdd"));
                shown.add("taskDesc", task.get("taskDesc"));
                tasks.add(shown);
            }
            JsonObject data = new JsonObject();
            data.add("tasks", tasks);
            return Answer.ok(data);
        };
    }

    /**
     * Like, collect, subscribe, join: adds the relation {userId, key: the request field key} to the
     * collection relation, or removes it when it is there, and answers added or removed.
     */
    public static Route.Operation toggle(final String relation, final String key, final String added, final String removed) {
        return request -> Answer.ok(flip(request, relation, key) ? added : removed);
    }

    /** As toggle, answering how many relations the target (the request field key) has now. */
    public static Route.Operation toggleCount(final String relation, final String key) {
        return request -> {
            flip(request, relation, key);
            return Answer.ok(new JsonPrimitive(request.store().where(relation, key, request.field(key)).size()));
        };
    }

    /** True when the relation was added, false when removed. */
    static boolean flip(Request request, String relation, String key) {
        String target = request.field(key);
        for (JsonObject record : request.store().where(relation, key, target)) {
            if (Store.matches(record, OWNER, request.userId())) {
                request.store().remove(relation, record);
                return false;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty(OWNER, request.userId());
        record.addProperty(key, target);
        request.store().insert(relation, record);
        return true;
    }

    /** Keeps the files of a multipart body and answers the list of URLs they are served at. */
    public static Route.Operation upload() {
        return request -> {
            if (request.files().isEmpty()) {
                return Answer.fail("没有文件");
            }
            JsonArray urls = new JsonArray();
            for (Request.Part part : request.files()) {
                urls.add(request.server().saveFile(part.fileName, part.contentType, part.bytes));
            }
            return Answer.ok(urls);
        };
    }

    /**
     * The OSS put of stubs/sdk (PUT oss/{bucket}/{key}, the file as the body): keeps the file and
     * a record of it in "ossObjects" (bucket, key, url, size); answers the URL it is served at.
     */
    public static Route.Operation putObject() {
        return request -> {
            if (request.files().isEmpty()) {
                return Answer.fail("没有文件");
            }
            Request.Part part = request.files().get(0);
            JsonObject object = new JsonObject();
            object.addProperty("bucket", request.field("bucket"));
            object.addProperty("key", request.field("key"));
            object.addProperty("url", request.server().saveFile(request.field("key"), part.contentType, part.bytes));
            object.addProperty("size", part.bytes.length);
            request.store().insert("ossObjects", object);
            return Answer.ok(object.get("url").getAsString());
        };
    }

    /** Sets the fields on the record, except id and the one named except. */
    static void merge(JsonObject record, JsonObject fields, String except) {
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            if (!entry.getKey().equals("id") && !entry.getKey().equals(except)) {
                record.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
