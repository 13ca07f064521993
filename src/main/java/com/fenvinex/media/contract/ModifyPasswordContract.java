/*
 * Changes the signed-in user's password after two local checks and closes the screen on success.
 * modifyPassword shows a toast and sends nothing if the new password and its repeat differ or the
 * new one is shorter than six characters; otherwise it posts the login name stored under sp_phone
 * together with all three passwords as a request body.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordContract {

    public static class ModifyPasswordPresenter extends BaseNetPresenter<ModifyPasswordView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {

        }

        public void modifyPassword(String oldPassword,String newPassword,String rePassword) {
            // The match check runs first, so a differing repeat is reported before a short
            // password; once both match, checking newPassword's length covers both. Example:
            // "12345" typed twice passes this check and stops at the length check.
            if(!newPassword.equals(rePassword)){
                CustomToast.showNonIconToast(mContext,"新密码两次输入不一致");
                return;
            }
            if(newPassword.length()<6){
                CustomToast.showNonIconToast(mContext,"密码长度不能少于6位");
                return;
            }
            mView.showLoadingDialog();
            Map<String, String> map = new HashMap<>();
            // An empty string is sent as loginName when no phone is stored.
            map.put("loginName", SPManager.getString(mContext, "sp_phone", ""));
            map.put("oldPassword", oldPassword);
            map.put("newPassword", newPassword);
            map.put("confirmPwd", rePassword);
            doRequest(NetApiFactory.getHttpApi().modifyUserPwd(token, paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext,"修改成功");
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

    }

    public interface ModifyPasswordView extends BaseView {

    }
}
