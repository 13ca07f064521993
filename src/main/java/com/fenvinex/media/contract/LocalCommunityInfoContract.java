/*
 * Backs one community's page: it loads the community's info and a paged feed of its posts, and
 * runs the join, pin-to-top, exit and dissolve actions, each of which quietly re-fetches the info
 * on success so the view shows the new state. onParamsParse must run before onStart, because every
 * request sends the communityId it stores. onStart creates the feed list and starts the info
 * request and the first page together. Feed pages pile up in dataList, which is cleared only when
 * a page-1 answer arrives.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.CommunityDynamic;
import com.fenvinex.media.model.CommunityInfoBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalCommunityInfoContract {

    /**
     * Paging callbacks such as updateListView, stopRefreshOrLoadMore and isLoadMore come from
     * BaseListView; only the info display and the join notice are added here.
     */
    public interface LocalCommunityInfoView extends BaseListView<CommunityDynamic> {
        void showCommunityInfo(CommunityInfoBean infoBean);

        void joinCommunitySuccess();
    }


    public static class LocalCommunityPresenter extends BaseListNetPresenter<LocalCommunityInfoView> {

        /**
         * Set only by onParamsParse and sent with every request below, so it must be set before
         * any of them runs.
         */
        String communityId;

        /**
         * Holds every page loaded so far and is passed whole to the view after each answer. It is
         * created in onStart.
         */
        List<CommunityDynamic>  dataList;

        public String getCommunityId() {
            return communityId;
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
            // The argument's string slot carries the community id.
            communityId = argument.argStr;
        }

        @Override
        public void onStart() {
            // The list is made before the first page is asked for, so that the page's answer has a
            // list to append to.
            dataList = new ArrayList<>();
            // Passing true shows the loading dialog. The info request and the feed request run
            // side by side, and both callbacks dismiss the dialog, so it closes when the first of
            // them answers.
            getCommunityById(true);
            onRefresh();
        }

        /**
         * f only decides whether the dialog is shown. The action callbacks pass false because they
         * have already dismissed their own dialog; dismissal below happens either way.
         */
        private void getCommunityById(boolean f){
            if(f) mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getCommunityById(token,communityId)
                    ,new BaseObserver<BaseBean<CommunityInfoBean>>(mContext){
                        @Override
                        public void onSuccess(BaseBean<CommunityInfoBean> response) {
                            mView.dismissLoadingDialog();
                            mView.showCommunityInfo(response.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean response) {
                            // Default failure handling runs first, then the dialog is closed so it
                            // does not stay up.
                            super.onFailure(response);
                            mView.dismissLoadingDialog();
                        }
                    });
        }

        public void joinCommunity(){
            // With an empty reason, no "reason" key is sent and joinCommunitySuccess is never
            // called; only the info is refreshed.
            joinCommunity("");
        }

        public void joinCommunity(String reason){
            HashMap<String,String> params = new HashMap<>(2);
            // The key is added only for a non-empty reason: "" gives {communityId}, while "hi"
            // gives {reason, communityId}.
            if(!TextUtils.isEmpty(reason)) params.put("reason",reason);
            params.put("communityId",communityId);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().joinCommunity(token, paramsToRequestBody(params)), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    // The info is reloaded without a dialog so that the membership change shows.
                    getCommunityById(false);
                    // Only a join that carried a reason notifies the view.
                    if(!TextUtils.isEmpty(reason)) mView.joinCommunitySuccess();
                }

                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void topCommunity(){
            // The same pattern as exit and dissolve: show the dialog, send the id, and on success
            // show a toast and reload the info quietly. A failure only closes the dialog.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().topCommunity(token,communityId), new BaseObserver<BaseBean<String>>(mContext) {
                @Override
                public void onSuccess(BaseBean<String> response) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("操作成功");
                    getCommunityById(false);
                }

                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void exitCommunity(){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().exitCommunity(token,communityId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("退出成功");
                    getCommunityById(false);
                }

                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.dismissLoadingDialog();
                }
            });
        }

        public void dissolveCommunity(){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().dissolveCommunity(token,communityId), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean response) {
                    mView.dismissLoadingDialog();
                    mView.showSuccessToast("解散成功");
                    getCommunityById(false);
                }

                @Override
                protected void onFailure(BaseBean response) {
                    super.onFailure(response);
                    mView.dismissLoadingDialog();
                }
            });
        }


        @Override
        public void onRefresh() {
            // A refresh always asks for page 1, which clears dataList when it answers, so the old
            // items stay on screen until then.
            dynamicList(1);
        }

        @Override
        public void onLoadMore() {
            // The next page is asked for; page itself moves only when an answer arrives, so a
            // failed load-more leaves it where it was.
            dynamicList(page + 1);
        }

        private void dynamicList (final int requestPage){
            // The two fixed arguments, "" and 0, are sent unchanged with every page request.
            doRequest(NetApiFactory.getHttpApi().dynamicList(token,communityId,"",0,requestPage,pageSize),
                    new BaseObserver<BaseBean<List<CommunityDynamic>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<CommunityDynamic>> response) {
                            mView.dismissLoadingDialog();
                            // The list is cleared only on a page-1 answer. Later pages are
                            // appended, so repeated load-mores build one growing list.
                            if(requestPage == 1) dataList.clear();
                            dataList.addAll(response.getData());
                            mView.updateListView(dataList);
                            // The first flag tells the view whether a refresh or a load-more
                            // finished; true marks success.
                            mView.stopRefreshOrLoadMore(requestPage == 1,true);
                            // More pages are offered while the requested page is below the total:
                            // asking for page 2 of 3 gives true, asking for page 3 of 3 gives
                            // false.
                            mView.isLoadMore(requestPage < response.getPageUtil().getTotalPage());
                            // page follows the server's current page rather than requestPage, so
                            // the next load-more asks for one past what the server reported.
                            page = response.getPageUtil().getCurrentPage();
                        }

                        @Override
                        protected void onFailure(BaseBean response) {
                            super.onFailure(response);
                            mView.dismissLoadingDialog();
                            // A failure only stops the spinner and reports false; dataList and
                            // page keep their old values.
                            mView.stopRefreshOrLoadMore(requestPage == 1,false);
                        }
                    });
        }

    }
}
