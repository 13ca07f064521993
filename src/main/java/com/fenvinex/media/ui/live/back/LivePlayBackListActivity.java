/*
 * Shows a pageable, pull-to-refresh list of replay series and opens LivePlayBackActivity for the
 * tapped one. Swipe and end-of-list events go to the presenter's onRefresh and onLoadMore. The
 * presenter answers with updateListView, with isLoadMore to turn paging on or off, and with
 * stopRefreshOrLoadMore to end the spinner. The tapped item is passed whole as the "live_playback"
 * extra.
 */
package com.fenvinex.media.ui.live.back;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LivePlayBackAdapter;
import com.fenvinex.media.contract.LiveListContact;
import com.fenvinex.media.model.LivePlayBack;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 功能：直播回放列表
 */
public class LivePlayBackListActivity extends BaseActivity<LiveListContact.LiveBackView, LiveListContact.LiveBackPresenter> implements LiveListContact.LiveBackView, SwipeRefreshLayout.OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_back)
    RecyclerView rvBack;
    private LivePlayBackAdapter mAdapter;

    @Override
    protected void initView() {
        setPageTitle("直播回放");
        mAdapter = new LivePlayBackAdapter(mContext);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        rvBack.setLayoutManager(new LinearLayoutManager(mContext));
        rvBack.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);

    }

    @Override
    protected LiveListContact.LiveBackPresenter initPresenter() {
        return new LiveListContact.LiveBackPresenter();
    }

    @Override
    public void updateListView(List<LivePlayBack> data) {
        mAdapter.setDatas(data);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
        // unbind sets refreshLayout to null, so a presenter callback that arrives after that
        // returns here.
        if (refreshLayout == null) return;
        // A finished refresh only stops the spinner. When neither flag is set the list scrolls to
        // its last item; with 20 items that is position 19. A finished load-more does nothing
        // here.
        if (isRefresh) refreshLayout.setRefreshing(false);
        else if (!isLoadMore && mAdapter != null) {
            rvBack.scrollToPosition(mAdapter.getItemCount() - 1);
        }

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live_playback_list_layout;
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // Paging on re-attaches the listener and the footer. Paging off removes the listener and
        // passes 0 as the footer layout, so no further page requests come.
        if (isLoadMore) {
            mAdapter.setOnLoadMoreListener(this);
            mAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            mAdapter.setOnLoadMoreListener(null);
            mAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();

    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        LivePlayBack livePlayBack = mAdapter.getDatas().get(position);
        Intent intent = new Intent(this,LivePlayBackActivity.class);
        // The whole LivePlayBack travels as a Parcelable under the key that LivePlayBackActivity
        // reads.
        intent.putExtra("live_playback",livePlayBack);
        startActivity(intent);

    }
}
