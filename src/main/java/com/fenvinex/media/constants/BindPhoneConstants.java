/*
 * Drives phone binding for a WeChat sign-up and the password reset flow. The chain starts with
 * getSmsCode, then verificationSms. On a non-empty message that calls register with the phone and
 * the WeChat code set through setmWxCode, and register then calls phoneLogin. A successful login
 * stores the token and the user's profile in SPManager and opens MainActivity. forgetPassword is
 * separate: it checks that the two passwords match, posts them with the phone number and returns
 * to LoginActivity on success.
 */
package com.fenvinex.media.constants;

import android.content.Intent;
import android.text.TextUtils;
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
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneConstants {

    public static class BindPhonePresenter extends BaseNetPresenter<BindPhoneView> {
        /**
         * This must be set with setmWxCode before verificationSms succeeds, because register
         * returns silently while it is null or empty.
         */
        private String mWxCode;


        @Override
        public void onParamsParse(BaseArgument intent) {

        }

        @Override
        public void onStart() {

        }

        public void setmWxCode(String mWxCode) {
            this.mWxCode = mWxCode;
        }

        /**
         * On success the view is told through getCodeSuccess. The failure and error paths only
         * dismiss the dialog before handing over to the base observer.
         */
        public void getSmsCode(final String phone) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().sendSms(phone), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    mView.getCodeSuccess();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    super.onFailure(bean);
                }

                @Override
                public void onError(Throwable err) {
                    mView.dismissLoadingDialog();
                    super.onError(err);
                }
            });
        }

        /**
         * This shows no loading dialog itself. Any failure is reported as a wrong-code toast,
         * without calling the base onFailure.
         */
        public void verificationSms(final int type, final String phone, final String code) {
            doRequest(NetApiFactory.getHttpApi().verificationSms(phone, code), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    // An empty message ends the flow here with no feedback.
                    if (!TextUtils.isEmpty(response.getMessage())){
                        register(phone, code);
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    CustomToast.showNonIconToast(mContext, "验证码错误");
                }
            });
        }

        /**
         * 微信注册
         */
        private void register(final String phone, final String code){
            // Returning here leaves the user on the screen with no dialog or message.
            if (TextUtils.isEmpty(mWxCode)){return;}
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().register(phone, mWxCode), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // The SMS code that was just verified is reused as the login credential, so
                    // login follows registration without asking for another code.
                    phoneLogin(phone, code);
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, bean.getMessage());
                }
            });
        }

        /**
         * 登录
         * @param phone
         * @param code
         */
        private void phoneLogin(String phone, String code) {
            mView.showLoadingDialog();
            // The header is "Basic " plus the Base64 of a fixed credential string. NO_WRAP keeps
            // the encoding on one line so the header contains no newline.
            String authorization = "Basic " + Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP);
            doRequest(NetApiFactory.getHttpApi().phoneLogin(authorization, phone, code), new BaseObserver<BaseBean<LoginBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LoginBean> bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "登录成功");
                    // The token is saved with a "Bearer " prefix so later requests can use the
                    // stored value as-is. The numeric id and sex are stored as strings, and
                    // employeeStatus is stored as an int under sp_user_type.
                    SPManager.saveString(mContext, "sp_token", "Bearer " + bean.getData().getAccess_token());
                    SPManager.saveString(mContext, "sp_user_id", String.valueOf(bean.getData().getUacUser().getId()));
                    SPManager.saveString(mContext, "sp_name", bean.getData().getUacUser().getNickName());
                    SPManager.saveString(mContext, "sp_phone", bean.getData().getUacUser().getMobileNo());
                    SPManager.saveString(mContext, "sp_intro", bean.getData().getUacUser().getIntro());
                    SPManager.saveString(mContext, "sp_birthday", bean.getData().getUacUser().getBirthday());
                    SPManager.saveString(mContext, "sp_vocation", bean.getData().getUacUser().getVocation());
                    SPManager.saveString(mContext, "sp_sex", String.valueOf(bean.getData().getUacUser().getSex()));
                    SPManager.saveString(mContext, "sp_photo", bean.getData().getUacUser().getHeadPortrait());
                    SPManager.saveString(mContext, "sp_inviteQr", bean.getData().getUacUser().getInviteQr());

                    SPManager.saveString(mContext, "sp_pwd", bean.getData().getUacUser().getLoginPwd());
                    SPManager.saveInt(mContext, "sp_user_type", bean.getData().getUacUser().getEmployeeStatus());
                    // Calling finish after starting MainActivity removes this screen from the back
                    // stack.
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, bean.getMessage());
                    // A failed login, even after a successful registration, sends the user to the
                    // login screen instead of staying here.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    mContext.finish();
                }
            });
        }

        public void forgetPassword(String pass, String pass_confirm, String phone) {
            // pass must be non-null or equals throws. A mismatch shows a toast and returns before
            // any dialog is shown.
            if (!pass.equals(pass_confirm)){
                CustomToast.showNonIconToast(mContext, "两次密码输入不一致");
                return;
            }
            mView.showLoadingDialog();
            // paramsToRequestBody builds the request body from the keys mobileNo, newPassword and
            // confirmPwd.
            Map<String ,String> map = new HashMap<>();
            map.put("mobileNo", phone);
            map.put("newPassword", pass);
            map.put("confirmPwd",pass_confirm);
            doRequest(NetApiFactory.getHttpApi().forgetUserPwd(paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "密码重设成功");
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    mContext.finish();
                }

                // Only transport errors are handled here, showing the throwable's message.
                // Failures reported in the response go to the base observer's onFailure, which
                // this observer does not override.
                @Override
                public void onError(Throwable err) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(err.getMessage());
                }
            });
        }
    }

    /**
     * Screen contract. The presenter calls getCodeSuccess after an SMS has been sent.
     */
    public interface BindPhoneView extends BaseView{
        void getCodeSuccess();

        void verificationSuccess();
    }
}
