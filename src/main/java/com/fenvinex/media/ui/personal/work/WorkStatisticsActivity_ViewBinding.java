/*
 * Connects a WorkStatisticsActivity to the views of its layout. The constructor looks up each
 * required view under a root, casts it and stores it in the activity's fields. It also attaches
 * click listeners to four of those views, and all four call the activity's onViewClicked. The
 * binder keeps the activity and those four views so that unbind can later null the activity's view
 * fields and detach the listeners. Bind after the layout is in place, and call unbind at most
 * once, since a second call throws.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;

public class WorkStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that is how a repeated
   * unbind is detected.
   */
  private WorkStatisticsActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the three
   * view fields below.
   */
  private View view2131297960;

  private View view2131298025;

  private View view2131297589;

  private View view2131297025;

  @UiThread
  public WorkStatisticsActivity_ViewBinding(WorkStatisticsActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkStatisticsActivity_ViewBinding(final WorkStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source, and the quoted description names
    // the field and method in that error. The clickable view is looked up once, cast for the
    // field, and the same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131297960 = view;
    // Every listener forwards the clicked view to the one onViewClicked, so that method must tell
    // tv_time, tv_calendar, tv_work_setting and layout_work_personal apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are found and cast in one call. A missing view, or one of
    // another type, stops binding with an exception and leaves the remaining fields unset.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvAttendanceNum = Utils.findRequiredViewAsType(source, R.id.tv_attendance_num, "field 'tvAttendanceNum'", TextView.class);
    target.tvRestNum = Utils.findRequiredViewAsType(source, R.id.tv_rest_num, "field 'tvRestNum'", TextView.class);
    target.tvLateNum = Utils.findRequiredViewAsType(source, R.id.tv_late_num, "field 'tvLateNum'", TextView.class);
    target.tvLeaveEarlyNum = Utils.findRequiredViewAsType(source, R.id.tv_leave_early_num, "field 'tvLeaveEarlyNum'", TextView.class);
    target.tvLackNum = Utils.findRequiredViewAsType(source, R.id.tv_lack_num, "field 'tvLackNum'", TextView.class);
    target.tvMinerNum = Utils.findRequiredViewAsType(source, R.id.tv_miner_num, "field 'tvMinerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'onViewClicked'");
    target.tvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
    view2131297589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_setting, "field 'tvWorkSetting' and method 'onViewClicked'");
    target.tvWorkSetting = Utils.castView(view, R.id.tv_work_setting, "field 'tvWorkSetting'", TextView.class);
    view2131298025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWorkNum = Utils.findRequiredViewAsType(source, R.id.tv_work_num, "field 'tvWorkNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_work_personal, "field 'layoutWorkPersonal' and method 'onViewClicked'");
    target.layoutWorkPersonal = Utils.castView(view, R.id.layout_work_personal, "field 'layoutWorkPersonal'", RelativeLayout.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvYiNum = Utils.findRequiredViewAsType(source, R.id.tv_yi_num, "field 'tvYiNum'", TextView.class);
    target.layoutYi = Utils.findRequiredViewAsType(source, R.id.layout_yi, "field 'layoutYi'", LinearLayout.class);
    target.layoutMiner = Utils.findRequiredViewAsType(source, R.id.layout_miner, "field 'layoutMiner'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkStatisticsActivity target = this.target;
    // A binder can be cleared only once; a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference marks the binder as cleared and stops it from holding the activity.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind, so any later use
    // of them sees null.
    target.tvTime = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDepartment = null;
    target.tvAttendanceNum = null;
    target.tvRestNum = null;
    target.tvLateNum = null;
    target.tvLeaveEarlyNum = null;
    target.tvLackNum = null;
    target.tvMinerNum = null;
    target.tvCalendar = null;
    target.tvWorkSetting = null;
    target.tvWorkNum = null;
    target.layoutWorkPersonal = null;
    target.layout = null;
    target.tvYiNum = null;
    target.layoutYi = null;
    target.layoutMiner = null;

    // Each anonymous listener captures target, so removing the listeners breaks the path from
    // these views back to the activity.
    view2131297960.setOnClickListener(null);
    view2131297960 = null;
    view2131297589.setOnClickListener(null);
    view2131297589 = null;
    view2131298025.setOnClickListener(null);
    view2131298025 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
  }
}
