/*
 * Drives an order list screen filtered by a status string taken from the screen's arguments, and
 * adds delete, cancel and complete actions on single orders. Paging runs through getOrderList:
 * page 1 clears the accumulated dataList, later pages append, and currPage only advances on
 * success. Each order action shows a loading dialog and sends one request. On success it calls
 * onRefresh, so the list reloads from page 1 and shows the change. On failure it hides the dialog
 * and shows the server's message.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Fragment
 */
public class OrderFragmentContract {

    public interface OrderFragmentView extends BaseListView<OrderDetailBean> {
    }

    /**
     * 订单列表Fragment P层
     */
    public static class OrderFragmentPresenter extends BaseListNetPresenter<OrderFragmentView> {

        /**
         * Filter sent with every list request. onParamsParse fills it from BaseArgument.argStr;
         * until then the empty default is sent.
         */
        private String status = "";
        /**
         * Page number of the last successful load; onLoadMore builds the next request from it.
         */
        int currPage;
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
            // A refresh always restarts from page 1; the success handler then clears the old rows.
            getOrderList(1);
        }

        @Override
        public void onLoadMore() {
            // Requests the page after the last successful one, so a failed load-more is retried
            // with the same page number.
            getOrderList(currPage + 1);
        }

        private void getOrderList(final int page) {
            doRequest(NetApiFactory.getHttpApi().getOrderList(token,status, page, 10)
                    , new BaseObserver<BaseBean<List<OrderDetailBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<OrderDetailBean>> baseBean) {
                            if (mView == null)
                                return;
                            if (dataList == null)
                                dataList = new ArrayList<>();
                            // Clearing only on page 1 lets later pages append onto the rows
                            // already shown.
                            if (page == 1) {
                                dataList.clear();
                            }
                            if (baseBean.getData() != null)
                                dataList.addAll(baseBean.getData());
                            mView.updateListView(dataList);
                            mView.stopRefreshOrLoadMore(page == 1, true);
                            // Disables further loading once the requested page reaches the total
                            // page count in the response's page info; for example, page 2 of 2
                            // stops load-more.
                            mView.isLoadMore(!(page >= baseBean.getPageUtil().getTotalPage()));
                            // Updated last, after the view has the new rows, so currPage only
                            // moves forward when a page actually arrived.
                            currPage = page;
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }

        /**
         * Deletes one order by id. After the server confirms, it shows a toast and reloads the
         * list from page 1 so the deleted row disappears.
         */
        public void deleteOrder(String orderId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteOrder(token, orderId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "订单已删除");
                    onRefresh();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Same flow as deleteOrder but cancels the order; the refresh afterwards shows its new
         * state.
         */
        public void cancelOrder(String orderId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().cancelOrder(token,orderId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "订单已取消");
                    onRefresh();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * Marks the order complete. Unlike delete and cancel, it shows no success toast; it only
         * hides the dialog and refreshes.
         */
        public void completeOrder(String orderId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().completeOrder(token,orderId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    onRefresh();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

    }
}
