/*
 * Collects the data for an identity check and submits it. The front and back ID card images are
 * uploaded first, and each upload stores the returned server path in a presenter field.
 * sendAuthenticationInfo then validates the typed name and ID number, requires both stored paths,
 * and posts everything as one request. The image paths live only in this presenter instance, so
 * both uploads must succeed before submission, or it stops with a prompt. Each network call shows
 * the view's loading dialog and hides it in both the success and failure callbacks.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.CheckTool;
import com.daltelor.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RealNameAuthenticationContract {

    public interface RealNameAuthenticationView extends BaseView {

    }

    public static class RealNameAuthenticationPresenter extends BaseNetPresenter<RealNameAuthenticationView> {

        /**
         * Server path of the uploaded front image, written by uploadImage. It stays empty until an
         * upload returns a non-empty list, and while empty it blocks sendAuthenticationInfo.
         */
        String positivePic = "";
        /**
         * Server path of the uploaded back image, written only by uploadNegativePic.
         */
        String negativePic = "";

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        /**
         * 发送实名信息
         *
         * @param name
         * @param legalPersonIdcard
         */
        public void sendAuthenticationInfo(String id, String name, String legalPersonIdcard) {
            // Checks run in a fixed order and stop at the first failure with one toast: name, ID
            // number present, ID number format, front image, back image. No loading dialog appears
            // until all of them pass.
            if (TextUtils.isEmpty(name)) {
                CustomToast.showNonIconToast(mContext, "请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(legalPersonIdcard)) {
                CustomToast.showNonIconToast(mContext, "请填写身份证号");
                return;
            }
            if (!CheckTool.validateCard(legalPersonIdcard)) {
                CustomToast.showNonIconToast(mContext, "请填写正确身份证号");
                return;
            }
            if (TextUtils.isEmpty(positivePic)) {
                CustomToast.showNonIconToast(mContext, "请先上传身份证正面照片");
                return;
            }
            if (TextUtils.isEmpty(negativePic)) {
                CustomToast.showNonIconToast(mContext, "请先上传身份证反面照片");
                return;
            }
            mView.showLoadingDialog();
            HashMap<String, String> submitMap = new HashMap<>();
            // type is sent as the string "0"; id and the inherited userId identify the record and
            // the user, while the inherited token goes as a separate argument.
            submitMap.put("type", String.valueOf(0));
            submitMap.put("id", id);
            submitMap.put("userId", userId);
            submitMap.put("linkman", name);
            submitMap.put("legalPersonIdcard", legalPersonIdcard);
            submitMap.put("legalPersonIdcardPositive", positivePic);
            submitMap.put("legalPersonIdcardNegative", negativePic);
            doRequest(NetApiFactory.getHttpApi().sendUserIDCard(token, paramsToRequestBody(submitMap)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "提交成功");
                    // On success the screen is closed through mContext.finish(); on failure it
                    // stays open and shows the server message.
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        @Override
        protected void uploadImage(List<MultipartBody.Part> imgs) {
            mView.showLoadingDialog();
            // Uses the same endpoint and response shape as uploadNegativePic; only the field
            // written on success differs.
            doRequest(NetApiFactory.getHttpApi().upload(imgs), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("上传成功");
                    if (data.getData() != null && !data.getData().isEmpty())
                        positivePic = data.getData().get(0);
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败"+data.getMessage());
                }
            });
        }
        /**
         * 上传身份证反面照
         * @param path
         */
        public void uploadNegativePic(String path) {
            // The dialog is shown before compression, so it also covers the time spent
            // compressing.
            mView.showLoadingDialog();
            List<MultipartBody.Part> imgs = new ArrayList<>();
            File file = new File(path);
            // The compressed copy goes into the app cache directory, named from the cache path,
            // "/menu" and the original file name with nothing between them, e.g. photo.jpg becomes
            // <cache>/menuphoto.jpg.
            File compressFile = new File(mContext.getApplication().getCacheDir().getAbsolutePath()
                    .concat(File.separator + "menu")
                    .concat(file.getName()));
            // Compression runs on the calling thread before the request is built, and the
            // compressed copy, not the original, is what gets uploaded.
            BitmapUtils.compressImage(file, compressFile);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), compressFile);
            // Sent as a single multipart part under the form field "attach" with MIME type
            // image/jpg.
            imgs.add(MultipartBody.Part.createFormData("attach", compressFile.getName(), requestBody));
            doRequest(NetApiFactory.getHttpApi().upload(imgs), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("上传成功");
                    // Only the first returned path is kept; a null or empty list leaves
                    // negativePic unchanged.
                    if (data.getData() != null && !data.getData().isEmpty())
                        negativePic = data.getData().get(0);
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败" + data.getMessage());
                }
            });
        }

    }
}
