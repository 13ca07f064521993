/*
 * Defines the contract for a live settings and details screen. Its view has two displayShow
 * overloads, and Java picks one by the static type of each response payload. The presenter sends
 * settings updates, fetches live details and uploads one compressed image. Each call shows the
 * loading dialog first and dismisses it in both the success and failure callbacks.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LiveInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LiveMsgContact {

    public interface LiveMsgView extends BaseView {
        void displayShow(LiveBean promotion);

        void showpic(String s);

        void displayShow(LiveInfo liveInfo);
    }

    public static class LiveMsgPresenter extends BaseNetPresenter<LiveMsgView> {
        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
        }

        /**
         * Sends the updateLiveSet request with the given type and live id. The LiveInfo it returns
         * goes back to the view.
         */
        public void obtainMainLives(String type, String liveId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().updateLiveSet(token, type, liveId), new BaseObserver<BaseBean<LiveInfo>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LiveInfo> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
                        // The payload is typed LiveInfo, so this call resolves to
                        // displayShow(LiveInfo).
                        mView.displayShow(data.getData());
                    }

                }

                @Override
                protected void onFailure(BaseBean data) {
                    // Here the base failure handling runs before the dialog is dismissed, the
                    // reverse of the other methods.
                    super.onFailure(data);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void obtainSysMessages(String id, String type) {
            mView.showLoadingDialog();
            // Fetches a detail record by id and type. The token is the inherited presenter field.
            doRequest(NetApiFactory.getHttpApi().obtainDetail(token, id, type), new BaseObserver<BaseBean<LiveBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LiveBean> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
                        // The payload is typed LiveBean, so this call resolves to the
                        // displayShow(LiveBean) overload.
                        mView.displayShow(data.getData());
                    }

                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    super.onFailure(data);
                }
            });
        }

        public void uploadPic(String filePath) {
            mView.showLoadingDialog();
            List<MultipartBody.Part> postBody = new ArrayList<>();
            File file = new File(filePath);
            // The target is the cache directory path with a separator, "menu" and the source name
            // appended. For /sdcard/a.jpg the path ends in "/menua.jpg", so two sources with the
            // same name write to the same target.
            File file1 = new File(mContext.getApplication().getCacheDir().getAbsolutePath().concat(File.separator).concat("menu").concat(file.getName()));
            // Compression runs on the calling thread before the request is built. The compressed
            // copy, not the source file, is what gets uploaded.
            BitmapUtils.compressImage(file, file1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file1);
            // The server receives the file under the form field "attach", named with the "menu"
            // prefix.
            postBody.add(MultipartBody.Part.createFormData("attach", file1.getName(), requestBody));
            doRequest(NetApiFactory.getHttpApi().upload(postBody), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    // Only the first returned string reaches showpic. An empty or null list just
                    // closes the dialog with no further feedback.
                    if (data.getData() != null && data.getData().size() > 0)
                        mView.showpic(data.getData().get(0));
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    // The failure toast puts a fixed prefix before the server message.
                    mView.showWarnToast("上传失败" + data.getMessage());
                }
            });
        }
    }
}
