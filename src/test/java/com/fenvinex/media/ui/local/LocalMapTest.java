/*
 * Exercises the local map screen under Robolectric. setUp fixes the device position through the
 * media.location system property, grants coarse location, and seeds stores, a store item and a
 * gift around that fix; the screen turns them into map markers whose attached object names their
 * kind. The tests find markers through the map's on-screen marker list, fire the activity's
 * markerClickListener directly, and then check the store sheet, the dialogs and the records the
 * app writes. Several tests log in as another number and only then build a fresh activity, so the
 * new login must come before open().
 */
package com.fenvinex.media.ui.local;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The local map: nearby stores and gifts around the "media.location" fix, a store's sheet and
 * items, claiming a gift, showing or hiding oneself, and a merchant's own items.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMapTest {

    private MediaServer server;
    private JsonObject me;
    /**
     * The nearby store, 0.001 degrees north and east of the fix.
     */
    private JsonObject store;
    /**
     * The gift near the fix; its id is the ticketId that every claim must carry.
     */
    private JsonObject gift;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000011");
        // The fix the map searches around; tearDown clears it so that it cannot carry over into
        // other tests in the same JVM.
        System.setProperty("media.location", "30.2741,120.1551");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        JsonObject owner = add(server, "users", "mobileNo", "13900000012", "nickName", "Tea owner");
        // The store lies 0.001 degrees of latitude and of longitude from the fix: about 111 m
        // north and 96 m east (cos 30.27 degrees is about 0.864), so about 147 m in all, the
        // figure the sheet shows later.
        store = add(server, "stores", "userId", owner.get("id").getAsString(), "storeName", "West Lake Tea",
                "address", "1 Lake Rd", "hotline", "0571-1234", "storePic", "", "description", "Green tea",
                "latitude", 30.2751, "longitude", 120.1561);
        // 80 km away: not on the map.
        add(server, "stores", "userId", owner.get("id").getAsString(), "storeName", "Far Shop",
                "latitude", 31.0, "longitude", 120.5);
        // Gives the nearby store one item, so the sheet and the item count each have exactly one
        // entry.
        item(owner, store, "Spring tea", 1000);
        // About 0.0004 degrees off the fix in each direction, roughly 44 m north and 38 m east, so
        // about 58 m away and well inside the map's range.
        gift = add(server, "gifts", "latitude", 30.2745, "longitude", 120.1555, "createTime", "2026-12-01 10:00:00",
                "rule", "One per visitor", "storeName", "West Lake Tea", "prizeName", "A cup of tea",
                "beginTime", "2026-12-01", "endTime", "2026-12-31", "pics", "");
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("media.location");
        TestSupport.stop(server);
    }

    /**
     * Adds a forum record of itemType 1 for the given store. created and modifyTime are equal, so
     * modifyTime alone orders the items. The picture list is attached after add, which works only
     * if the returned object is the stored record itself.
     */
    private JsonObject item(JsonObject owner, JsonObject of, String name, long modifyTime) {
        JsonObject item = add(server, "forums", "userId", owner.get("id").getAsString(), "storeId", of.get("id").getAsString(),
                "itemType", 1, "itemName", name, "content", name + " on sale", "created", modifyTime, "modifyTime", modifyTime);
        JsonArray pics = new JsonArray();
        JsonObject pic = new JsonObject();
        pic.addProperty("pic", "http://127.0.0.1:1/none.png");
        pics.add(pic);
        item.add("itemPicList", pics);
        return item;
    }

    private static LocalMapActivity open() {
        return Robolectric.buildActivity(LocalMapActivity.class).setup().get();
    }

    /**
     * Collects the markers now on the map whose attached object equals tag; calling equals on the
     * non-null tag also skips markers with no attached object.
     */
    private static List<Marker> markers(LocalMapActivity activity, String tag) {
        List<Marker> tagged = new ArrayList<>();
        for (Marker marker : ((MapView) activity.findViewById(R.id.mv_map)).getMap().getMapScreenMarkers()) {
            if (tag.equals(marker.getObject())) {
                tagged.add(marker);
            }
        }
        return tagged;
    }

    /**
     * Casts without checking, so it throws ClassCastException if the view is not a TextView.
     */
    private static String text(LocalMapActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exploreTheMapAroundTheFix() throws Exception {
        LocalMapActivity activity = open();
        RecyclerView videos = activity.findViewById(R.id.rv_video);
        // Waits for all three at once because markers and the item list load separately. A single
        // store marker means the far store was left off.
        await(() -> markers(activity, "用户").size() == 1 && markers(activity, "礼物").size() == 1
                && videos.getAdapter().getItemCount() == 1);

        assertEquals(1, markers(activity, "用户").size());
        assertEquals(30.2751, markers(activity, "用户").get(0).getPosition().latitude, 1e-9);
        assertEquals(1, markers(activity, "礼物").size());
        // The count label carries the single Spring tea item.
        assertEquals("全部动态(1)", text(activity, R.id.tv_video_count));

        // A store marker opens the store's sheet: its details, its distance and its items.
        activity.markerClickListener.onMarkerClick(markers(activity, "用户").get(0));
        // The sheet fills asynchronously. Waiting also for a non-empty location line makes sure
        // the distance text is set before it is compared.
        RecyclerView items = activity.findViewById(R.id.rv_store);
        await(() -> items.getAdapter().getItemCount() == 1 && !text(activity, R.id.tv_location_store).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_store).getVisibility());
        assertEquals("West Lake Tea", text(activity, R.id.tv_name_store));
        // Address and distance joined by a bar; the 147 follows from the offset worked out in
        // setUp.
        assertEquals("1 Lake Rd| 147米", text(activity, R.id.tv_location_store));
        assertEquals(1, items.getAdapter().getItemCount());

        // The sheet's cover is the store's newest video; a tap on it opens that video's screen.
        await(() -> activity.findViewById(R.id.fl_cover).getVisibility() == View.VISIBLE);
        // The description line shows the newest item's content, which item() builds as its name
        // plus " on sale".
        assertEquals("Spring tea on sale", text(activity, R.id.tv_description_store));
        click(activity.findViewById(R.id.fl_cover));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen built from the recorded intent must load that same item's content.
        LocalVideoActivity watch = Robolectric.buildActivity(LocalVideoActivity.class, video).setup().get();
        await(() -> "Spring tea on sale".equals(((TextView) watch.findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void claimAGiftOnce() throws Exception {
        LocalMapActivity activity = open();
        await(() -> markers(activity, "礼物").size() == 1);
        // Opening the gift marker fills the claim panel with the prize name.
        activity.markerClickListener.onMarkerClick(markers(activity, "礼物").get(0));
        assertEquals("A cup of tea", text(activity, R.id.tv_lottery_content));

        // Claiming changes the button's label, removes the gift marker from this map and writes
        // one userTickets record for the logged-in user.
        click(activity.findViewById(R.id.btn_commit));
        await(() -> "已领取".equals(text(activity, R.id.btn_commit)));
        assertEquals("已领取", text(activity, R.id.btn_commit));
        assertEquals(0, markers(activity, "礼物").size());
        assertEquals(1, server.store().where("userTickets", "userId", me.get("id").getAsString()).size());

        // A second tap only says it is claimed already.
        click(activity.findViewById(R.id.btn_commit));
        // The second tap shows a custom toast layout, read through tv_toast_msg, and writes no
        // further ticket.
        assertEquals("已领取礼包", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        assertEquals(1, server.store().all("userTickets").size());

        // Another user claims the same gift; the first user's map no longer offers it.
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000013");
        // A fresh activity built after the new login, so the map loads as the second user, who
        // still sees the gift.
        LocalMapActivity other = open();
        await(() -> markers(other, "礼物").size() == 1);
        other.markerClickListener.onMarkerClick(markers(other, "礼物").get(0));
        click(other.findViewById(R.id.btn_commit));
        await(() -> server.store().all("userTickets").size() == 2);
        // Both tickets point at the same gift id, so one gift can be claimed by several users,
        // once each.
        assertEquals(2, server.store().where("userTickets", "ticketId", gift.get("id").getAsString()).size());
    }

    @Test
    public void showOrHideMyselfOnTheMap() throws Exception {
        LocalMapActivity activity = open();
        // btn_switch opens a DialogFragment tagged local. Choosing cl_online writes isOnline 1 to
        // a forumUsers record and sets the activity's status to 1.
        click(activity.findViewById(R.id.btn_switch));
        click(((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("local"))
                .getDialog().findViewById(R.id.cl_online));
        await(() -> !server.store().all("forumUsers").isEmpty());
        assertEquals("1", server.store().all("forumUsers").get(0).get("isOnline").getAsString());
        assertEquals(1, activity.getStatus());

        // When the dialog reopens, iv_online marks the current choice; cl_hide then writes 0 and
        // the status returns to 0.
        click(activity.findViewById(R.id.btn_switch));
        View online = ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("local"))
                .getDialog().findViewById(R.id.iv_online);
        assertEquals(View.VISIBLE, online.getVisibility());
        click(((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("local"))
                .getDialog().findViewById(R.id.cl_hide));
        await(() -> "0".equals(server.store().all("forumUsers").get(0).get("isOnline").getAsString()));
        assertEquals("0", server.store().all("forumUsers").get(0).get("isOnline").getAsString());
        assertEquals(0, activity.getStatus());
    }

    @Test
    public void merchantRetopsAndDeletesOwnItems() throws Exception {
        // Logs in as a merchant, then looks up the user record stored for that number so that it
        // can own a second store near the fix.
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000014");
        JsonObject merchant = server.store().first("users", "mobileNo", "13900000014");
        JsonObject mine = add(server, "stores", "userId", merchant.get("id").getAsString(), "storeName", "Noodle Bar",
                "storePic", "", "latitude", 30.2742, "longitude", 120.1552);
        // Two items with modifyTime 2000 and 3000. Newest first puts the older one at position 1.
        JsonObject older = item(merchant, mine, "Old noodles", 2000);
        item(merchant, mine, "New noodles", 3000);

        LocalMapActivity activity = open();
        // Two store markers now, the tea store from setUp and this one; the loop picks this one by
        // its exact latitude.
        await(() -> markers(activity, "用户").size() == 2);
        Marker noodles = null;
        for (Marker marker : markers(activity, "用户")) {
            if (marker.getPosition().latitude == 30.2742) {
                noodles = marker;
            }
        }
        activity.markerClickListener.onMarkerClick(noodles);
        RecyclerView items = activity.findViewById(R.id.rv_store);
        await(() -> items.getAdapter().getItemCount() == 2);
        // Measures the list at 1080 px wide and up to 4000 px tall, then lays it out so both rows
        // get view holders; findViewHolderForAdapterPosition returns null for rows that are not
        // laid out.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        View oldRow = items.findViewHolderForAdapterPosition(1).itemView;
        // The edit controls show because the logged-in user owns this store.
        assertEquals(View.VISIBLE, oldRow.findViewById(R.id.group_edit).getVisibility());

        // Re-top puts the older item first again.
        click(oldRow.findViewById(R.id.tv_update));
        // Re-top gives the older item a modifyTime above the newer one's 3000. The wait reads the
        // object add returned, so it depends on the server updating that same record, and the max
        // over all forums must then be this item.
        await(() -> older.get("modifyTime").getAsLong() > 3000);
        assertEquals(older.get("id").getAsString(),
                server.store().all("forums").stream().max((a, b) -> Long.compare(a.get("modifyTime").getAsLong(),
                        b.get("modifyTime").getAsLong())).get().get("id").getAsString());

        // Deleting removes the record from the store and the row from the list, leaving one.
        click(oldRow.findViewById(R.id.tv_delete));
        await(() -> server.store().byId("forums", older.get("id").getAsString()) == null
                && items.getAdapter().getItemCount() == 1);
        assertTrue(server.store().byId("forums", older.get("id").getAsString()) == null);
        assertEquals(1, items.getAdapter().getItemCount());
    }

    @Test
    public void merchantEditsAnItem() throws Exception {
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000015");
        JsonObject merchant = server.store().first("users", "mobileNo", "13900000015");
        JsonObject mine = add(server, "stores", "userId", merchant.get("id").getAsString(), "storeName", "Flower Shop",
                "storePic", "", "latitude", 30.2742, "longitude", 120.1552);
        JsonObject roses = item(merchant, mine, "Roses", 2000);
        // These changes are made on the stored record after add and before the screen loads, so
        // the item loads as type 4 with extra info.
        roses.addProperty("itemType", 4);
        JsonObject other = new JsonObject();
        other.addProperty("isM", 1);
        other.addProperty("text", "Open daily");
        roses.add("otherInfoObj", other);

        LocalMapActivity activity = open();
        await(() -> markers(activity, "用户").size() == 2);
        for (Marker marker : markers(activity, "用户")) {
            if (marker.getPosition().latitude == 30.2742) {
                activity.markerClickListener.onMarkerClick(marker);
            }
        }
        RecyclerView items = activity.findViewById(R.id.rv_store);
        await(() -> items.getAdapter().getItemCount() == 1);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 1080, items.getMeasuredHeight());
        // Edit starts the publish screen with publishType equal to the item's itemType of 4.
        click(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, edit.getIntExtra("publishType", 0));

        // The publish screen is prefilled from the item, and other_publish submits the form.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, edit).setup().get();
        EditText name = publish.findViewById(R.id.et_name);
        assertEquals("Roses", name.getText().toString());
        name.setText("Red roses");
        click(publish.findViewById(R.id.other_publish));
        // The stored item's name changes in place; the forum count stays at 2, the tea item plus
        // this one.
        await(() -> "Red roses".equals(roses.get("itemName").getAsString()));
        assertEquals("Red roses", roses.get("itemName").getAsString());
        // Edited in place: no new item.
        assertEquals(2, server.store().all("forums").size());
    }
}
