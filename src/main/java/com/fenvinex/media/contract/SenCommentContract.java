/*
 * Drives a news comment screen: posting a comment, loading report reasons, filing a report,
 * fetching a share link, and triggering the comment and share tasks. Each request shows the
 * loading dialog and closes it in both callbacks; failures go to showWarnToast and results go to
 * SenCommentContractView. A successful comment chains into appraiseTaskTrigger when the inherited
 * isTask flag is set. shareTaskTrigger is public and is left for the caller to start. Both task
 * calls end in a dialog only when the returned task list has entries.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.ReasonBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class SenCommentContract {

    public static class SenCommentContractPresenter extends BaseNetPresenter<SenCommentContractView> {

        /**
         * Holds the string argument from onParamsParse. It starts empty and keeps that value when
         * no argument is parsed.
         */
        String newsId="";

        @Override
        public void onParamsParse(BaseArgument baseArgument) {
            // A null argument leaves newsId as the empty string rather than throwing.
            if (baseArgument != null) {
                newsId = baseArgument.argStr;
            }
        }

        /**
         * The newsId parameter shadows the field of the same name, so the posted id is whatever
         * the caller passes, not the parsed argument. Both values are sent as a string map through
         * paramsToRequestBody.
         */
        public void getAppraiseNews(String newsId,String content) {
            SenCommentContractPresenter.this.mView.showLoadingDialog();
            HashMap<String ,String > map = new HashMap<>();
            map.put("newsId",newsId);
            map.put("content",content);
            doRequest(NetApiFactory.getHttpApi().getAppraiseNews(token, paramsToRequestBody(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            // On success the steps run in this order: close the dialog, let the
                            // view refresh through getAppraiseNew, show the success toast, and
                            // only then start the task request, which opens its own loading
                            // dialog.
                            SenCommentContractPresenter.this.mView.getAppraiseNew();
                            SenCommentContractPresenter.this.mView.showSuccessToast("评论成功");
                            if (isTask){
                                appraiseTaskTrigger();
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        public void listAccusationRulesBySort(String sort) {
            SenCommentContractPresenter.this.mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().listAccusationRulesBySort(token),
                    new BaseObserver<BaseBean<List<ReasonBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<ReasonBean>> bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showReasonList(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        public void saveAccusation(String type,String newsId,String reason) {
            SenCommentContractPresenter.this.mView.showLoadingDialog();

            HashMap<String ,String > map = new HashMap<>();
            map.put("type",type);
            // The reported item's id goes under the key "itemId", alongside type and reason.
            map.put("itemId",newsId);
            map.put("reason",reason);
            doRequest(NetApiFactory.getHttpApi().saveAccusation(token, paramsToRequestBody(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showSuccessToast("举报成功");
                            SenCommentContractPresenter.this.mView.saveAccusationSuccess();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showWarnToast(bean.getMessage());
                            // saveAccusationSuccess is called here as well as on success, so the
                            // view hears that the request finished either way; its default body in
                            // the interface does nothing.
                            SenCommentContractPresenter.this.mView.saveAccusationSuccess();
                        }
                    });
        }


        /**
         * type is not sent to the server. The callback captures it and passes it back to showShare
         * with the returned string, so the view can tell which request the link belongs to.
         */
        public void doOperateShare(String id, int type) {
            SenCommentContractPresenter.this.mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().doOperateShare(token, id),
                    new BaseObserver<BaseBean<String>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<String> bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showShare(type, bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showWarnToast(bean.getMessage());

                        }
                    });
        }

        public void appraiseTaskTrigger() {
            SenCommentContractPresenter.this.mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().appraiseTaskTrigger(token),
                    new BaseObserver<BaseBean<TaskBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<TaskBean> bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            // Only a non-empty task list opens the dialog; nothing is shown when
                            // the list is null or empty.
                            if (bean.getData().getTasks() != null && bean.getData().getTasks().size() > 0)
                                SenCommentContractPresenter.this.mView.showTaskDialog(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showWarnToast(bean.getMessage());

                        }
                    });
        }

        public void shareTaskTrigger() {
            SenCommentContractPresenter.this.mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().shareTaskTrigger(token),
                    new BaseObserver<BaseBean<TaskBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<TaskBean> bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            if (bean.getData().getTasks() != null && bean.getData().getTasks().size() > 0){
                                // The first task decides which dialog opens. An isNew value of "1"
                                // opens showNewDialog; any other value, including null, opens
                                // showTaskDialog. Example: tasks [{isNew:"1"}, {isNew:"0"}] opens
                                // showNewDialog.
                                if (!"1".equals(bean.getData().getTasks().get(0).getIsNew())){
                                    SenCommentContractPresenter.this.mView.showTaskDialog(bean.getData());
                                }else {
                                    SenCommentContractPresenter.this.mView.showNewDialog(bean.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            SenCommentContractPresenter.this.mView.dismissLoadingDialog();
                            SenCommentContractPresenter.this.mView.showWarnToast(bean.getMessage());

                        }
                    });
        }


        @Override
        public void onStart() {

        }

    }

    /**
     * The presenter fires these callbacks. Only saveAccusationSuccess has a default, so
     * implementers may leave it out.
     */
    public interface SenCommentContractView extends BaseView {
        void getAppraiseNew();


        void showReasonList(List<ReasonBean> beans);

        void showShare(int type, String shareUrl);

        void showTaskDialog(TaskBean taskBean);

        void showNewDialog(TaskBean taskBean);

        default void saveAccusationSuccess(){

        }
    }
}
