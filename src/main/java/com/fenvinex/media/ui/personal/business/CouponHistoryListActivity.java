/*
 * Lists coupon history records in a pull-to-refresh RecyclerView and opens a detail screen for a
 * tapped record. The presenter supplies the data: onStart, swipe refresh and load-more each
 * forward to it. The view callbacks updateListView, stopRefreshOrLoadMore and isLoadMore fill the
 * list, end the refresh spinner and switch paging on or off. The issue button opens a coupon type
 * dialog that starts VoucherActivity with type 1 or 2.
 */
package com.fenvinex.media.ui.personal.business;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.CouponHistoryListAdapter;
import com.fenvinex.media.contract.CouponHistoryListContract;
import com.fenvinex.media.dialog.CouponTypeDialog;
import com.fenvinex.media.model.CouponHistoryBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class CouponHistoryListActivity extends BaseActivity<CouponHistoryListContract.CouponHistoryListView, CouponHistoryListContract.CouponHistoryListPresenter> implements CouponHistoryListContract.CouponHistoryListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    CouponHistoryListAdapter couponHistoryListAdapter;    //发券记录列表

    @Override
    protected int initLayoutId() {
        return R.layout.activity_coupon_history_list;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected void initView() {
        setPageTitle("发券记录");
        couponHistoryListAdapter = new CouponHistoryListAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(couponHistoryListAdapter);

        swipeRefresh.setOnRefreshListener(this);
        // Load-more is attached from the start; isLoadMore(false) can later detach it along with
        // the footer.
        couponHistoryListAdapter.setOnLoadMoreListener(this);

        couponHistoryListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped record is looked up by adapter position, and its ticket type and id
                // are passed as the "type" and "ticketId" extras; the detail screen has to read
                // those exact keys.
                Intent intent = new Intent(mContext, BusinessCouponDetailActivity.class);
                    intent.putExtra("type", couponHistoryListAdapter.getItem(position).getTicketType());
                    intent.putExtra("ticketId", couponHistoryListAdapter.getItem(position).getId());
                 startActivity(intent);
            }
        });
    }

    @Override
    protected CouponHistoryListContract.CouponHistoryListPresenter initPresenter() {
        return new CouponHistoryListContract.CouponHistoryListPresenter();
    }


    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    public void onRefresh() {
        // Reloading is left entirely to the presenter; the spinner stays visible until
        // stopRefreshOrLoadMore is called with stopRefresh true.
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<CouponHistoryBean> datas) {
        // A null or empty list shows the no-data text and hides the RecyclerView without touching
        // the adapter, so the adapter keeps whatever items it held before.
        if (datas == null || datas.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            couponHistoryListAdapter.setDatas(datas);
        }

    }

    @Override
    public void stopRefreshOrLoadMore(boolean stopRefresh, boolean stopLoadMore) {
        // When stopRefresh is true, stopLoadMore is ignored. When both are false, the list jumps
        // to its last row: with 20 items it scrolls to position 19.
        if (stopRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!stopLoadMore) {
                if (couponHistoryListAdapter != null) {
                    rvData.scrollToPosition(couponHistoryListAdapter.getItemCount() - 1);
                }

            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // True re-attaches the listener and the footer layout. False removes the listener and
        // passes 0 in place of a layout id, so no further load-more requests come from scrolling.
        if (isLoadMore) {
            couponHistoryListAdapter.setOnLoadMoreListener(this);
            couponHistoryListAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            couponHistoryListAdapter.setOnLoadMoreListener(null);
            couponHistoryListAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's start hook runs every time the activity becomes visible again, not only
        // after it is first created.
        presenter.onStart();
    }

    @OnClick({R.id.iv_return, R.id.tv_issue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                //返回
                finish();
                break;
            case R.id.tv_issue:
                //发券
                CouponTypeDialog couponTypeDialog = new CouponTypeDialog();
                couponTypeDialog.setOnSelectClickListener(new CouponTypeDialog.OnSelectClickListener() {
                    @Override
                    public void onDaijin() {
                        // onDaijin sends type 1 and onYouhui sends type 2; these values must match
                        // what VoucherActivity reads from its "type" extra.
                        Intent intent = new Intent(mContext, VoucherActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void onYouhui() {
                        Intent intent = new Intent(mContext, VoucherActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                // The dialog is shown with an empty tag, so it cannot be found again by tag.
                couponTypeDialog.show(getSupportFragmentManager(), "");
                break;
        }
    }
}
