/*
 * Runs a keyword news search and records the keyword in search history, both through the shared
 * API factory. getNewsList sends the keywords in a one-entry query map without a token and passes
 * bean.getData() to SearchView.showSearch with no null check. saveOrUpdateHistory sends the token,
 * the keywords and the inherited userId, and ignores the response.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.NewsInfo;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;
import java.util.List;

public class SearchContract {

    public static class SearchPresenter extends BaseNetPresenter<SearchView> {
        public void getNewsList(String keywords) {
            HashMap<String,String> map = new HashMap<>();
            map.put("keywords",keywords);
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getNewsList(map),
                    new BaseObserver<BaseBean<List<NewsInfo>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<NewsInfo>> bean) {
                            mView.dismissLoadingDialog();
                            mView.showSearch(bean.getData());
                        }
                    });
        }

        @Override
        public void onStart() {

        }

        /**
         * No loading dialog is shown and the success callback is empty, so callers get no signal
         * when the history write finishes.
         */
        public void saveOrUpdateHistory(String keywords){
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateHistory(token,keywords,userId),
                    new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {

                }
            });
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }
    }

    public interface SearchView extends BaseView {
        void showSearch(List<NewsInfo> beans);
    }
}
