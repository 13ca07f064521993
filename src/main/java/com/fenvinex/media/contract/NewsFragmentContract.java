/*
 * Loads news a page at a time into a fragment's list view, or fetches system messages instead. The
 * keywords, an optional tag id and a news/system flag are set on the presenter before it starts.
 * onStart then either refreshes page 1 of news or requests system messages. Each page request
 * sends the keywords plus either the tag id or a recommend flag. On success the page is merged
 * into the presenter's own dataList, and the whole list goes to the view along with whether more
 * pages remain. The view interface adds one callback for the system messages.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.SysBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsFragmentContract {

    public static class NewsFragmentViewPresenter extends BaseListNetPresenter<NewsFragmentView>{
        /**
         * Last page loaded successfully. onRefresh and onLoadMore leave it alone and only a
         * successful response moves it, so a failed load-more asks for the same page again.
         */
        int currPage;
        /**
         * The full list passed to the view after each successful page. It is created on the first
         * success, cleared when page 1 arrives and appended to for any other page, so the view
         * always receives every item loaded so far rather than just the new page.
         */
        List<NewsInfo> dataList;
        /**
         * Sent as the keywords parameter on every page request; the empty default is sent as an
         * empty value, not left out.
         */
        String keywords="";
        /**
         * Read only in onStart, so setNews must be called before start to switch the screen to
         * system messages.
         */
        private boolean isNews=true;
        /**
         * An empty or null tag id makes getNewsList ask for the recommended feed instead of a
         * tagged one.
         */
        String newsTagId="";

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setNews(boolean news) {
            isNews = news;
        }

        public void setNewsTagId(String newsTagId) {
            this.newsTagId = newsTagId;
        }

        public NewsFragmentViewPresenter() {
        }

        @Override
        public void onStart() {
            // Chooses once per start: news begins with page 1, while the other mode makes a single
            // system-message request and does no paging.
            if(isNews){
                onRefresh();
            }else {
                obtainSysMessages();
            }
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onRefresh() {
            getNewsList(1);
        }

        @Override
        public void onLoadMore() {
            // Builds on the last page that succeeded: after pages 1 and 2 have loaded, currPage is
            // 2 and this asks for page 3.
            getNewsList(currPage + 1);
        }

        public void getNewsList(int page){
            HashMap<String, String> map = new HashMap<>();
            map.put("keywords", keywords);
            // TextUtils.isEmpty treats null and "" alike. Either one sends isRecommend=1, and the
            // two filters are never sent together.
            if (TextUtils.isEmpty(newsTagId)){
                map.put("isRecommend", String.valueOf(1));
            } else {
                map.put("newsTagId", String.valueOf(newsTagId));
            }
            map.put("page", String.valueOf(page));
            // Page size is fixed at 10 here, and the server's totalPage count below is measured
            // against it.
            map.put("pageSize", String.valueOf(10));
            doRequest(NetApiFactory.getHttpApi().getNewsList(map), new BaseObserver<BaseBean<List<NewsInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsInfo>> bean) {
                    // When the view is gone the result is dropped entirely, and that includes the
                    // currPage update below.
                    if(mView != null){
                        if(dataList == null) dataList = new ArrayList<>();
                        // A page-1 response replaces the list instead of extending it, which is
                        // what makes onRefresh a reset.
                        if(page == 1)  dataList.clear();
                        if(bean.getData() != null){
                            dataList.addAll(bean.getData());
                        }
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // Load-more stays on while pages remain: with totalPage 5, page 4 keeps it
                        // enabled and page 5 turns it off.
                        mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    if(mView != null){
                        // Stops the refresh indicator for page 1 and the load-more indicator
                        // otherwise; false reports failure. The list and currPage stay as they
                        // were.
                        mView.stopRefreshOrLoadMore(page == 1, false);
                    }
                    super.onFailure(listBaseBean);
                }
            });
        }

        /**
         * Fire-and-forget: the success callback is empty and failures go only to the base
         * observer.
         */
        public void saveOrUpdateHistory(String newsId){
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateHistory(token,newsId,userId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {

                }
            });
        }

        public void obtainSysMessages(){
            // The dialog is dismissed on both success and failure. A null data list shows nothing,
            // while an empty list is still passed to displayShow.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainSysMessages(), new BaseObserver<BaseBean<List<SysBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<SysBean>> bean) {
                    mView.dismissLoadingDialog();
                    if(bean.getData()!=null){
                        mView.displayShow(bean.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                    super.onFailure(listBaseBean);
                }
            });
        }

    }

    /**
     * List callbacks come from BaseListView typed to NewsInfo; displayShow serves only the
     * system-message mode.
     */
    public interface NewsFragmentView extends BaseListView<NewsInfo> {
        void displayShow(List<SysBean> bean);
    }
}
