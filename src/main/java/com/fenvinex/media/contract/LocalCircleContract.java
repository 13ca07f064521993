/*
 * Presents a paged list of comments on local circle posts and fetches a single post's detail.
 * Refresh loads page 1 and load-more asks for the page after the last one that loaded. Results
 * build up in one shared list that is handed whole to the view each time. The page counter moves
 * only after a successful response, and the total page count decides whether more loading is
 * allowed.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LocalCircleCommentBean;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalCircleContract {

    public interface LocalCircleView extends BaseListView<LocalCircleCommentBean> {
        void showCircleDetail(PostBean data);
    }

    public static class LocalCirclePresenter extends BaseListNetPresenter<LocalCircleView> {
        /**
         * Last page that loaded. Its default is 0, so a load-more before any success asks for page
         * 1.
         */
        int currPage;
        /**
         * Created lazily on the first success. The same instance is passed to updateListView on
         * every load.
         */
        List<LocalCircleCommentBean> dataList;

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onRefresh() {
            getLocalCircleCommentList(1);
        }

        @Override
        public void onLoadMore() {
            getLocalCircleCommentList(currPage + 1);
        }

        /**
         * The parameter shadows the field, so the callbacks see the page requested, not the
         * field's current value.
         */
        private void getLocalCircleCommentList(int currPage) {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", String.valueOf(currPage));
            paramsMap.put("pageSize", String.valueOf(10));
            // Both user ids get the same inherited userId, so the query covers the current user's
            // own appraisals.
            paramsMap.put("appraiseUserId", userId);
            paramsMap.put("currUserId", userId);
            doRequest(NetApiFactory.getHttpApi().getLocalCircleCommentList(token, paramsMap), new BaseObserver<BaseBean<List<LocalCircleCommentBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalCircleCommentBean>> data) {
                    // Results are dropped if the view has been detached by the time the response
                    // arrives.
                    if (mView != null) {
                        if (dataList == null)
                            dataList = new ArrayList<>();
                        // Page 1 clears the list, so a refresh replaces the items instead of
                        // appending to them.
                        if (currPage == 1)
                            dataList.clear();
                        if (data.getData() != null)
                            dataList.addAll(data.getData());
                        mView.updateListView(dataList);
                        mView.stopRefreshOrLoadMore(currPage == 1, true);
                        // With totalPage 3, loading page 2 enables load-more, and loading page 3
                        // disables it.
                        mView.isLoadMore(currPage < data.getPageUtil().getTotalPage());
                        // The field is set only on success, so a failed load-more retries the same
                        // page.
                        LocalCirclePresenter.this.currPage = currPage;
                    }
                }

                @Override
                protected void onFailure(BaseBean data) {
                    if (mView != null) {
                        // The false flag tells the view that the refresh or load did not succeed.
                        mView.stopRefreshOrLoadMore(currPage == 1, false);
                        mView.showWarnToast(data.getMessage());
                    }
                }
            });
        }

        public void getCircleDetail(String id) {
            mView.showLoadingDialog();
            // A null detail is passed straight to showCircleDetail, and the dialog is dismissed on
            // both paths.
            doRequest(NetApiFactory.getHttpApi().getCircleDetail(token, id), new BaseObserver<BaseBean<PostBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<PostBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showCircleDetail(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }
    }
}
