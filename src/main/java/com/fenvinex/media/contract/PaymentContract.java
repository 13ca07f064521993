/*
 * Starts payment for an order through either WeChat or Alipay. wxPay asks the server for prepay
 * parameters, copies them field by field into a PayReq and sends it through the WeChat API; the
 * result arrives outside this presenter. aliPay asks the server for an order string and runs the
 * Alipay SDK's payV2 on an io thread. It then switches back to the main thread to report success
 * or a failure toast to the PaymentView.
 */
package com.fenvinex.media.contract;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.fenvinex.media.model.WxPayResultBean;
import com.fenvinex.media.net.NetApiFactory;
import com.fenvinex.media.wxapi.WXApiHelper;
import com.daltelor.BaseArgument;
import com.daltelor.BaseView;
import com.daltelor.net.BaseBean;
import com.daltelor.net.BaseNetPresenter;
import com.daltelor.net.BaseObserver;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PaymentContract {

    public interface PaymentView extends BaseView {
        /**
         * Called on the main thread once an Alipay payment reports the success status.
         */
        void aliPaySuccess();
    }

    public static class PaymentPresenter extends BaseNetPresenter<PaymentView> {

        @Override
        public void onParamsParse(BaseArgument arg) {
        }

        @Override
        public void onStart() {
        }

        /**
         * Shows no loading dialog and has no onFailure override, so failures get BaseObserver's
         * default handling. Null data means nothing is sent to WeChat.
         */
        public void wxPay(String orderId, int priceType) {
            doRequest(NetApiFactory.getHttpApi().wxPayOrder(token, orderId, priceType)
                    , new BaseObserver<BaseBean<WxPayResultBean>>(mContext) {
                        @Override
                        public void onSuccess(BaseBean<WxPayResultBean> baseBean) {
                            WxPayResultBean resultBean = baseBean.getData();
                            if (resultBean != null) {
                                // Each PayReq field copies the matching value from the server's
                                // response. sign covers these values, so they are passed through
                                // unchanged.
                                PayReq payReq = new PayReq();
                                payReq.appId = resultBean.getAppid();
                                payReq.partnerId = resultBean.getPartnerid();
                                payReq.prepayId = resultBean.getPrepayid();
                                payReq.packageValue = resultBean.getPackageX();
                                payReq.nonceStr = resultBean.getNoncestr();
                                payReq.timeStamp = resultBean.getTimestamp();
                                payReq.sign = resultBean.getSign();
                                // sendReq only hands the request to the WeChat client; nothing
                                // here waits for or receives the payment outcome.
                                WXApiHelper.getWxApi(mContext).sendReq(payReq);
                            }
                        }
                    });
        }

        public void aliPay(String orderId, int priceType) {
            // The dialog covers the order-string request only and is hidden as soon as it returns,
            // before the Alipay UI opens.
            mView.showLoadingDialog();
            doRequest(NetApiFactory.getHttpApi().aliPayOrder(token, orderId, priceType)
                    , new BaseObserver<BaseBean>(mContext) {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            mView.dismissLoadingDialog();
                            final BaseBean orderInfoBean = baseBean;
                            // getData is cast to String, so this branch expects the server to
                            // return the order info as a string.
                            if (!TextUtils.isEmpty((String) orderInfoBean.getData())) {
                                // payV2 blocks until the user finishes in the Alipay UI, so it
                                // runs on Schedulers.io(). The result is observed on the main
                                // thread, where the view may be touched.
                                Observable.create(new ObservableOnSubscribe<AliPayPayResult.PayResult>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<AliPayPayResult.PayResult> emitter) throws Exception {
                                        PayTask alipay = new PayTask(mContext);
                                        // The second argument true asks the SDK to show its own
                                        // loading UI while paying.
                                        Map<String, String> result = alipay.payV2((String) orderInfoBean.getData(), true);
                                        // Wraps the SDK's result map so the status can be read
                                        // with getResultStatus.
                                        AliPayPayResult.PayResult payResult = new AliPayPayResult.PayResult(result);
                                        emitter.onNext(payResult);
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<AliPayPayResult.PayResult>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onNext(AliPayPayResult.PayResult payResult) {
                                                // The status is compared as a string with
                                                // TextUtils.equals, which also tolerates a null
                                                // status.
                                                String resultStatus = payResult.getResultStatus();
                                                // 判断resultStatus 为9000则代表支付成功
                                                if (TextUtils.equals(resultStatus, "9000")) {
                                                    mView.aliPaySuccess();
                                                } else {
                                                    // Any status other than 9000 shows the same generic
                                                    // failure toast.
                                                    mView.showWarnToast("支付失败");
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            } else {
                                mView.aliPaySuccess();
                            }
                        }

                        @Override
                        protected void onFailure(BaseBean baseBean) {
                            // Covers failure of the order-string request only; the SDK result is
                            // handled in onNext above.
                            mView.dismissLoadingDialog();
                            mView.showWarnToast(baseBean.getMessage());
                        }
                    });
        }
    }
}
