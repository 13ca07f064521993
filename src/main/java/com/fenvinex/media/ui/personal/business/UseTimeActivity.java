/*
 * Lets the user choose either a coupon validity period or an expected issue date range, and
 * returns the choice to the caller as an activity result. The "type" extra picks the mode. Type 1
 * shows a tab strip that switches between a typed day count and a begin/end date range; any other
 * value shows only the date range. A year-month-day wheel writes the chosen date into whichever of
 * begin or end was last tapped. The confirm button checks the inputs, then sets the result and
 * finishes.
 */
package com.fenvinex.media.ui.personal.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;
import com.daltelor.widget.CustomToast;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.ISelectTimeCallback;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnItemSelectedListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.WheelTime;
import com.tencent.qcloud.uikit.common.component.datepicker.view.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UseTimeActivity extends BaseActivity {
    @Override
    protected int initLayoutId() {
        return R.layout.activity_use_time;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if(type ==1){
            setPageTitle("使用期限");
            layoutTitle.setVisibility(View.VISIBLE);
            tvSelect.setVisibility(View.GONE);
        }else{
            setPageTitle("期望发放时间");
            tvSelect.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.GONE);
            layoutFixedTime.setVisibility(View.GONE);
            layoutValidityPeriod.setVisibility(View.VISIBLE);
        }
        // The flags show only the year, month and day wheels and hide the hour, minute and second
        // wheels.
        wheelTime = new WheelTime(timepicker, new boolean[]{true, true, true, false, false, false},
                Gravity.CENTER, 18);
        Calendar calendar = Calendar.getInstance();
        // The wheels start on today's date, taken from the device calendar.
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        wheelTime.setLabels("年", "月", "日", "", "", "");
        wheelTime.setCyclic(false);
        // On each wheel change, the wheel text is parsed with WheelTime.dateFormat, reformatted as
        // yyyy-MM-dd, and written to tvBegin when timeType is 1 or to tvEnd otherwise. A parse
        // failure is printed and leaves the field unchanged.
        wheelTime.setSelectChangeCallback(
                new ISelectTimeCallback() {
                    @Override
                    public void onTimeSelectChanged() {
                        try {
                            Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                            if (timeType == 1) {
                                tvBegin.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                            } else {
                                tvEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The day wheel gets its own listener that does the same write, so the target field
        // updates from a day pick as well.
        day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                try {
                    Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    if (timeType == 1) {
                        tvBegin.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    } else {
                        tvEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    int timeType = 1;//1:开始时间；2：结束时间
    /**
     * selectType 1 means a typed day count and 2 means a date range; it matters only when type is
     * 1.
     */
    int selectType = 1;
    @OnClick({R.id.tv_begin, R.id.tv_end, R.id.tv_fixed_time, R.id.tv_validity_period, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_begin:
                // Tapping begin or end only moves the highlight and the wheel target; the field
                // itself is filled by the next wheel change.
                timeType = 1;
                tvBegin.setTextColor(Color.parseColor("#FF6103"));
                view1.setBackgroundColor(Color.parseColor("#FF6103"));
                tvEnd.setTextColor(Color.parseColor("#dadada"));
                view2.setBackgroundColor(Color.parseColor("#dadada"));
                break;
            case R.id.tv_end:
                timeType = 2;
                tvBegin.setTextColor(Color.parseColor("#dadada"));
                view1.setBackgroundColor(Color.parseColor("#dadada"));
                tvEnd.setTextColor(Color.parseColor("#FF6103"));
                view2.setBackgroundColor(Color.parseColor("#FF6103"));
                break;
            case R.id.tv_fixed_time:
                selectType = 1;
                // The tab strip background is swapped to show which tab is active, and only that
                // tab's input area is made visible.
                layoutTitle.setBackgroundResource(R.drawable.bg_one);
                layoutFixedTime.setVisibility(View.VISIBLE);
                layoutValidityPeriod.setVisibility(View.GONE);
                break;
            case R.id.tv_validity_period:
                selectType = 2;
                layoutTitle.setBackgroundResource(R.drawable.bg_two);
                layoutFixedTime.setVisibility(View.GONE);
                layoutValidityPeriod.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure:
                Intent intent = new Intent();
                if(type==1){
                    if (selectType == 1) {

                        // The day count is checked only for emptiness. It is returned as a string
                        // under "time", with "type" set to 1.
                        if(!TextUtils.isEmpty(tvTime.getText().toString())){
                            intent.putExtra("time", tvTime.getText().toString());
                            intent.putExtra("type", 1);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }else{
                            CustomToast.showNonIconToast(mContext, "请填写到期天数");
                        }

                    } else if (selectType == 2) {
                        // The range mode returns both dates under "tvBeginTime" and "tvEndTime",
                        // with "type" set to 2.
                        if (compareTime()) {
                            intent.putExtra("tvBeginTime", tvBegin.getText().toString());
                            intent.putExtra("tvEndTime", tvEnd.getText().toString());
                            intent.putExtra("type", 2);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }else if(type==2){//期望发放时间
                    // This mode returns the same two date extras but adds no "type" extra. A type
                    // that is neither 1 nor 2 makes confirm do nothing.
                    if (compareTime()) {
                        intent.putExtra("tvBeginTime", tvBegin.getText().toString());
                        intent.putExtra("tvEndTime", tvEnd.getText().toString());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                break;
        }
    }

    /**
     * Returns false, after a warning, when either field is empty or when begin is strictly later
     * than end. A begin and end on the same day pass, because the millisecond values are equal
     * rather than greater.
     */
    public boolean compareTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (TextUtils.isEmpty(tvBegin.getText().toString()) || TextUtils.isEmpty(tvEnd.getText().toString())) {
                showWarnToast("请将时间填写完整");
                return false;
            }
            Date date = format.parse(tvBegin.getText().toString());
            Date date1 = format.parse(tvEnd.getText().toString());

            if (date.getTime() > date1.getTime()) {
                showWarnToast("开始时间不能晚于结束时间");
                return false;
            }
        } catch (ParseException p) {
            p.printStackTrace();
        }


        return true;
    }

    /**
     * Built in initView and read by both wheel listeners whenever the selection changes.
     */
    WheelTime wheelTime;
    /**
     * Read once from the intent; the confirm handler reads it again to pick the result format.
     */
    int type = 0;
    @BindView(R.id.year)
    WheelView year;
    @BindView(R.id.month)
    WheelView month;
    @BindView(R.id.day)
    WheelView day;
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    /**
     * An editable field where the day count is typed by hand, used only in the fixed-day mode.
     */
    @BindView(R.id.tv_time)
    EditText tvTime;
    @BindView(R.id.tv_fixed_time)
    TextView tvFixedTime;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.layout_fixed_time)
    LinearLayout layoutFixedTime;
    @BindView(R.id.layout_validity_period)
    LinearLayout layoutValidityPeriod;
    @BindView(R.id.tv_validity_period)
    TextView tvValidityPeriod;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.tv_select)
    TextView tvSelect;
}
