/*
 * Sends order reviews and uploads review images. sendOrderEvaluate serializes the whole list of
 * OrderEvaluateBean to JSON with Gson and posts it as a JSON body, closing the activity on
 * success. uploadImage overrides the base hook, replaces the stored picture list with the server's
 * result and passes that list to the view. The two calls are independent; this presenter does not
 * put the stored pictures into the review payload.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.OrderEvaluateBean;
import com.fenvinex.media.net.NetApiFactory;
import com.google.gson.Gson;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderEvaluateContract {

    public interface OrderEvaluateView extends BaseView {
        /**
         * Receives the presenter's own evaluatePics list, not a copy.
         */
        void uploadImageSuccess(ArrayList<String> pics);

    }

    public static class OrderEvaluatePresenter extends BaseNetPresenter<OrderEvaluateView> {

        /**
         * A single list reused across uploads; because the view gets this same object, a later
         * upload clears and refills what the view holds.
         */
        ArrayList<String> evaluatePics = new ArrayList<>();

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument params) {

        }

        public void sendOrderEvaluate(List<OrderEvaluateBean> lists) {
            mView.showLoadingDialog();
            Gson gson = new Gson();
            // An empty list serializes to "[]" and is still sent.
            String json = gson.toJson(lists);

            // The body is posted raw with an explicit UTF-8 JSON content type, not converted
            // through paramsToRequestBodyObject like the form posts.
            doRequest(NetApiFactory.getHttpApi().appraiseGoods(token, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();

                    // Any onSuccess counts as done; the response message is not checked before the
                    // toast and finish.
                    CustomToast.showNonIconToast(mContext,"评价成功");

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
        protected void uploadImage(List<MultipartBody.Part> part) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(part), new BaseObserver<BaseBean<List<String>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<String>> bean) {
                    mView.dismissLoadingDialog();
                    // Clearing first means each upload replaces the earlier URLs instead of
                    // appending to them.
                    evaluatePics.clear();
                    evaluatePics.addAll(bean.getData());
                    mView.uploadImageSuccess(evaluatePics);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    // The server message is appended directly after the fixed prefix.
                    mView.showWarnToast("上传失败" + baseBean.getMessage());
                }
            });
        }
    }
}
