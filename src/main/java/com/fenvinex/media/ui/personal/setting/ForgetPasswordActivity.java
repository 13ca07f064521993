/*
 * Handles both setting a password and resetting a forgotten one, with the mode chosen by the
 * "type" intent extra, which changes only the labels and hints. The phone number comes from
 * preferences, a code is requested through the presenter, and the confirm view is enabled only
 * while code, password and confirmation are all non-empty. The 60-second resend countdown starts
 * only when the presenter calls getCodeSuccess. The confirm tap hands the mode and all fields to
 * the presenter's verificationSms, and this view does not compare the two passwords itself.
 */
package com.fenvinex.media.ui.personal.setting;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.ForgetPasswordContract;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;

public class ForgetPasswordActivity extends BaseActivity< ForgetPasswordContract.ForgetPasswordView,  ForgetPasswordContract.ForgetPasswordPresenter> implements ForgetPasswordContract.ForgetPasswordView {

    @BindView(R.id.ed_phone)
    TextView edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.bt_getCode)
    Button btGetCode;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.tv_sure_pwd)
    TextView tvSurePwd;
    @BindView(R.id.ed_confirm_password)
    EditText edConfirmPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Any value other than 1 or 2 leaves the layout's own title, labels and hints unchanged.
     */
    int type = 0;    //1 设置密码 ，2忘记密码
    /**
     * Built in initView and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Set when the countdown starts and cleared when it finishes; nothing in this class reads it.
     */
    boolean isTimerRun;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The same watcher is attached to all three fields, so an edit to any of them updates
            // the confirm view.
            if (!TextUtils.isEmpty(edCode.getText().toString()) && !TextUtils.isEmpty(edPassword.getText().toString()) && !TextUtils.isEmpty(edConfirmPassword.getText().toString())) {
                tvSure.setEnabled(true);
            } else {
                tvSure.setEnabled(false);
            }
        }
    };


    @Override
    protected void initView() {
        edPhone.setText(SPManager.getString(mContext, "sp_phone", ""));
        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setPageTitle("设置密码");
            tvPwd.setText("密码");
            edPassword.setHint("请输入密码");
            tvSurePwd.setText("确认密码");
            edConfirmPassword.setHint("请再次输入密码");
        } else if (type == 2) {
            setPageTitle(getString(R.string.forget_password));
            tvPwd.setText("新密码");
            edPassword.setHint("请输入新密码");
            tvSurePwd.setText("确认新密码");
            edConfirmPassword.setHint("请再次输入新密码");
        }
        // Starts disabled because all three fields are empty at first.
        tvSure.setEnabled(false);

        /**
         * 验证码倒计时
         */
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // For example, 59000 ms left gives 59 and shows "剩余59s"; under one second gives 0,
                // so the last tick leaves the text alone and onFinish resets it.
                long millis = l / 1000;
                if (millis > 0) {
                    btGetCode.setEnabled(false);
                    btGetCode.setClickable(false);
                    btGetCode.setText("剩余" + millis + "s");
                }
            }

            @Override
            public void onFinish() {
                btGetCode.setText("获取验证码");
                btGetCode.setEnabled(true);
                btGetCode.setClickable(true);
                isTimerRun = false;
            }
        };
        edCode.addTextChangedListener(textWatcher);
        edConfirmPassword.addTextChangedListener(textWatcher);
        edPassword.addTextChangedListener(textWatcher);

    }

    @Override
    protected ForgetPasswordContract.ForgetPasswordPresenter initPresenter() {
        return new ForgetPasswordContract.ForgetPasswordPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_forget_password2;
    }

    @OnClick({R.id.bt_getCode, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_getCode:
                // Only requests the code; the button locks and the countdown starts only after
                // getCodeSuccess.
                presenter.getSmsCode(edPhone.getText().toString());
                break;
            case R.id.tv_sure:
                // Passes type so the presenter can tell setting a password apart from resetting
                // one.
                presenter.verificationSms(type, edPhone.getText().toString(), edCode.getText().toString(), edPassword.getText().toString(), edConfirmPassword.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching views of a destroyed activity.
        countDownTimer.cancel();
    }


    @Override
    public void getCodeSuccess() {
        Toast.makeText(mContext, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
        // Starting the timer here, and not on tap, keeps the button usable when the code request
        // fails.
        countDownTimer.start();
        isTimerRun = true;
    }
}
