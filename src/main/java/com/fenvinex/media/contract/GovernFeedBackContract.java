/*
 * Two presenter and view pairs drive feedback screens through the shared network API.
 * GovernFeedBackPresenter sends a search string and hands any returned organization list to its
 * view. DetailFeedBackPresenter uploads images, either as multipart parts the caller builds or as
 * one Bitmap it saves, compresses and wraps itself. It also posts a JSON body as feedback or as a
 * notice and finishes the hosting screen once the server answers with code 200. Most requests show
 * the view's loading dialog first and dismiss it in each callback they override.
 */
package com.fenvinex.media.contract;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvinex.media.model.GovernOrgBean;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GovernFeedBackContract {
    public interface GovernFeedBackView extends BaseView {
        void displaySearchResult(List<GovernOrgBean> list);
    }

    public static class GovernFeedBackPresenter extends BaseNetPresenter<GovernFeedBackView> {
        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }

        public void searchOrg(String searchStr) {

            // The dialog is shown before the request is queued and is dismissed in both callbacks
            // below, so any new callback path also has to dismiss it.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().searchOrg(token, searchStr), new BaseObserver<BaseBean<List<GovernOrgBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GovernOrgBean>> data) {
                    mView.dismissLoadingDialog();
                    // A null payload leaves the view unchanged, while an empty list is still
                    // passed on.
                    if (data.getData() != null)
                        mView.displaySearchResult(data.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }
    }

    public interface DetailFeedBackView extends BaseView {
        void selectPicPath(List<String> list);

        void selectVideoPath(String path);
    }

    public static class DetailFeedBackPresenter extends BaseNetPresenter<DetailFeedBackView> {
        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }

        /**
         * Saves the bitmap to the image cache directory, compresses that file into a second file
         * in the application cache directory, and uploads the compressed copy as one form part.
         * The first URL in the reply goes to selectVideoPath. No loading dialog is shown for this
         * upload.
         */
        public void getUploadBitmap(Bitmap resultData) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            String ImgPath = BitmapUtils.saveToFile(resultData, StorageUtil.getImageCacheDirectory(mContext)).getAbsolutePath();
            // Returns without uploading when the saved path is empty.
            if (TextUtils.isEmpty(ImgPath)) {
                return;
            }
            File file = new File(ImgPath);
            File dir = new File(mContext.getApplication().getCacheDir().getAbsolutePath());
            // The name is "menu" joined to the file name, placed inside the cache directory. For
            // example, "/cache" and "a.jpg" give "/cache/menua.jpg".
            File returnFile = new File(dir, "menu".concat(file.getName()));

            // compressImage reads file and writes returnFile, and the request body below is built
            // from returnFile, so this step must come first.
            BitmapUtils.compressImage(file, returnFile);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), returnFile);
            // The part goes under the form field "attach" and carries the compressed file's name,
            // for example "menua.jpg".
            parts.add(MultipartBody.Part.createFormData("attach", returnFile.getName(), requestBody));
            doRequest(NetApiFactory.getHttpApi().upload(parts), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    // Only a non-empty first entry is forwarded, and any further URLs in the list
                    // are ignored.
                    if (data.getData() != null && !data.getData().isEmpty() && !TextUtils.isEmpty(data.getData().get(0))) {
                        mView.selectVideoPath(data.getData().get(0));
                    }

                }
            });
        }

        /**
         * Sends the caller's parts unchanged and passes the whole list of returned strings to
         * selectPicPath.
         */
        @Override
        public void uploadImage(List<MultipartBody.Part> file) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(file), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
                        mView.selectPicPath(data.getData());
                    }

                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }

        public void addFeed(String json) {
            // Sends the caller's JSON string unchanged as a UTF-8 JSON body. On code 200 it shows
            // a fixed success toast and finishes the hosting activity, and any other code only
            // dismisses the dialog.
            mView.showLoadingDialog();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            doRequest(NetApiFactory.getHttpApi().addFeed(token, requestBody), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    if (data.getCode() == 200) {
                        mView.showSuccessToast("反馈成功");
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

        public void addNotice(String json) {
            // Follows the same flow as addFeed but calls the addNotice endpoint, and only the
            // toast text differs.
            mView.showLoadingDialog();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
            doRequest(NetApiFactory.getHttpApi().addNotice(token, requestBody), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    if (data.getCode() == 200) {
                        mView.showSuccessToast("设置成功");
                        mContext.finish();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView. showWarnToast(e.getMessage());
                }
            });
        }
    }

}
