/*
 * Changes the account phone number in three steps. getSmsCode checks the number's format and asks
 * the server to send a code, verificationSms checks the code, and on success modifyPhone updates
 * the number. modifyPhone is private and is reached only after a passed verification, so the
 * update call always follows a successful code check. When the update succeeds, the new number is
 * stored under "sp_phone" through SPManager and finish is called on mContext.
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

public class SetNewPhoneContract {

    public static class SetNewPhonePresenter extends BaseNetPresenter<SetNewPhoneView> {

        public void getSmsCode(String phone){
            // An invalid number only shows a toast; no dialog opens and no request is sent.
            if (!CheckTool.isMobileNO(phone)){
                CustomToast.showNonIconToast(mContext,"请输入正确的手机号");
            }else {
                mView.showLoadingDialog();
                doRequest(NetApiFactory.getHttpApi().sendSms(phone),
                        new BaseObserver<BaseBean>(mContext) {
                            @Override
                            public void onSuccess(BaseBean bean) {
                                mView.dismissLoadingDialog();
                                mView.getCodeSuccess();
                            }

                            @Override
                            protected void onFailure(BaseBean bean) {
                                mView.dismissLoadingDialog();
                                // After closing the dialog, failure handling passes on to the base
                                // observer's own onFailure.
                                super.onFailure(bean);
                            }

                        });
            }
        }

        public void verificationSms(String phone,String code){
            // No loading dialog is shown here. Any failure is shown as the wrong-code toast, and
            // the server message is not displayed.
            doRequest(NetApiFactory.getHttpApi().verificationSms(phone,code),
                new BaseObserver<BaseBean>(mContext) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        modifyPhone(phone);
                    }

                    @Override
                    protected void onFailure(BaseBean bean) {
                        CustomToast.showNonIconToast(mContext,"验证码错误");
                    }
                });
        }

        private void modifyPhone(String phone){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().updateMobileNo(token,phone),
                new BaseObserver<BaseBean>(mContext) {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        mView.dismissLoadingDialog();
                        CustomToast.showNonIconToast(mContext,"修改成功");
                        // The number is saved only after the server accepts the change, so a
                        // failed update leaves the stored number as it was.
                        SPManager.saveString(mContext,"sp_phone",phone);
                        mContext.finish();
                    }

                    @Override
                    protected void onFailure(BaseBean bean) {
                        mView.dismissLoadingDialog();
                        CustomToast.showNonIconToast(mContext, bean.getMessage());
                    }
                });
        }

        @Override
        public void onStart() {

        }


        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }
    }

    public interface SetNewPhoneView extends BaseView{
        void getCodeSuccess();
    }
}
