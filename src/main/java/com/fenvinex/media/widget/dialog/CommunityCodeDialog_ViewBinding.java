/*
 * Fills the title, QR image and close button fields of CommunityCodeDialog from the source view,
 * and clears them again in unbind.
 */
package com.fenvinex.media.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.daltelor.widget.SquareImageView;

public class CommunityCodeDialog_ViewBinding implements Unbinder {
    private CommunityCodeDialog target;

    @UiThread
    public CommunityCodeDialog_ViewBinding(CommunityCodeDialog target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with a matching view type; otherwise it throws,
        // naming the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.ivCode, "field 'ivCode'", SquareImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_dialog_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityCodeDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of running again. Nulling the
        // three fields drops the dialog's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivCode = null;
        target.ivClose = null;
    }
}
