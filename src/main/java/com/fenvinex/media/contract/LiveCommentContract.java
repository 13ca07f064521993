/*
 * Pages through live comments for a pull-to-refresh list. onStart and onRefresh ask for page 1,
 * and onLoadMore asks for the page after currPage; each reply is merged into one list that the
 * view is given whole. currPage moves only when a page arrives, so a failed load-more tries the
 * same page again next time.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LiveCommentBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveCommentContract {


    public static class LiveCommentPresenter extends BaseListNetPresenter<LiveCommentView> {

        /**
         * Shared across replies; created on the first success and cleared only by a page-1 reply.
         */
        List<LiveCommentBean> dataList;
        /**
         * Last page that loaded successfully; 0 until the first reply arrives.
         */
        int currPage;

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            // Refresh asks for page 1. Rows are cleared only when that page's reply arrives, so
            // old rows stay visible until then.
            getLiveCommentList(1);

        }

        @Override
        public void onLoadMore() {
            getLiveCommentList(currPage + 1);
        }

        private void getLiveCommentList(final int page) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(page));
            // Fixed at 10 rows per page, so page 3 asks for rows 21 to 30.
            paramsMap.put("pageSize", "10");

            doRequest(NetApiFactory.getHttpApi().getLiveCommentList(token, paramsMap),
                    new BaseObserver<BaseBean<List<LiveCommentBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<LiveCommentBean>> baseBean) {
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
                                // More pages are offered while page is below the total; e.g. on
                                // page 3 of 3 loading more is switched off.
                                mView.isLoadMore(page < baseBean.getPageUtil().getTotalPage());
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.showWarnToast(baseBean.getMessage());
                            // Tells the view the refresh or load-more ended without success, with
                            // page == 1 marking which of the two it was.
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }
    }


    public interface LiveCommentView extends BaseListView<LiveCommentBean> {

    }
}
