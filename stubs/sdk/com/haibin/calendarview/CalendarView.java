/*
 * Stand-in for com.haibin.calendarview, a month calendar widget which no registry serves here: a
 * drawn month grid (Sunday first) that marks today and the scheme days, selects a day on tap or on
 * scrollToCalendar and tells the listener.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * One month at a time; months are 1-12. Today is preselected without a callback.
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF3F7BFF;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int WEEK_COLOR = 0xFF999999;

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float weekHeight;
    private final float rowHeight;
    private final int touchSlop;
    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
        density = getResources().getDisplayMetrics().density;
        weekHeight = 32 * density;
        rowHeight = 48 * density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Days whose yyyyMMdd key (Calendar.toString) is in the map get a dot in their scheme colour.
     */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemes = mSchemeDates;
        invalidate();
    }

    /**
     * Shows the month of year/month and selects day in it, telling the listener with isClick
     * false. A day the month does not have selects nothing.
     */
    public void scrollToCalendar(int year, int month, int day) {
        showYear = year;
        showMonth = month;
        requestLayout();
        invalidate();
        if (day >= 1 && day <= daysInMonth()) {
            selected = day(year, month, day);
            if (listener != null) {
                listener.onCalendarSelect(selected, false);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (weekHeight + rows() * rowHeight);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textOffset = -(metrics.ascent + metrics.descent) / 2;
        textPaint.setColor(WEEK_COLOR);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), weekHeight / 2 + textOffset,
                    textPaint);
        }
        int offset = firstWeekday();
        float radius = Math.min(cellWidth, rowHeight) * 0.38f;
        for (int d = 1; d <= daysInMonth(); d++) {
            int index = offset + d - 1;
            float cx = cellWidth * (index % 7 + 0.5f);
            float cy = weekHeight + rowHeight * (index / 7 + 0.5f);
            boolean isSelected = selected != null && selected.getYear() == showYear
                    && selected.getMonth() == showMonth && selected.getDay() == d;
            if (isSelected) {
                fillPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, radius, fillPaint);
            }
            Calendar scheme = schemes == null ? null
                    : schemes.get(day(showYear, showMonth, d).toString());
            if (scheme != null) {
                fillPaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + radius * 0.65f, 2.5f * density, fillPaint);
            }
            boolean isToday = showYear == curYear && showMonth == curMonth && d == curDay;
            textPaint.setColor(isSelected ? 0xFFFFFFFF : isToday ? SELECTED_COLOR : TEXT_COLOR);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, textPaint);
        }
    }

    /**
     * A tap (not a drag) on a day selects it and tells the listener with isClick true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled in this stub: a horizontal swipe does not page to another month as
        // it does in the library's CalendarView, so the shown month changes only through
        // scrollToCalendar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            float y = event.getY();
            boolean tap = Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop;
            if (tap && y > weekHeight) {
                int row = (int) ((y - weekHeight) / rowHeight);
                int column = Math.min(6, (int) (x / (getWidth() / 7f)));
                int d = row * 7 + column - firstWeekday() + 1;
                if (d >= 1 && d <= daysInMonth()) {
                    selected = day(showYear, showMonth, d);
                    invalidate();
                    if (listener != null) {
                        listener.onCalendarSelect(selected, true);
                    }
                }
            }
        }
        return true;
    }

    private int firstWeekday() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
    }

    private int daysInMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        return calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        return (firstWeekday() + daysInMonth() + 6) / 7;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public interface OnCalendarSelectListener {

        /**
         * A day outside the allowed range was chosen; this view sets no range, so it never calls
         * it.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
