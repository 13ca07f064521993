/*
 * Loads one business ticket's details by id and passes them to the view. A loading dialog covers
 * the request, and the server's message appears as a warning if it fails. Both lifecycle hooks are
 * empty, so nothing is fetched until getTicketDetails is called.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class TicketsDetailContract {


    public interface TicketsDetailView extends BaseView {
        void showTicketDetails(BusinessTicketDetailBean detailBean);
    }

    public static class TicketsDetailPresenter extends BaseNetPresenter<TicketsDetailView>{

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * Each call sends a new request. Nothing is cached between calls, and the view receives
         * the data object exactly as the response holds it.
         */
        public void getTicketDetails(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getBusinessTicketDetail(token, id), new BaseObserver<BaseBean<BusinessTicketDetailBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<BusinessTicketDetailBean> objBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showTicketDetails(objBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }
    }
}
