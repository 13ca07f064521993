/*
 * Lists votes with pull-to-refresh and paged loading driven by a presenter, and opens a vote's
 * detail page on tap. The presenter pushes rows through updateListView, ends spinners through
 * stopRefreshOrLoadMore, and turns paging on or off through isLoadMore. While paging is on, the
 * adapter calls onLoadMoreRequested, which asks the presenter for the next page. Returning to this
 * screen refreshes the list.
 */
package com.fenvinex.media.ui.vote;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.VoteMainListAdapter;
import com.fenvinex.media.contract.VoteMainListContract;
import com.fenvinex.media.model.VoteBean;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 投票主页
 */
public class VoteMainListActivity extends BaseActivity<VoteMainListContract.VoteMainListView, VoteMainListContract.VoteMainListPresenter> implements VoteMainListContract.VoteMainListView,
        BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.rvVoteData)
    RecyclerView rvVoteData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;

    /**
     * Created in initView; the view callbacks below depend on it.
     */
    VoteMainListAdapter voteMainListAdapter;

    @Override
    protected void initView() {
        setPageTitle("投票");
        voteMainListAdapter = new VoteMainListAdapter(mActivity);
        rvVoteData.setAdapter(voteMainListAdapter);
        rvVoteData.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        //下拉刷新
        swipeRefresh.setOnRefreshListener(() -> presenter.onRefresh());
        voteMainListAdapter.setOnItemClickListener((view, viewType, position) -> {
            //跳转详情
            Intent intent = new Intent(mContext, VoteDetailActivity.class);
            // The whole VoteBean of the tapped row goes to the detail page under the "argument"
            // extra.
            intent.putExtra("argument", new BaseArgument(voteMainListAdapter.getItem(position)));
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back into view, for example after closing a vote's
        // detail page, so the list shows current data.
        presenter.onRefresh();
    }

    @Override
    protected VoteMainListContract.VoteMainListPresenter initPresenter() {
        return new VoteMainListContract.VoteMainListPresenter();
    }

    @Override
    public void updateListView(List<VoteBean> list) {
        // An empty list hides the list and shows the no-data text; the adapter's old rows are not
        // cleared.
        if (list.size() > 0) {
            //设置数据到列表中
            voteMainListAdapter.setDatas(list);
            rvVoteData.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        } else {
            rvVoteData.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isMore) {
        // Only the refresh spinner is stopped here; isMore is not read.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // Turning paging on registers this activity as the listener and adds the footer layout;
        // turning it off removes both, with 0 meaning no footer view.
        if (isLoadMore) {
            voteMainListAdapter.setOnLoadMoreListener(this);
            voteMainListAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            voteMainListAdapter.setOnLoadMoreListener(null);
            voteMainListAdapter.setLoadMoreView(0);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vote_main_list;
    }

    @Override
    public void onLoadMoreRequested() {
        //加载数据
        presenter.onLoadMore();
    }
}
