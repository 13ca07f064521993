/*
 * Builds a plain Dialog showing the current clock time, closable through its button or an outside
 * tap, 70% of the screen wide.
 */
package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fenvinex.media.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * "打卡成功" notice with the time of the punch, shown after a punch was recorded. A tap on its
 * button or outside closes it.
 */
public class PunchSuccessDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_punch_success, new GridLayout(getActivity()), false);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        TextView tvTime = view.findViewById(R.id.tv_time);
        // The time is taken when the dialog is created, in 24-hour form in the device's default
        // time zone: 14:05 for five past two in the afternoon.
        tvTime.setText(new SimpleDateFormat("HH:mm").format(new Date()));
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Truncated to whole pixels: a 1080 px screen gives 756 px.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(params);
        return dialog;
    }
}
