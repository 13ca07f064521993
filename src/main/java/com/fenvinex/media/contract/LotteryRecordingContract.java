/*
 * Pages through lottery records for a list screen: page 1 replaces the growing list and later
 * pages append to it, with the view updated after each success. onStart calls onRefresh, so the
 * first page loads as soon as the presenter starts.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LotteryBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class LotteryRecordingContract {

    public interface LotteryRecordingView extends BaseListView<LotteryBean>{}

    public static class LotteryRecordingPresenter extends BaseListNetPresenter<LotteryRecordingView>{

        /**
         * Last page loaded without error; onLoadMore asks for currPage + 1.
         */
        int currPage;
        List<LotteryBean> dataList;

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onRefresh() {
            getLotteryList(1);
        }

        @Override
        public void onLoadMore() {
            getLotteryList(currPage + 1);
        }

        private void getLotteryList(final int page){
            doRequest(NetApiFactory.getHttpApi().getLotteryList(token, page,10),new BaseObserver<BaseBean<List<LotteryBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LotteryBean>> listBaseBean) {
                    // Results are dropped if the view is gone by the time the response arrives.
                    if(mView!=null){
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        // A refresh clears the old items so page 1 replaces them instead of being
                        // appended again.
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (listBaseBean.getData() != null) {
                            dataList.addAll(listBaseBean.getData());
                        }
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // With page 2 of 5, 2 < 5 keeps load more on; with page 5 it turns off.
                        // getPageUtil() must be present in the response.
                        mView.isLoadMore(page < listBaseBean.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // The refresh or load-more indicator is stopped with a false success flag, and
                    // currPage stays unchanged.
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }
    }
}
