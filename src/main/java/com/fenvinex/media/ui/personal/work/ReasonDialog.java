/*
 * Dialog fragment that asks the user to type a reason and hands non-empty text to a ReasonCallBack
 * when confirm is tapped. The caller sets the callback with setCallBack. After recreation from
 * saved state, the callback is found again from the parent fragment, target fragment or host
 * activity.
 */
package com.fenvinex.media.ui.personal.work;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.fenvinex.media.R;

public class ReasonDialog extends DialogFragment {

    ReasonCallBack reasonCallBack;

    public void setCallBack(ReasonCallBack call) {
        reasonCallBack = call;
    }

    /**
     * Stores the status in the fragment arguments under "code", which are kept when the fragment
     * is recreated.
     */
    public static ReasonDialog newInstance(String status) {
        ReasonDialog dialog = new ReasonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("code", status);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_reason_dialog,
                        new GridLayout(getActivity()), false);
        final Dialog mDialog = new Dialog(getActivity(), R.style.ActionSheet);
        final EditText etContent = mView.findViewById(R.id.et_content);
        TextView tvSure = mView.findViewById(R.id.tv_sure);
        // A recreated fragment loses this field, so it is looked up only when state was restored.
        // If none is found, the confirm button gets no listener and does nothing.
        if (reasonCallBack == null && savedInstanceState != null)
            reasonCallBack = findCallBack();
        if (reasonCallBack != null)
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is ignored and the dialog stays open. Text made only of spaces
                    // still counts as a reason.
                    if (!"".equals(etContent.getText().toString())) {
                        reasonCallBack.onSure(etContent.getText().toString());
                        mDialog.cancel();
                    }
                }
            });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(mView);
        mDialog.show();
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 75% of the screen width in pixels; for example, 1080 px gives 810.
        lp.width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.75); // 宽度
        dialogWindow.setAttributes(lp);
        return mDialog;
    }


    /**
     * Checks the parent fragment, then the target fragment, then the activity. The first one that
     * implements ReasonCallBack wins; otherwise it returns null.
     */
    private ReasonCallBack findCallBack() {
        if (getParentFragment() instanceof ReasonCallBack)
            return (ReasonCallBack) getParentFragment();
        if (getTargetFragment() instanceof ReasonCallBack)
            return (ReasonCallBack) getTargetFragment();
        if (getActivity() instanceof ReasonCallBack)
            return (ReasonCallBack) getActivity();
        return null;
    }

    public interface ReasonCallBack {
        void onSure(String reason);
    }
}
