/*
 * Shows one video news item with its comments, lets the user play the video, like, share to QQ,
 * and post comments or replies. The presenter supplied by BaseActivity fetches data and pushes it
 * back through the NewsVideoDetailsView callbacks (showDetailsNews, the two comment lists,
 * showZan, showCollect, the task dialogs). The comment bar is shared state: the adapter callbacks
 * and the comment field open it and set huifuType, parentId and grandparentId, and the send click
 * reads them. QQ share results reach iuiListener either directly or through onActivityResult, and
 * a successful share can trigger a task on the presenter.
 */
package com.fenvinex.media.ui.news;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.NewsCommentAdapter;
import com.fenvinex.media.contract.NewsVideoDetailsContract;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.share.QQShareUtil;
import com.fenvinex.media.share.ShareContentBean;
import com.fenvinex.media.utils.NetUtils;
import com.fenvinex.media.widget.dialog.CommentListDialog;
import com.fenvinex.media.widget.dialog.CopyCommentDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsCardDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsEggDialog;
import com.fenvinex.media.widget.dialog.MissionRewardsTreasureDialog;
import com.fenvinex.media.widget.dialog.NewNewsDialog;
import com.fenvinex.media.widget.dialog.ShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.widget.CustomToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * presenter, mContext and mActivity are not declared here, so they are inherited from
 * BaseActivity. The presenter reports back by calling the view methods below.
 */
public class NewsVideoDetailsActivity extends BaseActivity<NewsVideoDetailsContract.NewsVideoDetailsView, NewsVideoDetailsContract.NewsVideoDetailsPresenter> implements NewsVideoDetailsContract.NewsVideoDetailsView {

