/*
 * Shows one group chat and lets the user post text to it. onCreateView reads the group id, an
 * optional notice and an optional member list from the arguments, and turns the members into a map
 * from user id to name. It then wires the list and the send button and opens the chat through
 * GroupChatManager, with this fragment as the listener. Messages come back through onMessages,
 * which refills mMessages and refreshes MessageAdapter. The adapter and the row click listener
 * both read that list by position.
 */
package com.fenvinex.media.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.media.R;
import com.daltelor.constant.SPConstants;
import com.daltelor.model.GroupMember;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.common.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat of one IM work group, hosted by ChatActivity: the group's notice ("group_notice"), its
 * messages, each labelled with its sender's name among the members ("group_list", when given), and
 * a box to send text. The group is the "INTENT_DATA" argument. Tapping one of the
 * user's own messages opens who has read it (MessageRecipientListActivity).
 */
public class GroupChatFragment extends BaseFragment implements GroupChatManager.GroupChatListener {

    private TextView tvNotice;
    private ListView lvMessage;
    private EditText etMessage;
    private String mGroupId;
    /**
     * The rows MessageAdapter shows. Positions here match list positions, which the click listener
     * relies on.
     */
    private final List<MessageInfo> mMessages = new ArrayList<>();
    /**
     * Maps a sender's user id to a display name, filled once from the member list. Senders not in
     * it are shown by their id.
     */
    private final Map<String, String> mNames = new HashMap<>();
    private final MessageAdapter mAdapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_chat, container, false);
        tvNotice = view.findViewById(R.id.tv_notice);
        lvMessage = view.findViewById(R.id.lv_message);
        etMessage = view.findViewById(R.id.et_message);
        Bundle bundle = getArguments();
        // getArguments() must be non-null here, because the group id and extras are read from it
        // without a check.
        mGroupId = bundle.getString("INTENT_DATA");
        String notice = bundle.getString("group_notice");
        Bundle members = bundle.getBundle("group_list");
        // The member list is nested one level: a Bundle under "group_list" holds a GroupMember
        // under the same key. If either is missing, mNames stays empty.
        GroupMember groupMember = members == null ? null : (GroupMember) members.getSerializable("group_list");
        if (groupMember != null && groupMember.getMembers() != null) {
            for (GroupMember.Member member : groupMember.getMembers()) {
                mNames.put(member.getUserId(), member.getName());
            }
        }
        if (!TextUtils.isEmpty(notice)) {
            tvNotice.setText(notice);
            tvNotice.setVisibility(View.VISIBLE);
        }
        lvMessage.setAdapter(mAdapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                MessageInfo message = mMessages.get(position);
                // Only the user's own messages open the read list, which gets the group id and the
                // message's time.
                if (message.isSelf()) {
                    Intent intent = new Intent(getActivity(), MessageRecipientListActivity.class);
                    intent.putExtra("groupId", mGroupId);
                    intent.putExtra("msgTime", message.getMsgTime());
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        // Opened last, after the views and adapter exist, because messages delivered to this
        // listener touch lvMessage and mAdapter. The user id comes from shared preferences, "" if
        // none is stored.
        GroupChatManager.getInstance().openGroupChat(mGroupId,
                SPManager.getString(getActivity(), SPConstants.SP_USER_ID, ""), this);
        return view;
    }

    private void sendMessage() {
        String text = etMessage.getText().toString();
        // Blank or whitespace-only input is dropped, but text that passes is sent as typed,
        // untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // The box is cleared before the send result is known, so a failed message is not put back.
        etMessage.setText("");
        GroupChatManager.getInstance().sendGroupMessage(text, new GroupChatManager.SendCallback() {
            @Override
            public void onSent(String error) {
                // A non-null error means the send failed. getActivity() is checked because the
                // callback can arrive after the fragment has left its activity.
                if (error != null && getActivity() != null) {
                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onMessages(List<MessageInfo> messages) {
        // Each delivery replaces the whole list rather than appending to it, then scrolls to the
        // last row.
        mMessages.clear();
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
        lvMessage.setSelection(mMessages.size() - 1);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_message, parent, false);
            MessageInfo message = mMessages.get(position);
            TextView name = row.findViewById(R.id.tv_name);
            TextView content = row.findViewById(R.id.tv_content);
            String sender = mNames.get(message.getFromUser());
            // Picks the label: "我" for the user's own messages, else the member's name, else the
            // raw sender id. For example, sender "u7" with no member entry shows "u7".
            name.setText(message.isSelf() ? "我" : sender != null ? sender : message.getFromUser());
            content.setText(message.getText());
            int gravity = message.isSelf() ? Gravity.END : Gravity.START;
            name.setGravity(gravity);
            content.setGravity(gravity);
            return row;
        }
    }
}
