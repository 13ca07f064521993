/*
 * Drives a return-shipment form for one order item. It loads the item's refund detail, offers a
 * list of shipping companies, and submits the chosen company code and tracking number. goodsId
 * comes from the launch argument in onParamsParse and links the requests: both the refund-detail
 * fetch run by onStart and the final submission read it. The company list is fetched only when
 * getLogisticsCompany is called. A successful submission shows a toast and finishes the hosting
 * activity.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.LogisticsCompanyBean;
import com.fenvinex.media.model.RefundDetailBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

public class UploadLogisticsContract {

    public interface UploadLogisticsView extends BaseView {
        void showLogisticsInfo(RefundDetailBean refundDetailBean);

        void showLogisticsCompanyList(List<LogisticsCompanyBean> companyBeans);
    }

    public static class UploadLogisticsPresenter extends BaseNetPresenter<UploadLogisticsView> {
        /**
         * Stays empty when no argument is passed, in which case requests go out with an empty item
         * id.
         */
        String goodsId = "";

        @Override
        public void onStart() {
            getLogisticsInfo();
        }

        /**
         * Must have run before onStart, so that the refund-detail request uses the right id.
         */
        @Override
        public void onParamsParse(BaseArgument argument) {
            if(argument != null){
                goodsId = argument.argStr;
            }
        }

        private void getLogisticsInfo() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getRefundDetailByItemId(token, goodsId), new BaseObserver<BaseBean<RefundDetailBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<RefundDetailBean> objBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showLogisticsInfo(objBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        public void getLogisticsCompany() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getLogisticsList(token), new BaseObserver<BaseBean<List<LogisticsCompanyBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LogisticsCompanyBean>> listBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showLogisticsCompanyList(listBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        /**
         * id is the shipping company code and logisticsId the tracking number; they are sent as
         * refundShipperCode and refundLogisticCode. They are checked in that order, so a missing
         * company is reported before a missing tracking number, and in either case no request is
         * sent.
         */
        public void uploadLogistics(String id, String logisticsId) {
            if (TextUtils.isEmpty(id)) {
                CustomToast.showNonIconToast(mContext, "请选择物流公司");
                return;
            }

            if (TextUtils.isEmpty(logisticsId)) {
                CustomToast.showNonIconToast(mContext, "请填写物流单号");
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("refundShipperCode", id);
            params.put("refundLogisticCode", logisticsId);
            params.put("orderItemId", goodsId);
            mView.showLoadingDialog();
            // Here the map is passed to the API directly, without converting it to a request body.
            doRequest(NetApiFactory.getHttpApi().applyOrderShip(token, params), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean objBaseBean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "上传成功");
                    // mContext is used as an Activity. Finishing it closes the screen once the
                    // shipment has been recorded.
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
