/*
 * Drives the replay and relay screens under Robolectric against a MediaServer that each test
 * starts fresh and stops afterwards. Each test seeds records straight into the server's store,
 * then checks both the views and the records the app writes back. The replay test walks from the
 * replay list through the episode fragment to the replay room. The relay tests share openTheRelay,
 * which goes through the relay list, checks which screen the tapped row starts and builds that
 * screen from the same intent. Each step builds the next activity from the intent the previous one
 * recorded, so the steps must run in order.
 */
package com.fenvinex.media.ui.live;

import static com.fenvinex.media.TestSupport.add;
import static com.fenvinex.media.TestSupport.await;
import static com.fenvinex.media.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvinex.media.R;
import com.fenvinex.media.TestSupport;
import com.fenvinex.media.ui.live.back.LiveBackRoomActivity;
import com.fenvinex.media.ui.live.back.LivePlayBackActivity;
import com.fenvinex.media.ui.live.back.LivePlayBackListActivity;
import com.fenvinex.media.ui.syn.SynAudioActivity;
import com.fenvinex.media.ui.syn.SynMessageActivity;
import com.fenvinex.media.ui.syn.SynVideoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import mediaserver.Live;
import mediaserver.MediaServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The replay list; watching a replay episode, commenting, liking; the relay list; and
 * listening to a radio relay, commenting, liking; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ReplayAndRelayTest {

    /**
     * Started in setUp and stopped in tearDown, so every test sees only what setUp and the test
     * itself put in the store.
     */
    private MediaServer server;
    /**
     * The logged-in user; its id is the one the app must stamp on the comments and likes it sends.
     */
    private JsonObject me;
    /**
     * A second user who authors the seeded comments, so they can be told apart from the ones the
     * app posts.
     */
    private JsonObject someone;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Logs in before any activity is built, so every screen the test builds afterwards acts as
        // this user.
        me = TestSupport.logIn(server, RuntimeEnvironment.getApplication(), "13900000013");
        someone = add(server, "users", "mobileNo", "13900000014", "nickName", "Han Mei");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stop(server);
    }

    /**
     * Casts without checking, so it throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** From the relay list's only row to the relay screen that it starts, which must be screen. */
    private static <T extends Activity> T openTheRelay(Class<T> screen) throws Exception {
        SynMessageActivity relays = Robolectric.buildActivity(SynMessageActivity.class).setup().get();
        RecyclerView rows = relays.findViewById(R.id.rv_syn);
        // Waits for exactly one row, so a caller must seed exactly one relay record before
        // calling.
        await(() -> rows.getAdapter().getItemCount() == 1);
        click(rows.findViewHolderForAdapterPosition(0).itemView);
        // getNextStartedActivity hands back the intent the tap recorded instead of launching it;
        // the target screen is then built by hand from that intent, so its extras reach the new
        // activity.
        Intent started = shadowOf(relays).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * Looks the child up inside the row's view holder; if that row is not laid out the holder is
     * null and the call throws NullPointerException.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void watchAReplayEpisodeCommentAndLike() throws Exception {
        // Seeds one replay with a single episode whose URLs point at the server's files path;
        // playNum starts at 0 so the later check can see that opening the room adds exactly one
        // play.
        JsonObject replay = new JsonObject();
        replay.addProperty("title", "Harbour fireworks");
        replay.addProperty("description", "The whole night");
        replay.addProperty("playNum", 0);
        JsonArray videos = new JsonArray();
        JsonObject episode = new JsonObject();
        episode.addProperty("id", 31);
        episode.addProperty("title", "First hour");
        episode.addProperty("videoUrl", server.baseUrl() + "files/first.mp4");
        episode.addProperty("videoPic", server.baseUrl() + "files/first.png");
        videos.add(episode);
        replay.add("videos", videos);
        replay = server.store().insert(Live.PLAYBACKS, replay);
        // The seeded comment's playbackId is 31, the episode's id and not the replay's, so the
        // room must look its comments up by episode.
        add(server, "playbackComments", "playbackId", 31, "content", "Loved it", "userId", someone.get("id").getAsString(),
                "createTime", "2024-01-01 22:00:00");

        LivePlayBackListActivity list = Robolectric.buildActivity(LivePlayBackListActivity.class).setup().get();
        RecyclerView replays = list.findViewById(R.id.rv_back);
        await(() -> replays.getAdapter().getItemCount() == 1);
        assertEquals("Harbour fireworks", text(row(replays, 0, R.id.tv_content)));
        click(replays.findViewHolderForAdapterPosition(0).itemView);
        Intent started = shadowOf(list).getNextStartedActivity();
        LivePlayBackActivity series = Robolectric.buildActivity(LivePlayBackActivity.class, started).setup().get();
        assertEquals("Harbour fireworks", text(series.findViewById(R.id.tv_title)));
        // The episode list lives in the first fragment the series screen attaches, and its rows
        // come from the videos array seeded above.
        Fragment episodes = series.getSupportFragmentManager().getFragments().get(0);
        RecyclerView parts = episodes.getView().findViewById(R.id.rv_list);
        // Waits for the row to be laid out, not just for an adapter count, because the next lines
        // read its views.
        await(() -> parts.findViewHolderForAdapterPosition(0) != null);
        assertEquals("First hour", text(row(parts, 0, R.id.tv_content)));
        click(parts.findViewHolderForAdapterPosition(0).itemView);
        started = shadowOf(series).getNextStartedActivity();
        assertEquals(LiveBackRoomActivity.class.getName(), started.getComponent().getClassName());

        LiveBackRoomActivity room = Robolectric.buildActivity(LiveBackRoomActivity.class, started).setup().get();
        // Comments show in the room's list only after tv_comment is tapped, and the one seeded
        // comment must then appear.
        click(room.findViewById(R.id.tv_comment));
        RecyclerView comments = room.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Loved it", text(row(comments, 0, R.id.tv_item_comment_content)));
        // Opening the room raises the stored playNum from 0 to 1.
        await(() -> server.store().all(Live.PLAYBACKS).get(0).get("playNum").getAsInt() == 1);
        assertEquals(1, server.store().all(Live.PLAYBACKS).get(0).get("playNum").getAsInt());

        ((EditText) room.findViewById(R.id.et_comment)).setText("Again next year");
        // Publishing sends the EditText's text. The list grows to 2 with the new comment at
        // position 0, newest first, and the counter label carries the new total of 2.
        click(room.findViewById(R.id.tv_publish));
        await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Again next year", text(row(comments, 0, R.id.tv_item_comment_content)));
        assertEquals("2评论", text(room.findViewById(R.id.tv_comment)));
        // Index 1 in the store is the comment the app posted, since the seeded one was added
        // first; it must carry the logged-in user's id.
        assertEquals(me.get("id").getAsString(), server.store().all("playbackComments").get(1).get("userId").getAsString());

        // Position 1 is now the seeded comment. Its like counter already reads 1 before any wait,
        // so the screen updates without waiting for the server; the await then checks that one
        // like record reached the store.
        click(row(comments, 1, R.id.tv_item_comment_like));
        assertEquals("1", text(row(comments, 1, R.id.tv_item_comment_like)));
        await(() -> server.store().all("playbackCommentZans").size() == 1);
        assertEquals(me.get("id").getAsString(), server.store().all("playbackCommentZans").get(0).get("userId").getAsString());
    }

    @Test
    public void listenToARadioRelayCommentAndLike() throws Exception {
        // type 1 makes the relay list open the audio screen, and the TV test's type 0 opens the
        // video screen, as openTheRelay asserts. watchNum starts at 0 so that the single open can
        // be counted.
        JsonObject radio = add(server, "synchros", "type", 1, "name", "City radio", "describe", "News and music",
                "dataStream", "http://127.0.0.1/live/cityradio.flv", "watchNum", 0);
        add(server, "synchroComments", "synchroId", radio.get("id").getAsString(), "content", "Good morning",
                "userId", someone.get("id").getAsString(), "createTime", "2024-01-01 08:00:00");

        SynAudioActivity audio = openTheRelay(SynAudioActivity.class);
        RecyclerView comments = audio.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Good morning", text(row(comments, 0, R.id.tv_item_comment_content)));
        await(() -> server.store().all("synchros").get(0).get("watchNum").getAsInt() == 1);
        assertEquals(1, server.store().all("synchros").get(0).get("watchNum").getAsInt());

        // Tapping pause swaps the two buttons: play becomes visible and pause is removed from
        // layout.
        click(audio.findViewById(R.id.iv_pause));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, audio.findViewById(R.id.iv_pause).getVisibility());

        ((EditText) audio.findViewById(R.id.et_comment)).setText("Play some jazz");
        click(audio.findViewById(R.id.tv_publish));
        await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Play some jazz", text(row(comments, 0, R.id.tv_item_comment_content)));

        // Likes the seeded comment, which now sits at position 1 below the newly published one.
        click(row(comments, 1, R.id.tv_item_comment_like));
        await(() -> server.store().all("synchroCommentZans").size() == 1);
        // Index 0 of synchroComments is the seeded comment, and its synchroId must still match the
        // radio record's id.
        assertEquals(radio.get("id").getAsString(), server.store().all("synchroComments").get(0).get("synchroId").getAsString());
    }

    @Test
    public void watchATvRelayAndLeaveItsFullScreenWithBack() throws Exception {
        JsonObject tv = add(server, "synchros", "type", 0, "name", "City TV", "describe", "Evening news",
                "dataStream", "http://127.0.0.1/live/citytv.m3u8", "watchNum", 0);
        SynVideoActivity video = openTheRelay(SynVideoActivity.class);
        // The player view whose fullscreenButton and currentScreen the rest of the test drives and
        // reads.
        JzvdStd player = video.findViewById(R.id.js_video);
        await(() -> server.store().all("synchros").get(0).get("watchNum").getAsInt() == 1);

        // Not on Wi-Fi: the player starts once the user agrees, then goes full screen.
        click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        click(player.fullscreenButton);
        // Back (after the player's 300 ms guard) first leaves full screen; the relay stays open.
        await(() -> System.currentTimeMillis() - Jzvd.CLICK_QUIT_FULLSCREEN_TIME > 300);
        // The first back press only returns the player to SCREEN_WINDOW_NORMAL and leaves the
        // activity running.
        video.onBackPressed();
        assertFalse(video.isFinishing());
        assertEquals(Jzvd.SCREEN_WINDOW_NORMAL, player.currentScreen);

        // The second back press finishes the relay screen and sets a result whose sys_id extra is
        // the TV record's id.
        video.onBackPressed();
        assertTrue(video.isFinishing());
        assertEquals(tv.get("id").getAsString(), shadowOf(video).getResultIntent().getStringExtra("sys_id"));
    }
}
