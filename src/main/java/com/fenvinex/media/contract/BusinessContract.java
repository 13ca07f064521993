/*
 * Drives a business screen with three independent requests: a paged coupon list filtered by
 * status, the store's info, and its ticket count. onStart loads only the coupon list, and
 * getBusinessInfo and getBusinessGrant run only when called. The list follows a refresh/load-more
 * pattern with a shared dataList and currPage at 10 items per page. Each page request shows a
 * loading dialog.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.BusinessCouponBean;
import com.fenvinex.media.model.BusinessTicketCount;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class BusinessContract {
    public interface BusinessView extends BaseListView<BusinessCouponBean> {

        void showBusinessInfo(StoreBean storeBean);

        void showBusinessTicketCount(BusinessTicketCount ticketCount);
    }

    public static class BusinessPresenter extends BaseListNetPresenter<BusinessView> {

        List<BusinessCouponBean> dataList;
        int currPage;
        /**
         * The status sent with each coupon-list request, starting at 1. setStatus only stores the
         * value, so a new status takes effect from the next onRefresh or onLoadMore.
         */
        int status = 1;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onRefresh() {
            getBusinessCouponList(1);
        }

        @Override
        public void onLoadMore() {
            // currPage is set only after a successful reply, so the next load-more retries a page
            // that failed.
            getBusinessCouponList(currPage + 1);
        }


        public void getBusinessCouponList(final int page) {

            mView.showLoadingDialog();

            doRequest(NetApiFactory.getHttpApi().getBusinessCouponList(token, page, 10, status), new BaseObserver<BaseBean<List<BusinessCouponBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<BusinessCouponBean>> data) {
                    mView.dismissLoadingDialog();
                    if (mView != null) {
                        if (dataList == null) dataList = new ArrayList<>();
                        // Only page 1 clears the accumulated coupons. After setStatus, a load-more
                        // rather than a refresh appends coupons of the new status to those of the
                        // old one.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (data.getData() != null) dataList.addAll(data.getData());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        mView.isLoadMore(page < data.getPageUtil().getTotalPage());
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

        /**
         * Neither this method nor getBusinessGrant overrides onFailure, so a failure goes to
         * BaseObserver's own handling. Neither one shows a loading dialog.
         */
        public void getBusinessInfo() {
            doRequest(NetApiFactory.getHttpApi().getStoreInfo(token), new BaseObserver<BaseBean<StoreBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<StoreBean> bean) {
                    mView.showBusinessInfo(bean.getData());
                }
            });
        }

        public void getBusinessGrant() {
            doRequest(NetApiFactory.getHttpApi().getPerTicketCount(token), new BaseObserver<BaseBean<BusinessTicketCount>>(mContext) {
                @Override
                public void onSuccess(BaseBean<BusinessTicketCount> businessTicketCountBaseBean) {
                    mView.showBusinessTicketCount(businessTicketCountBaseBean.getData());
                }
            });
        }
    }
}
