/*
 * Stand-in for com.tencent.qcloud.uikit.business.session.view, Tencent IM UIKit's session list,
 * which no registry serves here: a plain list of sessions, each row the picture, the title (the
 * peer id when there is none) and the last message. In home mode (isHome) the rows are the user's
 * group sessions: initDefault marks them as groups and, like loadNesMesaage, fills each title and
 * last message from the in-process message hub (com.avos.avoscloud.im.v2.MessageHub) where it holds
 * that conversation. In search mode (isSearch) the rows show what they were given.
 */
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.MessageHub;
import com.bumptech.glide.Glide;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.List;

public class SessionPanel extends ListView {

    private List<SessionInfo> sessions = new ArrayList<>();
    private boolean home;
    private final SessionAdapter adapter = new SessionAdapter();

    public SessionPanel(Context context) {
        super(context);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<SessionInfo> sessions) {
        this.sessions = sessions;
    }

    public void isHome() {
        home = true;
    }

    public void isSearch() {
        home = false;
    }

    /** Shows the list given to setDataList in the current mode. */
    public void initDefault() {
        if (getAdapter() == null) {
            setAdapter(adapter);
        }
        if (home) {
            for (SessionInfo session : sessions) {
                session.setGroup(true);
            }
            loadNesMesaage();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSessionClick(final SessionClickListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSessionClick(sessions.get(position));
            }
        });
    }

    /** Reloads each session's title and last message from the message hub. */
    public void loadNesMesaage() {
        for (SessionInfo session : sessions) {
            String name = MessageHub.conversationName(session.getPeer());
            if (name != null) {
                session.setTitle(name);
            }
            String last = MessageHub.lastMessageText(session.getPeer());
            if (last != null) {
                session.setLastMsg(last);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public SessionInfo getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(8), dp(12), dp(8));
                row.addView(new ImageView(getContext()),
                        new LinearLayout.LayoutParams(dp(44), dp(44)));
                LinearLayout texts = new LinearLayout(getContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(dp(10), 0, 0, 0);
                TextView title = new TextView(getContext());
                title.setTextSize(16);
                title.setTextColor(Color.BLACK);
                title.setSingleLine();
                TextView last = new TextView(getContext());
                last.setTextSize(13);
                last.setTextColor(Color.GRAY);
                last.setSingleLine();
                last.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(title);
                texts.addView(last);
                row.addView(texts,
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            SessionInfo session = sessions.get(position);
            ImageView icon = (ImageView) row.getChildAt(0);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            Glide.with(getContext()).load(session.getPic()).into(icon);
            ((TextView) texts.getChildAt(0)).setText(
                    TextUtils.isEmpty(session.getTitle()) ? session.getPeer() : session.getTitle());
            ((TextView) texts.getChildAt(1)).setText(session.getLastMsg());
            return row;
        }
    }
}
