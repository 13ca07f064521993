/*
 * Fetches attendance statistics for the work calendar in two forms. One is per organization and
 * month, shown through showWorkStatusInfoOrg; the other is per date and user, shown through
 * showWorkStatusInfo. Neither loads on start, so the screen calls them when it needs data. Both
 * requests use the inherited token, show a loading dialog and hide it on either outcome.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.WorkStatusBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class WorkCalendarContract {
    public static class WorkCalendarPresenter extends BaseNetPresenter<WorkCalendarView> {
        @Override
        public void onParamsParse(BaseArgument data) {

        }

        @Override
        public void onStart() {

        }

        /**
         * orgId and month are passed unchecked to getToDay, and the result goes to the
         * organization callback.
         */
        public void getWorkStatisticsInfo(String orgId, String month) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getToDay(token, orgId, month), new BaseObserver<BaseBean<WorkStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WorkStatusBean> result) {
                    mView.dismissLoadingDialog();
                    mView.showWorkStatusInfoOrg(result.getData());
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseResponse.getMessage());
                }
            });
        }

        /**
         * An empty or null userId falls back to the userId field inherited from BaseNetPresenter,
         * so callers can pass "" to query the current user. The parameter is reassigned before the
         * request, and the anonymous observer does not read it.
         */
        public void getWorkStatisticsInfoById(String date, String userId) {
            if (TextUtils.isEmpty(userId)) {
                userId = this.userId;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getToDayById(token, date, userId), new BaseObserver<BaseBean<WorkStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WorkStatusBean> result) {
                    mView.dismissLoadingDialog();
                    mView.showWorkStatusInfo(result.getData());
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseResponse.getMessage());
                }
            });
        }
    }

    public interface WorkCalendarView extends BaseView {
        void showWorkStatusInfoOrg(WorkStatusBean result);

        void showWorkStatusInfo(WorkStatusBean result);
    }
}
