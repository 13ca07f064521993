/*
 * Fetches one month's work statistics summary and hands it to the view as a single
 * WorkStatisticsBean. Each of the three request methods shows a loading dialog first, dismisses it
 * in both callbacks and shows the server message as a warning on failure. They differ only in
 * endpoint and in who is covered: organisation plus user, the userId already in scope, or a userId
 * passed by the caller.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.WorkStatisticsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class WorkStatisticsContract {

    public interface WorkStatisticsView extends BaseView {
        void showWorkStatisticsInfo(WorkStatisticsBean info);
    }

    public static class WorkStatisticsPresenter extends BaseNetPresenter<WorkStatisticsView> {

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }

        /**
         * The only variant that sends orgId, alongside the month and userId.
         */
        public void getWorkStatisticsInfo(String yearMonth, String orgId, String userId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getDailyWorkByMonth(token, yearMonth, orgId, userId),
                    new BaseObserver<BaseBean<WorkStatisticsBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<WorkStatisticsBean> bean) {
                            mView.dismissLoadingDialog();
                            // The bean is passed on without a null check, so the view receives
                            // whatever data the response holds.
                            mView.showWorkStatisticsInfo(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        public void getUserWorkStatisticsInfo(String yearMonth) {
            mView.showLoadingDialog();
            // userId here is not a parameter but the value in scope, so the user can only be
            // chosen through presenter state.
            doRequest(NetApiFactory.getHttpApi().getDailyUserWorkByMonth(token, yearMonth, userId),
                    new BaseObserver<BaseBean<WorkStatisticsBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<WorkStatisticsBean> bean) {
                            mView.dismissLoadingDialog();
                            mView.showWorkStatisticsInfo(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        /**
         * Uses the same endpoint as getUserWorkStatisticsInfo, but with the userId the caller
         * supplies.
         */
        public void getWorkStatisticsInfoById(String yearMonth, String userId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getDailyUserWorkByMonth(token, yearMonth, userId),
                    new BaseObserver<BaseBean<WorkStatisticsBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<WorkStatisticsBean> bean) {
                            mView.dismissLoadingDialog();
                            mView.showWorkStatisticsInfo(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }
    }

}
