/*
 * Loads a paged list of community notices for a list screen. onStart creates the shared list and
 * then refreshes. A refresh asks for page 1, and load-more asks for the page after the inherited
 * page field. Each successful reply replaces the list on page 1 or appends to it otherwise. It
 * then pushes the whole list to the view and tells the view whether more pages remain.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.CommunityNoticeBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseListView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseListNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementListContract {

    public interface AnnouncementListView extends BaseListView<CommunityNoticeBean> {
    }

    public static class AnnouncementPresenter extends BaseListNetPresenter<AnnouncementListView> {
        List<CommunityNoticeBean> communityNoticeBeans;


        @Override
        public void onStart() {
            // The list must exist before any reply arrives, because onSuccess adds to it without a
            // null check, so onStart creates it ahead of the first refresh.
            communityNoticeBeans = new ArrayList<>();
            onRefresh();
        }

        @Override
        public void onRefresh() {
            listAllNotice(1);
        }

        @Override
        public void onLoadMore() {
            listAllNotice(page + 1);
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }


        private void listAllNotice(int requestPage) {
            doRequest(NetApiFactory.getHttpApi().listAllNotice(token, requestPage, pageSize), new BaseObserver<BaseBean<List<CommunityNoticeBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<CommunityNoticeBean>> baseBean) {
                    // page follows the current page the server reports, and only once it has
                    // answered, so the next onLoadMore asks for the page after it.
                    page = baseBean.getPageUtil().getCurrentPage();
                    if (page == 1) {
                        communityNoticeBeans.clear();
                    }
                    communityNoticeBeans.addAll(baseBean.getData());
                    mView.updateListView(communityNoticeBeans);
                    mView.stopRefreshOrLoadMore(page == 1, true);
                    // With 3 total pages, current page 2 keeps load-more on, while page 3 turns it
                    // off.
                    mView.isLoadMore(page < baseBean.getPageUtil().getTotalPage());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    super.onFailure(bean);
                    // Uses requestPage rather than page, because page is left unchanged on
                    // failure, so a failed load-more of page 2 reports a load-more stop rather
                    // than a refresh stop.
                    mView.stopRefreshOrLoadMore(requestPage == 1, false);
                }
            });
        }

    }
}
