/*
 * Shows the current store's info and lets the user attach a business license image to it in two
 * steps. onStart fetches the store info. uploadImage, which overrides a base hook, sends the
 * chosen image and keeps the first returned URL in picPath. uploadBusinessLicense then submits
 * that path with the store id through modifyStore. picPath is the state shared between the two
 * steps, so an image upload must succeed before submitting; otherwise the user is prompted to
 * upload first.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;
import android.util.Log;

import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class UploadBusinessLicenseContract {

    public interface UploadBusinessLicenseView extends BaseView {
        void showBusinessInfo(StoreBean storeBean);

        void setBusinessInfo(String picPath);
    }

    public static class UploadBusinessLicensePresenter extends BaseNetPresenter<UploadBusinessLicenseView> {
        /**
         * Empty until an upload succeeds. It also stays empty if the server returns an empty list,
         * which keeps uploadBusinessLicense blocked.
         */
        String picPath = "";

        @Override
        public void onStart() {
            getBusinessInfo();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * Only onSuccess is overridden, so the dialog is dismissed only on success and failure
         * handling is left to BaseObserver.
         */
        private void getBusinessInfo() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getStoreInfo(token), new BaseObserver<BaseBean<StoreBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<StoreBean> objBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showBusinessInfo(objBaseBean.getData());
                }
            });
        }

        public void uploadBusinessLicense(String businessId) {
            HashMap<String, String> params = new HashMap<>();
            // Checked before any request. With no uploaded image the user gets a toast and nothing
            // is sent.
            if (TextUtils.isEmpty(picPath)) {
                CustomToast.showNonIconToast(mContext, "请先上传营业执照");
                return;
            }
            params.put("id", businessId);
            params.put("businessLicense", picPath);
            // The map goes through the base presenter's paramsToRequestBody before it is sent.
            doRequest(NetApiFactory.getHttpApi().modifyStore(token, paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean objBaseBean) {
                    mView.showSuccessToast("上传成功");
                    // The view receives the path that was submitted, not a value read from the
                    // response.
                    mView.setBusinessInfo(picPath);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        @Override
        protected void uploadImage(List<MultipartBody.Part> parts) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> listBaseBean) {
                    mView.dismissLoadingDialog();
                    // Only the first URL is kept. A single uploaded image normally yields a list
                    // of one path.
                    if (listBaseBean.getData() != null && !listBaseBean.getData().isEmpty())
                        picPath = listBaseBean.getData().get(0);
                    Log.d(TAG, "uploadBusinessLicense: " + picPath);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传营业执照失败" + baseBean.getMessage());
                }
            });
        }
    }

    private static final String TAG = "UploadBusinessLicenseCo";
}
