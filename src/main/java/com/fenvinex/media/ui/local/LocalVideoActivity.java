/*
 * Plays one local store video and shows its title, text, share count and a threaded comment list,
 * where the user can post comments and replies. The presenter calls showVideoInfo with the video
 * details; that method starts playback on Wi-Fi, stores the forum id in mFruomId and requests the
 * comments, and showCommentInfo then fills the expandable list. Tapping a group or child comment
 * sets commentRank, mParentId and mGrandparentId, and publishing reads those fields to decide
 * which parent ids go into the request map. Playback is released whenever the activity pauses, and
 * a back press is first offered to the player through Jzvd.backPress.
 */
package com.fenvinex.media.ui.local;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ExpandableAdapter;
import com.fenvinex.media.contract.LocalVideoContract;
import com.fenvinex.media.model.LocalStoreVideo;
import com.fenvinex.media.model.StoreComment;
import com.fenvinex.media.utils.NetUtils;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.widget.JzVideoPlayerFull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地视频信息
 */
public class LocalVideoActivity extends BaseActivity<LocalVideoContract.LocalVideoView, LocalVideoContract.LocalVideoPresenter>
        implements LocalVideoContract.LocalVideoView, TextWatcher, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.jz_video)
    JzVideoPlayerFull jzVideo;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comment_text)
    TextView tvCommentText;
    @BindView(R.id.iv_comment_close)
    ImageView ivCommentClose;
    @BindView(R.id.ev_comment)
    ExpandableListView elComment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_newDetailsVideo_bottom)
    LinearLayout llNewDetailsVideoBottom;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String shareUrl;
    /**
     * Null until showVideoInfo runs. The home and publish actions check it before they use it.
     */
    private LocalStoreVideo mStoreVideoInfo;
    private ExpandableAdapter mExpandAdapter;
    /**
     * Handed to mExpandAdapter when the adapter is built. Later data reaches the adapter through
     * setGroupList in showCommentInfo.
     */
    private List<StoreComment> mGroupList = new ArrayList<>();
    /*评论的层级 1:一级评论 2:二级评论3: 三级评论*/
    private int commentRank = 1;
    //父级和祖父级评论Id
    private String mParentId;
    /**
     * Set to "0" when the user replies to a top-level comment, but it is only sent when
     * commentRank is 3.
     */
    private String mGrandparentId;
    //论坛ID
    private String mFruomId;

    @Override
    protected void initView() {
        initVideo();
        // The adapter holds mGroupList until the first showCommentInfo gives it the fetched
        // groups.
        mExpandAdapter = new ExpandableAdapter(mContext, mGroupList);
        elComment.setAdapter(mExpandAdapter);
        elComment.setOnGroupClickListener(this);
        elComment.setOnChildClickListener(this);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initVideo() {
        // The player's own back and full-screen buttons are hidden; the layout's iv_back ends the
        // screen instead.
        jzVideo.backButton.setVisibility(View.GONE);
        jzVideo.fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    protected LocalVideoContract.LocalVideoPresenter initPresenter() {
        return new LocalVideoContract.LocalVideoPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_local_video_layout;
    }

    @Override
    public void showVideoInfo(LocalStoreVideo info) {
        mStoreVideoInfo = info;
        // Without a video URL no player is set up and shareUrl keeps its earlier value.
        if (!TextUtils.isEmpty(info.getVideoUrl())) {
            shareUrl = info.getVideoUrl();
            jzVideo.setUp(info.getVideoUrl(), "", Jzvd.SCREEN_WINDOW_NORMAL);
            // Playback starts on its own only on Wi-Fi. On any other network the video is set up
            // but waits, and a toast warns about mobile data.
            if (NetUtils.isWifi(mContext)) {
                jzVideo.startVideo();
            } else {
                showSuccessToast("正处于4G网络状况下噢~");
            }
        }
        if (!TextUtils.isEmpty(info.getStoreName())) {
            tvTitle.setText(info.getStoreName());
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            tvContent.setText(info.getContent());
        }
        // A missing share count clears the text instead of leaving whatever the layout showed.
        if (!TextUtils.isEmpty(info.getShareNum())) {
            tvShare.setText(info.getShareNum());
        } else {
            tvShare.setText("");
        }
        // mFruomId is stored even when it is empty, but comments are fetched only for a non-empty
        // id.
        mFruomId = info.getFourmId();
        if (!TextUtils.isEmpty(info.getFourmId())) {
            presenter.obtainCommentList(mFruomId);
        }

    }

    @Override
    public void showCommentInfo(List<StoreComment> list) {
        // On an empty list the adapter is cleared and both tvCommentText and tvComment drop to 0.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            if (mExpandAdapter != null) {
                mExpandAdapter.setGroupList(list);
            }
            tvCommentText.setText("评论 · 0条");
        } else {
            tvEmpty.setVisibility(View.GONE);
            if (mExpandAdapter != null) {
                mExpandAdapter.setGroupList(list);
                // Expands only the groups that have replies, so groups without replies stay
                // collapsed.
                for (int i = 0; i < mExpandAdapter.getGroupCount(); i++) {
                    if (list.get(i).getAppraises().size() != 0) {
                        elComment.expandGroup(i);
                    }
                }
            }
        }
        // Sets the header count for a non-empty list; for example, 3 comments give "评论 · 3条".
        if (list.size() != 0) {
            tvCommentText.setText("评论 · " + list.size() + "条");
        }
        // The comment button always shows the raw count, including 0.
        tvComment.setText(String.valueOf(list.size()));
    }


    @OnClick({R.id.iv_back, R.id.iv_home, R.id.tv_comment, R.id.tv_share, R.id.iv_comment_close, R.id.tv_publish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home:
                Intent intent = new Intent();
                // Returns the store id to the caller with RESULT_OK. The tap is ignored until
                // showVideoInfo has set mStoreVideoInfo.
                if (mStoreVideoInfo == null) {
                    break;
                }
                intent.putExtra("storeId", mStoreVideoInfo.getStoreId());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_comment:
                //显示评论
                presenter.obtainCommentList(mFruomId);
                llComment.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_share:
                // The share dialog is keyed by the forum id, not by the video URL.
                LocalShareDialog.newInstance(mFruomId, "捡便宜").show(getSupportFragmentManager(), "ShareDialog");
                break;
            case R.id.iv_comment_close:
                llComment.setVisibility(View.GONE);
                break;
            case R.id.tv_publish:
                String text = etComment.getText().toString();
                // Empty text is rejected with a toast before the video info is checked; a missing
                // video info returns with no message.
                if (TextUtils.isEmpty(text)) {
                    showSuccessToast("评论内容不能为空");
                    return;
                }
                if (mStoreVideoInfo == null) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("forumId", mStoreVideoInfo.getFourmId());
                map.put("content", text);
                // Rank 1 sends only forumId and content, rank 2 adds parentId, and rank 3 adds
                // both ids. For example, after tapping a child with id c7 under parent p2, the map
                // holds parentId=p2 and grandparentId=c7.
                if (commentRank == 2) {
                    //二级评论
                    map.put("parentId", mParentId);
                } else if (commentRank == 3) {
                    //三级评论
                    map.put("parentId", mParentId);
                    map.put("grandparentId", mGrandparentId);
                }
                presenter.pushCommentText(map);
                //清空评论输入内容
                etComment.setText("");
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // A true result means the player handled the back press itself, so the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player on pause, so no video keeps playing after the screen leaves
        // the foreground.
        Jzvd.releaseAllVideos();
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Resets to a top-level comment. mParentId and mGrandparentId keep their old values, but
        // rank 1 does not send them.
        commentRank = 1;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // A group tap targets a second-level reply to that top-level comment.
        StoreComment group = mExpandAdapter.getGroup(groupPosition);
        commentRank = 2;
        mParentId = group.getId();
        mGrandparentId = "0";
        etComment.setHint("回复: " + group.getNickName());
        // Returning false lets the list still expand or collapse the tapped group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A child tap targets a third-level reply: the child's parent becomes parentId and the
        // child itself becomes grandparentId.
        StoreComment child = mExpandAdapter.getGroup(groupPosition).getAppraises().get(childPosition);
        commentRank = 3;
        mParentId = child.getParentId();
        mGrandparentId = child.getId();
        etComment.setHint("回复: " + child.getNickName());
        // Returning true marks the child click as handled.
        return true;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once instead of when the comments arrive.
        swipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(mFruomId)) {
            presenter.obtainCommentList(mFruomId);
        }
    }

}
