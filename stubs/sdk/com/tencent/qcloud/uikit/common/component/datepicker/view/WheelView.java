/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: a wheel of text rows, built on the
 * platform NumberPicker.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnItemSelectedListener;

/**
 * Scrollable wheel of rows; rows are indexed from 0 and the listener hears the user's turns.
 */
public class WheelView extends NumberPicker {

    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setItems(new String[]{""});
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(newVal);
                }
            }
        });
    }

    /**
     * Replaces the listener; the pickers of this package set their own one on their wheels.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Shows these rows, keeping the current row when it still exists and the last row otherwise.
     */
    void setItems(String[] items) {
        int current = Math.min(getValue(), items.length - 1);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setValue(current);
        setWrapSelectorWheel(cyclic);
    }

    void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    int getCurrentItem() {
        return getValue();
    }

    void setCurrentItem(int index) {
        setValue(index);
    }
}
