package com.fenvinex.media.ui.chat;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.MessageRecipientAdapter;
import com.daltelor.BaseFragment;
import com.daltelor.BasePresenter;

public class MessageRecipientListFragment extends BaseFragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;

    MessageRecipientAdapter messageRecipientAdapter;
    MessageRecipientListActivity messageRecipientListActivity;
    int type;
    public static MessageRecipientListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        MessageRecipientListFragment messageRecipientListFragment = new MessageRecipientListFragment();
        messageRecipientListFragment.setArguments(args);
        return messageRecipientListFragment;
    }
    @Override
    protected void sendRequest() {

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type =  getArguments().getInt("type");
        }
        messageRecipientListActivity= (MessageRecipientListActivity) getActivity();
        messageRecipientAdapter=new MessageRecipientAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvData.setAdapter(messageRecipientAdapter);
        // 0: unread recipients, 1: read recipients
        if (type==0) {
            messageRecipientAdapter.setDatas(messageRecipientListActivity.unReadList);
        }else if (type==1){
            messageRecipientAdapter.setDatas(messageRecipientListActivity.readList);
        }


    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_message_recipient;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
