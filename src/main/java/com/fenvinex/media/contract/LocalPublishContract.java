/*
 * Presenter for creating a post: it submits forum posts and local videos, uploads a bitmap as a
 * thumbnail, and uploads image parts for the post body. onStart has to run first, because it loads
 * the token that the publish calls send. Upload results return to the view as strings: thumbPic
 * gets the single thumbnail result and notifyList gets a whole batch. The publish calls close the
 * screen once the server answers with the expected message.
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
import com.daltelor.util.SPManager;
import com.daltelor.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 本地发布
 *
 */
public class LocalPublishContract {

    public interface LocalPublishView extends BaseView {
        /**
         * Receives the first string from the thumbnail upload response, and only when that string
         * is non-empty.
         */
        void thumbPic(String path);

        /**
         * Receives the whole list returned by uploadImage when it is not null.
         */
        void notifyList(List<String> list);
    }

    public static class LocalPublishPresenter extends BaseNetPresenter<LocalPublishView> {

        /**
         * This class keeps its own private token, filled in onStart and sent by saveForum and
         * publishLocalVideo.
         */
        private String token;

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            token = SPManager.getString(mContext, "sp_token", "");
        }


        /*本地发布本地状态下的方法*/
        public void saveForum(HashMap<String, String> body) {
            mView.showLoadingDialog();
            // The map is converted by paramsToRequestBody before sending, while publishLocalVideo
            // sends its map as it is.
            doRequest(NetApiFactory.getHttpApi().saveForum(token, paramsToRequestBody(body)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    // Only a message exactly equal to 操作成功 dismisses the dialog, shows the toast
                    // and finishes the activity; any other message leaves the screen and the
                    // dialog as they are.
                    if (bean.getMessage().equals("操作成功")) {
                        mView.dismissLoadingDialog();
                        mView.showSuccessToast("发布成功");
                        mContext.finish();
                    }
                }
            });
        }

        /*本地发布本地状态下的方法*/
        public void publishLocalVideo(HashMap<String, String> body) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().publishLocalVideo(token, body), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    if (bean.getMessage().equals("操作成功")) {
                        mView.dismissLoadingDialog();
                        mView.showSuccessToast("发布成功");
                        mContext.finish();
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // The server message is shown as a warning before the dialog is dismissed.
                    mView.showWarnToast(bean.getMessage());
                    mView.dismissLoadingDialog();
                }
            });
        }

        //获取缩略图
        public void getUploadBitmap(Bitmap bitmap) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            // The bitmap is first written to the image cache directory and then compressed into
            // the app cache file built below; an empty path stops the upload.
            String imgFile = BitmapUtils.saveToFile(bitmap, StorageUtil.getImageCacheDirectory(mContext)).getAbsolutePath();
            if (TextUtils.isEmpty(imgFile)) return;
            File file = new File(imgFile);
            // The file name gets a "menu" prefix inside the cache dir. For example, a cache dir
            // "/x/cache" and file "a.jpg" give "/x/cache/menua.jpg".
            File cacheFile = new File(mContext.getApplication().getCacheDir(), "menu".concat(file.getName()));
            // The compressed copy, not the first saved file, is what goes into the multipart body
            // below.
            BitmapUtils.compressImage(file, cacheFile);
            //创建请求体,指定媒体类型为jpg
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), cacheFile);
            //传入服务器的key值
            parts.add(MultipartBody.Part.createFormData("attach", cacheFile.getName(), requestFile));
            //执行上传图片请求
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> bean) {
                    // Only the first returned string is used, and only when the list exists, is
                    // non-empty and that string is non-empty. No loading dialog is shown for this
                    // upload.
                    if (bean.getData() != null && !bean.getData().isEmpty() && !TextUtils.isEmpty(bean.getData().get(0))) {
                        mView.thumbPic(bean.getData().get(0));
                    }
                }
            });

        }

        /**
         * Sends the given parts unchanged. Errors are handled in onError, which dismisses the
         * dialog and shows the exception message as a warning.
         */
        @Override
        public void uploadImage(List<MultipartBody.Part> params) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(params), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData() != null) {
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
    }


}
