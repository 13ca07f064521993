/*
 * Loads one ticket's details by id for the view. onStart does nothing, so the view calls
 * getTicketDetails with the id. That call shows a loading dialog and dismisses it on either
 * outcome, and on failure it shows the server message as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.TicketDetailsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class CashCouponDetailContract {

    public interface CashCouponDetailView extends BaseView {
        void showTicketDetails(TicketDetailsBean ticketDetailsBean);
    }

    public static class CashCouponDetailPresenter extends BaseNetPresenter<CashCouponDetailView> {
        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        /**
         * Takes the id as a parameter rather than from onParamsParse, which ignores its argument.
         * The caller therefore decides when to load and which ticket to load.
         */
        public void getTicketDetails(String id) {
            mView.showLoadingDialog();

            doRequest(NetApiFactory.getHttpApi().getTicketDetails(token, id), new BaseObserver<BaseBean<TicketDetailsBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TicketDetailsBean> baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showTicketDetails(baseBean.getData());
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
