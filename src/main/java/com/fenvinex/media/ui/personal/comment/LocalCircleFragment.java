/*
 * Shows a pull-to-refresh, paged list of local circle comments. A tap either toggles the item's
 * selection or asks the presenter for the original post, depending on the host CommentActivity's
 * edit flag. Loading is driven by the presenter: getData starts it, and the refresh and load-more
 * gestures forward to it. Results come back through updateListView, stopRefreshOrLoadMore,
 * isLoadMore and showCircleDetail. Selection state is shared with the activity: isAllSelect
 * mirrors the activity's choose-all checkbox, and both are cleared on every reload. initView must
 * run before getData, because it creates the adapter that getData uses.
 */
package com.fenvinex.media.ui.personal.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocalCricleCommentFragmentAdapter;
import com.fenvinex.media.contract.LocalCircleContract;
import com.fenvinex.media.model.LocalCircleCommentBean;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.ui.local.CircleDetailActivity;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.widget.CustomToast;

import java.util.List;

/**
 * 本地圈子评论
 */

public class LocalCircleFragment extends BaseFragment<LocalCircleContract.LocalCircleView, LocalCircleContract.LocalCirclePresenter> implements LocalCircleContract.LocalCircleView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    /**
     * True only after a tap leaves every item selected, as judged by the adapter's isSelectAll;
     * cleared whenever a refresh or load more starts.
     */
    public boolean isAllSelect;
    /**
     * Set in initView by casting getActivity(), so this fragment can only be hosted by a
     * CommentActivity, or the cast throws ClassCastException.
     */
    CommentActivity commentActivity;
    LocalCricleCommentFragmentAdapter localCricleCommentFragmentAdapter;


    /**
     * Attaches an empty Bundle; the fragment reads no arguments from it.
     */
    public static LocalCircleFragment newInstance() {
        Bundle bundle = new Bundle();
        LocalCircleFragment fragment = new LocalCircleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty; loading starts only when getData is called.
     */
    @Override
    protected void sendRequest() {
    }

    @Override
    protected void initView() {
        commentActivity = (CommentActivity) getActivity();
        localCricleCommentFragmentAdapter = new LocalCricleCommentFragmentAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Load more is enabled from the start; isLoadMore later removes or restores this listener
        // depending on whether more pages exist.
        localCricleCommentFragmentAdapter.setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        rvData.setAdapter(localCricleCommentFragmentAdapter);
        localCricleCommentFragmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The edit flag is read from the activity on every tap, so switching modes in the
                // activity takes effect without rebuilding the adapter.
                if (commentActivity.localEdit) {
                    boolean choose = localCricleCommentFragmentAdapter.getItem(position).getChoose();
                    localCricleCommentFragmentAdapter.getItem(position).setChoose(!choose);
                    // Redraws all rows so the toggled item's checkmark appears.
                    localCricleCommentFragmentAdapter.notifyDataSetChanged();
                    // Recomputed after each toggle: with three items of which two are chosen,
                    // choosing the third checks the activity's box, and tapping any item again
                    // unchecks it.
                    if (localCricleCommentFragmentAdapter.isSelectAll()) {
                        isAllSelect = true;
                        commentActivity.cbChooseAll.setSelected(true);
                    } else {
                        isAllSelect = false;
                        commentActivity.cbChooseAll.setSelected(false);
                    }

                } else {
                    //根据原帖id，调用接口获取帖子详情
                    presenter.getCircleDetail(localCricleCommentFragmentAdapter.getItem(position).getForumId());
                }
            }
        });
    }

    @Override
    protected LocalCircleContract.LocalCirclePresenter initPresenter() {
        return new LocalCircleContract.LocalCirclePresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_localcircle_comment;
    }

    public void getData() {
        // Resets the adapter type to 0 before the presenter begins its first load.
        localCricleCommentFragmentAdapter.setType(0);
        presenter.onStart();
    }

    @Override
    public void onRefresh() {
        // Choose-all is cleared before reloading, so the checkbox is not left checked for rows the
        // reload replaces or adds.
        isAllSelect = false;
        commentActivity.cbChooseAll.setSelected(false);
        presenter.onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        isAllSelect = false;
        commentActivity.cbChooseAll.setSelected(false);
        presenter.onLoadMore();
    }

    @Override
    public void updateListView(List<LocalCircleCommentBean> list) {
        // The no-data label follows the list size, while the adapter receives the list in both
        // cases.
        if (list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        localCricleCommentFragmentAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMoreEnd) {
        // A refresh ends by hiding the spinner. A finished page load that is not the last page
        // scrolls to the final position, for example position 19 when the adapter reports 20
        // items.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!isLoadMoreEnd && localCricleCommentFragmentAdapter != null) {
                rvData.scrollToPosition(localCricleCommentFragmentAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // With more pages, the listener and footer layout are attached; otherwise the listener is
        // removed and layout id 0 is passed to drop the footer.
        if (isLoadMore) {
            localCricleCommentFragmentAdapter.setOnLoadMoreListener(this);
            localCricleCommentFragmentAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            localCricleCommentFragmentAdapter.setOnLoadMoreListener(null);
            localCricleCommentFragmentAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void showCircleDetail(PostBean postBean) {
        // A null post means the original post could not be loaded, so a toast is shown; otherwise
        // the post is passed to CircleDetailActivity under the key "local_post_bean".
        if (postBean != null) {
            Intent intent = new Intent(mContext, CircleDetailActivity.class);
            intent.putExtra("local_post_bean", postBean);
            Log.d(TAG, "reply: " + postBean);
            startActivity(intent);
        } else {
            CustomToast.showNonIconToast(mContext, "原帖已删除");
        }
    }
}
