/*
 * Merchant dashboard that shows store header figures and two switchable coupon lists in a single
 * RecyclerView. The two adapters share that list, and adapterType records which one is attached,
 * so every list callback (updateListView, stopRefreshOrLoadMore, isLoadMore) acts on the adapter
 * it names. A tab click swaps the adapter, sets the presenter's status and refreshes, while
 * swipe-to-refresh and load-more are forwarded to the presenter. onStart requests the store info
 * and header figures, and the other buttons open the edit, issuing, history and ticket detail
 * screens.
 */
package com.fenvinex.media.ui.personal.business;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.AvailableTicketsAdapter;
import com.fenvinex.media.adapter.UnavailableTicketsAdapter;
import com.fenvinex.media.contract.BusinessContract;
import com.fenvinex.media.dialog.CouponTypeDialog;
import com.fenvinex.media.model.BusinessCouponBean;
import com.fenvinex.media.model.BusinessTicketCount;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.ui.personal.promotion.AddBusinessActivity;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.GlideHelper;

import java.util.List;

public class BusinessActivity extends BaseActivity<BusinessContract.BusinessView, BusinessContract.BusinessPresenter>
        implements BusinessContract.BusinessView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_recording)
    TextView tvRecording;
    @BindView(R.id.tv_exchange_money)
    TextView tvExchangeMoney;
    @BindView(R.id.tv_exchange_coupon)
    TextView tvExchangeCoupon;
    @BindView(R.id.tv_total_coupon)
    TextView tvTotalCoupon;
    @BindView(R.id.tv_unReceive)
    TextView tvUnReceive;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_unavailable)
    TextView tvUnavailable;
    @BindView(R.id.view_unavailable)
    View viewUnavailable;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.view_available)
    View viewAvailable;
    @BindView(R.id.layout_unavailable)
    LinearLayout layoutUnavailable;
    @BindView(R.id.layout_available)
    LinearLayout layoutAvailable;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Adapter used while adapterType is 0; it is the one attached first in initAdapter.
     */
    UnavailableTicketsAdapter unavailableTicketsAdapter;

    /**
     * Adapter used while adapterType is 1.
     */
    AvailableTicketsAdapter availableTicketsAdapter;

    /**
     * Store info last passed to showBusinessInfo and forwarded to the edit screen; it stays null
     * until that callback runs.
     */
    StoreBean info;

    /**
     * 0 means unavailableTicketsAdapter is attached and 1 means availableTicketsAdapter is. Only
     * the tab clicks set it, and every list callback reads it to pick an adapter.
     */
    int adapterType = 0;


    @Override
    protected void initView() {
        setPageTitle("我是商家");
        initAdapter();
    }

    /**
     * Both adapters are built once, but only the unavailable one is attached, which matches the
     * starting adapterType of 0. Each adapter gets this activity as its load-more listener, so
     * either one can page once it is attached.
     */
    private void initAdapter() {
        unavailableTicketsAdapter = new UnavailableTicketsAdapter(mContext);
        availableTicketsAdapter = new AvailableTicketsAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(unavailableTicketsAdapter);
        swipeRefresh.setOnRefreshListener(this);
        unavailableTicketsAdapter.setOnLoadMoreListener(this);
        availableTicketsAdapter.setOnLoadMoreListener(this);
        unavailableTicketsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap opens the ticket detail with type 2 and the tapped item's id; the other
                // list sends type 1.
                Intent intent = new Intent(mContext, TicketsDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", unavailableTicketsAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        availableTicketsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, TicketsDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", availableTicketsAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected BusinessContract.BusinessPresenter initPresenter() {
        return new BusinessContract.BusinessPresenter();
    }

    /**
     * Only a non-null empty list shows the no-data text. A null list falls into the else branch
     * and is passed to setDatas unchanged. Data goes to whichever adapter adapterType selects, so
     * a result is applied to the tab shown at the moment it arrives.
     */
    @Override
    public void updateListView(List<BusinessCouponBean> infos) {
        Log.d("TAG", "updateListView1: "+infos);
        if (infos!=null&&infos.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
            if (adapterType == 0) {
                unavailableTicketsAdapter.setDatas(infos);
            } else {
                availableTicketsAdapter.setDatas(infos);
            }
        }
    }

    /**
     * When queueNotNull is true, the refresh spinner is stopped. Otherwise, if there is no next
     * page, the list jumps to its last item; for example, 12 items scroll to position 11. Both
     * branches do the same for their own adapter.
     */
    @Override
    public void stopRefreshOrLoadMore(boolean queueNotNull, boolean hasNextPage) {
        if (adapterType == 0) {
            if (queueNotNull) {
                swipeRefresh.setRefreshing(false);
            } else {
                if (!hasNextPage) {
                    if (unavailableTicketsAdapter != null) {
                        rvData.scrollToPosition(unavailableTicketsAdapter.getItemCount() - 1);
                    }
                }
            }
        } else {
            if (queueNotNull) {
                swipeRefresh.setRefreshing(false);
            } else {
                if (!hasNextPage) {
                    if (availableTicketsAdapter != null) {
                        rvData.scrollToPosition(availableTicketsAdapter.getItemCount() - 1);
                    }
                }
            }
        }
    }

    /**
     * true attaches this activity as the load-more listener and shows the footer layout. false
     * removes both, passing 0 as the footer layout, so paging stops for the selected adapter only.
     */
    @Override
    public void isLoadMore(boolean b) {
        if (adapterType == 0) {
            if (b) {
                unavailableTicketsAdapter.setOnLoadMoreListener(this);
                unavailableTicketsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
            } else {
                unavailableTicketsAdapter.setOnLoadMoreListener(null);
                unavailableTicketsAdapter.setLoadMoreView(0);
            }
        } else {
            if (b) {
                availableTicketsAdapter.setOnLoadMoreListener(this);
                availableTicketsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
            } else {
                availableTicketsAdapter.setOnLoadMoreListener(null);
                availableTicketsAdapter.setLoadMoreView(0);
            }
        }
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    /**
     * Pull-to-refresh and load-more are forwarded unchanged to the presenter.
     */
    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @OnClick({R.id.tv_edit, R.id.iv_return,R.id.layout_unavailable,R.id.layout_available, R.id.tv_issue, R.id.tv_recording})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_edit:
                // Passes the current info, which is null if showBusinessInfo has not run yet,
                // together with userType 2 and operatingType 1.
                Intent intent = new Intent(mContext, AddBusinessActivity.class);
                intent.putExtra("info", info);
                intent.putExtra("userType", 2);
                intent.putExtra("operatingType",1);
                startActivity(intent);
                break;
            case R.id.tv_issue:
                // The two choices in the dialog open VoucherActivity with type 1 or type 2.
                CouponTypeDialog couponTypeDialog =  new CouponTypeDialog();
                couponTypeDialog.setOnSelectClickListener(new CouponTypeDialog.OnSelectClickListener() {
                    @Override
                    public void onDaijin() {
                        Intent intent = new Intent(mContext, VoucherActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }

                    @Override
                    public void onYouhui() {
                        Intent intent = new Intent(mContext, VoucherActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }
                });
                couponTypeDialog.show(getSupportFragmentManager(),"");
                break;
            case R.id.tv_recording:
                startActivity(new Intent(mContext, CouponHistoryListActivity.class));
                break;
            case R.id.layout_available:
                // adapterType is set to 1 before presenter.onRefresh(), so the reply lands in this
                // tab's adapter; this tab pairs with presenter status 0.
                tvAvailable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvUnavailable.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewAvailable.setVisibility(View.VISIBLE);
                viewUnavailable.setVisibility(View.INVISIBLE);
                adapterType = 1;
                presenter.setStatus(0);
                rvData.setAdapter(availableTicketsAdapter);
                presenter.onRefresh();
                break;
            case R.id.layout_unavailable:
                // Mirror of the case above: adapterType 0 pairs with presenter status 1.
                tvUnavailable.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvAvailable.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewAvailable.setVisibility(View.INVISIBLE);
                viewUnavailable.setVisibility(View.VISIBLE);
                adapterType = 0;
                presenter.setStatus(1);
                rvData.setAdapter(unavailableTicketsAdapter);
                presenter.onRefresh();
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_business;
    }

    @Override
    public void showBusinessInfo(StoreBean info) {
        this.info = info;
    }

    /**
     * onStart runs on every return to the foreground, so the store info and figures are requested
     * again, for example after the edit screen closes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter.getBusinessInfo();
        presenter.getBusinessGrant();
    }

    /**
     * The avatar is loaded only when the icon is non-empty, so an empty icon leaves ivHead
     * unchanged. The send count is wrapped in a font tag so that Html.fromHtml colours just the
     * number, and each tab label gets its count in parentheses.
     */
    @Override
    public void showBusinessTicketCount(BusinessTicketCount info) {
        if (!TextUtils.isEmpty(info.getIcon()))
            GlideHelper.with(mContext, info.getIcon(), 0).into(ivHead);
        tvName.setText(info.getStoreName());
        tvRecording.setText(Html.fromHtml("发券<font color='#FF6103'>" + info.getTicketCount() + "</font>次丨查看发券记录"));
        tvExchangeMoney.setText(String.valueOf(info.getExchangedTicketMoney()));
        tvExchangeCoupon.setText(String.valueOf(info.getExchangedTicketCount()));
        tvTotalCoupon.setText(String.valueOf(info.getTicketSum()));
        tvUnReceive.setText(String.valueOf(info.getReceivingTicketCount()));
        tvUnavailable.setText("已核销("+info.getUsedCount()+")");
        tvAvailable.setText("未使用("+info.getUsingCount()+")");

    }
}
