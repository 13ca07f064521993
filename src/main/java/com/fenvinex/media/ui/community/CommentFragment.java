/*
 * Shows the comments of one forum item in a refreshable list and reports user actions on them to a
 * host through OnListener. newInstance stores the id in the arguments, and initView hands it to
 * the presenter and starts a refresh. onResume refreshes again each time the fragment resumes.
 * Results arrive in updateListViewx, which fills the adapter and passes the count to the host.
 * Tapping a comment's star offers deletion for the user's own comment and a report option for
 * anyone else's.
 */
package com.fenvinex.media.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocalCommentAdapter;
import com.fenvinex.media.contract.CommentListContract;
import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.widget.dialog.ReportDialog;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.util.SPManager;

import java.util.List;

public class CommentFragment extends BaseFragment<CommentListContract.CommentListView, CommentListContract.CommentListPresenter>
        implements CommentListContract.CommentListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, LocalCommentAdapter.CallBack {

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;

    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;


    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private LocalCommentAdapter mCommentAdapter;
    OnListener onListener;
    String mFruomId = "";

    /**
     * The id travels in the arguments bundle under "id", which initView reads back. The listener
     * is set directly on the new instance, not put in the bundle.
     */
    public static CommentFragment newInstance(String fruomId, OnListener onListener) {
        Bundle bundle = new Bundle();
        bundle.putString("id", fruomId);

        CommentFragment contentFragment = new CommentFragment();
        contentFragment.setOnListener(onListener);
        contentFragment.setArguments(bundle);

        return contentFragment;
    }

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    @Override
    protected void sendRequest() {

    }

    @Override
    public void onDelSuccess() {

    }

    @Override
    protected void initView() {
        // Without arguments no forum id reaches the presenter and no refresh starts here, though
        // onResume still calls onRefresh.
        if (getArguments() != null) {
            mFruomId = getArguments().getString("id");
            presenter.setForumId(mFruomId);
            onRefresh();
        }
        mCommentAdapter = new LocalCommentAdapter(mContext);
        mCommentAdapter.setCallBack(this);
        slNewList.setOnRefreshListener(this);
        mCommentAdapter.setOnLoadMoreListener(this);


        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mCommentAdapter);
    }

    @Override
    protected CommentListContract.CommentListPresenter initPresenter() {
        return new CommentListContract.CommentListPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_comment;
    }


    @Override
    public void updateListView(List<CommentBean> beans) {

    }

    @Override
    public void updateListViewx(List<LocalComment> beans) {
        mCommentAdapter.setDatas(beans);
        // The host gets the size of the list just delivered, or 0 when the presenter passes null,
        // e.g. 7 comments report 7.
        if (onListener != null) {
            if (beans != null) {
                onListener.onCommentNumber(beans.size());
            } else {
                onListener.onCommentNumber(0);
            }

        }
    }

    @Override
    public void updateListViews(List<NewsInfo> beans) {

    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadAll) {
        // Returns early while the swipe layout field is null, so no view is touched. After a
        // refresh only the spinner stops. After a load-more that isn't complete, the list scrolls
        // to its last item.
        if (slNewList == null) return;
        if (isRefresh)
            slNewList.setRefreshing(false);
        else if (!isLoadAll)
            if (mCommentAdapter != null)
                rvComment.scrollToPosition(mCommentAdapter.getItemCount() - 1);
    }


    @Override
    public void onRefresh() {
        presenter.onRefresh();

    }


    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadmore();
    }

    @Override
    public void onClickStar(int position, String ding,final String  id) {
        // The given id is compared with the user id stored under "sp_user_id". A match offers
        // deletion of the comment identified by ding. Anything else offers a ReportDialog for ding
        // with argument 6. Each dialog is shown only while a FragmentManager is available.
        if(id.equals(SPManager.getString(mContext, "sp_user_id", ""))){
            final DeleteDialog fragment = new DeleteDialog();
            fragment.setOnSelectHeadClickListener(new DeleteDialog.OnSelectHeadClickListener() {
                @Override
                public void onReport() {
                    presenter.deleteAppraise(ding);
                }

                @Override
                public void onQuxiao() {
                }
            });
            if (getFragmentManager() != null) {
                fragment.show(getFragmentManager(), "");
            }
        }else {
            final SelectDialog fragment = new SelectDialog();
            fragment.setOnSelectHeadClickListener(new SelectDialog.OnSelectHeadClickListener() {
                @Override
                public void onReport() {
                    if (getFragmentManager() != null) {

                        ReportDialog reportDialog = ReportDialog.newInstance(ding, 6);
                        reportDialog.show(getFragmentManager(), "ReportDialog");
                    }

                }

                @Override
                public void onQuxiao() {

                }
            });

            if (getFragmentManager() != null) {
                fragment.show(getFragmentManager(), "");
            }
        }




    }

    /**
     * Host callbacks carry a comment to act on, a comment with an isRead_step value, and the
     * number of comments loaded.
     */
    public interface OnListener {
        void onComment(LocalComment comment);

        void onCommentthree(LocalComment id, int isRead_step);

        void onCommentNumber(int num);
    }

    @Override
    public void onClicks(int position, String dingId, String commentId) {
        if (onListener != null) {
            onListener.onComment(mCommentAdapter.getItem(position));
        }
    }

    @Override
    public void showAll(LocalComment storeComment) {
        // The comment's own id goes under "comment_detail_frouid", which
        // CommunityAllCommentActivity reads as the key for loading its replies.
        Intent intent = new Intent(mContext, CommunityAllCommentActivity.class);
        intent.putExtra("comment_detail", storeComment);
        intent.putExtra("comment_detail_frouid", storeComment.getId());
        mContext.startActivity(intent);
    }

    @Override
    public void onCommentthree(int position, String id, int isRead_step) {
        if (onListener != null) {
            onListener.onCommentthree(mCommentAdapter.getItem(position), isRead_step);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }
}
