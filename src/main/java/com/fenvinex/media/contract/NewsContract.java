/*
 * Loads the list of news tags as soon as the presenter starts and passes it to the view.
 * getNewsTag sends no token and shows the loading dialog while it waits. On success it hands the
 * returned list to showNewsTagList, and on failure it shows the server message instead; it can be
 * called again later to reload the tags.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.NewsTagInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class NewsContract {

    public static class NewsPresenter extends BaseNetPresenter<NewsView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            getNewsTag();
        }

        public void getNewsTag() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getNewsTag(), new BaseObserver<BaseBean<List<NewsTagInfo>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<NewsTagInfo>> bean) {
                    mView.dismissLoadingDialog();
                    mView.showNewsTagList(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }

            });
        }
    }

    public interface NewsView extends BaseView {
        void showNewsTagList(List<NewsTagInfo> newsTagInfoList);
    }
}
