/*
 * Shows a pull-to-refresh, paged list of the user's news comments. A tap either toggles selection
 * or opens the commented item, depending on the host CommentActivity's newsEdit flag. The
 * presenter does the loading: getData starts it, and the refresh and load-more gestures forward to
 * it. Results return through updateListView, stopRefreshOrLoadMore and isLoadMore. The public
 * isAllSelect flag and the activity's choose-all checkbox are kept in step and are both reset on
 * every reload. initView must run first, because it creates the adapter and casts the host
 * activity.
 */
package com.fenvinex.media.ui.personal.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsCommentFragmentAdapter;
import com.fenvinex.media.contract.NewsCommentContract;
import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 资讯评论列表
 */

public class NewsCommentFragment extends BaseFragment<NewsCommentContract.NewsCommentView, NewsCommentContract.NewsCommentPresenter> implements NewsCommentContract.NewsCommentView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    /**
     * Created in initView; every later method assumes it already exists.
     */
    NewsCommentFragmentAdapter newsCommentFragmentAdapter;
    /**
     * True only when the adapter reports every item selected after a tap; reset to false when a
     * refresh or load more starts.
     */
    public boolean isAllSelect;
    /**
     * Cast from getActivity() in initView, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    CommentActivity commentActivity;
    /**
     * Attaches an empty Bundle; no arguments are read back.
     */
    public static NewsCommentFragment newInstance() {
        Bundle bundle = new Bundle();
        NewsCommentFragment fragment = new NewsCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Intentionally empty; requests begin in getData.
     */
    @Override
    protected void sendRequest() {
    }

    @Override
    protected void initView() {
        commentActivity=(CommentActivity)getActivity();
        newsCommentFragmentAdapter = new NewsCommentFragmentAdapter(mContext);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        newsCommentFragmentAdapter.setOnLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
        rvData.setAdapter(newsCommentFragmentAdapter);
        newsCommentFragmentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
         // Edit mode is read from the activity on each tap rather than cached, so mode changes
         // apply immediately.
         if (commentActivity.newsEdit){
             boolean choose = newsCommentFragmentAdapter.getItem(position).getChoose();
             newsCommentFragmentAdapter.getItem(position).setChoose(!choose);
             // Redraws all rows so the toggled checkmark shows.
             newsCommentFragmentAdapter.notifyDataSetChanged();
             // For example, with four rows of which three are chosen, choosing the fourth checks
             // the activity's box; unchoosing any row clears it.
             if (newsCommentFragmentAdapter.isSelectAll()){
                 isAllSelect=true;
                commentActivity.cbChooseAll.setSelected(true);
             }else {
                 isAllSelect=false;
                 commentActivity.cbChooseAll.setSelected(false);
             }

         }else {
             Intent intent =null;
             // The target screen depends on the item's news type: 1 opens the video detail, 0 the
             // article detail and 2 the meeting page. Whichever is chosen receives the item's news
             // id wrapped in a BaseArgument under the key "argument".
             if (newsCommentFragmentAdapter.getItem(position).getNewsType()==1){
                 intent = new Intent(mContext, NewsVideoDetailsActivity.class);
             }else if(newsCommentFragmentAdapter.getItem(position).getNewsType()==0){
                 intent = new Intent(mContext, NewsDetailsActivity.class);
             }else if (newsCommentFragmentAdapter.getItem(position).getNewsType()==2){
                 intent=new Intent(mContext, MeetingActivity.class);
             }
             intent.putExtra("argument", new BaseArgument(newsCommentFragmentAdapter.getItem(position).getNewsId()));
             startActivity(intent);
         }
            }
        });
    }

    @Override
    protected NewsCommentContract.NewsCommentPresenter initPresenter() {
        return new NewsCommentContract.NewsCommentPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_news_comment;
    }

    public void getData(){
        // Sets the adapter type to 0 before the presenter starts the first load.
        newsCommentFragmentAdapter.setType(0);
        presenter.onStart();
    }

    @Override
    public void onRefresh() {
        // Choose-all is cleared before reloading, because the rows it referred to are about to be
        // replaced or extended.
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
    public void updateListView(List<CommentBean> list) {
        // An empty result shows the no-data label; the list is handed to the adapter either way.
        if (list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        newsCommentFragmentAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMoreEnd) {
        // A refresh only stops the spinner. After a page load that is not the last, the list
        // scrolls to the adapter's final position, for example 9 when it reports 10 items.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else {
            if (!isLoadMoreEnd&&newsCommentFragmentAdapter!=null) {
                rvData.scrollToPosition(newsCommentFragmentAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // More pages attach the listener and footer layout; no more pages remove the listener and
        // pass 0 to drop the footer.
        if (isLoadMore) {
            newsCommentFragmentAdapter.setOnLoadMoreListener(this);
            newsCommentFragmentAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            newsCommentFragmentAdapter.setOnLoadMoreListener(null);
            newsCommentFragmentAdapter.setLoadMoreView(0);
        }
    }

}
