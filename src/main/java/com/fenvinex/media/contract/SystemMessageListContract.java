/*
 * Pages through the system message list for a SystemMessageListView, ten messages per page.
 * onStart loads nothing, so the first page arrives only when onRefresh is called; load-more then
 * asks for currPage + 1. Each success clears dataList on page 1, appends the page, passes the
 * whole list to the view and records the page. A failure only ends the refresh or load-more as
 * failed.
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

/**
 * 系统消息
 */
public class SystemMessageListContract {

    public interface SystemMessageListView extends BaseListView<MessageBean> {

    }

    public static class SystemMessageListPresenter extends BaseListNetPresenter<SystemMessageListView> {

        /**
         * 0 until the first success, so a load-more before any refresh asks for page 1, which is
         * then handled like a refresh.
         */
        int currPage;
        List<MessageBean> dataList;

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

        /**
         * 获取系统消息列表
         */
        private void getMessageList(final int page) {
            // The fixed string argument and the page size of 10 are sent unchanged for every page.
            doRequest(NetApiFactory.getHttpApi().getMessageList(token, "0,10", page, 10)
                    , new BaseObserver<BaseBean<List<MessageBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<MessageBean>> bean) {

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
                                // Example: with totalPage 5, page 4 gives 4 < 5 and keeps
                                // load-more on; page 5 turns it off.
                                mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            super.onFailure(baseBean);
                            // Ends with success false; page == 1 tells the view whether a refresh
                            // or a load-more finished.
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }
    }
}
