/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: a dialog of date and time wheels
 * that reports the confirmed date.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.daltelor.R;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Built by TimePickerBuilder; opens on the current time unless setDate says otherwise.
 */
public class TimePickerView extends BasePickerView {

    private final WheelTime wheelTime;
    private final OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, boolean[] type, Calendar startDate, Calendar endDate,
                          OnTimeSelectListener timeSelectListener) {
        super(context);
        this.timeSelectListener = timeSelectListener;
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        for (int id : ids) {
            addWheel(context, id);
        }
        wheelTime = new WheelTime(wheelRow, type, Gravity.CENTER, 18);
        wheelTime.setLabels("年", "月", "日", "时", "分", "秒");
        if (startDate != null && endDate != null) {
            wheelTime.setRangDate(startDate, endDate);
        }
        setDate(Calendar.getInstance());
    }

    /**
     * Turns the wheels to date (within the range, if one was set).
     */
    public void setDate(Calendar date) {
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE), date.get(Calendar.SECOND));
    }

    @Override
    protected void onConfirm(View v) {
        try {
            timeSelectListener.onTimeSelect(WheelTime.dateFormat.parse(wheelTime.getTime()), v);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
