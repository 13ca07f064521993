/*
 * Binds a ReplyQuesActivity to its layout. Ten views are stored in the activity's fields, and
 * btn_reply, iv_back and btn_commit get click listeners that all call the activity's
 * onViewClicked. btn_reply is the only view that is both a field and a click source. iv_back and
 * btn_commit are kept only in this binder so that their listeners can be removed. unbind clears
 * the fields and the listeners, and it fails if called twice.
 */
package com.fenvinex.media.ui.reply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class ReplyQuesActivity_ViewBinding implements Unbinder {
  private ReplyQuesActivity target;

  private View view2131296355;

  private View view2131296774;

  private View view2131296350;

  @UiThread
  public ReplyQuesActivity_ViewBinding(ReplyQuesActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyQuesActivity_ViewBinding(final ReplyQuesActivity target, View source) {
    this.target = target;

    View view;
    target.rvInput = Utils.findRequiredViewAsType(source, R.id.rv_input, "field 'rvInput'", RecyclerView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    // clQuestion and flGrad must be LinearLayout elements in the layout and clReply a
    // ConstraintLayout; otherwise the type check throws and binding stops.
    target.clQuestion = Utils.findRequiredViewAsType(source, R.id.cl_question, "field 'clQuestion'", LinearLayout.class);
    target.clReply = Utils.findRequiredViewAsType(source, R.id.cl_reply, "field 'clReply'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.flGrad = Utils.findRequiredViewAsType(source, R.id.fl_grad, "field 'flGrad'", LinearLayout.class);
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    // The btn_reply view is cast for the field and also kept in view2131296355 so its listener can
    // be detached later.
    view = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply' and method 'onViewClicked'");
    target.btnReply = Utils.castView(view, R.id.btn_reply, "field 'btnReply'", Button.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // iv_back is bound for clicks only. onViewClicked must tell btn_reply, iv_back and btn_commit
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyQuesActivity target = this.target;
    // Rejects a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInput = null;
    target.rvQuestion = null;
    target.clQuestion = null;
    target.clReply = null;
    target.tvTitle = null;
    target.llReply = null;
    target.tvGrade = null;
    target.flGrad = null;
    target.tvAnswer = null;
    target.btnReply = null;

    // Each listener holds target, so clearing the listeners here stops these views from keeping
    // the activity reachable.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
