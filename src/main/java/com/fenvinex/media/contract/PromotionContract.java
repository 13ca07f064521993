/*
 * Drives a paged store list with pull-to-refresh and load-more, requesting ten stores per page and
 * accumulating them in dataList, which is handed whole to the view after each page. currPage
 * records the last page that arrived, so onLoadMore always asks for the page after it. A separate
 * call fetches a single store's details.
 */
package com.fenvinex.media.contract;

import android.util.Log;

import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class PromotionContract {
    public interface PromotionView extends BaseListView<StoreBean>{
        void showTotal(int total);///总计有多少条记录

        void showBusinessInfo(StoreBean business);
    }

    public static class PromotionPresenter extends BaseListNetPresenter<PromotionView>{

        /**
         * Created lazily on the first successful page and cleared when page 1 arrives, so a
         * refresh replaces rather than appends.
         */
        List<StoreBean> dataList;
        int currPage;//当前已加载的最后一页

        @Override
        public void onStart() {
            onRefresh();//初始化
        }

        @Override
        public void onRefresh() {
            // A refresh always asks for page 1; currPage is set once that page has arrived.
            getCoinRecordsList(1);
        }

        @Override
        public void onLoadMore() {
            // Before any success currPage is 0, so this asks for page 1; after a failed load-more
            // currPage is unchanged and the same page is requested again, e.g. currPage 2 keeps
            // asking for 3.
            getCoinRecordsList(currPage+1);
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void getCoinRecordsList(int page) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getStoreList(token,page,10), new BaseObserver<BaseBean<List<StoreBean>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<StoreBean>> data) {
                    // The null check skips all updates if the view has gone by the time the
                    // response arrives.
                    if (mView!=null){
                        mView.dismissLoadingDialog();
                        if (dataList==null) dataList = new ArrayList<>();
                        if (page==1) dataList.clear();
                        if (data.getData()!=null) dataList.addAll(data.getData());
                        mView.showTotal(data.getPageUtil().getTotalRow());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(page==1,true);
                        // More can load while page is below totalPage: with 3 pages, page 2
                        // enables load-more and page 3 disables it.
                        mView.isLoadMore(page<data.getPageUtil().getTotalPage());
                        currPage = page;
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    super.onFailure(baseBean);
                    mView.dismissLoadingDialog();
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

        public void getBusinessInfo(String businessId) {
            mView.showLoadingDialog();
            Log.d("ss", "getBusinessInfo: "+businessId);
            doRequest(NetApiFactory.getHttpApi().getStoreInfo2(token,businessId), new BaseObserver<BaseBean<StoreBean>>(mContext) {

                @Override
                public void onSuccess(BaseBean<StoreBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showBusinessInfo(data.getData());
                }
            });
        }
    }
}
