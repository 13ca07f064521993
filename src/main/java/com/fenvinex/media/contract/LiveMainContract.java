/*
 * Defines the view callbacks and the network presenter for the main live screen. When the
 * presenter starts, it loads only the banners. The main live data is fetched by obtainMainLives,
 * and only when a token is stored under "sp_token". After a successful changeLiveStatusFinish,
 * obtainMainLives runs again so the view shows fresh data. Detail lookups for a live or a reply
 * pass through their result as it arrives, bracketed by the loading dialog.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LiveMain;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.List;

public class LiveMainContract {

    /**
     * Callbacks the presenter invokes from its request observers, one per kind of result.
     */
    public interface LiveMainView extends BaseView {

        void showBannerList(List<BannerBean> bannerList);

        void displayShow(LiveMain liveMainBean);

        void showLiveDetail(LiveBean liveBean);

        void showReplyDetail(ReplyBean replyBean);
    }

    public static class LiveMainPresenter extends BaseNetPresenter<LiveMainView> {
        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            // Only the banners load at start, so the main live data appears only after
            // obtainMainLives is called.
            getBanners();
        }


        public void obtainMainLives() {
            // With no stored token the method returns before showing the dialog, so no request is
            // sent and the view is left unchanged. The token is read again for the request itself.
            if (TextUtils.isEmpty(SPManager.getString(mContext, "sp_token", ""))) {
                return;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainMainLives(SPManager.getString(mContext, "sp_token", "")), new BaseObserver<BaseBean<LiveMain>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LiveMain> data) {
                    mView.dismissLoadingDialog();
                    // With null data the dialog is still dismissed but displayShow is skipped, so
                    // the view keeps what it already shows.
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

        private void getBanners() {
            // The banner query is keyed by a fixed category string, not by any user value.
            doRequest(NetApiFactory.getHttpApi().getBanner("直播轮播图"), new BaseObserver<BaseBean<List<BannerBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<BannerBean>> data) {
                    // The payload is passed through unchecked, so showBannerList can receive null.
                    mView.showBannerList(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    // This does not call super, so the base failure handling is replaced by a
                    // toast of the server message.
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        public void getReplyDetail(String replyId) {
            mView.showLoadingDialog();
            // This request uses the inherited token field, while obtainMainLives reads the
            // preference directly.
            doRequest(NetApiFactory.getHttpApi().getReplyDetail(token,replyId), new BaseObserver<BaseBean<ReplyBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<ReplyBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showReplyDetail(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        public void changeLiveStatusFinish(String liveId, String type) {
            // The response body is never read, and there is no onFailure override, so failures
            // fall to BaseObserver's default.
            doRequest(NetApiFactory.getHttpApi().changeLiveStatusFinish(SPManager.getString(mContext, "sp_token", ""), liveId, type), new BaseObserver<BaseBean<List<BannerBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<BannerBean>> data) {
                    mView.showSuccessToast("直播已关闭");
                    // This refreshes the main data after the live is closed. If the token has been
                    // cleared by then, the refresh silently does nothing.
                    obtainMainLives();
                }
            });
        }

        public void getLiveDetail(String liveId) {
            mView.showLoadingDialog();
            // The dialog is dismissed on both paths, and a null payload reaches showLiveDetail
            // unchanged.
            doRequest(NetApiFactory.getHttpApi().getLiveDetailById(token, liveId), new BaseObserver<BaseBean<LiveBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LiveBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showLiveDetail(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }
    }
}
