/*
 * Publishes user content and uploads images for two screens. NonStopPublishPresenter turns a field
 * map into a request body with the inherited paramsToRequestBodyObject, posts it as a new item or
 * as a clue, and closes the host activity once the server answers with a message. It also
 * overrides the base uploadImage hook and returns the uploaded file strings through notifyList.
 * NonStopTvPresenter saves a Bitmap to disk, compresses it, uploads it and reports the first
 * returned string through thumbPic, then publishes video metadata the same way the other presenter
 * publishes items.
 */
package com.fenvinex.media.contract;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NonStopPublishContract {
    public interface NonStopPublishView extends BaseView {


        /**
         * Receives the list of strings the upload endpoint returns for the sent parts.
         */
        void notifyList(List<String> lists);

    }
    public interface NonStopTvView extends BaseView {
       void thumbPic(String url);

    }
    public static class NonStopPublishPresenter extends BaseNetPresenter<NonStopPublishView> {
        @Override
        public void onStart() {
        }
        @Override
        public void onParamsParse(BaseArgument params) {
        }

        /**
         * Success requires a non-null response message, which triggers the toast and
         * mContext.finish(). Transport errors surface the throwable's message as a warning toast.
         */
        public void publishPeopleWithThing(HashMap<String, Object> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().publishPeopleWithThing(token,paramsToRequestBodyObject(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("发布成功");
                        // Finishing the activity here means the screen closes only after the
                        // server confirms, not when the request is sent.
                        mContext.finish();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());

                }
            });
        }
        /**
         * Overrides the base presenter's upload hook, so base code that calls uploadImage ends up
         * here. Parts go to upload without the token.
         */
        @Override
        public void uploadImage(List<MultipartBody.Part> part) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(part), new BaseObserver<BaseBean<List<String>>>(mContext){

                @Override
                public void onSuccess(BaseBean<List<String>> bean) {
                    mView.dismissLoadingDialog();
                    // A null data list closes the dialog without calling notifyList, so the view
                    // keeps its previous list.
                    if (bean.getData() != null){
                        mView.notifyList(bean.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }

        /**
         * Same flow as publishPeopleWithThing against the updateClue endpoint, with a different
         * success toast.
         */
        public void updateClue(HashMap<String, Object> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().updateClue(token,paramsToRequestBodyObject(map)), new BaseObserver<BaseBean>(mContext){

                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getMessage() != null){
                        mView.showSuccessToast("发布线索成功");
                        mContext.finish();

                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }
    }

    public static class NonStopTvPresenter extends BaseNetPresenter<NonStopTvView> {
        @Override
        public void onStart() {
        }
        @Override
        public void onParamsParse(BaseArgument params) {
        }
        /**
         * Pipeline: write the bitmap into the image cache directory, compress that file into the
         * app cache directory, wrap the result as an image/jpg multipart part and upload it. No
         * loading dialog is shown and no error callback is overridden.
         */
        public void getUploadBitmap(Bitmap bitmap) {
            List<MultipartBody.Part> partList = new ArrayList<>();
            String savePath = BitmapUtils.saveToFile(bitmap, StorageUtil.getImageCacheDirectory(mContext)).getAbsolutePath();
            // An empty path stops the method before anything is compressed or uploaded.
            if (TextUtils.isEmpty(savePath)) { // 保存图片失败
                return;
            }
            // 压缩图片  原图
            File oldFile = new File(savePath);
            // 压缩图片存储的路径
            File newFile = new File(mContext.getApplication().getCacheDir().getAbsolutePath() + File.separator + "menu" + oldFile.getName());
            // compressImage reads oldFile and writes newFile; for a saved file named a.jpg the
            // upload file is <cacheDir>/menua.jpg.
            BitmapUtils.compressImage(oldFile, newFile);
            // 构建上传实体
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), newFile);
            // The server receives the compressed file under the form field "attach", using the
            // compressed file's name.
            partList.add(MultipartBody.Part.createFormData("attach", newFile.getName(), requestBody));
            doRequest(NetApiFactory.getHttpApi().upload(partList), new BaseObserver<BaseBean<List<String>>>(mContext){
                @Override
                public void onSuccess(BaseBean<List<String>> bean) {
                    // Only a non-null, non-empty list with a non-empty first string reaches
                    // thumbPic; other entries are ignored.
                    if(bean.getData() != null && !bean.getData().isEmpty() && !TextUtils.isEmpty(bean.getData().get(0))){
                        mView.thumbPic(bean.getData().get(0));
                    }
                }
            });
        }
        /**
         * Same success rule as the other publish calls: a non-null message shows the toast and
         * finishes the activity; errors show the throwable message.
         */
        public void publishVideo(HashMap<String, Object> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().publishVideo(token,paramsToRequestBodyObject(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getMessage() != null) {
                        mView.showSuccessToast("上传成功");
                        mView.dismissLoadingDialog();
                        mContext.finish();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());

                }
            });
        }

    }
}
