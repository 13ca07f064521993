/*
 * Sends SMS codes, checks them, and then sets a password. getSmsCode validates the number's format
 * before asking for a code. verificationSms checks the code with the server and, on success,
 * branches on type. Type 1 goes to initUserPwd, which sets a password for the login name saved in
 * preferences and sends the token. Any other type records the verified number and goes to
 * forgetUserPwd, which resets the password without a token. Both paths check the passwords locally
 * first, save the new password to preferences on success, and finish the context.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.CheckTool;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

public class ForgetPasswordContract {


    /**
     * Presenter
     */
    public static class ForgetPasswordPresenter extends BaseNetPresenter<ForgetPasswordView> {

        /**
         * Number that passed SMS verification. It is set just before forgetUserPwd runs, so the
         * reset request carries the number that was actually checked.
         */
        private String mVerifiedMobileNo;

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument fragArgument) {

        }

        public void getSmsCode(String mobileNo) {
            // A malformed number only triggers a toast. No request is sent and no dialog is shown.
            if (!CheckTool.isMobileNO(mobileNo)) {
                CustomToast.showNonIconToast(mContext, "请输入正确的手机号");
            } else {
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().sendSms(mobileNo), new BaseObserver<BaseBean>(mContext) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mView.dismissLoadingDialog();
                        // Lets the view react to the code being sent.
                        mView.getCodeSuccess();
                    }

                    @Override
                    protected void onFailure(BaseBean baseBean) {
                        mView.dismissLoadingDialog();
                        super.onFailure(baseBean);
                    }
                });
            }
        }

        /**
         * No loading dialog is shown for the check. The two passwords are compared only after the
         * code passes, so a mismatch still costs a verification request.
         */
        public void verificationSms(int type, String mobileNo, String code, String newPwd, String confirmPwd) {
            doRequest(NetApiFactory.getHttpApi().verificationSms(mobileNo, code), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // Type 1 does not pass mobileNo on. initUserPwd takes the login name from
                    // preferences instead.
                    if (type == 1) {
                        initUserPwd(newPwd, confirmPwd);
                    } else {
                        mVerifiedMobileNo = mobileNo;
                        forgetUserPwd(newPwd, confirmPwd);
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    // Every failure is reported as a wrong code, whatever the server said, and the
                    // base failure handling is not run.
                    CustomToast.showNonIconToast(mContext, "验证码错误");
                }
            });
        }

        private void initUserPwd(String pwd, String confirmPwd) {
            // The match is checked before the length. For example, "12345" against "12346" reports
            // a mismatch rather than a short password. pwd must not be null for equals to be
            // called.
            if (!pwd.equals(confirmPwd)) {
                CustomToast.showNonIconToast(mContext, "密码两次输入不一致");
            } else if (pwd.length() < 6) {
                CustomToast.showNonIconToast(mContext, "密码长度不能少于6位");
            } else {
                mView.showLoadingDialog();
                HashMap<String, String> map = new HashMap<>();
                // Login name read from the "sp_phone" preference, or "" if nothing is saved there.
                map.put("loginName", SPManager.getString(mContext, "sp_phone", ""));
                map.put("newPassword", pwd);
                map.put("confirmPwd", confirmPwd);
                doRequest(NetApiFactory.getHttpApi().initUserPwd(token, paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mView.dismissLoadingDialog();
                        CustomToast.showNonIconToast(mContext, "设置成功");
                        // Stores the new password under "sp_pwd" before the screen closes.
                        SPManager.saveString(mContext, "sp_pwd", pwd);
                        mContext.finish();
                    }

                    @Override
                    protected void onFailure(BaseBean baseBean) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast(baseBean.getMessage());
                    }
                });
            }
        }

        private void forgetUserPwd(String pwd, String confirmPwd) {
            if (!pwd.equals(confirmPwd)) {
                CustomToast.showNonIconToast(mContext, "密码两次输入不一致");
            } else if (pwd.length() < 6) {
                CustomToast.showNonIconToast(mContext, "密码长度不能少于6位");
            } else {
                mView.showLoadingDialog();
                HashMap<String, String> map = new HashMap<>();
                // Comes from the verified number rather than a parameter, so this method depends
                // on verificationSms having set it first.
                map.put("mobileNo", mVerifiedMobileNo);
                map.put("newPassword", pwd);
                map.put("confirmPwd", confirmPwd);
                // Unlike initUserPwd, no token is sent with this request.
                doRequest(NetApiFactory.getHttpApi().forgetUserPwd(paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        mView.dismissLoadingDialog();
                        CustomToast.showNonIconToast(mContext, "修改成功");
                        SPManager.saveString(mContext, "sp_pwd", pwd);
                        mContext.finish();
                    }

                    @Override
                    protected void onFailure(BaseBean baseBean) {
                        mView.dismissLoadingDialog();
                        // Shows the server's own message instead of a fixed text.
                        mView.showWarnToast(baseBean.getMessage());
                    }
                });
            }
        }

    }

    /**
     * View
     */
    public interface ForgetPasswordView extends BaseView {
        void getCodeSuccess();
    }

}
