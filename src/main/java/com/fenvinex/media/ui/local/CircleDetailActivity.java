/*
 * Shows one post passed in the launching Intent as a serialized PostBean, with its author, time,
 * distance, and either a video or a picture grid, and lists its comments. The presenter answers
 * through displayComments, commentSuccess and localRefresh. Reply state lives in selectCommentId:
 * tapping a comment sets it, but only for the post's owner. Publishing sends it as parentId, and
 * cancelling or a successful post clears it. A star tap records the row in mStartPosition before
 * asking the presenter, so that localRefresh can later update that same row.
 */
package com.fenvinex.media.ui.local;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.LocalCommentAdapter;
import com.fenvinex.media.contract.LocalDetailContract;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.daltelor.util.StringUtils;
import com.daltelor.widget.nine.GlideGridLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * describe: 商圈详情
 */
public class CircleDetailActivity extends BaseActivity<LocalDetailContract.LocalDetailView,
        LocalDetailContract.LocalDetailPresenter> implements LocalDetailContract.LocalDetailView, LocalCommentAdapter.CallBack, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.js_video)
    JzvdStd mVideoView;
    @BindView(R.id.ggl_picture)
    GlideGridLayout gglPicture;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.fl_reply) //正在回复布局
            FrameLayout flReply;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ns_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_remind)
    ImageView ivRemind;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    private LocalCommentAdapter mCommentAdapter;  //适配器
    private PostBean postBean;  //帖子bean
    /**
     * Empty or null means the next publish is a top-level comment; only onItemClick sets a real
     * id.
     */
    private String selectCommentId; //回复评论的ID
    /**
     * Set in onClickStar and read back in localRefresh; a later star tap overwrites it before an
     * earlier answer arrives.
     */
    private int mStartPosition;  //点击评论的下标

    @Override
    protected int initLayoutId() {
        return R.layout.activity_circle_detail_layout;
    }

    @Override
    protected LocalDetailContract.LocalDetailPresenter initPresenter() {
        return new LocalDetailContract.LocalDetailPresenter();
    }

    @Override
    protected void initView() {
        setPageTitle("详情");
        obtainData();
        mCommentAdapter = new LocalCommentAdapter(mContext);
        mCommentAdapter.setCallBack(this);
        mCommentAdapter.setOnItemClickListener(this);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(mCommentAdapter);
        // Swaps the share icon for the publish button while the input has focus, and swaps back
        // when focus leaves.
        etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ivShare.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.VISIBLE);
                } else {
                    ivShare.setVisibility(View.VISIBLE);
                    tvPublish.setVisibility(View.GONE);
                }
            }
        });
        //解决EditText焦点问题
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                etComment.clearFocus();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player when the screen leaves the foreground, so no video keeps
        // playing in the background.
        Jzvd.releaseAllVideos();//释放视频所占用的资源
    }

    /**
     * 获取数据
     */
    private void obtainData() {
        // Precondition: the launching Intent must carry a PostBean under "local_post_bean",
        // because every line below dereferences it.
        postBean = (PostBean) getIntent().getSerializableExtra("local_post_bean");
        GlideHelper.with(mContext, postBean.getHeadPortrait(), 0).into(ivAvatar);
        tvName.setText(postBean.getNickName());
        tvTime.setText(DateUtil.getTimeInterval(postBean.getCreateTime()));
        tvContent.setText(postBean.getContent());

        String distance;
        // The distance is in metres: 850 shows as street + "850米", while 2500 becomes 2500 / 1000F
        // = 2.5, which is passed through StringUtils.reserveTayste and shown with "km".
        if (postBean.getDistance() < 1000) {
            distance = postBean.getStreet() + postBean.getDistance() + "米";
        } else {
            float dis = 0;//获取距离
            dis = postBean.getDistance() / 1000F;//转为km
            distance = postBean.getStreet() + StringUtils.reserveTayste(dis) + "km";
        }
        tvLocation.setText(distance);

        // Video takes precedence; in that case forumPics is loaded as the player's thumbnail, and
        // the picture grid stays hidden.
        if (!TextUtils.isEmpty(postBean.getVideoUrl())) {
            flContent.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.backButton.setVisibility(View.GONE);
            mVideoView.setUp(postBean.getVideoUrl(), "", 0);
            Glide.with(mContext).load(postBean.getForumPics()).into(mVideoView.thumbImageView);
        } else if (!TextUtils.isEmpty(postBean.getForumPics())) {
            String pictureArr = postBean.getForumPics();
            // forumPics holds comma-separated URLs, so "a.jpg,b.jpg" gives a two-item grid.
            String[] split = pictureArr.split(",");
            List<String> pictures = Arrays.asList(split);
            flContent.setVisibility(View.VISIBLE);
            gglPicture.setVisibility(View.VISIBLE);
            gglPicture.setIsShowAll(false);
            gglPicture.setUrlList(pictures);
            //图片的相关点击事件监听
            gglPicture.setCallBack(new GlideGridLayout.CallBack() {
                @Override
                public void onPictureOnClick(String imgPath) {
                    Intent intent = new Intent(mContext, LocalPhotoActivity.class);
                    intent.putExtra("network_path", imgPath);
                    mContext.startActivity(intent);
                }
            });
        }
        // Comments are requested after the header is filled in, and the presenter delivers them
        // through displayComments.
        presenter.obtainComments(postBean.getId());
    }

    @OnClick({R.id.iv_share, R.id.tv_cancel_reply, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                LocalShareDialog.newInstance(postBean.getId(), "捡便宜").show(getSupportFragmentManager(), "ShareDialog");
                break;

            case R.id.tv_cancel_reply:
                flReply.setVisibility(View.GONE);
                // Clearing the id turns the next publish back into a top-level comment.
                selectCommentId = "";
                break;
            case R.id.tv_publish:
                String comment = etComment.getText().toString();
                // Only fully empty text is ignored; whitespace-only text is still sent.
                if (comment.length() == 0) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("forumId", postBean.getId());
                params.put("content", comment);
                // parentId is added only while a reply target is chosen, which is what makes the
                // post a reply.
                if (!TextUtils.isEmpty(selectCommentId)) {
                    params.put("parentId", selectCommentId);
                }
                presenter.pushComment(params);
                break;
        }
    }

    @Override
    public void displayComments(List<LocalComment> commentList) {
        // An empty list returns early, leaving the count label and the empty placeholder as they
        // were.
        if (commentList.size() != 0) {
            String commentCount = "共" + commentList.size() + "条评论";
            tvCommentCount.setText(commentCount);
            mCommentAdapter.setDatas(commentList);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void commentSuccess() {
        // Resets the input and the reply target, then reloads the whole list so the count and the
        // new comment appear.
        etComment.setText("");
        flReply.setVisibility(View.GONE);
        selectCommentId = "";
        presenter.obtainComments(postBean.getId());
    }

    @Override
    public void localRefresh(int status) {
        // Uses the row recorded in onClickStar; the status from the presenter becomes that
        // comment's isSelfZan value.
        LocalComment postBean = mCommentAdapter.getDatas().get(mStartPosition);
        if (postBean != null) {
            postBean.setIsSelfZan(status);
            mCommentAdapter.setSingleList(postBean, mStartPosition);
            // The payload lets the adapter rebind just part of the row instead of redrawing the
            // whole item.
            mCommentAdapter.notifyItemChanged(mStartPosition, "XXW");
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        LocalComment commentBean = mCommentAdapter.getDatas().get(position);
        // Only the post's owner, matched against the user id stored under "sp_user_id", may choose
        // a comment to reply to; others get a warning toast.
        String userId = SPManager.getString(mContext, "sp_user_id", "");
        if (userId.equals(postBean.getUserId())) {
            tvReply.setText("正在回复: " + commentBean.getNickName());
            selectCommentId = commentBean.getId();
            flReply.setVisibility(View.VISIBLE);
        } else {
            showWarnToast("只有楼主才能回复哦~");
        }
    }

    @Override
    public void onClickStar(int position, String id, String type) {
        mStartPosition = position;
        presenter.clickStar(id);
    }

    public void onBackPressed() {
        // When the video player consumes back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showAll(LocalComment item) {

    }

    @Override
    public void onClicks(int position, String id, String type) {

    }

    @Override
    public void onCommentthree(int position, String id, int headComments) {

    }
}
