/*
 * Shows one top-level comment with its replies, and lets the user like the top comment or a reply
 * and post a reply. The comment arrives as a Parcelable extra. Like requests go through
 * presenter.getZan and come back in showStarResult, while showDetailsNewsComment refreshes the
 * header and the reply list from fresh data. Shared fields carry state between the calls: isFirst
 * and mPosition record which item the last like targeted, and mParentId, mGrandparentId and isRank
 * record where the next reply goes.
 */
package com.fenvinex.media.ui.meeting;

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
import com.fenvinex.media.adapter.MeetingSingleCommentAdapter;
import com.fenvinex.media.contract.MeetingContract;
import com.fenvinex.media.model.GoodsDetailBean;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 评论详情
 */
public class MeetingCommentActivity extends BaseActivity<MeetingContract.MeetingView, MeetingContract.MeetingPresenter> implements MultiItemTypeAdapter.OnItemClickListener,MeetingContract.MeetingView, MeetingSingleCommentAdapter.CallBack {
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
    @BindView(R.id.iv_share)
    ImageView ivShare;
    private MeetingSingleCommentAdapter mAdapter;
    /**
     * Must be supplied through "comment_detail"; initView uses it without a null check.
     */
    private NewsCommentInfo mStoreComment;
    private String mGroveId;
    /**
     * Starts as the top comment's id and is replaced when a reply row is tapped.
     */
    private String mParentId;
    private String mGrandparentId;
    /**
     * True when the last like request was for the top comment and false for a reply;
     * showStarResult uses it to pick what to update.
     */
    private boolean isFirst;
    /**
     * Adapter index of the reply whose like was last requested.
     */
    private int mPosition;
    /**
     * Set once any reply is tapped and never reset in this class.
     */
    private boolean isRank;

