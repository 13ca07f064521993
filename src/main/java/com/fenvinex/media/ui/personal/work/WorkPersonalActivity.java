/*
 * Lists department members' attendance for one month, with pull-to-refresh and paged loading. The
 * chosen month lives in the presenter as "yyyy-MM" through setYearMonth, while the header shows it
 * with dots. The presenter sends rows to updateListView, ends a load with stopRefreshOrLoadMore
 * and turns paging on or off with isLoadMore. Tapping a row opens WorkStatisticsActivity for that
 * member, using the presenter's orgId and the row's userId.
 */
package com.fenvinex.media.ui.personal.work;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.WorkPersonalAdapter;
import com.fenvinex.media.contract.WorkPersonalContract;
import com.fenvinex.media.model.WorkStatisticsBean;
import com.daltelor.BaseActivity;
import com.daltelor.adapter.recyclerview.BaseRecyclerAdapter;
import com.daltelor.adapter.recyclerview.MultiItemTypeAdapter;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 部门人员
 */

public class WorkPersonalActivity extends BaseActivity<WorkPersonalContract.WorkPersonalView, WorkPersonalContract.WorkPersonalPresenter>
        implements WorkPersonalContract.WorkPersonalView, SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnLoadMoreListener {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    WorkPersonalAdapter workPersonalAdapter;
    /**
     * Read from the same stored "sp_work_type" value as the calendar screen; it chooses the
     * adapter's display type.
     */
    int userType;

    @Override
    protected void initView() {
        setPageTitle("汇报人员");
        userType = SPManager.getInt(mContext, "sp_work_type", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String date = format.format(new Date());
        // Dashes become dots for display only; the presenter receives the original "yyyy-MM" text.
        tvTime.setText(date.replaceAll("-", "."));
        presenter.setYearMonth(date);
        workPersonalAdapter = new WorkPersonalAdapter(mContext);
        // A work type of 1 uses adapter type 2, and every other value uses type 1.
        if (userType == 1) {
            workPersonalAdapter.setType(2);
        } else {
            workPersonalAdapter.setType(1);
        }
        rvData.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvData.setAdapter(workPersonalAdapter);

        swipeRefresh.setOnRefreshListener(this);
        // Paging starts enabled here; isLoadMore can later remove or restore this listener.
        workPersonalAdapter.setOnLoadMoreListener(this);

        workPersonalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, WorkStatisticsActivity.class);
                // Type 1 is always sent, together with the presenter's orgId and the tapped row's
                // user id.
                intent.putExtra("type",1);
                intent.putExtra("orgId",presenter.getOrgId());
                intent.putExtra("userId",workPersonalAdapter.getItem(position).getUserId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_work_personal;
    }

    @Override
    protected WorkPersonalContract.WorkPersonalPresenter initPresenter() {
        return new WorkPersonalContract.WorkPersonalPresenter();
    }

    @OnClick(R.id.tv_time)
    public void onViewClicked() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // A selection updates the header and the presenter's month, then reloads through the
        // presenter's refresh so the list matches the new month.
        TimePickerView pvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(sdf.format(date).replaceAll("-", "."));
                presenter.setYearMonth(sdf.format(date));
                presenter.onRefresh();
            }
        })
                .setRangDate(startDate, selectedDate)
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

        pvTime.setDate(Calendar.getInstance());
        pvTime.show();


    }

    @Override
    public void updateListView(List<WorkStatisticsBean> data) {
        workPersonalAdapter.setDatas(data);
    }

    /**
     * A refresh only stops the spinner. A load-more that reports no further data scrolls to the
     * last item instead.
     */
    @Override
    public void stopRefreshOrLoadMore(boolean isRefresh, boolean hasMoreData) {
        if (isRefresh) {
            swipeRefresh.setRefreshing(false);
        } else if (!hasMoreData && workPersonalAdapter != null) {
            rvData.scrollToPosition(workPersonalAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        // Enabling paging reattaches this listener with the footer layout. Disabling it clears the
        // listener and passes 0 as the footer layout.
        if (isLoadMore) {
            workPersonalAdapter.setOnLoadMoreListener(this);
            workPersonalAdapter.setLoadMoreView(R.layout.base_view_footer_loadmore);
        } else {
            workPersonalAdapter.setOnLoadMoreListener(null);
            workPersonalAdapter.setLoadMoreView(0);
        }
    }

    /**
     * Pull-to-refresh is handed to the presenter, which reports back through
     * stopRefreshOrLoadMore.
     */
    @Override
    public void onRefresh() {
        presenter.onRefresh();
    }

    /**
     * Fires only while isLoadMore has left this listener attached.
     */
    @Override
    public void onLoadMoreRequested() {
        presenter.onLoadMore();
    }
}
