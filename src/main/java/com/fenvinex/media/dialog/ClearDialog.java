/*
 * Builds a support-library AlertDialog with a fixed message and two buttons; the caller registers
 * the listener before the user can press 确定.
 */
package com.fenvinex.media.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks before the cache is cleared; only 确定 calls the listener.
 */
public class ClearDialog extends DialogFragment {

    public interface OnSureClickListener {
        void onSure();
    }

    private OnSureClickListener onSureClickListener;

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("确定清除缓存吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // With no listener set, 确定 only closes the dialog, since the AlertDialog
                    // dismisses itself after either button.
                    if (onSureClickListener != null) {
                        onSureClickListener.onSure();
                    }
                })
                .create();
    }
}
