package com.daltelor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Plain Dialog without a title. init() runs from the constructor, so the views exist from
 * construction on; beforeShow() runs before every show().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before init(), which sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before the subclass constructor body, so init() cannot use the subclass's fields.
        init();
    }

    public abstract int initLayoutId();

    /**
     * Inflates initLayoutId(), sets it as the content and sets up the window, then hands the view
     * to initView.
     */
    protected abstract void init();

    public abstract void initView(View view);

    /**
     * Called on every show(), before the dialog appears.
     */
    public abstract void beforeShow();

    @Override
    public void show() {
        beforeShow();
        super.show();
    }
}
