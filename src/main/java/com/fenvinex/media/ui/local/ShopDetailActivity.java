/*
 * Shows one store post and lets the user comment on it or reply to comments. initView reads the
 * post id, sets up the photo list and an expandable comment list, and asks the presenter for the
 * post and its comments. The results return through showShopDetail and showCommentInfo. Clicking a
 * comment or a reply sets commentRank and the parent ids. The publish button reads these to choose
 * the request fields, then resets them.
 */
package com.fenvinex.media.ui.local;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ExpandableAdapter;
import com.fenvinex.media.adapter.PhotoAdapter;
import com.fenvinex.media.contract.ShopDetailContract;
import com.fenvinex.media.model.ShopDetailBean;
import com.fenvinex.media.model.StoreComment;
import com.daltelor.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺动态详情: one store post ("fourmId"), its pictures and videos, and its comments. The home
 * button returns the post's store id to the caller.
 */
public class ShopDetailActivity extends BaseActivity<ShopDetailContract.ShopDetailView, ShopDetailContract.ShopDetailPresenter>
        implements ShopDetailContract.ShopDetailView, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_comment_text)
    TextView tvCommentText;
    @BindView(R.id.ev_comment)
    ExpandableListView elComment;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_comment)
    EditText etComment;

    private String mFourmId;
    /**
     * Null until showShopDetail receives a post; the home button reads it.
     */
    private ShopDetailBean mShopDetail;
    private PhotoAdapter mPhotoAdapter;
    private ExpandableAdapter mExpandAdapter;
    /*评论的层级 1:一级评论 2:二级评论 3:三级评论*/
    private int commentRank = 1;
    /**
     * Ids kept for the next reply: a first-level comment's id at rank 2, or a reply's parent id
     * and own id at rank 3.
     */
    private String mParentId;
    private String mGrandparentId;

    @Override
    protected ShopDetailContract.ShopDetailPresenter initPresenter() {
        return new ShopDetailContract.ShopDetailPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        setPageTitle("动态详情");
        mFourmId = getIntent().getStringExtra("fourmId");
        mPhotoAdapter = new PhotoAdapter(mContext);
        rvPhoto.setLayoutManager(new LinearLayoutManager(mContext));
        rvPhoto.setAdapter(mPhotoAdapter);
        mExpandAdapter = new ExpandableAdapter(mContext, new ArrayList<StoreComment>());
        elComment.setAdapter(mExpandAdapter);
        elComment.setOnGroupClickListener(this);
        elComment.setOnChildClickListener(this);
        // Two separate requests: one for the post and one for its comments.
        presenter.getForumItem(mFourmId);
        presenter.getDetailsNewsComment(mFourmId);
    }

    @Override
    public void showShopDetail(ShopDetailBean shopDetail) {
        if (shopDetail == null) {
            return;
        }
        mShopDetail = shopDetail;
        tvTitle.setText(shopDetail.getStoreName());
        tvName.setText(shopDetail.getItemName());
        tvContent.setText(shopDetail.getContent());
        // Without a picture list, the photo adapter keeps what it had.
        if (shopDetail.getItemPicList() != null) {
            mPhotoAdapter.setDatas(shopDetail.getItemPicList());
        }
    }

    @Override
    public void showCommentInfo(List<StoreComment> list) {
        tvEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        mExpandAdapter.setGroupList(list);
        // Loops over the adapter's group count but reads list by index, so both must have the same
        // size. Groups with at least one reply are expanded.
        for (int i = 0; i < mExpandAdapter.getGroupCount(); i++) {
            if (list.get(i).getAppraises() != null && list.get(i).getAppraises().size() != 0) {
                elComment.expandGroup(i);
            }
        }
        // Counts top-level comments only: three comments with two replies show "评论 · 3条".
        tvCommentText.setText("评论 · " + list.size() + "条");
    }

    @OnClick({R.id.iv_home, R.id.tv_publish})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_home:
                // Without a loaded post, the page still closes but sets no result.
                if (mShopDetail != null) {
                    Intent intent = new Intent();
                    intent.putExtra("storeId", mShopDetail.getStoreId());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.tv_publish:
                String text = etComment.getText().toString();
                // Only an empty box is refused; the text is sent as typed.
                if (TextUtils.isEmpty(text)) {
                    showSuccessToast("评论内容不能为空");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("forumId", mFourmId);
                map.put("content", text);
                // Rank 1 sends only forumId and content, rank 2 adds parentId, and rank 3 adds
                // both parentId and grandparentId.
                if (commentRank == 2) {
                    map.put("parentId", mParentId);
                } else if (commentRank == 3) {
                    map.put("parentId", mParentId);
                    map.put("grandparentId", mGrandparentId);
                }
                presenter.pushCommentText(map);
                etComment.setText("");
                // Reply mode is reset right after the request is handed over, before its outcome
                // is known.
                commentRank = 1;
                etComment.setHint("说点什么");
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        StoreComment group = mExpandAdapter.getGroup(groupPosition);
        commentRank = 2;
        mParentId = group.getId();
        etComment.setHint("回复: " + group.getNickName());
        // Returning false lets the list still expand or collapse the group as usual.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        StoreComment child = mExpandAdapter.getGroup(groupPosition).getAppraises().get(childPosition);
        commentRank = 3;
        // Replying to a reply: reply R under comment P sets parentId to R's parentId and
        // grandparentId to R's own id.
        mParentId = child.getParentId();
        mGrandparentId = child.getId();
        etComment.setHint("回复: " + child.getNickName());
        // Returning true consumes the click.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
