/* Part of the stand-in for the app's server, which can't be had here: see MediaServer. */
package mediaserver;

import java.util.HashMap;
import java.util.Map;

/**
 * One line of the route table: HTTP method, path as NetApi writes it (with {name} segments),
 * whether the token is needed, and the operation.
 */
public final class Route {

    /** The endpoint has an @Header("Authorization") token and needs it: HTTP 401 without a known one. */
    public static final boolean TOKEN = true;

    /** No token needed; a known one still tells the operation who the user is. */
    public static final boolean OPEN = false;

    /** What an endpoint does with a request. */
    public interface Operation {
        Answer run(Request request);
    }

    final String method;

    final String[] segments;

    final boolean token;

    final Operation operation;

    public Route(String method, String path, boolean token, Operation operation) {
        this.method = method;
        this.segments = path.split("/");
        this.token = token;
        this.operation = operation;
    }

    /** The path's {name} values when method and path match, else null. */
    Map<String, String> match(String method, String path) {
        if (!this.method.equals(method)) {
            return null;
        }
        String[] parts = path.split("/", -1);
        if (parts.length != segments.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < parts.length; i++) {
            String segment = segments[i];
            if (segment.startsWith("{") && segment.endsWith("}")) {
                params.put(segment.substring(1, segment.length() - 1), Request.decode(parts[i]));
            } else if (!segment.equals(parts[i])) {
                return null;
            }
        }
        return params;
    }
}
