/*
 * Shows one vote: its header (background, title, explanation, rules, total votes, the user's votes
 * left for today) and its options list, while a presenter fetches the data and calls back into
 * showVoteDetail, showVoteOptionList and showVoteNum. initView has to run first, because it
 * creates the adapter and wires refresh, search, option voting and item taps to the presenter. The
 * grid set in initView is replaced once the vote's typesetting arrives. A stored object under
 * "sp_web_path" supplies the base address used by the share button.
 */
package com.fenvinex.media.ui.vote;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenvinex.media.R;
import com.fenvinex.media.adapter.VoteOptionAdapter;
import com.fenvinex.media.contract.VoteDetailContract;
import com.fenvinex.media.model.VoteBean;
import com.fenvinex.media.model.VoteNumBean;
import com.fenvinex.media.model.VoteOptionBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.widget.dialog.LocalShareDialog;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.SPManager;
import com.daltelor.util.ScreenUtil;
import com.daltelor.util.StringUtils;

import java.util.List;

/**
 * 投票详情
 */
public class VoteDetailActivity extends BaseActivity<VoteDetailContract.VoteDetailView, VoteDetailContract.VoteDetailPresenter> implements VoteDetailContract.VoteDetailView {

    @BindView(R.id.ivBackgroundPic)
    ImageView ivBackgroundPic;
    @BindView(R.id.tvVoteTitle)
    TextView tvVoteTitle;
    @BindView(R.id.tvVoteExplains)
    TextView tvVoteExplains;
    @BindView(R.id.tvVoteNum)
    TextView tvVoteNum;
    @BindView(R.id.tvCheckVoteNum)
    TextView tvCheckVoteNum;
    @BindView(R.id.edSearchVote)
    EditText edSearchVote;
    @BindView(R.id.tvSearchVote)
    TextView tvSearchVote;
    @BindView(R.id.rvVoteOption)
    RecyclerView rvVoteOption;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tvRule)
    TextView tvRule;
    @BindView(R.id.tvRuleTag)
    TextView tvRuleTag;
    /**
     * Created in initView; every show method and listener below uses it, so none of them may run
     * before initView.
     */
    VoteOptionAdapter voteOptionAdapter;

    @Override
    protected void initView() {
        voteOptionAdapter = new VoteOptionAdapter(mActivity);
        rvVoteOption.setAdapter(voteOptionAdapter);
        // A two-column grid is only the starting layout; showVoteDetail may swap it for a vertical
        // list.
        rvVoteOption.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter reports a chosen option through this callback, and the presenter handles it
        // through option(s).
        voteOptionAdapter.setOnOptionListener(s -> presenter.option(s));
        //下拉刷新
        swipeRefresh.setOnRefreshListener(() -> presenter.onRefresh());
        // The raw text of the search field, which may be empty, goes to presenter.setSort.
        tvSearchVote.setOnClickListener(v -> {
            //搜索
            presenter.setSort(edSearchVote.getText().toString());
        });
        voteOptionAdapter.setOnItemClickListener((view, viewType, position) -> {
            //投票详情
            Intent intent = new Intent(mContext, VoteOptionDetailActivity.class);
            // Opens the option's detail page, passing only the option id, wrapped in a
            // BaseArgument under the "argument" extra.
            intent.putExtra("argument", new BaseArgument(voteOptionAdapter.getItem(position).getId()));
            startActivity(intent);
        });
    }

    @Override
    protected VoteDetailContract.VoteDetailPresenter initPresenter() {
        return new VoteDetailContract.VoteDetailPresenter();
    }

    @Override
    public void showVoteDetail(VoteBean voteBean) {
        // The rule label and rule text are hidden together when the rule is null or empty, so no
        // empty heading is left on screen.
        if (TextUtils.isEmpty(voteBean.getRule())) {
            tvRuleTag.setVisibility(View.GONE);
            tvRule.setVisibility(View.GONE);
        } else {
            tvRuleTag.setVisibility(View.VISIBLE);
            tvRule.setVisibility(View.VISIBLE);
            tvRule.setText(voteBean.getRule());
        }

        // Typesetting 0 selects a two-column grid and any other value selects a single vertical
        // list; the adapter receives the same value.
        if (voteBean.getTypesetting() == 0) {
            rvVoteOption.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            rvVoteOption.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        }
        voteOptionAdapter.setTypesetting(voteBean.getTypesetting());
        Glide.with(mActivity).load(voteBean.getBackgroundPic())
                .error(R.drawable.ic_vote_option_error)
                .into(ivBackgroundPic);
        // For example, the title "Best Song" becomes "“Best Song”邀你投票", and the plain title also
        // becomes the page title.
        tvVoteTitle.setText(String.format("“%s”邀你投票", voteBean.getTitle()));
        setPageTitle(voteBean.getTitle());
        tvVoteNum.setText(voteBean.getVoteNum());


        tvVoteExplains.setText(voteBean.getExplains());
        // The share menu button is added only when this stored object exists; the lambda captures
        // it and this vote, so later taps share this vote.
        WebPath webPath = (WebPath) SPManager.getObject(mContext, "sp_web_path");
        if (webPath != null) {
            setMenuDrawable(v -> {
                // A tap does nothing while the vote share path is empty. The shared URL appends the vote
                // id, e.g. path + "?id=12".
                if (!TextUtils.isEmpty(webPath.getVoteShare())) {
                    LocalShareDialog.newInstance(voteBean.getId(), webPath.getVoteShare()
                            + "?id=" + voteBean.getId(), "投票", voteBean.getTitle(), "").show(getSupportFragmentManager(), "ShareDialog");
                }

            }, R.drawable.ic_share_circle);
        }
    }
    @Override
    public void showVoteOptionList(List<VoteOptionBean> voteOptionBeanList) {
        // An empty list hides the list and shows both no-data views; the adapter keeps its
        // previous data in that case.
        if (voteOptionBeanList.size() > 0) {
            //设置数据到列表中
            voteOptionAdapter.setDatas(voteOptionBeanList);
            rvVoteOption.setVisibility(View.VISIBLE);
            ivNodata.setVisibility(View.GONE);
            tvNodata.setVisibility(View.GONE);
        } else {
            rvVoteOption.setVisibility(View.GONE);
            ivNodata.setVisibility(View.VISIBLE);
            tvNodata.setVisibility(View.VISIBLE);
        }
        // Ends a pull-to-refresh spinner whichever branch ran.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    public void showVoteNum(VoteNumBean voteNumBean) {

        // 16dp converted to pixels, used for the two counts in the daily-votes line.
        int size = ScreenUtil.dip2px(mContext, 16);
        tvVoteNum.setText(voteNumBean.getVoteNum() + "");
        String text = String.format("你今日已经投票 %s 次，还可以投票 %s 次", voteNumBean.getNumed(), voteNumBean.getNum());
        // For "你今日已经投票 3 次，还可以投票 5 次", the first span runs from just after the first "投票" to the
        // first "次", which enlarges " 3 ".
        SpannableString spannableString = StringUtils.changeSize(text, size, text.indexOf("投票") + 2, text.indexOf("次"));
        // The second span uses the last "投票" and the last "次" and enlarges " 5 "; its indices come
        // from text, which holds the same characters as the span string.
        spannableString = StringUtils.changeSize(spannableString, size, text.lastIndexOf("投票") + 2, text.lastIndexOf("次"));
        tvCheckVoteNum.setText(spannableString);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_vote_detail;
    }
}
