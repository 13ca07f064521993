/*
 * Builds the success notice as a plain Dialog in the ActionSheet style, sized to a share of the
 * screen width; it reads no arguments and reports to nothing.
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

import com.fenvinex.media.R;

/**
 * "报名成功" notice shown after a meeting application went through. It has no buttons; the caller
 * dismisses it.
 */
public class ApplyDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The throwaway GridLayout only lets the layout's root attributes resolve; with
        // attachToRoot false the view is not added to it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apply, new GridLayout(getActivity()), false);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 70% of the screen, truncated to whole pixels: a 1080 px wide screen gives 756
        // px.
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(params);
        return dialog;
    }
}
