package com.daltelor;

/**
 * What every screen offers its presenter: the loading dialog and the two toasts.
 */
public interface BaseView {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showWarnToast(String msg);

    void showSuccessToast(String msg);
}
