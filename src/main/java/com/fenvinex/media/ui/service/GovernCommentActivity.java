/*
 * Shows one service comment with its replies and lets the user like it or post a reply. initView
 * reads the comment parcel and the service id from the intent, then fills the header and the reply
 * list. Tapping a reply changes the reply target. Publishing sends a map to the presenter and then
 * resets the target to the top comment. The presenter returns a refreshed comment list through
 * displayComment, which finds the same comment by id and updates its replies, reply count and like
 * state.
 */
package com.fenvinex.media.ui.service;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.GovernSingleCommentAdapter;
import com.fenvinex.media.contract.GovernServiceDetailContract;
import com.fenvinex.media.model.GovernListBean;
import com.fenvinex.media.model.StoreComment;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 服务评论详情
 */

public class GovernCommentActivity extends BaseActivity<GovernServiceDetailContract.GovernServiceDetailView
        , GovernServiceDetailContract.GovernServiceDetailPresenter>
        implements MultiItemTypeAdapter.OnItemClickListener,
        GovernServiceDetailContract.GovernServiceDetailView, GovernSingleCommentAdapter.CallBack {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**原评论内容*/
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment_size)
    TextView tvCommentSize;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    private GovernSingleCommentAdapter mAdapter;
    /**
     * Taken from the "comment_detail" extra; initView dereferences it, so that extra is a
     * precondition for this screen.
     */
    private StoreComment mStoreComment;
    /**服务id*/
    private String mGroveId;
    private String mParentId;//父评论id
    private String mGrandparentId;//爷爷评论id
    /**
     * Set by tapping a reply row; when true, publish adds grandparentId. It is cleared after each
     * publish.
     */
    private boolean isRank;

    @Override
    protected void initView() {
        if (getIntent().getParcelableExtra("comment_detail") != null) {
            mStoreComment = getIntent().getParcelableExtra("comment_detail");
        }
        if (getIntent().getStringExtra("comment_detail_frouid") != null) {
            mGroveId=getIntent().getStringExtra("comment_detail_frouid");
        }

        // The adapter is built on the comment's own appraises list, so the header count below
        // reads that same data.
        mAdapter = new GovernSingleCommentAdapter(mContext, mStoreComment.getAppraises());
        mAdapter.setCallBack(this);
        mAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
        ivShare.setVisibility(View.GONE);

        // A zero count shows empty text rather than "0".
        if (mStoreComment.getZanNum() != 0) {
            tvLike.setText(String.valueOf(mStoreComment.getZanNum()));
        } else {
            tvLike.setText("");
        }

        // A value of 1 shows the selected icon; any other value shows the plain one.
        if (mStoreComment.getIsSelfZan() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_news_details_like_sel);
            // setCompoundDrawables draws using the drawable's bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_news_details_like);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable, null, null, null);
        }

        GlideHelper.with(mContext, mStoreComment.getHeadPortrait(), 0).into(ivAvatar);
        tvName.setText(mStoreComment.getNickName());
        tvContent.setText(mStoreComment.getContent());
        tvTime.setText(DateUtil.getTimeInterval(mStoreComment.getCreateTime()));
        // With 3 replies the text is "共3条回复"; the same text fills the count label and the page
        // title.
        String comment="共" + mAdapter.getDatas().size() + "条回复";
        tvCommentSize.setText(comment);
        setPageTitle(comment);
        // By default, a reply targets the top comment.
        mParentId = mStoreComment.getId();
    }

    @OnClick({R.id.tv_like, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_like:
              // The header like always targets the top comment's id and carries the service id.
              presenter.governStarClick(mStoreComment.getId(),mGroveId);
                break;
            case R.id.tv_publish:
                String content = etComment.getText().toString();
                // Only empty input is rejected; whitespace alone passes.
                if (TextUtils.isEmpty(content)){
                    showSuccessToast("评论内容不能为空");
                    return;
                }
                HashMap<String,String> map=new HashMap<>();
                map.put("govServId",mGroveId);//服务id
                map.put("content",content);//内容
                // Holds the top comment's id unless a reply row was tapped.
                map.put("parentId",mParentId);
                if (isRank){
                    map.put("grandparentId",mGrandparentId);
                }
                presenter.pushGovernComment(map,mGroveId);
                // The input and reply target are reset right after the request is handed to the
                // presenter, without waiting for its result, so the next publish goes to the top
                // comment unless another row is tapped.
                etComment.setText("");
                isRank=false;
                mParentId = mStoreComment.getId();
                mGrandparentId = null;
                break;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_comment_layout;
    }

    @Override
    protected GovernServiceDetailContract.GovernServiceDetailPresenter initPresenter() {
        return new GovernServiceDetailContract.GovernServiceDetailPresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // For a tapped reply r with parentId p, the next publish sends parentId p and
        // grandparentId r.
        isRank=true;
        StoreComment item = mAdapter.getItem(position);
        mParentId = item.getParentId();
        mGrandparentId = item.getId();
    }

    @Override
    public void displayData(GovernListBean storeComment) {}

    @Override
    public void displayComment(List<StoreComment> mStoreComments) {
        // Matches on id and stops at the first match; if nothing matches, the screen is left
        // unchanged.
        for (StoreComment item : mStoreComments) {
            if (item.getId().equals(mStoreComment.getId())) {
                mAdapter.setDatas(item.getAppraises());
                String comment="共" + mAdapter.getDatas().size() + "条回复";
                tvCommentSize.setText(comment);
                setPageTitle(comment);
                handleFirst(item);
                break;
            }
        }

    }
    /**
     * Refreshes the like icon and count from the returned comment; isSelfZan 0 shows the plain
     * icon and any other value the selected one.
     */
    private void handleFirst(StoreComment storeComment) {

        if (storeComment.getIsSelfZan() == 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_news_details_like);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_news_details_like_sel);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable, null, null, null);
        }

        if (storeComment.getZanNum() != 0) {
            tvLike.setText(String.valueOf(storeComment.getZanNum()));
        } else {
            tvLike.setText("");
        }

    }

    @Override
    public void onStarClick(String id) {
        // Called from the adapter for liking a reply; an empty id is ignored.
        if(!TextUtils.isEmpty(id)) {
            presenter.governStarClick(id,mGroveId);
        }

    }
}
