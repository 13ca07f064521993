/*
 * Backs the location-based screens: nearby stores, nearby gifts, the scroll setting, store details
 * and store videos, video details, gift claiming and deleting store videos. The last coordinates
 * are kept in mLongitude and mLatitude, which are read later by store detail and by the reload
 * after a delete. obtainStores sets them right away; refreshLocalCircle sets them only once its
 * request succeeds. Until either has run, both are 0.0, and that is what obtainStoreDetail sends.
 * The two video list requests send the inherited page and pageSize, and nothing in this class
 * changes page.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.BaseLocal;
import com.fenvinex.media.model.LocalBean;
import com.fenvinex.media.model.LocalMain;
import com.fenvinex.media.model.LocalStoreInfo;
import com.fenvinex.media.model.LocalStoreVideo;
import com.fenvinex.media.model.LocalVideo;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.model.PresentBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class LocalContract {

    public interface LocalView extends BaseView {

        void displayLocalStore(LocalMain localMain);

        void displayStoreListInfo(List<LocalVideo> localVideos);

        void displayVideos(List<LocalVideo> localVideos);

        void displayStoreInfo(LocalStoreInfo localStoreInfo, String distance);

        void displayStoreVideo(LocalStoreVideo localStoreVideo);

        void obtainPresentFinish();

        void settingScroll(LocalMain.ScrollBar scrollBar);

        void displayPresentInfo(List<PresentBean> bean);

    }

    public static class LocalPresenter extends BaseListNetPresenter<LocalView> {

        /**
         * Public and read by this presenter's own requests. The default is 0.0 until obtainStores
         * or a successful refreshLocalCircle sets them.
         */
        public double mLongitude, mLatitude;


        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            // Only the scroll setting loads at start; everything else waits for the caller to
            // supply coordinates or ids.
            obtainScrollSetting();
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {

        }

        // 改变用户状态
        public void changeStatusCircle(String s) {
            // s is sent as given. The success callback does nothing, and failures get default
            // handling.
            doRequest(NetApiFactory.getHttpApi().changeStatusCircle(token,s), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {

                }
            });
        }

        public void refreshLocalCircle(final double longitude, final double latitude) {
            // The coordinates are sent as strings but stored as doubles, and only after the server
            // accepts them. A failed refresh leaves the previous values in place.
            doRequest(NetApiFactory.getHttpApi().refreshLocalCircle(token, String.valueOf(longitude), String.valueOf(latitude)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mLongitude = longitude;
                    mLatitude = latitude;
                    // The follow-up query sends the new coordinates together with isOnline set to
                    // 1.
                    final HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("longitude", mLongitude);
                    hashMap.put("latitude", mLatitude);
                    hashMap.put("isOnline",1);
                    disPlayLocalUserCircle(hashMap);
                }
            });
        }

        // 获取附近门店
        public void obtainStores(double longitude, double latitude) {
            // These are stored before the request, so they change even if the request fails.
            mLongitude = longitude;
            mLatitude = latitude;
            doRequest(NetApiFactory.getHttpApi().getLocalMainList(token, longitude, latitude, 100.0), new BaseObserver<BaseBean<LocalMain>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LocalMain> response) {
                    // A null data field leaves the view unchanged; the same check guards the other
                    // display callbacks in this class.
                    if (response.getData() != null) {
                        mView.displayLocalStore(response.getData());

                    }
                }
            });
        }

        // 获取用户滑动配置
        public void obtainScrollSetting() {
            doRequest(NetApiFactory.getHttpApi().obtainScrollSetting(token), new BaseObserver<BaseBean<LocalMain.ScrollBar>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LocalMain.ScrollBar> response) {
                    if (response.getData() != null) {
                        // The view receives the scroll configuration from onStart's request.
                        mView.settingScroll(response.getData());
                    }
                }
            });
        }

        // 获取用户附近礼物
        public void refreshPresentCircle(double longitude, double latitude) {
            doRequest(NetApiFactory.getHttpApi().refreshPresentCircle(token, String.valueOf(longitude), String.valueOf(latitude)), new BaseObserver<BaseBean<List<PresentBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<PresentBean>> response) {
                    if (response.getData() != null) {
                        mView.displayPresentInfo(response.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean response) {
                    // Here the dialog is closed before the default failure handling, the reverse
                    // of the order in the other failure callbacks in this class.
                    mView.dismissLoadingDialog();
                    super.onFailure(response);
                }
            });
        }


        // 获取用户附近
        public void disPlayLocalUserCircle(HashMap<String, Object> hashMap) {
            doRequest(NetApiFactory.getHttpApi().disPlayLocalUserCircle(token, hashMap), new BaseObserver<BaseBean<List<LocalBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalBean>> response) {
                    response.getData();
                }
            });
        }

        // 获取用户帖子
        public void obtainUserList(HashMap<String, Object> hashMap) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainUserList(token,hashMap), new BaseObserver<BaseBean<List<PostBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<PostBean>> response) {
                    mView.dismissLoadingDialog();
                    response.getData();
                }
            });
        }

        // 获取门店详情
        public void obtainStoreDetail(String id) {
            mView.showLoadingDialog();
            // The stored coordinates go with the store id. The reply's distance is passed to the
            // view alongside the store.
            doRequest(NetApiFactory.getHttpApi().obtainStoreDetail(token, id, mLongitude, mLatitude), new BaseObserver<BaseBean<BaseLocal>>(mContext) {
                @Override
                public void onSuccess(BaseBean<BaseLocal> response) {
                    mView.dismissLoadingDialog();
                    if (response.getData() != null) {
                        mView.displayStoreInfo(response.getData().getStore(), response.getData().getDistance());
                    }
                }
            });
        }

        // 获取门店视频
        public void listForumByStore(String id) {
            mView.showLoadingDialog();
            // The inherited page and pageSize are sent. This class never moves page, so calling
            // again fetches the same page.
            doRequest(NetApiFactory.getHttpApi().listForumByStore(token, id, page, pageSize), new BaseObserver<BaseBean<List<LocalVideo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalVideo>> response) {
                    mView.dismissLoadingDialog();
                    if (response.getData() != null) {
                        mView.displayStoreListInfo(response.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.dismissLoadingDialog();
                    // On failure, the server's message is shown as a warning after the default
                    // handling.
                    mView.showWarnToast(response.getMessage());
                }
            });
        }

        // 重新刷新视频
        public void againRefreshVideo(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().againRefreshVideo(token, id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    // The server message is shown only when non-empty, on success and failure
                    // alike; a failure's as a warning.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        mView.showSuccessToast(response.getMessage());
                    }
                }

                @Override
                protected void onFailure(BaseBean response) {
                    mView.dismissLoadingDialog();
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        mView.showWarnToast(response.getMessage());
                    }
                }
            });
        }

        // 删除视频
        public void deleteStoreVideo(final String id, String s1) {
            // s1 picks the video to delete; id is the store id, used only to reload that store's
            // video list afterwards.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteStoreVideo(token, s1), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    // The reloads run only when the reply has a non-empty message. In that case
                    // both the store's videos and the nearby stores are fetched again, using the
                    // last stored coordinates.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showSuccessToast("删除成功");
                        listForumByStore(id);
                        obtainStores(mLongitude, mLatitude);
                    }
                }
            });
        }

        // 获取视频详情
        public void obtainVideosDetail(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainVideosDetail(token, id), new BaseObserver<BaseBean<LocalStoreVideo>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LocalStoreVideo> response) {
                    mView.dismissLoadingDialog();
                    if (response.getData() != null) {
                        mView.displayStoreVideo(response.getData());
                    }
                }
            });

        }

        // 附近视频列表
        public void getLocalVideoList() {
            mView.showLoadingDialog();
            // Like listForumByStore, this pages with the inherited page and pageSize, and the
            // server's message becomes a warning on failure.
            doRequest(NetApiFactory.getHttpApi().getListForumItem(token, page, pageSize), new BaseObserver<BaseBean<List<LocalVideo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalVideo>> response) {
                    mView.dismissLoadingDialog();
                    if (response.getData() != null) {
                        mView.displayVideos(response.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.showWarnToast(response.getMessage());
                    mView.dismissLoadingDialog();
                }
            });

        }

        // 领取礼物
        public void obtainLocalPresent(HashMap<String, Object> paramsToSend) {
           mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainLocalPresent(token, paramsToSend), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    // Only a null message is checked here, not emptiness, so an empty string still
                    // counts as a successful claim.
                    if (response.getMessage()!= null) {
                        mView.obtainPresentFinish();
                        mView.showSuccessToast("领取成功");
                    }
                }
                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.showWarnToast(response.getMessage());
                    mView.dismissLoadingDialog();
                }
            });
        }

    }

}