    /**
     * ButterKnife fills these view fields from the layout returned by initLayoutId. They are not
     * usable before binding.
     */
    @BindView(R.id.video_newDetailsVideo)
    JzvdStd videoNewDetailsVideo;
    @BindView(R.id.tv_newDetailsVideo_title)
    TextView tvNewDetailsVideoTitle;
    @BindView(R.id.tv_newDetailsVideo_time)
    TextView tvNewDetailsVideoTime;
    @BindView(R.id.tv_newDetailsVideo_lookNum)
    TextView tvNewDetailsVideoLookNum;
    @BindView(R.id.tv_newDetailsVideo_noComments)
    TextView tvNewDetailsVideoNoComments;
    @BindView(R.id.rv_newDetailsVideo_topComments)
    RecyclerView rvNewDetailsVideoTopComments;
    @BindView(R.id.ll_newDetailsVideo_topComments)
    LinearLayout llNewDetailsVideoTopComments;
    @BindView(R.id.rv_newDetailsVideo_latestComments)
    RecyclerView rvNewDetailsVideoLatestComments;
    @BindView(R.id.ll_newDetailsVideo_latestComments)
    LinearLayout llNewDetailsVideoLatestComments;
    @BindView(R.id.tv_newDetailsVideo_edComment)
    TextView tvNewDetailsVideoEdComment;
    @BindView(R.id.iv_newDetailsVideo_like)
    ImageView ivNewDetailsVideoLike;
    @BindView(R.id.iv_newDetailsVideo_share)
    ImageView ivNewDetailsVideoShare;
    @BindView(R.id.ll_newDetailsVideo_bottom)
    LinearLayout llNewDetailsVideoBottom;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    /**
     * llComment is the comment input bar. Its visibility doubles as the "is composing" flag: every
     * open path only acts while it is GONE.
     */
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ed_comment_content)
    EditText edCommentContent;

    /**
     * 最新回复
     */
    NewsCommentAdapter newsCommentAdapter;
    /**
     * 最热回复
     */
    NewsCommentAdapter hottestnewsCommentAdapter;

    /**
     * datalist1 backs the latest-comments adapter and datalist2 backs the hottest one. Each stays
     * null until its first non-empty list arrives, and showZan indexes them by adapter position.
     */
    List<NewsCommentInfo> datalist1;
    List<NewsCommentInfo> datalist2;
    @BindView(R.id.tv_huifuName)
    TextView tvHuifuName;
    @BindView(R.id.ll_huifu)
    LinearLayout ll_huifu;

    /**
     * huifuType selects what send attaches: 0 means neither id, 1 means parentId only, and 2 means
     * parentId and grandparentId. It is reset by whichever path opens the bar.
     */
    int huifuType = 0;
    String parentId;
    String grandparentId;
    /**
     * Defaults to 0 until showDetailsNews runs, so the comment field shows the "cannot comment"
     * dialog until details have loaded.
     */
    int appraiseEnabled;
    /**
     * Filled by showDetailsNews and passed to ShareDialog. They stay null if sharing happens
     * before details arrive or when the news is null.
     */
    String title, content, imgUrl;

    @Override
    protected void initView() {
        // Hides the player's retry layout as soon as the view is set up.
        videoNewDetailsVideo.mRetryLayout.setVisibility(View.GONE);
        // The latest-comments adapter tags its zan calls with type 1, so showZan knows to index
        // datalist1 with the returned position.
        newsCommentAdapter = new NewsCommentAdapter(NewsVideoDetailsActivity.this, new NewsCommentAdapter.OnClickListener() {
            @Override
            public void showAll(String commentId) {
                CommentListDialog.newInstance(commentId).show(getSupportFragmentManager(), "CommentListDialog");
            }

            @Override
            public void zan(String commentId, int position) {
                presenter.getZan(commentId, position, 1);
            }

            @Override
            public void report(String commentId, String text) {
                CopyCommentDialog.newInstance(commentId, text).show(getSupportFragmentManager(), "CopyCommentDialog");
            }

            // Only acts while the bar is hidden, so tapping another comment while composing does
            // not retarget the reply. Type 1 carries just the tapped comment's id.
            @Override
            public void huifuMain(String commentId, String name) {
                //回复第一级
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 1;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            // huifuOne and huifuTwo are handled identically: both use type 2 and keep the second
            // id in grandparentId for send.
            @Override
            public void huifuOne(String commentId, String grandId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    grandparentId = String.valueOf(grandId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            @Override
            public void huifuTwo(String commentId, String grandId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    grandparentId = String.valueOf(grandId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }
        });
        // Same callbacks as the latest adapter, except zan is tagged with type 2 so showZan
        // updates datalist2 first.
        hottestnewsCommentAdapter = new NewsCommentAdapter(NewsVideoDetailsActivity.this, new NewsCommentAdapter.OnClickListener() {
            @Override
            public void showAll(String commentId) {
                CommentListDialog.newInstance(commentId).show(getSupportFragmentManager(), "CommentListDialog");
            }

            @Override
            public void zan(String commentId, int position) {
                presenter.getZan(commentId, position, 2);
            }

            @Override
            public void report(String commentId, String text) {
                CopyCommentDialog.newInstance(commentId, text).show(getSupportFragmentManager(), "CopyCommentDialog");
            }

            @Override
            public void huifuMain(String commentId, String name) {
                //回复第一级
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 1;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            @Override
            public void huifuOne(String commentId, String grandId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    grandparentId = String.valueOf(grandId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }

            @Override
            public void huifuTwo(String commentId, String grandId, String name) {
                if (llComment.getVisibility() == View.GONE) {
                    huifuType = 2;
                    llComment.setVisibility(View.VISIBLE);
                    ll_huifu.setVisibility(View.VISIBLE);
                    parentId = String.valueOf(commentId);
                    grandparentId = String.valueOf(grandId);
                    tvHuifuName.setText("正在回复 " + name);
                    edCommentContent.requestFocus();
                    openSoftInput(edCommentContent);
                }
            }
        });
        // Each RecyclerView gets its own vertical LinearLayoutManager. The top list shows the
        // hottest adapter and the latest list shows the other.
        rvNewDetailsVideoTopComments.setAdapter(hottestnewsCommentAdapter);
        rvNewDetailsVideoLatestComments.setAdapter(newsCommentAdapter);
        rvNewDetailsVideoLatestComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNewDetailsVideoTopComments.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_video_news;
    }

    @Override
    protected NewsVideoDetailsContract.NewsVideoDetailsPresenter initPresenter() {
        return new NewsVideoDetailsContract.NewsVideoDetailsPresenter();
    }

    @Override
    public void showDetailsNews(NewsInfo news) {
        // A null news item only shows a toast and returns, so the fields and views below keep
        // their defaults.
        if (news == null) {
            CustomToast.showNonIconToast(mContext, "原文已删除");
            return;
        }
        appraiseEnabled = news.getAppraiseEnabled();
        title = news.getTitle();
        // Html.fromHtml strips the markup so content is plain text for the share card.
        content = Html.fromHtml(news.getContent()).toString();

        // cover may hold several comma-separated URLs; only the first is kept for sharing. For
        // example, "a.jpg,b.jpg" splits into two parts and imgUrl becomes "a.jpg", while "a.jpg"
        // alone is used whole. An empty cover leaves imgUrl unchanged.
        if (!TextUtils.isEmpty(news.getCover())) {
            String[] cover = news.getCover().split(",");
            if (cover.length == 1) {
                imgUrl = news.getCover();
            } else if (cover.length > 1) {
                imgUrl = cover[0];
            }
        }
        // Four cases: only an author, only an editor, both (editor first, then author), or
        // neither, which hides the author line.
        if (TextUtils.isEmpty(news.getEditor()) && !TextUtils.isEmpty(news.getAuthor())) {
            tvAuthor.setText("作者：" + news.getAuthor());
        } else if (!TextUtils.isEmpty(news.getEditor()) && TextUtils.isEmpty(news.getAuthor())) {
            tvAuthor.setText("责任编辑：" + news.getEditor());
        } else if (!TextUtils.isEmpty(news.getEditor()) && !TextUtils.isEmpty(news.getAuthor())) {
            tvAuthor.setText("责任编辑：" + news.getEditor() + " 作者：" + news.getAuthor());
        } else {
            tvAuthor.setVisibility(View.GONE);
        }

        Glide.with(mContext).load(news.getCover()).into(videoNewDetailsVideo.thumbImageView);

        String url = news.getVideoUrl();
        videoNewDetailsVideo.setUp(url, "", 0);
        videoNewDetailsVideo.backButton.setVisibility(View.VISIBLE);
        videoNewDetailsVideo.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNewDetailsVideoTitle.setText(news.getTitle());
        tvNewDetailsVideoTime.setText(news.getCreateTime());
        tvNewDetailsVideoLookNum.setText(news.getLookNum());
        // The like icon is selected when getIsSelfCollect() is 0. This matches showCollect, where
        // a result of "0" also selects it.
        ivNewDetailsVideoLike.setSelected(!(news.getIsSelfCollect() != 0));
        // On Wi-Fi playback starts at once. Otherwise it starts only if the user confirms the
        // data-usage dialog, and cancelling leaves the video unstarted.
        if (NetUtils.isWifi(mContext)) {
            videoNewDetailsVideo.startVideo();
        } else {
            showAlertDialog("当前网络下播放视频将消耗数据流量，是否继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    videoNewDetailsVideo.startVideo();
                }
            });

        }

    }

    /**
     * The positive button runs the caller's listener, and the negative button only dismisses. The
     * title is fixed, so only the message varies per call.
     */
    public void showAlertDialog(String msg, DialogInterface.OnClickListener onClickListener) {

        AlertDialog dialog = new AlertDialog.Builder(NewsVideoDetailsActivity.this).setTitle("网络提示")//设置对话框标题

                .setMessage(msg)//设置显示的内容

                .setPositiveButton("确认", onClickListener).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }

                }).create();
        dialog.show();

    }

    @Override
    public void showDetailsNewsCommnet(List<NewsCommentInfo> data1) {
        // A null or empty list shows the no-comments text and hides the latest block. datalist1
        // then keeps its previous value, which may be null.
        if (data1 != null && data1.size() > 0) {
            datalist1 = data1;
            newsCommentAdapter.setDatas(datalist1);
            tvNewDetailsVideoNoComments.setVisibility(View.GONE);
            llNewDetailsVideoLatestComments.setVisibility(View.VISIBLE);

        } else {
            tvNewDetailsVideoNoComments.setVisibility(View.VISIBLE);
            llNewDetailsVideoLatestComments.setVisibility(View.GONE);
        }
    }


    @Override
    public void showDetailsNewsHotCommnet(List<NewsCommentInfo> data2) {
        // A null or empty hottest list is ignored: no placeholder is shown and datalist2 is left
        // as it was.
        if (data2 != null && data2.size() > 0) {
            datalist2 = data2;
            hottestnewsCommentAdapter.setDatas(data2);
        }
    }

    /**
     * type says which list the tapped row came from: 1 is latest, 2 is hottest. position indexes
     * that list. Result "1" sets isSelfZan to 1 and the zan number to 0, and "0" sets the reverse;
     * any other result changes no data but still refreshes the tapped list's adapter. The same
     * comment may appear in both lists, so matching ids in the other list get the same values. For
     * example, result "1" for hottest position 3 updates datalist2[3], then every datalist1 entry
     * with that id.
     */
    @Override
    public void showZan(String result, int position, int type) {
        if (type == 1) {
            if ("1".equals(result)) {
                datalist1.get(position).setIsSelfZan(1);
                datalist1.get(position).setNewsAppraiseZanNum(0);
                // The null check sits in the loop condition, so if the hottest list never arrived
                // the mirroring loop simply does not run.
                for (int i = 0; datalist2 != null && i < datalist2.size(); i++) {
                    if (datalist1.get(position).getId().equals(datalist2.get(i).getId())) {
                        datalist2.get(i).setIsSelfZan(1);
                        datalist2.get(i).setNewsAppraiseZanNum(0);
                        hottestnewsCommentAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("0".equals(result)) {
                datalist1.get(position).setIsSelfZan(0);
                datalist1.get(position).setNewsAppraiseZanNum(1);
                for (int i = 0; datalist2 != null && i < datalist2.size(); i++) {
                    if (datalist1.get(position).getId().equals(datalist2.get(i).getId())) {
                        datalist2.get(i).setIsSelfZan(0);
                        datalist2.get(i).setNewsAppraiseZanNum(1);
                        hottestnewsCommentAdapter.notifyDataSetChanged();
                    }
                }
            }
            newsCommentAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            if ("1".equals(result)) {
                datalist2.get(position).setIsSelfZan(1);
                datalist2.get(position).setNewsAppraiseZanNum(0);
                for (int i = 0; datalist1 != null && i < datalist1.size(); i++) {
                    if (datalist2.get(position).getId().equals(datalist1.get(i).getId())) {
                        datalist1.get(i).setIsSelfZan(1);
                        datalist1.get(i).setNewsAppraiseZanNum(0);
                        // The other adapter is refreshed once per matching id, and only when at
                        // least one match exists.
                        newsCommentAdapter.notifyDataSetChanged();
                    }
                }
            } else if ("0".equals(result)) {
                datalist2.get(position).setIsSelfZan(0);
                datalist2.get(position).setNewsAppraiseZanNum(1);
                for (int i = 0; datalist1 != null && i < datalist1.size(); i++) {
                    if (datalist2.get(position).getId().equals(datalist1.get(i).getId())) {
                        datalist1.get(i).setIsSelfZan(0);
                        datalist1.get(i).setNewsAppraiseZanNum(1);
                        newsCommentAdapter.notifyDataSetChanged();
                    }
                }
            }
            hottestnewsCommentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showTaskDialog(TaskBean task) {
        // Walks the tasks from last to first and shows one reward per task according to
        // getObtainMethod: 4, 5 and 2 each open a different dialog, and 1 shows a toast with
        // getRbAdd plus the currency text. Other values are skipped, and an empty list shows
        // nothing. All three dialogs share one fragment tag.
        for (int i = task.getTasks().size() - 1; i >= 0; i--) {
            if (task.getTasks().get(i).getObtainMethod() == 4) {
                MissionRewardsCardDialog.newInstance(task.getTasks().get(i).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
            } else if (task.getTasks().get(i).getObtainMethod() == 5) {
                MissionRewardsEggDialog.newInstance(task.getTasks().get(i).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
            } else if (task.getTasks().get(i).getObtainMethod() == 2) {
                MissionRewardsTreasureDialog.newInstance(task.getTasks().get(i).getUserTaskId()).show(getSupportFragmentManager(), "MissionRewardsCardDialog");
            } else if (task.getTasks().get(i).getObtainMethod() == 1) {
                CustomToast.showIconToast(mContext, task.getTasks().get(i).getRbAdd() + "融币", R.drawable.ic_mission_rewards_egg_currency);
            }
        }
    }

    @Override
    public void showNewDialog(TaskBean task) {
        // Reads only the first task, so the task list must hold at least one entry.
        NewNewsDialog dialog = new NewNewsDialog();
        dialog.setTvBi(task.getTasks().get(0).getRbAdd(), task.getTasks().get(0).getTaskDesc());
        dialog.show(getSupportFragmentManager(), "NewNewsDialog");
    }

    @Override
    public void showCollect(String result) {
        // "0" selects the like icon; any other value, including null, clears it.
        if ("0".equals(result)) {
            ivNewDetailsVideoLike.setSelected(true);
        } else {
            ivNewDetailsVideoLike.setSelected(false);
        }
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public void showSingle(List<NewsCommentInfo> info) {

    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the activity stays open. Otherwise normal
        // back handling finishes it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onHideSoftInput() {
        // Closing the keyboard also closes the comment bar and the reply header. huifuType and the
        // ids are kept but overwritten on the next open.
        if (llComment.getVisibility() == View.VISIBLE) {
            llComment.setVisibility(View.GONE);
        }
        ll_huifu.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback whenever the activity leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.iv_newDetailsVideo_like, R.id.iv_newDetailsVideo_share, R.id.ll_comment, R.id.tv_newDetailsVideo_edComment, R.id.tv_comment_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_newDetailsVideo_like:
                // The icon is not toggled here; it changes only when the presenter answers through
                // showCollect.
                presenter.getCollect();
                break;
            case R.id.iv_newDetailsVideo_share:
                // presenter.getstr() is also used as the first argument to getAppraiseNews below.
                // The title, content and imgUrl set in showDetailsNews become the share card.
                ShareDialog.newInstance(presenter.getstr(), title, content, imgUrl, new ShareDialog.OnClickListener() {
                    @Override
                    public void qqshare(ShareContentBean bean) {
                        QQShareUtil.onClickShare(mActivity, bean, iuiListener);
                    }

                    @Override
                    public void qqzone(ShareContentBean bean) {
                        QQShareUtil.shareToQQzone(mActivity, bean, iuiListener);
                    }

                }).show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.ll_comment:
                // Tapping the bar container dismisses composing without sending, and the typed
                // text stays in the field.
                llComment.setVisibility(View.GONE);
                ll_huifu.setVisibility(View.GONE);
                break;
            case R.id.tv_newDetailsVideo_edComment:
                // A value of 0, including the default before details load, shows a single-button
                // dialog instead of opening the bar.
                if (appraiseEnabled == 0) {
                    com.fenvinex.media.dialog.AlertDialog alertDialog = new com.fenvinex.media.dialog.AlertDialog();
                    alertDialog.setSingleBtn(1);
                    alertDialog.setColor(Color.parseColor("#D13928"));
                    alertDialog.setCallBack(new com.fenvinex.media.dialog.AlertDialog.AlertCallBack() {
                        @Override
                        public void onSure() {
                            alertDialog.dismiss();
                        }

                        @Override
                        public String getContent() {
                            return "此内容不可以评论";
                        }

                        @Override
                        public String getDialogTitle() {
                            return "提示";
                        }
                    });
                    alertDialog.show(getSupportFragmentManager(), "alertDialog");
                } else {
                    // A plain comment resets huifuType to 0, so ids left over from an earlier
                    // reply are not sent.
                    if (llComment.getVisibility() == View.GONE) {
                        huifuType = 0;
                        llComment.setVisibility(View.VISIBLE);
                        edCommentContent.requestFocus();
                        openSoftInput(edCommentContent);
                    }
                }
                break;

            case R.id.tv_comment_send:
                // The text is passed as typed, with no emptiness check here. For a reply type
                // whose parentId is null, no request is made.
                if (huifuType == 0) {
                    presenter.getAppraiseNews(presenter.getstr(), edCommentContent.getText().toString(), "", "");
                } else if (huifuType == 1) {
                    if (parentId != null) {
                        presenter.getAppraiseNews(presenter.getstr(), edCommentContent.getText().toString(), parentId, "");
                    }
                } else if (huifuType == 2) {
                    if (parentId != null) {
                        presenter.getAppraiseNews(presenter.getstr(), edCommentContent.getText().toString(), parentId, grandparentId);
                    }
                }
                // The field is cleared on every send tap, even when no request was made, but the
                // bar itself stays open.
                edCommentContent.setText("");
                break;
        }
    }

    // QQ 分享结果回调
    IUiListener iuiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.e("tag", "成功");
            if (presenter.isTask) {
                presenter.shareTaskTrigger();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("tag", "取消");
        }

        @Override
        public void onCancel() {
            Log.e("tag", "取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent SDK needs the activity result to deliver share outcomes to iuiListener. For
        // the listed result codes the result data is also handed to handleResultData with the same
        // listener.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, iuiListener);
        if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
            Tencent.handleResultData(data, iuiListener);
        }
    }
}
