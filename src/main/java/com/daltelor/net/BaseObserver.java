/*
 * Handles responses of BaseBean type: results arriving when the context is null or its Activity is
 * finishing or destroyed are dropped, and the rest are routed by code to onSuccess, a forced
 * re-login, or onFailure. Errors are turned into a BaseBean with a readable message, and "HTTP
 * 401" in that message logs the user out once, guarded by the sp_cancel preference flag that each
 * success resets. The class is its own Disposable through AtomicReference, so the presenter can
 * track it in its list.
 */
package com.daltelor.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daltelor.constant.SPConstants;
import com.daltelor.util.ActivityManager;
import com.daltelor.util.LogUtil;
import com.daltelor.util.SPManager;
import com.daltelor.widget.CustomToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Des: 网络请求结果处理
 */
public abstract class BaseObserver<T extends BaseBean> extends AtomicReference<Disposable> implements Observer<T>, Disposable {

    protected Context context;

    public BaseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        if (context == null) {
            return;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        if (t != null) {
            try{
                // Codes 200 and 1 both count as success; a 401 code in the body always logs out,
                // without the sp_cancel check used in onError.
                if(t.getCode() == 200||t.getCode() == 1){
                    SPManager.saveBoolean(context,"sp_cancel",false);
                    onSuccess(t);
                }else if(t.getCode() == 401){
                    CustomToast.showNonIconToast(context,"请重新登录");
                    exitCurrentUser();
                }else {
                    onFailure(t);
                }
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

    public abstract void onSuccess(T t);

    @Override
    public void onError(final Throwable e) {
        if (context == null) {
            return;
        }
        final BaseBean baseModel = new BaseBean();
        if (e instanceof ApiException) {
            baseModel.setCode(((ApiException) e).getErrorCode());
            baseModel.setMessage(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            baseModel.setMessage("网络连接超时，请稍后重试");
        } else if (e instanceof ConnectException) {
            baseModel.setMessage("网络异常，请检查您的网络");
        } else if (e instanceof RuntimeException) {
            // The message can be null here, which skips the 401 check below and leaves onFailure
            // with no text.
            baseModel.setMessage(e.getMessage());
        } else {
            baseModel.setMessage("未知错误");
        }
        LogUtil.e("httpRequest error", e.getMessage() + "");
        // For example, two requests failing with "HTTP 401" at once: the first sets sp_cancel and
        // logs out, the second finds the flag set and falls through to onFailure.
        if (baseModel.getMessage() != null && baseModel.getMessage().contains("HTTP 401")&&!SPManager.getBoolean(context,"sp_cancel",false)){
            SPManager.saveBoolean(context,"sp_cancel",true);
            CustomToast.showNonIconToast(context,"请重新登录");
            exitCurrentUser();
        }else {
        // onFailure is posted to the main looper so subclasses can touch views, and it runs later
        // even when onError is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try{
                    onFailure(baseModel);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });}
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        // True once dispose has stored the DISPOSED marker in this reference.
        return get() == DisposableHelper.DISPOSED;
    }

    protected void onFailure(BaseBean t) {
        CustomToast.showWarnToast(context, t.getMessage());
    }

    /**
     * 退出当前用户
     */
    public void exitCurrentUser() {
        //结束所有Activity
        ActivityManager.getInstance().finishActivities();
        // All tracked activities are finished and the login screen is requested through a custom
        // implicit action before the stored user fields below are cleared; sp_cancel is left as it
        // is.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.media.LOGIN");
        context.startActivity(intent);
        SPManager.saveString(context, SPConstants.SP_TOKEN, "");
        SPManager.saveString(context, SPConstants.SP_NAME, "");
        SPManager.saveString(context, SPConstants.SP_USER_ID, "");
        SPManager.saveString(context, SPConstants.SP_PHONE, "");
        SPManager.saveString(context, SPConstants.SP_INTRO, "");
        SPManager.saveString(context, SPConstants.SP_BIRTHDAY, "");
        SPManager.saveString(context, SPConstants.SP_VOCATION, "");
        SPManager.saveString(context, SPConstants.SP_SEX, "");
        SPManager.saveString(context, SPConstants.SP_PHOTO, "");
        SPManager.saveString(context, SPConstants.SP_INVITEQR, "");
        SPManager.saveString(context, SPConstants.SP_PWD, "");
        SPManager.saveString(context, SPConstants.SP_HX_NAME, "");
        SPManager.saveString(context, SPConstants.SP_HX_PWD, "");
        SPManager.saveInt(context, SPConstants.SP_USER_TYPE, 0);
    }

}
