/*
 * Backs a screen that creates a new community or edits an existing one. A non-empty argument
 * string becomes communityId and triggers loading of the existing data. onStart fetches the cost
 * information only when no id is set, which relies on onParamsParse running before onStart. Images
 * are uploaded separately, and the first returned string is handed to the view. saveCommunity
 * posts the form map, adding the id in edit mode, and reports to the view whether the record was
 * new.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.CommunityCostBean;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

public class CommunityInfoEditContract {

    public interface CommunityInfoEditView extends BaseView {
        void saveCommunitySuccess(boolean isNew);

        void showCommunityCostBean(CommunityCostBean data);

        void updateImageSuccess(String s);

        void showCommunityInfo(CommunityInfoBean data);
    }

    public static class CommunityInfoEditPresenter extends BaseNetPresenter<CommunityInfoEditView> {
        /**
         * Empty or null means a new community; it is set only in onParamsParse and decides between
         * loading the cost or the existing data, and between create and update on save.
         */
        String communityId;

        @Override
        public void onStart() {
            // In edit mode the cost is not requested; showCommunityInfo fills the screen instead.
            if (TextUtils.isEmpty(communityId))
                getCost();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            if (!TextUtils.isEmpty(argument.argStr)) {
                communityId = argument.argStr;
                getCommunityForEdit();
            }
        }

        private void getCommunityForEdit() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getCommunityForEdit(
                    token, communityId), new BaseObserver<BaseBean<CommunityInfoBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<CommunityInfoBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showCommunityInfo(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }

        private void getCost() {
            doRequest(NetApiFactory.getHttpApi().getCost(
                    token), new BaseObserver<BaseBean<CommunityCostBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<CommunityCostBean> bean) {
                    mView.showCommunityCostBean(bean.getData());
                }
            });
        }

        /**
         * Overrides the base presenter's upload hook; a response with an empty list dismisses the
         * dialog without calling updateImageSuccess.
         */
        @Override
        protected void uploadImage(List<MultipartBody.Part> bodyRequest) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().upload(bodyRequest),
                    new BaseObserver<BaseBean<List<String>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<String>> bean) {
                            mView.dismissLoadingDialog();
                            // Only the first string in the response is used, even if several parts
                            // were uploaded.
                            if (bean.getData().size() > 0)
                                mView.updateImageSuccess(bean.getData().get(0));
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            super.onFailure(bean);
                            mView.dismissLoadingDialog();
                        }
                    });
        }

        public void saveCommunity(HashMap<String, String> map) {
            // In edit mode the id goes into the same form map sent to saveCommunity; for a new
            // community no id is sent.
            if (!TextUtils.isEmpty(communityId))
                map.put("id", communityId);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().saveCommunity(token,
                    paramsToRequestBody(map)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    // isNew is derived again from communityId, e.g. true when the screen opened
                    // without an argument string.
                    mView.saveCommunitySuccess(TextUtils.isEmpty(communityId));
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
}
