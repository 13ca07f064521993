/*
 * Drives LiveAnchorActivity through going live, chatting in the room and ending the show, and
 * LiveRoomActivity as a viewer of the same live, checking the server's live record along the way.
 * myLive seeds a live owned by me. goLive opens my IM client and the anchor screen, then waits
 * until the server has a room and status 2 and the screen has loaded the live's details. watch
 * logs in as a second user and opens the room from the record's current fields. The seeded end
 * time decides whether ending asks for confirmation and whether viewers get the finish dialog.
 */
package com.fenvinex.media.ui.live;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.leancloudlivekit.LCLiveKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.MessageHub;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.daltelor.util.SPManager;
import com.fenvinex.media.MainActivity;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.HomeLiveFragment;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import mediaserver.Live;
import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Going live as the anchor and ending the show, and what a viewer's room shows when the show ends:
 * the chat room on the IM hub, the push and the play on the LiteAV stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {

    private MediaServer server;
    private JsonObject me;
    /**
     * Kept as controllers so tearDown can pause, stop and destroy whichever screens a test opened.
     */
    private ActivityController<LiveAnchorActivity> anchor;
    private ActivityController<LiveRoomActivity> viewer;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000015");
        // The anchor's barrage lines use this saved name, as the "Host Wang: Welcome!" check
        // shows.
        SPManager.saveString(RuntimeEnvironment.getApplication(), "sp_name", "Host Wang");
    }

    @After
    public void tearDown() throws Exception {
        // Viewer first, then anchor, then main; screens a test never opened are still null and are
        // skipped, as are any already destroyed.
        for (ActivityController<?> screen : new ActivityController<?>[]{viewer, anchor, main}) {
            if (screen != null && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        TestSupport.stop(server);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private JsonObject myLive(String endTime) {
        // Status 1 with a fixed start time. The endTime passed in decides how ending behaves: 2099
        // is still ahead, while 2024-01-01 21:00:00 has already passed.
        return add(server, Live.LIVES, "title", "Harbour fireworks", "description", "Live from the pier",
                "liveSeedingNo", "harbour" + me.get("id").getAsString(), "status", 1,
                "startTime", "2024-01-01 20:00:00", "endTime", endTime, "userId", me.get("id").getAsString());
    }

    /** The anchor's screen as the live hub starts it: the live's id and push name, no room yet. */
    private LiveAnchorActivity goLive(JsonObject live) throws Exception {
        return goLive(live, new Intent(RuntimeEnvironment.getApplication(), LiveAnchorActivity.class)
                .putExtra("live_id", live.get("id").getAsString())
                .putExtra("live_push_name", live.get("liveSeedingNo").getAsString()));
    }

    /** The Live tab's 立即直播, once the tab offers the user's live: the anchor's screen asked for. */
    private ShadowActivity.IntentForResult goLiveFromTheLiveTab() throws Exception {
        TestSupport.hostTimeService();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_live));
        // Finds the HomeLiveFragment among the main screen's fragments; get throws if the tab made
        // none.
        HomeLiveFragment hub = (HomeLiveFragment) main.get().getSupportFragmentManager().getFragments().stream()
                .filter(HomeLiveFragment.class::isInstance).findFirst().get();
        // Waits until the tab's first child fragment exists and shows its iv_live button, which
        // happens once the user's live is offered.
        await(() -> !hub.getChildFragmentManager().getFragments().isEmpty()
                && hub.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_live).getVisibility() == View.VISIBLE);
        click(hub.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_live));
        // The anchor screen is started for a result, which the test later feeds back with
        // receiveResult.
        return shadowOf(main.get()).getNextStartedActivityForResult();
    }

    private LiveAnchorActivity goLive(JsonObject live, Intent intent) throws Exception {
        // The Live tab opens the user's IM client before it starts this screen (LiveFragment.initCloud).
        LCLiveKit.getInstance().open(me.get("id").getAsString(), new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        // setup brings the screen to resumed, but its room and stream set-up finishes
        // asynchronously, hence the wait below.
        anchor = Robolectric.buildActivity(LiveAnchorActivity.class, intent).setup();
        // On air once the server has the room and the stream, and the details are in.
        Field details = LiveAnchorActivity.class.getDeclaredField("mLiveMain");
        details.setAccessible(true);
        // All three must hold together: the record has a roomId, its status is 2, and the screen's
        // details field is set.
        await(() -> {
            try {
                JsonObject now = server.store().byId(Live.LIVES, live.get("id").getAsString());
                return now.has("roomId") && now.get("status").getAsInt() == 2 && details.get(anchor.get()) != null;
            } catch (IllegalAccessException e) {
                // Rethrown unchecked because a BooleanSupplier cannot throw checked exceptions.
                throw new AssertionError(e);
            }
        });
        return anchor.get();
    }

    /** Another user's room, opened with the extras the live list puts, from the live's record now. */
    private LiveRoomActivity watch(JsonObject live) throws Exception {
        // Logging in as a second user makes someone other than the anchor open the room.
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000016");
        // The record is re-read because roomId and liveSeedingUrl are only set once the anchor is
        // live.
        live = server.store().byId(Live.LIVES, live.get("id").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("live_room", live.get("roomId").getAsString())
                .putExtra("live_id", live.get("id").getAsString())
                .putExtra("live_push_name", live.get("liveSeedingNo").getAsString())
                .putExtra("live_path", live.get("liveSeedingUrl").getAsString());
        viewer = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        // Two in the room, and the live's details in: only then does the player start.
        await(() -> "2".equals(text(viewer.get().findViewById(R.id.tv_hot)))
                && viewer.get().findViewById(R.id.iv_background).getVisibility() == View.GONE);
        return viewer.get();
    }

    @Test
    public void goLiveChatAndEndTheShowEarly() throws Exception {
        JsonObject live = myLive("2099-01-01 22:00:00");
        ShadowActivity.IntentForResult asked = goLiveFromTheLiveTab();
        LiveAnchorActivity host = goLive(live, asked.intent);
        // The server took the new chat room and made the stream.
        live = server.store().byId(Live.LIVES, live.get("id").getAsString());
        assertEquals(2, live.get("status").getAsInt());
        // The stream URL ends in /live/<push name>.flv, for example /live/harbour42.flv when my id
        // is 42.
        assertTrue(live.get("liveSeedingUrl").getAsString().endsWith("/live/" + live.get("liveSeedingNo").getAsString() + ".flv"));
        String roomId = live.get("roomId").getAsString();

        // A viewer's client in the room says something. (It stays closed: its phone is another
        // process, and what it received would reach this process's screens too.)
        AVIMClient viewer = AVIMClient.getInstance("13900000098");
        AVIMConversation room = viewer.getConversation(roomId);
        room.join(LiveRoomTest.IGNORED);
        AVIMTextMessage message = new AVIMTextMessage();
        // The userName attribute is the name the barrage puts before the text, which gives "Li
        // Lei: Hello from the crowd".
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("userName", "Li Lei");
        message.setAttrs(attrs);
        message.setText("Hello from the crowd");
        room.sendMessage(message, LiveRoomTest.IGNORED);
        RecyclerView barrage = host.findViewById(R.id.rv_barrage);
        await(() -> barrage.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Li Lei: Hello from the crowd",
                text(barrage.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)));

        EditText reply = host.findViewById(R.id.et_comment);
        reply.setText("Welcome!");
        // The Enter key sends the comment, which then shows in the barrage under the saved name
        // and reaches the room on the hub.
        reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> barrage.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Host Wang: Welcome!",
                text(barrage.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content)));
        assertEquals("Welcome!", MessageHub.lastMessageText(roomId));

        // Before the end time, ending asks first.
        click(host.findViewById(R.id.fl_finish));
        // The dialog is looked up by its "alert" tag straight after the click, with no wait.
        DialogFragment ask = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("alert");
        assertEquals("未到达直播结束时间,是否确定关闭直播", text(ask.getDialog().findViewById(R.id.tv_content)));
        click(ask.getDialog().findViewById(R.id.tv_sure));
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals(live.get("id").getAsString(), shadowOf(host).getResultIntent().getStringExtra("live_id"));
        // The barrage count is 2 here: the viewer's line and the anchor's reply.
        assertEquals(2, shadowOf(host).getResultIntent().getIntExtra("live_barrage_size", -1));

        // Back on the Live tab, the live is ended with the count of the anchor's comments.
        shadowOf(main.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(host).getResultIntent());
        JsonObject ended = server.store().byId(Live.LIVES, live.get("id").getAsString());
        await(() -> ended.get("status").getAsInt() == 3);
        // commentNum is compared as the string "2", the barrage size passed back in the result.
        assertEquals("2", ended.get("commentNum").getAsString());
    }

    @Test
    public void aLiveStoppedBeforeItsEndTimeDoesNotTellTheViewersItEnded() throws Exception {
        JsonObject live = myLive("2099-01-01 22:00:00");
        LiveAnchorActivity host = goLive(live);
        LiveRoomActivity room = watch(live);
        // With the 2099 end time still ahead, the alert appears and is confirmed.
        click(host.findViewById(R.id.fl_finish));
        DialogFragment ask = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("alert");
        click(ask.getDialog().findViewById(R.id.tv_sure));
        assertTrue(host.isFinishing());
        // Idling lets whatever ending posts reach the room before the test checks that no finish
        // dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(room.getSupportFragmentManager().findFragmentByTag("finish"));
    }

    @Test
    public void aLivePastItsEndTimeEndsAtOnceAndTellsTheViewers() throws Exception {
        JsonObject live = myLive("2024-01-01 21:00:00");
        LiveAnchorActivity host = goLive(live);
        LiveRoomActivity room = watch(live);
        // With the end time already past, the click ends the live without an alert.
        click(host.findViewById(R.id.fl_finish));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("alert"));
        assertTrue(host.isFinishing());
        // The viewer learns of the end asynchronously, so the test waits for the finish dialog.
        await(() -> room.getSupportFragmentManager().findFragmentByTag("finish") != null);
        DialogFragment ended = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("finish");
        assertEquals("主播已结束直播", text(ended.getDialog().findViewById(R.id.tv_content)));
    }
}
