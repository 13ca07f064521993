package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fenvinex.media.R;

/**
 * Confirm dialog with a title, a message and a cancel / confirm button pair. The texts are read
 * from the AlertCallBack when the dialog is created, and each button only reports to the callback:
 * the caller decides when to dismiss.
 */
public class AlertDialog extends DialogFragment {

    private AlertCallBack mCallBack;
    /**
     * 1 hides the cancel button, leaving the confirm button alone.
     */
    private int mSingleBtn;
    /**
     * Confirm button text colour; 0 keeps the layout's colour.
     */
    private int mColor;

    public void setCallBack(AlertCallBack callBack) {
        mCallBack = callBack;
    }

    public void setSingleBtn(int singleBtn) {
        mSingleBtn = singleBtn;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alert, new GridLayout(getActivity()), false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);

        // An empty or null title hides the title row.
        String title = mCallBack.getDialogTitle();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(mCallBack.getContent());
        tvCancel.setText(mCallBack.getCancel());
        tvSure.setText(mCallBack.getSure());
        if (mSingleBtn == 1) {
            tvCancel.setVisibility(View.GONE);
            view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        }
        if (mColor != 0) {
            tvSure.setTextColor(mColor);
        }
        tvCancel.setOnClickListener(v -> mCallBack.onCancel());
        tvSure.setOnClickListener(v -> mCallBack.onSure());

        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheet);
        dialog.setContentView(view);
        // Closing only through the buttons, so the callback always hears the answer.
        setCancelable(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Supplies the texts and receives the answer. onCancel may be left out by single-button users,
     * and the button labels default to "取消" and "确定".
     */
    public interface AlertCallBack {

        default void onCancel() {
        }

        default String getCancel() {
            return "取消";
        }

        default String getSure() {
            return "确定";
        }

        void onSure();

        String getContent();

        String getDialogTitle();
    }
}
