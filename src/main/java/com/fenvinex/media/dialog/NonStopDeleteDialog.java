package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltelor.widget.CustomToast;
import com.fenvinex.media.R;

/**
 * Asks for a reason (for a deletion, or for joining a community) and hands it to the CallBack.
 * An empty reason shows the null message instead; the caller dismisses the dialog.
 */
public class NonStopDeleteDialog extends DialogFragment {

    private CallBack mCallBack;
    private int mColor;
    private String mTitle;
    private String mMessage;
    private String mNullMessage;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The confirm button's text colour; 0 keeps the layout's.
     */
    public void setColor(int color) {
        mColor = color;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The text the reason field starts with.
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * What is shown when the reason is left empty.
     */
    public void setNullMessage(String nullMessage) {
        mNullMessage = nullMessage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_non_stop_delete, new FrameLayout(getActivity()), false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        EditText etReason = view.findViewById(R.id.et_reason);
        TextView tvSure = view.findViewById(R.id.tv_sure);
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        etReason.setText(mMessage);
        if (mColor != 0) {
            tvSure.setTextColor(mColor);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tvSure.setOnClickListener(v -> {
            String reason = etReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                CustomToast.showWarnToast(getActivity(), TextUtils.isEmpty(mNullMessage) ? "请填写理由" : mNullMessage);
            } else if (mCallBack != null) {
                mCallBack.onDelete(reason);
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        return dialog;
    }

    public interface CallBack {
        void onDelete(String reason);
    }
}
