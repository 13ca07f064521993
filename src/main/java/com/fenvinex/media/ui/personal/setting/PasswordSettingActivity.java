/*
 * Password menu screen with no presenter. One row opens the modify-password screen; the other
 * opens the forget-password screen with the integer 2 under the "type" extra.
 */
package com.fenvinex.media.ui.personal.setting;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fenvinex.media.R;
import com.daltelor.BaseActivity;
import com.daltelor.BasePresenter;

public class PasswordSettingActivity extends BaseActivity {
    @Override
    protected void initView() {
        setPageTitle("密码设置");
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_password_setting;
    }

    /**
     * Both row ids are routed here; any other id reaching this handler falls through to the empty
     * default branch.
     */
    @OnClick({R.id.layout_modify, R.id.layout_forget, })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_modify:
                startActivity(new Intent(mContext, ModifyPasswordActivity.class));
                break;
            case R.id.layout_forget:
                Intent intent = new Intent(mContext, ForgetPasswordActivity.class);
                // The value travels under the key "type", so the receiving screen must read that
                // same key.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            default:break;
        }
    }
}
