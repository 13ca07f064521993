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
                    if (!PAGING.contains(entry.getKey()) && entry.getValue().isJsonPrimitive()
                            && store.hasField(collection, field)
                            && !Store.matches(record, field, entry.getValue().getAsString())) {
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

    /** Sets the fields on the record, except id and the one named except. */
    static void merge(JsonObject record, JsonObject fields, String except) {
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            if (!entry.getKey().equals("id") && !entry.getKey().equals(except)) {
                record.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
