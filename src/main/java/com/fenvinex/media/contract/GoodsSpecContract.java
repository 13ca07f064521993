/*
 * Looks up the goods spec that matches the selected attribute ids, and adds a chosen spec to the
 * shopping cart. Both methods build an Object-valued map and send it through
 * paramsToRequestBodyObject, so a list and an int keep their own types in the request body. Each
 * request shows the loading dialog, dismisses it on either outcome, and shows the server's message
 * on failure. The view gets the spec through showGoodsSpec and a cart confirmation through
 * addSuccess.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.GoodsSpecBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;
import java.util.List;

public class GoodsSpecContract {


    /**
     * Presenter
     */
    public static class GoodsSpecPresenter extends BaseNetPresenter<GoodsSpecView> {

        @Override
        public void onStart() {
        }

        @Override
        public void onParamsParse(BaseArgument fragArgument) {
        }

        /**
         * Sends the goods id with the currently selected attribute ids, and the server answers
         * with the matching spec.
         */
        public void getGoodsSpec(String goodsId, List<String> attrIds) {
            mView.showLoadingDialog();
            // Object values are needed because attrIds is a List and not a String.
            HashMap<String, Object> map = new HashMap<>();
            map.put("goodsId", goodsId);
            map.put("attrIds", attrIds);
            doRequest(NetApiFactory.getHttpApi().getSpecByAttrIds(token, paramsToRequestBodyObject(map)),
                    new BaseObserver<BaseBean<GoodsSpecBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<GoodsSpecBean> baseBean) {
                            mView.dismissLoadingDialog();
                            // The spec is passed on without a null check, so the view must handle
                            // a missing match.
                            mView.showGoodsSpec(baseBean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }

        /**
         * The spec id and quantity come from the caller as they are, with no local checks before
         * the request.
         */
        public void addShoppingCart(String goodsId, String goodsSpecId, int quantity) {
            mView.showLoadingDialog();
            HashMap<String, Object> map = new HashMap<>();
            map.put("goodsId", goodsId);
            map.put("goodsSpecId", goodsSpecId);
            // The quantity stays an int instead of being turned into a string.
            map.put("quantity", quantity);
            doRequest(NetApiFactory.getHttpApi().addShoppingCart(token, paramsToRequestBodyObject(map)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            // The toast comes before addSuccess, so it is shown even if the view
                            // closes itself in that callback.
                            CustomToast.showNonIconToast(mContext, "添加成功");
                            mView.addSuccess();
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }

    }

    /**
     * View
     */
    public interface GoodsSpecView extends BaseView {
        void showGoodsSpec(GoodsSpecBean goodsSpecBean);
        void addSuccess();
    }

}
