/*
 * Shows the user's answer records. initView sets the title, builds a vertical list with line
 * dividers and asks the presenter for records. The presenter's displayRecords callback then either
 * fills the adapter or reveals the empty-state frame.
 */
package com.fenvinex.media.ui.reply;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.ReplyRecordAdapter;
import com.fenvinex.media.contract.ReplyContract;
import com.fenvinex.media.model.ReplyRecord;
import com.daltelor.BaseActivity;

import java.util.List;

/**
 * 描述:回答记录
 */

public class ReplyRecordActivity extends BaseActivity<ReplyContract.ReplyRecordView, ReplyContract.ReplyRecordPresenter>
    implements ReplyContract.ReplyRecordView {
  @BindView(R.id.rv_list)
  RecyclerView rvRecord;
  @BindView(R.id.fl_empty)
  FrameLayout flEmpty;
  private ReplyRecordAdapter mAdapter;

  @Override
  protected void initView() {
    setPageTitle("答题记录");
    mAdapter = new ReplyRecordAdapter(mContext);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    // Draws the app's divider_line drawable between rows instead of the default divider.
    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line));
    rvRecord.addItemDecoration(dividerItemDecoration);
    rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
    rvRecord.setAdapter(mAdapter);
    // The request is made only after the adapter is attached, so displayRecords always has an
    // adapter to fill.
    presenter.obtainRecords();
  }


  @Override
  protected ReplyContract.ReplyRecordPresenter initPresenter() {
    return new ReplyContract.ReplyRecordPresenter();
  }

  @Override
  protected int initLayoutId() {
    return R.layout.activity_record_reply;
  }

  @Override
  public void displayRecords(List<ReplyRecord> records) {
    // On an empty list the adapter keeps its old data and only the empty frame is shown; a
    // non-empty list replaces the data and hides the frame.
    if (records.size()!=0){
      mAdapter.setDatas(records);
      flEmpty.setVisibility(View.GONE);
    }else {
      flEmpty.setVisibility(View.VISIBLE);
    }

  }
}
