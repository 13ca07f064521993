/*
 * Serves the detail screen for one government service. obtainGovernDetail loads the record,
 * obtainCommentList loads a page of its comments, and governStarClick and pushGovernComment post a
 * star or a comment and then reload the comments. The reload needs the service id, which comes
 * either from the mGovServId field stored by the last obtainCommentList call or from the argument
 * of the two-argument overloads. Each request shows the loading dialog and dismisses it on success
 * and on failure.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GovernListBean;
import com.fenvinex.media.model.StoreComment;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class GovernServiceDetailContract {
    public interface GovernServiceDetailView extends BaseView {

        void displayData(GovernListBean bean);

        void displayComment(List<StoreComment> storeComment);
    }

    public static class GovernServiceDetailPresenter extends BaseNetPresenter<GovernServiceDetailView> {
        /**
         * The service id is remembered by obtainCommentList and reused by the one-argument
         * governStarClick and pushGovernComment. It stays null until obtainCommentList has run
         * once.
         */
        String mGovServId;
        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }

        public void obtainGovernDetail(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainGovernDetail(token, id), new BaseObserver<BaseBean<GovernListBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<GovernListBean> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
                        mView.displayData(data.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    // The warning toast with the server message appears before the dialog is
                    // dismissed.
                    mView.showWarnToast(bean.getMessage());
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void obtainCommentList(String mGovServId) {
            // The parameter shadows the field, hence the this. prefix. Storing the id here means a
            // later star or comment reloads this same service's comments.
            this.mGovServId = mGovServId;
            mView.showLoadingDialog();
            // page is the inherited field, so the request fetches whatever page it holds at call
            // time, and this presenter never changes it.
            doRequest(NetApiFactory.getHttpApi().obtainGovernComment(token, mGovServId, page), new BaseObserver<BaseBean<List<StoreComment>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<StoreComment>> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
                        mView.displayComment(data.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    // Failure only dismisses the dialog, and the view keeps the comments it
                    // already shows.
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void governStarClick(String id) {
            mView.showLoadingDialog();
            // The id sent here names what is starred, while the reload uses mGovServId, so
            // obtainCommentList must have been called before this.
            doRequest(NetApiFactory.getHttpApi().governStarClick(token, id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast(data.getMessage());
                    obtainCommentList(mGovServId);
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void pushGovernComment(HashMap<String, String> map) {
            mView.showLoadingDialog();
            // The inherited paramsToRequestBody converts the map into the request body. On success
            // the server message is shown and the comments for mGovServId are reloaded.
            doRequest(NetApiFactory.getHttpApi().pushGovernComment(token, paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast(data.getMessage());
                    obtainCommentList(mGovServId);
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void pushGovernComment(HashMap<String, String> map, String govServId) {
            mView.showLoadingDialog();
            // Same as the one-argument overload except that the reload uses govServId, and
            // obtainCommentList then also stores that id in mGovServId.
            doRequest(NetApiFactory.getHttpApi().pushGovernComment(token, paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast(data.getMessage());
                    obtainCommentList(govServId);

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void governStarClick(String id, String govServId){
            mView.showLoadingDialog();
            // Same as governStarClick(String) except that the reload uses govServId, which
            // obtainCommentList then stores in mGovServId.
            doRequest(NetApiFactory.getHttpApi().governStarClick(token, id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast(data.getMessage());
                    obtainCommentList(govServId);
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
}
