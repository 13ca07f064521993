/*
 * Loads the two list views of a post: the like list when type is 1 and the share list otherwise.
 * setNumber is the entry point; it stores type and the post id and triggers the first refresh,
 * since onStart does nothing. Refresh requests page 1 and load-more requests currPage + 1 on
 * whichever list is selected. Both request methods merge results into the same dataList and clear
 * it on page 1.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.ZanShareBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZanShareContract {

    public interface ZanShareView extends BaseListView<ZanShareBean> {
    }

    public static class ZanSharePresenter extends BaseListNetPresenter<ZanShareView> {
        int currPage;
        /**
         * 1 selects likes; any other value, including the default 0, selects shares. It is public,
         * so outside code can read or change it between refreshes.
         */
        public  int type;
        /**
         * Starts empty and keeps its previous value when setNumber receives an empty id.
         */
        String dynamicId = "";
        List<ZanShareBean> dataList;

        /**
         * Switching type reloads from page 1, which also clears rows left from the other list.
         */
        public void setNumber(int type, String dynamicId) {
            this.type = type;
            if (!TextUtils.isEmpty(dynamicId)) {
                this.dynamicId = dynamicId;
            }
            onRefresh();
        }



        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onRefresh() {
            if (type == 1) {
                zanList(1);
            } else {
                shareList(1);
            }
        }

        @Override
        public void onLoadMore() {
            if (type == 1) {
                zanList(currPage + 1);
            } else {
                shareList(currPage + 1);
            }
        }

        /**
         * Requests 10 rows per page, with every parameter sent as a string in the map.
         */
        public void zanList(int page) {
            Map<String, String> map = new HashMap<>();
            map.put("dynamicId", dynamicId);
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            doRequest(NetApiFactory.getHttpApi().zanList(token, map),
                    new BaseObserver<BaseBean<List<ZanShareBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<ZanShareBean>> bean) {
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
                                // Unlike the work lists, neither callback here calls isLoadMore,
                                // so the view's load-more state is left as it was.
                                mView.stopRefreshOrLoadMore(page == 1, true);
                                // Advances only on success, so a failed load-more repeats the same
                                // page.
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

        public void shareList(int page) {
            Map<String, String> map = new HashMap<>();
            map.put("dynamicId", dynamicId);
            map.put("page", String.valueOf(page));
            // Asks for up to 10000 rows in a single page, against 10 for likes.
            map.put("pageSize", String.valueOf(10000));
            doRequest(NetApiFactory.getHttpApi().shareList(token, map),
                    new BaseObserver<BaseBean<List<ZanShareBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<ZanShareBean>> bean) {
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
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            // Reports failure on the indicator matching the page, refresh for page
                            // 1 and load-more otherwise, and keeps existing rows.
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });
        }
    }
}
