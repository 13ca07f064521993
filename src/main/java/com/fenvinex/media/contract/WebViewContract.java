/*
 * Presenter for a web page screen that fetches page links and reply tasks on demand; nothing is
 * loaded on start. getH5Link requests the link info and hands one of two URLs to the view.
 * getReplyTask fetches the tasks tied to a reply and opens a dialog when its task list is present.
 * Both methods hide the loading dialog on failure and toast the server message.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LinkBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

public class WebViewContract {
    public static class WebViewPresenter extends BaseNetPresenter<WebViewView> {

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        /**
         * type "1" selects getLink, and any other value selects getActivityLink. equals is called
         * on the literal, so a null type picks the activity link instead of throwing.
         */
        public void getH5Link(String type) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getH5Info(token), new BaseObserver<BaseBean<LinkBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LinkBean> result) {
                    mView.dismissLoadingDialog();
                    if ("1".equals(type)) {
                        mView.showLink(result.getData().getLink());
                    } else {
                        mView.showLink(result.getData().getActivityLink());
                    }
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseResponse.getMessage());
                }
            });
        }

        @Override
        public void onStart() {

        }

        public void getReplyTask(String replyId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getReplyTask(token, replyId), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> result) {
                    mView.dismissLoadingDialog();
                    // A null task list skips the dialog, so the screen stays as it was once the
                    // loading dialog closes.
                    if (result.getData().getTasks() != null) {
                        mView.showTaskDialog(result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseResponse.getMessage());
                }
            });
        }
    }

    public interface WebViewView extends BaseView {
        void showLink(String link);

        void showTaskDialog(TaskBean model);
    }
}
