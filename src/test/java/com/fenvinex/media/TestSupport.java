package com.fenvinex.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltelor.constant.SPConstants;
import com.daltelor.net.OkHttpClientUtil;
import com.daltelor.util.SPManager;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.ui.TimeService;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import mediaserver.MediaServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import zxinglibrary.android.CaptureActivity;
import zxinglibrary.encode.CodeCreator;

/**
 * What the tests share: a loopback server that records requests, a view that records what its
 * presenter hands it, and waiting for answers on the main looper.
 */
public final class TestSupport {

    /**
     * The Rx work the app has scheduled and that has not run yet: a request on the io scheduler
     * (which posts its answer to the main thread before it ends) and that answer on the main
     * thread. A periodic task counts until its first run.
     */
    private static final Set<Runnable> SCHEDULED = ConcurrentHashMap.newKeySet();

    static {
        RxJavaPlugins.setScheduleHandler(work -> {
            Runnable tracked = new Runnable() {
                @Override
                public void run() {
                    try {
                        work.run();
                    } finally {
                        SCHEDULED.remove(this);
                    }
                }
            };
            SCHEDULED.add(tracked);
            return tracked;
        });
    }

    private TestSupport() {
    }

    /**
     * Points the app's NetApi at baseUrl (the "media.webapi" setting), dropping the instance
     * built for an earlier server.
     */
    public static void pointNetApiAt(String baseUrl) throws Exception {
        System.setProperty("media.webapi", baseUrl);
        Field httpApi = NetApiFactory.class.getDeclaredField("httpApi");
        httpApi.setAccessible(true);
        httpApi.set(null, null);
    }

    /**
     * The stand-in server, empty, with NetApi pointed at it. Clicks are let through again:
     * ButterKnife's DebouncingOnClickListener keeps a static flag that a click clears until a
     * posted message sets it, and a test that ends before that message runs leaves it cleared.
     */
    public static MediaServer startServer() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        SCHEDULED.clear();
        MediaServer server = MediaServer.start(null);
        pointNetApiAt(server.baseUrl());
        return server;
    }

    /** The text of the text view with that id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message of the latest toast the app's CustomToast showed, or null when none was shown. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /**
     * The scanner that screen started (its next started activity, the CaptureActivity stand-in)
     * sees a QR code of content, and its result goes back to the screen.
     */
    public static void scan(Activity screen, String content) throws Exception {
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        File picture = new File(screen.getCacheDir(), "scanned.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            CodeCreator.createQRCode(content, 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan).putExtra(CaptureActivity.EXTRA_IMAGE, picture.getPath())).create().get();
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Lets bindService hand out TimeService's own binder, as Android does; Robolectric hands out none. */
    public static void hostTimeService() {
        Context app = RuntimeEnvironment.getApplication();
        TimeService service = Robolectric.buildService(TimeService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, TimeService.class), service.onBind(null));
    }

    /**
     * Stops the server once the app's calls in flight have their answers, shown in this test, so
     * that none fails late or reaches the main thread in the next test.
     */
    public static void stop(MediaServer server) throws InterruptedException {
        settle();
        await(() -> OkHttpClientUtil.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        server.stop();
    }

    /**
     * Adds a user to the server and logs in as it through NetApi, keeping the token and the user
     * id where the login screen keeps them. Answers the user's record.
     */
    public static JsonObject logIn(MediaServer server, Context context, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("mobileNo", phone);
        user.addProperty("loginPwd", "secret");
        user.addProperty("nickName", "user " + phone);
        user = server.store().insert("users", user);
        String token = NetApiFactory.getHttpApi().passwordLogin("", phone, "secret").blockingFirst()
                .getData().getAccess_token();
        SPManager.saveString(context, SPConstants.SP_TOKEN, "Bearer " + token);
        SPManager.saveString(context, SPConstants.SP_USER_ID, user.get("id").getAsString());
        return user;
    }

    /**
     * A record of the given fields (name, value pairs), added to the server's collection.
     */
    public static JsonObject add(MediaServer server, String collection, Object... fields) {
        JsonObject record = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            Object value = fields[i + 1];
            if (value instanceof Number) {
                record.addProperty((String) fields[i], (Number) value);
            } else {
                record.addProperty((String) fields[i], String.valueOf(value));
            }
        }
        return server.store().insert(collection, record);
    }

    /**
     * Clicks as a user would, then lets the main looper run what the click posted.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds or 20 s have passed (a loaded machine answers slowly).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until every request the app has made has its answer shown: what a
     * screen shows then is what all its loads settled on, in whatever order their answers came.
     */
    public static void settle() throws InterruptedException {
        await(SCHEDULED::isEmpty);
    }

    /**
     * A view of the given contract type that writes each call as "method arg, arg" into calls
     * (a list argument as "list of N").
     */
    @SuppressWarnings("unchecked")
    public static <V> V recordingView(Class<V> type, final List<String> calls) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : "recording " + type.getSimpleName();
            }
            StringBuilder call = new StringBuilder(method.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                call.append(i == 0 ? " " : ", ").append(args[i] instanceof List
                        ? "list of " + ((List<?>) args[i]).size() : args[i]);
            }
            calls.add(call.toString());
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    /**
     * Records every request (method, path with query, Authorization header, body) and answers
     * each with the next queued JSON, or {"code":200} when none is left.
     */
    public static class RecordingServer {
        public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        private final Queue<String> answers = new ConcurrentLinkedQueue<>();
        private final HttpServer server;

        public RecordingServer() throws Exception {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String query = exchange.getRequestURI().getRawQuery();
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                        + (query == null ? "" : "?" + query) + " token=" + exchange.getRequestHeaders().getFirst("Authorization")
                        + " " + read(exchange.getRequestBody()));
                String answer = answers.poll();
                byte[] body = (answer == null ? "{\"code\":200}" : answer).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }

        private static String read(InputStream in) throws java.io.IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }

        public RecordingServer answer(String... json) {
            answers.addAll(Arrays.asList(json));
            return this;
        }

        public String baseUrl() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/webapi/";
        }

        public void stop() {
            server.stop(0);
        }
    }
}
