/*
 * Drives a two-stage phone form used both for password retrieval (intent extra "type" 1) and for
 * registration (type 2). In the first stage the user enters a phone number and an SMS code. In the
 * second stage, which verificationSuccess reveals, the user enters a new password twice. Clicks
 * are passed to the presenter, which reports back through getCodeSuccess and verificationSuccess.
 * getCodeSuccess starts a 60-second timer that locks the get-code label, and verificationSuccess
 * cancels that timer and cross-fades the two layouts. Two text watchers enable the action button,
 * and the button's current label decides which presenter call a click makes.
 */
package com.fenvinex.media.ui.login;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.R;
import com.fenvinex.media.contract.RegistrationContract;
import com.daltelor.BaseActivity;

public class RegistrationAndRetrievalActivity extends BaseActivity<RegistrationContract.RegistrationView, RegistrationContract.RegistrationPresenter> implements RegistrationContract.RegistrationView {
    private final static String TAG = "RegistrationAndRetrieva";
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.layout_retrieve)
    LinearLayout layoutRetrieve;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_sure_password)
    EditText tvSurePassword;
    @BindView(R.id.layout_reset)
    LinearLayout layoutReset;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    String phone;
    String smsCode;
    /**
     * Read from the "type" extra in initView; it stays 0 when the extra is absent, and then title
     * and button texts are left as the layout sets them.
     */
    int type = 0;
    CountDownTimer countDownTimer;
    /**
     * Set true in getCodeSuccess and false in onFinish; verificationSuccess reads it before
     * cancelling the timer.
     */
    boolean isTimerRun = false;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tvTitle.setText(getString(R.string.retrieve_password));
            tvButton.setText(getString(R.string.next));
            tvLogin.setVisibility(View.GONE);
        } else if (type == 2) {
            tvTitle.setText(getString(R.string.registered));
            tvButton.setText(getString(R.string.sure));
            tvLogin.setVisibility(View.VISIBLE);
        }
        // The button starts disabled and is enabled only once a watcher sees valid input.
        tvButton.setEnabled(false);
        // Runs 60,000 ms in total with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 59,400 ms shows "59s". A final tick under
                // 1,000 ms gives 0, which the guard skips, so the last label stays until onFinish.
                long second = millisUntilFinished / 1000;
                if (second > 0) {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(second + "s");
                }
            }

            @Override
            public void onFinish() {
                // Restores the idle label and makes it clickable again once the 60 seconds are
                // over.
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setClickable(true);
                isTimerRun = false;
            }
        };
        // The phone and code fields share codeWatcher, and the two password fields share
        // passwordWatcher. Both watchers write the same button state, so the rule of whichever
        // field changed last decides it.
        tvPhone.addTextChangedListener(codeWatcher);
        tvCode.addTextChangedListener(codeWatcher);
        tvPassword.addTextChangedListener(passwordWatcher);
        tvSurePassword.addTextChangedListener(passwordWatcher);
    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only checks that both password fields are non-empty. Whether they match is not
            // checked here; both values go to the presenter unchanged.
            if (!TextUtils.isEmpty(tvPassword.getText().toString()) && !TextUtils.isEmpty(tvSurePassword.getText().toString())) {
                tvButton.setEnabled(true);
                tvButton.setClickable(true);
            } else {
                tvButton.setEnabled(false);
                tvButton.setClickable(false);
            }
        }
    };

    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The first stage is valid only when the phone text is exactly 11 characters and the
            // code is non-empty; a 10-character number keeps the button disabled.
            if (tvPhone.getText().length() == 11 && tvCode.getText().length() != 0) {
                tvButton.setEnabled(true);
                tvButton.setClickable(true);
            } else {
                tvButton.setEnabled(false);
                tvButton.setClickable(false);
            }
        }
    };

    @Override
    protected RegistrationContract.RegistrationPresenter initPresenter() {
        return new RegistrationContract.RegistrationPresenter();
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @OnClick({R.id.iv_back, R.id.tv_getCode, R.id.tv_button, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getCode:
                // Sends the phone text as typed, with no length check, unlike the action button.
                presenter.getSmsCode(tvPhone.getText().toString());
                break;
            case R.id.tv_button:
                // Routes by the button label. The "next" label exists only for type 1 before
                // verification, so the click verifies with 1. The "sure" label with type 2
                // verifies with 2. Any other case, such as type 1 after verificationSuccess has
                // relabelled the button "sure", submits the two passwords and the phone.
                if (tvButton.getText().toString().equals(getString(R.string.next))) {
                    presenter.verificationSms(1, tvPhone.getText().toString(), tvCode.getText().toString());
                } else if (tvButton.getText().toString().equals(getString(R.string.sure)) && type == 2) {
                    presenter.verificationSms(2, tvPhone.getText().toString(), tvCode.getText().toString());
                } else {
                    presenter.forgetPassword(tvPassword.getText().toString(), tvSurePassword.getText().toString(), tvPhone.getText().toString());
                }

                break;
            case R.id.tv_login:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, so they no longer touch this activity's views after it
        // is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void getCodeSuccess() {
        Toast.makeText(mContext, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
        // The timer starts only after the presenter confirms the code was sent, so a failed
        // request leaves the label clickable.
        countDownTimer.start();
        isTimerRun = true;
    }

    @Override
    public void verificationSuccess() {
        // The new password fields are still empty at this point, so the button is disabled until
        // passwordWatcher sees both filled.
        tvButton.setEnabled(false);
        // setAnimation attaches the fade, which plays as the layout's visibility changes.
        layoutRetrieve.setAnimation(createZoomOutAwayAnim());
        layoutRetrieve.setVisibility(View.GONE);
        if (isTimerRun) {
            countDownTimer.cancel();
        }
        layoutReset.setAnimation(createZoomOutNearAnim());
        layoutReset.setVisibility(View.VISIBLE);
        tvButton.setText(getString(R.string.sure));
        tvTitle.setText(getString(R.string.reset_password));
    }

    /**
     * Fades from opaque to transparent over 1,000 ms with deceleration. The set is built with
     * false, so the child keeps its own interpolator.
     */
    public Animation createZoomOutAwayAnim() {
        AnimationSet set = new AnimationSet(false);//叠加动画（true：子动画共用该集合的interpolator）
        Animation animation = new AlphaAnimation(1.0F, 0.0F);  //渐变动画
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(animation);
        return set;
    }

    /**
     * The mirror of the fade-out: transparent to opaque over 1,000 ms at a linear rate.
     */
    public Animation createZoomOutNearAnim() {
        AnimationSet set = new AnimationSet(false);//叠加动画（true：子动画共用该集合的interpolator）
        Animation animation = new AlphaAnimation(0.0F, 1.0F);  //渐变动画
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        set.addAnimation(animation);
        return set;
    }

}
