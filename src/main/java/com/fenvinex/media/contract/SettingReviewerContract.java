/*
 * Assigns an examiner or a supervisor by phone number. Both methods first check the number with
 * CheckTool.isMobileNO and only show a toast when it fails. A valid number sends the token and the
 * number, closes the loading dialog in either callback, and toasts the server message on failure.
 * On success settingReviewer calls finish on mContext, while settingSupervisor hands the returned
 * SupervisionBean to the view.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.SupervisionBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.CheckTool;
import com.daltelor.widget.CustomToast;

public class SettingReviewerContract {

    public static class SettingReviewerPresenter extends BaseNetPresenter<SettingReviewerView> {

        public void settingReviewer(String phone){
            if (!CheckTool.isMobileNO(phone)) {
                CustomToast.showNonIconToast(mContext, "请输入正确手机号");
            }else {
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().setExaminer(token,phone),
                        new BaseObserver<BaseBean>(mContext) {
                            @Override
                            protected void onFailure(BaseBean bean) {
                                mView.dismissLoadingDialog();
                                CustomToast.showNonIconToast(mContext,bean.getMessage());
                            }

                            @Override
                            public void onSuccess(BaseBean bean) {
                                mView.dismissLoadingDialog();
                                // No result is passed to the view before finish is called.
                                mContext.finish();
                            }
                        });
            }
        }

        public void settingSupervisor(String phone){
            if (!CheckTool.isMobileNO(phone)){
                CustomToast.showNonIconToast(mContext, "请输入正确手机号");
            }else {
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().setSupervisor(token,phone),
                        new BaseObserver<BaseBean<SupervisionBean>>(mContext) {
                            @Override
                            protected void onFailure(BaseBean bean) {
                                mView.dismissLoadingDialog();
                                CustomToast.showNonIconToast(mContext,bean.getMessage());
                            }

                            @Override
                            public void onSuccess(BaseBean<SupervisionBean> bean) {
                                mView.dismissLoadingDialog();
                                // The returned data goes to the view as is, without a null check.
                                mView.showSupervisorInfo(bean.getData());
                            }
                        });
            }
        }
        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onStart() {

        }
    }

    /**
     * Within this presenter, showSupervisorInfo is called only from the supervisor success path.
     */
    public interface SettingReviewerView extends BaseView {
        void showSupervisorInfo(SupervisionBean bean);
    }
}
