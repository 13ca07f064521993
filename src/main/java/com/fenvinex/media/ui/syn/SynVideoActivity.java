/*
 * Plays the item's video stream from the "sys_bean" extra in a Jzvd-based player and shows its
 * comments with swipe refresh and paging. initView reads the bean, then initLive fills the header
 * and starts playback, asking for confirmation when not on Wi-Fi, and then the comment adapter,
 * refresh, load-more and text listeners are wired. The presenter answers refresh, paging, comment
 * and star requests and calls back updateListView, stopRefreshOrLoadMore and isLoadMore, the last
 * of which attaches or removes paging. onPause releases all Jzvd players, and leaving returns the
 * presenter's synchroId as "sys_id" unless Jzvd handles the back press.
 */
package com.fenvinex.media.ui.syn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SynCommentAdapter;
import com.fenvinex.media.contract.SysVideoContract;
import com.fenvinex.media.model.SynCommentBean;
import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.utils.NetUtils;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.widget.SynJzVideoPlay;

import java.util.List;

/**
 * 视频
 */

public class SynVideoActivity extends BaseActivity<SysVideoContract.SysVideoView, SysVideoContract.SysVideoPresenter>
        implements SysVideoContract.SysVideoView,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnLoadMoreListener, TextWatcher, SynCommentAdapter.StarCallBack {
    /**
     * Built in initView; isLoadMore reconfigures its listener and footer later.
     */
    SynCommentAdapter synCommentAdapter;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.iv_newDetailsVideo_share)
    ImageView ivNewDetailsVideoShare;
    @BindView(R.id.ll_newDetailsVideo_bottom)
    LinearLayout llNewDetailsVideoBottom;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.js_video)
    SynJzVideoPlay jsVideo;
    private String mCommentContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Override
    public boolean needToolbarTitle() {
        return false;
    }


    /**
     * mSysBean must be set before initLive, which reads its fields.
     */
    @Override
    protected void initView() {

        if (getIntent().getSerializableExtra("sys_bean") != null) {
            mSysBean = (SysBean) getIntent().getSerializableExtra("sys_bean");
        }
        initLive();
        synCommentAdapter = new SynCommentAdapter(mContext);
        synCommentAdapter.setCallBack(this);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvComment.setAdapter(synCommentAdapter);
        swipeRefresh.setOnRefreshListener(this);
        synCommentAdapter.setOnLoadMoreListener(this);
        etComment.addTextChangedListener(this);

    }

    private void initLive() {

        // A zero watch count leaves the count label at its layout default.
        if (mSysBean.getWatchNum() != 0) {
            tvCount.setText(String.valueOf(mSysBean.getWatchNum()) + "正在观看");
        }
        tvTitle.setText(mSysBean.getName());
        // Clears any saved position for this URL so playback does not resume from an earlier
        // point.
        JzvdStd.clearSavedProgress(mContext, mSysBean.getDataStream());
        jsVideo.setUp(mSysBean.getDataStream()
                , "", Jzvd.SCREEN_WINDOW_NORMAL);
        // Progress and time widgets are hidden; the back button is shown and routed to
        // onBackPressed so the "sys_id" result is still set.
        jsVideo.progressBar.setVisibility(View.GONE);
        jsVideo.currentTimeTextView.setVisibility(View.GONE);
        jsVideo.totalTimeTextView.setVisibility(View.GONE);
        jsVideo.backButton.setVisibility(View.VISIBLE);

        jsVideo.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On Wi-Fi playback starts at once; otherwise it starts only after the user confirms, and
        // cancelling leaves the video unstarted.
        if (NetUtils.isWifi(mContext)) {
            jsVideo.startVideo();
        } else {
            showAlertDialog("当前网络下播放视频就消耗数据流量，是否继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    jsVideo.startVideo();
                }
            });
        }
    }

    /**
     * The confirm button runs the caller's listener, while cancel only dismisses the dialog.
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener confirmOnClickListener) {
        new AlertDialog.Builder(this)
                .setTitle("网络提示")
                .setMessage(message)
                .setPositiveButton("确认", confirmOnClickListener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    protected SysVideoContract.SysVideoPresenter initPresenter() {
        return new SysVideoContract.SysVideoPresenter();
    }


    private SysBean mSysBean;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_sys_play_layout;
    }


    @OnClick({R.id.iv_newDetailsVideo_share, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_publish:
                handleComment();
                break;
            case R.id.iv_newDetailsVideo_share:
                LocalShareDialog shareDialog = LocalShareDialog.newInstance(String.valueOf(mSysBean.getId()), "同步");
                shareDialog.show(getSupportFragmentManager(), "ShareDialog");
                break;
            default:
                break;
        }
    }


    /**
     * Clearing the field fires onTextChanged with length 0, which swaps back to the share icon.
     */
    private void handleComment() {
        mCommentContent = etComment.getText().toString();
        presenter.addSynchroComment(mCommentContent);
        etComment.setText("");
    }

    @Override
    public int getToolbarBackground() {
        // The toolbar is painted with the white color resource.
        return getResources().getColor(R.color.white);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the press itself, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("sys_id", String.valueOf(presenter.synchroId));
        setResult(RESULT_OK, intent);
        finish();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Every Jzvd player is released on pause, so returning does not resume playback by itself.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onRefresh() {
        // A swipe asks the presenter to reload, and it ends the spinner through
        // stopRefreshOrLoadMore.
        presenter.onRefresh();
    }

    @Override
    public void updateListView(List<SynCommentBean> list) {
        // The empty label appears only for a non-null list of size 0; a null list hides it.
        if (tvEmpty != null) {
            if (list != null && list.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        }
        synCommentAdapter.setDatas(list);
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasMore) {

        // Skipped when the refresh view is not bound.
        if (swipeRefresh == null) {
            return;
        }

        // After a refresh only the spinner is stopped, with no scrolling.
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        // When paging ends with no more data the list scrolls to its last item; with 20 items it
        // goes to position 19.
        if (!hasMore) {
            if (synCommentAdapter != null) {
                rvComment.scrollToPosition(synCommentAdapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void isLoadMore(boolean oper) {

        // True attaches the listener and the footer layout; false removes both, passing 0 as the
        // footer, so scrolling no longer calls onLoadMoreRequested.
        if (oper) {
            synCommentAdapter.setOnLoadMoreListener(this);
            synCommentAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            synCommentAdapter.setOnLoadMoreListener(null);
            synCommentAdapter.setLoadMoreView(0);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // An empty field shows share and hides publish; any text does the reverse.
        if (charSequence.toString().length() == 0) {
            ivNewDetailsVideoShare.setVisibility(View.VISIBLE);
            tvPublish.setVisibility(View.GONE);
        } else {
            tvPublish.setVisibility(View.VISIBLE);
            ivNewDetailsVideoShare.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onStarCallBack(String contentId, int type) {
        // Star requests need a non-empty content id before they go to the presenter.
        if (!TextUtils.isEmpty(contentId)) {
            presenter.sysStar(contentId, type);
        }
    }

}
