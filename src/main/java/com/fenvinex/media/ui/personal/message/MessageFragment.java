/*
 * Fragment for the interaction tab of the message centre. It shows a paged list of messages whose
 * row actions lead to detail screens, likes, or an apply check. Row callbacks go from the adapter
 * into this fragment and on to the presenter. The presenter's results come back through the show
 * and update methods, which change single rows, open screens or show reward dialogs. Refresh and
 * paging work the same way as in the logistics tab.
 */
package com.fenvinex.media.ui.personal.message;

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
import com.fenvinex.media.adapter.MessageAdapter;
import com.fenvinex.media.contract.MessageListContract;
import com.fenvinex.media.model.MessageBean;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.ui.community.CommunityMineDetailActivity;
import com.fenvinex.media.ui.local.CircleDetailActivity;
import com.fenvinex.media.ui.local.ShopDetailActivity;
import com.fenvinex.media.ui.news.NewsDetailsActivity;
import com.fenvinex.media.ui.news.NewsVideoDetailsActivity;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.daltelor.BaseArgument;
import com.daltelor.BaseFragment;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.widget.CustomToast;

import java.util.List;

/**
 * 消息中心的互动Fragment
 */

public class MessageFragment extends BaseFragment<MessageListContract.MessageListView, MessageListContract.MessageListPresenter>
        implements MessageListContract.MessageListView, SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener {


    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    MessageAdapter messageAdapter;

    /**
     * Stores the type in a BaseArgument under "argument"; MessageActivity passes 1.
     */
    public static MessageFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argument", new BaseArgument(type));
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes no request itself, unlike the logistics tab, which calls presenter.onRefresh here.
     */
    @Override
    protected void sendRequest() {
    }

    @Override
    protected void initView() {
        swipeRefresh.setOnRefreshListener(this);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter(mContext, new MessageAdapter.OnMessageClickListener() {
            @Override
            public void reply(int position) {
                Log.d(TAG, "reply: "+messageAdapter.getItem(position).getType());
                // Type 2 opens a news item: newsType 1 goes to the video detail screen and any
                // other value to the article screen; both receive newsId.
                if (messageAdapter.getItem(position).getType() == 2) {
                    //内容类型（1 视频 他 资讯）
                    Intent intent;
                    if (messageAdapter.getItem(position).getNewsType() == 1) {
                        intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                    } else {
                        intent = new Intent(mContext, NewsDetailsActivity.class);
                    }
                    intent.putExtra("argument", new BaseArgument(messageAdapter.getItem(position).getNewsId()));
                    startActivity(intent);
                } else if (messageAdapter.getItem(position).getType() == 4) {
                    Intent intent = new Intent(getActivity(), CommunityMineDetailActivity.class);
                    intent.putExtra("argument", new BaseArgument(messageAdapter.getItem(position).getNewsId()));
                    intent.putExtra("id", messageAdapter.getItem(position).getNewsId());
                    intent.putExtra("isAll", messageAdapter.getItem(position).getNewsId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ShopDetailActivity.class);
                    intent.putExtra("fourmId", messageAdapter.getDatas().get(position).getNewsId());
                    startActivity(intent);
                }

            }

            @Override
            public void zan(String uuid, int position) {
                // Type 1 likes by uuid; every other type likes by the item's itemId. The position
                // is passed along so the result updates that same row.
                if(messageAdapter.getItem(position).getType() == 1){
                    presenter.getZan(uuid, position);
                }else{
                    presenter.getCircleZan(messageAdapter.getItem(position).getItemId(), position);

                }
            }

            @Override
            public void agreeWithReject(String uuid, int position) {
                // Forwards the uuid and position so checkUserApply's result can be tied to this
                // row.
                presenter.checkUserApply(uuid, position);

            }
        });
        messageAdapter.setOnLoadMoreListener(this);
        rvData.setAdapter(messageAdapter);
    }

    @Override
    protected MessageListContract.MessageListPresenter initPresenter() {
        return new MessageListContract.MessageListPresenter();
    }

    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    @Override
    public void showZan(String reqData, int position) {

        // "1" marks the item as liked and any other number as not liked; non-numeric text throws
        // NumberFormatException. Only that row is redrawn.
        if (Integer.parseInt(reqData) == 1) {
            messageAdapter.getItem(position).setIsSelfZan(1);
        } else {
            messageAdapter.getItem(position).setIsSelfZan(0);
        }
        messageAdapter.notifyItemChanged(position);
    }

    @Override
    public void showCircleZan(int reqData, int position) {
        // Same rule as showZan, but the presenter already supplies an int.
        if (reqData == 1) {
            messageAdapter.getItem(position).setIsSelfZan(1);
        } else {
            messageAdapter.getItem(position).setIsSelfZan(0);
        }
        messageAdapter.notifyItemChanged(position);
    }

    @Override
    public void showTaskDialog(TaskBean task) {
        // Walks the tasks from last to first. Obtain method 4 shows a card dialog, 5 an egg
        // dialog, 2 a treasure dialog, and 1 a toast with rbAdd followed by "融币"; other values are
        // skipped. For example, tasks with methods [1, 4] show the card dialog first and then the
        // toast.
        for (int i = task.getTasks().size() - 1; i >= 0; i--) {
            if (task.getTasks().get(i).getObtainMethod() == 4) {
                MissionRewardsCardDialog dialog = MissionRewardsCardDialog.newInstance(task.getTasks().get(i).getUserTaskId());
                dialog.show(getFragmentManager(), "MissionRewardsCardDialog");
            } else if (task.getTasks().get(i).getObtainMethod() == 5) {
                MissionRewardsEggDialog dialog = MissionRewardsEggDialog.newInstance(task.getTasks().get(i).getUserTaskId());
                dialog.show(getFragmentManager(), "MissionRewardsCardDialog");
            } else if (task.getTasks().get(i).getObtainMethod() == 2) {
                MissionRewardsTreasureDialog dialog = MissionRewardsTreasureDialog.newInstance(task.getTasks().get(i).getUserTaskId());
                dialog.show(getFragmentManager(), "MissionRewardsCardDialog");
            } else if (task.getTasks().get(i).getObtainMethod() == 1) {
                CustomToast.showIconToast(mContext, task.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
            }
        }
    }

    @Override
    public void showCircleDetail(PostBean showData) {
        // A null post opens nothing; otherwise the whole bean is passed under "local_post_bean".
        if (showData != null) {
            Intent intent = new Intent(mContext, CircleDetailActivity.class);
            intent.putExtra("local_post_bean", showData);
            Log.d(TAG, "reply: "+showData);
            startActivity(intent);
        }
    }

    @Override
    public void updateListView(List<MessageBean> datas) {
        // As in the logistics tab, only a non-null empty list shows the "no data" view.
        if (datas != null && datas.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        messageAdapter.setDatas(datas);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {
        // A refresh stops the spinner. When neither flag is set, the list jumps to its last item;
        // a finished load-more changes nothing here.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!isLoadMore && messageAdapter != null) {
            rvData.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isMoreData) {
        // Removing the listener and setting layout id 0 turns off the footer and further paging
        // once the last page has arrived.
        if (isMoreData) {
            messageAdapter.setOnLoadMoreListener(this);
            messageAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            messageAdapter.setOnLoadMoreListener(null);
            messageAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_message_fragment;
    }

}
