/*
 * Shows one of the user's own non-stop posts together with the clues sent in for it. initView
 * reads the post id from the launching Intent and asks the presenter for both the post and its
 * clue list. The presenter answers through displayNonStop and displayClues, which fill the header
 * views, a photo list and a clue list. displayNonStop keeps the post in mNonStop, which the
 * phone-number click needs before it can dial. Tapping a clue opens NonStopDetailActivity for that
 * clue.
 */
package com.fenvinex.media.ui.nonstop;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ClueAdapter;
import com.fenvinex.media.adapter.NonStopDetailAdapter;
import com.fenvinex.media.contract.NonStopMyDetailContract;
import com.fenvinex.media.model.ClueBean;
import com.fenvinex.media.model.NonStopBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.DateUtil;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//不停电发现详情
public class NonStopMyDetailActivity extends BaseActivity<NonStopMyDetailContract.NonStopMyDetailView, NonStopMyDetailContract.NonStopMyDetailPresenter> implements NonStopMyDetailContract.NonStopMyDetailView, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_club)
    TextView tvClub;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;


    /**
     * mAdapter backs rvList with clues, and mNonstopAdapter backs rvDetail with the photo strings
     * split from the post.
     */
    private ClueAdapter mAdapter;
    /**
     * Null until displayNonStop receives a post, and the dial click does nothing while it is null.
     */
    private NonStopBean mNonStop;
    private String mId;
    private NonStopDetailAdapter mNonstopAdapter;

    @Override
    protected void initView() {
        setPageTitle("详情");
        if (getIntent() != null) {
            // The id arrives as an int extra and is sent to the presenter as text, so a missing
            // extra becomes "-1".
            mId = String.valueOf(getIntent().getIntExtra("nonstop_id", -1));
            presenter.obtainPublishDetail(mId);
            // Both requests go out before mAdapter and mNonstopAdapter are built, yet
            // displayNonStop and displayClues use those adapters, so the replies must arrive after
            // initView finishes.
            presenter.obtainClues(mId);
        }
        mAdapter = new ClueAdapter(this);
        mAdapter.setOnItemClickListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        mNonstopAdapter = new NonStopDetailAdapter(mContext, new ArrayList<String>());
        rvDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvDetail.setAdapter(mNonstopAdapter);

    }

    @Override
    protected NonStopMyDetailContract.NonStopMyDetailPresenter initPresenter() {
        return new NonStopMyDetailContract.NonStopMyDetailPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_nonstop_my_detail;
    }

    @OnClick(R.id.tv_number)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_number:
                // Dials only when the post has loaded and reqPermission returns false. ACTION_DIAL
                // opens the dialer with the number filled in and does not place the call.
                if (mNonStop != null && !PermissionUtil.reqPermission(NonStopMyDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mNonStop.getPhone()));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void displayNonStop(NonStopBean nonStop) {
        if (nonStop != null) {
            mNonStop = nonStop;
            tvTitle.setText(nonStop.getTitle());
            tvNickname.setText(nonStop.getNickName());
            if (!TextUtils.isEmpty(nonStop.getCreateTime())) {
                tvTime.setText(DateUtil.getTimeInterval(nonStop.getCreateTime()));
            }
            // The phone number is wrapped in a font tag so that Html.fromHtml shows it in color
            // #FF6103 after the label.
            tvNumber.setText(Html.fromHtml("联系方式: " + "<font color='#FF6103'>" + nonStop.getPhone() + "</font>"));
            tvContent.setText(nonStop.getContent());
            // A read count of zero leaves this text view as the layout set it.
            if (nonStop.getReadNum() != 0) {
                tvReadCount.setText(String.valueOf(nonStop.getReadNum() + "人阅读"));
            }

            GlideHelper.with(mContext, nonStop.getHeadPortrait(), 0).into(ivAvatar);
            // getPhoto holds comma-separated entries and each one becomes a row of rvDetail, so
            // "a.jpg,b.jpg" gives two rows. An empty value leaves the existing rows unchanged.
            if (!TextUtils.isEmpty(nonStop.getPhoto())) {
                if (Arrays.asList(nonStop.getPhoto().split(",")).size() != 0)
                    mNonstopAdapter.setDatas(Arrays.asList(nonStop.getPhoto().split(",")));
            }
        }
    }

    @Override
    public void displayClues(List<ClueBean> clues) {
        // clues must not be null. An empty list shows tvEmpty but keeps the previous rows and
        // count text. A list of 3 sets the count text to 3 clues and hides tvEmpty.
        if (clues.size() != 0) {
            mAdapter.setDatas(clues);
            tvCount.setText(String.valueOf("共" + mAdapter.getDatas().size() + "条线索"));
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the clue adapter's current data, so it refers to the list last passed
        // to setDatas.
        ClueBean clue = mAdapter.getDatas().get(position);
        Intent intent = new Intent(this, NonStopDetailActivity.class);
        intent.putExtra("nonstop_data", clue);
        // The value 100 under nonstop_detail_my is sent along with the clue for
        // NonStopDetailActivity to read.
        intent.putExtra("nonstop_detail_my", 100);
        startActivity(intent);

    }
}
