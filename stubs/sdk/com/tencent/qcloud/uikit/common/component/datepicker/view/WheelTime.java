/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: drives the year, month, day, hour,
 * minute and second wheels found in a view, keeping days to the month and the date range.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import com.daltelor.R;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.ISelectTimeCallback;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnItemSelectedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The wheels are the WheelViews with ids year, month, day, hour, min and second inside view; the
 * six flags of type say which of them are used, and unused ones are hidden. Months are 1-12 on
 * the wheels and in getTime(), which is in dateFormat.
 */
public class WheelTime {

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final WheelView[] wheels = new WheelView[6];
    /**
     * Value of each field, and the value of the first row of its wheel.
     */
    private final int[] values = new int[6];
    private final int[] firstValues = new int[6];
    private String[] labels = {"", "", "", "", "", ""};
    private boolean cyclic;
    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    private ISelectTimeCallback selectChangeCallback;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        int[] ids = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
        for (int i = 0; i < 6; i++) {
            WheelView wheel = view.findViewById(ids[i]);
            if (wheel == null) {
                continue;
            }
            if (!type[i]) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            wheels[i] = wheel;
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        view.getResources().getDisplayMetrics()));
            }
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    readWheels();
                    apply();
                    if (selectChangeCallback != null) {
                        selectChangeCallback.onTimeSelectChanged();
                    }
                }
            });
        }
        Calendar now = Calendar.getInstance();
        setPicker(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * month is 0-11, as in java.util.Calendar; the time fields become 0.
     */
    public void setPicker(int year, int month, int day) {
        setPicker(year, month, day, 0, 0, 0);
    }

    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        values[0] = year;
        values[1] = month + 1;
        values[2] = day;
        values[3] = hour;
        values[4] = minute;
        values[5] = second;
        apply();
    }

    /**
     * Limits the picked date to startDate..endDate, to the day.
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        startYear = startDate.get(Calendar.YEAR);
        startMonth = startDate.get(Calendar.MONTH) + 1;
        startDay = startDate.get(Calendar.DAY_OF_MONTH);
        endYear = endDate.get(Calendar.YEAR);
        endMonth = endDate.get(Calendar.MONTH) + 1;
        endDay = endDate.get(Calendar.DAY_OF_MONTH);
        apply();
    }

    /**
     * Text shown after the value on each of the six wheels.
     */
    public void setLabels(String label_year, String label_month, String label_day,
                          String label_hours, String label_mins, String label_seconds) {
        labels = new String[]{label_year, label_month, label_day,
                label_hours, label_mins, label_seconds};
        apply();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        apply();
    }

    public void setSelectChangeCallback(ISelectTimeCallback selectChangeCallback) {
        this.selectChangeCallback = selectChangeCallback;
    }

    /**
     * The picked date and time in dateFormat, read from the wheels as they stand.
     */
    public String getTime() {
        readWheels();
        return String.format(Locale.US, "%d-%02d-%02d %02d:%02d:%02d",
                values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    private void readWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                values[i] = firstValues[i] + wheels[i].getCurrentItem();
            }
        }
    }

    /**
     * Clamps each field to what the range and the month allow and refills the wheels.
     */
    private void apply() {
        int year = fill(0, startYear, endYear);
        int minMonth = year == startYear ? startMonth : 1;
        int maxMonth = year == endYear ? endMonth : 12;
        int month = fill(1, minMonth, maxMonth);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int minDay = year == startYear && month == startMonth ? startDay : 1;
        int maxDay = year == endYear && month == endMonth
                ? Math.min(endDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        fill(2, minDay, maxDay);
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
    }

    private int fill(int field, int min, int max) {
        int value = Math.max(min, Math.min(max, values[field]));
        values[field] = value;
        firstValues[field] = min;
        WheelView wheel = wheels[field];
        if (wheel != null) {
            String[] items = new String[max - min + 1];
            for (int i = 0; i < items.length; i++) {
                String number = field < 3 ? String.valueOf(min + i)
                        : String.format(Locale.US, "%02d", min + i);
                items[i] = number + labels[field];
            }
            wheel.setItems(items);
            wheel.setCyclic(cyclic);
            wheel.setCurrentItem(value - min);
        }
        return value;
    }
}
