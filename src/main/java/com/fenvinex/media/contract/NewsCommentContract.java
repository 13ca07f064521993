/*
 * Loads the comments tied to the current user ten at a time and keeps them in one growing list for
 * the view. Refresh asks for page 1 and clears the list on success; load-more asks for the page
 * after currPage, which only a successful response advances. Starting the presenter triggers a
 * refresh at once.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CommentBean;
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

public class NewsCommentContract {

    public static class NewsCommentPresenter extends BaseListNetPresenter<NewsCommentView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            onRefresh();
        }

        List<CommentBean> dataList;

        int currPage;

        @Override
        public void onRefresh() {
            getNewsCommentList(1);

        }

        @Override
        public void onLoadMore() {
            getNewsCommentList(currPage + 1);
        }

        private void getNewsCommentList(int page) {
            // Paging goes into the query map as strings, and userId fills both appraiseUserId and
            // currUserId, so both filters point at the same user.
            Map<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            map.put("appraiseUserId", userId);
            map.put("currUserId", userId);

            doRequest(NetApiFactory.getHttpApi().getAppraiseByUserId(token, map), new BaseObserver<BaseBean<List<CommentBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommentBean>> bean) {

                    // A late response after the view is gone changes nothing.
                    if (mView == null) return;
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // A refresh empties the list first, so rows from older pages never mix with
                    // the new first page.
                    if (page == 1) {
                        dataList.clear();
                    }
                    if (bean.getData() != null) {
                        dataList.addAll(bean.getData());
                    }
                    mView.updateListView(dataList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // Load-more stays enabled while the loaded page is below the server's total
                    // page count; with 4 total pages, loading page 4 turns it off.
                    mView.isLoadMore(page < bean.getPageUtil().getTotalPage());

                    currPage = page;
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    // A failure shows the message and ends the gesture. currPage is unchanged, so
                    // the next load-more asks for the same page again.
                    mView.showWarnToast(bean.getMessage());
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }


            });
        }
    }

    public interface NewsCommentView extends BaseListView<CommentBean> {

    }
}
