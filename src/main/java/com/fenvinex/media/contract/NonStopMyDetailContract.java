/*
 * Loads one published item and its clue list for a detail screen. Each of the two request methods
 * shows the loading dialog, sends the inherited token with the item id, and on success passes
 * bean.getData() to displayNonStop or displayClues. On failure each only dismisses the dialog.
 * Nothing loads on start, so the screen must call both methods itself.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.ClueBean;
import com.fenvinex.media.model.NonStopBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

public class NonStopMyDetailContract {
    public interface NonStopMyDetailView extends BaseView {
       //显示nonstop
        void displayNonStop(NonStopBean lists);
        void displayClues(List<ClueBean> clueBeans);

    }

    /**
     * The lifecycle hooks are empty, so the item id never comes from arguments; callers pass it to
     * each method.
     */
    public static class NonStopMyDetailPresenter extends BaseNetPresenter<NonStopMyDetailView> {
        @Override
        public void onStart() {
        }
        @Override
        public void onParamsParse(BaseArgument params) {
        }
        public void obtainPublishDetail(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().obtainPublishDetail(token,id), new BaseObserver<BaseBean<NonStopBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<NonStopBean> bean) {
                    mView.dismissLoadingDialog();
                    // The data is passed through without a null check.
                    mView.displayNonStop(bean.getData());
                }
                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }
        public void obtainClues(String id) {
            mView.showLoadingDialog();
            // Passes the fixed values 1 and 0 after the id, so every call asks the server with the
            // same two extra arguments.
            doRequest(NetApiFactory.getHttpApi().obtainClues(token,id,1,0), new BaseObserver<BaseBean<List<ClueBean>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<ClueBean>> bean) {
                    mView.dismissLoadingDialog();
                    mView.displayClues(bean.getData());
                }
                // Failure only closes the dialog, so displayClues is not called and any clues
                // already shown stay on screen.
                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                }
            });
        }
    }
}
