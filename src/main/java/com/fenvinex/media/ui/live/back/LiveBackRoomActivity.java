/*
 * Plays one replay video with its comment list and a barrage list, driven by a presenter through
 * the view contract. initView builds both lists. The presenter then calls back initVideo to load
 * the cover and set up the player, showBarrageList to hand barrages to the player and start it,
 * and updateListView to fill the comments. The player reports barrages back through
 * addBarrageList, which appends to a list this activity owns, and star taps from the comment
 * adapter go on to updateBackStar. Tapping the comment count shows the comment panel and hides the
 * barrages; the comment close icon reverses that.
 */
package com.fenvinex.media.ui.live.back;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.BarrageAdapter;
import com.fenvinex.media.adapter.SynCommentAdapter;
import com.fenvinex.media.contract.LiveBackRoomContract;
import com.fenvinex.media.model.BarrageBean;
import com.fenvinex.media.model.SynCommentBean;
import com.fenvinex.media.widget.JzProgressVideo;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：直播间播放页面
 */
public class LiveBackRoomActivity extends BaseActivity<LiveBackRoomContract.LiveBackRoomVideoView, LiveBackRoomContract.LiveBackRoomPresenter> implements LiveBackRoomContract.LiveBackRoomVideoView, SynCommentAdapter.StarCallBack, JzProgressVideo.BarrageCallBack {

    @BindView(R.id.js_video)
    JzProgressVideo jsVideo;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.ll_newDetailsVideo_bottom)
    LinearLayout llNewDetailsVideoBottom;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.cl_comment)
    ConstraintLayout clComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rv_barrage)
    RecyclerView rvBarrage;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.fl_intro)
    FrameLayout flIntro;
    @BindView(R.id.tv_comment_text)
    TextView tvCommentText;
    /**
     * Adapter for the comment list.
     */
    private SynCommentAdapter mAdapter;
    private BarrageAdapter barrageAdapter;
    /**
     * Collects every barrage the player reports. Nothing in this class clears it, so it grows for
     * the life of the activity.
     */
    private List<BarrageBean> list = new ArrayList<>();
    String title;

    @Override
    protected void initView() {
        // Title passed by the launching screen; here it is used only as the share caption.
        title = getIntent().getStringExtra("title");
        mAdapter = new SynCommentAdapter(mContext);
        mAdapter.setType(1);
        // Star taps in the comment rows come back through onStarCallBack.
        mAdapter.setCallBack(this);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mAdapter);
        barrageAdapter = new BarrageAdapter(mContext);
        rvBarrage.setLayoutManager(new LinearLayoutManager(mContext));
        rvBarrage.setAdapter(barrageAdapter);
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected LiveBackRoomContract.LiveBackRoomPresenter initPresenter() {
        return new LiveBackRoomContract.LiveBackRoomPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_live_playback_room_layout;
    }


    @OnClick({R.id.iv_comment_close, R.id.iv_close, R.id.fl_share, R.id.tv_publish, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.fl_share:
                // Shares by the presenter's video id, with the title read in initView.
                LocalShareDialog.newInstance(presenter.getBackVideoId(), title, "直播回放")
                        .show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.tv_publish:
                handleComment();
                break;
            case R.id.tv_comment:
                llComment.setVisibility(View.VISIBLE);
                rvBarrage.setVisibility(View.GONE);
                break;
            case R.id.iv_comment_close:
                rvBarrage.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.GONE);
                break;
        }
    }

    private void handleComment() {
        // Blank input is ignored. The field is cleared as soon as the text is handed to the
        // presenter, before any publish result arrives.
        if (!TextUtils.isEmpty(etComment.getText().toString())) {
            presenter.publishBackComment(etComment.getText().toString());
            etComment.setText("");
        }

    }


    @Override
    public void isLoadMore(boolean b) {

    }

    @Override
    public void updateListView(List<SynCommentBean> data) {
        // A non-empty list replaces the rows and updates both count labels; for example, 3 items
        // shows "3评论" and "评论3条". An empty list only shows the empty hint and leaves the earlier
        // rows and counts in place.
        if (data.size() != 0) {
            tvEmpty.setVisibility(View.GONE);
            tvComment.setText(data.size() + "评论");
            tvCommentText.setText("评论" + data.size() + "条");
            mAdapter.setDatas(data);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean isLoadMore) {

    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player took the press, such as leaving fullscreen, and
        // then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback in the background; nothing in this class
        // restarts it on resume.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void initVideo(String videoUrl, String videoPic) {
        Glide.with(mContext).load(videoPic).into(jsVideo.thumbImageView);
        // Clearing saved progress makes the video start from the beginning instead of resuming
        // where it was last left.
        Jzvd.clearSavedProgress(mContext, videoUrl);
        jsVideo.setUp(videoUrl, "", 0);
        jsVideo.fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void obtainFullScreenPic(String screenVideoPic) {
        Log.d("XXW", "Path: " + screenVideoPic);
    }

    @Override
    public void showBarrageList(List<BarrageBean> list) {
        // Playback starts only once the barrage list arrives. A null list leaves the player set up
        // but not started.
        if (list != null) {
            jsVideo.setCallBack(this);
            jsVideo.setList(list);
            jsVideo.startVideo();
        }
    }

    @Override
    public void onStarCallBack(String id, int status) {
        // Empty ids are dropped before they reach the presenter.
        if (!TextUtils.isEmpty(id)) {
            presenter.updateBackStar(id, status);
        }

    }

    @Override
    public void addBarrageList(BarrageBean barrageBean) {
        // The adapter is given the whole accumulated list each time, not just the new barrage.
        list.add(barrageBean);
        barrageAdapter.setDatas(list);

    }
}
