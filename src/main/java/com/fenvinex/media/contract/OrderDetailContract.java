/*
 * Drives an order detail screen. The order id is taken from the arguments, the detail loads on
 * start, and deleteOrder, cancelOrder and completeOrder all act on that same id. Every request
 * shows the loading dialog and dismisses it in both callbacks. Server failures show the response
 * message as a warning toast. A successful delete, cancel or complete finishes the host activity,
 * so the screen closes instead of refreshing.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

public class OrderDetailContract {

    public interface OrderDetailView extends BaseView {
        void showOrderDetail(OrderDetailBean detailBean);
    }

    public static class OrderDetailPresenter extends BaseNetPresenter<OrderDetailView> {

        /**
         * Keeps its empty default when onParamsParse receives null, and requests then go out with
         * that value.
         */
        String orderId = "";

        @Override
        public void onStart() {
            getOrderDetail();
        }

        @Override
        public void onParamsParse(BaseArgument params) {
            // Only a non-null argument replaces orderId.
            if(params!=null){
                orderId = params.argStr;
            }
        }

        /**
         * Reads orderId when it runs, so it sees the parsed id only if onParamsParse came before
         * onStart.
         */
        private void getOrderDetail() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getOrderDetail(token, orderId), new BaseObserver<BaseBean<OrderDetailBean>>(mContext) {

                @Override
                public void onSuccess(BaseBean<OrderDetailBean> bean) {
                    mView.dismissLoadingDialog();
                    // The detail is passed through without a null check.
                    mView.showOrderDetail(bean.getData());
                }


                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        //删除订单
        public void deleteOrder(){
            // Success is not checked against the response message: any onSuccess shows the toast
            // and closes the screen.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteOrder(token,orderId), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext,"订单已删除");
                    mContext.finish();
                }


                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });

        }
        /**
         * Same flow as deleteOrder with the cancelOrder endpoint and its own toast.
         */
        public void cancelOrder(){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().cancelOrder(token,orderId), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();

                    CustomToast.showNonIconToast(mContext,"订单已取消");

                    mContext.finish();
                }


                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });

        }
        /**
         * Unlike delete and cancel, success closes the screen without any toast.
         */
        public void completeOrder(){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().completeOrder(token,orderId), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mContext.finish();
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
