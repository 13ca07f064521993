/*
 * Shows news items in a vertical list with pull-to-refresh and load-more, and opens a detail
 * screen when an item is tapped. The presenter does the loading: refresh, load-more and each
 * resume call into it. It reports back through updateListView (the items), stopRefreshOrLoadMore
 * (ends the spinner) and isLoadMore (turns the footer on or off). Each tap also asks the presenter
 * to record the item in the history before the next screen starts.
 */
package com.fenvinex.media.ui.news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsAdapter;
import com.fenvinex.media.contract.CollectListContract;
import com.fenvinex.media.model.NewsInfo;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import java.util.List;

public class CollectListActivity extends BaseActivity<CollectListContract.CollectListView, CollectListContract.CollectListPresenter> implements CollectListContract.CollectListView,SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener{
    @BindView(R.id.rv_newsList)
    RecyclerView rvNewsList;
    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    /**
     * Created in initView, so it stays null until then; stopRefreshOrLoadMore checks for that.
     */
    NewsAdapter newsAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected CollectListContract.CollectListPresenter initPresenter() {
        return new CollectListContract.CollectListPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("收藏");
        newsAdapter = new NewsAdapter(mContext);
        rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvNewsList.setAdapter(newsAdapter);
        slNewList.setOnRefreshListener(this);
        newsAdapter.setOnLoadMoreListener(this);
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The history is recorded for every tapped item, whichever screen it then opens.
                presenter.saveOrUpdateHistory(newsAdapter.getItem(position).getId());
                Intent intent;
                // The first match wins: a non-empty URL opens the web view with a "link" extra,
                // newsType 1 opens the video screen, and anything else opens the text screen.
                // Example: url "" and newsType 1 leads to NewsVideoDetailsActivity.
                if (!TextUtils.isEmpty(newsAdapter.getItem(position).getUrl())) {
                    intent = new Intent(mContext, BaseWebViewActivity.class);
                    intent.putExtra("link",newsAdapter.getItem(position).getUrl());
                } else if (newsAdapter.getItem(position).getNewsType() == 1) {
                    intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                } else {
                    intent = new Intent(mContext, NewsDetailsActivity.class);
                }
                // Added in all three branches, so the web view also gets the item id.
                intent.putExtra("argument",new BaseArgument(newsAdapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateListView(List<NewsInfo> datas) {
        // A null or empty list only swaps in the no-data layout; setDatas is not called, so the
        // adapter keeps whatever items it held before.
        if (datas != null && datas.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            newsAdapter.setDatas(datas);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh,boolean hasMore) {
        // A refresh only stops the spinner. A load-more that reports no more data scrolls to the
        // last adapter position. A load-more with more data to come does nothing here.
        if (isRefresh) {
            slNewList.setRefreshing(false);
        } else {
            if (!hasMore) {
                if (newsAdapter != null) {
                    rvNewsList.scrollToPosition(newsAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // The listener and the footer are switched together, so a hidden footer also stops further
        // load-more requests; 0 is passed in place of a footer layout.
        if (isLoadMore) {
            newsAdapter.setOnLoadMoreListener(this);
            newsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            newsAdapter.setOnLoadMoreListener(null);
            newsAdapter.setLoadMoreView(0);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity resumes, including the first time it is shown, so no
        // separate initial load is needed.
        presenter.onRefresh();
    }
}
