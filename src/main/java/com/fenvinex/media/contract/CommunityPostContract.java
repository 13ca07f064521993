/*
 * Backs the screen for composing a community post: it holds the target community id, uploads
 * images and a video, then publishes. Images go up as multipart parts, either prepared by the
 * caller or built here from a Bitmap that is saved, compressed and sent. The video goes to object
 * storage through OssService, which is configured from a model stored under a fixed key. The view
 * receives the resulting URLs and builds the publish parameters; publish then adds the community
 * id.
 */
package com.fenvinex.media.contract;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvinex.media.constants.Constant;
import com.fenvinex.media.model.TecentModel;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.utils.OssService;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.SPManager;
import com.daltelor.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommunityPostContract {
    public interface CommunityPostView extends BaseView {
        void selectPicPath(List<String> body);
        void publishSuccess();
        void selectVideoImageUrl(String s);
        void updateVideoSuccess(String s);
    }

    public static class CommunityPostPresenter extends BaseNetPresenter<CommunityPostView> {
        /**
         * Set only when onParamsParse receives a non-null argument, otherwise it stays null and is
         * sent as null by publish.
         */
        String communityId;
        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            if(baseArgument!= null){
                communityId = baseArgument.argStr;
            }
        }

        @Override
        public void onStart() {

        }
        public void publish(HashMap<String, String> paramMap) {
            // Overwrites any communityId the caller already put in the map.
            paramMap.put("communityId", communityId);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().publish(token, paramsToRequestBody(paramMap)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.publishSuccess();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    super.onFailure(data);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void getUploadBitmap(Bitmap bitmap) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            // Saves the bitmap into the image cache directory and takes its absolute path. The
            // empty check below returns before any upload is attempted.
            final String path = BitmapUtils.saveToFile(bitmap, StorageUtil.getImageCacheDirectory(mContext)).getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                return;
            }

            final File compressFile = new File(path);

            // compressed copy is written inside the cache dir, named "menu" + original file name
            final File compressedFile = new File(mContext.getApplication().getCacheDir(), "menu"
                    .concat(compressFile.getName()));
            // A cache dir ending in /cache and a file a.jpg
            // give a path ending in /cache/menua.jpg.
            BitmapUtils.compressImage(compressFile, compressedFile);
            // The compressed file is sent as image/jpg under the form field "attach", using the
            // compressed file's name.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedFile);
            parts.add(MultipartBody.Part.createFormData("attach", compressedFile.getName(), requestFile));

            // No loading dialog is shown for this upload. Only the first returned URL is used: a
            // reply of ["u1","u2"] passes "u1" to selectVideoImageUrl, and a null, empty or blank
            // first entry passes nothing.
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    if (data.getData() != null && !data.getData().isEmpty() && !TextUtils.isEmpty(data.getData().get(0))) {
                        mView.selectVideoImageUrl(data.getData().get(0));
                    }
                }
            });
        }

        @Override
        public void uploadImage(List<MultipartBody.Part> parts) {
            mView.showLoadingDialog();

            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    if(data.getData() != null){
                        mView.selectPicPath(data.getData());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(t.getMessage());
                }
            });
        }

        public void aliyunUploda(String videopath) {
            // The client is built with a fixed endpoint and the bucket constant. setModel below
            // then supplies the stored configuration before the client is initialised.
            final OssService ossService = new OssService(mContext, "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET",
                    "oss-cn-hangzhou.aliyuncs.com/", Constant.BUCKET);
            // The storage configuration is read from the object stored under "control_version". If
            // it is absent, nothing happens: no dialog, no upload and no callback.
            final TecentModel tecentModel = (TecentModel) SPManager.getObject(mContext, "control_version");
            if (tecentModel != null){
                ossService.setModel(tecentModel);

                ossService.initOSSClient();
                // The object name is the current time in milliseconds plus ".mp4", for example
                // 123.mp4.
                final String name = System.currentTimeMillis() + ".mp4";
                final String endpoint = tecentModel.getOssBucket() + "." + tecentModel.getOssEndpoint();

                final String url = "http://" + endpoint + "/" + name;
                ossService.beginupload(mContext, name, videopath);
                mView.showLoadingDialog();
                ossService.setmUploadSuccess(new OssService.UploadSuccess() {
                    @Override
                    public void onSuccess() {
                        // Reports the prebuilt URL without dismissing the loading dialog here.
                        // Closing it is left to the view.
                        mView.updateVideoSuccess(url);
                    }

                    @Override
                    public void onFailed() {
                        // Moves onto the UI thread before touching the view, because dialogs and
                        // toasts must run there.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.dismissLoadingDialog();
                                mView.showSuccessToast("网络错误,请检查网络");
                            }
                        });
                    }
                });
            }
        }
    }
}
