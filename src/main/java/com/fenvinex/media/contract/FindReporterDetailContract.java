/*
 * Loads the comment list for one item and posts new comments, reloading the list after a post the
 * server confirms. obtainCommentList stores the ids it is given, and pushComment reuses them for
 * that reload. If no list has been requested yet, the reload sends the empty default instead. Both
 * requests show the loading dialog and dismiss it on success and on failure, and comments reach
 * the screen only through displayComment.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CommentBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class FindReporterDetailContract {


    /**
     * Presenter
     */
    public static class FindReporterDetailPresenter extends BaseNetPresenter<FindReporterDetailView> {

        /**
         * Ids from the most recent obtainCommentList call, kept so pushComment can reload the same
         * list after posting.
         */
        String ids = "";

        @Override
        public void onStart() {
        }

        @Override
        public void onParamsParse(BaseArgument fragArgument) {
        }

        public void obtainCommentList(String ids){
            mView.showLoadingDialog();
            this.ids = ids;
            // Always asks for page 1 with a page size of "100", so at most one page of up to 100
            // comments is shown and there is no paging.
            doRequest(NetApiFactory.getHttpApi().obtainComments(token, ids, 1, "100"),
                    new BaseObserver<BaseBean<List<CommentBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<CommentBean>> listBaseBean) {
                            mView.dismissLoadingDialog();
                            // Null data leaves whatever the view already shows in place instead of
                            // clearing it.
                            if(listBaseBean.getData() != null) {
                                mView.displayComment(listBaseBean.getData());
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean listBaseBean) {
                            mView.dismissLoadingDialog();
                        }
                    });
        }

        public void pushComment(HashMap<String, String> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().addRevelations(token, paramsToRequestBody(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            // Success is decided by an exact match on the server's message text.
                            // With any other message the dialog closes with no toast and no
                            // reload.
                            if("操作成功".equals(baseBean.getMessage())) {
                                mView.showSuccessToast("发布评论成功");
                                // Reloads with the stored ids so the new comment appears in the
                                // list.
                                obtainCommentList(ids);
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            // Unlike obtainCommentList's failure handler, this one also runs the
                            // base observer's failure handling.
                            super.onFailure(bean);
                            mView.dismissLoadingDialog();
                        }
                    });
        }

    }

    /**
     * View
     */
    public interface FindReporterDetailView extends BaseView {
        void displayComment(List<CommentBean> commentBeanList);
    }

}
