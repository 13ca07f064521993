/*
 * Presents a paged list of order details for an evaluation screen, fetching pages from the order
 * API and pushing the accumulated list to a list view. onRefresh and onLoadMore both go through
 * getOrderList. On success it clears the shared dataList for page 1, appends later pages, and
 * records currPage so the next load-more asks for the following page. onParamsParse stores the
 * screen's argument string in status.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价Fragment
 */
public class OrderEvaluationFragmentContract {

    public interface OrderEvaluationFragmentView extends BaseListView<OrderDetailBean> {
    }

    /**
     * 订单评价Fragment P层
     */
    public static class OrderEvaluationFragmentPresenter extends BaseListNetPresenter<OrderEvaluationFragmentView> {

        private String status = "";
        /**
         * Last page that loaded successfully. It is left unchanged on failure, so a retried
         * load-more asks for the same page again.
         */
        int currPage;
        /**
         * Created on the first successful response and then reused, so the view gets the same list
         * instance on every update.
         */
        List<OrderDetailBean> dataList;

        @Override
        public void onParamsParse(BaseArgument arg) {
            status = arg.argStr;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onRefresh() {
            getOrderList(1);
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last successful one; for example, currPage 2 loads page
            // 3.
            getOrderList(currPage + 1);
        }

        private void getOrderList(final int page) {
            doRequest(NetApiFactory.getHttpApi().getOrderList2(token, 5, 0, page, 10)
                    , new BaseObserver<BaseBean<List<OrderDetailBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<OrderDetailBean>> baseBean) {
                            if (mView == null)
                                return;
                            if (dataList == null)
                                dataList = new ArrayList<>();
                            // A refresh replaces the rows instead of appending, so reloading does
                            // not duplicate orders.
                            if (page == 1) {
                                dataList.clear();
                            }
                            if (baseBean.getData() != null)
                                dataList.addAll(baseBean.getData());
                            mView.updateListView(dataList);
                            mView.stopRefreshOrLoadMore(page == 1, true);
                            // Load-more stays enabled while page is below the server's total page
                            // count; with 3 total pages, loading page 3 turns it off.
                            mView.isLoadMore(!(page >= baseBean.getPageUtil().getTotalPage()));
                            currPage = page;
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            // false tells the view the request ended without data; page == 1 marks
                            // it as a refresh rather than a load-more.
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }

    }
}
