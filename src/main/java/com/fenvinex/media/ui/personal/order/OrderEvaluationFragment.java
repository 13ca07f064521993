/*
 * Shows a paged, pull-to-refresh list of orders for the evaluation tab and lets the user open an
 * order's detail or its evaluation screen. initView wires the OrderAdapter to the RecyclerView and
 * registers this fragment as the refresh, load-more and button listener. The presenter then drives
 * the view through updateListView, stopRefreshOrLoadMore and isLoadMore. A first page is requested
 * on onStart, on becoming visible to the user and on a swipe, and reaching the footer asks the
 * presenter for the next page.
 */
package com.fenvinex.media.ui.personal.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.OrderAdapter;
import com.fenvinex.media.contract.OrderEvaluationFragmentContract;
import com.fenvinex.media.model.OrderDetailBean;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class OrderEvaluationFragment extends BaseFragment<OrderEvaluationFragmentContract.OrderEvaluationFragmentView, OrderEvaluationFragmentContract.OrderEvaluationFragmentPresenter> implements OrderEvaluationFragmentContract.OrderEvaluationFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, OrderAdapter.OrderButtonOnClickListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    OrderAdapter orderAdapter;

    /**
     * Wraps the status in a BaseArgument under the "argument" key. The same key carries the order
     * id passed to the detail screen.
     */
    public static OrderEvaluationFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", new BaseArgument(status));
        OrderEvaluationFragment fragment = new OrderEvaluationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        orderAdapter = new OrderAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        orderAdapter.setOrderButtonOnClickListener(this);
        rvData.setAdapter(orderAdapter);

        swipeRefresh.setOnRefreshListener(this);
        orderAdapter.setOnLoadMoreListener(this);
        // Item taps open OrderDetailActivity for the order at the tapped position, reading its id
        // from the adapter's current data.
        orderAdapter.setOnItemClickListener((view, holder, position) -> {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("argument", new BaseArgument(orderAdapter.getItem(position).getId()));
            startActivity(intent);
        });
    }

    @Override
    protected void sendRequest() {
        presenter.onRefresh();
    }

    /**
     * The first page is requested again each time the fragment becomes visible to the user, on top
     * of the request made in onStart. Becoming hidden triggers nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            sendRequest();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        sendRequest();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected OrderEvaluationFragmentContract.OrderEvaluationFragmentPresenter initPresenter() {
        return new OrderEvaluationFragmentContract.OrderEvaluationFragmentPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<OrderDetailBean> list) {
        // Returns early when the bound views are null, so a presenter callback that lands then
        // changes nothing, and the adapter keeps its old data.
        if (tvNoData == null) {
            return;
        }
        // An empty list shows the no-data text. A null list hides it, like a non-empty one, and is
        // still handed to the adapter.
        if (list != null && list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        orderAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isNoMore) {
        if (swipeRefresh == null) {
            return;
        }
        // After a refresh only the spinner is stopped. After a page load that did not reach the
        // end, the list scrolls to its last position: with 20 items it scrolls to position 19.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!isNoMore && orderAdapter != null) {
            rvData.scrollToPosition(orderAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isMore) {
        // The footer and the load-more listener are attached only while the presenter reports more
        // pages. Otherwise both are removed, with 0 passed in place of a layout.
        if (isMore) {
            orderAdapter.setOnLoadMoreListener(this);
            orderAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            orderAdapter.setOnLoadMoreListener(null);
            orderAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void onLeftClick(int position) {

    }

    @Override
    public void onRightClick(int position) {
        // The right button hands the whole order item to OrderEvaluateActivity as the "goods"
        // extra.
        Intent intent = new Intent(mContext, OrderEvaluateActivity.class);
        intent.putExtra("goods", orderAdapter.getItem(position));
        startActivity(intent);
    }

}
