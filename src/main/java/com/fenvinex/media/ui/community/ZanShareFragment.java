/*
 * Shows a pull-to-refresh, load-more list of ZanShareBean items for one dynamic. newInstance
 * stores type and dynamicId in the arguments, and initView passes them to the presenter. The
 * presenter then answers through updateListView, stopRefreshOrLoadMore and isLoadMore. Because
 * sendRequest is empty, loading depends on the presenter and on the refresh and load-more
 * callbacks. An optional OnListener receives the number of items in each list it gets.
 */
package com.fenvinex.media.ui.community;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ZanShareAdapter;
import com.fenvinex.media.contract.ZanShareContract;
import com.fenvinex.media.model.ZanShareBean;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class ZanShareFragment extends BaseFragment<ZanShareContract.ZanShareView, ZanShareContract.ZanSharePresenter> implements ZanShareContract.ZanShareView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {


    @BindView(R.id.rv_newsList)
    RecyclerView rvNewsList;
    @BindView(R.id.tv_wu)
    TextView tvWu;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;
    ZanShareAdapter zanShareAdapter;


    /**
     * The listener is set on the instance and not stored in the Bundle, so a fragment rebuilt from
     * its arguments alone has no listener, and the null checks below handle that.
     */
    public static ZanShareFragment newInstance(int type, String dynamicId, OnListener onListener) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("dynamicId", dynamicId);
        ZanShareFragment fragment = new ZanShareFragment();
        fragment.setOnListener(onListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Clears both the text and the drawables of the empty-state label.
        tvWu.setText("");
        tvWu.setCompoundDrawables(null, null, null, null);
        zanShareAdapter = new ZanShareAdapter(mContext);
        rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        rvNewsList.setAdapter(zanShareAdapter);
        slNewList.setOnRefreshListener(this);
        zanShareAdapter.setOnLoadMoreListener(this);
        // Reads the values that newInstance stored; getArguments returns null if the fragment was
        // made any other way.
        presenter.setNumber(getArguments().getInt("type"), getArguments().getString("dynamicId"));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    protected ZanShareContract.ZanSharePresenter initPresenter() {
        return new ZanShareContract.ZanSharePresenter();
    }

    @Override
    public void updateListView(List<ZanShareBean> datas) {
        // A null list and an empty list both take the empty branch and report 0. Otherwise the
        // count reported is datas.size(), so a list of 12 reports 12.
        if (datas != null && datas.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            zanShareAdapter.setDatas(datas);
            if (onListener != null) {
                onListener.onNumber(datas.size());
            }
        } else {
            if (onListener != null) {
                onListener.onNumber(0);
            }
            layoutNoData.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
        }
    }


    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasMore) {
        // Returns early when the view fields have not been bound.
        if (slNewList == null) {
            return;
        }
        // Ending a refresh only stops the spinner. Ending a load-more with no more pages scrolls
        // to the last item, index getItemCount() - 1.
        if (isRefresh) slNewList.setRefreshing(false);
        else if (!hasMore) {
            if (zanShareAdapter != null) {
                rvNewsList.scrollToPosition(zanShareAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // Turns the load-more listener and the footer on or off together, where a layout id of 0
        // removes the footer.
        if (isLoadMore) {
            zanShareAdapter.setOnLoadMoreListener(this);
            zanShareAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            zanShareAdapter.setOnLoadMoreListener(null);
            zanShareAdapter.setLoadMoreView(0);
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


    /**
     * Set through newInstance or setOnListener; it may be null.
     */
    OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    public interface OnListener {
        void onNumber(int num);
    }
}
