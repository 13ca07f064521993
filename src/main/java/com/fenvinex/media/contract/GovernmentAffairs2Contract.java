/*
 * Lists the government organizations for one parent id and fetches a group's member data. The id
 * comes from the screen argument in onParamsParse or from setGovernOrgId. onStart requests the
 * list with whatever id is set at that moment, so either call must come before onStart to take
 * effect. Organizations go to showGovernmentAffairsList, and group member data goes to
 * showGroupPic.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GovernOrgBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.model.GroupMember;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.List;

public class GovernmentAffairs2Contract {

    public static class GovernmentAffairs2Presenter extends BaseNetPresenter<GovernmentAffairs2View> {

        /**
         * Starts empty, so with no argument and no setter call the list request sends an empty id.
         */
        String governOrgId = "";

        public void setGovernOrgId(String governOrgId) {
            this.governOrgId = governOrgId;
        }

        @Override
        public void onParamsParse(BaseArgument arg) {
            if (arg != null) {
                // A null argument keeps the current id.
                governOrgId = arg.argStr;
            }
        }

        @Override
        public void onStart() {
            getGovernmentAffairsList(governOrgId);
        }

        private void getGovernmentAffairsList(String governOrgId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi()
                    .getOrgList(token, governOrgId), new BaseObserver<BaseBean<List<GovernOrgBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GovernOrgBean>> data) {
                    mView.dismissLoadingDialog();
                    // The payload reaches the view exactly as received, including null.
                    mView.showGovernmentAffairsList(data.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void getGroupMember(String groupID) {
            mView.showLoadingDialog();
            // The token is read afresh from shared preferences under "sp_token", with an empty
            // string when it is absent. This local variable shadows the inherited token field that
            // the list request uses.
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

    public interface GovernmentAffairs2View extends BaseView {

        void showGovernmentAffairsList(List<GovernOrgBean> data);// 显示政务部门列表

        void showGroupPic(GroupMember data);
    }
}
