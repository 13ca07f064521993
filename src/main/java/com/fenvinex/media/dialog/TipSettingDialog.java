/*
 * Shows one of four prompt dialogs, chosen by an integer type kept in the fragment arguments, each
 * with its own layout and action. newInstance packs the type into a Bundle so it survives fragment
 * recreation, and onCreateDialog reads it back to pick the layout and wire the close button plus
 * one type-specific button. Types 1 and 2 open another activity. Types 3 and 4 call back into the
 * registered OnClickListener, so the host should set that listener before the user taps, or the
 * button only dismisses.
 */
package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;

import com.fenvinex.media.R;
import com.fenvinex.media.ui.personal.business.UploadBusinessLicenseActivity;
import com.fenvinex.media.ui.personal.setting.ForgetPasswordActivity;

public class TipSettingDialog extends DialogFragment {

    /**
     * Optional host callback for the tv_setting_to button in types 3 and 4; when it is null, that
     * button just closes the dialog.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callers must pass a type from 1 to 4, because onCreateDialog inflates a layout only for
     * those values and then uses the view unconditionally.
     */
    public static TipSettingDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        TipSettingDialog dialog = new TipSettingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = null;
        // Each layout is inflated against a throwaway GridLayout with attachToRoot false, so the
        // root's layout params are resolved without attaching the view anywhere.
        switch (getArguments().getInt("type")) {
            case 1:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_setting_password, new GridLayout(getActivity()), false);
                break;
            case 2:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_setting_license, new GridLayout(getActivity()), false);

                break;
            case 3:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_setting_success, new GridLayout(getActivity()), false);

                break;
            case 4:
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_setting_fail, new GridLayout(getActivity()), false);
                break;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);

        // This lookup runs for every type, so all four layouts need a view with id iv_close.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (getArguments().getInt("type") == 1) {
            view.findViewById(R.id.tv_setting_pwd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    // Dismissing right after startActivity means the prompt is gone when the user
                    // comes back from the started screen.
                    dismiss();
                }
            });
        }
        if (getArguments().getInt("type") == 2) {
            view.findViewById(R.id.tv_setting_upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), UploadBusinessLicenseActivity.class));
                    dismiss();
                }
            });
        }
        if (getArguments().getInt("type") == 3 || getArguments().getInt("type") == 4) {
            view.findViewById(R.id.tv_setting_to).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.toWriteOffTicket();
                    }
                    dismiss();
                }
            });
        }
        // Tapping outside cancels this dialog, unlike WorkTipDialog, which blocks outside touches.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 85% of the screen width, truncated to int; a 1080-pixel-wide display gives
        // 918 pixels. It is applied after setContentView, on the dialog's own window attributes.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (width * 0.85);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Implemented by the host and called by the tv_setting_to button in types 3 and 4, before the
     * dialog dismisses.
     */
    public interface OnClickListener {

        void toWriteOffTicket();
    }
}
