/*
 * Shows one top-level comment with its replies, and lets the user reply, delete their own comments
 * or report others'. The top comment and its id arrive in the intent. The id becomes mGroveId,
 * which loads the reply list and is sent as dynamicId when publishing. mParentId and
 * mGrandparentId start from the top comment and change when a reply is tapped, so the next
 * published reply targets that reply. displayComment refreshes the list, the reply count in the
 * header and the page title.
 */
package com.fenvinex.media.ui.community;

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
import com.fenvinex.media.adapter.CommunityallCommentAdapter;
import com.fenvinex.media.contract.CommunityAllCommentContract;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.widget.dialog.ReportDialog;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;

import java.util.HashMap;
import java.util.List;

public class CommunityAllCommentActivity extends BaseActivity<CommunityAllCommentContract.CommunityAllCommentView, CommunityAllCommentContract.CommunityAllCommentPresenter>
        implements MultiItemTypeAdapter.OnItemClickListener, CommunityAllCommentContract.CommunityAllCommentView, CommunityallCommentAdapter.CallBack {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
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

    private CommunityallCommentAdapter mAdapter;
    /**
     * Sent as replyId: the top comment's id at first, later the parentId of a tapped reply.
     */
    private String mParentId;
    private String mGroveId;
    private LocalComment mStoreComment;
    /**
     * The tapped reply's own id, sent as grandparentId only once isRank is true.
     */
    private String mGrandparentId;
    /**
     * Set true by the first reply tap and never reset here, so every later publish also sends
     * grandparentId.
     */
    private boolean isRank;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @Override
    protected void initView() {
        // Both extras are read only when present, but mStoreComment is dereferenced later in
        // initView, so the "comment_detail" extra has to be supplied.
        if (getIntent().getSerializableExtra("comment_detail") != null) {
            mStoreComment = (LocalComment) getIntent().getSerializableExtra("comment_detail");
        }
        if (getIntent().getStringExtra("comment_detail_frouid") != null) {
            mGroveId = getIntent().getStringExtra("comment_detail_frouid");
        }
        mAdapter = new CommunityallCommentAdapter(mContext);
        mAdapter.setCallBack(this);
        mAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        ivShare.setVisibility(View.GONE);

        // The reply list is requested before the header views are filled, and the result comes
        // back through displayComment.
        presenter.obtainCommentList(mGroveId);

        GlideHelper.with(mContext, mStoreComment.getUserHead(), 0).into(ivAvatar);
        tvName.setText(mStoreComment.getNickName());
        tvContent.setText(mStoreComment.getContent());
        tvTime.setText(DateUtil.getTimeInterval(mStoreComment.getCreateTime()));
        // Until a reply is tapped, a published comment replies to the top comment itself.
        mParentId = mStoreComment.getId();
    }

    @Override
    protected CommunityAllCommentContract.CommunityAllCommentPresenter initPresenter() {
        return new CommunityAllCommentContract.CommunityAllCommentPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_comment_layout;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        isRank = true;
        LocalComment storeComment = mAdapter.getItem(position);
        mParentId = storeComment.getParentId();
        mGrandparentId = storeComment.getId();
    }


    @Override
    public void displayComment(List<LocalComment> data) {
        mAdapter.setDatas(data);
        // The count is the adapter's list size after setDatas, e.g. 5 replies give "共5条回复". It
        // goes to both the header text and the page title.
        String comment = "共"+mAdapter.getDatas().size() + "条回复";
        tvCommentSize.setText(comment);
        setPageTitle(comment);
    }

    @Override
    public void onStarClick( String id, final String  commentId) {
        // Empty comment ids are ignored. The id is compared with the stored "sp_user_id". Other
        // users get a select dialog whose report action opens a ReportDialog for commentId with
        // argument 6, and the author gets a delete dialog calling deleteAppraise.
        if(TextUtils.isEmpty(commentId)){
            return;
        }
        if(!id.equals(SPManager.getString(mContext, "sp_user_id", ""))){
            final SelectDialog fragment = new SelectDialog();
            fragment.setOnSelectHeadClickListener(new SelectDialog.OnSelectHeadClickListener() {
                @Override
                public void onReport() {
                    if (getFragmentManager() != null) {

                        ReportDialog reportDialog = ReportDialog.newInstance(commentId, 6);
                        reportDialog.show(getSupportFragmentManager(), "ReportDialog");
                    }
                }

                @Override
                public void onQuxiao() {
                }
            });
            if (getFragmentManager() != null) {
                fragment.show(getSupportFragmentManager(), "");
            }
        }else {
            final DeleteDialog fragment = new DeleteDialog();
            fragment.setOnSelectHeadClickListener(new DeleteDialog.OnSelectHeadClickListener() {
                @Override
                public void onReport() {
                    presenter.deleteAppraise(commentId);
                }

                @Override
                public void onQuxiao() {
                }
            });
            fragment.show(getSupportFragmentManager(), "");
        }
    }

    @OnClick({R.id.tv_like, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_like:
                // tv_like acts on the top comment. Its author gets a delete dialog and others a
                // report dialog, and both use the top comment's id.
                if(mStoreComment.getUserId().equals(SPManager.getString(mContext, "sp_user_id", ""))){
                    final DeleteDialog fragment = new DeleteDialog();
                    fragment.setOnSelectHeadClickListener(new DeleteDialog.OnSelectHeadClickListener() {
                        @Override
                        public void onReport() {
                            presenter.deleteAppraise(mStoreComment.getId());
                        }

                        @Override
                        public void onQuxiao() {
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "");
                }else {
                    final SelectDialog fragment = new SelectDialog();
                    fragment.setOnSelectHeadClickListener(new SelectDialog.OnSelectHeadClickListener() {
                        @Override
                        public void onReport() {
                            if (getFragmentManager() != null) {

                                ReportDialog reportDialog = ReportDialog.newInstance(mStoreComment.getId(), 6);
                                reportDialog.show(getSupportFragmentManager(), "ReportDialog");
                            }
                        }

                        @Override
                        public void onQuxiao() {
                        }
                    });
                    if (getFragmentManager() != null) {
                        fragment.show(getSupportFragmentManager(), "");
                    }
                }
                break;
            case R.id.tv_publish:
                // Empty input shows a toast and returns before any request is built.
                String content = etComment.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showSuccessToast("评论内容不能为空");
                    return;
                }
                // dynamicId is the top comment's id and replyId is mParentId. grandparentId is
                // added only after a reply tap.
                HashMap<String, String> params = new HashMap<>();
                params.put("dynamicId", mGroveId);
                params.put("content", content);
                params.put("replyId", mParentId);
                if (isRank) {
                    params.put("grandparentId", mGrandparentId);
                }
                presenter.pushGovernComment(params, mGroveId);
                // The input is cleared as soon as the request is handed to the presenter, without
                // waiting for its result.
                etComment.setText("");
                break;
        }
    }
}
