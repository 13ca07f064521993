/*
 * Fetches the read information for one message and hands it to the view. Nothing loads on start,
 * so the screen must call getMsgReadInfo with a user id and a message id; it shows the loading
 * dialog, sends both ids with the token, then passes the returned data to showMsgReadInfo on
 * success or shows the server message on failure.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.MessageRecipientBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class MessageRecipientContract {

    public static class MessageRecipientPresenter extends BaseNetPresenter<MessageRecipientView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {

        }

        public void getMsgReadInfo(String userId, String msgId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getMsgReadInfo(token, userId, msgId), new BaseObserver<BaseBean<MessageRecipientBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<MessageRecipientBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showMsgReadInfo(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }
    }

    public interface MessageRecipientView extends BaseView {
        void showMsgReadInfo(MessageRecipientBean messageRecipientBean);
    }
}
