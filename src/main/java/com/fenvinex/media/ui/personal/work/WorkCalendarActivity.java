/*
 * Shows one day's attendance for either a single user or an organisation, chosen by the stored
 * work type read in initView. initView puts the current month and year in the header and asks the
 * presenter for today's data, by orgId when userType is 1 and by userId otherwise, then shows the
 * matching layout. Each later day selected on the calendar sends the same kind of request for that
 * date, and the month picker scrolls the calendar to the picked month. Results come back through
 * showWorkStatusInfo, which fills the single-user cards, or showWorkStatusInfoOrg, which fills the
 * organisation list and its summary. Both callbacks reuse the same views for every day, so each
 * resets or overwrites what it shows.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.adapter.WorkCalendarAdapter;
import com.fenvinex.media.contract.WorkCalendarContract;
import com.fenvinex.media.model.WorkStatusBean;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人考勤
 */

public class WorkCalendarActivity extends BaseActivity<WorkCalendarContract.WorkCalendarView, WorkCalendarContract.WorkCalendarPresenter>
        implements WorkCalendarContract.WorkCalendarView, CalendarView.OnCalendarSelectListener {

    int adapter;
    @BindView(R.id.tv_time_month)
    TextView tvTimeMonth;
    @BindView(R.id.tv_time_year)
    TextView tvTimeYear;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_time_info)
    TextView tvTimeInfo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.cardView_start)
    CardView cardViewStart;
    @BindView(R.id.cardView_end)
    CardView cardViewEnd;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_time_old)
    TextView tvStartTimeOld;
    @BindView(R.id.view_status1)
    View viewStatus1;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_end_time_old)
    TextView tvEndTimeOld;
    @BindView(R.id.view_status2)
    View viewStatus2;
    @BindView(R.id.layout_outSide1)
    LinearLayout layoutOutSide1;
    @BindView(R.id.tv_reason1)
    TextView tvReason1;
    @BindView(R.id.tv_place1)
    TextView tvPlace1;
    @BindView(R.id.layout_outSide2)
    LinearLayout layoutOutSide2;
    @BindView(R.id.tv_reason2)
    TextView tvReason2;
    @BindView(R.id.tv_place2)
    TextView tvPlace2;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.layout_org_user)
    RelativeLayout layoutOrgUser;
    @BindView(R.id.layout_general_user)
    LinearLayout layoutGeneralUser;
    @BindView(R.id.work_type)
    TextView workType;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tv_status_org)
    TextView tvStatusOrg;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_start_time_status)
    TextView tvStartTimeStatus;
    @BindView(R.id.tv_end_time_status)
    TextView tvEndTimeStatus;
    @BindView(R.id.tv_day_type)
    TextView tvDayType;

    /**
     * User id taken from the "userId" intent extra; it is sent only by the single-user requests.
     */
    String id;
    /**
     * Set only in the organisation branch of initView, so it stays null for single-user screens.
     */
    String orgId;
    /**
     * Today's day of month as the two-character slice of the formatted date; the month picker
     * reuses it as the day to scroll to.
     */
    String day;
    /**
     * 1 selects the organisation view; any other value, including the default 0, selects the
     * single-user view.
     */
    int userType;
    /**
     * Created only when userType is 1, so showWorkStatusInfoOrg needs the organisation branch of
     * initView to have run.
     */
    WorkCalendarAdapter workCalendarAdapter;

    @Override
    protected void initView() {
        // Falls back to 0 when nothing is stored, which gives the single-user view.
        userType = SPManager.getInt(mContext, "sp_work_type", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The "yyyy-MM-dd" text is sliced at fixed positions: characters 0-4 are the year, 5-7 the
        // two-digit month and 8-10 the two-digit day. Any change to the pattern has to keep these
        // offsets.
        String date = format.format(new Date());
        String year = date.substring(0, 4);
        String month = date.substring(5, 7);
        day = date.substring(8, 10);
        tvTimeMonth.setText(String.format(getString(R.string.date_month_work), month));
        tvTimeYear.setText(String.format(getString(R.string.date_year), year));

        // Read in both branches, although only the single-user requests use it.
        id = getIntent().getStringExtra("userId");

        if (userType == 1) {
            orgId = getIntent().getStringExtra("orgId");
            // The whole formatted date is sent so the first load is for today.
            presenter.getWorkStatisticsInfo(orgId, date);
            layoutOrgUser.setVisibility(View.VISIBLE);
            workCalendarAdapter = new WorkCalendarAdapter(mContext);
            rvData.setAdapter(workCalendarAdapter);
        } else {
            presenter.getWorkStatisticsInfoById(date, id);
            layoutGeneralUser.setVisibility(View.VISIBLE);
        }
        // The listener is set after the first request, so today's data comes from the explicit
        // call above and not from a selection event.
        calendarView.setOnCalendarSelectListener(this);
        initData();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_work_calendar;
    }

    @Override
    protected WorkCalendarContract.WorkCalendarPresenter initPresenter() {
        return new WorkCalendarContract.WorkCalendarPresenter();
    }

    /**
     * The views are reused from day to day, so visibility is reset first: both status tags are
     * shown, both field-work blocks are hidden and the department is shown. The branches below
     * then hide what does not apply. Without the reset, a tag or block hidden for an earlier day
     * would stay hidden.
     */
    @Override
    public void showWorkStatusInfo(WorkStatusBean workStatusBean) {
        tvStartTimeStatus.setVisibility(View.VISIBLE);
        tvEndTimeStatus.setVisibility(View.VISIBLE);
        layoutOutSide1.setVisibility(View.GONE);
        layoutOutSide2.setVisibility(View.GONE);
        tvDepartment.setVisibility(View.VISIBLE);
        // Only 1 and 0 are handled; any other value leaves only the reset above applied.
        if (workStatusBean.getIsHoliday() == 1) {
            //isHoliday  1 休息日 0 工作日
            tvTimeInfo.setVisibility(View.GONE);
            // Single-user screens (type 0) hide the department line; other types show the
            // department, or a "none" text when it is null.
            if (userType == 0) {
                tvDepartment.setVisibility(View.GONE);
            } else {
                tvDepartment.setText(workStatusBean.getDepartment() == null ? "部门:无" : "部门：" + workStatusBean.getDepartment());
            }
            // Counts punches present that day, from 0 to 2, for the summary line.
            int count = 0;
            tvStartTimeOld.setVisibility(View.GONE);
            tvEndTimeOld.setVisibility(View.GONE);
            // On rest days the marker and tag depend only on whether a punch exists; there is no
            // late, early or field-work status. The time keeps the first five characters, so a
            // value written as "08:30:00" shows as "08:30", and any non-empty value needs at least
            // five characters.
            if (!TextUtils.isEmpty(workStatusBean.getWorkBegin())) {
                tvStartTime.setText(String.format(getString(R.string.punch_time), workStatusBean.getWorkBegin().substring(0, 5)));
                count++;
                viewStatus1.setBackgroundResource(R.drawable.shape_round_work_normal);
                tvStartTimeStatus.setText("打卡");
                tvStartTimeStatus.setBackgroundResource(R.drawable.shape_text_work_normal);
            } else {
                tvStartTime.setText("打卡时间 无");
                viewStatus1.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                tvStartTimeStatus.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(workStatusBean.getWorkEnd())) {
                tvEndTime.setText(String.format(getString(R.string.punch_time), workStatusBean.getWorkEnd().substring(0, 5)));
                count++;
                viewStatus2.setBackgroundResource(R.drawable.shape_round_work_normal);
                tvEndTimeStatus.setText("打卡");
                tvEndTimeStatus.setBackgroundResource(R.drawable.shape_text_work_normal);
            } else {
                tvEndTime.setText("打卡时间 无");
                viewStatus2.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                tvEndTimeStatus.setVisibility(View.GONE);
            }

            // The summary is filled with the punch count and the hours value from the bean.
            tvStatus.setText(String.format(getString(R.string.punch_statistics), count, workStatusBean.getHoursTime()));
            tvDayType.setText("休息日");
            tvDayType.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
        } else if (workStatusBean.getIsHoliday() == 0) {
            tvStartTimeOld.setVisibility(View.VISIBLE);
            tvEndTimeOld.setVisibility(View.VISIBLE);
            tvTimeInfo.setVisibility(View.VISIBLE);
            //正常上班时间
            if (!TextUtils.isEmpty(workStatusBean.getClockInTime()) && !TextUtils.isEmpty(workStatusBean.getClockOutTime())) {
                tvTimeInfo.setText(String.format(getString(R.string.go_work_time_1), workStatusBean.getClockInTime().substring(0, 5), workStatusBean.getClockOutTime().substring(0, 5)));
                if (userType == 0) {
                    tvDepartment.setVisibility(View.GONE);
                } else {
                    tvDepartment.setText(workStatusBean.getDepartment() == null ? "部门:无" : "部门：" + workStatusBean.getDepartment());
                }
                tvStartTimeOld.setText(String.format(getString(R.string.go_work_time), workStatusBean.getClockInTime().substring(0, 5)));
                tvEndTimeOld.setText(String.format(getString(R.string.off_work_time), workStatusBean.getClockOutTime().substring(0, 5)));
            }
            //打卡时间
            int count = 0;
            if (!TextUtils.isEmpty(workStatusBean.getWorkBegin())) {
                tvStartTime.setText(String.format(getString(R.string.punch_time), workStatusBean.getWorkBegin().substring(0, 5)));
                count++;
            } else {
                tvStartTime.setText("打卡时间 无");
            }
            if (!TextUtils.isEmpty(workStatusBean.getWorkEnd())) {
                tvEndTime.setText(String.format(getString(R.string.punch_time), workStatusBean.getWorkEnd().substring(0, 5)));
                count++;
            } else {
                tvEndTime.setText("打卡时间 无");
            }

            //上班打卡情况
            if (workStatusBean.getIsOutSide1() == 1) {
                viewStatus1.setBackgroundResource(R.drawable.shape_round_work_normal);
                tvStartTimeStatus.setText("外勤");
                tvStartTimeStatus.setBackgroundResource(R.drawable.shape_text_work_out);
            } else if (workStatusBean.getIsOutSide1() == 0) {
                // A null state means there is no result: the marker shows as abnormal and the tag
                // is hidden. Otherwise -1 shows absent, 0 late and 1 normal, and any other value
                // leaves the tag with its earlier text.
                if (workStatusBean.getClockInState() == null) {
                    viewStatus1.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                    tvStartTimeStatus.setVisibility(View.GONE);
                } else {
                    switch (workStatusBean.getClockInState()) {
                        case -1:
                            viewStatus1.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                            tvStartTimeStatus.setText("缺勤");
                            tvStartTimeStatus.setBackgroundResource(R.drawable.shape_text_work_abnormal);
                            break;
                        case 0:
                            viewStatus1.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                            tvStartTimeStatus.setText("迟到");
                            tvStartTimeStatus.setBackgroundResource(R.drawable.shape_text_work_abnormal);
                            break;
                        case 1:
                            viewStatus1.setBackgroundResource(R.drawable.shape_round_work_normal);
                            tvStartTimeStatus.setText("正常");
                            tvStartTimeStatus.setBackgroundResource(R.drawable.shape_text_work_normal);
                            break;
                    }
                }
            }

            //上班外勤备注
            if (!TextUtils.isEmpty(workStatusBean.getOutsideReason1())) {
                layoutOutSide1.setVisibility(View.VISIBLE);
                tvPlace1.setText(workStatusBean.getAddress());
                tvReason1.setText(String.format(getString(R.string.work_remarks), workStatusBean.getOutsideReason1()));
            }

            //下班打卡情况
            if (workStatusBean.getIsOutSide2() == 1) {
                viewStatus2.setBackgroundResource(R.drawable.shape_round_work_normal);
                tvEndTimeStatus.setText("外勤");
                tvEndTimeStatus.setBackgroundResource(R.drawable.shape_text_work_out);
            } else if (workStatusBean.getIsOutSide2() == 0) {
                if (workStatusBean.getClockOutState() == null) {
                    viewStatus2.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                    tvEndTimeStatus.setVisibility(View.GONE);
                } else {
                    switch (workStatusBean.getClockOutState()) {
                        case -1:
                            viewStatus2.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                            tvEndTimeStatus.setText("缺勤");
                            tvEndTimeStatus.setBackgroundResource(R.drawable.shape_text_work_abnormal);
                            break;
                        case 0:
                            viewStatus2.setBackgroundResource(R.drawable.shape_round_work_abnormal);
                            tvEndTimeStatus.setText("早退");
                            tvEndTimeStatus.setBackgroundResource(R.drawable.shape_text_work_abnormal);
                            break;
                        case 1:
                            viewStatus2.setBackgroundResource(R.drawable.shape_round_work_normal);
                            tvEndTimeStatus.setText("正常");
                            tvEndTimeStatus.setBackgroundResource(R.drawable.shape_text_work_normal);
                            break;
                    }
                }
            }
            //下班外勤备注
            if (!TextUtils.isEmpty(workStatusBean.getOutsideReason2())) {
                layoutOutSide2.setVisibility(View.VISIBLE);
                tvPlace2.setText(workStatusBean.getAddress());
                tvReason2.setText(String.format(getString(R.string.work_remarks), workStatusBean.getOutsideReason2()));
            }
            // Filled with the punch count and hours, as on rest days, but labelled as a workday in
            // blue.
            tvStatus.setText(String.format(getString(R.string.punch_statistics), count, workStatusBean.getHoursTime()));
            tvDayType.setText("工作日");
            tvDayType.setTextColor(ContextCompat.getColor(mContext, R.color.clocked_blue));
        }
    }

    /**
     * Rest days (isHoliday 1) set adapter type 2 and every other value sets type 1. Because of
     * this, a value other than 0 or 1 gets the workday label but no summary further down.
     */
    @Override
    public void showWorkStatusInfoOrg(WorkStatusBean workStatusBean) {
        if (workStatusBean.getIsHoliday() == 1) {
            workType.setText("休息日");
            workType.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
            workCalendarAdapter.setType(2);
        } else {
            workType.setText("工作日");
            workType.setTextColor(ContextCompat.getColor(mContext, R.color.clocked_blue));
            workCalendarAdapter.setType(1);
        }
        tvDepart.setText(workStatusBean.getInstitutionName() == null ? "部门:无" : "部门：" + workStatusBean.getInstitutionName());

        // The same list feeds the adapter and the counts, so getTimes must not return null.
        workCalendarAdapter.setDatas(workStatusBean.getTimes());

        //正常
        int oneNum = 0;
        //异常
        int zeroNum = 0;
        //缺卡
        int minusNum = 0;


        //统计打卡次数
        for (int i = 0; i < workStatusBean.getTimes().size(); i++) {
            if (workStatusBean.getTimes().get(i).getStatus() == 1) {
                oneNum++;
            }
            if (workStatusBean.getTimes().get(i).getStatus() == -1) {
                minusNum++;
            }
            if (workStatusBean.getTimes().get(i).getStatus() == 0) {
                zeroNum++;
            }
        }
        // The summary and its icon appear only when isHoliday is exactly 0.
        if (workStatusBean.getIsHoliday() == 0) {
            tvStatusOrg.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            tvStatusOrg.setText("正常打卡" + oneNum + "次，异常打卡" + zeroNum + "次，缺卡" + minusNum + "次");
        } else {
            tvStatusOrg.setVisibility(View.GONE);
            iv.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    /**
     * The back area finishes the screen. The time area opens a year-month picker whose selection
     * moves the calendar.
     */
    @OnClick({R.id.layout_back, R.id.layout_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_time:
                java.util.Calendar selectedDate = java.util.Calendar.getInstance();
                java.util.Calendar startDate = java.util.Calendar.getInstance();
                // java.util.Calendar months are zero-based, so 0 is January. Together with
                // selectedDate this limits picking to the start of 1900 up to the current moment.
                startDate.set(1900, 0, 1);
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                TimePickerView pvTime = new TimePickerBuilder(mActivity, (date, v) -> {//选中事件回调
                    // The picked date is formatted as "yyyy-MM", and characters 5-7 and 0-4 give
                    // the month and year text for the header.
                    tvTimeMonth.setText(String.format(getString(R.string.date_month_work), sdf.format(date).substring(5, 7)));
                    tvTimeYear.setText(String.format(getString(R.string.date_year), sdf.format(date).substring(0, 4)));
                    // The day of month is the one captured in initView, capped at the length of
                    // the picked month.
                    java.util.Calendar picked = java.util.Calendar.getInstance();
                    picked.setTime(date);
                    int pickedDay = Math.min(Integer.parseInt(day), picked.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
                    // Year and month are parsed from the same formatted text, so a two-digit month
                    // such as "03" becomes 3.
                    calendarView.scrollToCalendar(Integer.parseInt(sdf.format(date).substring(0, 4)), Integer.parseInt(sdf.format(date).substring(5, 7)), pickedDay);
                })
                        .setRangDate(startDate, selectedDate)
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .build();

                // The picker always opens at the current moment, not at the month the calendar is
                // showing.
                pvTime.setDate(java.util.Calendar.getInstance());
                pvTime.show();
                break;
        }
    }

    //表示在当前月份进行的标记
    private void initData() {
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        int today = calendarView.getCurDay();
        Map<String, Calendar> schemes = new HashMap<>();
        schemes.put(getSchemeCalendar(year, month, today, 0xFF40db25, "").toString(),
                getSchemeCalendar(year, month, today, 0xFF40db25, ""));

        calendarView.setSchemeDate(schemes);
    }

    /**
     * Selections outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Builds a "yyyy-MM-dd" string and requests that day's data, picking the organisation or
     * single-user request in the same way initView does. isClick is not checked, so selections
     * that do not come from a tap also send a request.
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        StringBuffer date;
        date = new StringBuffer();
        // Month and day are zero-padded to two characters, so month 3 and day 7 become "03" and
        // "07", matching the format used in initView.
        date.append(calendar.getYear()).append("-").append(String.valueOf(calendar.getMonth()).length() == 1 ? "0" + String.valueOf(calendar.getMonth()) : String.valueOf(calendar.getMonth())).append("-").append(String.valueOf(calendar.getDay()).length() == 1 ? "0" + String.valueOf(calendar.getDay()) : String.valueOf(calendar.getDay()));
        if (userType == 1) {
            presenter.getWorkStatisticsInfo(orgId, date.toString());
        } else {
            presenter.getWorkStatisticsInfoById(date.toString(), id);
        }
    }

    /**
     * Returns a calendar entry with the given date and scheme colour, used as a mark for
     * setSchemeDate.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

}
