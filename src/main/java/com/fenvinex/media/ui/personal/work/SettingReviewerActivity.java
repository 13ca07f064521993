/*
 * Lets the user enter a phone number to set either a reviewer or a supervisor, chosen by the
 * "type" intent extra. The resulting SupervisionBean is returned to the caller.
 */
package com.fenvinex.media.ui.personal.work;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.SettingReviewerContract;
import com.fenvinex.media.model.SupervisionBean;
import com.daltelor.BaseActivity;

public class SettingReviewerActivity extends BaseActivity<SettingReviewerContract.SettingReviewerView,SettingReviewerContract.SettingReviewerPresenter> implements SettingReviewerContract.SettingReviewerView {
    @BindView(R.id.tv_phone)
    TextInputEditText tvPhone;

    int type;

    @Override
    protected void initView() {
        // A missing extra gives -1, which matches neither branch. The default title and hint then
        // stay, and the button sends nothing.
        type = getIntent().getIntExtra("type",-1);
        if (type==0){//审核人
            setPageTitle("设置审核人");
            tvPhone.setHint("请输入审核人手机号");
        }else if (type==1){//监管人
            setPageTitle("设置监管人");
            tvPhone.setHint("请输入监管人手机号");

        }
    }

    @Override
    protected SettingReviewerContract.SettingReviewerPresenter initPresenter() {
        return new SettingReviewerContract.SettingReviewerPresenter();
    }

    @OnClick(R.id.btn_setting)
    public void onViewClicked() {
        if (type==0){//审核人
            // The text is sent as typed, with no format check here.
            presenter.settingReviewer(tvPhone.getText().toString());
        }else if (type==1){//监管人
            presenter.settingSupervisor(tvPhone.getText().toString());

        }
    }

    @Override
    public void showSupervisorInfo(SupervisionBean bean) {
        // The bean goes back under "info" with RESULT_OK and the screen closes, so only a caller
        // that started it for a result receives it.
        Intent intent = new Intent();
        intent.putExtra("info",bean);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_setting_reviewer;
    }
}
