/*
 * Fetches the coin explanation once when the presenter starts and passes it to the view. A loading
 * dialog is shown before the request and dismissed on both success and failure. On failure, the
 * server message appears as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CoinExplainBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

public class CoinExplainContract {
    public interface CoinExplainView extends BaseView {
        void showCoinExplain(CoinExplainBean coinExplainBean);
    }

    public static class CoinExplainPresenter extends BaseNetPresenter<CoinExplainView> {
        @Override
        public void onStart() {
            getCoinExplain();
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }

        /**
         * Private and called only from onStart, so reloading needs another onStart call.
         * onParamsParse ignores its argument, so the request depends only on token.
         */
        private void getCoinExplain() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getCoinExplain(token), new BaseObserver<BaseBean<CoinExplainBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<CoinExplainBean> baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showCoinExplain(baseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }
    }
}
