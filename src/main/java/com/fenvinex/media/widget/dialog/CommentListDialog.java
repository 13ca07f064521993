/*
 * A bottom-anchored dialog that lists the comments for one id passed in its arguments. initView
 * builds the adapter and the list and asks the presenter for that id's comments. showSingle then
 * fills the adapter and the title count. A like tap goes to the presenter, and showZan updates
 * that row from the reply; a report tap opens a copy dialog. As a view of the news-details
 * contract, the dialog also handles task results, turning each task into a reward dialog or a
 * toast.
 */
package com.fenvinex.media.widget.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsCommentAdapter;
import com.fenvinex.media.contract.NewsVideoDetailsContract;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.dialog.BaseDialogFragment;

import java.util.List;

public class CommentListDialog extends BaseDialogFragment<NewsVideoDetailsContract.NewsVideoDetailsView, NewsVideoDetailsContract.NewsVideoDetailsPresenter> implements NewsVideoDetailsContract.NewsVideoDetailsView {

    NewsCommentAdapter adapter;
    /**
     * Holds the last list passed to showSingle. showZan indexes into it by the position sent with
     * the like request, so a comment list must arrive before any like reply.
     */
    List<NewsCommentInfo> datalist;

    @BindView(R.id.iv_comment_list_close)
    ImageView iv_comment_list_close;

    @BindView(R.id.tv_comment_list_title)
    TextView tv_comment_list_title;


    /**
     * The id is stored under "id", and initView reads it back to request the comments. A dialog
     * made with the plain constructor has no arguments and loads nothing.
     */
    public static CommentListDialog newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        CommentListDialog dialog = new CommentListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @BindView(R.id.rl_singledata)
    RecyclerView rlSingledata;
    /**
     * Count from the last showSingle, shown in the title text.
     */
    int size = 0;

    @Override
    public void showSingle(List<NewsCommentInfo> dataList) {
        // A null list leaves the earlier data and title unchanged.
        if (dataList != null) {
            datalist = dataList;
            adapter.setDatas(datalist);
            size = datalist.size();
            tv_comment_list_title.setText(size+"条评论");
        }
    }

    @Override
    protected void initView() {
        adapter = new NewsCommentAdapter(mContext, new NewsCommentAdapter.OnClickListener() {
            @Override
            public void zan(String id, int position) {
                // The row position travels with the request and returns in showZan, which uses it
                // to pick the item to update.
                presenter.getZan(id, position, 1);
            }


            @Override
            public void huifuMain(String id, String content) {

            }

            @Override
            public void huifuOne(String id, String mainComment, String content) {

            }

            @Override
            public void huifuTwo(String id, String oneComment, String content) {

            }

            @Override
            public void report(String id, String content) {
                // getFragmentManager can be null once the dialog is detached; in that case the
                // copy dialog is not shown.
                if (getFragmentManager() != null) {
                    CopyCommentDialog dialogFragment = CopyCommentDialog.newInstance(id, content);
                    dialogFragment.show(getFragmentManager(), "CopyCommentDialog");
                }
            }

            @Override
            public void showAll(String id) {

            }
        });
        rlSingledata.setAdapter(adapter);
        rlSingledata.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Without arguments no request is made and the list stays empty.
        if (getArguments() != null) {
            String id = getArguments().getString("id");
            presenter.getSingleComment(id);
        }

        iv_comment_list_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }


    @Override
    public void showDetailsNews(NewsInfo newsInfo) {

    }

    @Override
    public void showDetailsNewsCommnet(List<NewsCommentInfo> newsInfoComment) {

    }

    @Override
    public void showDetailsNewsHotCommnet(List<NewsCommentInfo> newsInfoHotCommnet) {

    }

    @Override
    public void showCollect(String info) {

    }

    @Override
    public void showZan(String info, int position, int id) {
        // Reply "1" sets the row's self-like flag to 1, and "0" sets it to 0, each also writing
        // the count field. Any other reply changes no item but still refreshes the list.
        if ("1".equals(info)) {
            datalist.get(position).setIsSelfZan(1);
            datalist.get(position).setNewsAppraiseZanNum(0);
        } else if ("0".equals(info)) {
            datalist.get(position).setNewsAppraiseZanNum(1);
            datalist.get(position).setIsSelfZan(0);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {
        if (getFragmentManager() != null) {
            // Tasks are walked from last to first, so the first task's dialog or toast is issued
            // last. Obtain method 4 opens the card dialog, 5 the egg dialog and 2 the treasure
            // dialog, all under the same tag. Method 1 shows a toast with the amount, and other
            // values are ignored.
            for (int i = taskBean.getTasks().size()-1; i>=0; i--) {
                if(taskBean.getTasks().get(i).getObtainMethod() == 4){
                    MissionRewardsCardDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId())
                            .show(getFragmentManager(), "MissionRewardsCardDialog");
                }else if(taskBean.getTasks().get(i).getObtainMethod() == 5){
                    MissionRewardsEggDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId())
                            .show(getFragmentManager(), "MissionRewardsCardDialog");
                }else if(taskBean.getTasks().get(i).getObtainMethod() == 2){
                    MissionRewardsTreasureDialog.newInstance(taskBean.getTasks().get(i).getUserTaskId())
                            .show(getFragmentManager(), "MissionRewardsCardDialog");
                }else if(taskBean.getTasks().get(i).getObtainMethod() == 1){
                    CustomToast.showIconToast(mContext,taskBean.getTasks().get(i).getRbAdd()+"融币",R.drawable.ic_mission_rewards_egg_currency);
                }
            }
        }
    }

    @Override
    public void showNewDialog(TaskBean taskBean) {
        // Only the first task's amount and description are used. The dialog is built in every case
        // but shown only when a fragment manager is available.
        NewNewsDialog newsDialog=new NewNewsDialog();
        newsDialog.setTvBi(taskBean.getTasks().get(0).getRbAdd(),taskBean.getTasks().get(0).getTaskDesc());
        if (getFragmentManager() != null) {
            newsDialog.show(getFragmentManager(),"NewNewsDialog");
        }
    }

    @Override
    protected NewsVideoDetailsContract.NewsVideoDetailsPresenter initPresenter() {
        return new NewsVideoDetailsContract.NewsVideoDetailsPresenter();
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.layout_comment_list;
    }

}
