/*
 * Loads the detail of one coupon history entry by id and hands it to the view. onStart does
 * nothing, so the view must call getCouponHistoryDetail itself with the id it holds.
 */
package com.fenvinex.media.contract;

import android.util.Log;

import com.fenvinex.media.model.BusinessCouponDetailBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class BusinessCouponDetailContract {
    public interface BusinessCouponDetailView extends BaseView {
        void showBusinessCouponDetail(BusinessCouponDetailBean businessCouponDetailBean);
    }

    public static class BusinessCouponDetailPresenter extends BaseNetPresenter<BusinessCouponDetailView> {
        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        /**
         * Shows a loading dialog, logs the id, then requests the detail. Both outcomes dismiss the
         * dialog, and a failure also shows the server message as a warning toast. Nothing is
         * cached, so each call makes a fresh request.
         */
        public void getCouponHistoryDetail(String couponHistoryId) {
            mView.showLoadingDialog();
            Log.d("", "getCouponHistoryDetail: " + couponHistoryId);
            doRequest(NetApiFactory.getHttpApi().getCouponHistoryDetail(token, couponHistoryId), new BaseObserver<BaseBean<BusinessCouponDetailBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<BusinessCouponDetailBean> baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showBusinessCouponDetail(baseBean.getData());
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
