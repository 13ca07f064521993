/*
 * Holds two MVP contracts: a live room list, and a single live room. The list presenter loads
 * lives as soon as it starts. The room presenter sends chat messages, fetches room details,
 * reports viewer counts, records a visit and uploads images. Each upload compresses the source
 * into the app cache, sends it as multipart field "attach", and hands the first returned string to
 * showpic. All requests send the inherited token field.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.BitmapUtils;
import com.daltelor.util.SPManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LiveRoomContact {

    public interface LiveRoomListView extends BaseView {
        void showCurrentList(List<LiveBean> liveBeanList);
    }

    public static class LiveRoomListPresenter extends BaseNetPresenter<LiveRoomListView> {
        @Override
        public void onParamsParse(BaseArgument argument) {


        }

        @Override
        public void onStart() {
            // The first page of lives loads as soon as the presenter starts.
            obtainLives();
        }

        public void obtainLives() {
            mView.showLoadingDialog();
            // The type argument is the fixed string "2". page is inherited and is never changed in
            // this class, so every call asks for the same page.
            doRequest(NetApiFactory.getHttpApi().obtainLives(token, String.valueOf(2), this.page), new BaseObserver<BaseBean<List<LiveBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LiveBean>> data) {
                    mView.dismissLoadingDialog();
                    // Only the success path dismisses the dialog; failures go to BaseObserver's
                    // default handling. A null payload is passed on as is.
                    mView.showCurrentList(data.getData());
                }
            });
        }
    }

    public interface LiveRoomView extends BaseView {

        void displayShow(LiveBean liveBean);

        void showpic(String s);
    }

    public static class LiveRoomPresenter extends BaseNetPresenter<LiveRoomView> {

        @Override
        public void onParamsParse(BaseArgument argument) {


        }

        @Override
        public void onStart() {

        }

        /**
         * trim is the message text. It is sent with the room id and the user id in one request
         * body.
         */
        public void submitMsg(String trim, String roomId) {
            mView.showLoadingDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("roomId", roomId);
            // If no user id is stored, an empty string is still sent under "userId".
            map.put("userId", SPManager.getString(mContext, "sp_user_id", ""));
            map.put("content", trim);
            // The inherited paramsToRequestBodyObject turns the map into the request body.
            doRequest(NetApiFactory.getHttpApi().submitMsg(token, paramsToRequestBodyObject(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    // A success toast appears only when the server sends a message.
                    if (data.getMessage() != null) {
                        mView.showSuccessToast(data.getMessage());
                    }

                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    super.onFailure(data);
                }
            });
        }


        public void obtainSysMessages(String id, String type) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainDetail(token, id, type), new BaseObserver<BaseBean<LiveBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LiveBean> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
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


        public void updateLivePeople(String roomId, int people) {
            mView.showLoadingDialog();
            // The viewer count goes as an int together with the room id.
            doRequest(NetApiFactory.getHttpApi().updateLivePeople(token, roomId, people), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    // The message is read and then thrown away, so a successful update only closes
                    // the dialog.
                    data.getMessage();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    super.onFailure(data);
                }
            });
        }

        public void addLiveRecode(String roomId) {
            mView.showLoadingDialog();
            // With no onFailure override, a failed request goes to BaseObserver's default
            // handling.
            doRequest(NetApiFactory.getHttpApi().addLiveRecode(token, roomId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();

                }

            });
        }

        public void uploadPic(String filePath) {
            mView.showLoadingDialog();
            File file = new File(filePath);
            List<MultipartBody.Part> postBody = new ArrayList<>();
            // The two-argument File constructor builds the path from the cache dir and "menu" plus
            // the source name. For a.jpg that gives cacheDir/menua.jpg, so sources with the same
            // name share one target.
            File file1 = new File(mContext.getApplication().getCacheDir(), "menu".concat(file.getName()));
            BitmapUtils.compressImage(file, file1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file1);
            postBody.add(MultipartBody.Part.createFormData("attach", file1.getName(), requestBody));
            doRequest(NetApiFactory.getHttpApi().upload(postBody), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    // Only the first returned string is used. An empty response dismisses the
                    // dialog and shows nothing.
                    if (data.getData() != null && data.getData().size() > 0)
                        mView.showpic(data.getData().get(0));
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast("上传失败" + data.getMessage());
                }
            });
        }

        /**
         * Takes a File instead of a path and does not show the loading dialog. Its callbacks still
         * call dismissLoadingDialog and report to the same showpic method.
         */
        public void uploadPics(File file) {
            List<MultipartBody.Part> postBody = new ArrayList<>();
            File file1 = new File(mContext.getApplication().getCacheDir(), "menu".concat(file.getName()));
            // Compresses into the cache target on the calling thread, as uploadPic does.
            BitmapUtils.compressImage(file, file1);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file1);
            postBody.add(MultipartBody.Part.createFormData("attach", file1.getName(), requestBody));
            doRequest(NetApiFactory.getHttpApi().upload(postBody), new BaseObserver<BaseBean<List<String>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<String>> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null && data.getData().size() > 0)
                        mView.showpic(data.getData().get(0));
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
