/*
 * Pairs a network presenter with the view interface it drives for a reply screen: the presenter
 * fetches a message list and a subject, uploads a list of messages as JSON, and submits subject
 * answers, then hands the results to ReplyMsgView callbacks. Every request shows the loading
 * dialog first and dismisses it in both the success and the failure callback. Failures surface the
 * server message through showWarnToast. After a successful submitSubject, when the inherited
 * isTask flag is set, the presenter chains into submitSubjectTask, whose result may open a task
 * dialog.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.BaseMessage;
import com.fenvinex.media.model.SubjectBean;
import com.fenvinex.media.model.TaskBean;
import com.fenvinex.media.net.NetApiFactory;
import com.google.gson.Gson;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReplyMsgContract {

    public static class ReplyMsgPresenter extends BaseNetPresenter<ReplyMsgView> {
        /**
         * Requests the message list for id with the token and an empty third argument. A null data
         * payload dismisses the dialog but calls no display method, so the view is left as it was.
         */
        public void obtainBaseMessage(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainBaseMessage(token, id, ""),
                    new BaseObserver<BaseBean<List<BaseMessage>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<BaseMessage>> bean) {
                            mView.dismissLoadingDialog();
                            if (bean.getData() != null) {
                                mView.displayReply(bean.getData());
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        /**
         * Follows the same pattern as obtainBaseMessage for the subject of reportNewsId; the
         * literal "0" is passed through unchanged to the API call.
         */
        public void obtainSubject(String reportNewsId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainSubject(token, reportNewsId, "0"),
                    new BaseObserver<BaseBean<SubjectBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<SubjectBean> bean) {
                            mView.dismissLoadingDialog();
                            if (bean.getData() != null) {
                                mView.displaySubject(bean.getData());
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        public void putBaseMessage(List<BaseMessage> list) {
            mView.showLoadingDialog();
            // Gson serialises the whole list as one JSON array, so an empty list is sent as "[]".
            String json = new Gson().toJson(list);
            // The JSON is sent as a UTF-8 JSON request body. On success starReply is called
            // without reading any response data.
            doRequest(NetApiFactory.getHttpApi().putBaseMessage(token, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.starReply();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        /**
         * The inherited paramsToRequestBodyObject turns map into the request body. id is not sent
         * with this request; it is used only for the follow-up task call.
         */
        public void submitSubject(HashMap<String, Object> map, String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().submitSubject(token, paramsToRequestBodyObject(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // The view gets displayResult before the task request starts, so any
                            // task dialog appears after the result is shown.
                            mView.displayResult();
                            mView.dismissLoadingDialog();
                            if (isTask){
                                submitSubjectTask(id);
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        public void submitSubjectTask(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().submitSubjectTask(token, id),
                new BaseObserver<BaseBean<TaskBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseBean<TaskBean> bean) {
                        mView.dismissLoadingDialog();
                        // The dialog opens only when data is present and its task list holds at
                        // least one entry. A missing or empty list ends the call silently once the
                        // loading dialog closes.
                        if (bean.getData()!=null&&bean.getData().getTasks()!=null&&bean.getData().getTasks().size()>0){
                            mView.showTaskDialog(bean.getData());
                        }
                    }

                    @Override
                    protected void onFailure(BaseBean bean) {
                        mView.dismissLoadingDialog();
                        mView.showWarnToast(bean.getMessage());
                    }
                });
        }


        @Override
        public void onStart() {

        }


        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }
    }

    /**
     * Within this presenter, each of these callbacks is called only from a success path.
     */
    public interface ReplyMsgView extends BaseView {
        void displayReply(List<BaseMessage> list);

        void displaySubject(SubjectBean subjectBean);

        void starReply();

        void displayResult();

        void showTaskDialog(TaskBean taskBean);
    }
}
