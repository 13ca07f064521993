/*
 * A fragment that shows a paged list of system messages. A factory stores an int type in the
 * fragment arguments, and the base class's sendRequest hook starts the first refresh. Swipe and
 * load-more gestures forward to the presenter. The presenter answers through updateListView,
 * stopRefreshOrLoadMore and isLoadMore, which toggle the empty-state text, the refresh spinner and
 * the load-more footer.
 */
package com.fenvinex.media.ui.personal.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SystemMessageAdapter;
import com.fenvinex.media.contract.SystemMessageListContract;
import com.fenvinex.media.model.MessageBean;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class SystemMessageFragment extends BaseFragment<SystemMessageListContract.SystemMessageListView, SystemMessageListContract.SystemMessageListPresenter> implements SystemMessageListContract.SystemMessageListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {
    /**
     * The type is wrapped in a BaseArgument under the key "argument". Because it sits in the
     * fragment arguments, the Android framework keeps it when it recreates the fragment, which a
     * constructor parameter would not survive.
     */
    public static SystemMessageFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", new BaseArgument(type));
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    SystemMessageAdapter systemMessageAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.layout_system_message_fragment;
    }

    @Override
    protected void initView() {
        systemMessageAdapter = new SystemMessageAdapter(mContext);
        swipeRefresh.setOnRefreshListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load-more is enabled from the start, and isLoadMore can later remove it.
        systemMessageAdapter.setOnLoadMoreListener(this);
        rvData.setAdapter(systemMessageAdapter);
    }

    @Override
    protected void sendRequest() {
        // The first load goes through the same presenter.onRefresh path as a swipe, so the first
        // page and a refresh share one flow.
        presenter.onRefresh();
    }

    @Override
    protected SystemMessageListContract.SystemMessageListPresenter initPresenter() {
        return new SystemMessageListContract.SystemMessageListPresenter();
    }


    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<MessageBean> data) {
        // Only a non-null empty list shows the no-data text; a null list hides it and is still
        // passed to setDatas.
        if (data != null && data.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        systemMessageAdapter.setDatas(data);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isDataNull) {
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!isDataNull && systemMessageAdapter != null) {
            // After a load-more that returned data, the list scrolls to getItemCount() - 1, e.g.
            // position 9 for 10 items.
            rvData.scrollToPosition(systemMessageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            // 注册监听器
            systemMessageAdapter.setOnLoadMoreListener(this);
            // 自定义加载更多布局，设置页脚
            systemMessageAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            // 移除加载更多监听器
            systemMessageAdapter.setOnLoadMoreListener(null);
            // The null listener and layout id 0 are set together; isLoadMore(true) puts both back.
            systemMessageAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }
}
