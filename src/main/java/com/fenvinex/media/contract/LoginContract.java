/*
 * Drives sign-in: the presenter requests SMS codes, verifies a code before logging in by phone,
 * logs in by password or with a code tagged "wx", and fetches the web links that hold the user
 * agreement. The three login paths send the same Basic authorization header. On success each one
 * writes the returned token and user profile into preferences through SPManager, then opens
 * MainActivity and finishes the current screen. Phone login runs only after verificationSms
 * succeeds, so those two calls form a fixed sequence.
 */
package com.fenvinex.media.contract;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.fenvinex.media.MainActivity;
import com.fenvinex.media.model.LoginBean;
import com.fenvinex.media.model.WebPath;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.ui.login.BindPhoneActivity;
import com.fenvinex.media.ui.login.ProtocolActivity;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.CheckTool;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

public class LoginContract {

    /**
     * Only extra callback, used to signal that the SMS code request succeeded.
     */
    public interface LoginView extends BaseView {
        void getCodeSuccess();
    }

    public static class LoginPresenter extends BaseNetPresenter<LoginView> {

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {

        }

        public void getSmsCode(final String phone) {
            // Numbers that fail CheckTool.isMobileNO are rejected locally with a toast, so no
            // request is sent and no loading dialog appears.
            if (!CheckTool.isMobileNO(phone)) {
                CustomToast.showNonIconToast(mContext, "请输入正确的手机号");
            } else {
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().sendSms(phone), new BaseObserver<BaseBean>(mContext) {
                    @Override
                    public void onSuccess(BaseBean response) {
                        mView.dismissLoadingDialog();
                        // getCodeSuccess fires for any success response; the response body is not
                        // inspected.
                        mView.getCodeSuccess();
                    }

                    @Override
                    protected void onFailure(BaseBean bean) {
                        mView.dismissLoadingDialog();
                        // The dialog is closed before the base observer's failure handling runs.
                        super.onFailure(bean);
                    }
                });
            }
        }

