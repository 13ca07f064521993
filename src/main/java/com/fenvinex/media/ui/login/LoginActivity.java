/*
 * Login screen with two forms, phone plus password and phone plus SMS code, and a WeChat
 * authorization entry. On open, initView clears every stored user field and finishes tracked
 * activities. It also logs out of the chat client when type is 1, wires watchers that enable each
 * login button only for valid input, and sends any WeChat result extras to the presenter. Button
 * clicks route to presenter calls or other screens; the presenter calls back getCodeSuccess to
 * start a 60-second countdown on the get-code button. Switching forms hides one set of views and
 * shows the other after a fixed delay.
 */
package com.fenvinex.media.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.MediaApplication;
import com.fenvinex.media.R;
import com.fenvinex.media.contract.LoginContract;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.utils.AnimationUtil;
import com.hyphenate.chat.ChatClient;
import com.daltelor.BaseActivity;
import com.daltelor.util.ActivityManager;
import com.daltelor.util.SPManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginContract.LoginView, LoginContract.LoginPresenter> implements LoginContract.LoginView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.layout_code_login)
    LinearLayout layoutCodeLogin;
    @BindView(R.id.layout_password_login)
    LinearLayout layoutPasswordLogin;
    @BindView(R.id.tv_code_login)
    TextView tvCodeLogin;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_phone1)
    EditText tvPhone1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_password)
    EditText tvPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login_type1)
    TextView tvLoginType1;
    @BindView(R.id.tv_login1)
    TextView tvLogin1;
    @BindView(R.id.layout_operating2)
    LinearLayout layoutOperating2;
    @BindView(R.id.tv_phone2)
    EditText tvPhone2;
    @BindView(R.id.tv_code)
    EditText tvCode;
    @BindView(R.id.tv_getCode)
    TextView tvGetCode;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_login2)
    TextView tvLogin2;
    @BindView(R.id.tv_login_type2)
    TextView tvLoginType2;
    @BindView(R.id.layout_operating1)
    LinearLayout layoutOperating1;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.layout_password)
    LinearLayout layoutPassword;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.tv_registered1)
    TextView tvRegistered1;
    @BindView(R.id.tv_registered2)
    TextView tvRegistered2;
    @BindView(R.id.tv_wxLogin)
    TextView tvWxLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Created in initView, started by getCodeSuccess, cancelled on form switch and in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Lets the switch to password login know whether a countdown needs stopping.
     */
    boolean isTimerRun = false;

    /**
     * Timing values for AnimationUtil. Hiding passes the larger values to the upper views and
     * showing reverses the order, so items move one after another.
     */
    public static long time1 = 100;
    public static long time2 = 300;
    public static long time3 = 500;
    public static long time4 = 600;
    public static long time5 = 700;
    /**
     * Delay in ms before the show phase starts, so the incoming form appears after the outgoing
     * one starts hiding.
     */
    public static long handleTime = 600;

    /**
     * Read from the intent in initView; only the value 1 triggers the chat-client logout in
     * initDefault.
     */
    int type;


    @Override
    protected LoginContract.LoginPresenter initPresenter() {
        return new LoginContract.LoginPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Must be read before initDefault, which branches on it.
        type = getIntent().getIntExtra("type", 0);
        initDefault();
        // Both login buttons start disabled; only the watchers enable them.
        tvLogin1.setEnabled(false);
        tvLogin2.setEnabled(false);

        // Same 60 s / 1 s countdown as the bind screen: ticks show whole seconds left, onFinish
        // restores "获取验证码" and clears isTimerRun.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long millis = millisUntilFinished / 1000;
                if (millis > 0) {
                    tvGetCode.setEnabled(false);
                    tvGetCode.setClickable(false);
                    tvGetCode.setText(millis + "s");
                }
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setClickable(true);
                isTimerRun = false;
            }
        };

        // One watcher serves both fields of a form, so an edit to either re-checks the pair.
        tvPhone1.addTextChangedListener(passwordWatcher);
        tvPassword.addTextChangedListener(passwordWatcher);

        tvPhone2.addTextChangedListener(codeWatcher);
        tvCode.addTextChangedListener(codeWatcher);

        // Runs after the watchers are attached, so a WeChat result arriving in the intent is sent
        // to the presenter as the screen opens.
        handleWxResult();
        // Passes the full text length, so the colour runs from index 5 to the end.
        handleGrayText(tvProtocol, tvProtocol.getText().toString().length());

        //初始化微信
        MediaApplication mApp = (MediaApplication) getApplication();
        mApp.initWeChat("YOUR_WECHAT_APP_ID");
    }

    private void initDefault() {
        // Overwrites each stored profile and credential field with an empty string and the two
        // type fields with 0, so reaching this screen always leaves no saved session.
        SPManager.saveString(mContext, "sp_token", "");
        SPManager.saveString(mContext, "sp_name", "");
        SPManager.saveString(mContext, "sp_user_id", "");
        SPManager.saveString(mContext, "sp_phone", "");
        SPManager.saveString(mContext, "sp_intro", "");
        SPManager.saveString(mContext, "sp_birthday", "");
        SPManager.saveString(mContext, "sp_vocation", "");
        SPManager.saveString(mContext, "sp_sex", "");
        SPManager.saveString(mContext, "sp_photo", "");
        SPManager.saveString(mContext, "sp_inviteQr", "");
        SPManager.saveString(mContext, "sp_pwd", "");
        SPManager.saveString(mContext, "sp_hx_name", "");
        SPManager.saveString(mContext, "sp_hx_pwd", "");
        SPManager.saveInt(mContext, "sp_user_type", 0);
        SPManager.saveInt(mContext, "sp_work_type", 0);

        if (type == 1) {
            //退出环信客服账号
            ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                    Log.e("hx", "环信退出成功");
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }

        ActivityManager.getInstance().finishAllActivity(this);
    }

    //灰色字体处理，从第5个字符开始着色
    public void handleGrayText(TextView textView, int length) {
        // Builds a spannable copy of the current text and colours characters from index 5 up to
        // length. For example, a 12-character text gets indices 5–11 coloured. length must lie
        // between 5 and the text length, or setSpan throws.
        SpannableString msp = new SpannableString(textView.getText().toString());
        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.personal_bank1)), 5
                , length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(msp);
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
            // The password form is valid only with exactly 11 characters of phone and a non-empty
            // password; 10 or 12 characters keep the button disabled.
            if (tvPhone1.getText().length() == 11 && tvPassword.getText().length() != 0) {
                tvLogin1.setEnabled(true);
                tvLogin1.setClickable(true);
            } else {
                tvLogin1.setEnabled(false);
                tvLogin1.setClickable(false);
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
            // Same rule for the SMS form: an 11-character phone and a non-empty code.
            if (tvPhone2.getText().length() == 11 && tvCode.getText().length() != 0) {
                tvLogin2.setEnabled(true);
                tvLogin2.setClickable(true);
            } else {
                tvLogin2.setEnabled(false);
                tvLogin2.setClickable(false);
            }
        }
    };

    private void handleWxResult() {
        if (getIntent() != null) {
            // Two possible extras: an authorization code takes priority, and the openId is used
            // only when no code is present; both go to the same presenter method.
            String code = getIntent().getStringExtra("wxLoginCode");
            String openId = getIntent().getStringExtra("openId");
            if (!TextUtils.isEmpty(code)) {
                //微信授权
                presenter.weChatLogin(code);
            } else if (!TextUtils.isEmpty(openId)) {
                //微信拉取信息
                presenter.weChatLogin(openId);
            }
        }
    }

    @Override
    public boolean needToolbarTitle() {
        return false;
    }

    @Override
    public boolean needStatusBarTransparent() {
        return true;
    }

    @OnClick({R.id.tv_getCode, R.id.tv_login1, R.id.tv_login2, R.id.tv_login_type1, R.id.tv_login_type2, R.id.tv_wxLogin, R.id.tv_registered1, R.id.tv_registered2, R.id.iv_close, R.id.tv_protocol, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //微信登录
            case R.id.tv_wxLogin:
                handleLogin();
                break;
            //忘记密码
            case R.id.tv_forget_password:
                Intent intent_forget_password = new Intent(mContext, RegistrationAndRetrievalActivity.class);
                intent_forget_password.putExtra("type", 1);
                startActivity(intent_forget_password);
                break;
            //密码登录->验证码登录
            case R.id.tv_login_type1:
                passwordToCodeView();
                break;
            //验证码登录->密码登录
            case R.id.tv_login_type2:
                //关闭定时器
                if (isTimerRun) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                }
                codeToPasswordView();
                break;
            //密码登录
            case R.id.tv_login1:
                presenter.passwordLogin(tvPhone1.getText().toString(), tvPassword.getText().toString());
                break;
            //验证码登录
            case R.id.tv_login2:
                presenter.verificationSms(tvPhone2.getText().toString(), tvCode.getText().toString());
                break;
            //获取验证码
            case R.id.tv_getCode:
                // No client-side check here; the button is enabled whenever the countdown is not
                // running.
                presenter.getSmsCode(tvPhone2.getText().toString());
                break;
            //密码登录注册
            case R.id.tv_registered1:
                //手机号验证码登录注册
            case R.id.tv_registered2:
                Intent intent_registered = new Intent(mContext, RegistrationAndRetrievalActivity.class);
                intent_registered.putExtra("type", 2);
                startActivity(intent_registered);
                break;
            //关闭当前页面
            case R.id.iv_close:
                finish();
                break;
            //用户协议
            case R.id.tv_protocol:
                // Uses the cached web paths if present; otherwise only asks the presenter to fetch
                // them and opens nothing on this click.
                WebPath item = (WebPath) SPManager.getObject(mContext, "sp_web_path");
                if (item != null) {
                    Intent intent = new Intent(this, ProtocolActivity.class);
                    intent.putExtra("link", item.getUserAgreement());
                    startActivity(intent);
                } else {
                    presenter.getWebPath();
                }
                break;
        }
    }

    private void handleLogin() {
        // Shows the install prompt only when the API object exists and reports the client missing.
        if (MediaApplication.getWxChat() != null && !MediaApplication.getWxChat().isWXAppInstalled()) {
            showSuccessToast("请安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for user-info authorization; the transaction string is returned
            // with the WeChat response so it can be matched to this request.
            req.scope = "snsapi_userinfo";
            req.transaction = "wx_login";
            MediaApplication.getWxChat().sendReq(req);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks from touching views after the activity is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void getCodeSuccess() {
        Toast.makeText(mContext, "验证码已发送，请注意查收", Toast.LENGTH_SHORT).show();
        // Starting only on this callback means a failed send leaves the button usable.
        countDownTimer.start();
        isTimerRun = true;
    }

    //切换至验证码登录
    private void passwordToCodeView() {
        //密码登录
        AnimationUtil.hiddenAnimation(tvPasswordLogin, time5);
        AnimationUtil.hiddenAnimation(tvPhone1, time4);
        AnimationUtil.hiddenAnimation(view1, time4);

        AnimationUtil.hiddenAnimation(tvForgetPassword, time3);
        AnimationUtil.hiddenAnimation(tvPassword, time3);
        AnimationUtil.hiddenAnimation(view2, time3);

        AnimationUtil.hiddenAnimation(tvLogin1, time2);
        AnimationUtil.hiddenAnimation(tvLoginType1, time1);


        // The Handler is created on the UI thread, so the delayed Runnable runs there and may
        // safely animate views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //验证码登录
                AnimationUtil.showAnimation(tvCodeLogin, time1);

                AnimationUtil.showAnimation(tvPhone2, time2);
                AnimationUtil.showAnimation(view3, time2);

                AnimationUtil.showAnimation(tvCode, time3);
                AnimationUtil.showAnimation(tvGetCode, time3);
                AnimationUtil.showAnimation(view4, time3);

                AnimationUtil.showAnimation(tvLogin2, time4);

                AnimationUtil.showAnimation(tvLoginType2, time5);

            }
        }, handleTime);
    }

    //切换至密码登录
    private void codeToPasswordView() {
        //验证码登录
        AnimationUtil.hiddenAnimation(tvCodeLogin, time5);
        AnimationUtil.hiddenAnimation(tvPhone2, time4);
        AnimationUtil.hiddenAnimation(view3, time4);

        AnimationUtil.hiddenAnimation(tvCode, time3);
        AnimationUtil.hiddenAnimation(tvGetCode, time3);
        AnimationUtil.hiddenAnimation(view4, time3);

        AnimationUtil.hiddenAnimation(tvLogin2, time2);
        AnimationUtil.hiddenAnimation(tvLoginType2, time1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //密码登录
                AnimationUtil.showAnimation(tvPasswordLogin, time1);
                AnimationUtil.showAnimation(tvPhone1, time2);
                AnimationUtil.showAnimation(view1, time2);

                AnimationUtil.showAnimation(tvPassword, time3);
                AnimationUtil.showAnimation(tvForgetPassword, time3);
                AnimationUtil.showAnimation(view2, time3);

                AnimationUtil.showAnimation(tvLogin1, time4);
                AnimationUtil.showAnimation(tvLoginType1, time5);

            }
        }, handleTime);
    }

}
