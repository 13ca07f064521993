/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: told when a wheel of a WheelTime
 * changes.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.listener;

/**
 * Called after the user turns any wheel of a WheelTime.
 */
public interface ISelectTimeCallback {

    void onTimeSelectChanged();
}
