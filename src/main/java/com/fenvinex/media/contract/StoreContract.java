/*
 * Loads the store's goods list into a StoreView, ten items per page. Refresh restarts at page 1,
 * and load-more asks for the page after the last one that loaded. Loaded items build up in
 * dataList, which is cleared when page 1 arrives and passed whole to updateListView after each
 * page. currPage advances only on success, so a failed load-more asks for the same page again next
 * time.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GoodsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class StoreContract {

    public interface StoreView extends BaseListView<GoodsBean> {

    }

    public static class StorePresenter extends BaseListNetPresenter<StoreView> {


        /**
         * Created on the first success and kept across pages.
         */
        List<GoodsBean> dataList;
        /**
         * Last page that loaded successfully; 0 until the first success.
         */
        int currPage;

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            getGoodsList(1);
        }

        @Override
        public void onLoadMore() {
            // Example: after page 2 has loaded, currPage is 2 and this requests page 3.
            getGoodsList(currPage + 1);
        }


        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * 获取商品列表
         */
        public void getGoodsList(final int page) {

            // Sends an empty keyword and 1 as the third argument, where StoreListContract passes
            // its keywords and 0.
            doRequest(NetApiFactory.getHttpApi().getGoodsList(token, "", 1, page, 10)
                    , new BaseObserver<BaseBean<List<GoodsBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<GoodsBean>> bean) {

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
                                // More pages are offered while page is below the server's total;
                                // with totalPage 3, page 3 gives 3 < 3, which is false, and
                                // load-more stops.
                                mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            // page == 1 tells the view whether a refresh or a load-more ended, and
                            // false marks it as failed.
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }

    }
}
