/*
 * Shows a paged list of messages with pull-to-refresh and load-more, and leaves loading and like
 * toggling to the presenter. The swipe gesture calls onRefresh and the adapter's load-more
 * callback calls onLoadMoreRequested; both forward to the presenter. The presenter answers through
 * updateListView, stopRefreshOrLoadMore and isLoadMore. A like tap sends the row's flag and
 * position to presenter.getZan, and showZan later writes the result into the adapter item at that
 * same position, so the rows must keep their order between the two calls. Task rewards arrive
 * through showTaskDialog, which opens one dialog or toast per matching task.
 */
package com.fenvinex.media.ui.personal.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.MessageAdapter;
import com.fenvinex.media.contract.MessageListContract;
import com.fenvinex.media.model.MessageBean;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class MessageListActivity extends BaseActivity<MessageListContract.MessageListView, MessageListContract.MessageListPresenter> implements MessageListContract.MessageListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.layout_noData)
    LinearLayout layoutNoData;
    MessageAdapter messageAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected MessageListContract.MessageListPresenter initPresenter() {
        return new MessageListContract.MessageListPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("消息");
        // Only the zan callback is wired to the presenter; the other two callbacks leave the list
        // unchanged.
        messageAdapter = new MessageAdapter(mContext, new MessageAdapter.OnMessageClickListener() {
            @Override
            public void zan(String isSelfZan, int postion) {
                // The flag and position are passed through unchanged, and the presenter hands them
                // back to showZan to update the same row.
                presenter.getZan(isSelfZan, postion);
            }

            @Override
            public void agreeWithReject(String isPass, int postion) {

            }

            @Override
            public void reply(int postion) {

            }
        });
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(messageAdapter);
        swipeRefresh.setOnRefreshListener(this);
        // Load-more is enabled from the start, and isLoadMore later turns it on or off depending
        // on what the presenter reports.
        messageAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {
        // Tasks are walked from last to first, and obtainMethod picks the output: 4 opens the card
        // dialog, 5 the egg dialog, 2 the treasure dialog, and 1 a toast of rbAdd followed by 融币;
        // any other value shows nothing. For example, tasks [method 1 with rbAdd 5, method 4] open
        // the card dialog first and then toast "5融币". All three dialogs share the tag
        // "MissionRewardsCardDialog".
        for (int i = taskBean.getTasks().size() - 1; i >= 0; i--) {
            if (taskBean.getTasks().get(i).getObtainMethod() == 4) {
                MissionRewardsCardDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
            } else if (taskBean.getTasks().get(i).getObtainMethod() == 5) {
                MissionRewardsEggDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
            } else if (taskBean.getTasks().get(i).getObtainMethod() == 2) {
                MissionRewardsTreasureDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
            } else if (taskBean.getTasks().get(i).getObtainMethod() == 1) {
                CustomToast.showIconToast(mContext, taskBean.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
            }
        }
    }

    @Override
    public void showCircleDetail(PostBean postBean) {

    }

    @Override
    public void showZan(String isSelfZan, int position) {
        // The flag must be a numeric string or parseInt throws NumberFormatException; "1" sets 1
        // and any other number sets 0.
        if (Integer.parseInt(isSelfZan) == 1) {
            messageAdapter.getItem(position).setIsSelfZan(1);
        } else {
            messageAdapter.getItem(position).setIsSelfZan(0);
        }
        // The whole list is redrawn, not only the changed row.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCircleZan(int position, int zanCount) {

    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void updateListView(List<MessageBean> data) {
        // Only a non-null empty list shows the no-data layout; a null list hides it and is still
        // handed to setDatas.
        if (data != null && data.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
        } else {
            layoutNoData.setVisibility(View.GONE);
        }
        messageAdapter.setDatas(data);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isDataNull) {
        // A refresh only stops the spinner. A load-more that returned data scrolls to the last
        // adapter position, e.g. position 19 when getItemCount() is 20.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!isDataNull && messageAdapter != null) {
            rvData.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            // 注册监听器
            messageAdapter.setOnLoadMoreListener(this);
            // 自定义加载更多布局，设置页脚
            messageAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            // 移除加载更多监听器
            messageAdapter.setOnLoadMoreListener(null);
            // Layout id 0 and the null listener go together, and isLoadMore(true) restores both
            // the footer layout and this listener.
            messageAdapter.setLoadMoreView(0);
        }
    }

}
