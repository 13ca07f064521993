/*
 * Receives conversation events from the AVIM SDK. Member left, member joined, kicked and invited
 * events only write a debug log. A recalled message is wrapped in an LCIMIMTypeMessageEvent and
 * posted on the default EventBus, where LiveAnchorActivity.onEvent picks it up.
 */
package com.fenvinex.media.ui.live;

import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.fenvinex.media.model.LCIMIMTypeMessageEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CustomConversionHandler extends AVIMConversationEventHandler {
    @Override
    public void onMemberLeft(AVIMClient avimClient, AVIMConversation avimConversation, List<String> list, String s) {
        Log.d("XXW", "onMemberLeft");
    }

    @Override
    public void onMemberJoined(AVIMClient avimClient, AVIMConversation avimConversation, List<String> list, String s) {
        Log.d("XXW", "onMemberJoined");
    }

    @Override
    public void onKicked(AVIMClient avimClient, AVIMConversation avimConversation, String s) {
        Log.d("XXW", "onKicked");
    }

    @Override
    public void onInvited(AVIMClient avimClient, AVIMConversation avimConversation, String s) {
        Log.d("XXW", "onInvited");
    }
    @Override
    public void onMessageRecalled(AVIMClient client, AVIMConversation conversation, AVIMMessage message) {
        Log.d("XXW", "onMessageRecalled");
        sendEvent(message, conversation, message.getMessageId());
    }
    /**
     * Marks the event with isRecalled and copies the message id into id. The subscriber uses that
     * id to find the matching barrage row and remove it. mTypeMessage is not set here.
     */
    private void sendEvent(AVIMMessage message, AVIMConversation conversation, String id) {
        LCIMIMTypeMessageEvent event = new LCIMIMTypeMessageEvent();
        event.message = message;
        event.conversation = conversation;
        event.isRecalled = true;
        event.id = id;
        EventBus.getDefault().post(event);
    }
}
