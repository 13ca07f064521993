/*
 * Fetches system messages for a SysMsgView and sends a quitTv report for a given id. Both requests
 * show the loading dialog and close it in every callback. Only the message fetch passes data back
 * to the view, and only when that data is non-null. onStart does nothing, so obtainSysMessages
 * runs only when it is called directly.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

/**
 * 获取系统消息
 */
public class SysMsgContract {

    public interface SysMsgView extends BaseView{
        void displayShow(List<SysBean> list);
    }

    public static class SysMsgPresenter extends BaseNetPresenter<SysMsgView>{

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * 获取系统消息
         */
        public void obtainSysMessages(){
            mView.showLoadingDialog();
            // Unlike the other requests here, this call sends no token.
            doRequest(NetApiFactory.getHttpApi().obtainSysMessages(),
                    new BaseObserver<BaseBean<List<SysBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<SysBean>> msgBean) {
                            mView.dismissLoadingDialog();
                            if (msgBean.getData() != null) {
                                mView.displayShow(msgBean.getData());
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            // The dialog is closed before the base failure handling runs.
                            super.onFailure(bean);
                        }
                    });
        }

        /**
         * The result is not passed to the view; both outcomes only close the dialog.
         */
        public void quitTv(String id){

            mView.showLoadingDialog();
            // For a String argument, String.valueOf returns the same text, or "null" when id is
            // null.
            doRequest(NetApiFactory.getHttpApi().quitTv(token, String.valueOf(id)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                        }
                    });
        }

    }
}
