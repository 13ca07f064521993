/*
 * Collects a new phone number and an SMS code. A shared text watcher enables the get-code button
 * only for an 11-character number, and the confirm button only when a code is also present.
 * Get-code asks the presenter for an SMS. When the presenter reports success through
 * getCodeSuccess, a 60-second countdown disables the button and shows the seconds left. Confirm
 * passes the number and code to the presenter's verificationSms.
 */
package com.fenvinex.media.ui.personal.setting;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.SetNewPhoneContract;
import com.daltelor.BaseActivity;

public class SetNewPhoneActivity extends BaseActivity<SetNewPhoneContract.SetNewPhoneView,SetNewPhoneContract.SetNewPhonePresenter> implements SetNewPhoneContract.SetNewPhoneView {
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.bt_getCode)
    Button btGetCode;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Built in initView, started by getCodeSuccess and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    /**
     * Attached to both inputs, so editing either one re-evaluates both buttons.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the character count is checked: any 11 characters enable the button, and 10 or
            // 12 disable it.
            if (edPhone.getText().length() == 11) {
                btGetCode.setEnabled(true);
            } else {
                btGetCode.setEnabled(false);
            }
            // Example: an 11-character number with an empty code keeps confirm disabled; typing
            // one code character enables it.
            if (edPhone.getText().length() == 11 && edCode.getText().length() != 0) {
                tvSure.setEnabled(true);
            } else {
                tvSure.setEnabled(false);
            }
        }
    };
    /**
     * True from getCodeSuccess until the countdown's onFinish.
     */
    boolean isTimerRun = false;

    @Override
    protected void initView() {
        setPageTitle(getString(R.string.change_phone));
        // Both buttons start disabled because the watcher only runs once text changes.
        tvSure.setEnabled(false);
        btGetCode.setEnabled(false);
        edPhone.addTextChangedListener(textWatcher);
        edCode.addTextChangedListener(textWatcher);

        // Runs 60000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division drops the remainder, so 42500 ms shows 42. Values under 1000 ms
                // give 0 and are skipped, so the label never reads 0 before onFinish restores it.
                if (millisUntilFinished / 1000 > 0) {
                    btGetCode.setEnabled(false);
                    btGetCode.setClickable(false);
                    btGetCode.setText("剩余" + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                btGetCode.setText("获取验证码");
                // Re-enables the button only if the number field still holds 11 characters when
                // the countdown ends.
                btGetCode.setEnabled(edPhone.getText().length() == 11);
                btGetCode.setClickable(true);
                isTimerRun = false;
            }
        };
    }

    @Override
    protected SetNewPhoneContract.SetNewPhonePresenter initPresenter() {
        return new SetNewPhoneContract.SetNewPhonePresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_set_new_phone;
    }

    @OnClick({R.id.bt_getCode, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_getCode:
                presenter.getSmsCode(edPhone.getText().toString());
                break;
            case R.id.tv_sure:
                presenter.verificationSms(edPhone.getText().toString(), edCode.getText().toString());
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and the finish callback from updating views of a destroyed screen.
        countDownTimer.cancel();
    }

    @Override
    public void getCodeSuccess() {
        Toast.makeText(mContext, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
        // The countdown starts only after the presenter reports success, so a failed request
        // leaves the button usable.
        countDownTimer.start();
        isTimerRun = true;
    }
}
