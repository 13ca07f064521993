/*
 * Lists live broadcasts supplied by a presenter, with pull-to-refresh and paged load-more, and
 * routes item taps. Whether the list holds upcoming or current broadcasts is read from
 * presenter.status. Status 1 titles the page as upcoming and opens LiveAdvanceActivity with the
 * tapped bean; any other status, after a storage permission check, opens LiveRoomActivity with the
 * room, push name, id and path. The presenter drives the view back through updateListView,
 * stopRefreshOrLoadMore and isLoadMore.
 */
package com.fenvinex.media.ui.live.advance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LiveAdapter;
import com.fenvinex.media.contract.LiveListContact;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.ui.live.LiveRoomActivity;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LiveAdvanceListActivity extends BaseActivity<LiveListContact.LiveListView, LiveListContact.LiveListPresenter> implements
        LiveListContact.LiveListView, SwipeRefreshLayout.OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener, BaseRecyclerAdapter.OnLoadMoreListener {


    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_advance)
    RecyclerView rvAdvance;
    private LiveAdapter mAdapter;

    @Override
    protected void initView() {

        mAdapter = new LiveAdapter(mContext);
        // The load-more listener is set from the start; isLoadMore later removes or restores it as
        // the presenter reports whether more pages exist.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        rvAdvance.setLayoutManager(new LinearLayoutManager(mContext));
        rvAdvance.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected LiveListContact.LiveListPresenter initPresenter() {
        return new LiveListContact.LiveListPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live_advance_list_layout;
    }

    @Override
    public void updateListView(List<LiveBean> lists) {
        // The title is chosen on every update because the mode lives in the presenter: status 1
        // gives the upcoming title, and 0, 2 or any other value gives the live-now title.
        if (presenter.status == 1) {
            setPageTitle("直播预告");
        } else {
            setPageTitle("正在直播");
        }
        mAdapter.setDatas(lists);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isHasData) {
        // LiveAdvanceListActivity_ViewBinding.unbind sets refreshLayout to null, so a presenter
        // reply that arrives after that returns here without touching views.
        if (null == refreshLayout) {
            return;
        }
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            //加载更多时，自动滑动到最下面
            if (!isHasData && null != mAdapter) {
                // For example, with 20 items this scrolls to index 19, bringing the footer row
                // into view.
                rvAdvance.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // True restores both the listener and the footer layout; false clears the listener and
        // passes 0 as the layout, so no footer shows and no more pages are requested.
        if (isLoadMore) {
            mAdapter.setOnLoadMoreListener(this);
            mAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            mAdapter.setOnLoadMoreListener(null);
            mAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        if (presenter.status == 1) {
            // The position indexes the adapter's data list directly, and the bean goes out under
            // "live_advance", the key LiveAdvanceActivity reads.
            LiveBean data = mAdapter.getDatas().get(position);
            Intent intent = new Intent(this, LiveAdvanceActivity.class);
            intent.putExtra("live_advance", data);
            startActivity(intent);
        } else {
            // Only READ_EXTERNAL_STORAGE is checked, though CAMERA is requested with it; when it
            // is missing the tap only asks for permissions.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LiveAdvanceListActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 100);
            } else {
                String room = mAdapter.getDatas().get(position).getRoomId();
                String liveId = String.valueOf(mAdapter.getDatas().get(position).getId());
                String liveSeedingNo = String.valueOf(mAdapter.getDatas().get(position).getLiveSeedingNo());
                String liveSeedingUrl = String.valueOf(mAdapter.getDatas().get(position).getLiveSeedingUrl());
                Intent intent = new Intent(this, LiveRoomActivity.class);
                // Four string extras carry the room, push name, id and path under these keys.
                intent.putExtra("live_room", room);
                intent.putExtra("live_push_name", liveSeedingNo);
                intent.putExtra("live_id", liveId);
                intent.putExtra("live_path", liveSeedingUrl);
                startActivity(intent);
            }
        }
    }
}
