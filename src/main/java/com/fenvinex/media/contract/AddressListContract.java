/*
 * Loads the address list when the presenter starts and reloads it after each change. deleteAddress
 * and setDefaultAddress share one observer that calls onStart again on success, so the view is
 * refreshed from the server, not patched locally. The loading dialog is shown for each request and
 * closed on success and on failure.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.AddressBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.List;

/**
 * 收货地址: the user's delivery addresses; deleting one or making it the default reloads the list.
 */
public class AddressListContract {

    public interface AddressListView extends BaseView {
        void showAddressList(List<AddressBean> addressBeanList);
    }

    public static class AddressListPresenter extends BaseNetPresenter<AddressListView> {

        @Override
        public void onStart() {
            mView.showLoadingDialog();
            // The token and a fixed 0 are the only arguments.
            doRequest(NetApiFactory.getHttpApi().getAddressList(token, 0),
                    new BaseObserver<BaseBean<List<AddressBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<AddressBean>> bean) {
                    mView.dismissLoadingDialog();
                    // The list is passed on as received; an empty or null result reaches the view
                    // unchanged.
                    mView.showAddressList(bean.getData());
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            });
        }

        /**
         * The list on screen stays as it is until the reload finishes.
         */
        public void deleteAddress(String addressId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteAddress(token, addressId), reloadAfter());
        }

        public void setDefaultAddress(String addressId) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().defaultAddress(token, addressId), reloadAfter());
        }

        /**
         * A fresh observer for each request. On success onStart shows a new loading dialog and
         * fetches the list again. On failure the list is not reloaded, so the screen keeps its old
         * state and the server message is shown.
         */
        private BaseObserver<BaseBean> reloadAfter() {
            return new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    onStart();
                }

                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }
            };
        }

        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }
    }
}
