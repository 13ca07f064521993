/*
 * Shows one revelation and its comments, and lets the user add a comment. initView reads the
 * report from the intent, fills the header and media through showReport, and asks the presenter
 * for the comment list, which comes back later through displayComment. The comment bar has two
 * states: the collapsed llComment row and the llEdit editor. The row opens the editor, and cancel
 * or publish closes it again. mBean is shared by the display and the publish request.
 */
package com.fenvinex.media.ui.nonstop;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ReporterCommentAdapter;
import com.fenvinex.media.contract.FindReporterDetailContract;
import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.model.ReportBean;
import com.daltelor.BaseActivity;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

/**
 * A revelation sent to the reporters (the "bean" extra of FindReporterListActivity): its text,
 * its video or pictures, and its comments, with a bar to add one.
 */
public class FindReporterDetailActivity extends BaseActivity<FindReporterDetailContract.FindReporterDetailView, FindReporterDetailContract.FindReporterDetailPresenter>
        implements FindReporterDetailContract.FindReporterDetailView {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ns_scroll)
    NestedScrollView nsScroll;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_cancel_reply)
    TextView tvCancelReply;
    @BindView(R.id.fl_reply)
    FrameLayout flReply;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.video_newDetailsVideo)
    JzvdStd videoNewDetailsVideo;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;

    /**
     * Set once in initView from the "bean" extra. When the extra is missing it is null, and the
     * header, the media and the comment request are all skipped.
     */
    private ReportBean mBean;
    /**
     * Adapter for the comment list; displayComment replaces its data with each list it gets.
     */
    private ReporterCommentAdapter mAdapter;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_find_reporter_detail;
    }

    @Override
    protected FindReporterDetailContract.FindReporterDetailPresenter initPresenter() {
        return new FindReporterDetailContract.FindReporterDetailPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("爆料详情");
        mBean = (ReportBean) getIntent().getSerializableExtra("bean");
        mAdapter = new ReporterCommentAdapter(mContext);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mAdapter);
        // Opening the editor hides the collapsed row and focuses the input, so the two never show
        // at the same time.
        llComment.setOnClickListener(v -> {
            llComment.setVisibility(View.GONE);
            llEdit.setVisibility(View.VISIBLE);
            etComment.requestFocus();
        });
        // Cancel also clears the typed text, so the editor opens empty next time.
        tvCancelReply.setOnClickListener(v -> {
            etComment.setText("");
            llEdit.setVisibility(View.GONE);
            llComment.setVisibility(View.VISIBLE);
        });
        tvPublish.setOnClickListener(v -> publishComment());
        // The comments arrive asynchronously through displayComment, so the list stays empty until
        // then.
        if (mBean != null) {
            showReport();
            presenter.obtainCommentList(mBean.getId());
        }
    }

    private void showReport() {
        tvTitle.setText(mBean.getTitle());
        // The time is shown relative to now by DateUtil.getTimeInterval; an empty createTime
        // leaves the layout's default text.
        if (!TextUtils.isEmpty(mBean.getCreateTime())) {
            tvTime.setText(DateUtil.getTimeInterval(mBean.getCreateTime()));
        }
        // A video URL wins over pictures, and videoPhoto then serves as the player's thumbnail
        // instead of a picture list.
        if (!TextUtils.isEmpty(mBean.getVideoUrl())) {
            videoNewDetailsVideo.setVisibility(View.VISIBLE);
            videoNewDetailsVideo.setUp(mBean.getVideoUrl(), "", JzvdStd.SCREEN_WINDOW_NORMAL);
            Glide.with(mContext).load(mBean.getVideoPhoto()).into(videoNewDetailsVideo.thumbImageView);
        } else if (!TextUtils.isEmpty(mBean.getVideoPhoto())) {
            // Without a video the photo field holds the comma-separated pictures.
            for (String url : mBean.getVideoPhoto().split(",")) {
                // Each URL gets its own full-width ImageView, 200dp tall with an 8dp top margin,
                // appended to llPic; for example, "a,b" adds two views.
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 200));
                params.topMargin = ScreenUtil.dip2px(mContext, 8);
                llPic.addView(imageView, params);
                GlideHelper.with(mContext, url).into(imageView);
            }
        }
    }

    private void publishComment() {
        // The text is trimmed first, so input of only spaces counts as empty and sends nothing.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showWarnToast("请输入评论内容");
            return;
        }
        // The request fields are shortVideoId (the report's id) and content, handed to the
        // presenter as a string map.
        HashMap<String, String> map = new HashMap<>();
        map.put("shortVideoId", mBean.getId());
        map.put("content", content);
        presenter.pushComment(map);
        // The input is cleared and the bar collapsed right after the request is handed off,
        // without waiting for its result.
        etComment.setText("");
        hideSoftInput(etComment.getWindowToken());
        llEdit.setVisibility(View.GONE);
        llComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayComment(List<CommentBean> commentBeanList) {
        // Both counters come from the list size: three comments give "3评论" and "全部评论(3)". An empty
        // list shows tvEmpty instead.
        mAdapter.setDatas(commentBeanList);
        tvCount.setText(commentBeanList.size() + "评论");
        tvCommentCount.setText("全部评论(" + commentBeanList.size() + ")");
        tvEmpty.setVisibility(commentBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
