/*
 * Backs a refund application form. onStart fetches the return reasons for the view, and each
 * upload adds its returned strings to refundPics. doApplyRefund checks the required fields, builds
 * a form map from its arguments and those pictures, and submits it. On success it shows a toast
 * and calls finish on the context. On any failure it dismisses the loading dialog and shows the
 * server message.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.ReturnGoodsReasonBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class ApplyForRefundDetailContract {
    public interface ApplyForRefundDetailView extends BaseView {
        void showReturnGoodsReasonList(List<ReturnGoodsReasonBean> returnGoodsReasonBeans);
    }

    public static class ApplyForRefundDetailPresenter extends BaseNetPresenter<ApplyForRefundDetailView> {

        public int type = 0;
        /**
         * Holds the strings returned by uploadImage, in upload order. doApplyRefund reads this
         * list at submit time, so only uploads that have already succeeded are sent.
         */
        public List<String> refundPics = new ArrayList<>();

        @Override
        public void onStart() {
            getReturnGoodsReasonList();
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        private void getReturnGoodsReasonList() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getReturnGoodsReasonList(token, 0), new BaseObserver<BaseBean<List<ReturnGoodsReasonBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ReturnGoodsReasonBean>> baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showReturnGoodsReasonList(baseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        /**
         * Returns early with a toast, before any request, if the reason or price is empty.
         * Description, pictures, id and coins are added only when non-empty, while orderId,
         * orderItemId and refundType are always put.
         */
        public void doApplyRefund(String refundReason, String refundPrice, String id, String refundDesc,
                                  String orderId, String orderItemId, int refundType, String refundCoins) {

            if (TextUtils.isEmpty(refundReason)) {
                CustomToast.showNonIconToast(mContext, "请选择退款理由");
                return;
            }
            if (TextUtils.isEmpty(refundPrice)) {
                CustomToast.showNonIconToast(mContext, "请填写退款金额");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("refundReason", refundReason);
            params.put("refundPrice", refundPrice);
            if (!TextUtils.isEmpty(refundDesc)) {
                params.put("refundDesc", refundDesc);
            }
            // The size check guards the substring below, which would get a negative end index on
            // an empty join. For pictures a and b, the loop builds "a,b," and the substring drops
            // the trailing comma to give "a,b".
            if (refundPics.size() != 0) {
                String refundPicsStr = "";
                for (int i = 0; i < refundPics.size(); i++) {
                    refundPicsStr += (refundPics.get(i) + ",");
                }
                params.put("refundPics", refundPicsStr.substring(0, refundPicsStr.length() - 1));

            }

            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            params.put("orderId", orderId);
            params.put("orderItemId", orderItemId);
            params.put("refundType", String.valueOf(refundType));
            if (!TextUtils.isEmpty(refundCoins)) {
                params.put("refundCoins", refundCoins);
            }

            mView.showLoadingDialog();


            // The map is turned into the request body by the inherited paramsToRequestBody. The
            // dialog shown just above is dismissed in both callbacks.
            doRequest(NetApiFactory.getHttpApi().doApplyRefund(token, paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "申请已提交");
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        @Override
        protected void uploadImage(List<MultipartBody.Part> partList) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(partList), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> baseBean) {
                    mView.dismissLoadingDialog();
                    refundPics.addAll(baseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败" + baseBean.getMessage());
                }
            });
        }
    }
}
