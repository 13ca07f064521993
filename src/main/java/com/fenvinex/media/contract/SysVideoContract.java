/*
 * Manages the comment list for one synchronized video, identified by synchroId from the screen's
 * argument, and also posts comments, reports views and sends likes. synchroId has to be set by
 * onParamsParse before onStart, because every request reads it and onStart starts the first page
 * load. Each successful page load also calls watchTv, so a view report goes out on every refresh
 * and load-more. Posting a comment reloads from page 1, which clears dataList so the list is
 * rebuilt from the first page.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.SynCommentBean;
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

/**
 * 同步视频评论列表
 */
public class SysVideoContract {

    public interface SysVideoView extends BaseListView<SynCommentBean> {

    }

    public static class SysVideoPresenter extends BaseListNetPresenter<SysVideoView> {



        /**
         * Comments collected across pages; cleared whenever page 1 arrives.
         */
        List<SynCommentBean> dataList;
        /**
         * Id of the video; 0 until onParamsParse copies argInt.
         */
        public int synchroId;
        /**
         * Last page that loaded successfully; a failure leaves it unchanged, so load-more asks for
         * that same next page again.
         */
        public int currPage;

        @Override
        public void onStart() {
            onRefresh();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            synchroId = argument.argInt;
        }
        @Override
        public void onRefresh() {
            getCommentList(1);
        }

        @Override
        public void onLoadMore() {
            getCommentList(currPage + 1);
        }

        /**
         * 获取评论列表
         */
        public void getCommentList(final int page) {
            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            // Every value is sent as a string; for example, synchroId 7 and page 2 give
            // synchroId=7, page=2, pageSize=10.
            map.put("synchroId", String.valueOf(synchroId));
            map.put("page", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));

            doRequest(NetApiFactory.getHttpApi().getSynCommentList(token, map),
                    new BaseObserver<BaseBean<List<SynCommentBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<SynCommentBean>> bean) {
                            mView.dismissLoadingDialog();
                            // watchTv shows its own loading dialog right after this one closes,
                            // and closes it when its request ends.
                            watchTv();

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
                                // Example: page 2 with totalPage 2 gives 2 < 2, which is false, so
                                // load-more is turned off.
                                mView.isLoadMore(page < bean.getPageUtil().getTotalPage());
                                currPage = page;
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            // The base failure handling runs first, then the dialog closes and the
                            // refresh or load-more ends as failed.
                            super.onFailure(bean);
                            mView.dismissLoadingDialog();
                            mView.stopRefreshOrLoadMore(page == 1, false);
                        }
                    });

        }

        /**
         * 评论
         */
        public void addSynchroComment(String content) {

            // Empty or null content is rejected with a toast before any dialog is shown or request
            // is sent.
            if (TextUtils.isEmpty(content)) {
                CustomToast.showNonIconToast(mContext, "请输入评论内容");
                return;
            }
            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("synchroId", String.valueOf(synchroId));
            // userId is sent in the body alongside the token.
            map.put("userId", userId);
            map.put("content", content);
            doRequest(NetApiFactory.getHttpApi().addSynchroComment(token, paramsToRequestBody(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, "发表成功");
                            // Reloading from page 1 rebuilds the list from the server's first
                            // page.
                            getCommentList(1);
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, bean.getMessage());
                        }
                    });

        }

        /**
         * 上报观看
         */
        public void watchTv() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().watchTv(token, String.valueOf(synchroId)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, bean.getMessage());
                        }
                    });
        }

        /**
         * 视频点赞
         */
        public void sysStar(String id,int type) {
            mView.showLoadingDialog();
            // type and id go to the server as given. The view gets nothing back beyond the dialog
            // closing, or the failure message as a toast.
            doRequest(NetApiFactory.getHttpApi().sysStar(token, type,id),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, bean.getMessage());
                        }
                    });
        }


    }
}
