/*
 * Presenter and view contract for one vote option. The option id arrives as the screen argument,
 * and the detail is loaded on start. Casting a vote posts to the server and then reloads the
 * detail. Both requests go through doRequest with the inherited token and optionId, and each one
 * hides the loading dialog whether it succeeds or fails.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.VoteOptionBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class VoteOptionDetailContract {
    public static class VoteOptionDetailPresenter extends BaseNetPresenter<VoteOptionDetailView> {

        String optionId;

        @Override
        public void onParamsParse(BaseArgument data) {
            // This must run before onStart or option(), because both of them send optionId.
            optionId = data.argStr;
        }

        @Override
        public void onStart() {
            getVoteOptionDetail(true);
        }

        public String getopTionId() {
            return optionId;
        }

        /**
         * isShowDialog is true for the first load and false for the refresh after a vote, since
         * that vote has already dismissed its own dialog. On failure the base handling runs first,
         * and then the dialog is hidden.
         */
        public void getVoteOptionDetail(boolean isShowDialog) {
            if (isShowDialog) {
                mView.showLoadingDialog();
            }
            doRequest(NetApiFactory.getHttpApi().getVoteOptionDetail(token, optionId), new BaseObserver<BaseBean<VoteOptionBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<VoteOptionBean> result) {
                    mView.showVoteOption(result.getData());
                    mView.dismissLoadingDialog();
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    super.onFailure(baseResponse);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void option() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appVote(token, optionId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean result) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("投票成功");
                    // Reloads without a dialog so the view shows the option's state after the
                    // vote.
                    getVoteOptionDetail(false);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    super.onFailure(baseResponse);
                    mView.dismissLoadingDialog();
                }
            });
        }

    }

    public interface VoteOptionDetailView extends BaseView {
        void showVoteOption(VoteOptionBean model);
    }
}
