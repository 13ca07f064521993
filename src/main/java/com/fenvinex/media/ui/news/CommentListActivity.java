/*
 * Shows one of two lists on the same RecyclerView: the user's comments or their browsing history,
 * with an edit mode for selecting items and deleting them in a batch. Which list is shown depends
 * on which callback the presenter calls. updateListView builds the comment adapter and
 * updateListViews builds the history adapter, and presenter.tt / getTT() equal to 1 marks comment
 * mode in the click and edit code. Edit state is shared across the handlers: isEdit, type,
 * isCheckedAll and the selected count lengtgh, plus the chosen flags stored on the list items
 * themselves. Every edit-state change calls presenter.onRefresh, which reloads the data and
 * rebuilds the adapter.
 */
package com.fenvinex.media.ui.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.CommentAdapter;
import com.fenvinex.media.adapter.NewsAdapter;
import com.fenvinex.media.contract.CommentListContract;
import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.ui.meeting.MeetingActivity;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.tencent.qcloud.uikit.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity<CommentListContract.CommentListView, CommentListContract.CommentListPresenter> implements CommentListContract.CommentListView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.cb_choose_all)
    CheckBox cbChooseAll;
    @BindView(R.id.tv_choose_all)
    TextView tvChooseAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.parent_check_all)
    LinearLayout parentCheckAll;
    @BindView(R.id.rv_newsList)
    RecyclerView rvNewsList;
    @BindView(R.id.layout_noData)
    LinearLayout layout_noData;
    @BindView(R.id.tv_wu)
    TextView tvWu;
    NewsAdapter newsAdapter;
    CommentAdapter commentAdapter;
    /**
     * True while selecting. Item taps then toggle a row's choice instead of opening it.
     */
    private boolean isEdit;
    private boolean isCheckedAll = false;
    /**
     * 1 in edit mode and 0 otherwise. It is passed to each new adapter and to setTypes.
     */
    int type = 0;
    /**
     * Replaced by the list the presenter delivers. The chosen flags set on its items are what the
     * delete handler reads.
     */
    private List<CommentBean> mCommentList = new ArrayList<>();
    private List<NewsInfo> mNewsList = new ArrayList<>();
    /**
     * Count of currently chosen items. Taps add or subtract 1, select-all sets it to the full size
     * or 0, and leaving edit mode resets it to 0. It decides whether the delete button shows and
     * whether the select-all box is ticked.
     */
    int lengtgh = 0;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    protected CommentListContract.CommentListPresenter initPresenter() {
        return new CommentListContract.CommentListPresenter();
    }

    @Override
    protected void initView() {
        // No adapter is set up here; adapters are built only when data arrives.
        tvChooseAll.setSelected(false);
    }

    private void initFastShop() {
        tvTitle.setText("评论");
        // A new adapter is built on every delivery, seeded with the current type and isCheckedAll
        // so a reload keeps the edit look. The choose callback is empty; selection is tracked in
        // the item click listener below.
        commentAdapter = new CommentAdapter(mContext, type, isCheckedAll, new CommentAdapter.OnClickListener() {
            @Override
            public void choose(int position, boolean check) {

            }
        });
        rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvNewsList.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isEdit) {
                    //编辑
                    boolean mCheck = !mCommentList.get(position).getChoose();
                    // The row's checkbox is updated directly, alongside the flag on the data item,
                    // so no adapter refresh is needed for a single tap.
                    Checkable checkBox = (Checkable) view.findViewById(R.id.cb_choose);
                    checkBox.setChecked(mCheck);
                    mCommentList.get(position).setChoose(mCheck);
                    //判断是否有选中的
                    if (mCheck) {
                        // Example: with 3 comments, choosing two gives 2, which shows delete but
                        // leaves select-all unticked; choosing the third makes 3 equal the size
                        // and ticks select-all.
                        lengtgh += 1;
                    } else {
                        lengtgh -= 1;
                    }
                    if (lengtgh > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                    //判断是否全选中，更新全选
                    if (lengtgh == mCommentList.size()) {
                        cbChooseAll.setChecked(true);
                        isCheckedAll = true;
                        commentAdapter.setAllchoose(true);
                    } else {
                        cbChooseAll.setChecked(false);
                        commentAdapter.setAllchoose(false);
                        isCheckedAll = false;
                    }
                    Log.e("长度1", "" + lengtgh);
                }
            }
        });
        rvNewsList.setHasFixedSize(true);
    }

    /**
     * Mirrors initFastShop for history items. Outside edit mode, though, taps open the item.
     */
    private void initNewsShop() {
        tvTitle.setText("浏览历史");
        newsAdapter = new NewsAdapter(mContext, type, isCheckedAll, new NewsAdapter.OnClickListener() {
            @Override
            public void choose(int position, boolean check) {

            }
        });
        newsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (isEdit) {
                    //编辑
                    boolean mCheck = !mNewsList.get(position).getChoose();
                    mNewsList.get(position).setChoose(mCheck);
                    Checkable checkBox = (Checkable) view.findViewById(R.id.cb_choose);
                    checkBox.setChecked(mCheck);
                    //判断是否有选中的
                    if (mCheck) {
                        lengtgh += 1;
                    } else {
                        lengtgh -= 1;
                    }
                    if (lengtgh > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                    //判断是否全选中，更新全选
                    if (lengtgh == mNewsList.size()) {
                        cbChooseAll.setChecked(true);
                        isCheckedAll = true;
                        newsAdapter.setAllchoose(true);
                    } else {
                        cbChooseAll.setChecked(false);
                        isCheckedAll = false;
                        newsAdapter.setAllchoose(false);
                    }
                    Log.e("长度2", "" + lengtgh);
                } else {
                    NewsInfo bean = newsAdapter.getItem(position);
                    // Items tagged "活动" open MeetingActivity, with the id passed in argStr of the
                    // argument.
                    if (bean.getTagName().equals("活动")) {
                        Intent intent = new Intent(mContext, MeetingActivity.class);
                        BaseArgument argument = new BaseArgument();
                        argument.argStr = bean.getId();
                        intent.putExtra("argument", argument);
                        startActivity(intent);
                    } else {
                        Intent intent;
                        // Same order as the favourites list: a URL goes to the web view, newsType
                        // 1 goes to video, anything else goes to text. The history save happens
                        // only in this branch.
                        if (!TextUtils.isEmpty(newsAdapter.getItem(position).getUrl())) {
                            intent = new Intent(mContext, BaseWebViewActivity.class);
                            intent.putExtra("link",newsAdapter.getItem(position).getUrl());
                        } else if (newsAdapter.getItem(position).getNewsType() == 1) {
                            intent = new Intent(mContext, NewsVideoDetailsActivity.class);
                        } else {
                            intent = new Intent(mContext, NewsDetailsActivity.class);
                        }
                        presenter.saveOrUpdateHistory(newsAdapter.getItem(position).getId());
                        intent.putExtra("argument", new BaseArgument(newsAdapter.getItem(position).getId()));
                        startActivity(intent);
                    }
                }
            }
        });
        rvNewsList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvNewsList.setAdapter(newsAdapter);
        rvNewsList.setHasFixedSize(true);
    }

    @Override
    public void updateListView(List<CommentBean> datas) {
        // Rebuilds and rebinds the comment adapter every time, so each refresh replaces the
        // previous adapter.
        initFastShop();
        if (datas != null && datas.size() > 0) {
            layout_noData.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            // Holds the very list given to the adapter, so flags set on tap are seen when
            // deleting.
            mCommentList = datas;
            commentAdapter.setDatas(mCommentList);
        } else {
            // INVISIBLE keeps the edit label's space here, while the history version uses GONE.
            tvEdit.setVisibility(View.INVISIBLE);
            layout_noData.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
            tvWu.setText("暂无评论");
            Drawable drawnableFine = getResources().getDrawable(R.drawable.ic_plun);
            tvWu.setCompoundDrawablesWithIntrinsicBounds(null, drawnableFine, null, null);
        }
    }

    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasMore) {

    }

    @Override
    public void updateListViewx(List<LocalComment> datas) {

    }

    @Override
    public void updateListViews(List<NewsInfo> datas) {
        // Each delivery builds a fresh history adapter, carrying the current type and
        // isCheckedAll.
        initNewsShop();
        if (datas != null && datas.size() > 0) {
            layout_noData.setVisibility(View.GONE);
            rvNewsList.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
            mNewsList = datas;
            newsAdapter.setDatas(mNewsList);
        } else {
            tvEdit.setVisibility(View.GONE);
            layout_noData.setVisibility(View.VISIBLE);
            rvNewsList.setVisibility(View.GONE);
            tvWu.setText("暂无浏览");
            Drawable drawnableFine = getResources().getDrawable(R.drawable.ic_liulan);
            tvWu.setCompoundDrawablesWithIntrinsicBounds(null, drawnableFine, null, null);
        }
    }

    @Override
    public void onDelSuccess() {
        // After a batch delete, leaving edit mode resets the selection and reloads the list.
        isEdit = false;
        updateEditStatus();
    }

    private void updateEditStatus() {
        // The selection is cleared only when leaving edit mode. Calls made while still editing,
        // such as from select-all, keep the count.
        if (!isEdit) {
            lengtgh = 0;
            isCheckedAll = false;
            cbChooseAll.setChecked(false);
            tvDelete.setVisibility(View.GONE);
        }
        // Runs on every state change. The reload brings back a new adapter built with the type set
        // below.
        presenter.onRefresh();
        tvEdit.setText(isEdit ? "完成" : "编辑");
        parentCheckAll.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (isEdit) {
            type = 1;
        } else {
            type = 0;
        }
        // 1 selects the comment adapter and anything else the history adapter; only that adapter
        // gets the new type and a redraw.
        if (presenter.getTT() == 1) {
            commentAdapter.setTypes(type);
            commentAdapter.notifyDataSetChanged();
        } else {
            newsAdapter.setTypes(type);
            newsAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_edit, R.id.cb_choose_all, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // The label text itself records the mode: "编辑" enters edit mode, and any other
                // text leaves it.
                if ("编辑".equals(tvEdit.getText())) {
                    tvEdit.setText("完成");
                    isEdit = true;
                    updateEditStatus();
                } else {
                    isEdit = false;
                    updateEditStatus();
                }
                break;
            case R.id.cb_choose_all:
                // Flips select-all each time the box is tapped.
                if (isCheckedAll) {
                    isCheckedAll = false;
                } else {
                    isCheckedAll = true;
                }
                if (presenter.tt == 1) {
                    commentAdapter.setAllchoose(isCheckedAll);
                    if (isCheckedAll) {//全选
                        // Setting the count to the full size lets later single taps count down
                        // from there. Example: 5 items selected all gives 5, and one tap off gives
                        // 4, which unticks select-all.
                        lengtgh = commentAdapter.getDatas().size();
                    } else {//全不选
                        lengtgh = 0;
                    }
                    commentAdapter.setAllSelect(isCheckedAll);
                } else {
                    if (isCheckedAll) {//全选
                        lengtgh = newsAdapter.getDatas().size();
                    } else {//全不选
                        lengtgh = 0;
                    }
                    newsAdapter.setAllchoose(isCheckedAll);
                    newsAdapter.setAllSelect(isCheckedAll);
                }
                cbChooseAll.setChecked(isCheckedAll);
                if (isCheckedAll) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }
                // isEdit is unchanged here, so this redraws and reloads without clearing the
                // selection.
                updateEditStatus();
                break;
            case R.id.tv_delete:
                // Collects the ids of chosen items, each followed by a comma. Example: chosen
                // comments 12 and 15 give "12,15,". It stays empty when nothing is chosen.
                String ids = "";
                if (presenter.tt == 1) {
                    for (int i = 0; i < mCommentList.size(); i++) {
                        if (mCommentList.get(i).getChoose())
                            ids += mCommentList.get(i).getId() + ",";
                    }
                    presenter.batchDelNewsAppraiseByIds(ids);
                } else {
                    for (int i = 0; i < mNewsList.size(); i++) {
                        if (mNewsList.get(i).getChoose())
                            ids += mNewsList.get(i).getNewsHistoryId() + ",";
                    }
                    presenter.batchDelHistoryByIds(ids);
                }
                break;
        }

    }
}
