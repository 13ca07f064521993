/*
 * Drives a goods detail screen: the item's details, its first page of comments, and a wish toggle.
 * onParamsParse reads the goods id and asks for the details right away when the id is not empty.
 * onStart asks for the comments using whatever goodsId holds at that moment, so it relies on
 * onParamsParse running first to avoid sending "". saveOrUpdateWish sends the same id and passes
 * the server's data string to the view.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.GoodsCommentBean;
import com.fenvinex.media.model.GoodsDetailBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailContract {


    /**
     * Presenter
     */
    public static class GoodsDetailPresenter extends BaseNetPresenter<GoodsDetailView> {

        /**
         * Goods id shared by all three requests, filled from the argument's argStr.
         */
        String goodsId="";
        /**
         * Holds only the latest first page of comments and is cleared on every load.
         */
        List<GoodsCommentBean> dataList;

        @Override
        public void onStart() {
            getGoodsCommentList();
        }

        @Override
        public void onParamsParse(BaseArgument fragArgument) {
            if (fragArgument != null) {
                goodsId = fragArgument.argStr;
                // With an empty id the detail request is skipped, but onStart still asks for
                // comments.
                if(!TextUtils.isEmpty(goodsId)) {
                    getGoodsDetail();
                }
            }
        }

        public String getGoodid(){
            return goodsId;
        }

        /**
         * Sends the logged-in user id with the goods id, so the returned details can depend on who
         * is asking.
         */
        private void getGoodsDetail() {
            mView.showLoadingDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("loginUserId", userId);
            map.put("goodsId", goodsId);
            doRequest(NetApiFactory.getHttpApi().getGoodsDetail(token, map),
                    new BaseObserver<BaseBean<GoodsDetailBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<GoodsDetailBean> baseBean) {
                            mView.dismissLoadingDialog();
                            // The data is passed to the view as received, with no null check.
                            mView.showGoodsDetail(baseBean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }

        /**
         * This observer does not override the failure callback, so the base observer's handling is
         * all that runs on failure.
         */
        private void getGoodsCommentList() {
            mView.showLoadingDialog();
            // Always fetches only the first 10 comments. There is no paging on this screen.
            doRequest(NetApiFactory.getHttpApi().getGoodsCommentList(token, goodsId, userId, 1, 10),
                    new BaseObserver<BaseBean<List<GoodsCommentBean>>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<List<GoodsCommentBean>> listBaseBean) {
                            mView.dismissLoadingDialog();
                            if (mView != null) {
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                }
                                // Always cleared, because each load here is a fresh page 1.
                                dataList.clear();
                                if(listBaseBean.getData() != null) {
                                    dataList.addAll(listBaseBean.getData());
                                }
                                // The total row count goes along with the list, so the view can
                                // show the full number even though at most 10 are listed.
                                mView.showGoodsComment(dataList, listBaseBean.getPageUtil().getTotalRow());
                            }
                        }
                    });
        }

        public void saveOrUpdateWish() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().saveOrUpdateWish(token, goodsId),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            // The response data is cast to String and handed over as the
                            // collection message.
                            mView.showGoodsCollection((String)bean.getData());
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
    public interface GoodsDetailView extends BaseView {
        void showGoodsDetail(GoodsDetailBean goodsDetail);
        void showGoodsComment(List<GoodsCommentBean> dataList, int totalRow);
        void showGoodsCollection(String message);
    }

}
