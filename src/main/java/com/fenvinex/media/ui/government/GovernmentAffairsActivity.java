/*
 * Main government-affairs screen: a two-column grid of organisations that each open
 * GovernmentDetailActivity, plus a search box that swaps the grid for a SessionPanel of matching
 * groups. Typing any text hides the grid and shows the panel; clearing the box brings the grid
 * back. Pressing the keyboard search key asks the presenter for groups, which arrive in
 * showGroupList as sessions. Clicking a session stores its group id and asks the presenter to send
 * a group system notification. joinSuccess then requests the members, and showGroupPic opens the
 * group chat with the last notice stored by obtainNotice.
 */
package com.fenvinex.media.ui.government;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernmentNewAdapter;
import com.fenvinex.media.contract.GovernmentAffairsContract;
import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.model.GroupMember;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.List;

public class GovernmentAffairsActivity extends BaseActivity<GovernmentAffairsContract.GovernmentAffairsView, GovernmentAffairsContract.GovernmentAffairsPresenter> implements GovernmentAffairsContract.GovernmentAffairsView, SessionClickListener {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    GovernmentNewAdapter governmentAffairsAdapter;
    List<GovernOrgBean> mList;
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.session_panel)
    SessionPanel sessionPanel;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Set on session click and reused by joinSuccess and showGroupPic, so the chat opens for
     * whichever session was clicked last.
     */
    private String mGroupId;
    private String mNotice;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_government_affairs;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        // The adapter must exist before the click listener below is attached to it.
        initRecyclerView();
        searchChartList();
        setPageTitle("政务办公");
        governmentAffairsAdapter.setOnItemClickListener((view, viewholder, position) -> {
            Intent intent = new Intent(mContext, GovernmentDetailActivity.class);
            // The same id goes out twice, wrapped in a BaseArgument under "argument" and as a
            // plain "id" extra, with the label sent as "name".
            intent.putExtra("argument", new BaseArgument(governmentAffairsAdapter.getItem(position).getId()));
            intent.putExtra("id", governmentAffairsAdapter.getItem(position).getId());
            intent.putExtra("name", governmentAffairsAdapter.getItem(position).getLabel());
            startActivity(intent);
        });
    }

    private void initRecyclerView(){
        governmentAffairsAdapter = new GovernmentNewAdapter(mContext);
        rvData.setLayoutManager(new GridLayoutManager(mContext,2));
        rvData.setAdapter(governmentAffairsAdapter);
    }

    private void searchChartList() {
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action sends a query, with whatever text is in the box;
            // returning true consumes that action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.searchGroup(tvSearch.getText().toString());
                return true;
            }
            return false;
        });
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility depends only on whether the box holds text. No query runs while
                // typing, so the panel keeps showing earlier results until search is pressed.
                if (s.length() == 0) {
                    tvEmpty.setVisibility(View.GONE);
                    sessionPanel.setVisibility(View.GONE);
                    rvData.setVisibility(View.VISIBLE);
                } else {
                    sessionPanel.setVisibility(View.VISIBLE);
                    rvData.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected GovernmentAffairsContract.GovernmentAffairsPresenter initPresenter() {
        return new GovernmentAffairsContract.GovernmentAffairsPresenter();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showGovernmentAffairsList(List<GovernOrgBean> data) {
        mList.clear();
        for (int i = 0; i < data.size(); i++) {
            // Same filter as the second-level screen: only entries with isWord equal to 1 are
            // shown.
            if (data.get(i).getIsWord() == 1){
                mList.add(data.get(i));
            }
        }
        governmentAffairsAdapter.setDatas(mList);
    }

    @Override
    public void showGroupList(List<GroupInfo> data) {
        List<SessionInfo> chats = new ArrayList<>();
        // A null result shows the empty-state text. An empty but non-null list still shows the
        // panel, just with no rows.
        if (data != null) {
            tvEmpty.setVisibility(View.GONE);
            sessionPanel.setVisibility(View.VISIBLE);
            for (GroupInfo groupInfo : data) {
                SessionInfo chatInfo = new SessionInfo();
                chatInfo.setGroup(true);
                chatInfo.setPeer(groupInfo.getId());
                chatInfo.setTitle(groupInfo.getName());
                chatInfo.setPic(groupInfo.getPic());
                chatInfo.setLastMsg(groupInfo.getParentNames());
                chats.add(chatInfo);
            }
            sessionPanel.setDataList(chats);
            // The panel is set up again on every search result, including registering this
            // activity as its click listener again.
            sessionPanel.isSearch();
            sessionPanel.initDefault();
            sessionPanel.setSessionClick(this);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            sessionPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void obtainNotice(String data) {
        // Stored for the chat launch in showGroupPic; it stays null until the presenter supplies a
        // notice.
        mNotice = data;
    }

    @Override
    public void joinSuccess() {
        // Skipped until a session has been clicked and has set mGroupId.
        if (!TextUtils.isEmpty(mGroupId))
            presenter.getGroupMember(mGroupId);
    }

    @Override
    public void showGroupPic(GroupMember data) {
        if (data != null) {
            ChatActivity.startGroupChat(this, mGroupId, mNotice, data, 1);
        }
    }

    @Override
    public void onSessionClick(SessionInfo data) {
        // The peer holds the group id copied from GroupInfo.getId in showGroupList.
        mGroupId = data.getPeer();
        presenter.sendGroupSystemNotification(data.getPeer());
    }
}
