/*
 * Extends BaseDialogFragment with the NonStop view and presenter pair: initView asks the presenter
 * to load, and the result arrives through nonStopBroadCast, which fills the name and phone rows
 * and keeps the phone for the dial button.
 */
package com.fenvinex.media.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.NonStopContract;
import com.fenvinex.media.model.BroadCastBean;
import com.daltelor.widget.dialog.BaseDialogFragment;

/**
 * Contact the broadcaster: loads its name and phone (obtainBroadCast) each time it opens, and
 * offers to dial the number.
 */
public class NonStopDialog extends BaseDialogFragment<NonStopContract.NonStopSetView, NonStopContract.NonStopSetPresenter>
        implements NonStopContract.NonStopSetView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Null until a result arrives; the dial button checks it before dialing.
     */
    private String phone;

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_nonstop;
    }

    @Override
    protected void initView() {
        presenter.obtainPeopleWithThing();
    }

    @Override
    protected NonStopContract.NonStopSetPresenter initPresenter() {
        return new NonStopContract.NonStopSetPresenter();
    }

    @Override
    protected boolean canceledOnTouchOutside() {
        return true;
    }

    @Override
    public void nonStopBroadCast(BroadCastBean broadCastBean) {
        // Ignores a null result, and also one that arrives while the views are not bound (tvName
        // null), such as after the dialog closed.
        if (broadCastBean != null && tvName != null) {
            phone = broadCastBean.getPhone();
            tvName.setText(broadCastBean.getName());
            tvPhone.setText(phone);
        }
    }

    @OnClick({R.id.tv_call, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed; the user places the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
