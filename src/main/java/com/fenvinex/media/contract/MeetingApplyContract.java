/*
 * Submits a meeting application and loads a news item's detail through two overloads of
 * getCoinRecordsList. Both show a loading dialog and use the inherited token or user id. Both
 * close the dialog on success and failure alike, and on failure show the server message as a
 * warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.ApplyModel;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.google.gson.Gson;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeetingApplyContract {


    public interface MeetingApplyView extends BaseView {

        void showSuccess();

        void displayDetailInfo(NewsInfo data);

    }

    public static class MeetingApplyPresenter extends BaseNetPresenter<MeetingApplyView> {
        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }


        /**
         * Serialises the whole model with Gson into a UTF-8 JSON body. Any successful response
         * triggers showSuccess, whatever its data.
         */
        public void getCoinRecordsList(ApplyModel m) {
            mView.showLoadingDialog();
            String json = new Gson().toJson(m);
            doRequest(NetApiFactory.getHttpApi().submitApply(token,
                    RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showSuccess();
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(result.getMessage());
                }
            });
        }

        /**
         * Fetches the news by id for the inherited user id. A null payload closes the dialog but
         * displays nothing.
         */
        public void getCoinRecordsList(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getNews(id, userId), new BaseObserver<BaseBean<NewsInfo>>(mContext) {
                @Override
                public void onSuccess(BaseBean<NewsInfo> result) {
                    mView.dismissLoadingDialog();
                    if (result.getData() != null) {
                        mView.displayDetailInfo(result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(result.getMessage());
                }
            });
        }
    }

}
