/*
 * Pages through the comments for one goods item, with the item id taken from the screen argument.
 * onStart triggers a refresh. A refresh loads page 1, and load-more loads currPage + 1. Results
 * accumulate in dataList, and currPage advances only after a successful response. Each success
 * also reports the server's total comment count through showTotalNum.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GoodsCommentBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentContract {


    /**
     * Presenter
     */
    public static class GoodsCommentPresenter extends BaseListNetPresenter<GoodsCommentView> {

        /**
         * Goods id from the argument's argStr. It stays "" when there is no argument.
         */
        String goodsId="";

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument fragArgument) {
            if (fragArgument != null) {
                goodsId = fragArgument.argStr;
            }
        }

        /**
         * Last page loaded successfully, and the base for the next load-more. It stays 0 until the
         * first success.
         */
        int currPage;
        List<GoodsCommentBean> dataList;

        @Override
        public void onRefresh() {
            getGoodsCommentList(1);
        }

        @Override
        public void onLoadMore() {
            getGoodsCommentList(currPage + 1);
        }

        private void getGoodsCommentList(int page) {
            // Sends the goods id and the user id with a page size of 10.
            doRequest(NetApiFactory.getHttpApi().getGoodsCommentList(token, goodsId, userId, page, 10),
                    new BaseObserver<BaseBean<List<GoodsCommentBean>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<GoodsCommentBean>> listBaseBean) {
                    if (mView != null) {
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        if (page == 1) {
                            // Page 1 discards earlier pages so a refresh starts clean, and later
                            // pages append.
                            dataList.clear();
                        }
                        if(listBaseBean.getData() != null) {
                            dataList.addAll(listBaseBean.getData());
                        }
                        // The total comes from the server's page info, not from the number of rows
                        // loaded. With 25 comments and one page of 10 loaded, it still shows 25.
                        mView.showTotalNum(listBaseBean.getPageUtil().getTotalRow());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // With 25 comments at 10 per page there are 3 pages, so page 2 allows more
                        // and page 3 does not.
                        mView.isLoadMore(page < listBaseBean.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // currPage is unchanged on failure, so the next load-more requests the same
                    // page.
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

    }

    /**
     * View
     */
    public interface GoodsCommentView extends BaseListView<GoodsCommentBean> {
        void showTotalNum(int totalNum);
    }

}
