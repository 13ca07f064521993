/*
 * Looks up the nine views of the notification settings layout by id and assigns them to the
 * activity's annotated fields. unbind clears the same nine fields and the stored target, so it may
 * run only once. No listeners are attached here. The activity registers its switch listeners in
 * initView, which relies on these fields already being set.
 */
package com.fenvinex.media.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the found view is not of the
    // requested class. Renaming or retyping a switch or layout in the XML therefore fails at bind
    // time.
    target.switchAllowNotice = Utils.findRequiredViewAsType(source, R.id.switch_allow_notice, "field 'switchAllowNotice'", Switch.class);
    target.layoutAllowNotice = Utils.findRequiredViewAsType(source, R.id.layout_allow_notice, "field 'layoutAllowNotice'", LinearLayout.class);
    target.switchNewsNotice = Utils.findRequiredViewAsType(source, R.id.switch_news_notice, "field 'switchNewsNotice'", Switch.class);
    target.layoutNewsNotice = Utils.findRequiredViewAsType(source, R.id.layout_news_notice, "field 'layoutNewsNotice'", LinearLayout.class);
    target.switchInformationNotice = Utils.findRequiredViewAsType(source, R.id.switch_information_notice, "field 'switchInformationNotice'", Switch.class);
    target.layoutInformationNotice = Utils.findRequiredViewAsType(source, R.id.layout_information_notice, "field 'layoutInformationNotice'", LinearLayout.class);
    target.switchSystemNotice = Utils.findRequiredViewAsType(source, R.id.switch_system_notice, "field 'switchSystemNotice'", Switch.class);
    target.layoutSystemNotice = Utils.findRequiredViewAsType(source, R.id.layout_system_notice, "field 'layoutSystemNotice'", LinearLayout.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // A null target means unbind already ran; clearing it before the fields makes a repeated call
    // throw rather than proceed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views; they must not be used
    // after this.
    target.switchAllowNotice = null;
    target.layoutAllowNotice = null;
    target.switchNewsNotice = null;
    target.layoutNewsNotice = null;
    target.switchInformationNotice = null;
    target.layoutInformationNotice = null;
    target.switchSystemNotice = null;
    target.layoutSystemNotice = null;
    target.layoutType = null;
  }
}
