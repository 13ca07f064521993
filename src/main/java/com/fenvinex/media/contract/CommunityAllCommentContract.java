/*
 * Loads, posts and deletes comments on one item identified by a govServId. obtainCommentList
 * remembers that id in mGovServId and fetches the comments as page 1 with a size of 10000, showing
 * the loading dialog while it waits. Each successful post or matching delete fetches the list
 * again, so the view redisplays the current set through displayComment.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class CommunityAllCommentContract {

    public interface CommunityAllCommentView extends BaseView {
        void displayComment(List<LocalComment> data);
    }

    public static class CommunityAllCommentPresenter extends BaseNetPresenter<CommunityAllCommentView> {
        /**
         * Remembered by obtainCommentList so deleteAppraise, which receives only the comment id,
         * can reload the same item.
         */
        String mGovServId;

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void obtainCommentList(String govServId) {
            mGovServId = govServId;
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appraises(
                    token, govServId, 1, 10000), new BaseObserver<BaseBean<List<LocalComment>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalComment>> bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData() != null) {
                        // A null data field leaves the displayed comments unchanged.
                        mView.displayComment(bean.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    // Failure here only dismisses the dialog; the base observer's onFailure is not
                    // called.
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void pushGovernComment(HashMap<String, String> map, String govServId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appraise(token,
                    paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // The toast shows the message text from the server's response.
                    mView.showSuccessToast(bean.getMessage());
                    obtainCommentList(govServId);
                }

                @Override
                protected void onFailure(BaseBean bean) {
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
                    if (bean.getMessage().equals("操作成功")) {
                        mView.dismissLoadingDialog();
                        obtainCommentList(mGovServId);
                    }
                }
            });
        }
    }
}
