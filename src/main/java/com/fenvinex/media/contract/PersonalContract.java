/*
 * Loads data for a personal page: statistics, account and identity status, and store licence info;
 * it also redeems coupon codes offline. Each request reads the token from SPManager, shows the
 * loading dialog, and calls a PersonalView method after hiding it. getStatisticsNum and
 * getCoinNumAndIdentity return quietly when no token is stored. getCoinNumAndIdentity chains into
 * getIsHaveLicense when the returned shopStatus is 1. writeOffTicket reports its result to the
 * view as a code: 1 for success, 2 for failure.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;
import android.util.Log;

import com.fenvinex.media.model.SignStatusBean;
import com.fenvinex.media.model.StatisticsBean;
import com.fenvinex.media.model.StoreBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

/**
 * 个人界面，　 presenter
 */
public class PersonalContract {

    public interface PersonalView extends BaseView {
        // 展示页面中的统计数量
        void showStatisticsNum(StatisticsBean bean);
        // 展示页面的账户信息
        void showCoinNumAndIdentity(SignStatusBean bean);
        // 显示店铺营业执照信息
        void showBusinessInfo(StoreBean bean);
        // 显示线下核销结果
        void showWriteOffTicket(int res);
    }

    public static class PersonalPresenter extends BaseNetPresenter<PersonalView> {

        @Override
        public void onParamsParse(BaseArgument arg) {
            
        }

        @Override
        public void onStart() {
            
        }

        /**
         * getStatisticsNum  访问服务器，实现统计个人页面数据
         */
        public void getStatisticsNum() {
            String token = SPManager.getString(mContext, "sp_token", "");
            // Without a saved token the method does nothing: no dialog appears and the view gets
            // no callback.
            if (TextUtils.isEmpty(token)) {
                return;
            }
            // 加载中效果
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getStatisticsNum(token),
                    new BaseObserver<BaseBean<StatisticsBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<StatisticsBean> baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showStatisticsNum(baseBean.getData());
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }

        public void getCoinNumAndIdentity() {
            // Same empty-token guard as getStatisticsNum.
            String token = SPManager.getString(mContext, "sp_token", "");
            if (TextUtils.isEmpty(token)) {
                return;
            }
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getSignStatus(token), new BaseObserver<BaseBean<SignStatusBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<SignStatusBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showCoinNumAndIdentity(bean.getData());
                    // A shopStatus of 1 triggers a second request for store details. The first
                    // dialog has already been dismissed, so the second request shows its own.
                    if (bean.getData().getShopStatus() == 1) {
                        getIsHaveLicense();
                    }
                }

                @Override
                protected void onFailure(BaseBean baseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(baseBean.getMessage());
                }
            });
        }

        /**
         * Called only from getCoinNumAndIdentity's success path, which has already checked that a
         * token exists.
         */
        private void getIsHaveLicense() {
            String token = SPManager.getString(mContext, "sp_token", "");
            // 加载中效果
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getStoreInfo(token),
                    new BaseObserver<BaseBean<StoreBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<StoreBean> storeBeanBaseBean) {
                    mView.dismissLoadingDialog();
                    // Business info goes to the view only when the store data is non-null.
                    if (storeBeanBaseBean.getData() != null)
                        mView.showBusinessInfo(storeBeanBaseBean.getData());
                }

                @Override
                protected void onFailure(BaseBean storeBeanBaseBean) {
                    mView.dismissLoadingDialog();
                    mView.showWarnToast(storeBeanBaseBean.getMessage());
                }
            });
        }

        /**
         * Redeems a coupon code. It reports 1 on success or 2 on failure through
         * showWriteOffTicket. An empty code ends early with a toast and no callback.
         */
        public void writeOffTicket(String userTicketNo) {
            String token = SPManager.getString(mContext, "sp_token", "");
            // 加载中效果
            mView.showLoadingDialog();
            HashMap<String, String> paramsMap = new HashMap<>();
            // The dialog is already showing at this point, so an empty code must dismiss it before
            // returning.
            if (TextUtils.isEmpty(userTicketNo)) {
                mView.dismissLoadingDialog();
                CustomToast.showNonIconToast(mContext, "无效优惠券码");
                return;
            }
            paramsMap.put("userTicketNo", userTicketNo);
            // The code goes in a request body that paramsToRequestBody builds from the map, under
            // the key userTicketNo.
            doRequest(NetApiFactory.getHttpApi().writeOffTicket(token, paramsToRequestBody(paramsMap)),
                    new BaseObserver<BaseBean>(mContext) {
                @Override
                public void onSuccess(BaseBean o) {
                    mView.dismissLoadingDialog();
                    Log.d("jj", "onFailure: " + o.getMessage());
                    mView.showWriteOffTicket(1);
                }

                @Override
                protected void onFailure(BaseBean o) {
                    mView.dismissLoadingDialog();
                    Log.d("jj", "onFailure: " + o.getMessage());
                    // Failure reports code 2 to the view instead of showing the server message.
                    mView.showWriteOffTicket(2);
                }
            });
        }
    }
}
