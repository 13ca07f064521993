/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory collections of JSON records, each with a numeric "id" unique in its collection. A
 * data file is one JSON object: {"collectionName": [records...], ...}. Field values are compared
 * as text, so "7" matches 7. The server runs every operation while holding this object's lock.
 */
public final class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();

    private final Map<String, Long> lastIds = new HashMap<>();

    public synchronized void load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                for (JsonElement record : entry.getValue().getAsJsonArray()) {
                    insert(entry.getKey(), record.getAsJsonObject());
                }
            }
        }
    }

    /** The records of a collection, in the order they were added (a copy of the list). */
    public synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(records(collection));
    }

    public synchronized JsonObject byId(String collection, String id) {
        return first(collection, "id", id);
    }

    /** The first record whose field has the value (as text), or null. */
    public synchronized JsonObject first(String collection, String field, String value) {
        for (JsonObject record : records(collection)) {
            if (matches(record, field, value)) {
                return record;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> where(String collection, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records(collection)) {
            if (matches(record, field, value)) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * Adds the record itself (later changes to it are changes to the stored record). It gets the
     * next id unless it has one, and a createTime unless it has one.
     */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        JsonElement id = record.get("id");
        if (id == null || id.isJsonNull() || text(id).isEmpty()) {
            record.addProperty("id", nextId(collection));
        } else {
            try {
                long given = Long.parseLong(text(id));
                lastIds.put(collection, Math.max(given, lastIds.containsKey(collection) ? lastIds.get(collection) : 0L));
            } catch (NumberFormatException ignored) {
                // a text id is kept as it is
            }
        }
        if (!record.has("createTime")) {
            record.addProperty("createTime", now());
        }
        records(collection).add(record);
        return record;
    }

    /** Removes the record with this id; false when there is none. */
    public synchronized boolean remove(String collection, String id) {
        Iterator<JsonObject> it = records(collection).iterator();
        while (it.hasNext()) {
            if (matches(it.next(), "id", id)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean remove(String collection, JsonObject record) {
        return records(collection).remove(record);
    }

    /** Ids count up from 1 in each collection (also used for the served files). */
    public synchronized long nextId(String collection) {
        long next = (lastIds.containsKey(collection) ? lastIds.get(collection) : 0L) + 1;
        lastIds.put(collection, next);
        return next;
    }

    /** True when any record of the collection has this field. */
    public synchronized boolean hasField(String collection, String field) {
        for (JsonObject record : records(collection)) {
            if (record.has(field)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> records(String collection) {
        List<JsonObject> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(collection, list);
        }
        return list;
    }

    static boolean matches(JsonObject record, String field, String value) {
        JsonElement element = record.get(field);
        if (element == null || element.isJsonNull()) {
            return value == null;
        }
        return element.isJsonPrimitive() && text(element).equals(value);
    }

    static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
