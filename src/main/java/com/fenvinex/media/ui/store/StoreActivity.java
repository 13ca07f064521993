/*
 * Shows goods in a two-column grid with pull-to-refresh and load-more paging driven by the
 * presenter. The presenter pushes pages through updateListView, ends each request through
 * stopRefreshOrLoadMore, and switches paging on or off through isLoadMore. Tapping an item opens
 * GoodsDetailActivity with the item's id. The header opens StoreListActivity, either for search or
 * for all goods, or opens WebViewActivity.
 */
package com.fenvinex.media.ui.store;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GoodsAdapter;
import com.fenvinex.media.contract.StoreContract;
import com.fenvinex.media.model.GoodsBean;
import com.fenvinex.media.ui.rongbi.WebViewActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.ScreenUtil;

import java.util.List;

public class StoreActivity extends BaseActivity<StoreContract.StoreView, StoreContract.StorePresenter>
        implements StoreContract.StoreView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.ed_search)
    TextView edSearch;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    GoodsAdapter goodsAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected void initView() {
        // Gives the statusBar placeholder view the system status bar height, because this screen
        // asks for a transparent status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(mContext));
        findViewById(R.id.statusBar).setLayoutParams(layoutParams);

        goodsAdapter = new GoodsAdapter(mContext);
        rvData.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvData.setAdapter(goodsAdapter);

        swipeRefresh.setOnRefreshListener(this);
        goodsAdapter.setOnLoadMoreListener(this);

        // With nested scrolling off, the list does not hand scroll deltas to a nested-scrolling
        // parent.
        rvData.setNestedScrollingEnabled(false);
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The clicked position indexes the adapter's current data to get the goods id.
                intent.putExtra("argument", new BaseArgument(goodsAdapter.getItem(position).getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected StoreContract.StorePresenter initPresenter() {
        return new StoreContract.StorePresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @OnClick({R.id.layout_return, R.id.ed_search, R.id.tv_all_goods,R.id.iv_store})
    public void onViewClicked(View view) {
        // Built before the switch and shared by the search case and the all-goods case. Extra type
        // 1 makes StoreListActivity focus its search box and show the keyboard.
        Intent intent = new Intent(mContext, StoreListActivity.class);
        switch (view.getId()) {
            case R.id.iv_store:
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                intent1.putExtra("state", "1");
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.layout_return:
                finish();
                break;
            case R.id.ed_search:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_all_goods:
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<GoodsBean> list) {
        goodsAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isEmpty) {
        // A refresh only stops the spinner. A load-more that returned items scrolls to the last
        // adapter position, and an empty load-more changes nothing.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!isEmpty) {
                if (goodsAdapter != null) {
                    rvData.scrollToPosition(goodsAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void isLoadMore(boolean canLoadMore) {
        // Paging on attaches this listener and the footer layout. Paging off clears the listener
        // and passes 0 as the footer layout, so onLoadMoreRequested is no longer reached through
        // it.
        if (canLoadMore) {
            goodsAdapter.setOnLoadMoreListener(this);
            goodsAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            goodsAdapter.setOnLoadMoreListener(null);
            goodsAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }
}
