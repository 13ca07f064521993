/*
 * Loads the main live-stream summary and hands it to the view. onStart does nothing, so the view
 * must call obtainMainLives itself; a loading dialog covers the request and is closed on both
 * success and failure before anything else happens.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LiveMain;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class LiveBackContract {


    public static class LiveBackPresenter extends BaseNetPresenter<LiveBackView> {

        @Override
        public void onParamsParse(BaseArgument argument) {
        }

        @Override
        public void onStart() {
        }

        public void obtainMainLives() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainMainLives(token),
                    new BaseObserver<BaseBean<LiveMain>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<LiveMain> baseBean) {
                            mView.dismissLoadingDialog();
                            // Null data closes the dialog but leaves the view unchanged and shows
                            // no message.
                            if (baseBean.getData() != null) {
                                mView.displayShow(baseBean.getData());
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            super.onFailure(baseBean);
                        }
                    });
        }
    }

    public interface LiveBackView extends BaseView {

        /**
         * Gets the whole LiveMain body, and only when it is non-null.
         */
        void displayShow(LiveMain liveMain);
    }

}
