/*
 * Lists every comment for one product, using a presenter that supplies the data and this view that
 * shows it. Pull-to-refresh and scrolling to the list footer call the presenter's onRefresh and
 * onLoadMore. The presenter answers through updateListView, showTotalNum, stopRefreshOrLoadMore
 * and isLoadMore. isLoadMore turns paging on or off by adding or removing the footer and the
 * load-more listener.
 */
package com.fenvinex.media.ui.store;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GoodsCommentAdapter;
import com.fenvinex.media.contract.GoodsCommentContract;
import com.fenvinex.media.model.GoodsCommentBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class GoodsCommentActivity extends BaseActivity<GoodsCommentContract.GoodsCommentView
        , GoodsCommentContract.GoodsCommentPresenter> implements GoodsCommentContract.GoodsCommentView
        , SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    GoodsCommentAdapter goodsCommentAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_goods_comment;
    }

    /**
     * Builds a vertical list and attaches both listeners. This code starts no load itself, so the
     * first data and every later page arrive only through the presenter's callbacks.
     */
    @Override
    protected void initView() {
        setPageTitle("全部评价");
        goodsCommentAdapter = new GoodsCommentAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));
        rvData.setAdapter(goodsCommentAdapter);
        swipeRefresh.setOnRefreshListener(this);
        goodsCommentAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected GoodsCommentContract.GoodsCommentPresenter initPresenter() {
        return new GoodsCommentContract.GoodsCommentPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    /**
     * Hands the list the presenter passes straight to the adapter, so the presenter decides
     * whether a page is appended or replaces the old rows.
     */
    @Override
    public void updateListView(List<GoodsCommentBean> list) {
        goodsCommentAdapter.setDatas(list);
    }

    /**
     * A refresh only stops the spinner. A finished non-refresh, non-paging load jumps to the last
     * row: with 10 items it scrolls to position 9.
     */
    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!isLoadMore && goodsCommentAdapter != null) {
                rvData.scrollToPosition(goodsCommentAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Passing false removes both the listener and the footer view, so onLoadMoreRequested cannot
     * fire again until the presenter passes true.
     */
    @Override
    public void isLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            goodsCommentAdapter.setOnLoadMoreListener(this);
            goodsCommentAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            goodsCommentAdapter.setOnLoadMoreListener(null);
            goodsCommentAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void showTotalNum(int num) {
        tvCommentNum.setText("共" + num + "条评价");
    }
}
