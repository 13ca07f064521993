/*
 * Lists orders of one status as a paged, pull-to-refresh RecyclerView and maps the two buttons on
 * each order card to actions that depend on the order's status. Setup matches the evaluation list:
 * initView binds OrderAdapter and registers this fragment as the refresh, load-more and button
 * listener. The presenter pushes data back through updateListView, stopRefreshOrLoadMore and
 * isLoadMore. Refresh requests go out on onStart, on becoming visible and on a swipe. Button taps
 * either call presenter actions (delete, cancel, complete) or open the logistics, payment or
 * evaluation screens with fields read from the tapped order.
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
import com.fenvinex.media.contract.OrderFragmentContract;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.ui.store.PaymentActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class OrderFragment extends BaseFragment<OrderFragmentContract.OrderFragmentView, OrderFragmentContract.OrderFragmentPresenter> implements OrderFragmentContract.OrderFragmentView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, OrderAdapter.OrderButtonOnClickListener {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;

    OrderAdapter orderAdapter;

    /**
     * The status, "" for all orders or a single status code, travels only in the arguments bundle
     * under the "argument" key.
     */
    public static OrderFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", new BaseArgument(status));
        OrderFragment fragment = new OrderFragment();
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
     * Re-requests the first page whenever the fragment becomes visible, in addition to the request
     * made in onStart.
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
    protected OrderFragmentContract.OrderFragmentPresenter initPresenter() {
        return new OrderFragmentContract.OrderFragmentPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<OrderDetailBean> list) {
        // Unlike the evaluation list, a null no-data view only skips the visibility toggle, and
        // the adapter still receives the list.
        if (tvNoData != null) {
            if (list != null && list.size() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
            } else {
                tvNoData.setVisibility(View.GONE);
            }
        }
        orderAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isNoMore) {
        if (swipeRefresh == null) {
            return;
        }

        // A finished refresh stops the spinner. A finished page load with more to come scrolls to
        // the last item, for example position 9 of 10.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!isNoMore && orderAdapter != null) {
            rvData.scrollToPosition(orderAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isMore) {
        // Load-more stays wired only while more pages exist. Passing null and 0 removes both the
        // listener and the footer.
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
        // The left button acts by status: -5 and 3 delete the order, 5 deletes only when
        // getIsAppraise() is 1, 0 cancels, and 2 opens tracking. Any other status does nothing.
        // Each branch reads the item again from the adapter at the tapped position.
        switch (orderAdapter.getItem(position).getStatus()) {
            case -5:
            case 3:
                presenter.deleteOrder(orderAdapter.getItem(position).getId());
                break;
            case 5:
                if (orderAdapter.getItem(position).getIsAppraise() == 1) {
                    presenter.deleteOrder(orderAdapter.getItem(position).getId());
                }
                break;
            case 0:
                // awaiting payment
                presenter.cancelOrder(orderAdapter.getItem(position).getId());
                break;
            case 2:
                // awaiting receipt
                Intent intent = new Intent(mContext, LogisticsActivity.class);
                // Tracking needs both the shipper code and the tracking number of the order.
                intent.putExtra("shipCode", orderAdapter.getItem(position).getShipCode());
                intent.putExtra("shipLogisticCode", orderAdapter.getItem(position).getShipLogisticCode());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(int position) {
        // The right button acts by status: 2 confirms receipt through the presenter, 1 only shows
        // a toast, 0 opens payment, and 5 opens evaluation when getIsAppraise() is 0. For status 5
        // the two buttons split on that flag: 1 lets the left button delete, and 0 lets the right
        // one evaluate.
        switch (orderAdapter.getItem(position).getStatus()) {
            case 2:
                // awaiting receipt
                presenter.completeOrder(orderAdapter.getItem(position).getId());
                break;
            case 1:
                // awaiting shipment
                CustomToast.showNonIconToast(mContext, "提醒发货成功");
                break;
            case 0:
                // awaiting payment
                Intent intent1 = new Intent(mContext, PaymentActivity.class);
                // Payment gets the count of item entries in the order, so an order with three item
                // infos sends num 3, along with its total and order number.
                intent1.putExtra("num", orderAdapter.getItem(position).getOrderItemInfos().size());
                intent1.putExtra("price", orderAdapter.getItem(position).getTotal());
                intent1.putExtra("orderNum", orderAdapter.getItem(position).getOrderNum());
                startActivity(intent1);
                break;
            case 5:
                if (orderAdapter.getItem(position).getIsAppraise() == 0) {
                    Intent intent = new Intent(mContext, OrderEvaluateActivity.class);
                    intent.putExtra("goods", orderAdapter.getItem(position));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

}
