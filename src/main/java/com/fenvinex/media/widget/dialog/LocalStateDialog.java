/*
 * Full-screen dialog that switches the host LocalMapActivity between two states, online and
 * hidden. onAttach keeps the host, and initView shows the icon for its current status. A tap sends
 * "1" or "0" to the presenter, copies the same value into the host with setStatus, and closes.
 */
package com.fenvinex.media.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.LocalContract;
import com.fenvinex.media.ui.local.LocalMapActivity;
import com.daltelor.widget.dialog.BaseDialogFragment;

public class LocalStateDialog extends BaseDialogFragment<LocalContract.LocalView, LocalContract.LocalPresenter> {

    @BindView(R.id.iv_hide)
    ImageView ivHide;
    @BindView(R.id.iv_online)
    ImageView ivOnline;
    /**
     * Set only in onAttach, and only when the host is a LocalMapActivity; otherwise it stays null.
     * The click handler checks for null, but initView reads it directly.
     */
    private LocalMapActivity localMapActivity;

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_state_local;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LocalMapActivity) {
            localMapActivity = (LocalMapActivity) context;
        }
    }

    @Override
    protected void initView() {
        // Status 0 shows the hide icon; any other value shows the online icon.
        if (localMapActivity.getStatus() == 0) {
            ivHide.setVisibility(View.VISIBLE);
            ivOnline.setVisibility(View.GONE);
        } else {
            ivHide.setVisibility(View.GONE);
            ivOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, so the window fills the screen every time the dialog starts.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LocalContract.LocalPresenter initPresenter() {
        return new LocalContract.LocalPresenter();
    }

    @OnClick({R.id.cl_online, R.id.cl_hide, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_online:
                // The presenter gets the status as a string and the host gets it as an int: "1"
                // and 1 here, "0" and 0 below.
                presenter.changeStatusCircle("1");
                if (localMapActivity != null) {
                    localMapActivity.setStatus(1);
                }

                dismiss();
                break;
            case R.id.cl_hide:
                presenter.changeStatusCircle("0");
                if (localMapActivity != null) {
                    localMapActivity.setStatus(0);
                }

                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                dismiss();
        }
    }
}
