/*
 * Loads government service data for one screen. onStart fetches the top-level list through
 * obtainGovern, and obtainGovernList fetches the entries for a given id when the view asks for
 * them. Both requests show the loading dialog, dismiss it on success and on failure, and show the
 * server message as a warning toast on failure.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GovernBean;
import com.fenvinex.media.model.GovernListBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class GovernServiceContract {
    public interface GovernServiceView extends BaseView {
        void handleList(List<GovernListBean> list);

        void displayGovernList(List<GovernBean> list);
    }

    public static class GovernServicePresenter extends BaseNetPresenter<GovernServiceView> {
        @Override
        public void onParamsParse(BaseArgument arg) {

        }

        @Override
        public void onStart() {
            // The top-level list is requested as soon as the presenter starts, so no other call
            // has to come first.
            obtainGovern();
        }

        public void obtainGovernList(String id) {

            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainGovernList(token, id), new BaseObserver<BaseBean<List<GovernListBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GovernListBean>> data) {
                    mView.dismissLoadingDialog();
                    // Any non-null list reaches handleList, including an empty one.
                    if (data.getData() != null) {
                        mView.handleList(data.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void obtainGovern() {

            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainGovern(token), new BaseObserver<BaseBean<List<GovernBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<GovernBean>> data) {
                    mView.dismissLoadingDialog();
                    // Unlike obtainGovernList, this drops an empty list, so displayGovernList only
                    // ever receives at least one entry.
                    if (data.getData() != null && data.getData().size() != 0) {
                        mView.displayGovernList(data.getData());
                    }
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }
    }
}
