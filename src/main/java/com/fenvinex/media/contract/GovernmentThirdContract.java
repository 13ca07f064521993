/*
 * Groups three view contracts and their presenters for government-affairs and chat-group screens.
 * Each presenter sends requests through doRequest to the same HTTP API and reports results to its
 * view. GovernmentThirdPresenter loads the current user on start and tells the view whether that
 * user is a mayor. FragmentThirdPresenter loads an organization list for the id in its argument,
 * plus a notice text, on start; it also offers group search, group member lookup and sending a
 * group system notification on demand. FragmentGroupPresenter loads nothing on start, so its
 * notice, group list and member lookups run only when the view calls them. Every request shows the
 * loading dialog and dismisses it on success and in the failure callback it overrides.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.model.User;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.model.GroupMember;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.List;

public class GovernmentThirdContract {

    /**
     * The view only receives the mayor flag, as an int taken unchanged from the user data.
     */
    public interface GovernmentThirdView extends BaseView {
        //显示是否是市长
        void displayMayor(int isMayor);
    }

    public static class GovernmentThirdPresenter extends BaseNetPresenter<GovernmentThirdView> {

        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {
            getUserInfo();
        }

        /**
         * 获取用户信息
         */
        public void getUserInfo() {
            super.mView.showLoadingDialog();
            // The user id comes from stored preferences and defaults to empty if none was saved;
            // the token comes from the presenter's field.
            final String userId = SPManager.getString(mContext, "sp_user_id", "");
            super.doRequest(NetApiFactory.getHttpApi().getUserInfo(token, userId), new BaseObserver<BaseBean<User>>(mContext) {
                @Override
                public void onSuccess(BaseBean<User> stringBaseBean) {
                    mView.dismissLoadingDialog();
                    // Both the wrapper and its data are null-checked, so when no user comes back
                    // the view is not called beyond dismissing the dialog.
                    if(stringBaseBean != null && stringBaseBean.getData() != null){
                        mView.displayMayor(stringBaseBean.getData().getIsMayor());
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    // Base failure handling runs before the dialog is dismissed.
                    super.onFailure(baseBean);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }

    public interface FragmentThirdThirdView extends BaseView {

        void obtainNotice(String notice);

        void showGovernmentAffairsList(List<GovernOrgBean> data);

        void joinSuccess();

        void showGroupPic(GroupMember data);

        void showGroupList(List<GroupInfo> data);
    }

    public static class FragmentThirdPresenter extends BaseNetPresenter<FragmentThirdThirdView> {

        /**
         * Organization id from the screen argument. It stays empty when no argument is given and
         * is sent with the organization list request.
         */
        String id = "";
        @Override
        public void onParamsParse(BaseArgument arg) {
            if (arg != null){
                id = arg.argStr;
            }
        }

        @Override
        public void onStart() {
            // Runs two independent requests whose callbacks may arrive in either order; each shows
            // and dismisses the loading dialog on its own.
            getGovernmentAffairsList();
            getNotice();
        }

        /**
         * 发送群系统通知
         */
        public void sendGroupSystemNotification(String message) {

            super.mView.showLoadingDialog();
            super.doRequest(NetApiFactory.getHttpApi().sendGroupSystemNotification((token),message),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean data) {
                            mView.dismissLoadingDialog();
                            // joinSuccess is reported only for code 200; a successful response
                            // with any other code just closes the dialog.
                            if ((data.getCode() == 200)) {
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

        /**
         * Called only from onStart, with the id parsed from the argument.
         */
        private void getGovernmentAffairsList() {
            mView.showLoadingDialog();
            super.doRequest(NetApiFactory.getHttpApi().getOrgList(token, id), new BaseObserver<BaseBean<List<GovernOrgBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GovernOrgBean>> ListBaseBean) {
                    mView.dismissLoadingDialog();
                    // The list goes to the view without a null check.
                    mView.showGovernmentAffairsList(ListBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        public void searchGroup(String content) {
            mView.showLoadingDialog();
            // The search text is sent to the server as it is; there is no local empty check or
            // filtering.
            super.doRequest(NetApiFactory.getHttpApi().searchGroup(token, content), new BaseObserver<BaseBean<List<GroupInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GroupInfo>> groupInfoBaseBean) {
                    mView.dismissLoadingDialog();
                    // Results, possibly null, replace nothing here; the view decides how to show
                    // them.
                    mView.showGroupList(groupInfoBaseBean.getData());

                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }
        /**
         * 获取通知信息
         */

        public void getNotice() {
            mView.showLoadingDialog();
            super.doRequest(NetApiFactory.getHttpApi().getNotice(token),
                    new BaseObserver<BaseBean<String>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<String> data) {
                            mView.dismissLoadingDialog();
                            // The notice text reaches the view only when the response code is 200.
                            if ((data.getCode() == 200)) {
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
         * 获取聊天室头像
         */


        public void getGroupMember(String id) {
            mView.showLoadingDialog();
            // Reads the token into a local from stored preferences, shadowing the presenter's
            // token field that the other requests in this presenter use.
            final String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().getGroupMember(token, id),
                    new BaseObserver<BaseBean<GroupMember>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<GroupMember> data) {
                            mView.dismissLoadingDialog();
                            // A null member shows nothing; only the dialog is closed.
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

    /**
     * Has the notice, group list and member picture callbacks of FragmentThirdThirdView, without
     * the organization list and join callbacks.
     */
    public interface FragmentGroupThirdView extends BaseView {
        void obtainNotice(String notice);

        void showGroupList(List<GroupInfo> data);

        void showGroupPic(GroupMember data);
    }

    /**
     * Both lifecycle hooks are empty, so the argument is ignored and nothing loads until the view
     * calls a method.
     */
    public static class FragmentGroupPresenter extends BaseNetPresenter<FragmentGroupThirdView> {
        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {

        }
        /**
         * 获取通知信息
         */
        public void getNotice() {
            mView.showLoadingDialog();
            // Each method here reads its own token from stored preferences instead of using a
            // shared field.
            final String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().getNotice(token),
                    new BaseObserver<BaseBean<String>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<String> data) {
                            mView.dismissLoadingDialog();
                            if ((data.getCode() == 200)) {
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
        public void getGroupList(String id) {
            mView.showLoadingDialog();
            final String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().getGroupList(token),
                    new BaseObserver<BaseBean<List<GroupInfo>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<GroupInfo>> data) {
                            mView.dismissLoadingDialog();
                            // The view is not called when the list is null or empty, so a blank
                            // result leaves the display to the view's existing state.
                            if ((data.getData() != null) && (data.getData().size() != 0)) {
                                mView.showGroupList(data.getData());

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
         * 获取聊天室头像
         */


        public void getGroupMember(String id) {
            mView.showLoadingDialog();
            // Same lookup as in FragmentThirdPresenter: the token is read fresh, and a null member
            // is ignored.
            final String token = SPManager.getString(mContext, "sp_token", "");
            super.doRequest(NetApiFactory.getHttpApi().getGroupMember(token, id),
                    new BaseObserver<BaseBean<GroupMember>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<GroupMember> data) {
                            mView.dismissLoadingDialog();
                            // Only non-null member data reaches showGroupPic.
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
}
