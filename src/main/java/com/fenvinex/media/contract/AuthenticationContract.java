/*
 * Fetches the user's identity-card record and hands it to the view. The request is wrapped in a
 * loading dialog that is dismissed on both success and failure, and a failure also shows the
 * server message as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.UserIDCardBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class AuthenticationContract {
    public interface AuthenticationView extends BaseView {
        void showAuthenticationInfo(UserIDCardBean idCardBean);
    }


    public static class AuthenticationPresenter extends BaseNetPresenter<AuthenticationView> {
        @Override
        public void onStart() {
            getAuthenticationInfo();
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        /**
         * Public, so it can be called again after the first load from onStart. Each call shows its
         * own loading dialog before the request.
         */
        public void getAuthenticationInfo() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getUserIDCard(token, 0), new BaseObserver<BaseBean<UserIDCardBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<UserIDCardBean> baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showAuthenticationInfo(baseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }
    }
}
