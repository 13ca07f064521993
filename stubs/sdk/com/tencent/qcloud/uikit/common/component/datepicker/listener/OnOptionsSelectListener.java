/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: told the picked rows of an options
 * picker.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.listener;

import android.view.View;

/**
 * Called on confirm with the row of each level; a level whose list is empty reports -1 and an
 * unused level 0. v is the confirm button.
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
