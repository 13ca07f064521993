/*
 * Fills the three CommentListDialog fields marked with @BindView by finding each id in the source
 * view and casting it to the field's type. unbind clears those fields and can run only once.
 */
package com.fenvinex.media.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class CommentListDialog_ViewBinding implements Unbinder {
    private CommentListDialog target;

    @UiThread
    public CommentListDialog_ViewBinding(CommentListDialog target, View source) {
        this.target = target;

        // If an id is missing or has a different view type, findRequiredViewAsType throws with the
        // quoted field name in the message, so the layout must contain all three views.
        target.rlSingledata = Utils.findRequiredViewAsType(source, R.id.rl_singledata, "field 'rlSingledata'", RecyclerView.class);
        target.iv_comment_list_close = Utils.findRequiredViewAsType(source, R.id.iv_comment_list_close, "field 'iv_comment_list_close'", ImageView.class);
        target.tv_comment_list_title = Utils.findRequiredViewAsType(source, R.id.tv_comment_list_title, "field 'tv_comment_list_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentListDialog target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        // Nulling the fields drops the dialog's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSingledata = null;
        target.iv_comment_list_close = null;
        target.tv_comment_list_title = null;
    }
}
