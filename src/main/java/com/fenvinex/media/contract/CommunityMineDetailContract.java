/*
 * Drives the detail screen of one community post through a view that it updates after each server
 * call. Parsing the screen argument stores the post id in forumId and immediately requests the
 * post details. Commenting, liking and deleting later reuse that stored id, so onParamsParse must
 * run before any of them. Each request goes through doRequest with a BaseObserver. Its callbacks
 * close the loading dialog, and the result reaches the view only when the server reply calls for
 * it.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.DynamicDetailBean;
import com.fenvinex.media.model.RoBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;

public class CommunityMineDetailContract {
    /**
     * Callbacks the presenter invokes from its request observers. showZan and toRefresh fire only
     * after a reply carrying the fixed success message.
     */
    public interface CommunityMineDetailView extends BaseView {
        void showDynamicdetail(DynamicDetailBean data);

        void showType(RoBean data);

        void toRefresh();

        void showZan();
    }

    public static class CommunityMineDetailPresenter extends BaseNetPresenter<CommunityMineDetailView> {
        /**
         * The post id taken from the screen argument. It is sent as the post id by the comment,
         * like and delete requests.
         */
        String forumId;

        public CommunityMineDetailPresenter() {
            // Starts empty rather than null, so a call made before onParamsParse sends an empty id
            // instead of null.
            forumId = "";
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            // The same argument string is both kept for later actions and used at once to load the
            // details.
            forumId = baseArgument.argStr;
            getDynamicdetail(baseArgument.argStr);
        }

        @Override
        public void onStart() {

        }

        /**
         * Loads the post detail. No loading dialog is shown here, but success still dismisses one,
         * which closes any dialog the caller opened.
         */
        private void getDynamicdetail(String toString) {
            doRequest(NetApiFactory.getHttpApi().dynamicdetail(token,toString), new BaseObserver<BaseBean<DynamicDetailBean>>(mContext){
                @Override
                public void onSuccess(BaseBean<DynamicDetailBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showDynamicdetail(data.getData());
                }
            });
        }

        /**
         * Requests the user's role for an id supplied by the caller rather than forumId, and hands
         * the result to showType.
         */
        public void getMyRole(String toString) {
            doRequest(NetApiFactory.getHttpApi().getMyRole(token,toString), new BaseObserver<BaseBean<RoBean>>(mContext){
                @Override
                public void onSuccess(BaseBean<RoBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showType(data.getData());
                }
            });
        }

        public void pushComment(String content, String id) {
            mView.showLoadingDialog();
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("dynamicId", forumId);
            paramMap.put("content", content);
            // replyId is added only for a non-empty id. A null or empty id sends only the post id
            // and the content.
            if(!TextUtils.isEmpty(id)){
                paramMap.put("replyId", id);
            }

            // The map is turned into a request body by paramsToRequestBody before being passed to
            // the appraise call.
            doRequest(NetApiFactory.getHttpApi().appraise(token, paramsToRequestBody(paramMap)), new BaseObserver<BaseBean>(mContext){
                @Override
                public void onSuccess(BaseBean data) {
                    // The dialog is always dismissed; only a reply whose message equals this exact
                    // text refreshes. Any other text leaves the view as it is.
                    mView.dismissLoadingDialog();
                    if("操作成功".equals(data.getMessage())){
                        mView.toRefresh();
                    }

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    // The base failure handling runs first, then the dialog opened in pushComment
                    // is closed so it never stays on screen.
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        /**
         * Likes the stored post. The view is told to show the like only when the reply message
         * matches the fixed success text.
         */
        public void zandynamicId() {
            mView.showLoadingDialog();

            doRequest(NetApiFactory.getHttpApi().zandynamicId(token,forumId), new BaseObserver<BaseBean>(mContext){
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    if("操作成功".equals(data.getMessage())){
                        mView.showZan();
                    }

                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        /**
         * Deletes the stored post. On the matching success message the activity is finished, so
         * the screen closes itself.
         */
        public void deleteDynamic() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteDynamic(token,forumId), new BaseObserver<BaseBean>(mContext){
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    if("操作成功".equals(data.getMessage())){
                        mContext.finish();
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
