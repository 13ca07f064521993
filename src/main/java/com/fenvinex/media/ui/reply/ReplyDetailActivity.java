/*
 * Plays one quiz video, shows its details and lists the users who joined, then opens the question
 * screen once the video progress reaches 100. The ReplyBean comes either as a Parcelable inside
 * the "replay_data" bundle extra or from the presenter, looked up by the "type" extra. Both paths
 * end in showReplyDetail, which stores the bean and reports the view through updateRecode. The
 * join list is loaded in onResume, only after a bean is known, and delivered to displayJoinList.
 */
package com.fenvinex.media.ui.reply;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.RecodeAdapter;
import com.fenvinex.media.contract.ReplyContract;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.model.ReplyRecord;
import com.fenvinex.media.widget.JzCustomVideo;
import com.daltelor.BaseActivity;

import java.util.List;

public class ReplyDetailActivity extends BaseActivity<ReplyContract.ReplyDetailView, ReplyContract.ReplyDetailPresenter> implements ReplyContract.ReplyDetailView {

    @BindView(R.id.js_video)
    JzCustomVideo jsVideo;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_play_count)
    TextView tvPlayCount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_record)
    RecyclerView rvRecode;

    /**
     * Created in initRecode and filled only by displayJoinList.
     */
    private RecodeAdapter mAdapter;
    /**
     * Null until showReplyDetail runs. The progress listener and onResume read its id.
     */
    private ReplyBean mReplyBean;


    @Override
    protected int initLayoutId() {
        return R.layout.activity_reply_detail_layout;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }


    @Override
    protected void initView() {

        initTitle();
        // When the bean comes through the intent, showReplyDetail runs right here, before the join
        // list adapter exists. That method does not use the adapter.
        initData();
        initRecode();

        jsVideo.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // 100 is treated as the end of the video. Reaching it opens ReplyQuesActivity with
                // the quiz id.
                if (i == 100) {
                    Intent intent = new Intent(mContext, ReplyQuesActivity.class);
                    intent.putExtra("replay_id", mReplyBean.getId());
                    startActivity(intent);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // mReplyBean is set once a detail has been shown. Until then this reload is
        // skipped.
        if (mReplyBean != null) {
            presenter.obtainJoinRecords(String.valueOf(mReplyBean.getId()));
        }
    }

    private void initRecode() {
        mAdapter = new RecodeAdapter(mContext);
        rvRecode.setLayoutManager(new LinearLayoutManager(mContext));
        rvRecode.setAdapter(mAdapter);
    }

    private void initData() {
        // The bundle extra is written by ReplyFragment.onItemClick, which nests the bean under the
        // same "replay_data" key inside the bundle.
        if (getIntent().getBundleExtra("replay_data") != null) {
            mReplyBean = getIntent().getBundleExtra("replay_data").getParcelable("replay_data");
            showReplyDetail(mReplyBean);
        } else {
            // Without a bundle, the "type" extra (default 0) is sent as a string to fetch the
            // detail.
            int type = getIntent().getIntExtra("type", 0);
            presenter.getReplyDetail(String.valueOf(type));
        }


    }

    @Override
    protected ReplyContract.ReplyDetailPresenter initPresenter() {
        return new ReplyContract.ReplyDetailPresenter();
    }

    private void initTitle() {

    }


    @Override
    public void onBackPressed() {
        // The video player gets the back press first. If it reports that it handled it, the
        // activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void displayJoinList(List<ReplyRecord> replyRecords) {
        // An empty list leaves whatever the adapter already shows.
        if (replyRecords.size() != 0) {
            mAdapter.setDatas(replyRecords);
        }
    }

    @Override
    public void showReplyDetail(ReplyBean bean) {
        mReplyBean = bean;
        tvTime.setText(bean.getCreateTime());
        tvContent.setText(bean.getDescription());
        // A play count of 0 leaves tvPlayCount at its layout text.
        if (bean.getPlayNum() != 0) {
            tvPlayCount.setText(String.valueOf(bean.getPlayNum()));
        }
        tvTitle.setText(bean.getTitle());
        Glide.with(mContext).load(bean.getCover()).into(jsVideo.thumbImageView);
        // The video is set up with a fixed title string. The views shown and hidden below expose
        // progress and times and hide the tiny-window back button and the battery/time bar.
        jsVideo.setUp(bean.getVideoUrl(), "此视频不可快进", 0);
        jsVideo.progressBar.setVisibility(View.VISIBLE);
        jsVideo.currentTimeTextView.setVisibility(View.VISIBLE);
        jsVideo.totalTimeTextView.setVisibility(View.VISIBLE);
        jsVideo.tinyBackImageView.setVisibility(View.GONE);
        jsVideo.batteryTimeLayout.setVisibility(View.GONE);
        // Sent each time a detail is displayed, from either source of the bean.
        presenter.updateRecode(String.valueOf(bean.getId()));
    }
}
