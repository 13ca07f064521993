/*
 * Groups four view and presenter pairs for reply screens: a list of reply records, a detail screen
 * with its join list, a paged list of reply videos, and a subject list. Each public presenter
 * method sends one request with the inherited token, shows the loading dialog first, and hides it
 * in both callbacks. On failure it shows the server message as a warning toast. On success the
 * response data goes straight to the matching view method, so views must cope with a null list,
 * except for the join list, which is checked for null.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.model.ReplyRecord;
import com.fenvinex.media.model.ReplySubject;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class ReplyContract {

    public interface ReplyRecordView extends BaseView {

        /**
         * Receives the response list exactly as returned, which may be null.
         */
        void displayRecords(List<ReplyRecord> replyList);
    }

    public static class ReplyRecordPresenter extends BaseNetPresenter<ReplyRecordView> {
        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        public void obtainRecords() {
            mView.showLoadingDialog();
            // Calls the newObtainRecords endpoint with only the token; no paging argument is sent.
            doRequest(NetApiFactory.getHttpApi().newObtainRecords(token), new BaseObserver<BaseBean<List<ReplyRecord>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ReplyRecord>> data) {
                    mView.dismissLoadingDialog();
                    mView.displayRecords(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }
    }


    public interface ReplyDetailView extends BaseView {

        void displayJoinList(List<ReplyRecord> replyList);

        /**
         * Receives the detail object as returned, which may be null.
         */
        void showReplyDetail(ReplyBean data);

    }

    public static class ReplyDetailPresenter extends BaseNetPresenter<ReplyDetailView> {
        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        public void obtainJoinRecords(String videoId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainJoinRecords(token, videoId), new BaseObserver<BaseBean<List<ReplyRecord>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ReplyRecord>> data) {
                    mView.dismissLoadingDialog();
                    // A null list is skipped so the view keeps what it shows, but an empty list is
                    // still passed on.
                    if (data.getData() != null) {
                        mView.displayJoinList(data.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        public void getReplyDetail(String videoId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getReplyDetail(token, videoId), new BaseObserver<BaseBean<ReplyBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<ReplyBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showReplyDetail(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        public void updateRecode(String id) {
            mView.showLoadingDialog();
            // Only the outcome matters here: the success body is ignored and the view gets no
            // callback, apart from the dialog being hidden.
            doRequest(NetApiFactory.getHttpApi().updateRecode(token, id), new BaseObserver<BaseBean<List<ReplyRecord>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ReplyRecord>> data) {
                    mView.dismissLoadingDialog();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }
    }

    public interface ReplyView extends BaseView {

        void displayVideos(List<ReplyBean> videoList);
    }

    public static class ReplyPresenter extends BaseNetPresenter<ReplyView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        /**
         * page is passed through unchanged; the caller keeps track of which page to request.
         */
        public void obtainVideos(int page) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainVideos(token, page), new BaseObserver<BaseBean<List<ReplyBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ReplyBean>> data) {
                    mView.dismissLoadingDialog();
                    mView.displayVideos(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

    }

    public interface ReplySubjectView extends BaseView {

        void displaySubject(List<ReplySubject> subjectList);
    }

    public static class ReplySubjectPresenter extends BaseNetPresenter<ReplySubjectView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        /**
         * Loads the subject list, using an inherited page value instead of a parameter.
         */
        public void obtainVideos() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainSubjects(token, page), new BaseObserver<BaseBean<List<ReplySubject>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ReplySubject>> data) {
                    mView.dismissLoadingDialog();
                    mView.displaySubject(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

    }
}
