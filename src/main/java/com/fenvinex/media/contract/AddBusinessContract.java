package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 商家入驻: creates a store (add mode) or edits one (edit mode). The presenter keeps the uploaded
 * licence, business picture and store picture URLs and sends them with the form.
 */
public class AddBusinessContract {

    public interface AddBusinessView extends BaseView {
        /**
         * Called after uploaded store pictures have been applied to storePic.
         */
        void uploadImageSuccess();
    }

    public static class AddBusinessPresenter extends BaseNetPresenter<AddBusinessView> {
        /**
         * Uploaded store picture URLs. In edit mode the screen's adapter is bound to this list; in
         * add mode it runs by position beside the screen's local paths.
         */
        public ArrayList<String> storePic = new ArrayList<>();
        /**
         * URL of the business licence; empty until one is uploaded or set.
         */
        String storeLicensePath = "";
        /**
         * URL of the business picture, sent as the store icon.
         */
        String businessPic = "";

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void setStoreLicensePath(String storeLicensePath) {
            this.storeLicensePath = storeLicensePath;
        }

        public void setBusinessPic(String businessPic) {
            this.businessPic = businessPic;
        }

        /**
         * Result of addImageMultipartBodyPart: the business picture. The screen passes every path
         * picked so far, so the last returned URL is the newest pick and becomes the icon.
         */
        @Override
        protected void uploadImage(List<MultipartBody.Part> parts) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null && data.getData().size() > 0)
                        businessPic = data.getData().get(data.getData().size() - 1);
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败" + data.getMessage());
                }
            });
        }

        /**
         * Compresses each path into the app cache and uploads them as "attach" parts.
         * Type 1 is the licence: the last returned URL (the newest pick) becomes the licence.
         * Type 2 is store pictures: in add mode (operatingType 0) the screen sends its whole
         * selection, so the URLs replace storePic; in edit mode (1) only new photos are sent, so
         * the URLs are appended to the stored ones.
         */
        public void uploadPic(List<String> paths, final int type, final int operatingType) {
            mView.showLoadingDialog();
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (String path : paths) {
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                // Same target rule as the other uploads: inside the cache dir, "menu" then the
                // source file name.
                File compressFile = new File(mContext.getApplication().getCacheDir(), "menu".concat(file.getName()));
                BitmapUtils.compressImage(file, compressFile);
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), compressFile);
                parts.add(MultipartBody.Part.createFormData("attach", compressFile.getName(), requestBody));
            }
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    List<String> urls = data.getData();
                    if (urls == null || urls.isEmpty()) {
                        return;
                    }
                    if (type == 1) {
                        storeLicensePath = urls.get(urls.size() - 1);
                    } else {
                        if (operatingType == 0) {
                            storePic.clear();
                        }
                        storePic.addAll(urls);
                        mView.uploadImageSuccess();
                    }
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败" + data.getMessage());
                }
            });
        }

        /**
         * Creates the store. Success shows a toast and closes the screen.
         */
        public void sendStore(String storeName, String userName, String mobile, String address,
                              String addressDetail, String description, double longitude,
                              double latitude, String hotline) {
            HashMap<String, Object> params = storeParams(storeName, userName, address, addressDetail,
                    description, longitude, latitude, hotline);
            params.put("mobile", mobile);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().saveStore(token, paramsToRequestBodyObject(params)), finishAfter("提交成功"));
        }

        /**
         * Edits the store with the given id. The phone row is only shown for userType 1, so the
         * mobile is sent only then; for other users it would be empty. Success shows a toast and
         * closes the screen.
         */
        public void modifyStore(String storeId, int userType, String storeName, String userName,
                                String mobile, String address, String addressDetail,
                                String description, double longitude, double latitude,
                                String hotline) {
            HashMap<String, Object> params = storeParams(storeName, userName, address, addressDetail,
                    description, longitude, latitude, hotline);
            params.put("id", storeId);
            if (userType == 1) {
                params.put("mobile", mobile);
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().modifyStore(token, paramsToRequestBodyObject(params)), finishAfter("保存成功"));
        }

        /**
         * The store fields both requests share, named as in StoreBean. Store pictures go as one
         * comma-separated text.
         */
        private HashMap<String, Object> storeParams(String storeName, String userName, String address,
                                                    String addressDetail, String description,
                                                    double longitude, double latitude, String hotline) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("storeName", storeName);
            params.put("userName", userName);
            params.put("address", address);
            params.put("addressDetail", addressDetail);
            params.put("description", description);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("hotline", hotline);
            params.put("icon", businessPic);
            params.put("businessLicense", storeLicensePath);
            params.put("storePic", TextUtils.join(",", storePic));
            return params;
        }

        private BaseObserver<BaseBean> finishAfter(final String msg) {
            return new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast(msg);
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            };
        }
    }
}
