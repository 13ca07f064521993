/*
 * Backs the order-placement screen: the view interface lists the callbacks the screen implements,
 * and the presenter loads addresses, fetches postage and submits orders through the inherited
 * doRequest with the inherited token. Each request shows the view's loading dialog first and
 * dismisses it in both onSuccess and onFailure, where failures surface the server message as a
 * warning toast. Both order methods post to the same createOrder endpoint and finish the hosting
 * activity once the order number has been shown.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.AddressBean;
import com.fenvinex.media.model.OrderDetailBean;
import com.fenvinex.media.model.PlaceOrderBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

public class PlaceOrderContract {
    public interface PlaceOrderView extends BaseView{
        void showAddressList(List<AddressBean> data);

        void showPostage(double data);

        void showSuccess(String msg);
    }

    public static class PlaceOrderPresenter extends BaseNetPresenter<PlaceOrderView>{

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {

        }


        //获取地址
        public void getAddressList() {
            mView.showLoadingDialog();
            // The address list reaches showAddressList without a null check, so the view must
            // accept a null list.
            doRequest(NetApiFactory.getHttpApi().getAddressList(token,0), new BaseObserver<BaseBean<List<AddressBean>>>(mContext) {

                @Override
                public void onSuccess(BaseBean<List<AddressBean>> data) {
                    mView.dismissLoadingDialog();
                    mView.showAddressList(data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        //计算邮费
        public void getPostage(String newsId, String cartItemIds) {
            mView.showLoadingDialog();
            // The raw BaseBean gives an untyped payload; the (double) cast requires it to be a
            // Double at runtime, since casting an Object to double unboxes through Double.
            doRequest(NetApiFactory.getHttpApi().getPostage(token,newsId,cartItemIds), new BaseObserver<BaseBean>(mContext) {

                @Override
                public void onSuccess(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showPostage((double)data.getData());
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        //创建订单
        public void createOrder(String message, String cartItemIds, String userAddressId, List<PlaceOrderBean> options,String newsId) {
            // Optional fields go in only when non-empty, so the server receives missing keys
            // rather than empty strings for message, cartItemIds and newsId.
            HashMap<String,Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(message)) map.put("message",message);
            if (!TextUtils.isEmpty(cartItemIds)) map.put("cartItemIds",cartItemIds);
            // The address check runs before the loading dialog and the request, so a missing
            // address only shows a toast asking for one and sends nothing.
            if (TextUtils.isEmpty(userAddressId)) {
                CustomToast.showNonIconToast(mContext,"请选择收货地址");
                return;
            }
            map.put("userAddressId",userAddressId);
            // The item list is put unconditionally, even when null, since HashMap accepts null
            // values.
            map.put("orderItemDtos",options);
            if (!TextUtils.isEmpty(newsId)) map.put("newsId",newsId);

            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().createOrder(token,paramsToRequestBodyObject(map)), new BaseObserver<BaseBean<OrderDetailBean>>(mContext) {

                @Override
                public void onSuccess(BaseBean<OrderDetailBean> data) {
                    mView.dismissLoadingDialog();
                    // The order number from the response is handed to the view, then the activity
                    // closes; getData() must be non-null here.
                    mView.showSuccess(data.getData().getOrderNum());
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }

        //创建虚拟商品订单
        public void createOrderByVirtual(String message, List<PlaceOrderBean> options, String newsId) {
            // Uses the same endpoint as createOrder but sends no cart items or address, so no
            // address check blocks submission.
            HashMap<String,Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(message)) map.put("message",message);
            map.put("orderItemDtos",options);
            if (!TextUtils.isEmpty(newsId)) map.put("newsId",newsId);

            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().createOrder(token,paramsToRequestBodyObject(map)), new BaseObserver<BaseBean<OrderDetailBean>>(mContext) {

                @Override
                public void onSuccess(BaseBean<OrderDetailBean> data) {
                    mView.dismissLoadingDialog();
                    mView.showSuccess(data.getData().getOrderNum());
                    mContext.finish();
                }

                @Override
                protected void onFailure(BaseBean data) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(data.getMessage());
                }
            });
        }
    }
}
