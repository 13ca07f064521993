/*
 * Fetches a single link for an instructions screen as soon as the presenter starts. The success
 * path passes the response data to showLink, and the failure path shows the server message as a
 * plain toast. No arguments are read, so only the inherited token goes into the request.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

public class OperationInstructionsContrant {

    public interface OperationInstructionsView extends BaseView{
       void showLink(String url);
    }

    public static class OperationInstructionsPresenter extends BaseNetPresenter<OperationInstructionsView>{
        @Override
        public void onStart() {
           // onStart is the only caller of the private getIllustrateUrl, so the link loads once
           // per start.
           getIllustrateUrl();
        }

        @Override
        public void onParamsParse(BaseArgument params) {

        }
        private  void getIllustrateUrl(){
            mView.showLoadingDialog();
            // A raw BaseBean is used, so getData() returns Object.
            doRequest(NetApiFactory.getHttpApi().getIllustrateUrl(token), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // The cast expects the server to return the data as a string.
                    mView.showLink((String) bean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    // Uses CustomToast directly rather than the view's warn toast, showing the
                    // server message without an icon.
                    CustomToast.showNonIconToast(mContext,baseBean.getMessage());
                }
            });
        }
    }
}
