/*
 * Runs two IM clients inside one Robolectric process to check the app's message handling end to
 * end: one client creates a chat room with the other, sends a text and then recalls it. The test
 * subscribes itself to the default EventBus, collects every LCIMIMTypeMessageEvent and waits for
 * each with TestSupport.await. The send yields one event, tied to the receiving client's own
 * conversation object, and the recall a second event that carries only the message id.
 */
package com.fenvinex.media;

import static com.fenvinex.media.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessageRecalledCallback;
import com.avos.avoscloud.im.v2.messages.AVIMRecalledMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.fenvinex.media.model.LCIMIMTypeMessageEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app object, as the manifest names it: what one chat-room client sends or recalls reaches
 * the other members' screens as LCIMIMTypeMessageEvents through the handlers it registers.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaApplicationTest {

    private final List<LCIMIMTypeMessageEvent> events = new ArrayList<>();

    /** Called by EventBus 2 on the posting thread, as the live screens' onEvent is. */
    public void onEvent(LCIMIMTypeMessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // EventBus finds onEvent by its name; unregistering in tearDown keeps this instance from
        // collecting events in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aChatMessageAndItsRecallReachTheOtherMember() throws Exception {
        final AVIMConversation[] room = new AVIMConversation[1];
        // Opens the viewer's client, the room's other member; its result is ignored.
        AVIMClient.getInstance("viewer-app").open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        AVIMClient.getInstance("anchor-app").open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // The anchor creates the room with the viewer as its only listed member; the
                // conversation comes out through the one-slot array, since the callback cannot
                // assign a local.
                client.createChatRoom(Collections.singletonList("viewer-app"), "room", null, false,
                        new AVIMConversationCreatedCallback() {
                            @Override
                            public void done(AVIMConversation conversation, AVIMException error) {
                                room[0] = conversation;
                            }
                        });
            }
        });
        // Waits until room creation has called back, up to TestSupport.await's limit.
        await(() -> room[0] != null);
        AVIMConversationCallback ignored = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        };

        AVIMTextMessage message = new AVIMTextMessage();
        message.setText("hello");
        // Send results are ignored; delivery is judged by the event posted for the viewer.
        room[0].sendMessage(message, ignored);
        await(() -> !events.isEmpty());

        // Only one event arrives, so the sender's own message produces none.
        assertEquals(1, events.size());
        assertSame(message, events.get(0).mTypeMessage);
        // The event carries the viewer client's conversation object, not the anchor's.
        assertSame(AVIMClient.getInstance("viewer-app").getConversation(room[0].getConversationId()),
                events.get(0).conversation);

        room[0].recallMessage(message, new AVIMMessageRecalledCallback() {
            @Override
            public void done(AVIMRecalledMessage recalled, AVException e) {
            }
        });
        await(() -> events.size() == 2);
        // A recall event carries no message, only the flag and the id of the message it withdraws.
        assertTrue(events.get(1).isRecalled);
        assertNull(events.get(1).mTypeMessage);
        assertEquals(message.getMessageId(), events.get(1).id);
    }
}
