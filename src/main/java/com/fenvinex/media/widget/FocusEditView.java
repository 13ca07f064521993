/*
 * An EditText that tells a listener about a released back key before the input method handles that
 * key. The owner can use this to react when the back key dismisses the soft keyboard.
 */
package com.fenvinex.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class FocusEditView extends EditText{

    OnKeyBoardHideListener onKeyBoardHideListener;

    public FocusEditView(Context context) {
        super(context);
    }

    public FocusEditView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public FocusEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * 优先于输入法与别的View处理按键  通过return true拦截
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the ACTION_UP half of a back press reaches the listener, so one press gives one
        // callback. Returning false leaves the event unconsumed, so the input method still
        // receives it. The listener is called without a check, so it must be set before the user
        // can press back.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode,event);
            onKeyBoardHideListener.onKeyHide(keyCode,event);
            return false;
        }
        return super.onKeyPreIme(keyCode,event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }
}
