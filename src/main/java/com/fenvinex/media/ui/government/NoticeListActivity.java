/*
 * Shows organization announcements in a list. The list starts from an optional "list" extra, and
 * each pull-to-refresh asks the presenter to reload it. The presenter returns results through
 * showNotice, which replaces the adapter's data and stops the refresh spinner.
 */
package com.fenvinex.media.ui.government;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NoticeAdapter;
import com.fenvinex.media.contract.NoticeListContract;
import com.fenvinex.media.model.OrgAnnouncementNoticeBean;
import com.daltelor.BaseActivity;

import java.util.List;

public class NoticeListActivity extends BaseActivity<NoticeListContract.NoticeListView, NoticeListContract.NoticeListPresenter>
                            implements NoticeListContract.NoticeListView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.sl_newList)
    SwipeRefreshLayout slNewList;
    @Override
    protected void initView() {
        setPageTitle("全部通知");
        noticeAdapter = new NoticeAdapter(mContext);
        slNewList.setOnRefreshListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvData.setAdapter(noticeAdapter);
        // Without the extra, the list stays empty until the first refresh. The unchecked cast
        // assumes the extra holds OrgAnnouncementNoticeBean items.
        if (getIntent().getSerializableExtra("list") !=null ){
            orgAnnouncementNoticeList = (List<OrgAnnouncementNoticeBean>) getIntent().getSerializableExtra("list");
            noticeAdapter.setDatas(orgAnnouncementNoticeList);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected NoticeListContract.NoticeListPresenter initPresenter() {
        return new NoticeListContract.NoticeListPresenter();
    }
    List<OrgAnnouncementNoticeBean> orgAnnouncementNoticeList;
    NoticeAdapter noticeAdapter;
    String noticeid = "";
    @Override
    public void onRefresh() {
        // Each refresh reloads the whole list; the spinner stays on until showNotice runs.
        presenter.listOrgAnnouncements();
    }

    @Override
    public void showNotice(List<OrgAnnouncementNoticeBean> bean) {
        noticeAdapter.setDatas(bean);
        // Data is set first, and the spinner is stopped only while the layout is still bound.
        if (slNewList==null){
            return;
        }
        slNewList.setRefreshing(false);
    }
}
