/*
 * Collects the old password and the new one entered twice, and on submit passes all three texts to
 * the presenter. The activity keeps no state of its own and does no checks. Validation and the
 * request are the presenter's, and it reports back through the view interface.
 */
package com.fenvinex.media.ui.personal.setting;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.ModifyPasswordContract;
import com.daltelor.BaseActivity;

/**
 * Changes the password with the old one: the presenter checks the two new entries and sends them.
 */
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordContract.ModifyPasswordView,
        ModifyPasswordContract.ModifyPasswordPresenter> implements ModifyPasswordContract.ModifyPasswordView {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_re_password)
    EditText etRePassword;

    @Override
    protected void initView() {
        setPageTitle("修改密码");
    }

    @Override
    protected ModifyPasswordContract.ModifyPasswordPresenter initPresenter() {
        return new ModifyPasswordContract.ModifyPasswordPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_modify_password;
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // The texts are passed untrimmed, and empty fields reach the presenter as empty strings.
        presenter.modifyPassword(etOldPassword.getText().toString(), etNewPassword.getText().toString(),
                etRePassword.getText().toString());
    }
}
