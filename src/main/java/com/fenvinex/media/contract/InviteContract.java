/*
 * Contract and presenter for an invite screen. On start the presenter requests the user's invite
 * code and the list of invited users. When the view calls the share method, the presenter reports
 * the share to the server and may get back tasks to show in a dialog. All three requests use the
 * presenter's token and show the loading dialog until their callback runs.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.InviteBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class InviteContract {
    /**
     * The view shows the invited list, the invite code as a string, and a dialog for tasks
     * returned after sharing.
     */
    public interface InviteView extends BaseView{
        void showInviteList(List<InviteBean> dataList);

        void showInviteQr(String code);

        void showTaskDialog(TaskBean taskBean);
    }

    public static class InvitePresenter extends BaseNetPresenter<InviteView>{

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {
            // The two requests run independently, so the code and the list may arrive in either
            // order.
            getInviteQr();
            getInviteList();
        }

        /**
         * 获取已邀请
         */
        private void getInviteList() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getInviteList(token), new BaseObserver<BaseBean<List<InviteBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<InviteBean>> listBaseBean) {
                    mView.dismissLoadingDialog();
                    // The list goes to the view without a null check.
                    mView.showInviteList(listBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        /**
         * 获取邀请码
         */
        private void getInviteQr() {
            mView.showLoadingDialog();
            // The observer uses a raw BaseBean, so the data is cast to String on success; a
            // payload of another type would throw ClassCastException there.
            doRequest(NetApiFactory.getHttpApi().getMyInviteQr(token), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean stringBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showInviteQr((String) stringBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        /**
         * 分享
         */
        public void shareTaskTrigger() {
            mView.showLoadingDialog();
            // Reports the share with the presenter's token; the response carries task data for the
            // dialog.
            doRequest(NetApiFactory.getHttpApi().shareTaskTrigger(token), new BaseObserver<BaseBean<TaskBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean> taskBean) {
                    mView.dismissLoadingDialog();
                    // The dialog opens only when the returned task list is non-empty; a null or
                    // empty list shows nothing beyond closing the loading dialog.
                    if (taskBean.getData().getTasks() != null && taskBean.getData().getTasks().size() > 0){
                        mView.showTaskDialog(taskBean.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }
    }
}
