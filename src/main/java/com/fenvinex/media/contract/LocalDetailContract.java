/*
 * Backs a detail screen with comments: it loads the comment list, posts a comment and sends a star
 * (like) tap. onStart replaces the inherited token with the one SPManager holds under "sp_token",
 * or with "" if there is none, so this presenter expects onStart to run before any request.
 * Comment loading also sends the stored "user_id". Every request shows the loading dialog, and
 * only the success paths close it.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LocalComment;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.HashMap;
import java.util.List;

public class LocalDetailContract {

    /**
     * localRefresh receives the new star count returned by clickStar.
     */
    public interface LocalDetailView extends BaseView {

        void displayComments(List<LocalComment> localComments);

        void commentSuccess();

        void localRefresh(int count);
    }

    public static class LocalDetailPresenter extends BaseNetPresenter<LocalDetailView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            // The token is read again on each start, so a token saved since the last start is
            // picked up.
            token = SPManager.getString(mContext, "sp_token", "");
        }


        // 获取评论列表
        public void obtainComments(String id) {
            mView.showLoadingDialog();
            // user_id is read at call time and sent as "" when nothing is stored.
            doRequest(NetApiFactory.getHttpApi().obtainComments(token, id, SPManager.getString(mContext, "user_id", "")), new BaseObserver<BaseBean<List<LocalComment>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<LocalComment>> response) {
                    mView.dismissLoadingDialog();
                    if (response.getData() != null) {
                        mView.displayComments(response.getData());
                    }
                }
            });
        }

        // 发表评论
        public void pushComment(HashMap<String, String> params) {
            mView.showLoadingDialog();
            // The map goes through the inherited paramsToRequestBody before it is sent, as with
            // joinCommunity in LocalCommunityInfoContract.
            doRequest(NetApiFactory.getHttpApi().pushComment(token, paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    // Success is recognised by this exact message text. The dialog is always
                    // dismissed; commentSuccess is called only when it matches.
                    mView.dismissLoadingDialog();
                    if ("操作成功".equals(response.getMessage())) {
                        mView.commentSuccess();
                    }
                }
            });
        }

        public void clickStar(String id) {
            mView.showLoadingDialog();
            // id names the item being starred. The server answers with an Integer, which the
            // callback below filters before it reaches the view.
            doRequest(NetApiFactory.getHttpApi().clickStar(token, id), new BaseObserver<BaseBean<Integer>>(mContext) {
                @Override
                public void onSuccess(BaseBean<Integer> response) {
                    // A result of -1 or no data is not passed on. Any other value replaces the
                    // view's count. The dialog is always dismissed.
                    mView.dismissLoadingDialog();
                    if (response.getData() != null && response.getData() != -1) {
                        mView.localRefresh(response.getData());
                    }
                }
            });
        }
    }
}
