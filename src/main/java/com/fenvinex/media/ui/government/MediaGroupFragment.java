/*
 * Lists the groups for the id passed to newInstance in a session panel set to home mode. Clicking
 * a group session requests its member, stores the id, and opens group chat once the member
 * arrives. That sets isRead, so the next onResume reloads messages. A receiver registered in
 * initView also reloads the panel on each "new_message" broadcast until onDestroy unregisters it.
 */
package com.fenvinex.media.ui.government;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.GovernmentThirdContract;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.daltelor.BaseFragment;
import com.daltelor.model.GroupMember;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.List;

public class MediaGroupFragment extends BaseFragment<GovernmentThirdContract.FragmentGroupThirdView , GovernmentThirdContract.FragmentGroupPresenter>
        implements GovernmentThirdContract.FragmentGroupThirdView, SessionClickListener {
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.session_panel)
    SessionPanel sessionPanel;
    private String mGroupId;
    /**
     * Set when a chat is opened; onResume consumes it once.
     */
    private boolean isRead;
    private String mNotice ;
    /**
     * The id is stored as a plain string under "id" and read back in initView.
     */
    public static MediaGroupFragment newInstance(String something) {
        Bundle args = new Bundle();
        args.putString("id", something);
        MediaGroupFragment fragment = new MediaGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    protected void initView() {
        // The notice is fetched only when a non-empty token is saved under sp_token; otherwise
        // chats open with a null notice.
        if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))){
            presenter.getNotice();
        }
        if (getArguments() != null) {
            presenter.getGroupList(getArguments().getString("id"));
        }
        mBroadCast = new NewMessageBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_message");
        // Registered on the host activity, so onDestroy must unregister this same instance.
        getActivity().registerReceiver(mBroadCast, filter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_media_group;
    }

    @Override
    protected GovernmentThirdContract.FragmentGroupPresenter initPresenter() {
        return new GovernmentThirdContract.FragmentGroupPresenter();
    }



    @Override
    public void obtainNotice(String s) {
        this.mNotice = s;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting isRead means only the first resume after a chat triggers a reload.
        if (sessionPanel != null && isRead){
            sessionPanel.loadNesMesaage();
            isRead = false;
        }
    }

    @Override
    public void showGroupList(List<GroupInfo> groupInfos) {
        // Only the id and picture are copied into each session before the panel is initialised
        // with this fragment as click listener.
        List<SessionInfo> mSessionInfos = new ArrayList<>();
        for (GroupInfo groupInfo : groupInfos) {
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setPeer(groupInfo.getId());
            sessionInfo.setPic(groupInfo.getPic());
            mSessionInfos.add(sessionInfo);
        }
        sessionPanel.setDataList(mSessionInfos);
        sessionPanel.isHome();
        sessionPanel.initDefault();
        sessionPanel.setSessionClick(this);
        // With zero groups the empty text shows, but the panel is still initialised with no rows.
        if (groupInfos.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupPic(GroupMember groupMember) {
        if (groupMember != null) {
            isRead = true;
            ChatActivity.startGroupChat(getActivity(), mGroupId, mNotice, groupMember);
        }
    }

    @Override
    public void onSessionClick(SessionInfo sessionInfo) {
        // Handles only group sessions with a non-empty peer; the member then arrives in
        // showGroupPic, which reads mGroupId.
        if (!TextUtils.isEmpty(sessionInfo.getPeer()) &&sessionInfo.isGroup()){
            presenter.getGroupMember(sessionInfo.getPeer());
            mGroupId = sessionInfo.getPeer();
        }
    }

    private NewMessageBroadCast mBroadCast;


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadCast != null) {
            getActivity().unregisterReceiver(mBroadCast);
        }
    }

    public class NewMessageBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the action string given to the IntentFilter in initView.
            if (intent != null && intent.getAction().equals("new_message")) {
                sessionPanel.loadNesMesaage();
            }
        }
    }
}
