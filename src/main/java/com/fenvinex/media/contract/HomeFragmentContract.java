/*
 * Contract and presenter for the home screen. Starting the presenter fetches the home banners and
 * the app setting switch. News tags, reply detail, live detail and web login load only when the
 * view calls them. Success handlers pass the data to the view callbacks without null checks, and
 * most failures show the server message as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.model.OpenOrCloseBean;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class HomeFragmentContract {

    /**
     * The view receives tags, banners, the app setting, a reply and a live item, each as delivered
     * by its request.
     */
    public interface HomeFragmentView extends BaseView {
        void showNewsTagList(List<NewsTagInfo> data);


        void showBannerList(List<BannerBean> data);

        void showOrClose(OpenOrCloseBean data);


        void showReplyDetail(ReplyBean data);


        void showLiveDetail(LiveBean data);

    }

    public static class HomeFragmentPresenter extends BaseNetPresenter<HomeFragmentView> {
        @Override
        public void onStart() {
            // getBanners sends two requests, one for banners and one for the app setting, so both
            // load on start.
            getBanners();
        }

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        public void getNewsTag() {
            // Needs no token. On failure the server message is shown as a warning toast.
            super.doRequest(NetApiFactory.getHttpApi().getNewsTag(), new BaseObserver<BaseBean<List<NewsTagInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsTagInfo>> newsTagInfoListBaseBean) {
                    mView.showNewsTagList(newsTagInfoListBaseBean.getData());
                }
                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.showWarnToast(baseBean.getMessage());
                }

            });
        }

        /**
         * 获取banner列表
         */
        private void getBanners() {
            // A fixed label string selects which banner group the server returns.
            super.doRequest(NetApiFactory.getHttpApi().getBanner("首页轮播图"), new BaseObserver<BaseBean<List<BannerBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<BannerBean>> bannerBeans) {
                    mView.showBannerList(bannerBeans.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
            // Runs alongside the banner request. Its failure override is empty, so a failure shows
            // nothing and showOrClose is not called.
            doRequest(NetApiFactory.getHttpApi().getAppSetting(), new BaseObserver<BaseBean<OpenOrCloseBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<OpenOrCloseBean> openOrCloseBean) {
                    mView.showOrClose(openOrCloseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {

                }
            });
        }


        /**
         * 获取回复信息
         */

        public void getReplyDetail(String id) {
            mView.showLoadingDialog();
            // Uses the presenter's token field together with the given id.
            super.doRequest(NetApiFactory.getHttpApi().getReplyDetail(token, id),
                    new BaseObserver<BaseBean<ReplyBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<ReplyBean> data) {
                            mView.dismissLoadingDialog();
                            // The reply data may be null; it is passed on unchecked.
                            mView.showReplyDetail(data.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }


        /**
         *
         * 获取直播信息
         */
        public void getLiveDetail(String referId) {
            mView.showLoadingDialog();
            // Looks up a live item by referId with the presenter's token; the view gets the result
            // unchecked after the dialog closes.
            super.doRequest(NetApiFactory.getHttpApi().getLiveDetailById(token, referId),
                    new BaseObserver<BaseBean<LiveBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<LiveBean> data) {
                            mView.dismissLoadingDialog();
                            mView.showLiveDetail(data.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }

        /**
         * 登录电脑站
         */

        public void loginWeb(String stringWeb) {
            mView.showLoadingDialog();
            // Reads the token from stored preferences into a local, shadowing the field that the
            // other requests here use.
            String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().loginWeb(token, stringWeb),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            // Success only closes the dialog; nothing is reported to the view.
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            // Failure shows the message through CustomToast with the context, not
                            // through the view's warning toast.
                            CustomToast.showNonIconToast(mContext,  baseBean.getMessage());
                        }
                    });
        }
    }
}
