/*
 * Shows a list of government organizations and a search box that swaps that list for a panel of
 * matching groups. Organization results pass through showGovernmentAffairsList, which keeps only
 * entries flagged isWord == 1. Taps on entries with children open GovernmentAffairs2Activity.
 * Join, supervise and session clicks store the group id in mGroupId before asking the presenter
 * for work. When a member arrives in showGroupPic, the fragment opens group chat with that stored
 * id and the notice kept from obtainNotice, so the id must be set before the member request
 * returns.
 */
package com.fenvinex.media.ui.government;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernmentAffairsAdapter;
import com.fenvinex.media.contract.GovernmentThirdContract;
import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.model.GroupMember;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the session panel's click listener and the adapter's
 * join/supervise listener, so all three routes update the same mGroupId.
 */
public class GovernmentThirdFragment extends BaseFragment<GovernmentThirdContract.FragmentThirdThirdView, GovernmentThirdContract.FragmentThirdPresenter>
        implements GovernmentThirdContract.FragmentThirdThirdView , SessionClickListener, GovernmentAffairsAdapter.GovernmentListener {
    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.session_panel)
    SessionPanel sessionPanel;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Group id from the last join, supervise or session click; showGroupPic and joinSuccess read
     * it later.
     */
    private String mGroupId;
    /**
     * Notice text from obtainNotice, passed as is into the chat screen; null until the presenter
     * supplies it.
     */
    private String mNotice;
    GovernmentAffairsAdapter governmentAffairsAdapter ;
    /**
     * Filtered list handed to the adapter, reused and cleared on each result.
     */
    List<GovernOrgBean> mList;
    public static GovernmentThirdFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", new BaseArgument(id));
        GovernmentThirdFragment fragment = new GovernmentThirdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void sendRequest() {
    }
    @Override
    protected void initView() {
        mList = new ArrayList<>();
        initRecyclerView();
        // Runs after initRecyclerView because setCallBack and the click listener below need the
        // adapter to exist.
        searchChartList();
        governmentAffairsAdapter.setCallBack(this);
        governmentAffairsAdapter.setOnItemClickListener((v, holder, position) -> {
            // Only entries with a non-empty children list navigate; taps on entries without
            // children do nothing.
            if(governmentAffairsAdapter.getItem(position).getChildren() != null && governmentAffairsAdapter.getItem(position).getChildren().size() > 0){
                Intent intent = new Intent(mContext, GovernmentAffairs2Activity.class);
                intent.putExtra("argument", new BaseArgument(governmentAffairsAdapter.getItem(position).getId()));
                startActivity(intent);
            }

        });
    }
    private void initRecyclerView(){
        governmentAffairsAdapter = new GovernmentAffairsAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvData.setAdapter(governmentAffairsAdapter);
    }
    /**
     * 搜索
     */
    private void searchChartList() {
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The whole query, even an empty one, goes to the presenter; results come back
                // through showGroupList.
                presenter.searchGroup(tvSearch.getText().toString());
                return true;
            }
            return false;
        });
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box returns to the organization list. Any text switches to the
                // session panel at once, and its rows change only when showGroupList runs.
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_govern_third;
    }

    @Override
    protected GovernmentThirdContract.FragmentThirdPresenter initPresenter() {
        return new GovernmentThirdContract.FragmentThirdPresenter();
    }


    @Override
    public void join(String mGroupId) {
        // Empty ids are ignored, leaving the previous mGroupId in place.
        if (!TextUtils.isEmpty(mGroupId)){
            this.mGroupId = mGroupId;
            presenter.getGroupMember(mGroupId);
        }
    }

    @Override
    public void supervise(String mGroupId) {
        // Same path as join: the stored id is the one showGroupPic later opens.
        if (!TextUtils.isEmpty(mGroupId)){
            this.mGroupId = mGroupId;
            presenter.getGroupMember(mGroupId);
        }
    }

    @Override
    public void onSessionClick(SessionInfo sessionInfo) {
        // Stores the peer first so joinSuccess can request members for it; the click itself only
        // asks for a group system notification.
        mGroupId = sessionInfo.getPeer();
        presenter.sendGroupSystemNotification(sessionInfo.getPeer());
    }

    @Override
    public void showGroupList(List<GroupInfo> groupInfos) {
        // A null list shows the empty text, while an empty non-null list shows the panel with no
        // rows. Each group becomes a group session whose last-message line shows its parent names.
        List<SessionInfo> mSessionInfos = new ArrayList<>();
        if (groupInfos != null) {
            tvEmpty.setVisibility(View.GONE);
            sessionPanel.setVisibility(View.VISIBLE);
            for (GroupInfo groupInfo : groupInfos) {
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.setGroup(true);
                sessionInfo.setPeer(groupInfo.getId());
                sessionInfo.setTitle(groupInfo.getName());
                sessionInfo.setPic(groupInfo.getPic());
                sessionInfo.setLastMsg(groupInfo.getParentNames());
                mSessionInfos.add(sessionInfo);
            }
            sessionPanel.setDataList(mSessionInfos);
            sessionPanel.isSearch();
            sessionPanel.initDefault();
            sessionPanel.setSessionClick(this);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            sessionPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGovernmentAffairsList(List<GovernOrgBean> bean) {
        mList.clear();
        for (int i = 0; i < bean.size(); i++) {
            // For example, beans flagged 1, 0, 1 give a two-entry list.
            if (bean.get(i).getIsWord() == 1){
                mList.add(bean.get(i));
            }
        }
        governmentAffairsAdapter.setDatas(mList);
    }

    @Override
    public void obtainNotice(String s) {
        this.mNotice = s;
    }

    @Override
    public void showGroupPic(GroupMember groupMember) {
        if (groupMember != null) {
            // Passes an extra argument of 1 that MediaGroupFragment's call does not; a null member
            // opens nothing.
            ChatActivity.startGroupChat(getActivity(), mGroupId, mNotice, groupMember, 1);
        }
    }

    @Override
    public void joinSuccess() {
        // Re-requests members for the stored id, which leads to showGroupPic and the chat screen.
        if (!TextUtils.isEmpty(mGroupId)){
            presenter.getGroupMember(mGroupId);
        }
    }
}
