/*
 * Loads a goods list filtered by keywords into a StoreListView, ten items per page, with refresh
 * and load-more paging. Each success clears dataList when page 1 arrives, appends that page's
 * items, passes the whole list to the view and records the page in currPage. setKeywords only
 * stores the text, and the new filter applies from the next request. A new search therefore needs
 * onRefresh to start again at page 1.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GoodsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城列表
 */
public class StoreListContract {

    public interface StoreListView extends BaseListView<GoodsBean> {

    }

    public static class StoreListPresenter extends BaseListNetPresenter<StoreListView> {

        /**
         * Page of the last successful load; load-more asks for the next one.
         */
        int currPage;
        List<GoodsBean> dataList;

        /**
         * Starts empty, so the first request goes out with no filter.
         */
        String keywords = "";


        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            getGoodsList(1);
        }

        @Override
        public void onLoadMore() {
            // Builds on currPage, which a failed request leaves unchanged, so a retry asks for the
            // same page.
            getGoodsList(currPage + 1);
        }


        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * 获取产品列表
         */
        public void getGoodsList(final int page) {

            doRequest(NetApiFactory.getHttpApi().getGoodsList(token, keywords, 0, page, 10)
                    , new BaseObserver<BaseBean<List<GoodsBean>>>(mContext) {

                        @Override
                        public void onSuccess(BaseBean<List<GoodsBean>> bean) {

                            if (mView != null) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                }
                                if (page == 1) {
                                    // Page 1 replaces the collected items, so a refresh after a
                                    // keyword change shows only the new results.
                                    dataList.clear();
                                }
                                if (bean.getData() != null) {
                                    dataList.addAll(bean.getData());
                                }
                                mView.updateListView(dataList);
                                mView.stopRefreshOrLoadMore(page == 1, true);
                                // Example: with totalPage 1, page 1 gives 1 < 1, which is false,
                                // and the view stops offering more.
                                mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }
    }
}
