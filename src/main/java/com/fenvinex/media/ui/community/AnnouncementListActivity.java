/*
 * Shows a pull-to-refresh, paged list of community notices and opens a community's info page when
 * a notice is tapped. The presenter owns the data. A swipe calls its onRefresh, and the adapter's
 * load-more hook calls its onLoadMore. Results come back through updateListView,
 * stopRefreshOrLoadMore and isLoadMore. Paging is turned on or off by isLoadMore, which attaches
 * this activity as the adapter's load-more listener only while more pages are available.
 */
package com.fenvinex.media.ui.community;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.AnnouncementListAdapter;
import com.fenvinex.media.contract.AnnouncementListContract;
import com.fenvinex.media.model.CommunityNoticeBean;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class AnnouncementListActivity extends BaseActivity<AnnouncementListContract.AnnouncementListView, AnnouncementListContract.AnnouncementPresenter> implements AnnouncementListContract.AnnouncementListView,BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rvAnnouncementList)
    RecyclerView rvAnnouncementList;
    AnnouncementListAdapter announcementListAdapter;

    @Override
    protected AnnouncementListContract.AnnouncementPresenter initPresenter() {
        return new AnnouncementListContract.AnnouncementPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("全部公告");
        announcementListAdapter = new AnnouncementListAdapter(mContext);
        rvAnnouncementList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvAnnouncementList.setAdapter(announcementListAdapter);
        swipeRefresh.setOnRefreshListener(()-> presenter.onRefresh() );
        // A tap opens LocalCommunityInfoActivity only when the notice's type is not 0 and
        // isDissolved is 0, passing the community id in a BaseArgument under "argument". When
        // isDissolved is 1 a warning toast appears instead. A type-0 notice that isn't dissolved,
        // or any other isDissolved value, does nothing.
        announcementListAdapter.setOnItemClickListener((view,holder,i)->{
            CommunityNoticeBean communityNoticeBean=announcementListAdapter.getItem(i);
            if(communityNoticeBean.getType()!=0&&communityNoticeBean.getIsDissolved()==0) {
                Intent intent = new Intent(mContext, LocalCommunityInfoActivity.class);
                intent.putExtra("argument", new BaseArgument(communityNoticeBean.getCommunityId()));
                startActivity(intent);
            }else if(communityNoticeBean.getIsDissolved()==1){
                showWarnToast("该社群已解散");
            }
        });


    }

    @Override
    public void updateListView(List<CommunityNoticeBean> beans) {
        announcementListAdapter.setDatas(beans);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadAll) {
        if(isRefresh)
            swipeRefresh.setRefreshing(false);
        else if(!isLoadAll)
            if(announcementListAdapter!=null)
                rvAnnouncementList.scrollToPosition(announcementListAdapter.getItemCount()-1);
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // While more pages exist, the footer layout and this activity are attached as the
        // load-more view and listener. Otherwise both are cleared with a null listener and layout
        // id 0.
        if(isLoadMore) {
            announcementListAdapter.setOnLoadMoreListener(this);
            announcementListAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        }else {
            announcementListAdapter.setOnLoadMoreListener(null);
            announcementListAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_announcement_list;
    }
}
