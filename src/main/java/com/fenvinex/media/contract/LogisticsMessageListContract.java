/*
 * Pages through message entries for a list screen. onRefresh loads page 1 and onLoadMore loads the
 * page after currPage. Both go through getMessageList, which merges results into one growing list,
 * updates the view and records the page only on success. onStart loads nothing, so the first load
 * waits for onRefresh.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.MessageBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class LogisticsMessageListContract {

    public interface LogisticsMessageListView extends BaseListView<MessageBean>{}

    public static class LogisticsMessageListPresenter extends BaseListNetPresenter<LogisticsMessageListView>{

        /**
         * Items from all loaded pages, created on the first success and cleared whenever page 1
         * comes back.
         */
        List<MessageBean> dataList;
        int currPage;

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onRefresh() {
            getMessageList(1);
        }

        @Override
        public void onLoadMore() {
            getMessageList(currPage + 1);
        }


        private void getMessageList(final int page){
            // Requests type "7" with a fixed page size of 10.
            doRequest(NetApiFactory.getHttpApi().getMessageList(token,"7",page,10),new BaseObserver<BaseBean<List<MessageBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<MessageBean>> listBaseBean) {
                    if(mView!=null){
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        if (page == 1) {
                            dataList.clear();
                        }
                        if (listBaseBean.getData() != null) {
                            dataList.addAll(listBaseBean.getData());
                        }
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // More pages remain while page is below the server's total; for example,
                        // with totalPage 3, loading page 3 gives 3 < 3 false and load more is
                        // turned off.
                        mView.isLoadMore(page < listBaseBean.getPageUtil().getTotalPage());
                        // Set only on success, so a failed load more retries the same next page.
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
