/*
 * Backs a screen with daily sign-in and ticket lists. Each of the three requests reads the token
 * from preferences under sp_token and returns silently, with no dialog and no request, when it is
 * empty; otherwise it shows the loading dialog, calls the API and passes the data to the view.
 * Nothing runs on start, so the view decides when to ask for the sign status, sign in or load
 * tickets.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.SignInBean;
import com.fenvinex.media.model.SignStatusBean;
import com.fenvinex.media.model.TicketsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;

import java.util.List;

public class MoneyFragmentContract {

    public static class MoneyFragmentPresenter extends BaseNetPresenter<MoneyFragmentView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
        }

        public void getSignStatus() {
            // Read fresh on every call rather than kept in a field, so a value written to
            // preferences after the presenter started is the one used.
            String token = SPManager.getString(mContext, "sp_token", "");
            if (TextUtils.isEmpty(token)) {
                return;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getSignStatus(token), new BaseObserver<BaseBean<SignStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<SignStatusBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showSignStatus(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }

            });
        }

        /**
         * The result goes to the view's showSignIn.
         */
        public void signIn() {
            String token = SPManager.getString(mContext, "sp_token", "");
            if (TextUtils.isEmpty(token)) {
                return;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().signIn(token), new BaseObserver<BaseBean<SignInBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<SignInBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showSignIn(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        public void getTicketsList(int type) {
            String token = SPManager.getString(mContext, "sp_token", "");
            if (TextUtils.isEmpty(token)) {
                return;
            }
            mView.showLoadingDialog();
            // One request returns both valid and invalid tickets; type only chooses which list is
            // shown, with 1 meaning valid and any other value invalid.
            doRequest(NetApiFactory.getHttpApi().getTickets(token), new BaseObserver<BaseBean<TicketsBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<TicketsBean> bean) {
                    mView.dismissLoadingDialog();
                    if(type ==1){
                        mView.showValidTickets(bean.getData().getValidTickets());
                    }else{
                        mView.showInvalidTickets(bean.getData().getInvalidTickets());
                    }
                    // Both counts are reported whatever type was asked for, and a null list counts
                    // as zero. Example: 3 valid tickets and a null invalid list give
                    // showTicketsNum(3, 0).
                    mView.showTicketsNum(bean.getData().getValidTickets() ==null?0:bean.getData().getValidTickets().size(),
                            bean.getData().getInvalidTickets() ==null?0:bean.getData().getInvalidTickets().size());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }
    }

    /**
     * Receives the sign status, the sign-in result, one ticket list at a time and both ticket
     * counts.
     */
    public interface MoneyFragmentView extends BaseView {

        void showSignStatus(SignStatusBean SignStatusBean);

        void showSignIn(SignInBean SignInBean);

        void showValidTickets(List<TicketsBean.ValidTickets> validTickets);

        void showInvalidTickets(List<TicketsBean.InvalidTickets> invalidTickets);

        void showTicketsNum(int validNum, int invalidNum);
    }
}
