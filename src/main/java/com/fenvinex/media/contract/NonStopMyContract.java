/*
 * Pairs two view contracts with presenters that load lists of NonStopBean and delete single posts
 * through the shared HTTP API, one pair for the user's own published items and one for videos.
 * Each request method first shows the loading dialog, then calls the inherited doRequest with a
 * BaseObserver whose callbacks dismiss the dialog and push results to mView. Load results go to
 * displayNonStop or displayVideo, and successful deletes end in deleteFinish. The token, mView and
 * mContext used here are inherited from BaseNetPresenter, not declared in this file.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.NonStopBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class NonStopMyContract {
    public interface NonStopMyView extends BaseView {
        //显示nonstop
        void displayNonStop(List<NonStopBean> lists);
        void deleteFinish();
    }

    public interface NonStopVideoView extends BaseView {
        //显示nonstop
        void displayVideo(List<NonStopBean> lists);
        void deleteFinish();
    }

    /**
     * Both lifecycle hooks are empty, so nothing loads on start; the screen has to call
     * obtainPublishPwt itself.
     */
    public static class NonStopMyPresenter extends BaseNetPresenter<NonStopMyView> {
        @Override
        public void onStart() {
        }
        @Override
        public void onParamsParse(BaseArgument params) {
        }
        /**
         * The caller's map is sent as-is next to the inherited token, with no keys added or
         * checked here.
         */
        public void obtainPublishPwt(HashMap<String, Object> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainPublishPwt(token,map), new BaseObserver<BaseBean<List<NonStopBean>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<NonStopBean>> bean) {
                    mView.dismissLoadingDialog();
                    // bean.getData() is forwarded without a null check, so displayNonStop may
                    // receive null.
                    mView.displayNonStop(bean.getData());
                }
                // Failure only dismisses the dialog; the user sees no message from this presenter.
                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }
        /**
         * There is no onFailure or onError override, so failures are handled only by
         * BaseObserver's defaults.
         */
        public void deleteFindPost(String postId, String type) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteFindPost(token,postId, type), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // A delete counts as done only when the response carries a non-null message;
                    // otherwise the dialog closes and nothing else happens.
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("删除成功");
                        mView.deleteFinish();
                    }
                }
            });
        }
    }


    /**
     * Mirrors NonStopMyPresenter for videos, with the same empty hooks and the same dialog
     * handling.
     */
    public static class NonStopVideoPresenter extends BaseNetPresenter<NonStopVideoView> {
        @Override
        public void onStart() {
        }
        @Override
        public void onParamsParse(BaseArgument params) {
        }

        /**
         * Sends only the token; the result goes to displayVideo unchecked, so it may be null.
         */
        public void obtainNonStopVideo() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainNonStopVideo(token), new BaseObserver<BaseBean<List<NonStopBean>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<NonStopBean>> bean) {
                    mView.dismissLoadingDialog();
                    mView.displayVideo(bean.getData());
                }
                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }
        public void deleteVideoPost(String postId, String type) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteVideoPost(token,postId, type), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // Same rule as deleteFindPost: success toast and deleteFinish only when
                    // getMessage() is non-null.
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("删除成功");
                        mView.deleteFinish();
                    }
                }
            });
        }

    }


}
