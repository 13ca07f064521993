/*
 * Base class for presenter-driven fragments. onCreateView inflates and binds the layout, and
 * onActivityCreated attaches the presenter, runs initView, passes a BaseArgument from the
 * arguments to onParamsParse and then calls onStart. The isCreated and isVisible flags make
 * sendRequest run whichever of onActivityCreated or a visible setUserVisibleHint comes last, and
 * again on each later visible hint. onDestroyView clears isCreated, unbinds views and drops the
 * loading dialog so the next view gets a fresh one.
 */
package com.daltelor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltelor.util.LogUtil;
import com.daltelor.widget.CustomToast;
import com.daltelor.widget.dialog.MaterialProgressDialog;

/**
 * Fragment的基类
 */

public abstract class BaseFragment<V extends BaseView, T extends BasePresenter<V>> extends Fragment implements BaseView{

    public static final String ARGUMENT = "argument";
    /**
     * Simple class name used as the log tag.
     */
    public final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    private View mContentView;
    protected boolean isCreated = false;
    protected boolean isVisible =  false;
    private String pageTitle;
    private Unbinder unbinder;

    /**
     * Runs during construction, before onAttach and before subclass field initializers, so
     * initPresenter cannot use the activity, context or subclass fields.
     */
    public T presenter = initPresenter();

    protected abstract T initPresenter();

    /**
     * May run several times, once for each visible hint after creation.
     */
    protected abstract void sendRequest();

    protected abstract int initLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.e(TAG, "onAttach");
        if(context instanceof Activity){
            mActivity = (Activity) context;
            // The application context, used for toasts.
            mContext = mActivity.getApplication();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(TAG, "onCreateView");
        mContentView = inflater.inflate(initLayoutId(), null);
        // A clickable root keeps touches from reaching views underneath when fragments overlap.
        mContentView.setClickable(true);
        unbinder = ButterKnife.bind(this,mContentView);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.e(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        if(presenter!=null){
            presenter.onAttach(this,mActivity);
        }
        initView();

        Bundle arguments = getArguments();
        if(arguments!=null){
            // When arguments exist but lack this key, null is passed to onParamsParse.
            BaseArgument baseArgument = (BaseArgument) arguments.getSerializable(ARGUMENT);
            if(presenter!=null){
                presenter.onParamsParse(baseArgument);
            }
        }
        if(presenter!=null){
            presenter.onStart();
        }
        // Set only after onStart, so an earlier visible hint waits for the check below.
        isCreated = true;
        if (isVisible) {
            sendRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "onDestroy");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.e(TAG, "hidden   hidden=" + hidden);
        if (!hidden) {
            // Show and hide transactions run this fragment's onResume and onPause, so their
            // overrides react to them.
            onResume();
        } else {
            onPause();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e(TAG, "setUserVisibleHint   isVisibleToUser=" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Before creation the hint is only recorded, and onActivityCreated sends the request
        // later.
        if (!isCreated)
            return;
        if (isVisible) {
            sendRequest();
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.e(TAG, "onDestroyView");
        if(unbinder!=null){
            unbinder.unbind();
        }
        isCreated = false;
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            materialProgressDialog.dismiss();
        }
        // Cleared so the next view builds a new dialog.
        materialProgressDialog = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        LogUtil.e(TAG, "onDetach");
        super.onDetach();
    }

    MaterialProgressDialog materialProgressDialog;

    public void showLoadingDialog() {
        if (materialProgressDialog == null) {
            materialProgressDialog = new MaterialProgressDialog(mActivity);
        }
        if (!materialProgressDialog.isShowing() && getActivity()!=null && !getActivity().isDestroyed()) {
            materialProgressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (materialProgressDialog != null && materialProgressDialog.isShowing() && getActivity()!=null && !getActivity().isDestroyed()) {
            materialProgressDialog.dismiss();
        }
    }


    public void showWarnToast(String msg) {
        if (mContext != null) {
            CustomToast.showWarnToast(mContext, msg);
        }
    }

    public void showSuccessToast(String msg) {
        if (mContext != null) {
            CustomToast.showSuccessToast(mContext, msg);
        }
    }

    /**
     * Valid only after onCreateView has set mContentView.
     */
    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    protected String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * Only stores the title, nothing is displayed here.
     */
    protected void setPageTitle(int id) {
        this.pageTitle = getResString(id);
    }

    protected void setPageTitle(String title) {
        this.pageTitle = title;
    }

    public void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
