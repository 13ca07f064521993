/*
 * Shows one level of an organisation tree, titled by the parent name of its first entry, and
 * drills into the next level when a tapped entry has children. Only entries whose isWord value is
 * 1 are listed. The adapter's join and supervise callbacks both store the group id and ask the
 * presenter for group members. showGroupPic then opens the group chat for that stored id.
 */
package com.fenvinex.media.ui.government;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernmentAffairsAdapter;
import com.fenvinex.media.contract.GovernmentAffairs2Contract;
import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.ui.chat.ChatActivity;
import com.daltelor.BaseActivity;
import com.daltelor.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class GovernmentAffairs2Activity extends BaseActivity<GovernmentAffairs2Contract.GovernmentAffairs2View, GovernmentAffairs2Contract.GovernmentAffairs2Presenter> implements GovernmentAffairs2Contract.GovernmentAffairs2View, GovernmentAffairsAdapter.GovernmentListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    GovernmentAffairsAdapter governmentAffairsAdapter;
    List<GovernOrgBean> mList;
    /**
     * Set by join or supervise before the member request, and read back when showGroupPic opens
     * the chat.
     */
    private String mGroupId;
    private String mNotice;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_government_affairs2;
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        governmentAffairsAdapter = new GovernmentAffairsAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(governmentAffairsAdapter);
        governmentAffairsAdapter.setCallBack(this);
        // A tap on an entry without children does nothing. An entry with children becomes the
        // presenter's current organisation and loading restarts, so showGovernmentAffairsList
        // replaces the rows with its children.
        governmentAffairsAdapter.setOnItemClickListener((view, viewholder, position) -> {
            if (governmentAffairsAdapter.getItem(position).getChildren() != null && governmentAffairsAdapter.getItem(position).getChildren().size() > 0)
            {
                presenter.setGovernOrgId(governmentAffairsAdapter.getItem(position).getId());
                presenter.onStart();
            }
        });
    }
    @Override
    protected GovernmentAffairs2Contract.GovernmentAffairs2Presenter initPresenter() {
        return new GovernmentAffairs2Contract.GovernmentAffairs2Presenter();
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public void showGovernmentAffairsList(List<GovernOrgBean> data) {
        // The title changes only for a non-empty list; an empty one keeps the previous title but
        // still clears the rows.
        if (data.size() > 0)
        tvTitle.setText(data.get(0).getParentName());
        mList.clear();
        for (int i = 0; i < data.size(); i++) {
            // Only isWord == 1 survives: entries with values 1, 0, 1 produce two rows.
            if (data.get(i).getIsWord() == 1){
                mList.add(data.get(i));
            }
        }
        governmentAffairsAdapter.setDatas(mList);
    }

    @Override
    public void showGroupPic(GroupMember data) {
        // A null member result opens nothing.
        if (data != null) {
            ChatActivity.startGroupChat(this, mGroupId, mNotice, data, 1);
        }
    }

    @Override
    public void join(String id) {
        if (!TextUtils.isEmpty(id)) {
            mGroupId = id;
            presenter.getGroupMember(id);
        }
    }

    @Override
    public void supervise(String id) {
        // Behaves the same as join: it stores the id and requests the group's members.
        if (!TextUtils.isEmpty(id)) {
            mGroupId = id;
            presenter.getGroupMember(id);
        }
    }
}
