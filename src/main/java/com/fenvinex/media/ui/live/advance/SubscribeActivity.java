/*
 * Shows the user's booked broadcasts and lets each row switch its reminder on or off. initView
 * sets the title, attaches the adapter with this activity as its remind callback, and requests
 * calendar permissions up front when WRITE_CALENDAR is missing. The presenter fills the list
 * through advanceSuccess. A row's remindCallBack sends the change to the presenter, then adds or
 * deletes the calendar event.
 */
package com.fenvinex.media.ui.live.advance;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.SubscribeAdapter;
import com.fenvinex.media.contract.LiveAdvanceContract;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.utils.CalendarUtil;
import com.daltelor.BaseActivity;
import com.daltelor.util.DateUtil;

import java.text.ParseException;
import java.util.List;

public class SubscribeActivity extends BaseActivity<LiveAdvanceContract.LiveMyAdvanceView, LiveAdvanceContract.LiveMyAdvancePresenter> implements
        LiveAdvanceContract.LiveMyAdvanceView, SubscribeAdapter.RemindCallBack {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private SubscribeAdapter mAdapter;

    @Override
    protected void initView() {
        setPageTitle("我的预约");
        mAdapter = new SubscribeAdapter(mContext);
        mAdapter.setCallBack(this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SubscribeActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 100);
        }
    }

    @Override
    protected LiveAdvanceContract.LiveMyAdvancePresenter initPresenter() {
        return new LiveAdvanceContract.LiveMyAdvancePresenter();
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_subscribe_layout;
    }

    @Override
    public void advanceSuccess(List<LiveBean> list) {
        // An empty list only shows the empty text and leaves the adapter's data as it was, so
        // three earlier rows would stay on screen.
        if (list.size() != 0) {
            mAdapter.setDatas(list);
            tvEmpty.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void remindCallBack(int position, int type) {
        LiveBean liveBean = mAdapter.getDatas().get(position);
        if (liveBean != null) {
            // The server change is sent before the calendar step, so a parse failure below does
            // not stop it.
            presenter.changeRemaind(liveBean.getId(), type);
            try {
                // Type 0 adds an event at the parsed start time; any other type deletes through
                // CalendarUtil.
                if (type == 0) {
                    CalendarUtil.addCalendarEvent(mContext, DateUtil.format(liveBean.getStartTime(), "yyyy-MM-dd HH:mm:ss").getTime(), liveBean.getTitle());
                } else {
                    CalendarUtil.deleteCalendarEvent(mContext);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }
}
