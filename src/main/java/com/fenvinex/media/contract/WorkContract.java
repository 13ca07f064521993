/*
 * Drives the clock-in screen. It reads the current attendance status either for a chosen
 * organization or for the user alone, records a punch with location and an outside flag and
 * reason, and lists the organizations available for punching. Every successful status read or
 * punch ends in showWorkStatus. Its last argument is 0 for a status read and 1 for a punch, and
 * its toast is "" or the caller's text. notSet is state that only getUserWorkStatus updates, and
 * the screen reads it.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.WorkOrgBean;
import com.fenvinex.media.model.WorkStatusBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

public class WorkContract {
    public static class WorkPresenter extends BaseNetPresenter<WorkView> {

        /**
         * getUserWorkStatus sets this to true only when it fails with code 9999100. It resets it
         * to false on success or on any other failure.
         */
        public boolean notSet = false;

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        @Override
        public void onStart() {

        }

        /**
         * An empty orgId shows a toast and returns before any request. type only decides whether a
         * failure message is toasted, which happens for type 1. The view gets showNoPunch(0) on
         * success, before the status is shown, and showNoPunch(1) on any failure.
         */
        public void getWorkStatus(String orgId, int type) {
            if (TextUtils.isEmpty(orgId)) {
                CustomToast.showNonIconToast(mContext, "请先选择组织");
                return;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getWorkStatus(token, orgId), new BaseObserver<BaseBean<WorkStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WorkStatusBean> result) {
                    mView.dismissLoadingDialog();
                    mView.showNoPunch(0);
                    mView.showWorkStatus(result.getData(), "", 0);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    if (type == 1) {
                        CustomToast.showNonIconToast(mContext, baseResponse.getMessage());
                    }
                    mView.showNoPunch(1);
                }
            });
        }

        public void getUserWorkStatus() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getUserWorkStatus(token), new BaseObserver<BaseBean<WorkStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WorkStatusBean> result) {
                    notSet = false;
                    mView.dismissLoadingDialog();
                    mView.showWorkStatus(result.getData(), "", 0);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    // For code 9999100, super.onFailure is skipped, so the base failure handling
                    // does not run and only the flag records the case.
                    if (baseResponse.getCode() == 9999100) {
                        notSet = true;
                    } else {
                        notSet = false;
                        super.onFailure(baseResponse);
                    }
                }
            });
        }

        /**
         * The map is filled before orgId is checked, but an empty orgId still returns before the
         * loading dialog or the request. longitude and latitude are boxed as Double values because
         * the map holds Objects. isSynergy is sent as isOutside and synergyReason as
         * outsideReason.
         */
        public void punchWork(String orgId, double longitude, double latitude, String address,
                              int type, int isSynergy, String synergyReason, String toast) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("address", address);
            if (TextUtils.isEmpty(orgId)) {
                CustomToast.showNonIconToast(mContext, "未选择打卡单位");
                return;
            }
            params.put("orgId", orgId);
            params.put("isOutside", isSynergy);
            params.put("outsideReason", synergyReason);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().punchWork(token, params), new BaseObserver<BaseBean<WorkStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WorkStatusBean> result) {
                    mView.dismissLoadingDialog();
                    // toast is forwarded for the view to show with the new status, and type 1
                    // marks the result as coming from a punch.
                    mView.showWorkStatus(result.getData(), toast, 1);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseResponse.getMessage());
                }
            });
        }

        /**
         * Sends the same body as punchWork but without orgId, so no organization check is made
         * before the request.
         */
        public void userPunchWork(double longitude, double latitude, String address,
                                  int type, int isSynergy, String synergyReason, String toast) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("address", address);
            params.put("isOutside", isSynergy);
            params.put("outsideReason", synergyReason);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().userPunchWork(token, params), new BaseObserver<BaseBean<WorkStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<WorkStatusBean> result) {
                    mView.dismissLoadingDialog();
                    mView.showWorkStatus(result.getData(), toast, 1);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseResponse.getMessage());
                }
            });
        }

        /**
         * The organization list goes to showWorkOrgList as received, and failures toast the server
         * message.
         */
        public void getListWorkOrgs() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getListWorkOrgs(token), new BaseObserver<BaseBean<List<WorkOrgBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<WorkOrgBean>> result) {
                    mView.dismissLoadingDialog();
                    mView.showWorkOrgList(result.getData());
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, baseResponse.getMessage());
                }
            });
        }
    }

    public interface WorkView extends BaseView {
        void showWorkStatus(WorkStatusBean bean, String toast, int type);

        void showWorkOrgList(List<WorkOrgBean> data);

        /**
         * getWorkStatus calls this with 0 on success and 1 on failure.
         */
        void showNoPunch(int isShow);
    }
}