    @Override
    protected void initView() {
        if(getIntent().getParcelableExtra("comment_detail")!=null){
            mStoreComment= (NewsCommentInfo)getIntent().getParcelableExtra("comment_detail");
        }

        if(getIntent().getStringExtra("comment_detail_frouid")!=null){
            mGroveId=getIntent().getStringExtra("comment_detail_frouid");
        }

        mAdapter=new MeetingSingleCommentAdapter(mContext,mStoreComment.getAppraises());
        mAdapter.setCallBack(this);
        mAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        ivShare.setVisibility(View.GONE);

        // The like count is a string; a count of "0" is shown as empty text, so only the icon
        // remains.
        if(!TextUtils.isEmpty(mStoreComment.getNewsAppraiseZanNum())){
            if(mStoreComment.getNewsAppraiseZanNum().equals("0")){
                tvLike.setText("");
            } else {
                tvLike.setText(String.valueOf(mStoreComment.getNewsAppraiseZanNum()));
            }
        }

        // An isSelfZan of 0 selects the _sel drawable, and any other value selects the plain one.
        if(mStoreComment.getIsSelfZan()==0){
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.ic_news_details_like_sel);
            // setCompoundDrawables draws using the bounds already set on the drawable, so they are
            // set to its intrinsic size first.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable,null,null,null);
        } else {
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.ic_news_details_like);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable,null,null,null);
        }

        GlideHelper.with(mContext,mStoreComment.getHeadPortrait(),0).into(ivAvatar);
        tvName.setText(mStoreComment.getNickName());
        tvContent.setText(mStoreComment.getContent());

        String time= DateUtil.getTimeInterval(mStoreComment.getCreateTime());

        tvTime.setText(time);
        // Counted from the adapter's initial reply list; for example, 3 replies put "共3条回复" in
        // both the header and the page title.
        String size="共"+mAdapter.getDatas().size()+"条回复";
        tvCommentSize.setText(size);
        setPageTitle(size);

        mParentId=mStoreComment.getId();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_govern_comment_layout;
    }

    @OnClick({R.id.tv_like, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_like:
                // Set before the request so that showStarResult applies the result to the top
                // comment.
                isFirst=true;
                presenter.getZan(mStoreComment.getId(),mGroveId);
                break;
            case R.id.tv_publish:
                String content=etComment.getText().toString();
                if(TextUtils.isEmpty(content)){
                    showSuccessToast("评论内容不能为空");
                } else {
                    HashMap<String,String> params=new HashMap<>();
                    params.put("govServId",mGroveId);
                    params.put("content",content);
                    params.put("parentId",mParentId);

                    if(isRank){
                        params.put("grandparentId",mGrandparentId);
                    }

                    // Before any reply is tapped, mGrandparentId is null and mParentId is the top
                    // comment's id. After a reply is tapped, mParentId is that reply's parent and
                    // mGrandparentId is the reply's own id.
                    presenter.getAppraiseNews(mGroveId,content,mParentId,mGrandparentId);
                    // The input is cleared right after the request is sent, whatever the result.
                    etComment.setText("");
                }
                break;
        }
    }

    @Override
    protected MeetingContract.MeetingPresenter initPresenter() {
        return new MeetingContract.MeetingPresenter();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Points the next published reply at the tapped row, as used in onViewClicked.
        isRank=true;
        NewsCommentInfo commentInfo=mAdapter.getItem(position);
        mParentId=commentInfo.getParentId();
        mGrandparentId=commentInfo.getId();
    }

    @Override
    public void displayDetailInfo(NewsInfo detailInfo) {

    }

    @Override
    public void showNewDialog(TaskBean taskBean) {

    }

    @Override
    public void showTaskDialog(TaskBean taskBean) {

    }

    @Override
    public void  showGoodsDetail(GoodsDetailBean detailBean) {

    }

    /**
     * Redraws the top comment's like icon and count from freshly loaded data. An isSelfZan of 1
     * gives the plain icon; any other value gives the _sel one.
     */
    private void handleFirst(NewsCommentInfo detailInfo) {
        if(detailInfo.getIsSelfZan()==1){
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.ic_news_details_like);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable,null,null,null);
        } else {
            Drawable drawable=mContext.getResources().getDrawable(R.drawable.ic_news_details_like_sel);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tvLike.setCompoundDrawables(drawable,null,null,null);
        }

        if(!TextUtils.isEmpty(detailInfo.getNewsAppraiseZanNum())){
            if(detailInfo.getNewsAppraiseZanNum().equals("0")){
                tvLike.setText("");
            } else {
                tvLike.setText(String.valueOf(detailInfo.getNewsAppraiseZanNum()));
            }
        }
    }

    @Override
    public void showDetailsNewsComment(List<NewsCommentInfo> commentInfoList) {
        // Looks for the entry with the top comment's id, then refreshes the header and replaces
        // the reply list. If no entry matches, nothing changes.
        for(NewsCommentInfo commentInfo:commentInfoList){
            if(commentInfo.getId().equals(mStoreComment.getId())){
                handleFirst(commentInfo);

                mAdapter.setDatas(commentInfo.getAppraises());
                break;
            }
        }
    }

    @Override
    public void showStarResult(int isLike) {
        // An isLike of 0 is handled as a new like and any other value as a removed like. The count
        // is set to 1 or 0 on the top comment or on the reply at mPosition.
        if(isLike==0){
            if(isFirst){
                mStoreComment.setNewsAppraiseZanNum(1);
                tvLike.setText(String.valueOf(mStoreComment.getNewsAppraiseZanNum()));
            } else {
                showSuccessToast("点赞成功");
                mAdapter.getDatas().get(mPosition).setNewsAppraiseZanNum(1);
            }
        } else {
            if(isFirst){
                mStoreComment.setNewsAppraiseZanNum(0);
                if(mStoreComment.getNewsAppraiseZanNum().equals("0")){
                    tvLike.setText("");
                } else {
                    tvLike.setText(String.valueOf(mStoreComment.getNewsAppraiseZanNum()));
                }
            } else {
                showSuccessToast("取消点赞");
                mAdapter.getDatas().get(mPosition).setNewsAppraiseZanNum(0);
            }
        }
        // Redraws the reply rows so a changed count on a reply becomes visible.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStarClick(String mCommentId, int position) {
        // Marks the next result as belonging to a reply. An empty id sends no request but still
        // records the position.
        isFirst=false;
        if(!TextUtils.isEmpty(mCommentId)){
            presenter.getZan(mCommentId,mGroveId);
        }

        mPosition=position;
    }
}
