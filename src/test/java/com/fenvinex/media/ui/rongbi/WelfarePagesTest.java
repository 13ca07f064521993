/*
 * Opens WebViewActivity in Robolectric for the lucky draw and welfare pages, and calls its
 * WebViewClient by hand to test customjsbridge calls. setUp logs in, seeds both page links and
 * replaces WXApiHelper's static API with a proxy that records each sendReq, so a share can be
 * checked without the WeChat app; tearDown clears it again. One test follows a share call from the
 * bridge URL through the share sheet to WeChat and back to the page as a JavaScript callback. The
 * other checks which bridge URLs open nothing.
 */
package com.fenvinex.media.ui.rongbi;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.widget.dialog.WebShareDialog;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import mediaserver.MediaServer;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The welfare and lucky-draw pages, and a page's share call answered through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WelfarePagesTest {

    private MediaServer server;
    /** What the app hands WeChat: the WeChat app can't run here, so its API object records. */
    private final List<SendMessageToWX.Req> toWeChat = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000021");
        // link holds the lucky draw page and activityLink the welfare page; the URL checks show
        // that state 1 loads the first and state 2 the second.
        add(server, "h5Info", "link", "h5/lucky", "activityLink", "h5/welfare");
        // Every IWXAPI call reaches this handler: sendReq requests are recorded, methods returning
        // boolean answer true, methods returning int answer 0, and all others return null.
        setWxApi(Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                toWeChat.add((SendMessageToWX.Req) args[0]);
            }
            return method.getReturnType() == boolean.class ? true : method.getReturnType() == int.class ? 0 : null;
        }));
    }

    @After
    public void tearDown() throws Exception {
        // Resetting the static field keeps the proxy from reaching later tests that use the same
        // WXApiHelper class.
        setWxApi(null);
        TestSupport.stop(server);
    }

    private static void setWxApi(Object api) throws Exception {
        // wxApi is a private static field, so it is made accessible by reflection and set with a
        // null target object.
        Field field = WXApiHelper.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(null, api);
    }

    private static WebViewActivity open(String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("type", 1).putExtra("state", state);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String loaded(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        // Returning an empty string instead of null lets await call startsWith before the first
        // load without throwing.
        return url == null ? "" : url;
    }

    @Test
    public void aPageSharesThroughTheBridgeAndHearsTheOutcome() throws Exception {
        // The script navigates to a bridge URL with namespace_bridge, port 1 and method share,
        // carrying the share data as URI-encoded JSON.
        String html = "<html><body><script>location.href='customjsbridge://namespace_bridge:1/share?'"
                + "+encodeURIComponent(JSON.stringify({title:'福利汇总',url:location.href,content:'一起来领融币'}));</script></body></html>";
        add(server, "pages", "name", "welfare", "html", html);
        WebViewActivity activity = open("2");
        WebView web = activity.findViewById(R.id.web_view);
        // Waits until the screen has loaded its first address under the server's root.
        await(() -> loaded(web).startsWith(server.rootUrl()));
        // The WebView tells the screen that the page has started.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(web), null);
        // The welfare address carries the login token as a Bearer query parameter.
        assertTrue(loaded(web).startsWith(server.rootUrl() + "h5/welfare?token=Bearer "));
        // The page the server serves there is the one that calls the bridge.
        try (InputStream in = new URL(server.rootUrl() + "h5/welfare").openStream()) {
            // Reads the whole body as one token, since the delimiter \A matches only at the start
            // of the input.
            assertEquals(html, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }

        // What the page's script loads, as the WebView hands it to the screen.
        String json = "{\"title\":\"福利汇总\",\"url\":\"" + server.rootUrl() + "h5/welfare\",\"content\":\"一起来领融币\"}";
        // URLEncoder writes spaces as plus signs, and replacing them with %20 gives the same form
        // that encodeURIComponent produces.
        String call = "customjsbridge://namespace_bridge:1/share?" + URLEncoder.encode(json, "UTF-8").replace("+", "%20");
        // true means the screen took the URL as a bridge call instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, call));
        // Idling the main looper lets the posted dialog show before the fragment lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebShareDialog sheet = (WebShareDialog) activity.getSupportFragmentManager().findFragmentByTag("WebShareDialog");
        assertTrue(sheet.getDialog().isShowing());

        // Tapping the WeChat icon sends one request whose title, description and page URL come
        // straight from the JSON fields.
        click(sheet.getDialog().findViewById(R.id.iv_weixin));
        await(() -> toWeChat.size() == 1);
        assertEquals("福利汇总", toWeChat.get(0).message.title);
        assertEquals("一起来领融币", toWeChat.get(0).message.description);
        assertEquals(server.rootUrl() + "h5/welfare", ((WXWebpageObject) toWeChat.get(0).message.mediaObject).webpageUrl);

        // WeChat's answer reaches the app as a text event; the page hears it under its call's port.
        EventBus.getDefault().post("分享成功");
        await(() -> loaded(web).startsWith("javascript:"));
        // The callback carries the call's port 1 so the page can match the result to its request,
        // and the share sheet is gone once the result has arrived.
        assertEquals("javascript:JSBridge.onFinish('1', {\"code\":1,\"result\":\"分享成功\",\"msg\":\"微信分享成功\"});", loaded(web));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WebShareDialog") == null);
    }

    @Test
    public void theLuckyDrawAndACallTheBridgeDoesNotHold() throws Exception {
        WebViewActivity activity = open("1");
        WebView web = activity.findViewById(R.id.web_view);
        await(() -> loaded(web).startsWith(server.rootUrl()));
        // The WebView tells the screen that the page has started.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(web), null);
        assertTrue(loaded(web).startsWith(server.rootUrl() + "h5/lucky?token="));

        // Another namespace or method runs nothing and opens no sheet.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "customjsbridge://namespace_bridge:2/pay?%7B%7D"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "customjsbridge://other:3/share?%7B%7D"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WebShareDialog") == null);
        // Other links load in the WebView itself.
        assertTrue(!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.rootUrl() + "h5/welfare"));

        // A page of another site, reached from there, may not call the bridge.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/page", null);
        String share = "customjsbridge://namespace_bridge:4/share?%7B%7D";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, share));
        // The request-intercept path is tried too, so neither entry point opens the sheet for that
        // page.
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, share);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WebShareDialog") == null);
    }
}
