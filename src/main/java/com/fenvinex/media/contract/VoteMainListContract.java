/*
 * Loads the paged list of votes for a pull-to-refresh list. Refresh requests page 1, and load-more
 * asks for the page after the one the server last confirmed. Each response replaces voteBeanList
 * when it is page 1 and appends to it otherwise, then hands the list to the view. page is taken
 * from the response, not from the request.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.VoteBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class VoteMainListContract {

    public interface VoteMainListView extends BaseListView<VoteBean> {
    }


    public static class VoteMainListPresenter extends BaseListNetPresenter<VoteMainListView> {

        List<VoteBean> voteBeanList;

        @Override
        public void onRefresh() {
            getVoteList(1);
        }

        @Override
        public void onLoadMore() {
            getVoteList(page + 1);
        }

        @Override
        public void onStart() {
            voteBeanList = new ArrayList<>();
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * Re-requests the current page. If page is above 1, its items are appended to the list
         * again.
         */
        public void getVoteList() {
            getVoteList(page);
        }

        private void getVoteList(int requestPage) {
            doRequest(NetApiFactory.getHttpApi().getVoteList(token, requestPage, pageSize), new BaseObserver<BaseBean<List<VoteBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<VoteBean>> objBaseBean) {
                    // For example, currentPage 3 of totalPage 5 appends the items and keeps
                    // load-more enabled, while 5 of 5 turns load-more off.
                    page = objBaseBean.getPageUtil().getCurrentPage();
                    if (page == 1) {
                        voteBeanList.clear();
                    }
                    voteBeanList.addAll(objBaseBean.getData());
                    mView.updateListView(voteBeanList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    mView.isLoadMore(page < objBaseBean.getPageUtil().getTotalPage());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    super.onFailure(baseBean);
                    // Uses requestPage because page is updated only on success.
                    mView.stopRefreshOrLoadMore(requestPage == 1, false);
                }
            });
        }
    }
}