        /**
         * Checks the code with the server without showing a loading dialog. Only if verification
         * succeeds does it call phoneLogin with the same phone and code; a failure shows a fixed
         * wrong-code toast instead of the server message.
         */
        public void verificationSms(final String phone, final String code) {
            doRequest(NetApiFactory.getHttpApi().verificationSms(phone, code), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    phoneLogin(phone, code);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    CustomToast.showNonIconToast(mContext, "验证码错误");
                }
            });
        }

        private void phoneLogin(final String phone, final String code) {
            mView.showLoadingDialog();
            // Builds an HTTP Basic authorization value: the fixed credential string is
            // Base64-encoded with NO_WRAP so the header has no line breaks, then prefixed with
            // "Basic ". passwordLogin and weChatLogin build the same value.
            String access_token = "Basic " + Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(), Base64.NO_WRAP);
            doRequest(NetApiFactory.getHttpApi().phoneLogin(access_token, phone, code), new BaseObserver<BaseBean<LoginBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LoginBean> response) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "登录成功");
                    // From here the session is saved: the phone goes under both "sp_hx_name" and
                    // "sp_hx_pwd", the access token is stored with a "Bearer " prefix, and each
                    // user field is copied under its own key.
                    SPManager.saveString(mContext, "sp_hx_name", phone);
                    SPManager.saveString(mContext, "sp_hx_pwd", phone);
                    // getData() and getUacUser() are used without null checks, so a success
                    // response must carry both the login data and its user object.
                    SPManager.saveString(mContext, "sp_token", "Bearer " + response.getData().getAccess_token());
                    // Numeric fields such as the id and sex are stored as strings via
                    // String.valueOf, while the mayor flag and employee status are stored as ints.
                    SPManager.saveString(mContext, "sp_user_id",String.valueOf(response.getData().getUacUser().getId()));
                    SPManager.saveString(mContext, "sp_name", response.getData().getUacUser().getNickName());
                    SPManager.saveString(mContext, "sp_phone", response.getData().getUacUser().getMobileNo());
                    SPManager.saveString(mContext, "sp_intro", response.getData().getUacUser().getIntro());
                    SPManager.saveString(mContext, "sp_birthday", response.getData().getUacUser().getBirthday());
                    SPManager.saveString(mContext, "sp_vocation", response.getData().getUacUser().getVocation());
                    SPManager.saveString(mContext, "sp_sex", String.valueOf(response.getData().getUacUser().getSex()));
                    SPManager.saveString(mContext, "sp_photo", response.getData().getUacUser().getHeadPortrait());
                    SPManager.saveString(mContext, "sp_inviteQr", response.getData().getUacUser().getInviteQr());
                    SPManager.saveString(mContext, "sp_pwd", response.getData().getUacUser().getLoginPwd());
                    SPManager.saveInt(mContext, "sp_city_secretary", response.getData().getUacUser().getIsMayor());
                    SPManager.saveInt(mContext, "sp_user_type", response.getData().getUacUser().getEmployeeStatus());
                    // Two keys differ only in case: "sp_user_type" holds the int employee status
                    // and "SP_USER_TYPE" holds the provider user id string.
                    SPManager.saveString(mContext, "SP_USER_TYPE",response.getData().getUacUser().getProviderUserId());
                    // Preferences are written before MainActivity starts, and finish() takes the
                    // login screen off the back stack.
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    // Failures show the server's message as a toast.
                    CustomToast.showNonIconToast(mContext, baseBean.getMessage());
                }
            });
        }

        /**
         * An empty phone or password is caught locally with a toast and an early return; unlike
         * getSmsCode, the phone format is not checked here. Success stores the same keys as
         * phoneLogin in a different order and shows its toast through the view instead of
         * CustomToast.
         */
        public void passwordLogin(final String phone, String password) {
            if (TextUtils.isEmpty(phone)) {
                CustomToast.showNonIconToast(mContext, "请填写手机号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                CustomToast.showNonIconToast(mContext, "请填写密码");
                return;
            }
            mView.showLoadingDialog();
            String access_token = "Basic " + Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(), Base64.NO_WRAP);
            doRequest(NetApiFactory.getHttpApi().passwordLogin(access_token, phone, password), new BaseObserver<BaseBean<LoginBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LoginBean> response) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("登录成功");
                    SPManager.saveString(mContext, "sp_hx_name", phone);
                    SPManager.saveString(mContext, "sp_hx_pwd", phone);
                    SPManager.saveString(mContext, "sp_token", "Bearer " + response.getData().getAccess_token());
                    SPManager.saveString(mContext, "sp_user_id",String.valueOf(response.getData().getUacUser().getId()));
                    SPManager.saveString(mContext, "sp_name", response.getData().getUacUser().getNickName());
                    SPManager.saveString(mContext, "sp_phone", response.getData().getUacUser().getMobileNo());
                    SPManager.saveString(mContext, "sp_intro", response.getData().getUacUser().getIntro());
                    SPManager.saveString(mContext, "sp_birthday", response.getData().getUacUser().getBirthday());
                    SPManager.saveString(mContext, "sp_vocation", response.getData().getUacUser().getVocation());
                    SPManager.saveString(mContext, "sp_sex", String.valueOf(response.getData().getUacUser().getSex()));
                    SPManager.saveString(mContext, "sp_photo", response.getData().getUacUser().getHeadPortrait());
                    SPManager.saveString(mContext, "sp_inviteQr", response.getData().getUacUser().getInviteQr());
                    SPManager.saveString(mContext, "sp_pwd", response.getData().getUacUser().getLoginPwd());
                    SPManager.saveString(mContext, "SP_USER_TYPE",response.getData().getUacUser().getProviderUserId());
                    SPManager.saveInt(mContext, "sp_user_type", response.getData().getUacUser().getEmployeeStatus());
                    SPManager.saveInt(mContext, "sp_city_secretary", response.getData().getUacUser().getIsMayor());
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseBean.getMessage());
                }
            });
        }

        /**
         * Sends the given code with the fixed value "wx" under the same Basic header. Success
         * stores the token and profile like the other logins, except that "sp_hx_name" and
         * "sp_hx_pwd" are not written.
         */
        public void weChatLogin(String code) {
            mView.showLoadingDialog();
            String access_token = "Basic " + Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(), Base64.NO_WRAP);
            doRequest(NetApiFactory.getHttpApi().weChatLogin(access_token, code, "wx"), new BaseObserver<BaseBean<LoginBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LoginBean> response) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("登录成功");
                    SPManager.saveString(mContext, "sp_token", "Bearer " + response.getData().getAccess_token());
                    SPManager.saveString(mContext, "sp_user_id", String.valueOf(response.getData().getUacUser().getId()));
                    SPManager.saveString(mContext, "sp_name", response.getData().getUacUser().getNickName());
                    SPManager.saveString(mContext, "sp_phone", response.getData().getUacUser().getMobileNo());
                    SPManager.saveString(mContext, "sp_intro", response.getData().getUacUser().getIntro());
                    SPManager.saveString(mContext, "sp_birthday", response.getData().getUacUser().getBirthday());
                    SPManager.saveString(mContext, "sp_vocation", response.getData().getUacUser().getVocation());
                    SPManager.saveString(mContext, "sp_sex", String.valueOf(response.getData().getUacUser().getSex()));
                    SPManager.saveString(mContext, "sp_photo", response.getData().getUacUser().getHeadPortrait());
                    SPManager.saveString(mContext, "sp_inviteQr", response.getData().getUacUser().getInviteQr());
                    SPManager.saveString(mContext, "sp_pwd", response.getData().getUacUser().getLoginPwd());
                    SPManager.saveInt(mContext, "sp_user_type", response.getData().getUacUser().getEmployeeStatus());
                    SPManager.saveString(mContext, "SP_USER_TYPE",response.getData().getUacUser().getProviderUserId());
                    SPManager.saveInt(mContext, "sp_city_secretary", response.getData().getUacUser().getIsMayor());
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    // Failure code 9413 with a non-empty message opens BindPhoneActivity and
                    // passes the message as the "wx_msg" extra; any other failure only closes the
                    // dialog, with no toast.
                    if (baseBean.getCode() == 9413) {
                        if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            Intent intent = new Intent(new Intent(mContext, BindPhoneActivity.class));
                            intent.putExtra("wx_msg", baseBean.getMessage());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }

        /**
         * Loads the web path settings, then opens ProtocolActivity with the user agreement link as
         * the "link" extra and caches the whole WebPath object under "sp_web_path". The activity
         * is started before the object is saved.
         */
        public void getWebPath() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getWebPath(), new BaseObserver<BaseBean<WebPath>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WebPath> response) {
                    mView.dismissLoadingDialog();
                    Intent intent = new Intent(mContext, ProtocolActivity.class);
                    intent.putExtra("link", response.getData().getUserAgreement());
                    mContext.startActivity(intent);
                    SPManager.saveObject(mContext, "sp_web_path", response.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    // Here the base failure handling runs before the dialog is dismissed, the
                    // reverse of getSmsCode.
                    super.onFailure(baseBean);
                    mView.dismissLoadingDialog();
                }
            });
        }

    }
}
