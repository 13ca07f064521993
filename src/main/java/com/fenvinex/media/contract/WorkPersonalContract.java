/*
 * Loads a paged list of work statistics records for one month and feeds it to a list view. The
 * presenter picks one of two endpoints from the userType read out of the start argument: 0 loads
 * the caller's own records, and any other value loads records for orgId. onStart and onRefresh
 * request page 1, onLoadMore requests currPage + 1, and each success callback merges the page into
 * the shared dataList before pushing the whole list to the view. setYearMonth does not reload, so
 * a refresh is needed after it for the new month to reach a request.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.WorkStatisticsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class WorkPersonalContract {

    public interface WorkPersonalView extends BaseListView<WorkStatisticsBean> {
    }

    public static class WorkPersonalPresenter extends BaseListNetPresenter<WorkPersonalView> {
        /**
         * Last page that loaded successfully; it is only written in success callbacks, so a failed
         * load-more asks for the same page next time.
         */
        int currPage;
        /**
         * 0 selects the per-user endpoint and any other value the organisation endpoint; it stays
         * 0 when no argument is parsed.
         */
        int userType;
        /**
         * Rows accumulated across pages, created on the first success and cleared whenever page 1
         * arrives.
         */
        List<WorkStatisticsBean> dataList;
        String orgId;
        String yearMonth = "";


        public WorkPersonalPresenter() {
        }

        public String getOrgId() {
            return orgId;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument arg) {
            // A null argument leaves userType at 0 and orgId null, so the per-user list is loaded.
            if (arg != null) {
                userType = arg.argInt;
                orgId = arg.argStr;
            }
        }

        @Override
        public void onRefresh() {
            if (userType == 0) {
                getUserWorkList(1);
            } else {
                getWorkList(1);
            }
        }

        @Override
        public void onLoadMore() {
            if (userType == 0) {
                getUserWorkList(currPage + 1);
            } else {
                getWorkList(currPage + 1);
            }
        }

        /**
         * Requests 10 rows of the caller's own records for the given page and month.
         */
        private void getUserWorkList(int page) {
            doRequest(NetApiFactory.getHttpApi().getDetailUserWorkList(token, yearMonth, page, 10), new BaseObserver<BaseBean<List<WorkStatisticsBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<WorkStatisticsBean>> bean) {
                    if (mView != null) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // Page 1 means a refresh, so earlier rows are dropped before appending.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (bean.getData() != null) {
                            dataList.addAll(bean.getData());
                        }
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // More pages remain while page is below the server's total, e.g. page 2 of
                        // 3 allows loading more and page 3 of 3 does not.
                        mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // Ends the refresh indicator when page is 1 and the load-more indicator
                    // otherwise, leaving dataList and currPage unchanged.
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

        /**
         * Same merge flow as getUserWorkList, but the request also carries orgId.
         */
        private void getWorkList(int page) {
            doRequest(NetApiFactory.getHttpApi().getDetailWorkList(token, yearMonth, orgId, page, 10), new BaseObserver<BaseBean<List<WorkStatisticsBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<WorkStatisticsBean>> bean) {
                    if (mView != null) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (bean.getData() != null) {
                            dataList.addAll(bean.getData());
                        }
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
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
