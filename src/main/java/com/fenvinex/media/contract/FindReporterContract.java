/*
 * Backs a screen for submitting a video report. Starting it fetches broadcast info for the view,
 * and the screen can then upload images and a bitmap before publishing. Uploaded picture URLs go
 * to selectPicPath. A single bitmap is saved, compressed and uploaded, and its first returned URL
 * goes to selectVideoPath. publishVideo sends an object-valued map and closes the screen on
 * success.
 */
package com.fenvinex.media.contract;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvinex.media.model.BroadCastBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.StorageUtil;
import com.daltelor.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FindReporterContract {
    public interface FindReporterView extends BaseView {
        void selectPicPath(List<String> body);

        void selectVideoPath(String s);

        void nonStopBroadCast(BroadCastBean data);
    }

    public static class FindReporterPresenter extends BaseNetPresenter<FindReporterView> {
        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onStart() {
            // Fetches the broadcast info as soon as the presenter starts, behind a loading dialog.
            obtainPeopleWithThing();
        }

        public void getUploadBitmap(Bitmap pBitmap) {

            List<MultipartBody.Part> parts = new ArrayList<>();
            final String path = BitmapUtils.saveToFile(pBitmap, StorageUtil.getImageCacheDirectory(mContext)).getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                return;
            }

            final File compressFile = new File(path);

            // compressed copy is written inside the cache dir, named "menu" + original file name:
            // a cache dir ending in /cache and a file a.jpg give a path ending in /cache/menua.jpg.
            final File compressedFile = new File(mContext.getApplication().getCacheDir(), "menu"
                    .concat(compressFile.getName()));
            // Writes the compressed image to compressedFile, which is the file uploaded. The saved
            // original stays in the image cache directory.
            BitmapUtils.compressImage(compressFile, compressedFile);
            // Sent as image/jpg under the form field "attach".
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), compressedFile);
            parts.add(MultipartBody.Part.createFormData("attach", compressedFile.getName(), requestFile));

            // No loading dialog is shown here. Only a non-blank first URL is passed on, so
            // ["u1","u2"] yields "u1".
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    if (data.getData() != null && !data.getData().isEmpty() && !TextUtils.isEmpty(data.getData().get(0))) {
                        mView.selectVideoPath(data.getData().get(0));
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
                    if (data.getData() != null) {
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

        public void publishVideo(HashMap<String, Object> params) {


            mView.showLoadingDialog();
            // paramsToRequestBodyObject is used because the map values are Objects rather than
            // strings. Only onError is overridden, so a server-reported failure does not close the
            // dialog here.
            doRequest(NetApiFactory.getHttpApi().publishVideo(token, paramsToRequestBodyObject(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "提交成功");
                    mContext.finish();
                }

                @Override
                public void onError(Throwable t) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(t.getMessage());
                }
            });
        }

        public void obtainPeopleWithThing() {


            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainBroadCast(token), new BaseObserver<BaseBean<BroadCastBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<BroadCastBean> data) {
                    mView.dismissLoadingDialog();
                    // Passes the data to the view as received, including when getData returns
                    // null.
                    mView.nonStopBroadCast(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    // The base onFailure is not called, so a failure only closes the dialog and
                    // shows no message.
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
}
