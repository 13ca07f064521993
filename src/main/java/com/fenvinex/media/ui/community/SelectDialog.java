/*
 * Builds a bottom action sheet from dialog_select_action. onCreateDialog sets the action button's
 * text from actionText, hooks up both buttons and pins the window to the bottom at full width.
 * Subclasses change only the text, as DeleteDialog does; the callbacks stay onReport and onQuxiao.
 */
package com.fenvinex.media.ui.community;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvinex.media.R;

/**
 * Bottom sheet offered on someone else's dynamic or comment: one action and a cancel button.
 * Either button closes the sheet after telling the listener.
 */
public class SelectDialog extends DialogFragment {

    /**
     * Optional; with none set, both buttons just close the sheet.
     */
    private OnSelectHeadClickListener mListener;

    public void setOnSelectHeadClickListener(OnSelectHeadClickListener listener) {
        mListener = listener;
    }

    /**
     * The text of the one action the sheet offers.
     */
    protected String actionText() {
        return "举报";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A throwaway FrameLayout parent lets the layout's root params be resolved without
        // attaching the view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_action, new FrameLayout(getActivity()), false);
        TextView tvReport = view.findViewById(R.id.tv_report);
        tvReport.setText(actionText());
        tvReport.setOnClickListener(v -> {
            // On either button, the sheet is dismissed before the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onReport();
            }
        });
        view.findViewById(R.id.tv_quxiao).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onQuxiao();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity plus MATCH_PARENT width and WRAP_CONTENT height make the window a
        // full-width sheet at the foot of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public interface OnSelectHeadClickListener {
        void onReport();

        void onQuxiao();
    }
}
