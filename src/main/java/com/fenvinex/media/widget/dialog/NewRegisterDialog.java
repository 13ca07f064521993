/*
 * Popup with no presenter that shows the amount from setTvBi between "获得" and "个融币". setTvBi must
 * run before initView copies the value into tvBi. An outside tap closes it.
 */
package com.fenvinex.media.widget.dialog;

import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.media.R;
import com.daltelor.BasePresenter;
import com.daltelor.widget.dialog.BaseDialogFragment;

public class NewRegisterDialog extends BaseDialogFragment {
    @BindView(R.id.tv_bi)
    TextView tvBi;
    String tb;

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_new_resister;
    }

    @Override
    protected void initView() {
        tvBi.setText("获得" + tb + "个融币");
    }

    public void setTvBi(String tb) {
        this.tb = tb;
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
