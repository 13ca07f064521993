/*
 * Shows a confirm dialog that either reports a fixed clock-in message or asks the user for text
 * and passes it to a listener. newInstance stores the title, tip and a mode in the arguments.
 * onCreateDialog inflates dialog_work_tip, caches its views in the fields and configures them by
 * mode. Mode 0 hides the input, tip and left button, and its right button only closes. Any other
 * mode shows the supplied title and tip and sends the EditText content to
 * OnWorkTipClickListener.onSure.
 */
package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fenvinex.media.R;

public class WorkTipDialog extends DialogFragment {
    TextView tvTitle;
    TextView tvLeft,tvRight;
    TextView tvTip;
    EditText tvContent;
    OnWorkTipClickListener onWorkTipClickListener;
    /**
     * Mode copied from the arguments; when the arguments are null it keeps its default of 0, which
     * selects the dismiss-only right button.
     */
    int type;
    public void setOnWorkTipClickListener(OnWorkTipClickListener onWorkTipClickListener) {
        this.onWorkTipClickListener = onWorkTipClickListener;
    }

    public  static WorkTipDialog newInstance(String title, String tip,int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("tip",tip);
        bundle.putInt("type",type);
        WorkTipDialog dialog = new WorkTipDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_work_tip, new GridLayout(getActivity()), false);
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        tvContent = (EditText) view.findViewById(R.id.et_content);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvLeft = (TextView) view.findViewById(R.id.tv_left);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            if (type == 0) {
                tvContent.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
                tvLeft.setVisibility(View.GONE);
                // In mode 0 the passed title is ignored and replaced by a fixed message saying
                // clock-in is not possible outside the clock-in time.
                tvTitle.setText("不在打卡时间内,无法打卡");
                tvRight.setBackgroundResource(R.drawable.shape_right_2);
            } else {
                tvTitle.setText(getArguments().getString("title"));
                tvTip.setText(getArguments().getString("tip"));
                tvRight.setBackgroundResource(R.drawable.shape_right_1);

            }
        }

        tvLeft.setOnClickListener(v -> dismiss());
        if (type == 0) {
            tvRight.setOnClickListener(v -> {
                dismiss();
            });
        } else {
            // The dialog closes only when a listener is registered; without one, tapping the right
            // button leaves it open and does nothing.
            tvRight.setOnClickListener(v -> {
                if (onWorkTipClickListener != null) {
                    onWorkTipClickListener.onSure(tvContent.getText().toString());
                    dismiss();
                }
            });
        }
        // Outside touches do not cancel, so the user has to leave through one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 75% of the screen width, truncated to int; a 1080-pixel-wide display gives
        // 810 pixels.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (width * 0.75);
        window.setAttributes(params);
        return dialog;
    }

    public interface OnWorkTipClickListener {

        /**
         * Receives the EditText text as a String, which is empty if the user typed nothing.
         */
        void onSure(String content);
    }
}
