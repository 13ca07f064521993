/*
 * Loads a paged list of coin records for a list screen and keeps the pages already shown. onStart
 * and onRefresh request page 1, and onLoadMore requests the page after currPage, all through
 * getCoinRecordsList. Each successful response clears the accumulated dataList on page 1 or
 * appends to it otherwise. It then hands the whole list to the view, stops the matching refresh or
 * load-more indicator and tells the view whether more pages exist.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CoinRecordsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoinRecordListContract {

    public interface CoinRecordListView extends BaseListView<CoinRecordsBean> {
    }

    public static class CoinRecordListPresenter extends BaseListNetPresenter<CoinRecordListView> {
        List<CoinRecordsBean> dataList;
        /**
         * Last page that loaded successfully; failures leave it as it is, so a retried load-more
         * asks for the same page number again.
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
            getCoinRecordsList(1);
        }

        @Override
        public void onLoadMore() {
            getCoinRecordsList(currPage + 1);
        }

        public void getCoinRecordsList(int page) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            doRequest(NetApiFactory.getHttpApi().getCoinRecordsList(
                    token, map), new BaseObserver<BaseBean<List<CoinRecordsBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CoinRecordsBean>> bean) {
                    if (mView != null) {
                        if (dataList == null)
                            dataList = new ArrayList<>();
                        if (page == 1) dataList.clear();
                        if (bean.getData() != null)
                            dataList.addAll(bean.getData());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        // Load-more stays enabled only while this page is below the server's total
                        // page count, e.g. page 2 of 3 keeps it on and page 3 of 3 turns it off.
                        mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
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
