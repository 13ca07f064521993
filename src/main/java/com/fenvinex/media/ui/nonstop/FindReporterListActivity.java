/*
 * Shows a list of reports in a vertical RecyclerView and leaves fetching to
 * FindReporterListPresenter. Pulling the SwipeRefreshLayout calls presenter.onRefresh, and
 * reaching the list footer calls presenter.onLoadMore. The presenter answers through
 * updateListView, stopRefreshOrLoadMore and isLoadMore. Tapping a row opens
 * FindReporterDetailActivity with that row's ReportBean when a token is stored, and the login
 * screen otherwise. The close icon finishes the screen and the report button opens
 * FindReporterActivity.
 */
package com.fenvinex.media.ui.nonstop;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.FindReporterAdapter;
import com.fenvinex.media.contract.FindReporterListContract;
import com.fenvinex.media.model.ReportBean;
import com.fenvinex.media.ui.login.LoginActivity;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.SPManager;

import java.util.List;

public class FindReporterListActivity extends BaseActivity<FindReporterListContract.FindReporterListView, FindReporterListContract.FindReporterListPresenter> implements FindReporterListContract.FindReporterListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_toReport)
    TextView tvToReport;
    @BindView(R.id.rv_newsList)
    RecyclerView rvNewsList;
    @BindView(R.id.tv_wu)
    TextView tvWu;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;
    /**
     * Created in initView; the presenter callbacks below use it, so they rely on initView having
     * run first.
     */
    FindReporterAdapter findReporterAdapter;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_findreporterlist;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected FindReporterListContract.FindReporterListPresenter initPresenter() {
        return new FindReporterListContract.FindReporterListPresenter();
    }

    @Override
    protected void initView() {

        findReporterAdapter = new FindReporterAdapter(mContext);

        // The activity is registered as the load-more listener here, and isLoadMore may later
        // remove or restore it.
        findReporterAdapter.setOnLoadMoreListener(this);
        slNewList.setOnRefreshListener(this);
        findReporterAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A non-empty sp_token value counts as signed in; an absent key yields the empty
                // default and sends the user to LoginActivity instead.
                if (!TextUtils.isEmpty(SPManager.getString(mContext, "sp_token",""))){
                    Intent intent = new Intent(mContext,FindReporterDetailActivity.class);
                    // The bean is read from the adapter at click time, so position must still
                    // index the adapter's current data.
                    intent.putExtra("bean",findReporterAdapter.getItem(position));
                    startActivity(intent);
                }else{
                    startActivity(new Intent(mContext,LoginActivity.class));
                }
            }
        });


        rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvNewsList.setAdapter(findReporterAdapter);
    }


    @OnClick({R.id.iv_close, R.id.tv_toReport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_toReport:
                startActivity(new Intent(mContext,FindReporterActivity.class));
                break;
        }
    }

    @Override
    public void updateListView(List<ReportBean> list) {
        findReporterAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
        // slNewList is null once the view bindings are cleared, so a presenter answer arriving
        // after that returns here instead of throwing.
        if (slNewList == null){
            return;
        }
        // Only one branch runs. A refresh stops the spinner and a load-more needs nothing here.
        // Any other call scrolls to the last item, for example index 9 when the adapter has ten
        // items.
        if (isRefresh) {
            slNewList.setRefreshing(false);
        } else if (isLoadMore) {
        } else {
            if (findReporterAdapter != null) {
                rvNewsList.scrollToPosition(findReporterAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * 是否开启加载更多
     */
    @Override
    public void isLoadMore(boolean isLoadMore) {
        // With true, the activity listens again and the footer layout base_view_footer_loadmore is
        // set. With false, both the listener and the footer (layout id 0) are removed, so
        // onLoadMoreRequested gets no further calls.
        if (isLoadMore) {
            findReporterAdapter.setOnLoadMoreListener(this);
            findReporterAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            findReporterAdapter.setOnLoadMoreListener(null);
            findReporterAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more only forward to the presenter, which reports back later through
        // stopRefreshOrLoadMore and updateListView.
        presenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }
}
