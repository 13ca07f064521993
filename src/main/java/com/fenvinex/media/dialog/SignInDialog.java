/*
 * Shows the coin count passed to newInstance through BaseDialogFragment's layout and initView
 * hooks; it has no presenter.
 */
package com.fenvinex.media.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BasePresenter;
import com.daltelor.widget.dialog.BaseDialogFragment;

/**
 * Shown after the daily sign-in: the coins it added. Tapping outside or on the button closes it.
 */
public class SignInDialog extends BaseDialogFragment {

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Keeps the count in the fragment arguments, which survive the fragment being re-created; an
     * instance made with new has no arguments, and initView would fail reading them.
     */
    public static SignInDialog newInstance(int rbAdd) {
        Bundle bundle = new Bundle();
        bundle.putInt("rbAdd", rbAdd);
        SignInDialog dialog = new SignInDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_sign_in;
    }

    @Override
    protected void initView() {
        // For example rbAdd 5 shows "+5融币".
        tvNumber.setText("+" + getArguments().getInt("rbAdd") + "融币");
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
