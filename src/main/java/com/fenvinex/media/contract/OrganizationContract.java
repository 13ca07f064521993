/*
 * Backs an organization screen. On start it loads the home banner list and the group list. It also
 * offers calls for replay details, live details, web login, notices, group members and the user's
 * work type. Most calls follow one shape: show a loading dialog, read the token saved under
 * "sp_token" via SPManager, send one request through doRequest, then hide the dialog and pass the
 * data to the matching OrganizationView method. Errors reach the screen either through onFailure
 * with the server message or through onError with the throwable's message, depending on the
 * method. getWorkType stores its answer in SPManager instead of sending it to the view.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.BannerBean;
import com.fenvinex.media.model.GroupInfo;
import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.ReplyBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.model.GroupMember;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class OrganizationContract {

    public interface OrganizationView extends BaseView {
        // 显示banner
        void showBannerList(List<BannerBean> data);
        // 显示回放信息
        void showReplyDetail(ReplyBean bean);
        // 显示直播信息
        void showLiveDetail(LiveBean bean);
        // 通知
        void obtainNotice(String notice);
        // 获取组织架构界面图标
        void showGroupPic(GroupMember groupMember);
        // 获取列表数据
        void showGroupList(List<GroupInfo> groupInfoList);
    }

    public static class OrganizationPresenter extends BaseNetPresenter<OrganizationView> {

        @Override
        public void onParamsParse(BaseArgument arg) {
            
        }

        /**
         * Both requests start together; only getGroupList shows the loading dialog.
         */
        @Override
        public void onStart() {
            getBanners();
            getGroupList();
        }

        private void getBanners() {
            // The banner request uses a fixed category string and sends no token.
            doRequest(NetApiFactory.getHttpApi().getBanner("首页轮播图"), new BaseObserver<BaseBean<List<BannerBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<BannerBean>> baseBean) {
                    // The data goes to the view as returned, with no null or empty check.
                    mView.showBannerList(baseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    // No loading dialog was shown here, so failure only shows the warning.
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        public void getReplyDetail(String liveId) {
            // 加载中效果
            mView.showLoadingDialog();
            // This local token comes from shared preferences on each call and hides the
            // presenter's inherited token field.
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getReplyDetail(token, liveId),
                    new BaseObserver<BaseBean<ReplyBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<ReplyBean> replyBeanBaseBean) {
                            mView.dismissLoadingDialog();
                            // The replay data is handed over without a null check; the view
                            // decides how to handle a missing bean.
                            mView.showReplyDetail(replyBeanBaseBean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean replyBeanBaseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(replyBeanBaseBean.getMessage());
                        }
                    });
        }

        public void getLiveDetail(String liveId) {
            // 加载中效果
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            // Same flow as getReplyDetail but for the live-detail endpoint and showLiveDetail.
            doRequest(NetApiFactory.getHttpApi().getLiveDetailById(token, liveId),
                    new BaseObserver<BaseBean<LiveBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<LiveBean> liveBeanBaseBean) {
                            mView.dismissLoadingDialog();
                            mView.showLiveDetail(liveBeanBaseBean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean liveBeanBaseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(liveBeanBaseBean.getMessage());
                        }
                    });
        }

        public void loginWeb(String loginKey) {
            // 加载中效果
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            // Sends loginKey with the user's token. Success only hides the dialog; a failure shows
            // the server message as a plain toast instead of the view's warning toast.
            doRequest(NetApiFactory.getHttpApi().loginWeb(token, loginKey),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, baseBean.getMessage());
                        }
                    });
        }

        public void getNotice() {
            // 加载中效果
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getNotice(token), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> stringBaseBean) {
                    mView.dismissLoadingDialog();
                    // Only code 200 delivers the notice; any other code in this callback just
                    // closes the dialog.
                    if (stringBaseBean.getCode() == 200)
                        mView.obtainNotice(stringBaseBean.getData());
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }

        public void getGroupList() {
            // 加载中效果
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getGroupList(token), new BaseObserver<BaseBean<List<GroupInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GroupInfo>> listBaseBean) {
                    mView.dismissLoadingDialog();
                    // showGroupList is only ever given a non-null, non-empty list; an empty result
                    // just closes the dialog.
                    if (listBaseBean.getData() != null && listBaseBean.getData().size() != 0) {
                        mView.showGroupList(listBaseBean.getData());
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
         * Fetches member data for the given relationship value and shows it through showGroupPic
         * when the data is non-null.
         */
        public void getGroupMember(String relationship) {
            // 加载中效果
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getGroupMember(token, relationship),
                    new BaseObserver<BaseBean<GroupMember>>(mContext) {
                @Override
                public void onSuccess(BaseBean<GroupMember> groupMemberBaseBean) {
                    mView.dismissLoadingDialog();
                    if (groupMemberBaseBean.getData() != null)
                        mView.showGroupPic(groupMemberBaseBean.getData());
                }

                @Override
                public void onError(Throwable e) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(e.getMessage());
                }
            });
        }

        /**
         * Asks whether the user belongs to an organization and caches the answer as sp_work_type.
         * Returned data "1" stores 1, and any other value stores 0.
         */
        public void getWorkType() {
            // 加载中效果
            mView.showLoadingDialog();
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().getIsBelongOrg(token),
                    new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    if (bean.getData().equals("1")) {
                        SPManager.saveInt(mContext, "sp_work_type", 1);
                    } else {
                        SPManager.saveInt(mContext, "sp_work_type", 0);
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseBean.getMessage());
                }
            });
        }
    }
}
