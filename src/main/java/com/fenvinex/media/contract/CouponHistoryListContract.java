/*
 * Loads the user's coupon history as a paged list shown through a list view. onStart triggers
 * onRefresh, which loads page 1, and onLoadMore asks for the page after currPage. Pages build up
 * in one shared dataList that page 1 clears. currPage advances only on success, so a failed
 * load-more asks for the same page again.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CouponHistoryBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class CouponHistoryListContract {
    public interface CouponHistoryListView extends BaseListView<CouponHistoryBean> {

    }

    public static class CouponHistoryListPresenter extends BaseListNetPresenter<CouponHistoryListView> {
        /**
         * Created on first success and reused afterwards. The whole accumulated list is passed to
         * updateListView each time.
         */
        List<CouponHistoryBean> dataList;
        /**
         * Last page loaded successfully. It starts at 0, so a load-more before any refresh would
         * request page 1.
         */
        int currPage;

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            getCouponHistoryList(1);
        }

        @Override
        public void onLoadMore() {
            getCouponHistoryList(currPage + 1);
        }

        public void getCouponHistoryList(final int index) {
            mView.showLoadingDialog();

            // Requests ten items per page.
            doRequest(NetApiFactory.getHttpApi().getCouponHistoryList(token, index, 10), new BaseObserver<BaseBean<List<CouponHistoryBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CouponHistoryBean>> data) {
                    mView.dismissLoadingDialog();

                    if (mView != null) {

                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // A refresh discards earlier pages: after pages 1 to 3 (30 items) it shows
                        // only the new page 1.
                        if (index == 1) {
                            dataList.clear();
                        }
                        if (data.getData() != null) {
                            dataList.addAll(data.getData());
                        }
                        mView.updateListView(dataList);

                        mView.stopRefreshOrLoadMore(index == 1, true);
                        // Load-more stays enabled while the current page is below the total: page
                        // 2 of 3 enables it, page 3 of 3 disables it.
                        mView.isLoadMore(index < data.getPageUtil().getTotalPage());
                        currPage = index;
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                    // Tells the view whether a refresh or a load-more failed, so it can stop the
                    // matching indicator.
                    mView.stopRefreshOrLoadMore(index == 1, false);
                }
            });
        }
    }
}
