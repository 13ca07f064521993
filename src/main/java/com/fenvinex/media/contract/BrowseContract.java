/*
 * Loads the user's browsing history as a paged news list of 10 items per page. A refresh asks for
 * page 1 and load-more asks for currPage + 1. Each successful reply clears the list on page 1 or
 * appends otherwise, updates the view and records the page as currPage.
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

public class BrowseContract {


    public interface BrowseView extends BaseListView<NewsInfo> {

    }

    public static class BrowsePresenter extends BaseListNetPresenter<BrowseView> {

        List<NewsInfo> dataList;
        /**
         * The last page that loaded successfully. It only changes in onSuccess, so after a failed
         * load-more the next attempt asks for the same page again.
         */
        int currPage;

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onRefresh() {
            getNewsList(1);
        }

        @Override
        public void onLoadMore() {
            getNewsList(currPage + 1);
        }

        private void getNewsList(final int page) {
            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(10));
            doRequest(NetApiFactory.getHttpApi().listHistoryBySort(token, params), new BaseObserver<BaseBean<List<NewsInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsInfo>> data) {
                    // The reply is ignored when the view is gone. The list is created on the first
                    // reply, and a null data list adds nothing but still updates the view.
                    if (mView != null) {
                        if (dataList == null) dataList = new ArrayList<>();
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (data.getData() != null) dataList.addAll(data.getData());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // With 3 total pages, page 2 keeps load-more enabled and page 3 disables
                        // it.
                        mView.isLoadMore(page < data.getPageUtil().getTotalPage());
                        currPage = page;

                    }
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.showWarnToast(data.getMessage());
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

    }

}
