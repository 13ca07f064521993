/*
 * Drives a screen that shows one of three lists, chosen by the mode value tt, and handles
 * deletions from them. onRefresh and onLoadmore route by tt: 1 loads comments filtered by userId,
 * 2 loads the viewing history, and any other value loads the comments for the id set through
 * setForumId. Each loader keeps its own accumulated list and its own view callback, but all three
 * share currPage. Depending on the method, a delete then closes the screen, notifies onDelSuccess
 * or reloads the list.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListContract {
    public interface CommentListView extends BaseView {
        void updateListView(List<CommentBean> list);

        void stopRefreshOrLoadMore(boolean isRefresh, boolean isSuccess);

        void updateListViews(List<NewsInfo> list);

        void updateListViewx(List<LocalComment> list);

        void onDelSuccess();
    }

    public static class CommentListPresenter extends BaseNetPresenter<CommentListView> {
        /**
         * Mode values for tt; any other value, including the default 3, selects the comment list
         * for the id set by setForumId.
         */
        public static final int COMMENT_LIST = 1;
        public static final int HISTORY_LIST = 2;
        List<CommentBean> dataList;
        List<NewsInfo> dataLists;
        List<LocalComment> dataListx;
        /**
         * Shared by all three modes, so switching tt without a page-1 refresh would make load-more
         * continue from another list's page number.
         */
        int currPage;
        private String mFromId;
        public int tt = 3;

        @Override
        public void onStart() {
            // Only resets the page counter; no list is requested here, so loading starts from
            // onParamsParse or an explicit onRefresh.
            currPage = 1;
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // A non-null argument sets the mode from its integer and loads page 1 at once; without
            // one the mode falls back to 3 and nothing is loaded.
            if (argument != null) {
                tt = argument.argInt;
                onRefresh();
            } else {
                tt = 3;
            }

        }

        /**
         * Exposes the current mode so callers can tell which list is showing.
         */
        public int getTT() {
            return tt;
        }

        public void onRefresh() {
            if (tt == COMMENT_LIST) {
                listCollectBySort(1);
            } else if (tt == HISTORY_LIST) {
                listHistoryBySort(1);
            } else {
                obtainCommentList(1);
            }
        }

        /**
         * Each branch asks for the page after currPage, e.g. currPage 2 requests page 3 from the
         * loader of the current mode.
         */
        public void onLoadmore() {
            if (tt == COMMENT_LIST) {
                listCollectBySort(currPage + 1);
            } else if (tt == HISTORY_LIST) {
                listHistoryBySort(currPage + 1);
            } else {
                obtainCommentList(currPage + 1);
            }
        }

        public void listCollectBySort(int page) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            // userId fills both appraiseUserId and currUserId.
            map.put("appraiseUserId", userId);
            map.put("currUserId", userId);
            doRequest(NetApiFactory.getHttpApi().getAppraiseByUserId(
                    token, map), new BaseObserver<BaseBean<List<CommentBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommentBean>> bean) {
                    if (dataList == null)
                        dataList = new ArrayList<>();
                    if (page == 1) dataList.clear();
                    if (bean.getData() != null)
                        dataList.addAll(bean.getData());
                    mView.updateListView(dataList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // currPage advances only after the view has received the merged list.
                    currPage = page;
                }
            });
        }

        public void listHistoryBySort(int page) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", String.valueOf(page));
            // A page size of 10000 lets one request return up to 10000 history entries.
            map.put("pageSize", String.valueOf(10000));
            doRequest(NetApiFactory.getHttpApi().listHistoryBySort(
                    token, map), new BaseObserver<BaseBean<List<NewsInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsInfo>> bean) {
                    if (mView != null) {
                        if (dataLists == null)
                            dataLists = new ArrayList<>();
                        if (page == 1) dataLists.clear();
                        if (bean.getData() != null)
                            dataLists.addAll(bean.getData());
                        // Only the list is updated here; no refresh or load-more indicator is
                        // stopped in the history mode.
                        mView.updateListViews(dataLists);
                        currPage = page;
                    }
                }
            });
        }

        /**
         * Stores the id that obtainCommentList sends as dynamicId; the other two loaders do not
         * send it.
         */
        public void setForumId(String id) {
            this.mFromId = id;
        }

        public void obtainCommentList(int page) {
            HashMap<String, String> map = new HashMap<>();
            // mFromId is sent as it stands, so setForumId needs to run before onRefresh or
            // onLoadmore in this mode.
            map.put("dynamicId", mFromId);
            map.put("page", String.valueOf(page));
            map.put("pageSize", "10000");
            doRequest(NetApiFactory.getHttpApi().appraiseList(token,
                    map), new BaseObserver<BaseBean<List<LocalComment>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalComment>> bean) {
                    if (mView != null) {
                        if (dataListx == null)
                            dataListx = new ArrayList<>();
                        if (page == 1) dataListx.clear();
                        if (bean.getData() != null)
                            dataListx.addAll(bean.getData());
                        mView.updateListViewx(dataListx);
                        mView.stopRefreshOrLoadMore(page == 1, true);
                        currPage = page;
                    }
                }

                // The base observer's failure handling runs first, then the dialog is dismissed
                // and the refresh or load-more indicator is stopped.
                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

        public void deleteDynamic(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteDynamic(token,
                    id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    // The message must equal the fixed literal exactly; only then is the dialog
                    // dismissed and finish called on mContext, closing the screen.
                    if (bean.getMessage().equals("操作成功")) {
                        mView.dismissLoadingDialog();
                        mContext.finish();
                    }
                }
            });
        }

        public void batchDelNewsAppraiseByIds(String ids) {
            // On success the view is told through onDelSuccess and is left to reload; the list is
            // not refreshed here.
            doRequest(NetApiFactory.getHttpApi().batchDelNewsAppraiseByIds(token,
                    ids), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.showSuccessToast("删除成功");
                    mView.dismissLoadingDialog();
                    mView.onDelSuccess();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void saveOrUpdateHistory(String newsId) {
            // The reply is ignored; only the request matters.
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateHistory(
                    token, newsId, userId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {

                }
            });
        }

        /**
         * Shows the dialog before the request; both callbacks dismiss it, and success reports
         * through onDelSuccess like the news-comment batch delete.
         */
        public void batchDelHistoryByIds(String ids) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().batchDelHistoryByIds(token,
                    ids), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.showSuccessToast("删除成功");
                    mView.dismissLoadingDialog();
                    mView.onDelSuccess();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void deleteAppraise(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteAppraise(token,
                    id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // A matching message triggers a toast and a page-1 reload of the current mode,
                    // so the deleted comment drops out of the list.
                    if (bean.getMessage().equals("操作成功")) {
                        mView.showSuccessToast("删除成功");
                        onRefresh();
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }


}
