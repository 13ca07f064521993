/*
 * Backs a news detail screen: it loads the item, its comments and goods detail, posts comments and
 * likes, and records viewing history. When task mode is on, it also checks whether viewing
 * triggers a task. The presenter remembers the last news id whose comments were loaded, and
 * posting a comment reuses it to refresh the list, so that refresh only happens after comments
 * were loaded at least once. Requests use the inherited token and user id instead of reading
 * preferences.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.GoodsDetailBean;
import com.fenvinex.media.model.NewsCommentInfo;
import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class MeetingContract {

    public interface MeetingView extends BaseView {

        void displayDetailInfo(NewsInfo data);

        void showDetailsNewsComment(List<NewsCommentInfo> comments);

        void showGoodsDetail(GoodsDetailBean bean);

        void showStarResult(int result);

        void showNewDialog(TaskBean taskBean);

        void showTaskDialog(TaskBean taskBean);

    }

    public static class MeetingPresenter extends BaseNetPresenter<MeetingView> {
        /**
         * mNewsId is set by every comment load and reused for the refresh after commenting. id
         * holds the screen argument and is exposed through getId.
         */
        private String mNewsId,id;

        public String getId() {
            return id;
        }

        /**
         * A non-empty argument string is taken as the item id and starts the comment load at once.
         * An empty one leaves both fields unset and loads nothing.
         */
        @Override
        public void onParamsParse(BaseArgument arg) {
            if (!TextUtils.isEmpty(arg.argStr)) {
                id = arg.argStr;
                getDetailsNewsComment(arg.argStr);
            }
        }

        @Override
        public void onStart() {

        }


        /**
         * Same detail request as the meeting apply screen; a null payload only closes the dialog.
         */
        public void getCoinRecordsList(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getNews(id, userId), new BaseObserver<BaseBean<NewsInfo>>(mContext) {
                @Override
                public void onSuccess(BaseBean<NewsInfo> result) {
                    mView.dismissLoadingDialog();
                    if (result.getData() != null) {
                        mView.displayDetailInfo(result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(result.getMessage());
                }
            });
        }

        /**
         * Records the id before sending, so later refreshes target this item. Only non-null lists
         * reach the view, and no loading dialog is shown here.
         */
        public void getDetailsNewsComment(String newsid) {
            mNewsId = newsid;
            doRequest(NetApiFactory.getHttpApi().getNewsCommentList(
                    newsid, userId, 0), new BaseObserver<BaseBean<List<NewsCommentInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsCommentInfo>> result) {
                    if (result.getData() != null) {
                        mView.showDetailsNewsComment(result.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.showWarnToast(result.getMessage());
                }
            });
        }

        /**
         * goodsId is only added when non-empty, so an empty id sends the login user id alone. The
         * result goes to the view even when its data is null.
         */
        public void getGoodsDetail(String goodsId) {
            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginUserId", userId);
            if (!TextUtils.isEmpty(goodsId)) {
                map.put("goodsId", goodsId);
            }
            doRequest(NetApiFactory.getHttpApi().getGoodsDetail(token, map), new BaseObserver<BaseBean<GoodsDetailBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<GoodsDetailBean> result) {
                    mView.dismissLoadingDialog();
                    mView.showGoodsDetail(result.getData());
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(result.getMessage());
                }
            });
        }

        /**
         * Builds a form with the news id and content. The parent and grandparent ids are left out
         * only when they equal the empty string.
         */
        public void getAppraiseNews(String newsId, String content, String parentId, String grandparentId) {

            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("newsId", newsId);
            map.put("content", content);

            if (!"".equals(parentId)) {
                map.put("parentId", parentId);
            }
            if (!"".equals(grandparentId)) {
                map.put("grandparentId", grandparentId);
            }

            doRequest(NetApiFactory.getHttpApi().getAppraiseNews(token,
                    paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean result) {
                    mView.dismissLoadingDialog();
                    // The success toast needs code 200, but the comment list reloads on any
                    // success, as long as a news id was recorded.
                    if (result.getCode() == 200) {
                        mView.showSuccessToast("评论成功");
                    }

                    if (!TextUtils.isEmpty(mNewsId)) {
                        getDetailsNewsComment(mNewsId);
                    }

                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    // A failure with code 1 is still shown through the success toast with the
                    // server text, and it reloads the comments. Other failure codes only close the
                    // dialog, with no message.
                    if (result.getCode() == 1) {
                        mView.showSuccessToast(result.getMessage());

                        if (!TextUtils.isEmpty(mNewsId)) {
                            getDetailsNewsComment(mNewsId);
                        }

                    }
                }
            });
        }

        /**
         * The like toggle is keyed by saleId, while the refresh uses newsid. Data "1" shows the
         * unlike toast, "0" the like toast, and other values no toast. The comments for newsid
         * reload after any success.
         */
        public void getZan(final String saleId,final String newsid) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getZan(
                    token, saleId), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> result) {
                    mView.dismissLoadingDialog();
                    if (result.getData().equals("1")) {
                        mView.showSuccessToast("取消点赞");
                    } else if (result.getData().equals("0")) {
                        mView.showSuccessToast("点赞成功");
                    }
                    getDetailsNewsComment(newsid);

                }


                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(result.getMessage());
                }
            });
        }

        /**
         * Records the view in history. Only when the inherited isTask flag is set does a success
         * go on to check for a triggered task.
         */
        public void saveOrUpdateHistory(final String newsid) {
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateHistory(token, newsid, userId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean result) {
                    if (isTask) {
                        getNewsDetailById(newsid);
                    }
                }
            });
        }



        /**
         * Only the first task's isNew picks the dialog: "1" opens the new-task dialog, and any
         * other value, including null, opens the regular task dialog. A null or empty task list
         * shows nothing.
         */
        public void getNewsDetailById(final String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().viewTaskTrigger(token, id, userId), new BaseObserver<BaseBean<TaskBean>>(mContext) {


                @Override
                public void onSuccess(BaseBean<TaskBean> result) {
                    mView.dismissLoadingDialog();
                    if (result.getData().getTasks() != null) {
                        if (result.getData().getTasks().size() > 0) {
                            if (!"1".equals(result.getData().getTasks().get(0).getIsNew())) {
                                mView.showTaskDialog(result.getData());

                            } else {
                                mView.showNewDialog(result.getData());
                            }
                        }
                    }
                }

                @Override
                protected void onFailure(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(result.getMessage());
                }
            });
        }

    }

}
