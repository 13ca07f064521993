/*
 * Two paging presenters for live-stream lists: LiveListPresenter loads streams filtered by a
 * status given at start, and LiveBackPresenter loads replay entries. Both follow the same cycle:
 * page 1 on start and on refresh, currPage + 1 on load more, each reply merged into one list
 * handed whole to the view, and currPage moved only after a page arrives. Each request shows a
 * loading dialog, which both success and failure close.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LivePlayBack;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class LiveListContact {

    /**
     * 直播页面Presenter
     */
    public static class LiveListPresenter extends BaseListNetPresenter<LiveListView> {

        List<LiveBean> dataList;
        public int currPage;
        /**
         * Status filter read from argInt when parameters are parsed and reused for every page, so
         * refresh and load more stay on the same filter.
         */
        public int status;

        @Override
        public void onParamsParse(BaseArgument argument) {
            status = argument.argInt;
        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            obtainLives(1, status);
        }

        @Override
        public void onLoadMore() {
            obtainLives(currPage + 1, status);
        }

        /**
         * The status argument is what gets sent; onRefresh and onLoadMore pass the field, but a
         * direct caller can ask for another status, and those rows still merge into the same
         * dataList.
         */
        public void obtainLives(final int page, int status) {
            mView.showLoadingDialog();
            // Status goes out as decimal text, e.g. 2 becomes "2", while page is passed as an int.
            doRequest(NetApiFactory.getHttpApi().obtainLives(token, String.valueOf(status), page),
                    new BaseObserver<BaseBean<List<LiveBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<LiveBean>> baseBean) {
                            mView.dismissLoadingDialog();
                            if (mView != null) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                }
                                if (page == 1) {
                                    // A page-1 reply replaces the list and later pages append, so
                                    // rows stay in the server's page order.
                                    dataList.clear();
                                }
                                if (baseBean.getData() != null) {
                                    dataList.addAll(baseBean.getData());
                                }
                                mView.updateListView(dataList);
                                mView.stopRefreshOrLoadMore(page == 1, true);
                                // Load more stays on while page is below getTotalPage; e.g. page 2
                                // of 5 keeps it on.
                                mView.isLoadMore(page < baseBean.getPageUtil().getTotalPage());
                                // Set last, so a failed request leaves the next load-more on the
                                // same page.
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            // Base failure handling runs before the dialog closes and the view is
                            // told the load ended without success.
                            super.onFailure(bean);
                            mView.dismissLoadingDialog();
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }

    }

    public interface LiveListView extends BaseListView<LiveBean> {
    }

    public static class LiveBackPresenter extends BaseListNetPresenter<LiveBackView> {
        /**
         * Replay rows from every page loaded so far; created on the first success.
         */
        List<LivePlayBack> dataList;
        public int currPage;

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            obtainPlayBacks(1);
        }

        @Override
        public void onLoadMore() {
            obtainPlayBacks(currPage + 1);
        }

        public void obtainPlayBacks(final int page) {
            mView.showLoadingDialog();
            // Unlike the live list, no status filter is sent, only the page number.
            doRequest(NetApiFactory.getHttpApi().obtainPlayBacks(token, page),
                    new BaseObserver<BaseBean<List<LivePlayBack>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<LivePlayBack>> baseBean) {
                            mView.dismissLoadingDialog();
                            if (mView != null) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                }
                                if (page == 1) {
                                    dataList.clear();
                                }
                                if (baseBean.getData() != null) {
                                    dataList.addAll(baseBean.getData());
                                }
                                mView.updateListView(dataList);
                                mView.stopRefreshOrLoadMore(page == 1, true);
                                mView.isLoadMore(page < baseBean.getPageUtil().getTotalPage());
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            mView.dismissLoadingDialog();
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }

    }

    public interface LiveBackView extends BaseListView<LivePlayBack> {

    }

}
