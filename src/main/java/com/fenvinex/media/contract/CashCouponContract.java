/*
 * Shows a coupon's QR code data. onParamsParse takes the coupon id from the argument, and onStart
 * sends it in a single ticketQrcode request whose result goes to the view.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.TicketQrcodeBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class CashCouponContract {
    public interface CashCouponView extends BaseView {
        void showCashCoupon(TicketQrcodeBean ticketQrcodeBean);
    }

    public static class CashCouponPresenter extends BaseNetPresenter<CashCouponView> {

        /**
         * Keeps its initial value unless onParamsParse receives a non-null argument, so that call
         * must happen before onStart for the request to carry the id.
         */
        String id = "";

        @Override
        public void onStart() {
            getAboutUs();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            if (argument != null) {
                id = argument.argStr;
            }
        }


        /**
         * Fetches the ticket QR code data for id. The loading dialog is dismissed on success and
         * on failure alike.
         */
        private void getAboutUs() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().ticketQrcode(token, id), new BaseObserver<BaseBean<TicketQrcodeBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TicketQrcodeBean> baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showCashCoupon(baseBean.getData());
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
