/*
 * Validates and submits the form for issuing one of two kinds of voucher. Both kinds are saved
 * through the same saveTicket request, with ticketType 1 for a cash voucher and 2 for an exchange
 * voucher. Each send method checks its required fields in order and stops at the first empty one
 * with a toast. It then builds a string map, wraps it with paramsToRequestBody and posts it with
 * the inherited token. Success closes the screen and failure shows the server message. The
 * lifecycle hooks are empty, so nothing happens until a send method is called.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.fenvinex.media.net.NetApiFactory;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.daltelor.widget.CustomToast;

import java.util.HashMap;

public class VoucherContract {
    public static class VoucherPresenter extends BaseNetPresenter<VoucherView> {

        @Override
        public void onParamsParse(BaseArgument data) {

        }

        @Override
        public void onStart() {

        }

        /**
         * expireType picks the validity mode. A value of 1 means a fixed number of days taken from
         * duration. Any other value uses a date range: daysEffect is required and is sent as
         * beginTime, and validityFrom is sent as endTime. For example, expireType 1 with duration
         * "30" sends durationType "1" and fixedDays "30", with no beginTime or endTime.
         */
        public void sendCashVoucher(String name, String amount, int expireType, String duration, String daysEffect,
                                    String validityFrom, String limit, String isShowTime, String showTime, String description) {
            // TextUtils.isEmpty treats both null and "" as missing. Each failed check returns
            // before the loading dialog is shown or any request is made.
            if (TextUtils.isEmpty(name)) {
                CustomToast.showNonIconToast(mContext, "请填写券名称");
                return;
            }
            if (TextUtils.isEmpty(amount)) {
                CustomToast.showNonIconToast(mContext, "请填写抵扣金额");
                return;
            }
            if (expireType == 1) {
                if (TextUtils.isEmpty(duration)) {
                    CustomToast.showNonIconToast(mContext, "请填写使用期限时间");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(daysEffect)) {
                    CustomToast.showNonIconToast(mContext, "请选择使用期限时间");
                    return;
                }
            }
            if (TextUtils.isEmpty(limit)) {
                CustomToast.showNonIconToast(mContext, "请填写发放数量");
                return;
            }
            if (TextUtils.isEmpty(isShowTime)) {
                CustomToast.showNonIconToast(mContext, "请选择期望发放时间");
                return;
            }
            if (TextUtils.isEmpty(description)) {
                CustomToast.showNonIconToast(mContext, "请填写使用规则");
                return;
            }
            mView.showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            // ticketType 1 marks a cash voucher, and amount goes out as price.
            params.put("ticketType", String.valueOf(1));
            params.put("ticketName", name);
            params.put("price", amount);
            params.put("durationType", String.valueOf(expireType));
            if (expireType == 1) {//有效期
                params.put("fixedDays", String.valueOf(duration));
            } else {
                params.put("beginTime", daysEffect);
                params.put("endTime", validityFrom);
            }
            params.put("quantity", limit);
            // isShowTime is sent as actBeginTime and showTime as actEndTime.
            params.put("actBeginTime", isShowTime);
            params.put("actEndTime", showTime);
            params.put("rule", description);
            doRequest(NetApiFactory.getHttpApi().saveTicket(token, paramsToRequestBody(params)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean result) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, "发放成功");
                            // Besides the toast, closing the screen is the only success feedback,
                            // and the view is not refreshed.
                            mContext.finish();
                        }

                        @Override
                        protected void onFailure(BaseBean baseResponse) {
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseResponse.getMessage());
                        }
                    });
        }

        //发放
        public void sendExchangeVoucher(String name, String goods, String prizeValue, int expireType, String duration, String daysEffect,
                                        String validityFrom, String limit, String isShowTime, String showTime, String description) {
            // Same flow as sendCashVoucher, with two extra required fields: goods is sent as
            // prizeName and prizeValue as price. ticketType is 2, and the validity rules for
            // expireType are identical.
            if (TextUtils.isEmpty(name)) {
                CustomToast.showNonIconToast(mContext, "请填写券名称");
                return;
            }
            if (TextUtils.isEmpty(goods)) {
                CustomToast.showNonIconToast(mContext, "请填写奖品名称");
                return;
            }
            if (TextUtils.isEmpty(prizeValue)) {
                CustomToast.showNonIconToast(mContext, "请填写商品价值");
                return;
            }
            if (expireType == 1) {
                if (TextUtils.isEmpty(duration)) {
                    CustomToast.showNonIconToast(mContext, "请填写使用期限时间");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(daysEffect)) {
                    CustomToast.showNonIconToast(mContext, "请选择使用期限时间");
                    return;
                }
            }
            if (TextUtils.isEmpty(limit)) {
                CustomToast.showNonIconToast(mContext, "请填写发放数量");
                return;
            }
            if (TextUtils.isEmpty(isShowTime)) {
                CustomToast.showNonIconToast(mContext, "请选择期望发放时间");
                return;
            }
            if (TextUtils.isEmpty(description)) {
                CustomToast.showNonIconToast(mContext, "请填写使用规则");
                return;
            }
            mView.showLoadingDialog();
            HashMap<String, String> params = new HashMap<>();
            params.put("ticketType", String.valueOf(2));
            params.put("ticketName", name);
            params.put("prizeName", goods);
            params.put("price", prizeValue);
            params.put("durationType", String.valueOf(expireType));
            // With expireType 1 only fixedDays is added. With any other value only beginTime and
            // endTime are added, so the two key sets never appear together.
            if (expireType == 1) {//有效期
                params.put("fixedDays", String.valueOf(duration));
            } else {
                params.put("beginTime", daysEffect);
                params.put("endTime", validityFrom);
            }
            params.put("quantity", limit);
            params.put("actBeginTime", isShowTime);
            params.put("actEndTime", showTime);
            params.put("rule", description);
            doRequest(NetApiFactory.getHttpApi().saveTicket(token, paramsToRequestBody(params)),
                    new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean result) {
                            mView.dismissLoadingDialog();
                            CustomToast.showNonIconToast(mContext, "发放成功");
                            mContext.finish();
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
     * Declares no callbacks of its own; the presenter uses only the loading dialog and warn toast
     * that come from BaseView.
     */
    public interface VoucherView extends BaseView {
    }
}
