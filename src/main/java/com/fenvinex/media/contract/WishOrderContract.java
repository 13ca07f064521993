/*
 * Loads the user's wish order list on start and removes entries by id, reloading the list after
 * each removal. Both requests show a loading dialog and close it on either outcome. Failures are
 * shown as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.WishOrderBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.List;

public class WishOrderContract {
    public static class WishOrderPresenter extends BaseNetPresenter<WishOrderView> {

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        @Override
        public void onStart() {
            getWishOrderList(0);
        }

        /**
         * type is not sent to the server, which always receives 0 for this request. It is passed
         * through to showWishOrderList so the view can tell the first load (0, from onStart) from
         * the reload after a delete (1).
         */
        public void getWishOrderList(int type) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getWishOrderList(token, 0), new BaseObserver<BaseBean<List<WishOrderBean>>>(mContext) {
                @Override
                public void onSuccess(BaseBean<List<WishOrderBean>> result) {
                    mView.dismissLoadingDialog();
                    mView.showWishOrderList(result.getData(), type);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseResponse.getMessage());
                }
            });
        }

        public void deleteWishOrder(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteWishOrder(token, id), new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean result) {
                    mView.dismissLoadingDialog();
                    CustomToast.showNonIconToast(mContext, "移除成功");
                    // Reloads with type 1 so the view knows the list is being refreshed after a
                    // removal.
                    getWishOrderList(1);
                }

                @Override
                protected void onFailure(BaseBean baseResponse) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseResponse.getMessage());
                }
            });
        }
    }

    /**
     * showWishOrderList gets the server list together with the type the load was started with.
     */
    public interface WishOrderView extends BaseView {
        void showWishOrderList(List<WishOrderBean> data, int type);
    }
}
