/*
 * Collects a phone number and an SMS verification code and submits them for binding. initView
 * forwards the "wx_msg" intent extra to the presenter, installs watchers that cache the typed
 * phone and code, and builds a 60-second countdown. The get-code button checks the number and asks
 * the presenter for an SMS. The presenter then calls getCodeSuccess, which starts the countdown
 * that locks the button. The confirm button sends the cached phone and code with the fixed value 2
 * to presenter.verificationSms.
 */
package com.fenvinex.media.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.constants.BindPhoneConstants;
import com.daltelor.BaseActivity;
import com.daltelor.util.CheckTool;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity<BindPhoneConstants.BindPhoneView, BindPhoneConstants.BindPhonePresenter> implements BindPhoneConstants.BindPhoneView {
    @BindView(R.id.layout_retrieve)
    LinearLayout layoutRetrieve;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    /**
     * Built in initTimer, started only from getCodeSuccess and cancelled in onDestroy, so initView
     * must run before any presenter callback.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set true when the countdown starts and back to false in onFinish.
     */
    boolean isTimerRun = false;
    /**
     * Passed to the presenter once in initView and not read again here.
     */
    private String mMsg;//微信返回码
    /**
     * Null until the user first edits the field; TextUtils.isEmpty treats null and "" alike, so
     * the click checks cover both.
     */
    private String inputNumber;//输入手机号
    private String inputCode;//输入验证码

    @Override
    protected BindPhoneConstants.BindPhonePresenter initPresenter() {
        return new BindPhoneConstants.BindPhonePresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        // The extra may be absent; the presenter only receives it when it is non-empty.
        mMsg = getIntent().getStringExtra("wx_msg");
        if (!TextUtils.isEmpty(mMsg)) {
            presenter.setmWxCode(mMsg);
        }
        // Watchers and timer are set up here, before the user can click anything, so the click
        // handlers and getCodeSuccess always find them ready.
        initEdit();
        initTimer();
    }

    /**
     * 初始化计时器
     */
    private void initTimer() {
        // 60,000 ms in total with a tick every 1,000 ms, giving about 60 ticks before onFinish.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 42,700 ms becomes 42 and shows "42s";
                // a last tick under one second gives 0 and is skipped, so "0s" never shows before
                // onFinish.
                long millis = millisUntilFinished / 1000;
                if (millis > 0) {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(millis + "s");
                }
            }

            @Override
            public void onFinish() {
                // Restores the label and makes the button tappable again once the countdown ends.
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setClickable(true);
                isTimerRun = false;
            }
        };
    }

    /**
     * 输入框数据监听
     */
    private void initEdit() {
        tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caches the whole field on each edit so the click handler reads this field
                // instead of the EditText.
                inputNumber = s.toString();
            }
        });

        tvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputCode = s.toString();
            }
        });
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @OnClick({R.id.iv_close, R.id.tv_button, R.id.tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_button:
                //确定
                if (TextUtils.isEmpty(inputNumber)) {
                    showSuccessToast("请输入手机号");
                } else if (TextUtils.isEmpty(inputCode)) {
                    showSuccessToast("请输入验证码");
                } else {
                    presenter.verificationSms(2, inputNumber, inputCode);
                }
                break;
            case R.id.tv_getCode:
                //获取验证码
                if (TextUtils.isEmpty(inputNumber)) {
                    showSuccessToast("请输入手机号");
                } else if (!CheckTool.isMobileNO(inputNumber)) {
                    showSuccessToast("请输入正确的手机号");
                } else {
                    presenter.getSmsCode(inputNumber);
                }
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
        Toast.makeText(mContext, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
        // The countdown starts only after the presenter reports the SMS was sent, so a failed
        // request leaves the button enabled.
        countDownTimer.start();
        isTimerRun = true;
    }

    @Override
    public void verificationSuccess() {

    }

    /**
     * 释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvGetCode after the activity is gone.
        countDownTimer.cancel();
    }

}
