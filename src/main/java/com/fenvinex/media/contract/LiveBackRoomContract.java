/*
 * Drives a replay room: the video, its comment list, its barrage messages, star ratings and an
 * image upload. onParamsParse has to run first because it sets the replay id and replay-video id
 * that the requests use, and it starts the player when a URL and a cover are both given. onStart
 * then fires three independent requests: the comment list, a viewing-record update and the barrage
 * list. Publishing a comment reloads the comment list, and an uploaded image comes back to the
 * view as a URL.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.BarrageBean;
import com.fenvinex.media.model.SynCommentBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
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

public class LiveBackRoomContract {

    public static class LiveBackRoomPresenter extends BaseNetPresenter<LiveBackRoomVideoView> {

        private String mBackId;
        private String mBackVideoId;
        private String videoUrl;
        private String videoCover;

        @Override
        public void onParamsParse(BaseArgument argument) {
            // String.valueOf turns the int arguments into decimal text, so an argInt of 0 becomes
            // "0", not an empty string, and is sent to the server as is.
            mBackId = String.valueOf(argument.argInt);
            mBackVideoId = String.valueOf(argument.argInt1);
            videoUrl = argument.argStr;
            videoCover = argument.argStr1;
            // The player starts only when both URL and cover are non-empty; otherwise initVideo is
            // never called. mView is used here, so the view must be attached before parameters are
            // parsed.
            if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoCover)) {
                mView.initVideo(videoUrl, videoCover);
            }
        }

        public String getBackVideoId() {
            return mBackVideoId;
        }

        @Override
        public void onStart() {
            // The three calls don't wait for one another, so their replies can arrive in any
            // order.
            getBackCommentList();
            updateBackRecord();
            findMsgs(mBackVideoId);

        }

        public void getBackCommentList() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getBackCommentList(token, mBackId),
                    new BaseObserver<BaseBean<List<SynCommentBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<SynCommentBean>> baseBean) {
                            mView.dismissLoadingDialog();
                            if (baseBean.getData() != null) {
                                mView.updateListView(baseBean.getData());
                            }
                        }
                    });
        }

        public void publishBackComment(String content) {
            mView.showLoadingDialog();
            HashMap<String, Object> params = new HashMap<>();
            // Both ids are already strings, so String.valueOf leaves them as they are. The user id
            // comes from shared preferences under "sp_user_id" and is an empty string when none is
            // stored.
            params.put("playbackId", String.valueOf(mBackId));
            params.put("playbackVideoId", String.valueOf(mBackVideoId));
            params.put("userId", SPManager.getString(mContext, "sp_user_id", ""));
            params.put("content", content);
            doRequest(NetApiFactory.getHttpApi().publishBackComment(token, paramsToRequestBodyObject(params)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            // A null message skips the reload; otherwise the whole list is fetched
                            // again, which shows and closes the dialog a second time.
                            if (baseBean.getMessage() != null) {
                                getBackCommentList();
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            super.onFailure(baseBean);
                        }
                    });
        }

        public void updateBackRecord() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().updateBackRecord(token, mBackId, mBackVideoId),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            // A failed record update only closes the dialog; nothing is shown to
                            // the user.
                            mView.dismissLoadingDialog();
                        }
                    });
        }

        /**
         * Rates the item given by id rather than mBackId, so the caller picks which record gets
         * the stars.
         */
        public void updateBackStar(String id, int starCount) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().updateBackStar(token, id, starCount),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                        }
                    });
        }

        public void findMsgs(String playbackVideoId) {
            doRequest(NetApiFactory.getHttpApi().findMsgs(token, playbackVideoId),
                    new BaseObserver<BaseBean<List<BarrageBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<BarrageBean>> baseBean) {
                            if (baseBean.getData() != null) {
                                mView.showBarrageList(baseBean.getData());
                            }
                        }
                    });
        }

        public void getModelOrnament(String imgPath) {
            File file = new File(imgPath);
            List<MultipartBody.Part> parts = new ArrayList<>();
            // The compressed copy goes in the app cache directory with "menu" prefixed to the
            // source file's name, e.g. /x/shot.jpg becomes <cache>/menushot.jpg; the same source
            // name always maps to the same cache file.
            File newFile = new File(
                    mContext.getApplication().getCacheDir().getAbsolutePath().concat(File.separator).concat(
                            "menu").concat(file.getName()));
            BitmapUtils.compressImage(file, newFile);
            // The compressed copy is sent as a single multipart part named "attach" with type
            // image/jpg.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), newFile);
            MultipartBody.Part part = MultipartBody.Part.createFormData("attach", newFile.getName(), body);
            parts.add(part);
            doRequest(NetApiFactory.getHttpApi().upload(parts),
                    new BaseObserver<BaseBean<List<String>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<String>> baseBean) {
                            // Only the first returned URL is used; a null or empty list gives the
                            // view no callback.
                            if (baseBean.getData() != null && !baseBean.getData().isEmpty()) {
                                mView.obtainFullScreenPic(baseBean.getData().get(0));
                            }
                        }
                    });
        }
    }

    public interface LiveBackRoomVideoView extends BaseListView<SynCommentBean> {
        void initVideo(String videoUrl, String videoCover);

        void showBarrageList(List<BarrageBean> list);

        void obtainFullScreenPic(String url);

    }

}
