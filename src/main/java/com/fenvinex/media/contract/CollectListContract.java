/*
 * Loads the collected news items page by page for a list screen and can record a news item in the
 * viewing history. Refresh requests page 1 and load-more requests the page after currPage, both
 * via listCollectBySort. That method clears or extends dataList, passes the full list to the view
 * and updates the refresh, load-more and has-more state. saveOrUpdateHistory sends the news id
 * with the token and userId and ignores the reply.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectListContract {

    public interface CollectListView extends BaseListView<NewsInfo> {
    }

    public static class CollectListPresenter extends BaseListNetPresenter<CollectListView> {
        List<NewsInfo> dataList;
        int currPage;
        public int type;

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            type = argument.argInt;
        }


        @Override
        public void onRefresh() {
            listCollectBySort(1);
        }

        @Override
        public void onLoadMore() {
            listCollectBySort(currPage + 1);
        }

        /**
         * Each page holds 10 items; page is captured by the observer, so page 1 marks a refresh on
         * both the success and the failure path.
         */
        public void listCollectBySort(int page) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            doRequest(NetApiFactory.getHttpApi().listCollectBySort(
                    token, map), new BaseObserver<BaseBean<List<NewsInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsInfo>> bean) {
                    if (mView != null) {
                        if (dataList == null)
                            dataList = new ArrayList<>();
                        // Clearing happens only after a page-1 response arrives, so the old list
                        // stays visible until the refresh succeeds.
                        if (page == 1) dataList.clear();
                        if (bean.getData() != null)
                            dataList.addAll(bean.getData());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // On failure only the indicator is stopped; dataList and currPage keep their
                    // previous values, so the next load-more repeats the same page.
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

        public void saveOrUpdateHistory(String newsId) {
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateHistory(
                    token, newsId, userId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {

                }
            });
        }
    }
}
