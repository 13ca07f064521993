package com.fenvinex.media.widget.webbridgel;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls from a page into the app. A page loads
 * customjsbridge://NAMESPACE:PORT/METHOD?JSON (the JSON URL-encoded); callJava then runs the
 * public static METHOD(Activity, WebView, JSONObject, Callback) of the class registered for
 * NAMESPACE, whose Callback answers the page under PORT.
 */
public class JSBridge {

    private static final Map<String, Map<String, Method>> exposedMethods = new HashMap<>();

    public static void register(String namespace, Class<?> clazz) {
        if (!exposedMethods.containsKey(namespace)) {
            Map<String, Method> methods = new HashMap<>();
            for (Method method : clazz.getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())
                        && types.length == 4 && types[0] == Activity.class && types[1] == WebView.class
                        && types[2] == JSONObject.class && types[3] == Callback.class) {
                    methods.put(method.getName(), method);
                }
            }
            exposedMethods.put(namespace, methods);
        }
    }

    /** Runs the call that url names; answers null, or the reason it was not run. */
    public static String callJava(Activity activity, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        Map<String, Method> methods = exposedMethods.get(uri.getHost());
        String name = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        Method method = methods == null ? null : methods.get(name);
        if (method == null) {
            return "no bridge method " + uri.getHost() + "/" + name;
        }
        try {
            String query = uri.getQuery();
            JSONObject params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(query);
            method.invoke(null, activity, webView, params, new Callback(webView, String.valueOf(uri.getPort())));
            return null;
        } catch (JSONException e) {
            return "bad bridge arguments: " + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(e);
        }
    }
}
