package com.daltelor.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daltelor.BasePresenter;
import com.daltelor.BaseView;
import com.daltelor.widget.CustomToast;

/**
 * DialogFragment base with the same presenter and ButterKnife wiring as BaseFragment. The window
 * has no title, a transparent background, the full screen width and wraps its height; gravity()
 * and canceledOnTouchOutside() adjust it, and a subclass's onStart may resize it after super.
 */
public abstract class BaseDialogFragment<V extends BaseView, T extends BasePresenter<V>> extends DialogFragment implements BaseView {

    protected Activity mActivity;
    protected Context mContext;
    private Unbinder unbinder;

    /**
     * Created during construction, like BaseFragment's, so initPresenter() cannot rely on
     * subclass fields. May be null for dialogs without a presenter.
     */
    public T presenter = initPresenter();

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract T initPresenter();

    /**
     * Where the window sits on the screen.
     */
    protected int gravity() {
        return Gravity.CENTER;
    }

    /**
     * Whether a tap outside the window closes it.
     */
    protected boolean canceledOnTouchOutside() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The feature has to be requested before DialogFragment sets this view as the content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(initLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The presenter is attached before initView(), which may already send requests, and its
     * onStart() runs last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.onAttach(this, mActivity);
        }
        initView();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = gravity();
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * A request cut off here never answers, so its loading dialog is closed with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (materialProgressDialog != null && materialProgressDialog.isShowing()) {
            materialProgressDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    MaterialProgressDialog materialProgressDialog;

    @Override
    public void showLoadingDialog() {
        if (materialProgressDialog == null) {
            materialProgressDialog = new MaterialProgressDialog(mActivity);
        }
        if (!materialProgressDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed()) {
            materialProgressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (materialProgressDialog != null && materialProgressDialog.isShowing() && getActivity() != null && !getActivity().isDestroyed()) {
            materialProgressDialog.dismiss();
        }
    }

    @Override
    public void showWarnToast(String msg) {
        if (mContext != null) {
            CustomToast.showWarnToast(mContext, msg);
        }
    }

    @Override
    public void showSuccessToast(String msg) {
        if (mContext != null) {
            CustomToast.showSuccessToast(mContext, msg);
        }
    }

    /**
     * Opens the soft keyboard for the field.
     */
    protected void openSoftInput(EditText editText) {
        InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
