/*
 * Stand-in for AMap's search SDK (com.amap.api.services): see LatLonPoint. Not an SDK class: the
 * places that the replacement searches.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places file: a JSON array of {title, snippet, province, city, district, type, latitude,
 * longitude}, read from the file the system property media.places names (by default
 * stubs/sdk/amap-places.json), once. Answers are posted to the main thread, as AMap's are.
 */
public final class Places {

    /** AMap's success code. */
    public static final int OK = 1000;

    private static List<PoiItem> places;

    private Places() {
    }

    public static synchronized List<PoiItem> all() {
        if (places == null) {
            places = new ArrayList<>();
            String file = System.getProperty("media.places", "stubs/sdk/amap-places.json");
            try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
                JsonArray array = new JsonParser().parse(reader).getAsJsonArray();
                for (JsonElement element : array) {
                    JsonObject place = element.getAsJsonObject();
                    places.add(new PoiItem(text(place, "title"), text(place, "snippet"),
                            new LatLonPoint(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble()),
                            text(place, "province"), text(place, "city"), text(place, "district"), text(place, "type")));
                }
            } catch (Exception e) {
                // No places file: every search answers no places.
            }
        }
        return places;
    }

    /**
     * The places whose title or address holds keyword (any when empty), of one of the types
     * ("a|b", any when empty), in city (any when empty), within radius metres of center (any when
     * center is null), nearest to center first.
     */
    public static List<PoiItem> find(String keyword, String types, String city, final LatLonPoint center, int radius) {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : all()) {
            if (keyword != null && !keyword.isEmpty()
                    && !place.getTitle().contains(keyword) && !place.getSnippet().contains(keyword)) {
                continue;
            }
            if (types != null && !types.isEmpty() && !("|" + types + "|").contains("|" + place.type + "|")) {
                continue;
            }
            if (city != null && !city.isEmpty() && !city.equals(place.getCityName())) {
                continue;
            }
            if (center != null && distance(center, place.getLatLonPoint()) > radius) {
                continue;
            }
            found.add(place);
        }
        if (center != null) {
            Collections.sort(found, (a, b) -> Double.compare(distance(center, a.getLatLonPoint()), distance(center, b.getLatLonPoint())));
        }
        return found;
    }

    /** The place nearest to point, or null when there are none. */
    public static PoiItem nearest(LatLonPoint point) {
        List<PoiItem> found = find("", "", "", point, Integer.MAX_VALUE);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Metres between two points (haversine). */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Runs the answer on the main thread. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static String text(JsonObject place, String field) {
        JsonElement value = place.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
