/*
 * Loads the address list only to report how many entries it holds. getAddressList sends the token
 * and a literal 0, closes the loading dialog in both callbacks, shows the server message on
 * failure, and passes the list size to showAddressListNum.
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

public class SettingContract {

    public static class SettingPresenter extends BaseNetPresenter<SettingView> {

        public void getAddressList(){
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getAddressList(token, 0),
                    new BaseObserver<BaseBean<List<AddressBean>>>(mContext) {
                @Override
                protected void onFailure(BaseBean bean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(bean.getMessage());
                }

                @Override
                public void onSuccess(BaseBean<List<AddressBean>> bean) {
                    mView.dismissLoadingDialog();
                    // A null list calls nothing, so the view keeps its previous count; an empty
                    // list reports 0.
                    if (bean.getData() != null)
                        mView.showAddressListNum(bean.getData().size());
                }
            });
        }



        @Override
        public void onStart() {

        }


        @Override
        public void onParamsParse(BaseArgument baseArgument) {

        }
    }

    public interface SettingView extends BaseView {
        void showAddressListNum(int num);
    }
}
