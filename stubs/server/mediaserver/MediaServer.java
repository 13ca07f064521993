/*
 * Stand-in for the app's server (the real one can't be had). It answers the endpoints of
 * com.fenvinex.media.net.NetApi under http://127.0.0.1:PORT/webapi/ in the envelope that
 * com.daltelor.net.BaseBean reads, from in-memory collections of JSON records (Store) loaded from
 * a JSON data file. Routes: the one table in Routes; generic operations: Ops; account and
 * start-up operations: Account. Uploaded files are served back under /files/, the H5 pages of
 * the "pages" records under /h5/.
 * Built on the JDK's HttpServer and Gson only.
 *
 * In-process: MediaServer server = MediaServer.start(seedFileOrNull); server.baseUrl(); server.stop();
 * Command line: java mediaserver.MediaServer PORT [DATA_FILE]
 */
package mediaserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side: receives a request, finds its route, checks the token, runs the operation and
 * writes the answer.
 */
public final class MediaServer {

    /** The path prefix of NetApiFactory.URL_HEAD ("https://media.example/webapi/"). */
    public static final String API = "webapi/";

    static final String FILES = "files/";

    /** The H5 pages: GET h5/NAME serves the "html" of the "pages" record of that "name". */
    static final String PAGES = "h5/";

    private static final Gson GSON = new Gson();

    private final HttpServer http;

    private final ExecutorService executor;

    private final Store store;

    private final List<Route> routes = Routes.table();

    /** Uploaded files by the path they are served at (below rootUrl()). */
    private final Map<String, Upload> files = new ConcurrentHashMap<>();

    private MediaServer(int port, File dataFile) throws IOException {
        store = new Store();
        if (dataFile != null) {
            store.load(dataFile);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mediaserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on a free loopback port with the records of dataFile (null: no records). */
    public static MediaServer start(File dataFile) throws IOException {
        return new MediaServer(0, dataFile);
    }

    public static MediaServer start(int port, File dataFile) throws IOException {
        return new MediaServer(port, dataFile);
    }

    /** java mediaserver.MediaServer PORT [DATA_FILE] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = args.length > 1 ? new File(args[1]) : null;
        MediaServer server = start(port, data);
        System.out.println("[mediaserver] serving " + server.baseUrl()
                + (data != null ? " with " + data : " with no records"));
    }

    /** "http://127.0.0.1:PORT/" */
    public String rootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The URL that stands for NetApiFactory.URL_HEAD: "http://127.0.0.1:PORT/webapi/". */
    public String baseUrl() {
        return rootUrl() + API;
    }

    /** The records; tests may read or add them directly (e.g. the SMS codes in "smsCodes"). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Keeps an uploaded file and returns the URL at which GET serves it back. */
    String saveFile(String name, String contentType, byte[] bytes) {
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = FILES + store.nextId("files") + "/" + safe;
        files.put(path, new Upload(contentType, bytes));
        return rootUrl() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            // TimeService joins its base URL and path with a second slash, which the app's server took as one.
            String path = exchange.getRequestURI().getRawPath().substring(1).replaceAll("//+", "/");
            if (path.startsWith(FILES) && "GET".equals(method)) {
                Upload upload = files.get(path);
                if (upload == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, upload.contentType, upload.bytes);
                }
                return;
            }
            if (path.startsWith(PAGES) && "GET".equals(method)) {
                JsonObject page = store.first("pages", "name", path.substring(PAGES.length()));
                if (page == null) {
                    send(exchange, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/html;charset=utf-8", Store.text(page.get("html")).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            int status = 200;
            Route route = null;
            Map<String, String> pathParams = null;
            if (path.startsWith(API)) {
                String apiPath = path.substring(API.length());
                for (Route r : routes) {
                    pathParams = r.match(method, apiPath);
                    if (pathParams != null) {
                        route = r;
                        break;
                    }
                }
            }
            byte[] json;
            if (route == null) {
                System.out.println("[mediaserver] no route: " + method + " " + path);
                status = 404;
                json = GSON.toJson(Answer.fail(404, "no route: " + method + " " + path).toJson())
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = new Request(this, exchange, pathParams, readAll(exchange.getRequestBody()));
                // Operations and the writing of their records run one at a time.
                synchronized (store) {
                    Answer answer;
                    if (route.token == Route.TOKEN && request.user() == null) {
                        status = 401;
                        answer = Answer.fail(401, "请重新登录");
                    } else {
                        answer = route.operation.run(request);
                    }
                    json = GSON.toJson(answer.toJson()).getBytes(StandardCharsets.UTF_8);
                }
            }
            send(exchange, status, "application/json;charset=utf-8", json);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = Answer.fail(500, String.valueOf(e)).toJson();
            send(exchange, 500, "application/json;charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.bytes = bytes;
        }
    }
}
