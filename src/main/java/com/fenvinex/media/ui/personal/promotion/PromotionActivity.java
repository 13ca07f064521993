/*
 * Lists stores with pull-to-refresh and paged loading, driven by the presenter. On each onStart
 * the presenter is notified, and it pushes results back through updateListView, showTotal,
 * isLoadMore and stopRefreshOrLoadMore. Tapping a row asks the presenter for that store by id, and
 * showBusinessInfo opens AddBusinessActivity in edit mode with the result; the add button opens it
 * empty.
 */
package com.fenvinex.media.ui.personal.promotion;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.StoreAdapter;
import com.fenvinex.media.contract.PromotionContract;
import com.fenvinex.media.model.StoreBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 店铺推广
 */
public class PromotionActivity extends BaseActivity<PromotionContract.PromotionView, PromotionContract.PromotionPresenter> implements PromotionContract.PromotionView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    StoreAdapter storeAdapter;

    @Override
    protected void initView() {
        // The adapter is wired before any load; the load-more listener attached here may later be
        // removed by isLoadMore(false).
        storeAdapter = new StoreAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(storeAdapter);
        swipeRefresh.setOnRefreshListener(this);
        storeAdapter.setOnLoadMoreListener(this);
        storeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.d("ss", "onItemClick: "+String.valueOf(storeAdapter.getItem(position)));
                // Only the row's id is used; the full store comes back through showBusinessInfo.
                presenter.getBusinessInfo(storeAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    protected PromotionContract.PromotionPresenter initPresenter() {
        return new PromotionContract.PromotionPresenter();
    }

    @OnClick({R.id.tv_add, R.id.tv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // No extras are passed, so AddBusinessActivity falls back to userType 1 and
                // operatingType 0, the new-store form.
                startActivity(new Intent(mContext, AddBusinessActivity.class));
                break;
            case R.id.tv_return:
                finish();
                break;
        }
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded on every onStart, including the return from AddBusinessActivity.
        presenter.onStart();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_promotion;
    }


    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<StoreBean> dataList) {
        // Only a non-null empty list shows the no-data text; a null list takes the else branch and
        // still reaches setDatas.
        if (dataList != null && dataList.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            rvData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            rvData.setVisibility(View.VISIBLE);
        }
        storeAdapter.setDatas(dataList);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoading) {
        // A finished refresh stops the spinner; a load-more that finished with isLoading false
        // scrolls to the last item.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!isLoading) {
                if (storeAdapter != null)
                    rvData.scrollToPosition(storeAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // When no further pages exist, the listener is removed and a layout id of 0 is set in
        // place of the footer view.
        if (isLoadMore) {
            storeAdapter.setOnLoadMoreListener(this);
            storeAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            storeAdapter.setOnLoadMoreListener(null);
            storeAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void showTotal(int total) {
        tvNum.setText(String.valueOf(total));
    }

    @Override
    public void showBusinessInfo(StoreBean bean) {
        // userType 1 and operatingType 1 open the store in edit mode with the phone field shown
        // and license adding hidden.
        Intent intent=new Intent(mContext,AddBusinessActivity.class);
        intent.putExtra("info",bean);
        intent.putExtra("userType",1);
        intent.putExtra("operatingType",1);
        startActivity(intent);
    }
}
