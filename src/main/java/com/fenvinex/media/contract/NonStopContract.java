/*
 * Three presenter and view pairs serve screens built around NonStopBean data: a filtered list, a
 * single record with its read count and clue search, and a broadcast setting. No presenter does
 * anything in onStart or onParamsParse, so each screen has to call the fetch methods itself. Every
 * request shows the loading dialog before it is sent and dismisses it on both success and failure.
 * The failure handlers skip super.onFailure, so dismissing the dialog is all they do. Results
 * reach the view exactly as returned, with no null check on the data.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.BroadCastBean;
import com.fenvinex.media.model.ClueBean;
import com.fenvinex.media.model.NonStopBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class NonStopContract {
    public static class NonStopPresenter extends BaseNetPresenter<NonStopView> {
        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {

        }

        /**
         * The caller builds the query map, whose values can be any objects, and it is passed
         * through with the token unchanged.
         */
        public void obtainPeopleWithThing(HashMap<String, Object> map) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainPeopleWithThing(token, map),
                    new BaseObserver<BaseBean<List<NonStopBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<NonStopBean>> bean) {
                            mView.dismissLoadingDialog();
                            // A null data field is passed straight to the view, which must cope
                            // with it.
                            mView.displayNonStop(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean listBaseBean) {
                            mView.dismissLoadingDialog();
                        }
                    });
        }
    }

    public interface NonStopView extends BaseView {
        void displayNonStop(List<NonStopBean> nonStopBeans);
    }

    public static class NonStopDetailPresenter extends BaseNetPresenter<NonStopDetailView> {
        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {

        }

        /**
         * Fetches one record by its integer id and hands it to nonStopDetail.
         */
        public void obtainNonStopDetail(int id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainNonStopDetail(token, id), new BaseObserver<BaseBean<NonStopBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<NonStopBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.nonStopDetail(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        /**
         * The response is ignored apart from closing the dialog, so nothing reaches the view.
         */
        public void obtainReadNum(int id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainReadNum(token, id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }

        /**
         * The keyword is sent as given, and the other two request arguments are fixed on every
         * call.
         */
        public void obtainClues(String keyword) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainClues(token, keyword, 1, 0), new BaseObserver<BaseBean<List<ClueBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<ClueBean>> bean) {
                    mView.dismissLoadingDialog();
                    mView.displayClues(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }
    }

    public interface NonStopDetailView extends BaseView {
        void nonStopDetail(NonStopBean nonStopBean);

        void displayClues(List<ClueBean> clueBeans);
    }

    public static class NonStopSetPresenter extends BaseNetPresenter<NonStopSetView> {
        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {

        }

        /**
         * Despite sharing a name with the list presenter's method, this takes no map, calls the
         * broadcast endpoint and returns a single BroadCastBean.
         */
        public void obtainPeopleWithThing() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainBroadCast(token), new BaseObserver<BaseBean<BroadCastBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<BroadCastBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.nonStopBroadCast(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean listBaseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }

    }

    /**
     * One callback, fed only by NonStopSetPresenter's broadcast request.
     */
    public interface NonStopSetView extends BaseView {
        void nonStopBroadCast(BroadCastBean broadCastBean);
    }
}
