/*
 * Pages through a list of reports filtered by an org id taken from the screen argument, and hands
 * the view one growing list. onStart triggers a refresh. A refresh loads page 1, and load-more
 * loads currPage + 1. Each successful response is merged into dataList before the view is updated.
 * currPage advances only on success, so a failed load-more asks for the same page again next time.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.ReportBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindReporterListContract {


    /**
     * Presenter
     */
    public static class FindReporterListPresenter extends BaseListNetPresenter<FindReporterListView> {
        /**
         * Org id copied from the argument's argStr. Without an argument it stays "" and is sent as
         * an empty orgId.
         */
        String id = "";

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument fragArgument) {
            if (fragArgument != null) {
                id = fragArgument.argStr;
            }
        }

        /**
         * Last page loaded successfully. It is 0 before the first success, so an early load-more
         * asks for page 1, which then clears and refills the list.
         */
        int currPage;
        /**
         * Created on the first successful response and reused afterwards, so pages accumulate in
         * the same list.
         */
        List<ReportBean> dataList;

        @Override
        public void onRefresh() {
            getNewsList(1);
        }

        @Override
        public void onLoadMore() {
            getNewsList(currPage + 1);
        }

        public void getNewsList(int page) {
            HashMap<String, String> map = new HashMap<>();
            map.put("orgId", id);
            map.put("page", String.valueOf(page));
            // Fixed page size of 15 rows.
            map.put("pageSize", String.valueOf(15));
            doRequest(NetApiFactory.getHttpApi().listByUsed(token, map),
                    new BaseObserver<BaseBean<List<ReportBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<ReportBean>> listBaseBean) {
                            // If the view is gone, the response is dropped and currPage stays
                            // where it was.
                            if (mView != null) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                }
                                // Page 1 replaces everything gathered so far, and later pages
                                // append. For example, refreshing after three pages drops the 45
                                // items and keeps only the new first 15.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                if(listBaseBean.getData() != null) {
                                    dataList.addAll(listBaseBean.getData());
                                }
                                mView.updateListView(dataList);
                                mView.stopRefreshOrLoadMore(page == 1, true);
                                // More can be loaded while the page just fetched is below the
                                // total page count: page 2 of 3 gives true, and page 3 of 3 gives
                                // false.
                                mView.isLoadMore(page < listBaseBean.getPageUtil().getTotalPage());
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

    /**
     * View
     */
    public interface FindReporterListView extends BaseListView<ReportBean> {

    }

}
