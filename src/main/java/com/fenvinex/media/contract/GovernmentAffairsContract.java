/*
 * Drives a government affairs home screen. onStart loads the organization list and the notice
 * text, and the view can then search groups, fetch a group's member data and send a group member
 * change notification. Each request shows the loading dialog and dismisses it in both callbacks.
 * Failures appear as warning toasts, taken from the server message or the exception message
 * depending on which callback the request overrides. Notice and notification results reach the
 * view only when the reply code is 200.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.model.GroupMember;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.List;

public class GovernmentAffairsContract {

    public static class GovernmentAffairsPresenter extends BaseNetPresenter<GovernmentAffairsView> {

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {
            // The two requests are issued back to back without waiting for each other, and each
            // one dismisses the loading dialog in its own callbacks.
            getGovernmentAffairsList();
            getNotice();
        }

        /***
         * 政务列表数据
         */
        private void getGovernmentAffairsList() {
            // Sends an empty organization id, where GovernmentAffairs2Presenter sends a chosen
            // one. The payload goes to the view as received, including null.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getOrgList(token, ""), new BaseObserver<BaseBean<List<GovernOrgBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GovernOrgBean>> data) {
                    mView.dismissLoadingDialog();
                    mView.showGovernmentAffairsList(data.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /***
         * 政务搜索群列表
         */
        public void searchGroup(String key) {
            mView.showLoadingDialog();
            // The search key is passed on unchanged, and the payload, including null, goes to
            // showGroupList.
            doRequest(NetApiFactory.getHttpApi().searchGroup(token, key), new BaseObserver<BaseBean<List<GroupInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GroupInfo>> data) {
                    mView.dismissLoadingDialog();
                    mView.showGroupList(data.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /***
         * 获取通知公告
         */
        public void getNotice() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getNotice(token), new BaseObserver<BaseBean<String>>(mContext) {

                @Override
                public void onSuccess(BaseBean<String> data) {
                    mView.dismissLoadingDialog();
                    // A reply with any other code only dismisses the dialog and leaves the view's
                    // notice as it was.
                    if (data.getCode() == 200) {
                        mView.obtainNotice(data.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }

            });
        }


        /**
         * 使用者发送群成员变更通知-添加群成员
         */

        public void sendGroupSystemNotification(String json) {
            mView.showLoadingDialog();
            // The JSON string goes straight into the API call instead of being wrapped in a
            // RequestBody as in the feedback presenter. joinSuccess fires only for code 200.
            doRequest(NetApiFactory.getHttpApi().sendGroupSystemNotification(token, json), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    if (data.getCode() == 200) {
                        mView.joinSuccess();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });

        }

        public void getGroupMember(String groupID) {
            mView.showLoadingDialog();
            // As in GovernmentAffairs2Presenter, the token is read from "sp_token" with an empty
            // default, and this local variable shadows the inherited token field.
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getGroupMember(token, groupID), new BaseObserver<BaseBean<GroupMember>>(mContext) {
                @Override
                public void onSuccess(BaseBean<GroupMember> data) {
                    mView.dismissLoadingDialog();
                    if (data.getData() != null) {
                        mView.showGroupPic(data.getData());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });

        }
    }

    public interface GovernmentAffairsView extends BaseView {
        void showGovernmentAffairsList(List<GovernOrgBean> data);// 显示政务部门列表

        void showGroupList(List<GroupInfo> data);// 显示群列表

        void obtainNotice(String data);

        void joinSuccess();

        void showGroupPic(GroupMember data);
    }
}
