/*
 * Fetches shipment tracking for the view: getLogisticsInfo sends code as "shipCode" and no as
 * "shipLogisticCode", then hands the returned LogisticsBean to showLogisticsInfo.
 */
package com.fenvinex.media.contract;

import com.fenvinex.media.model.LogisticsBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;

import java.util.HashMap;

public class LogisticsContract {

    public interface LogisticsView extends BaseView{
        void showLogisticsInfo(LogisticsBean data);
    }

    public static class LogisticsPresenter extends BaseNetPresenter<LogisticsView>{

        @Override
        public void onStart() {

        }

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        public void getLogisticsInfo(String code, String no){
            mView.showLoadingDialog();
            HashMap<String,String>params = new HashMap<>();
            params.put("shipCode",code);
            params.put("shipLogisticCode",no);
            // Only onSuccess is overridden, so failures go to BaseObserver's default handling. On
            // success getData() is passed to the view without a check, so the view may receive
            // null.
            doRequest(NetApiFactory.getHttpApi().getOrderLogistics(token,params),new BaseObserver<BaseBean<LogisticsBean>>(mContext) {
                @Override
                public void onSuccess(BaseBean<LogisticsBean> bean) {
                    mView.dismissLoadingDialog();
                    mView.showLogisticsInfo(bean.getData());
                }
            });
        }
    }
}
