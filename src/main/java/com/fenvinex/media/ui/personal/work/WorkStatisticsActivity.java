/*
 * Shows one month of attendance statistics, either for an organisation or for a single user, in a
 * layout that depends on the stored work type. initView reads the launch mode from the intent
 * ("type") and the user's role from preferences, then asks the presenter for the current month.
 * The month picker repeats the same request with the chosen month. The presenter answers through
 * showWorkStatisticsInfo, which fills the summary views. type, orgId, userId and userType are kept
 * as fields so that the picker callback and the calendar link can reuse them.
 */
package com.fenvinex.media.ui.personal.work;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.WorkStatisticsContract;
import com.fenvinex.media.model.WorkStatisticsBean;
import com.daltelor.BaseActivity;
import com.daltelor.BaseArgument;
import com.daltelor.util.GlideHelper;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkStatisticsActivity extends BaseActivity<WorkStatisticsContract.WorkStatisticsView, WorkStatisticsContract.WorkStatisticsPresenter> implements WorkStatisticsContract.WorkStatisticsView {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_work_setting)
    TextView tvWorkSetting;
    @BindView(R.id.tv_rest_num)
    TextView tvRestNum;
    @BindView(R.id.tv_lack_num)
    TextView tvLackNum;
    @BindView(R.id.tv_attendance_num)
    TextView tvAttendanceNum;
    @BindView(R.id.tv_late_num)
    TextView tvLateNum;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_leave_early_num)
    TextView tvLeaveEarlyNum;
    @BindView(R.id.tv_miner_num)
    TextView tvMinerNum;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout_work_personal)
    RelativeLayout layoutWorkPersonal;
    @BindView(R.id.tv_work_num)
    TextView tvWorkNum;
    @BindView(R.id.tv_yi_num)
    TextView tvYiNum;
    @BindView(R.id.layout_yi)
    LinearLayout layoutYi;
    @BindView(R.id.layout_miner)
    LinearLayout layoutMiner;

    /**
     * Launch mode from the intent: 0 shows the overview for the current user or organisation, 1
     * shows the statistics of the user passed as "userId". Any other value makes no request.
     */
    int type;
    /**
     * Read from the intent only when userType is 1, so it stays null otherwise and is passed to
     * WorkCalendarActivity as null.
     */
    String orgId;
    /**
     * Set only when type is 1. For type 0 it is null when handed to WorkCalendarActivity.
     */
    String userId;
    /**
     * Work type kept in preferences under "sp_work_type", defaulting to 0. Requests and layout
     * treat 1 as the organisation-level view and every other value as the personal view.
     */
    int userType;

    @Override
    protected void initView() {
        setPageTitle("统计");

        userType = SPManager.getInt(mContext, "sp_work_type", 0);
        type = getIntent().getIntExtra("type", 0);
        // The presenter receives the month as yyyy-MM, while the screen shows the same text with
        // the dash replaced by a dot (yyyy.MM).
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        String time = format.format(new Date());
        tvTime.setText(time.replaceAll("-", "."));
        // The four request paths are repeated in the picker callback below, so a change to one
        // must be made in both places.
        if (type == 0) {
            if (userType == 1) {
                orgId = getIntent().getStringExtra("orgId");
                presenter.getWorkStatisticsInfo(orgId, time, "");
            } else {
                tvWorkSetting.setVisibility(View.VISIBLE);
                layoutWorkPersonal.setVisibility(View.VISIBLE);
                tvDepartment.setVisibility(View.GONE);
                presenter.getUserWorkStatisticsInfo(time);
            }
        } else if (type == 1) {
            tvDepartment.setVisibility(View.GONE);
            userId = getIntent().getStringExtra("userId");
            // When type is 1, a userType other than 0 or 1 sends no request here. The picker
            // callback, however, routes every non-1 value to getWorkStatisticsInfoById.
            if (userType == 0) {
                presenter.getWorkStatisticsInfoById(time, userId);
            } else if (userType == 1) {
                orgId = getIntent().getStringExtra("orgId");
                presenter.getWorkStatisticsInfo(orgId, time, userId);
            }
        }

    }

    @Override
    protected WorkStatisticsContract.WorkStatisticsPresenter initPresenter() {
        return new WorkStatisticsContract.WorkStatisticsPresenter();
    }

    @OnClick({R.id.tv_work_setting, R.id.tv_calendar, R.id.tv_time, R.id.layout_work_personal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_work_setting:
                startActivity(new Intent(mContext, WorkSettingActivity.class));
                break;
            case R.id.layout_work_personal:
                Intent intent = new Intent(mContext, WorkPersonalActivity.class);
                // Hands the current work type to WorkPersonalActivity wrapped in a BaseArgument
                // under the "argument" key.
                intent.putExtra("argument", new BaseArgument(userType));
                startActivity(intent);
                break;
            case R.id.tv_calendar:
                Intent intent1 = new Intent(mContext, WorkCalendarActivity.class);
                // Either id may be null, depending on type and userType (see the fields).
                intent1.putExtra("userId", userId);
                intent1.putExtra("orgId", orgId);
                startActivity(intent1);
                break;
            case R.id.tv_time:
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so this sets the earliest pickable date to 1
                // January 1900. The latest is the current moment, set below.
                startDate.set(1900, 0, 1);
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                TimePickerView pickerView = new TimePickerBuilder(mActivity, (date, v) -> {
                    // The picked date is formatted once for display and again for each request;
                    // only year and month survive the yyyy-MM pattern.
                    tvTime.setText(format.format(date).replaceAll("-", "."));
                    if (type == 0) {
                        if (userType == 1) {
                            presenter.getWorkStatisticsInfo(orgId, format.format(date), "");
                        } else {
                            presenter.getUserWorkStatisticsInfo(format.format(date));
                        }
                    } else if (type == 1) {
                        if (userType == 1) {
                            presenter.getWorkStatisticsInfo(orgId, format.format(date), userId);
                        } else {
                            presenter.getWorkStatisticsInfoById(format.format(date), userId);
                        }
                    }
                })
                        .setRangDate(startDate, Calendar.getInstance())
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();
                // The picker always opens on the current date, not on the month shown in tvTime.
                pickerView.setDate(Calendar.getInstance());
                pickerView.show();
                break;
        }
    }

    @Override
    public void showWorkStatisticsInfo(WorkStatisticsBean workStatisticsBean) {
        // A null result leaves every view unchanged.
        if (workStatisticsBean != null) {
            // The organisation view swaps the detail rows (layout, layoutMiner) for a single
            // abnormal-count row, which is always drawn in the highlight colour.
            if (userType == 1) {
                layout.setVisibility(View.GONE);
                layoutMiner.setVisibility(View.GONE);
                layoutYi.setVisibility(View.VISIBLE);
                tvYiNum.setText(String.format(getString(R.string.work_num), workStatisticsBean.getAbnormalCount()));
                tvYiNum.setTextColor(Color.parseColor("#EA2020"));
            } else {
                layout.setVisibility(View.VISIBLE);
                layoutYi.setVisibility(View.GONE);
                layoutMiner.setVisibility(View.VISIBLE);
            }


            GlideHelper.with(mContext, workStatisticsBean.getHeadPortrait(), 0).into(ivHead);
            tvName.setText(workStatisticsBean.getNickName());
            tvDepartment.setText(workStatisticsBean.getDepartment());

            tvRestNum.setText(String.format(getString(R.string.work_day), workStatisticsBean.getRestDays()));
            tvLackNum.setText(String.format(getString(R.string.work_num), workStatisticsBean.getBlankCount()));
            tvAttendanceNum.setText(String.format(getString(R.string.work_day), workStatisticsBean.getWorkDays()));
            tvLateNum.setText(String.format(getString(R.string.work_num), workStatisticsBean.getLateDays()));
            // Counts arrive as strings and are parsed as numbers only to choose the colour.
            // Anything above zero (for example "0.5") gets the highlight colour, and zero gets the
            // normal text colour. The same rule is applied to early leaves and missed days below.
            if (Double.parseDouble(workStatisticsBean.getLateDays()) > 0) {
                tvLateNum.setTextColor(Color.parseColor("#EA2020"));
            } else {
                tvLateNum.setTextColor(Color.parseColor("#212121"));
            }
            tvLeaveEarlyNum.setText(String.format(getString(R.string.work_num), workStatisticsBean.getLeaveDays()));
            if (Double.parseDouble(workStatisticsBean.getLeaveDays()) > 0) {
                tvLeaveEarlyNum.setTextColor(Color.parseColor("#EA2020"));
            } else {
                tvLeaveEarlyNum.setTextColor(Color.parseColor("#212121"));
            }
            tvMinerNum.setText(String.format(getString(R.string.work_day), workStatisticsBean.getMissDays()));
            if (Double.parseDouble(workStatisticsBean.getMissDays()) > 0) {
                tvMinerNum.setTextColor(Color.parseColor("#EA2020"));
            } else {
                tvMinerNum.setTextColor(Color.parseColor("#212121"));
            }

            // Filled in both views, although its row is visible only in the personal view.
            tvWorkNum.setText(String.format(getString(R.string.work_people), workStatisticsBean.getExamNum()));
        }
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_work_statistics;
    }
}
