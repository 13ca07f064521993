/*
 * Lists coin income and expense records with pull-to-refresh and paging. Swipe refresh and
 * load-more requests are forwarded to the presenter. The presenter pushes records back through
 * updateListView, ends the spinners with stopRefreshOrLoadMore, and turns paging on or off with
 * isLoadMore, which attaches or removes both the load-more listener and the footer view.
 */
package com.fenvinex.media.ui.rongbi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.CoinRecordAdapter;
import com.fenvinex.media.contract.CoinRecordListContract;
import com.fenvinex.media.model.CoinRecordsBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class CoinRecordListActivity extends BaseActivity<CoinRecordListContract.CoinRecordListView, CoinRecordListContract.CoinRecordListPresenter> implements CoinRecordListContract.CoinRecordListView , SwipeRefreshLayout.OnRefreshListener,
		BaseRecyclerAdapter.OnLoadMoreListener{
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;
	@BindView(R.id.rv_data)
	RecyclerView rvData;
	CoinRecordAdapter coinRecordAdapter;
	@BindView(R.id.layout_noData)
	LinearLayout layoutNoData;

	@Override
	protected void initView() {
		setPageTitle("融币收支明细");
		coinRecordAdapter = new CoinRecordAdapter(mContext);
		rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		rvData.setAdapter(coinRecordAdapter);
		swipeRefresh.setOnRefreshListener(this);
		// Paging is on from the start; isLoadMore can later remove this listener when there are no
		// more pages.
		coinRecordAdapter.setOnLoadMoreListener(this);

	}

	@Override
	protected CoinRecordListContract.CoinRecordListPresenter initPresenter() {
		return new CoinRecordListContract.CoinRecordListPresenter();
	}

	@Override
	protected int initLayoutId() {
		return R.layout.activity_coin_record_list;
	}

	@Override
	public void updateListView(List<CoinRecordsBean> data) {
		// The empty view appears only for a non-null empty list. A null list hides it and is still
		// passed to setDatas.
		if (data != null && data.size() == 0) {
			layoutNoData.setVisibility(View.VISIBLE);
		} else {
			layoutNoData.setVisibility(View.GONE);
		}
		coinRecordAdapter.setDatas(data);
	}

	@Override
	public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
		// Only a refresh stops the spinner. When neither flag is set, the list jumps to its last
		// item, e.g. position 19 for 20 items.
		if (isRefresh) {
			swipeRefresh.setRefreshing(false);
		} else {
			if (!isLoadMore) {
				if (coinRecordAdapter != null) {
					rvData.scrollToPosition(coinRecordAdapter.getItemCount() - 1);
				}
			}
		}
	}

	@Override
	public void isLoadMore(boolean isLoadMore) {
		if (isLoadMore) {
			coinRecordAdapter.setOnLoadMoreListener(this);
			coinRecordAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
		} else {
			// Removing the listener stops further page requests, and 0 takes the place of the
			// footer layout.
			coinRecordAdapter.setOnLoadMoreListener(null);
			coinRecordAdapter.setLoadMoreView(0);
		}
	}

	@Override
	public void onRefresh() {
		presenter.onRefresh();
	}

	@Override
	public void onLoadMoreRequested() {
		presenter.onLoadMore();
	}
}
