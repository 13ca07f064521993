/*
 * Loads the announcement list for one id and hands it to the view. onParamsParse stores the
 * argument string as id, and onStart immediately requests the list, so a useful request depends on
 * params being parsed before start. The token is read from SharedPreferences at request time
 * rather than taken from the presenter.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.OrgAnnouncementNoticeBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.List;

public class NoticeListContract {

    public interface NoticeListView extends BaseView {
        void showNotice(List<OrgAnnouncementNoticeBean> list);
    }

    public static class NoticeListPresenter extends BaseNetPresenter<NoticeListView> {
        /**
         * Holds argument.argStr; it stays null until onParamsParse runs.
         */
        String id ;
        @Override
        public void onStart() {
            listOrgAnnouncements();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {
          id = argument.argStr;
        }

        public void listOrgAnnouncements() {
            mView.showLoadingDialog();
            // This local token shadows the inherited field, so the request uses the value stored
            // under "sp_token" at call time, falling back to an empty string.
            String token = SPManager.getString(mContext, "sp_token", "");
            doRequest(NetApiFactory.getHttpApi().listOrgAnnouncements(token, id),
                    new BaseObserver<BaseBean<List<OrgAnnouncementNoticeBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<OrgAnnouncementNoticeBean>> bean) {
                            mView.dismissLoadingDialog();
                            // A null list leaves the view untouched, and an empty list is still
                            // passed to showNotice.
                            if (bean.getData() != null) {
                                mView.showNotice(bean.getData());
                            }
                        }

                        // Errors close the dialog and show the throwable's message.
                        @Override
                        public void onError(Throwable e) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(e.getMessage());

                        }
                    });
        }

    }
}
