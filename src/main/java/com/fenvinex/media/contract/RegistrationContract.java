/*
 * Drives phone-number registration, login and password reset. getSmsCode checks the number format
 * and asks the server to send a code. verificationSms checks the code: for type 1 it only notifies
 * the view, while any other type chains register and then phoneLogin. phoneLogin stores the
 * returned token and user profile in SPManager under sp_ keys and opens the main screen, or opens
 * the login screen on failure. forgetPassword requires both password entries to match before
 * posting the reset.
 */
package com.fenvinex.media.contract;

import android.content.Intent;
import android.util.Base64;

import com.fenvinex.media.MainActivity;
import com.fenvinex.media.model.LoginBean;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.ui.login.LoginActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.CheckTool;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

public class RegistrationContract {
    

    public interface RegistrationView extends BaseView {
        /**
         * Called once the server accepts the request to send an SMS code.
         */
        void getCodeSuccess();

        /**
         * Called only when a code passes verification with type 1.
         */
        void verificationSuccess();
    }

    public static class RegistrationPresenter extends BaseNetPresenter<RegistrationView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {
        }

        public void getSmsCode(String mobilePhone) {
            // A number that fails CheckTool.isMobileNO is rejected locally, and no request is
            // sent.
            if (!CheckTool.isMobileNO(mobilePhone)) {
                CustomToast.showNonIconToast(mContext, "请输入正确的手机号");
                return;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().sendSms(mobilePhone), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.getCodeSuccess();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    // Hides the dialog first, then falls back to the base observer's default
                    // failure handling.
                    super.onFailure(data);
                }
            });
        }

        public void verificationSms(int type, String mobilePhone, String verificationCode) {
            // No loading dialog is shown here; the chained register and phoneLogin show their own.
            // Type 1 stops after verification, and every other value, 0 included, goes on to
            // register the number and log in with the same code.
            doRequest(NetApiFactory.getHttpApi().verificationSms(mobilePhone, verificationCode), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    if (type == 1) {
                        mView.verificationSuccess();
                    } else {
                        register(mobilePhone, verificationCode);
                    }
                }

                /**
                 * 验证码输入错误
                 * @param data
                 */
                @Override
                protected void onFailure(BaseBean data) {
                    // Every failure reply is shown as a wrong-code toast, whatever message the
                    // server sent.
                    CustomToast.showNonIconToast(mContext, "验证码错误");
                }
            });
        }

        /**
         * 注册
         *
         * @param mobilePhone      手机号
         * @param verificationCode 验证码
         */
        private void register(String mobilePhone, String verificationCode) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().register(mobilePhone), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    // Registration sends only the phone number, and the same verification code is
                    // then reused to log in.
                    phoneLogin(mobilePhone, verificationCode);
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, data.getMessage());
                }
            });
        }

        /**
         * 手机号登录
         */
        private void phoneLogin(String mobilePhone, String verificationCode) {
            mView.showLoadingDialog();
            // Builds an HTTP Basic header by Base64-encoding a fixed client credential pair
            // without line wraps. The user is identified by phone number and code, not by a
            // password.
            String authorization = "Basic " + Base64.encodeToString(("CLIENT_ID:CLIENT_SECRET").getBytes(), Base64.NO_WRAP);
            doRequest(NetApiFactory.getHttpApi().phoneLogin(authorization, mobilePhone, verificationCode), new BaseObserver<BaseBean<LoginBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LoginBean> data) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "登录成功");
                    // The token is stored with a "Bearer " prefix so later requests can send it as
                    // stored. The following lines copy the user profile, with the numeric id and
                    // sex saved as strings and the employee status saved as an int.
                    SPManager.saveString(mContext, "sp_token", "Bearer " + data.getData().getAccess_token());
                    SPManager.saveString(mContext, "sp_user_id", String.valueOf(data.getData().getUacUser().getId()));
                    SPManager.saveString(mContext, "sp_name", data.getData().getUacUser().getNickName());
                    SPManager.saveString(mContext, "sp_phone", data.getData().getUacUser().getMobileNo());
                    SPManager.saveString(mContext, "sp_intro", data.getData().getUacUser().getIntro());
                    SPManager.saveString(mContext, "sp_birthday", data.getData().getUacUser().getBirthday());
                    SPManager.saveString(mContext, "sp_vocation", data.getData().getUacUser().getVocation());
                    SPManager.saveString(mContext, "sp_sex", String.valueOf(data.getData().getUacUser().getSex()));
                    SPManager.saveString(mContext, "sp_photo", data.getData().getUacUser().getHeadPortrait());
                    SPManager.saveString(mContext, "sp_inviteQr", data.getData().getUacUser().getInviteQr());
                    SPManager.saveString(mContext, "sp_pwd", data.getData().getUacUser().getLoginPwd());
                    SPManager.saveInt(mContext, "sp_user_type", data.getData().getUacUser().getEmployeeStatus());

                    // Opens the main screen and closes the current one, so back navigation does
                    // not return to registration.
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, data.getMessage());
                    // A failed login after registration sends the user to the login screen and
                    // closes this one.
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                    mContext.finish();
                }
            });
        }

        /**
         * @param newPwd 前一次新密码
         * @param pwd 第二次新密码
         */
        public void forgetPassword(String newPwd, String pwd, String mobilePhone) {
            // newPwd must not be null, because equals is called on it. The comparison is exact and
            // case-sensitive, so "Abc" and "abc" count as a mismatch.
            if (!newPwd.equals(pwd)) {
                CustomToast.showNonIconToast(mContext, "两次密码输入不一致");
                return;
            }
            mView.showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("mobileNo", mobilePhone);
            params.put("newPassword", newPwd);
            // Both entries are sent even though they were just checked to be equal.
            params.put("confirmPwd", pwd);
            
            doRequest(NetApiFactory.getHttpApi().forgetUserPwd(paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "密码重设成功");
                    mContext.startActivity(new Intent(mContext,LoginActivity.class));
                    mContext.finish();
                }

                @Override
                public void onError(final Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }
    }
}
