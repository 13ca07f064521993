/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the operations see it: the path's {name} values, the query, the form fields
 * (form-urlencoded or the text parts of multipart/form-data), the files of a multipart body, a
 * JSON body, and the user of the "Authorization" token ("Bearer TOKEN", as the app sends it).
 */
public final class Request {

    /** A file part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final MediaServer server;

    final String method;

    private final Map<String, String> pathParams;

    private final Map<String, String> query = new LinkedHashMap<>();

    private final Map<String, String> form = new LinkedHashMap<>();

    private final List<Part> files = new ArrayList<>();

    private JsonElement body;

    private final String token;

    Request(MediaServer server, HttpExchange exchange, Map<String, String> pathParams, byte[] bytes) {
        this.server = server;
        this.method = exchange.getRequestMethod();
        this.pathParams = pathParams;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            parseMultipart(bytes, exchange.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/octet-stream")) {
            files.add(new Part("file", null, type, bytes));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(bytes, StandardCharsets.UTF_8), form);
        } else if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            try {
                body = JsonParser.parseString(text);
            } catch (JsonSyntaxException e) {
                body = null;
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        token = authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)
                ? authorization.substring(7).trim() : null;
    }

    public Store store() {
        return server.store();
    }

    public MediaServer server() {
        return server;
    }

    /** A named value from the path, the query, the form or the top level of a JSON body; null if absent. */
    public String field(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (body != null && body.isJsonObject() && body.getAsJsonObject().has(name)) {
            return Store.text(body.getAsJsonObject().get(name));
        }
        return null;
    }

    /** field(name) as an int, or the default when absent or not a number. */
    public int intField(String name, int otherwise) {
        try {
            return Integer.parseInt(field(name).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** All named values as one record: JSON body members (kept as JSON), then form, query and path values as text. */
    public JsonObject fields() {
        JsonObject all = new JsonObject();
        if (body != null && body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject().entrySet()) {
                all.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        for (Map<String, String> map : Arrays.asList(form, query, pathParams)) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                all.addProperty(entry.getKey(), entry.getValue());
            }
        }
        return all;
    }

    /** The JSON body as sent (object or array), or null. */
    public JsonElement body() {
        return body;
    }

    public List<Part> files() {
        return files;
    }

    /** The user record of the token, or null when there is no known token. */
    public JsonObject user() {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject issued = store().first(Account.TOKENS, "token", token);
        return issued == null ? null : store().byId(Account.USERS, Store.text(issued.get("userId")));
    }

    /** The id of the token's user, or null. */
    public String userId() {
        JsonObject user = user();
        return user == null ? null : Store.text(user.get("id"));
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                into.put(decode(pair), "");
            } else {
                into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    /** multipart/form-data: parts with a filename are files, the others form fields. */
    private void parseMultipart(byte[] bytes, String contentType) {
        String boundary = attribute(contentType, "boundary");
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(bytes, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < bytes.length && bytes[start] == '-' && bytes[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(bytes, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String headers = new String(bytes, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(bytes, headerEnd + 4, Math.max(headerEnd + 4, end));
                String name = null;
                String fileName = null;
                String type = null;
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        fileName = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (fileName != null) {
                    files.add(new Part(name, fileName, type, content));
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    /** The value of name=value or name="value" in a header line. */
    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.regionMatches(true, 0, name + "=", 0, name.length() + 1)) {
                String value = p.substring(name.length() + 1).trim();
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] bytes, byte[] what, int from) {
        outer:
        for (int i = from; i <= bytes.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (bytes[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
