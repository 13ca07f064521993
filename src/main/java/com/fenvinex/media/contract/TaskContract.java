/*
 * Claims task rewards through a single server endpoint and sends the returned reward text to one
 * of three view callbacks. Each presenter method shows a loading dialog, calls gainTaskReward with
 * the stored token and the task id, and dismisses the dialog on both success and failure. The card
 * and egg variants pass a widget reference straight through to the view, so the result reaches the
 * widget that started the claim. The treasure variant passes no widget. On failure the server's
 * message is shown as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.widget.CardView;
import com.fenvinex.media.widget.EggView;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class TaskContract {

    public interface TaskView extends BaseView {
        void showCard(String s, CardView view);

        void showEgg(String s, EggView egg);

        void showTreasure(String s);
    }

    public static class TaskPresenter extends BaseNetPresenter<TaskView> {

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        /**
         * The CardView is not used here. It is handed back with the reward text so the view knows
         * which card to update.
         */
        public void gainTaskReward(String id, CardView add) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().gainTaskReward(token, id), new BaseObserver<BaseBean<TaskBean.TasksBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean.TasksBean> objBaseBean) {
                    mView.dismissLoadingDialog();
                    // getData() is read without a null check, so a successful response must carry
                    // a body that getRbAdd can be read from.
                    mView.showCard(objBaseBean.getData().getRbAdd(), add);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        /**
         * Sends the same request as gainTaskReward. Only the success callback differs: it delivers
         * the reward text and the egg to showEgg.
         */
        public void gainTaskeggReward(String id, EggView egg) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().gainTaskReward(token, id), new BaseObserver<BaseBean<TaskBean.TasksBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean.TasksBean> objBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showEgg(objBaseBean.getData().getRbAdd(),egg);
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());

                }
            });
        }

        /**
         * Needs no widget, so the view decides where the treasure result appears.
         */
        public void gainTaskTreasureReward(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().gainTaskReward(token, id), new BaseObserver<BaseBean<TaskBean.TasksBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TaskBean.TasksBean> objBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showTreasure(objBaseBean.getData().getRbAdd());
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
