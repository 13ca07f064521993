/*
 * Browse screen that inflates activity_browse, binds its list, refresh, empty-state and
 * select-all/delete views, and creates a new BrowsePresenter for itself. It declares itself as the
 * view, the refresh listener and the load-more listener. Of its click targets, only the back arrow
 * does anything: it finishes the activity.
 */
package com.fenvinex.media.ui.personal.browse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.BrowseContract;
import com.fenvinex.media.model.NewsInfo;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class BrowseActivity extends BaseActivity<BrowseContract.BrowseView, BrowseContract.BrowsePresenter> implements
        BrowseContract.BrowseView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    @BindView(R.id.cb_choose_all)
    ImageView cbChooseAll;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.parent_check_all)
    LinearLayout parentCheckAll;


    /**
     * Each activity instance gets its own new presenter here.
     */
    @Override
    protected BrowseContract.BrowsePresenter initPresenter() {
        return new BrowseContract.BrowsePresenter();
    }

    @Override
    protected void initView() {

    }

    /**
     * Returning false opts this screen out of the base toolbar title.
     */
    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public void updateListView(List<NewsInfo> infos) {

    }

    @Override
    public void stopRefreshOrLoadMore(boolean hasNextPage, boolean isQueueEmpty) {

    }

    @Override
    public void isLoadMore(boolean b) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * One handler serves all five click ids and dispatches on the view id; iv_back is bound here
     * without a field. Only iv_back has an action, which is finish(), returning to the previous
     * screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.cb_choose_all, R.id.tv_choose_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                break;
            case R.id.cb_choose_all:
                break;
            case R.id.tv_choose_all:
                break;
            case R.id.tv_delete:
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_browse;
    }
}
