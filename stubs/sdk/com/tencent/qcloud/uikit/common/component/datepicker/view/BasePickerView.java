/*
 * Stand-in for com.tencent.qcloud.uikit.common.component.datepicker, the wheel date and option
 * pickers of Tencent's IM UI kit, which no registry serves here: the dialog the pickers show in, at
 * the bottom of the screen with cancel and confirm above a row of wheels.
 */
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cancel closes the dialog; confirm calls onConfirm and then closes it.
 */
public abstract class BasePickerView {

    private final Dialog dialog;
    /**
     * Horizontal row the subclasses put their wheels in.
     */
    protected final LinearLayout wheelRow;

    protected BasePickerView(Context context) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(padding, padding, padding, padding);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);
        wheelRow = new LinearLayout(context);
        wheelRow.setGravity(Gravity.CENTER);
        root.addView(wheelRow);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Adds a wheel sharing the row's width equally with the others.
     */
    protected WheelView addWheel(Context context, int id) {
        WheelView wheel = new WheelView(context);
        wheel.setId(id);
        wheelRow.addView(wheel,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onConfirm(View v);
}
