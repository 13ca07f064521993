/*
 * Drives a paged message list and the actions taken from its rows: replying, liking a news item or
 * a circle post, reviewing an apply request, and opening a circle detail. Each action shows the
 * view's loading dialog, sends one request through NetApiFactory.getHttpApi() with the token, then
 * dismisses the dialog and hands either the data or the server message to the view. Refresh and
 * load-more share dataList and currPage, so every page lands in the same list instance. A
 * successful reply with isTask set chains into appraiseTaskTrigger.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.MessageBean;
import com.fenvinex.media.model.PostBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListContract {

    public static class MessageListPresenter extends BaseListNetPresenter<MessageListView> {

        /**
         * Holds every page loaded since the last refresh; it is created on the first successful
         * response and then reused, so the view is always handed the same list object.
         */
        List<MessageBean> dataList;

        @Override
        public void onStart() {
            onRefresh();
        }

        /**
         * Last page that loaded successfully; only onSuccess advances it, so after a failed
         * load-more the next load-more asks for the same page again.
         */
        int currPage;

        @Override
        public void onRefresh() {
            getMessageList(1);

        }

        @Override
        public void onLoadMore() {
            getMessageList(currPage + 1);
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void getMessageList(int page) {
            // Requests pages of 10 with a fixed filter string. Example: after pages 1 and 2 load,
            // currPage is 2 and load-more asks for page 3; if the server reports 3 total pages, 3
            // < 3 is false and load-more is switched off.
            doRequest(NetApiFactory.getHttpApi().getMessageList(token, "1,2,3,4,8", page, 10), new BaseObserver<BaseBean<List<MessageBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<MessageBean>> bean) {

                    // A response that arrives after the view is gone is dropped without touching
                    // the list or currPage.
                    if (mView == null) return;
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // Page 1 means a refresh, so older rows are cleared before the new ones are
                    // added; null data adds nothing but the view is still updated.
                    if (page == 1) {
                        dataList.clear();
                    }
                    if (bean.getData() != null) {
                        dataList.addAll(bean.getData());
                    }
                    mView.updateListView(dataList);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                    currPage = page;
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // Only the refresh or load-more indicator is stopped here, marked as failed;
                    // dataList and currPage keep their earlier values.
                    mView.stopRefreshOrLoadMore(page == 1, false);
                }
            });
        }

        public void reply(String newsId, String content, String parentId, String grandparentId) {
            mView.showLoadingDialog();
            Map<String, String> map = new HashMap<>();
            map.put("newsId", newsId);
            map.put("content", content);
            // Only an exact empty string leaves the parentId or grandparentId key out; null passes
            // this check and is stored as a null value.
            if (!"".equals(parentId)) {
                map.put("parentId", parentId);
            }
            if (!"".equals(grandparentId)) {
                map.put("grandparentId", grandparentId);
            }

            doRequest(NetApiFactory.getHttpApi().getAppraiseNews(token, paramsToRequestBody(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, "回复成功");
                            // The reply's dialog is already dismissed here, and
                            // appraiseTaskTrigger opens its own loading dialog before its request.
                            if (isTask) {
                                appraiseTaskTrigger();
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        public void getZan(String newsId, int position) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getZan(token, newsId), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> bean) {
                    mView.dismissLoadingDialog();
                    // The returned string picks the toast: "1" gives the cancel-like message, "0"
                    // the like-succeeded message, and any other value no toast; showZan receives
                    // the raw value in every case.
                    if (bean.getData().equals("1")) {
                        mView.showSuccessToast("取消点赞");
                    } else if (bean.getData().equals("0")) {
                        mView.showSuccessToast("点赞成功");
                    }
                    mView.showZan(bean.getData(), position);

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void checkUserApply(String applyId, int type) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().checkUserApply(token, applyId, type), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast(bean.getMessage());
                    // A reviewed apply closes the current screen by finishing mContext after the
                    // success toast.
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void getCircleZan(String circleId, int position) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().clickStar(token, circleId), new BaseObserver<BaseBean<Integer>>(mContext) {
                @Override
                public void onSuccess(BaseBean<Integer> bean) {
                    mView.dismissLoadingDialog();
                    // Same toggle rule as getZan, but on an Integer result that is unboxed for the
                    // comparison.
                    if (bean.getData() == 1) {
                        mView.showSuccessToast("取消点赞");
                    } else if (bean.getData() == 0) {
                        mView.showSuccessToast("点赞成功");
                    }

                    mView.showCircleZan(bean.getData(), position);
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void appraiseTaskTrigger() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appraiseTaskTrigger(token), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> bean) {
                    mView.dismissLoadingDialog();
                    // The task dialog appears only when the response lists at least one task; a
                    // null or empty list just closes the loading dialog.
                    if (bean.getData().getTasks() != null && bean.getData().getTasks().size() > 0) {
                        mView.showTaskDialog(bean.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void getCircleDetail(String circleId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getCircleDetail(token, circleId), new BaseObserver<BaseBean<PostBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<PostBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showCircleDetail(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }
    }

    /**
     * Adds callbacks for a news item's like state as a string, a circle post's like state as an
     * int, the task dialog and a circle detail, with the row position passed where one is given.
     */
    public interface MessageListView extends BaseListView<MessageBean>{
        void showZan(String data, int position);

        void showCircleZan(int circleStar, int position);

        void showTaskDialog(TaskBean taskBean);

        void showCircleDetail(PostBean postBean);
    }
}
