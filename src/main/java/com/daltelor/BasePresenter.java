package com.daltelor;

import android.app.Activity;

import com.daltelor.constant.SPConstants;
import com.daltelor.util.SPManager;

/**
 * Presenter基类: holds the view, the screen's activity and the saved token.
 */
public abstract class BasePresenter<T extends BaseView> {

    protected T mView;

    protected Activity mContext;

    protected String token;

    protected String userId;

    /**
     * Whether the server has tasks (rewards) switched on, as MainContract stored it.
     */
    public boolean isTask;

    /**
     * BaseActivity and BaseFragment pass themselves, so the view comes in as a BaseView. The
     * token, user id and task switch are read once here; presenters that need a fresh one read it
     * again.
     */
    @SuppressWarnings("unchecked")
    public void onAttach(BaseView view, Activity context) {
        mView = (T) view;
        mContext = context;
        token = SPManager.getString(context, SPConstants.SP_TOKEN, "");
        userId = SPManager.getString(context, SPConstants.SP_USER_ID, "");
        isTask = SPManager.getBoolean(context, SPConstants.SP_TASK, false);
    }

    public void onDetach() {
        mView = null;
    }

    protected void showSuccessToast(String msg) {
        mView.showSuccessToast(msg);
    }

    /**
     * The BaseArgument the screen was started with.
     */
    public abstract void onParamsParse(BaseArgument argument);

    public abstract void onStart();
}
