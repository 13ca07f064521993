/*
 * Loads a paged list of files for an id taken from the screen argument, fifteen per page. onStart
 * triggers onRefresh, which loads page 1, and load-more asks for the page after currPage. Pages
 * build up in dataList, which page 1 clears. saveFileHistory records an entry on the server and
 * then reloads from page 1.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.FileBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileListContract {
    public interface FileListView extends BaseListView<FileBean> {
        
    }

    public static class FileListPresenter extends BaseListNetPresenter<FileListView> {
        List<FileBean> dataList;
        int currPage;
        /**
         * Starts empty and is replaced only when a non-null argument arrives, so listFiles never
         * receives null from this field.
         */
        String id;

        public FileListPresenter() {
            id = "";
        }

        @Override
        public void onStart() {
            onRefresh();
        }
        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            if(baseArgument != null){
                id = baseArgument.argStr;

            }
        }

        @Override
        public void onRefresh() {
            getNewsList(1);
        }

        @Override
        public void onLoadMore() {
            getNewsList(currPage + 1);
        }

        public void getNewsList(final int index) {
            HashMap<String,String> paramsMap = new HashMap<>();
            // Paging is sent as string query values, for example page "2" with pageSize "15".
            paramsMap.put("page", String.valueOf(index));
            paramsMap.put("pageSize", String.valueOf(15));
            doRequest(NetApiFactory.getHttpApi().listFiles(token,id,paramsMap), new BaseObserver<BaseBean<List<FileBean>>>(mContext){
                @Override
                public void onSuccess(BaseBean<List<FileBean>> data) {
                    // No loading dialog is used for this list. Progress shows only through the
                    // refresh and load-more indicators.
                    if (mView != null) {

                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        if (index == 1) {
                            dataList.clear();
                        }
                        if (data.getData() != null) {
                            dataList.addAll(data.getData());
                        }
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(index == 1, true);
                        // More pages are offered while index is below the total page count
                        // reported by the server.
                        mView.isLoadMore(index < data.getPageUtil().getTotalPage());
                        currPage = index;
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // currPage is left unchanged, so the next load-more repeats the failed page.
                    mView.stopRefreshOrLoadMore(index == 1, false);
                }
            });
        }

        /**
         * The parameter shadows the field and is the file id to record. On success the list
         * reloads from page 1, which drops any pages loaded after it.
         */
        public void saveFileHistory(String id) {
            doRequest(NetApiFactory.getHttpApi().saveFileHistory(token, id), new BaseObserver<BaseBean>(mContext){
                @Override
                public void onSuccess(BaseBean data) {
                        onRefresh();
                }
            });
        }
    }
}
