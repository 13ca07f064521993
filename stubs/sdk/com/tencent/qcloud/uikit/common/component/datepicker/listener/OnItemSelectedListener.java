/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: told which row a wheel was turned
 * to.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.listener;

/**
 * Called when the user turns a WheelView; index is the row now in the middle.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
