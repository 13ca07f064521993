/*
 * Loads a shop detail and its comment list, and posts comments, reporting each result through
 * ShopDetailView. Every request shows the loading dialog first and closes it in both the success
 * and failure callbacks. getDetailsNewsComment stores its id in mNewsId, and both posting methods
 * reuse that id to reload the comment list after a post. onStart and onParamsParse do nothing, so
 * nothing loads until one of these methods is called.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.ShopDetailBean;
import com.fenvinex.media.model.StoreComment;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

/**
 * 店铺详情内容获取
 */
public class ShopDetailContract {

    public interface ShopDetailView extends BaseView {

        /**
         * 显示店铺详情
         */
        void showShopDetail(ShopDetailBean shopDetail);

        /**
         * Receives the comment list; the presenter calls it only when the response data is
         * non-null.
         */
        void showCommentInfo(List<StoreComment> data);
    }

    public static class ShopDetailPresenter extends BaseNetPresenter<ShopDetailView> {

        /**
         * Id of the item whose comments were last requested; only getDetailsNewsComment sets it,
         * and the posting callbacks read it to reload that list.
         */
        private String mNewsId;


        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {


        }

        /**
         * 获取店铺详情内容
         */
        public void getForumItem(String forumId) {

            mView.showLoadingDialog();
            // The response data goes to showShopDetail as it is, with no null check.
            doRequest(NetApiFactory.getHttpApi().getForumItem(token, forumId)
                    , new BaseObserver<BaseBean<ShopDetailBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<ShopDetailBean> bean) {

                            mView.dismissLoadingDialog();
                            mView.showShopDetail(bean.getData());
                        }


                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        /**
         * 评论文章接口
         */
        public void getAppraiseNews(String newsId, String content, String parentId, String grandparentId) {

            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("newsId", newsId);
            map.put("content", content);


            // parentId and grandparentId are added only when they differ from the empty string; a
            // null value passes this check too, since "".equals(null) is false.
            if (!"".equals(parentId)) {
                map.put("parentId", parentId);
            }
            if (!"".equals(grandparentId)) {
                map.put("grandparentId", grandparentId);
            }

            doRequest(NetApiFactory.getHttpApi().getAppraiseNews(token, paramsToRequestBody(map))
                    , new BaseObserver<BaseBean>(mContext) {

                        @Override
                        public void onSuccess(BaseBean bean) {

                            mView.dismissLoadingDialog();
                            // The toast appears only for code 200, but the reload below runs for
                            // any successful response as long as mNewsId is non-empty.
                            if (bean.getCode() == 200) {
                                mView.showSuccessToast("评论成功");
                            }
                            if (!TextUtils.isEmpty(mNewsId)) {
                                getDetailsNewsComment(mNewsId);
                            }

                        }
                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();

                            // A failure response with code 1 is handled like a success: its
                            // message is shown with the success toast and the list is reloaded.
                            // Other failure codes only close the dialog.
                            if (bean.getCode() == 1) {
                                mView.showSuccessToast(bean.getMessage());
                                if (!TextUtils.isEmpty(mNewsId)) {
                                    getDetailsNewsComment(mNewsId);
                                }
                            }
                        }
                    });
        }

        /**
         * 获取评论列表
         */
        public void getDetailsNewsComment(String newsId) {

            // Storing the id before the request lets later posts reload this same list.
            mNewsId = newsId;
            mView.showLoadingDialog();

            HashMap<String, String> map = new HashMap<>();
            map.put("forumId", mNewsId);
            // Every call requests the same page with the fixed page size shown, so there is no
            // paging here.
            map.put("page", "1");
            map.put("pageSize", "0");

            doRequest(NetApiFactory.getHttpApi().obtainCommentList(token,map),
                    new BaseObserver<BaseBean<List<StoreComment>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<StoreComment>> bean) {

                            mView.dismissLoadingDialog();
                            if(bean.getData()!=null){
                                mView.showCommentInfo(bean.getData());
                            }

                        }
                        @Override
                        protected void onFailure(BaseBean bean) {
                            // A failure only closes the dialog; no other view method is called.
                            mView.dismissLoadingDialog();

                        }
                    });
        }


        /**
         * Sends a map built by the caller as the request body. On code 200 it shows the success
         * toast and reloads comments for mNewsId, which is whatever getDetailsNewsComment last
         * stored.
         */
        public void pushCommentText( HashMap<String, String> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().pushCommentText(token, paramsToRequestBody(map))
                    , new BaseObserver<BaseBean>(mContext) {

                        @Override
                        public void onSuccess(BaseBean bean) {

                            mView.dismissLoadingDialog();
                            if (bean.getCode() == 200) {
                                mView.showSuccessToast("评论成功");
                                getDetailsNewsComment(mNewsId);
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                        }
                    });
        }

    }
}
