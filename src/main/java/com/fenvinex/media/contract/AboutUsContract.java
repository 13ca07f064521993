/*
 * Loads the about page once when the presenter starts and passes the result to the view. The
 * loading dialog is closed on both outcomes; a failure shows the server's message instead.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.AboutUs;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

/**
 * 关于我们: the about page's title, text and logo.
 */
public class AboutUsContract {

    public interface AboutUsView extends BaseView {
        void showAboutUs(AboutUs data);
    }

    public static class AboutUsPresenter extends BaseNetPresenter<AboutUsView> {

        @Override
        public void onStart() {
            mView.showLoadingDialog();
            // Sends only the stored token; nothing from the screen goes into this request.
            doRequest(NetApiFactory.getHttpApi().getAboutUs(token), new BaseObserver<BaseBean<AboutUs>>(mContext) {
                @Override
                public void onSuccess(BaseBean<AboutUs> bean) {
                    mView.dismissLoadingDialog();
                    // The data is passed on as received, even if it is null.
                    mView.showAboutUs(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }
    }
}
