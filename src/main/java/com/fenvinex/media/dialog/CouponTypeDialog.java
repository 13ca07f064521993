/*
 * Lays out a bottom-anchored sheet through BaseDialogFragment's hooks (layout id, gravity,
 * outside-touch cancel) and routes all three buttons through one ButterKnife click handler to
 * OnSelectClickListener.
 */
package com.fenvinex.media.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BasePresenter;
import com.daltelor.widget.dialog.BaseDialogFragment;

/**
 * Asks a merchant which kind of coupon to issue: a cash voucher (onDaijin) or an exchange
 * voucher (onYouhui). It closes after either choice or on cancel.
 */
public class CouponTypeDialog extends BaseDialogFragment {

    @BindView(R.id.tv_daijin)
    TextView tvDaijin;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;

    /**
     * Optional and package-visible; clicks read it when they happen, so it may be set any time
     * before a click.
     */
    OnSelectClickListener onSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_coupon_type;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @OnClick({R.id.tv_daijin, R.id.tv_youhui, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Dismisses first, so the sheet closes even with no listener, and is already closing when
        // the listener runs.
        dismiss();
        if (onSelectClickListener == null) {
            return;
        }
        // tv_cancel has no case here and so only closes the sheet.
        switch (view.getId()) {
            case R.id.tv_daijin:
                onSelectClickListener.onDaijin();
                break;
            case R.id.tv_youhui:
                onSelectClickListener.onYouhui();
                break;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this sheet loads nothing.
        return null;
    }

    public interface OnSelectClickListener {

        void onDaijin();

        void onYouhui();
    }
}
