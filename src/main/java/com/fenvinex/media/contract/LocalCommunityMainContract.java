/*
 * Backs the community home screen. onStart fires four separate requests: all communities, pinned
 * communities, new notices and banners. Each request hands its data straight to a matching view
 * method. They share no state, so they can answer in any order, and none of them shows or closes a
 * loading dialog. Only onSuccess is overridden, so failures get BaseObserver's default handling.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CommunityBanner;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.model.CommunityNoticeBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class LocalCommunityMainContract {

    /**
     * Each method is fed by exactly one of the four requests.
     */
    public interface LocalCommunityMainView extends BaseView {
        void showTopCommunity(List<CommunityInfoBean> all);

        void showAllCommunity(List<CommunityInfoBean> all);

        void showNewNotice(List<CommunityNoticeBean> all);

        void showBanner(List<CommunityBanner> all);
    }


    public static class LocalCommunityMainPresenter extends BaseNetPresenter<LocalCommunityMainView> {

        @Override
        public void onParamsParse(BaseArgument argument) { }

        @Override
        public void onStart() {
            // The order of these calls does not fix the order in which the answers arrive.
            listAllCommunity();
            listTopCommunity();
            listNewNotice();
            listBanner();
        }

        private void listAllCommunity(){
            doRequest(NetApiFactory.getHttpApi().listAllCommunity(token), new BaseObserver<BaseBean<List<CommunityInfoBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommunityInfoBean>> response) {
                    // Data is passed on without a null check, unlike most callbacks in
                    // LocalContract, so the view methods receive whatever getData returns.
                    mView.showAllCommunity(response.getData());
                }
            });
        }

        private void listTopCommunity(){
            doRequest(NetApiFactory.getHttpApi().listTopCommunity(token), new BaseObserver<BaseBean<List<CommunityInfoBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommunityInfoBean>> response) {
                    mView.showTopCommunity(response.getData());
                }
            });
        }

        private void listNewNotice(){
            doRequest(NetApiFactory.getHttpApi().listNewNotice(token), new BaseObserver<BaseBean<List<CommunityNoticeBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommunityNoticeBean>> response) {
                    mView.showNewNotice(response.getData());
                }
            });
        }

        private void listBanner(){
            doRequest(NetApiFactory.getHttpApi().listBanner(token), new BaseObserver<BaseBean<List<CommunityBanner>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommunityBanner>> response) {
                    mView.showBanner(response.getData());
                }
            });
        }

    }
}
