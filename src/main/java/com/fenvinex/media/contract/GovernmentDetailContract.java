/*
 * Defines the view contract and presenter for a detail screen tied to one id, which is taken from
 * the screen argument. On start the presenter sends three independent requests with that id:
 * announcement notices, the first page of a paged news list, and banners. Each request reports
 * back through its own view callback. The news items are collected in a list the presenter holds
 * across pages, and the last loaded page number is kept so that load-more asks for the next page.
 * The id must be parsed before onStart, because every request reads it.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.OrgAnnouncementNoticeBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GovernmentDetailContract {

    /**
     * Besides the list callbacks from BaseListView, the view receives the notice list together
     * with the id it was requested with, and the banner list.
     */
    public interface GovernmentDetailView extends BaseListView<NewsInfo>{

        void showNotice(List<OrgAnnouncementNoticeBean> noticeBean, String govermentPicsCategoryId);

        void showBannerList(List<BannerBean> bannerBeans);
    }

    public static class GovernmentDetailPresenter extends BaseListNetPresenter<GovernmentDetailView> {

        //政务咨询分类ID
        String id = "";
        /**
         * Holds the items of every page loaded so far. It is created on the first successful
         * response and cleared when page 1 arrives, so the view always gets the whole list rather
         * than only the newest page.
         */
        List<NewsInfo> dataList;
        /**
         * Last page that loaded successfully. It starts at 0, so a load-more before any refresh
         * asks for page 1, and it changes only on success, so a failed load-more asks for the same
         * page again.
         */
        int currPage;
        @Override
        public void onParamsParse(BaseArgument arg) {
            // A null argument leaves id as the empty string, and every request then sends that
            // empty id.
            if (arg != null){
                id = arg.argStr;
            }
        }

        @Override
        public void onStart() {
            // These three requests do not wait for each other, and their responses may arrive in
            // any order; only the notice request shows the loading dialog.
            listOrgAnnouncements();
            onRefresh();
            getBanners();
        }

        /**
         * 获取政务通知简介
         */
        public void listOrgAnnouncements() {
            super.mView.showLoadingDialog();
            // Reads the stored token into a local that shadows the presenter's token field used by
            // other requests.
            String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().listOrgAnnouncements(token, id), new BaseObserver<BaseBean<List<OrgAnnouncementNoticeBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<OrgAnnouncementNoticeBean>> noticeBean) {
                    mView.dismissLoadingDialog();
                    // A response with null data shows nothing, but the dialog has already been
                    // dismissed above.
                    if (noticeBean.getData() != null){
                        mView.showNotice(noticeBean.getData(), id);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }

        @Override
        public void onRefresh() {
            getNewsList(1);
        }

        @Override
        public void onLoadMore() {
            // Example: after pages 1 and 2 have loaded, currPage is 2 and this requests page 3.
            getNewsList(currPage+1);
        }

        public void getNewsList(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orgId", id);
            params.put("page", String.valueOf(page));
            // Fixed page size of 15 items per request.
            params.put("pageSize", String.valueOf(15));
            super.doRequest(NetApiFactory.getHttpApi().listOrgNews(params), new BaseObserver<BaseBean<List<NewsInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsInfo>> newsBean) {
                    if (mView != null) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // Page 1 means a refresh, so earlier pages are dropped before adding; any
                        // later page is appended to what is already there.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (newsBean.getData() != null) {
                            dataList.addAll(newsBean.getData());
                        }
                        mView.updateListView(dataList);
                        // The first flag tells the view whether this ended a refresh (page 1) or a
                        // load-more, and the second that it succeeded.
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // More pages remain while page is below the server's total. For example,
                        // with a total of 3, page 3 turns load-more off.
                        mView.isLoadMore(page < newsBean.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    // Base failure handling runs first; then the view's refresh or load-more
                    // indicator is stopped with a failed flag.
                    super.onFailure(baseBean);
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

        /**
         *保存浏览历史
         */
        public void saveOrUpdateHistory(String id) {
            // The parameter id shadows the field id, so history is recorded for the item passed
            // in, not for the screen's id. token and userId are presenter fields, and the result
            // is not used.
            super.doRequest(NetApiFactory.getHttpApi().saveOrUpdateHistory(token, id, userId), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean baseBean) {

                }
            });
        }

        /**
         * 获取banner列表
         */
        private void getBanners() {
            String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().listBanners(token, id), new BaseObserver<BaseBean<List<BannerBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<BannerBean>> bannerBeans) {
                    // Passes the data straight to the view without a null check.
                    mView.showBannerList(bannerBeans.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }


    }

}
