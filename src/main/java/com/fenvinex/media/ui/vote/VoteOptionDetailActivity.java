/*
 * Shows one vote option: its picture, numbered title, ranking, vote count, the gap to the option
 * ahead, an HTML introduction and up to two videos, plus a button that asks the presenter to cast
 * a vote. The presenter delivers the option through showVoteOption. initView only sets up the
 * share button, which reads the option id from the presenter and the title from the screen at tap
 * time. Video players are released on pause and may take over back presses.
 */
package com.fenvinex.media.ui.vote;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.VoteOptionDetailContract;
import com.fenvinex.media.model.VoteOptionBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;

/**
 * 投票选项，详情页
 */
public class VoteOptionDetailActivity extends BaseActivity<VoteOptionDetailContract.VoteOptionDetailView, VoteOptionDetailContract.VoteOptionDetailPresenter> implements VoteOptionDetailContract.VoteOptionDetailView {
    @BindView(R.id.ivBackgroundPic)
    ImageView ivBackgroundPic;
    @BindView(R.id.tvOptionTitle)
    TextView tvOptionTitle;
    @BindView(R.id.tvRanking)
    TextView tvRanking;
    @BindView(R.id.tvVoteNum)
    TextView tvVoteNum;
    @BindView(R.id.tvGapNum)
    TextView tvGapNum;
    @BindView(R.id.tvGapNumTitle)
    TextView tvGapNumTitle;
    @BindView(R.id.tvAppVote)
    TextView tvAppVote;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void initView() {
        WebPath webPath = (WebPath) SPManager.getObject(mContext, "sp_web_path");
        if (webPath != null) {
            // Added only when the stored web path exists; a tap does nothing while the vote link
            // is empty.
            setMenuDrawable(v -> {
                if (!TextUtils.isEmpty(webPath.getVoteLink())) {
                    // The title is read from the text view when tapped, so after showVoteOption it
                    // holds the "N号" title; before that it holds whatever the layout shows.
                    LocalShareDialog.newInstance(presenter.getopTionId(), webPath.getVoteLink()
                            + "?id=" + presenter.getopTionId(), "投票", tvOptionTitle.getText().toString(), "")
                            .show(getSupportFragmentManager(), "ShareDialog");
                }
            }, R.drawable.ic_share_circle);
        }
    }

    @Override
    protected VoteOptionDetailContract.VoteOptionDetailPresenter initPresenter() {
        return new VoteOptionDetailContract.VoteOptionDetailPresenter();
    }


    @OnClick({
            R.id.tvAppVote
    })
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvAppVote) {
            // Voting is left entirely to the presenter.
            presenter.option();
        }
    }

    @BindView(R.id.jsVideo)
    JzvdStd mVideoView;
    @BindView(R.id.jsVideoTop)
    JzvdStd mVideoViewTop;

    @Override
    public void showVoteOption(VoteOptionBean voteOption) {
        Glide.with(mContext).load(voteOption.getBackgroundPic())
                .error(R.drawable.ic_vote_option_error)
                .into(ivBackgroundPic);
        // Number 3 and option "Alice" give "3号Alice", used for both the heading and the page
        // title.
        tvOptionTitle.setText(voteOption.getNumber() + "号" + voteOption.getOptions());
        setPageTitle(voteOption.getNumber() + "号" + voteOption.getOptions());
        // Rankings of 9 or below get a leading zero: 7 shows "07", 0 shows "00", while 12 shows
        // "12".
        if (voteOption.getRanking() > 9) {
            tvRanking.setText(String.valueOf(voteOption.getRanking()));
        } else {
            tvRanking.setText(String.format("0%s", voteOption.getRanking()));
        }
        // First place has no one ahead of it, so the gap views become INVISIBLE and still keep
        // their space in the layout.
        if (voteOption.getRanking() == 1) {
            tvGapNum.setVisibility(View.INVISIBLE);
            tvGapNumTitle.setVisibility(View.INVISIBLE);
        } else {
            tvGapNum.setVisibility(View.VISIBLE);
            tvGapNumTitle.setVisibility(View.VISIBLE);
            tvGapNum.setText(String.valueOf(voteOption.getGapNum()));
        }
        tvVoteNum.setText(String.valueOf(voteOption.getVoteNum()));
        // The intro is appended after the head markup inside a body with no margins; with a null
        // base URL, relative links in the intro have no page address to resolve against.
        webView.loadDataWithBaseURL(null, "<html>" + head + "<body style='margin:0;padding:0;word-wrap:break-word'> " + voteOption.getIntro(), "text/html", "UTF-8", null);

        // Each player is shown only when its URL is non-empty; otherwise its visibility stays as
        // the layout set it.
        if (!TextUtils.isEmpty(voteOption.getVideoUrl())) {//播放视频
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.backButton.setVisibility(View.GONE); //隐藏返回按钮
            Glide.with(mContext).load(voteOption.getBackgroundPic()).into(mVideoView.thumbImageView);
            mVideoView.setUp(voteOption.getVideoUrl(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
        }

        if (!TextUtils.isEmpty(voteOption.getTopVideoUrl())) {
            mVideoViewTop.setVisibility(View.VISIBLE);
            mVideoViewTop.backButton.setVisibility(View.GONE); //隐藏返回按钮
            // The top player's thumbnail comes from the top picture, not the background picture.
            Glide.with(mContext).load(voteOption.getTopPic()).into(mVideoViewTop.thumbImageView);
            mVideoViewTop.setUp(voteOption.getTopVideoUrl(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
        }

    }


    /**
     * Fixes the viewport to the device width with zooming off, and caps images at full width with
     * scaled height, so intro pictures fit the screen. As an instance field it is set before any
     * show call, even though it is declared below them.
     */
    String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";


    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, for example to leave full screen,
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player, so playback does not go on once the screen is hidden.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vote_option_detail;
    }
}
