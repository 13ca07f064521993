/*
 * Two presenters for live-stream reservations. LiveAdvancePresenter serves one stream's page: the
 * view asks for its details with obtainSysMessages, then books or cancels, getting advanceSuccess
 * or advanceCancel back. LiveMyAdvancePresenter loads the user's reserved streams on start and
 * reloads them after each reminder change. Most callbacks fire only when the reply carries data or
 * a non-empty message; otherwise the view hears nothing.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.LiveBean;
import com.fenvinex.media.model.LiveMain;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class LiveAdvanceContract {


    /**
     * onStart loads nothing here, so the view must call obtainSysMessages itself to fill the page.
     */
    public static class LiveAdvancePresenter extends BaseNetPresenter<LiveAdvanceView> {

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
        }

        public void postAdvanceLive(String id) {
            doRequest(NetApiFactory.getHttpApi().postAdvanceLive(token, id),
                    new BaseObserver<BaseBean<LiveMain>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<LiveMain> baseBean) {

                            // An empty or null message counts as no result, so advanceSuccess is
                            // skipped even though onSuccess was reached.
                            if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                mView.advanceSuccess();
                            }
                        }
                    });
        }

        public void cancelAdvanceLive(String id) {
            doRequest(NetApiFactory.getHttpApi().cancelAdvanceLive(token, id),
                    new BaseObserver<BaseBean<LiveMain>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<LiveMain> baseBean) {
                            // Same rule as booking: advanceCancel is called only when the reply
                            // message is non-empty.
                            if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                mView.advanceCancel();
                            }
                        }
                    });
        }

        public void obtainSysMessages(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainDetail(token, id),
                    new BaseObserver<BaseBean<LiveBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<LiveBean> baseBean) {
                            mView.dismissLoadingDialog();
                            // Null data still closes the dialog but leaves the page as it was.
                            if (baseBean.getData() != null) {
                                mView.displayShow(baseBean.getData());
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            // The dialog is closed before the base failure handling runs.
                            mView.dismissLoadingDialog();
                            super.onFailure(baseBean);
                        }
                    });
        }

    }

    public interface LiveAdvanceView extends BaseView {
        void displayShow(LiveBean liveBean);

        void advanceCancel();
        void advanceSuccess();

    }

    /**
     * 预约直播
     */
    public static class LiveMyAdvancePresenter extends BaseNetPresenter<LiveMyAdvanceView> {

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
            obtainAdvances();
        }

        public void obtainAdvances() {
            doRequest(NetApiFactory.getHttpApi().obtainAdvances(token),
                    new BaseObserver<BaseBean<List<LiveBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<LiveBean>> baseBean) {
                            // Null data skips the callback, so the view keeps its previous list.
                            if (baseBean.getData() != null) {
                                mView.advanceSuccess(baseBean.getData());
                            }
                        }
                    });
        }

        /**
         * Both ints are sent as decimal text, e.g. id 15 and remaind 1 become "15" and "1". A
         * non-empty reply message triggers a full reload so the list shows the new reminder state.
         */
        public void changeRemaind(int id, int remaind) {
            doRequest(NetApiFactory.getHttpApi().changeRemaind(token, String.valueOf(id), String.valueOf(remaind)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            if (!TextUtils.isEmpty(baseBean.getMessage())) {
                                obtainAdvances();
                            }
                        }
                    });
        }

    }

    public interface LiveMyAdvanceView extends BaseView {
        void advanceSuccess(List<LiveBean> data);


    }

}
