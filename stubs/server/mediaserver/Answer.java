/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * One answer in the envelope that BaseBean reads: code (200 on success), message, data and, for
 * lists, pageUtil {currentPage, totalPage, totalRow}.
 */
public final class Answer {

    public static final int OK = 200;

    /** The failure code the callers show the message of. */
    public static final int FAILED = 500;

    final int code;

    final String message;

    final JsonElement data;

    JsonObject pageUtil;

    /** A second name of data, for a caller that reads it under that name. */
    private String dataAlias;

    private Answer(int code, String message, JsonElement data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Answer ok(JsonElement data) {
        return new Answer(OK, "成功", data);
    }

    public static Answer ok(String data) {
        return ok(data == null ? null : new JsonPrimitive(data));
    }

    public static Answer okMessage(String message) {
        return new Answer(OK, message, null);
    }

    public static Answer fail(String message) {
        return new Answer(FAILED, message, null);
    }

    public static Answer fail(int code, String message) {
        return new Answer(code, message, null);
    }

    /** A page of a list: rows, the page asked for (1-based), the page size and all rows' count. */
    public static Answer page(JsonElement rows, int page, int pageSize, int totalRow) {
        Answer answer = ok(rows);
        answer.pageUtil = new JsonObject();
        answer.pageUtil.addProperty("currentPage", page);
        answer.pageUtil.addProperty("totalPage", pageSize <= 0 ? 1 : (totalRow + pageSize - 1) / pageSize);
        answer.pageUtil.addProperty("totalRow", totalRow);
        return answer;
    }

    /** This answer with its data under the given name too. */
    public Answer alsoAs(String name) {
        dataAlias = name;
        return this;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        if (data != null) {
            json.add("data", data);
            if (dataAlias != null) {
                json.add(dataAlias, data);
            }
        }
        if (pageUtil != null) {
            json.add("pageUtil", pageUtil);
        }
        return json;
    }
}
