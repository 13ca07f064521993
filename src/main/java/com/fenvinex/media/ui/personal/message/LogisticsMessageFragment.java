/*
 * Fragment for the logistics tab of the message centre, showing a paged list of MessageBean items.
 * Pull-to-refresh and the first request both go to presenter.onRefresh, and the adapter's
 * load-more callback goes to presenter.onLoadMore. The presenter calls back into updateListView
 * with the data, stopRefreshOrLoadMore when a request finishes, and isLoadMore to say whether more
 * pages exist. isLoadMore switches the footer and the load-more listener on or off.
 */
package com.fenvinex.media.ui.personal.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LogisticsMessageAdapter;
import com.fenvinex.media.contract.LogisticsMessageListContract;
import com.fenvinex.media.model.MessageBean;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * 消息中心的物流消息的Fragment
 */

public class LogisticsMessageFragment extends BaseFragment<LogisticsMessageListContract.LogisticsMessageListView, LogisticsMessageListContract.LogisticsMessageListPresenter> implements LogisticsMessageListContract.LogisticsMessageListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {


    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    LogisticsMessageAdapter logisticsMessageAdapter;

    /**
     * Stores the type in a BaseArgument under the "argument" key; MessageActivity creates this tab
     * with type 7.
     */
    public static LogisticsMessageFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", new BaseArgument(type));
        LogisticsMessageFragment fragment = new LogisticsMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        logisticsMessageAdapter = new LogisticsMessageAdapter(mContext);
        swipeRefresh.setOnRefreshListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is enabled from the start, before the presenter has reported whether more
        // pages exist; isLoadMore later keeps or removes it.
        logisticsMessageAdapter.setOnLoadMoreListener(this);
        rvData.setAdapter(logisticsMessageAdapter);
    }

    @Override
    protected void sendRequest() {
        // The first load uses the same path as a pull-to-refresh.
        presenter.onRefresh();
    }

    @Override
    protected LogisticsMessageListContract.LogisticsMessageListPresenter initPresenter() {
        return new LogisticsMessageListContract.LogisticsMessageListPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<MessageBean> datas) {
        // Only a non-null empty list shows the "no data" view; a null list hides it and is still
        // passed on to the adapter.
        if (datas != null && datas.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        logisticsMessageAdapter.setDatas(datas);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
        // A refresh only stops the spinner. When neither flag is set, the list scrolls to the last
        // item, for example position 9 for 10 items. A finished load-more (false, true) does
        // nothing here.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!isLoadMore && logisticsMessageAdapter != null) {
            rvData.scrollToPosition(logisticsMessageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isMoreData) {
        // With no more data, a null listener and a layout id of 0 remove the footer so paging
        // stops; true restores both.
        if (isMoreData) {
            logisticsMessageAdapter.setOnLoadMoreListener(this);
            logisticsMessageAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            logisticsMessageAdapter.setOnLoadMoreListener(null);
            logisticsMessageAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_logistics_message_fragment;
    }


}
