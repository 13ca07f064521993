/*
 * Binds the intro activity's single text view from its layout, by default looked up under the
 * window decor view. unbind clears that field again and throws if called a second time.
 */
package com.fenvinex.media.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class CommunityInfoIntroActivity_ViewBinding implements Unbinder {
  private CommunityInfoIntroActivity target;

  @UiThread
  public CommunityInfoIntroActivity_ViewBinding(CommunityInfoIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityInfoIntroActivity_ViewBinding(CommunityInfoIntroActivity target, View source) {
    this.target = target;

    // Throws if tvIntro is absent from the layout or is not a TextView.
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityInfoIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIntro = null;
  }
}
