/*
 * Drives the shopping cart screen: onStart loads the cart list, and each quantity change or
 * removal goes to the server before the view changes. A successful update calls updateList with
 * the position and quantity the caller passed, not with data from the response. A successful
 * removal reloads the whole list instead. Every request shows the loading dialog and closes it in
 * both callbacks, and failures show the server message as a warning toast.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.ShoppingCartBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.List;

/**
 * 购物车
 */
public class ShoppingCartContract {

    /**
     * 显示商品列表
     */
    public interface ShoppingCartView extends BaseView {
        void showShoppingCartList(List<ShoppingCartBean> goods);

        /**
         * Called after a successful quantity change with the same position and quantity that were
         * given to updateShoppingCartList.
         */
        void updateList(int position, int quantity);

    }

    public static class ShoppingCartPresenter extends BaseNetPresenter<ShoppingCartView> {

        @Override
        public void onStart() {
            // The cart is requested as soon as the presenter starts.
            getShoppingCartList();
        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void getShoppingCartList() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getShoppingCartList(token, 0)
                    , new BaseObserver<BaseBean<List<ShoppingCartBean>>>(mContext) {

                        @Override
                        public void onSuccess(BaseBean<List<ShoppingCartBean>> bean) {
                            mView.dismissLoadingDialog();
                            // The response data goes to the view as it is, with no null check.
                            mView.showShoppingCartList(bean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        /**
         * position stays local and only tells the view which row to update; the server receives
         * the item id and the new count num.
         */
        public void updateShoppingCartList(int position, String id, int num) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().updateShoppingCartList(token, id, num)
                    , new BaseObserver<BaseBean>(mContext) {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.updateList(position, num);
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }

        /**
         * On success a toast confirms the removal and the full list is fetched again, rather than
         * the item being dropped locally.
         */
        public void deleteShoppingCartLis(String id) {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().deleteShoppingCart(token, id)
                    , new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext,"移除成功");
                           getShoppingCartList();
                        }

                        @Override
                        protected void onFailure(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(bean.getMessage());
                        }
                    });
        }



    }
}
