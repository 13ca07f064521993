/*
 * Groups the account screen's presenter and view contract for WeChat binding. The presenter loads
 * the current user by the id stored under sp_user_id and hands it to AccountView.isBindWeChat. It
 * also binds or unbinds WeChat with the presenter's token, closing the hosting screen after a
 * success that carries a message. Each request shows the loading dialog first and dismisses it on
 * success or failure.
 */
package com.fenvinex.media.constants;

import android.text.TextUtils;

import com.fenvinex.media.model.User;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

public class AccountConstans {

    public static class AccountPresenter extends BaseNetPresenter<AccountView>{
        private String mWxCode;

        public void setmWxCode(String mWxCode) {
            this.mWxCode = mWxCode;
        }

        @Override
        public void onParamsParse(BaseArgument intent) {

        }

        @Override
        public void onStart() {

        }

        public void getUserInfo() {
            mView.showLoadingDialog();
            // This falls back to an empty id when none is saved, and the request is still sent.
            String userId = SPManager.getString(mContext, "sp_user_id", "");
            doRequest(NetApiFactory.getHttpApi().getUserInfo(token, userId), new BaseObserver<BaseBean<User>>(mContext) {
                @Override
                public void onSuccess(BaseBean<User> bean) {
                    mView.dismissLoadingDialog();
                    // A null response skips the view callback, so only the dialog is dismissed.
                    if (bean != null){
                        mView.isBindWeChat(bean.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void unBindWeChat() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().unBindWeChat(token), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // Success is gated on a non-empty message. An empty message dismisses the
                    // dialog but neither shows the toast nor finishes.
                    if (!TextUtils.isEmpty(bean.getMessage())) {
                        mView.showSuccessToast("解绑成功");
                        mContext.finish();
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void bindWeChat(String code) {
            mView.showLoadingDialog();
            // The WeChat authorization code is sent together with the token. On success the screen
            // closes the same way as after unbinding.
            doRequest(NetApiFactory.getHttpApi().bindWeChat(token, code), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (!TextUtils.isEmpty(bean.getMessage())){
                        mView.showSuccessToast("绑定成功");
                        mContext.finish();
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }

    public interface AccountView extends BaseView{
        void isBindWeChat(User bean);
    }
}
