/*
 * Shows the account's phone number and WeChat binding state, and lets the user change the phone or
 * bind and unbind WeChat. initView asks the presenter for user info. isBindWeChat receives a User,
 * writes the bind label and then calls handleWxResult, which turns a WeChat code or openId from
 * the launch intent into a bind call. A tap on the bind label reads its text to choose between
 * unbinding and starting a WeChat authorisation request. Starting that request closes this screen.
 */
package com.fenvinex.media.ui.personal.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.media.MediaApplication;
import com.fenvinex.media.R;
import com.fenvinex.media.constants.AccountConstans;
import com.fenvinex.media.model.User;
import com.daltelor.BaseActivity;
import com.daltelor.util.SPManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class AccountSettingActivity extends BaseActivity<AccountConstans.AccountView,
        AccountConstans.AccountPresenter> implements AccountConstans.AccountView{
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.tv_wechat_name)
    TextView tvWeChat;
    @BindView(R.id.tv_wx_bind)
    TextView tvWxBind;

    @Override
    protected void initView() {
        // Only starts the user info load; the bind label and any pending WeChat result are handled
        // once isBindWeChat gets the User.
        presenter.getUserInfo();
        setPageTitle(getString(R.string.phone));
        // The number is read from "sp_phone" and defaults to empty. onResume reads it again, so a
        // value stored while another screen was on top shows on return.
        tvPhone.setText(SPManager.getString(mContext, "sp_phone", ""));
        final MediaApplication mediaApplication = (MediaApplication) getApplication();
        // handleLogin uses the static MediaApplication.getWxChat(), so the WeChat API is set up
        // here, before any tap can reach it.
        mediaApplication.initWeChat("YOUR_WECHAT_APP_ID");
    }

    /**
     * The "wxLoginCode" extra wins over "openId"; openId is used only when the code is empty or
     * absent, and nothing is sent when both are.
     */
    private void handleWxResult() {
        if (getIntent() != null) {
            String wxCode = getIntent().getStringExtra("wxLoginCode");
            String openId = getIntent().getStringExtra("openId");
            if (!TextUtils.isEmpty(wxCode)) {
                presenter.bindWeChat(wxCode);
            } else if (!TextUtils.isEmpty(openId)) {
                presenter.bindWeChat(openId);
            }
        }
    }

    @Override
    protected AccountConstans.AccountPresenter initPresenter() {
        return new AccountConstans.AccountPresenter();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_account_setting;
    }

    @OnClick({R.id.tv_modify, R.id.tv_wx_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify:
                startActivity(new Intent(mContext, SetNewPhoneActivity.class));
                break;
            case R.id.tv_wx_bind:
                // The binding state is taken from the label text that isBindWeChat wrote. Any text
                // other than exactly 已绑定, including the text shown before user info arrives, leads
                // to login.
                if (tvWxBind.getText().toString().equals("已绑定")) {
                    showAlertDialog("解除绑定后，你将无法继续使用此微信账号登录。确定现在解除绑定？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Unbinding runs only from the confirm button; cancel just closes the
                            // dialog.
                            presenter.unBindWeChat();
                            dialog.dismiss();

                        }
                    });
                } else {
                    handleLogin();
                }
                break;
        }
    }

    private void handleLogin() {
        // Without the WeChat app, only a toast is shown and no request is sent.
        if (!MediaApplication.getWxChat().isWXAppInstalled()) {
            showSuccessToast("请还未安装微信客户端");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The snsapi_userinfo scope asks WeChat for user-info permission, and the transaction
            // tag labels this request as a bind.
            req.transaction = "wx_bind";
            MediaApplication.getWxChat().sendReq(req);
            // The screen closes after sending, so it must be launched again for handleWxResult to
            // find the result in its intent extras.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvPhone.setText(SPManager.getString(mContext, "sp_phone", ""));

    }

    /**
     * The title is fixed to the unbind wording. The confirm button runs the caller's listener, and
     * the cancel button only dismisses.
     */
    public void showAlertDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("解除绑定")
                .setMessage(msg)
                .setPositiveButton("确认", onClickListener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    @Override
    public void isBindWeChat(User user) {
        // TextUtils.isEmpty treats null and "" alike, so either value shows the account as 未绑定.
        if (!TextUtils.isEmpty(user.getProviderUserId())) {
            tvWxBind.setText("已绑定");
        } else {
            tvWxBind.setText("未绑定");
        }
        if (TextUtils.isEmpty(user.getDisplayName())) {
            tvWeChat.setText("");
        } else {
            tvWeChat.setText(user.getDisplayName());
        }
        // Runs after the labels are set, so a bind from intent extras happens only after user info
        // has loaded.
        handleWxResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // No setIntent call is made, so getIntent, and with it handleWxResult, keeps reading the
        // intent that first launched the screen.
        Log.d("XXW", "onNewIntent");
    }
}
