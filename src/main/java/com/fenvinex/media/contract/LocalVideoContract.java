/*
 * Backs a local video detail screen: the presenter loads one video's details from the argument
 * string, fetches a page of a forum's comments, and posts new comments, passing each result to the
 * view. Every request shows the loading dialog first and dismisses it on both success and failure.
 * After a comment is posted, the comments are reloaded for the forum id saved by the last
 * obtainCommentList call, so that call must run before pushCommentText for the reload to target
 * the right forum.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.LocalStoreVideo;
import com.fenvinex.media.model.StoreComment;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class LocalVideoContract {

    public interface LocalVideoView extends BaseView{
        void showVideoInfo(LocalStoreVideo video);
        void showCommentInfo(List<StoreComment> dataList);
    }

    public static class LocalVideoPresenter extends BaseNetPresenter<LocalVideoView>{

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

            // The detail request starts only when an argument string is present; with a null or
            // empty argStr nothing is loaded and the view gets no call.
            if(!TextUtils.isEmpty(argument.argStr)){
                obtainVideosDetail(argument.argStr);
            }
        }

        private void obtainVideosDetail(String argStr) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainVideosDetail(token,argStr),new BaseObserver<BaseBean<LocalStoreVideo>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LocalStoreVideo> response) {
                   mView.dismissLoadingDialog();
                   // A response with no data only closes the dialog and leaves the view otherwise
                   // unchanged.
                   if(response.getData()!=null){
                       mView.showVideoInfo(response.getData());
                   }
                }

                @Override
                protected void onFailure(BaseBean e) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        /**
         * Forum id from the latest obtainCommentList call, reused to reload the comments after a
         * post succeeds.
         */
        private String mFromId;
        public void obtainCommentList(String formId){
            mFromId = formId;
            mView.showLoadingDialog();
            HashMap<String,String>params = new HashMap<>();
            params.put("forumId",formId);
            // page, pageSize and token are inherited from the base presenter; nothing here changes
            // page, so repeated calls request the same page.
            params.put("page",String.valueOf(page));
            params.put("pageSize",String.valueOf(pageSize));
            doRequest(NetApiFactory.getHttpApi().obtainCommentList(token,params),new BaseObserver<BaseBean<List<StoreComment>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<StoreComment>> listBaseBean) {
                    mView.dismissLoadingDialog();
                    if(listBaseBean.getData()!=null){
                        mView.showCommentInfo(listBaseBean.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean e) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void pushCommentText(HashMap<String,String>params){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().pushCommentText(token, paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // Only a code of 200 counts as posted; any other code just closes the dialog,
                    // with no toast and no reload.
                    if(bean.getCode()==200){
                        mView.showSuccessToast("评论成功");
                        obtainCommentList(mFromId);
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
