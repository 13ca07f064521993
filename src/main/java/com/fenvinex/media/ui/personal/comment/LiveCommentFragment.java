/*
 * Shows the live-comment list in a RecyclerView with pull-to-refresh and load-more, fed by its
 * presenter and coupled to CommentActivity. A row tap toggles that row's choose flag only while
 * the activity's liveEdit is set. After each toggle, isAllSelect and the activity's select-all
 * checkbox follow whether the adapter reports every row chosen. Refresh and load-more clear that
 * select-all state before requesting data, and getData, called by the activity after a deletion,
 * resets the adapter type and restarts loading.
 */
package com.fenvinex.media.ui.personal.comment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LiveCommentAdapter;
import com.fenvinex.media.contract.LiveCommentContract;
import com.fenvinex.media.model.LiveCommentBean;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LiveCommentFragment extends BaseFragment<LiveCommentContract.LiveCommentView, LiveCommentContract.LiveCommentPresenter> implements LiveCommentContract.LiveCommentView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    LiveCommentAdapter liveCommentAdapter;
    /**
     * Shared with CommentActivity, whose select-all and edit handlers read and write it alongside
     * this class.
     */
    public boolean isAllSelect;

    public static LiveCommentFragment newInstance() {
        Bundle args = new Bundle();
        LiveCommentFragment fragment = new LiveCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LiveCommentContract.LiveCommentPresenter initPresenter() {
        return new LiveCommentContract.LiveCommentPresenter();
    }

    CommentActivity commentActivity;
    @Override
    protected void initView() {
        // The cast means this fragment must be hosted by CommentActivity, or it throws
        // ClassCastException here.
        commentActivity = (CommentActivity) getActivity();

        liveCommentAdapter = new LiveCommentAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        liveCommentAdapter.setOnLoadMoreListener(this);
        rvData.setAdapter(liveCommentAdapter);
        swipeRefresh.setOnRefreshListener(this);
        //点击事件
        liveCommentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if(commentActivity.liveEdit){
                    // Flips the tapped row's choose flag and redraws.
                    boolean isChecked = liveCommentAdapter.getItem(position).getChoose();
                    liveCommentAdapter.getItem(position).setChoose(!isChecked);
                    liveCommentAdapter.notifyDataSetChanged();
                    // Recomputed after each tap, so deselecting one row from a full selection
                    // clears both the flag and the checkbox.
                    if(liveCommentAdapter.isSelectAll()){
                        isAllSelect = true;
                        commentActivity.cbChooseAll.setSelected(true);
                    }else {
                        isAllSelect = false;
                        commentActivity.cbChooseAll.setSelected(false);
                    }
                }
            }
        });
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    public void updateListView(List<LiveCommentBean> list) {
        // A null list leaves the empty-state text hidden; only a non-null empty list shows it.
        if (list != null && list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        liveCommentAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRandom, boolean loadMore) {
        // isRandom only stops the refresh spinner; otherwise, when loadMore is false, the list
        // scrolls to its last item.
        if (isRandom) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!loadMore) {
                if (liveCommentAdapter != null) {
                    rvData.scrollToPosition(liveCommentAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // When more pages exist, registers the listener and footer view; otherwise a null listener
        // and layout 0 remove them so no further loads fire.
        if (isLoadMore) {
            liveCommentAdapter.setOnLoadMoreListener(this);
            liveCommentAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            liveCommentAdapter.setOnLoadMoreListener(null);
            liveCommentAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onRefresh() {
        // Reloading replaces the rows, so the select-all state is cleared first in both this
        // fragment and the activity's checkbox.
        isAllSelect = false;
        commentActivity.cbChooseAll.setSelected(false);
        presenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        isAllSelect = false;
        commentActivity.cbChooseAll.setSelected(false);
        presenter.onLoadMore();
    }

    public void getData() {
        // Type 0 matches the non-edit mode that CommentActivity.onSuccess has just restored for
        // this page.
        liveCommentAdapter.setType(0);
        presenter.onStart();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_live_comment;
    }
}
