/*
 * Deletes a single comment of one of three kinds: a news comment, a local comment or a live
 * comment. Each delete method follows the same sequence: show the loading dialog, then call its
 * own endpoint with the token and id. On success it dismisses the dialog, shows a toast and calls
 * the view's onSuccess. On failure the base observer's handling runs before the dialog is
 * dismissed, and the view is not notified.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

public class CommentContract {
    public interface CommentView extends BaseView {
        /**
         * Shared callback for all three deletes, so the view cannot tell from it which kind of
         * comment was removed.
         */
        void onSuccess();
    }

    public static class CommentPresenter extends BaseNetPresenter<CommentView> {
        @Override
        public void onStart() {
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        public void deleteNewsComment(String id) {
            mView.showLoadingDialog();
            // The batch endpoint receives the single id as its id string.
            doRequest(NetApiFactory.getHttpApi().batchDelNewsAppraiseByIds(token,
                    id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // The toast is shown through CustomToast on mContext rather than through the
                    // view.
                    CustomToast.showNonIconToast(mContext, "删除成功");
                    mView.onSuccess();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // Dismissing here keeps the dialog opened before the request from staying up
                    // after an error.
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void deleteLocalComment(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteLocalComment(token,
                    id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "删除成功");
                    mView.onSuccess();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void deleteLiveComment(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteLiveComment(token,
                    id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "删除成功");
                    mView.onSuccess();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
}
