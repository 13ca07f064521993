/*
 * Collects invoice details for a lottery entry and loads the page's rules text. onStart fetches
 * the invoice setting and hands its description to the view as HTML, while subLottery runs when
 * the view submits the form. Submission checks the fields in a fixed order, stops at the first
 * problem with a toast, and only then shows the loading dialog and posts all five fields as one
 * request body. Both network paths dismiss the dialog before telling the view anything.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.model.InvoiceSettingBean;
import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.util.CheckTool;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

public class InvoiceLotteryContract {

    public static class InvoiceLotteryPresenter extends BaseNetPresenter<InvoiceLotteryView> {

        @Override
        public void onParamsParse(BaseArgument argument) {

        }

        @Override
        public void onStart() {
            getInvoiceSetting();
        }

        /**
         * TextUtils.isEmpty treats null as empty, so the length test on code never sees null.
         * Number, date and price are only checked for presence; their format is left to the
         * server.
         */
        public void subLottery(String number, String code, String billingDate, String price, String phone) {
            if (TextUtils.isEmpty(number)) {
                CustomToast.showNonIconToast(mContext, "请填写发票号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                CustomToast.showNonIconToast(mContext, "请填写发票代码");
                return;
            }
            // Only lengths 10 and 12 pass: a 12-character code goes on, while an 11-character one
            // stops here with a toast.
            if (code.length() != 10 && code.length() != 12) {
                CustomToast.showNonIconToast(mContext, "请填写正确发票代码");
                return;
            }
            if (TextUtils.isEmpty(billingDate)) {
                CustomToast.showNonIconToast(mContext, "请选择开票日期");
                return;
            }
            if (TextUtils.isEmpty(price)) {
                CustomToast.showNonIconToast(mContext, "请填写开票金额");
                return;
            }
            if (!CheckTool.isMobileNO(phone)) {
                CustomToast.showNonIconToast(mContext, "请输入正确的手机号");
                return;
            }
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("number", number);
            paramsMap.put("code", code);
            paramsMap.put("billingDate", billingDate);
            paramsMap.put("price", price);
            paramsMap.put("phone", phone);
            // The dialog is shown only after every check has passed, so an early return never
            // leaves it open.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().subLottery(token,
                    paramsToRequestBody(paramsMap)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, "录入成功");
                            // The view callback comes last, after the dialog is gone and the
                            // success toast has been shown.
                            mView.onSuccess();
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, baseBean.getMessage());
                        }
                    });
        }


        private void getInvoiceSetting() {
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().getInvoiceSetting(token),
                    new BaseObserver<BaseBean<InvoiceSettingBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<InvoiceSettingBean> baseBean) {
                            mView.dismissLoadingDialog();
                            mView.showWebView(baseBean.getData().getDescription());
                        }
                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            // A failed settings load warns with the server's message and leaves
                            // the web view unfilled.
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }
    }

    public interface InvoiceLotteryView extends BaseView {
        void onSuccess();
        void showWebView(String html);
    }

}
