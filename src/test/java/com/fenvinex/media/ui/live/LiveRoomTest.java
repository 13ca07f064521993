/*
 * Exercises the live room under Robolectric against a per-test server, a logged-in viewer and an
 * anchor whose chat room is created through the IM client. Two lives with status 2 are seeded, so
 * the live-now list shows two rows. openFromTheLiveList taps the first row, builds
 * LiveRoomActivity from the started intent and keeps its controller in room, so tearDown can run
 * it through pause, stop and destroy. Tests then check the member count, the watch record, sent
 * and received barrage lines, the intro dialog, the room switcher and the toast for an empty
 * message.
 */
package com.fenvinex.media.ui.live;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.live.advance.LiveAdvanceListActivity;
import com.google.gson.JsonObject;

import java.util.Collections;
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

/**
 * The live-now list and watching a live stream and chatting (barrage, intro, switch room), with the
 * chat room on the IM hub and the stream on the LiteAV stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * A no-op callback for join and sendMessage; their outcome is checked through the barrage list
     * instead.
     */
    static final AVIMConversationCallback IGNORED = new AVIMConversationCallback() {
        @Override
        public void done(AVIMException e) {
        }
    };

    private MediaServer server;
    private JsonObject live;
    private String roomId;
    /**
     * Set only once a test opens the room; stays null otherwise, which tearDown checks.
     */
    private ActivityController<LiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000011");
        // The anchor's id forms both the chat client id and the stream name; for example, id 5
        // gives "anchor 5" and "stream5".
        JsonObject anchor = add(server, "users", "mobileNo", "13900000012", "nickName", "Anchor");
        // The anchor's phone is another process: its client here is never opened.
        roomId = chatRoom("anchor " + anchor.get("id").getAsString(), "stream" + anchor.get("id").getAsString());
        // roomId ties this live to the chat room just created, and its start lies in the past with
        // its end far ahead.
        live = add(server, Live.LIVES, "title", "Harbour fireworks", "description", "Live from the pier",
                "status", 2, "roomId", roomId, "liveSeedingNo", "stream" + anchor.get("id").getAsString(),
                "liveSeedingUrl", "http://127.0.0.1/live/stream" + anchor.get("id").getAsString() + ".flv",
                "startTime", "2024-01-01 20:00:00", "endTime", "2099-01-01 22:00:00",
                "userId", anchor.get("id").getAsString());
        // A second live whose room id was never created on the hub; it is the target of the room
        // switch.
        add(server, Live.LIVES, "title", "Night market", "status", 2, "roomId", "other-room",
                "liveSeedingNo", "market", "liveSeedingUrl", "http://127.0.0.1/live/market.flv");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        if (room != null) {
            room.pause().stop().destroy();
        }
        TestSupport.stop(server);
    }

    /** A new chat room of the anchor on the IM hub. */
    static String chatRoom(String anchorId, String name) throws InterruptedException {
        // A one-element array lets the callback hand back the id; await polls until the callback
        // has set it.
        final String[] made = new String[1];
        AVIMClient.getInstance(anchorId).createChatRoom(Collections.singletonList(anchorId), name, null, false,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        made[0] = conversation.getConversationId();
                    }
                });
        await(() -> made[0] != null);
        return made[0];
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String barrage(RecyclerView list, int position) {
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content));
    }

    /** The live-now list (argInt 2), then a tap on the live. */
    private LiveRoomActivity openFromTheLiveList() throws Exception {
        Intent intent = new Intent().putExtra(BaseActivity.ARGUMENT, new BaseArgument(2));
        LiveAdvanceListActivity list = Robolectric.buildActivity(LiveAdvanceListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_advance);
        // Both seeded lives have status 2, so both are listed, with the first one added in row 0.
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Harbour fireworks", text(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)));
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept, not just the activity, so tearDown can drive the lifecycle to
        // destroy.
        room = Robolectric.buildActivity(LiveRoomActivity.class, started).setup();
        return room.get();
    }

    @Test
    public void watchALiveAndChat() throws Exception {
        LiveRoomActivity activity = openFromTheLiveList();
        TextView hot = activity.findViewById(R.id.tv_hot);
        // The viewer joined the anchor's room: two members. The stream began: the background no
        // longer covers the video.
        await(() -> "2".equals(text(hot)) && activity.findViewById(R.id.iv_background).getVisibility() == View.GONE);
        // The watch record is a request of its own.
        TestSupport.settle();
        assertEquals("2", text(hot));
        // After settle, the single viewer's watch request has raised watchNum to 1.
        assertEquals(1, server.store().all(Live.LIVES).get(0).get("watchNum").getAsInt());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_background).getVisibility());

        EditText comment = activity.findViewById(R.id.et_comment);
        comment.setText("What a show");
        // Enter sends the comment: a barrage line appears, the field clears and the server stores
        // a message for this room.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView barrages = activity.findViewById(R.id.rv_barrage);
        await(() -> barrages.findViewHolderForAdapterPosition(0) != null);
        // The viewer's line is prefixed with "user" and the logged-in phone number.
        assertEquals("user 13900000011: What a show", barrage(barrages, 0));
        assertEquals("", comment.getText().toString());
        assertEquals(roomId, server.store().all(Live.MESSAGES).get(0).get("roomId").getAsString());

        // Another viewer's client sends into the same room.
        AVIMClient other = AVIMClient.getInstance("13900000099");
        // A second client with its own id opens, joins the room and sends a message whose attrs
        // carry userName and content.
        other.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        AVIMConversation conversation = other.getConversation(roomId);
        conversation.join(IGNORED);
        AVIMTextMessage message = new AVIMTextMessage();
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("userName", "Li Lei");
        attrs.put("content", "Beautiful");
        message.setAttrs(attrs);
        message.setText("Beautiful");
        conversation.sendMessage(message, IGNORED);
        await(() -> barrages.findViewHolderForAdapterPosition(1) != null);
        // Received messages show as "userName: content", here at position 1, below the viewer's
        // own line.
        assertEquals("Li Lei: Beautiful", barrage(barrages, 1));
    }

    @Test
    public void introAndSwitchingRoom() throws Exception {
        LiveRoomActivity activity = openFromTheLiveList();
        // Waiting for the hot count makes sure the room has joined before the intro is looked at.
        await(() -> !"".equals(text(activity.findViewById(R.id.tv_hot))));
        // The intro needs the live's details, which come in their own answer.
        java.lang.reflect.Field dialog = LiveRoomActivity.class.getDeclaredField("mDialog");
        // mDialog is private, so reflection with setAccessible reads it while await polls until it
        // is set.
        dialog.setAccessible(true);
        await(() -> {
            try {
                return dialog.get(activity) != null;
            } catch (IllegalAccessException e) {
                // Wrapped as an AssertionError because the await lambda cannot throw the checked
                // exception.
                throw new AssertionError(e);
            }
        });
        click(activity.findViewById(R.id.fl_intro));
        // The intro dialog is tagged "alert" and shows the live's title and description.
        DialogFragment intro = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("alert");
        assertEquals("Harbour fireworks", text(intro.getView().findViewById(R.id.tv_title)));
        assertEquals("Live from the pier", text(intro.getView().findViewById(R.id.tv_content)));
        click(intro.getView().findViewById(R.id.iv_close));

        click(activity.findViewById(R.id.tvMore));
        // The room list dialog is tagged "list"; tvCurrent is visible only on the row of the room
        // being watched.
        DialogFragment lives = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
        RecyclerView rooms = lives.getView().findViewById(R.id.rvRoom);
        await(() -> rooms.getAdapter().getItemCount() == 2);
        assertEquals("直播（2）", text(lives.getView().findViewById(R.id.tvLive)));
        assertEquals(View.VISIBLE, rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCurrent).getVisibility());
        assertEquals(View.GONE, rooms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCurrent).getVisibility());
        // Tapping the other row finishes this activity and starts a new room with that live's room
        // id, push name and stream path as extras.
        click(rooms.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(true, activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("other-room", next.getStringExtra("live_room"));
        assertEquals("market", next.getStringExtra("live_push_name"));
        assertEquals("http://127.0.0.1/live/market.flv", next.getStringExtra("live_path"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        LiveRoomActivity activity = openFromTheLiveList();
        await(() -> "2".equals(text(activity.findViewById(R.id.tv_hot))));
        EditText comment = activity.findViewById(R.id.et_comment);
        // Enter with an empty field must not send anything.
        comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Idling the main looper lets the toast be shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先输入内容噢~", LiveBookingTest.toast());
        // Neither the server nor the barrage list holds a message.
        assertEquals(0, server.store().all(Live.MESSAGES).size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_barrage)).getAdapter().getItemCount());
    }
}
