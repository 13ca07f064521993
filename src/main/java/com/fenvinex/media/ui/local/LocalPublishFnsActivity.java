/*
 * Shows the user's published posts in a list driven by a LocalMineContract presenter, which pushes
 * results back through updateListView, stopRefreshOrLoadMore, isLoadMore and deleteFinish.
 * Pull-to-refresh and load-more only forward to the presenter. A delete starts in the adapter's
 * onDeleteLocal, which records the position and opens an AlertDialog. Confirming it in onSure
 * removes the matching post from the shared list before asking the presenter to delete it, and
 * deleteFinish then closes the dialog and pushes that list back into the adapter. Tapping an item
 * opens CircleDetailActivity with that post.
 */
package com.fenvinex.media.ui.local;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocalAdapter;
import com.fenvinex.media.contract.LocalMineContract;
import com.fenvinex.media.dialog.AlertDialog;
import com.fenvinex.media.model.PostBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LocalPublishFnsActivity extends BaseActivity<LocalMineContract.LocalMinelView, LocalMineContract.LocalMinePresenter> implements LocalMineContract.LocalMinelView, MultiItemTypeAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener, AlertDialog.AlertCallBack, LocalAdapter.LocalCallBack, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private LocalAdapter mLocalAdapter;
    private AlertDialog mAlertDialog;
    /**
     * Same list instance last handed to updateListView and to the adapter; onSure edits it in
     * place and deleteFinish re-sets it.
     */
    private List<PostBean> mPostList;
    /**
     * Position reported by onDeleteLocal, read later by onSure once the dialog is confirmed.
     */
    private int mSelectPosition;

    @Override
    protected void initView() {
        initTitle();
        initDialog();
        mLocalAdapter = new LocalAdapter(LocalPublishFnsActivity.this);
        mLocalAdapter.setCallBack(LocalPublishFnsActivity.this);
        mLocalAdapter.setType(100);
        mLocalAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mLocalAdapter);
        // Attached here so paging works from the start; isLoadMore later attaches or removes it
        // depending on what the presenter reports.
        mLocalAdapter.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initDialog() {
        mAlertDialog = new AlertDialog();
        mAlertDialog.setCallBack(this);
    }

    private void initTitle() {
        setPageTitle("发布");
        // The orange menu item opens LocalRubActivity.
        setMenuTitleWithColor("垃圾箱", getColor(R.color.orange), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LocalPublishFnsActivity.this, LocalRubActivity.class));
            }
        });
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_publish_finish_layout;
    }


    @Override
    protected LocalMineContract.LocalMinePresenter initPresenter() {
        return new LocalMineContract.LocalMinePresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the adapter's current data; a null entry opens nothing.
        PostBean bean = mLocalAdapter.getDatas().get(position);
        if (bean != null) {
            Intent intent = new Intent(this, CircleDetailActivity.class);
            intent.putExtra("local_post_bean", bean);
            startActivity(intent);
        }
    }


    @Override
    public void updateListView(List<PostBean> list) {
        // The reference is kept so a later deletion edits the same list the adapter shows.
        mPostList = list;
        mLocalAdapter.setDatas(list);
        rvList.setVisibility(View.VISIBLE);
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLastPage) {
        // When the bound layout field is null, the presenter callback does nothing.
        if (swipeRefreshLayout == null) {
            return;
        }
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // After a load-more that is not the last page, scrolls to the final adapter position,
            // e.g. 21 items scrolls to position 20.
            if (!isLastPage && mLocalAdapter != null) {
                rvList.scrollToPosition(mLocalAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // true attaches the listener and the footer layout; false removes the listener and passes
        // 0 as the footer view.
        if (isLoadMore) {
            mLocalAdapter.setOnLoadMoreListener(this);
            mLocalAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            mLocalAdapter.setOnLoadMoreListener(null);
            mLocalAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void deleteFinish() {
        mAlertDialog.dismiss();
        // Re-sets the list that onSure already shortened, so the deleted post disappears from the
        // screen.
        mLocalAdapter.setDatas(mPostList);
    }

    @Override
    public String getDialogTitle() {
        return getString(R.string.sure_delete);
    }

    @Override
    public String getContent() {
        return getString(R.string.local_alert);
    }


    @Override
    public void onCancel() {
        mAlertDialog.dismiss();
    }

    @Override
    public void onSure() {
        // The id comes from mPostList at the stored position; a null or empty id skips both the
        // removal and the presenter call, and the dialog stays open.
        String id = mPostList.get(mSelectPosition).getId();
        if (!TextUtils.isEmpty(id)) {
            // Removes the first post with that id and stops at once, because continuing a for-each
            // loop after remove would throw ConcurrentModificationException.
            for (PostBean postBean : mPostList) {
                if (id.equals(postBean.getId())) {
                    mPostList.remove(postBean);
                    break;
                }
            }
            // The local removal happens before this call; deleteFinish later refreshes the adapter
            // from the edited list.
            presenter.deletePost(id);
        }
    }

    @Override
    public void onDeleteLocal(int position) {
        // Stores the position before showing the dialog under the tag "finish", so onSure can read
        // it when the user confirms.
        mSelectPosition = position;
        mAlertDialog.show(getSupportFragmentManager(), "finish");
    }

    @Override
    public void onRecover(int position) {

    }

    @Override
    public void onShareLocal(String content) {

    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

}
