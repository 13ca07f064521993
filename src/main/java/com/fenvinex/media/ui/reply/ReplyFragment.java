/*
 * Lists the video quizzes and opens the chosen one in ReplyDetailActivity. initView asks the
 * presenter for the videos with argument 0 and sets up the adapter. The presenter delivers the
 * list through displayVideos. Item clicks hand the selected ReplyBean itself to the detail screen,
 * so no extra lookup is needed there.
 */
package com.fenvinex.media.ui.reply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ReplyAdapter;
import com.fenvinex.media.contract.ReplyContract;
import com.fenvinex.media.model.ReplyBean;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 视频答题
 */

public class ReplyFragment extends BaseFragment<ReplyContract.ReplyView, ReplyContract.ReplyPresenter> implements ReplyContract.ReplyView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;


    private ReplyAdapter mAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_reply_layout;
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    protected void initView() {
        // The request is sent before mAdapter is created. displayVideos uses the adapter, so it
        // depends on the result arriving after initView returns.
        presenter.obtainVideos(0);
        mAdapter = new ReplyAdapter(getActivity());
        mAdapter.setOnItemClickListener(this);
        rvReply.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvReply.setAdapter(mAdapter);
    }


    @Override
    protected ReplyContract.ReplyPresenter initPresenter() {
        return new ReplyContract.ReplyPresenter();
    }


    @Override
    public void displayVideos(List<ReplyBean> replyBeans) {
        // On an empty result only the empty view is shown. The adapter is not given the empty
        // list.
        if (replyBeans.size() != 0) {
            flEmpty.setVisibility(View.GONE);
            mAdapter.setDatas(replyBeans);
        } else {
            flEmpty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ReplyBean replyBean = mAdapter.getDatas().get(position);
        Bundle bundle = new Bundle();
        // The bean is nested in a Bundle under "replay_data", and the bundle goes under the same
        // key, matching how ReplyDetailActivity.initData reads it back.
        bundle.putParcelable("replay_data", replyBean);

        Intent intent = new Intent(getActivity(), ReplyDetailActivity.class);
        intent.putExtra("replay_data", bundle);
        startActivity(intent);
    }
}
