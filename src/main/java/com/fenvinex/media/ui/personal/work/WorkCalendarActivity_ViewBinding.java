/*
 * Connects a WorkCalendarActivity to the views in its layout. The constructor looks up thirty
 * views by resource id and stores them in the activity's fields. It also attaches click listeners
 * to two more views, and those listeners forward to the activity's onViewClicked. The two
 * clickable views are kept in this object so that unbind can detach their listeners. unbind
 * reverses the constructor by clearing every bound field and listener, and it may run only once
 * per instance.
 */
package com.fenvinex.media.ui.personal.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.media.R;
import com.haibin.calendarview.CalendarView;

public class WorkCalendarActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  private WorkCalendarActivity target;

  /**
   * The layout_back view, held only so unbind can remove its click listener. The activity has no
   * field for it.
   */
  private View view7f09060f;

  /**
   * The layout_time view, held for the same reason as the field above.
   */
  private View view7f09059b;

  @UiThread
  public WorkCalendarActivity_ViewBinding(WorkCalendarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkCalendarActivity_ViewBinding(final WorkCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field description in its message, if the id is
    // missing from the layout or the view is not of the requested class. A layout edit that drops
    // or retypes one of these ids therefore fails here, not later through a null field.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.tvTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_info, "field 'tvTimeInfo'", TextView.class);
    // Bound without a type, so viewStatus1 is a plain View. The same holds for viewStatus2 below.
    target.viewStatus1 = Utils.findRequiredView(source, R.id.view_status1, "field 'viewStatus1'");
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvStartTimeOld = Utils.findRequiredViewAsType(source, R.id.tv_start_time_old, "field 'tvStartTimeOld'", TextView.class);
    target.tvStartTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_start_time_status, "field 'tvStartTimeStatus'", TextView.class);
    target.cardViewStart = Utils.findRequiredViewAsType(source, R.id.cardView_start, "field 'cardViewStart'", CardView.class);
    target.viewStatus2 = Utils.findRequiredView(source, R.id.view_status2, "field 'viewStatus2'");
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvEndTimeOld = Utils.findRequiredViewAsType(source, R.id.tv_end_time_old, "field 'tvEndTimeOld'", TextView.class);
    target.tvEndTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_end_time_status, "field 'tvEndTimeStatus'", TextView.class);
    target.cardViewEnd = Utils.findRequiredViewAsType(source, R.id.cardView_end, "field 'cardViewEnd'", CardView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTimeMonth = Utils.findRequiredViewAsType(source, R.id.tv_time_month, "field 'tvTimeMonth'", TextView.class);
    target.tvTimeYear = Utils.findRequiredViewAsType(source, R.id.tv_time_year, "field 'tvTimeYear'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvPlace1 = Utils.findRequiredViewAsType(source, R.id.tv_place1, "field 'tvPlace1'", TextView.class);
    target.tvReason1 = Utils.findRequiredViewAsType(source, R.id.tv_reason1, "field 'tvReason1'", TextView.class);
    target.layoutOutSide1 = Utils.findRequiredViewAsType(source, R.id.layout_outSide1, "field 'layoutOutSide1'", LinearLayout.class);
    target.tvPlace2 = Utils.findRequiredViewAsType(source, R.id.tv_place2, "field 'tvPlace2'", TextView.class);
    target.tvReason2 = Utils.findRequiredViewAsType(source, R.id.tv_reason2, "field 'tvReason2'", TextView.class);
    target.layoutOutSide2 = Utils.findRequiredViewAsType(source, R.id.layout_outSide2, "field 'layoutOutSide2'", LinearLayout.class);
    target.tvDayType = Utils.findRequiredViewAsType(source, R.id.tv_day_type, "field 'tvDayType'", TextView.class);
    target.layoutGeneralUser = Utils.findRequiredViewAsType(source, R.id.layout_general_user, "field 'layoutGeneralUser'", LinearLayout.class);
    target.workType = Utils.findRequiredViewAsType(source, R.id.work_type, "field 'workType'", TextView.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    // rvData is the only list view bound here. Its adapter and layout manager are not set by this
    // class.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.tvStatusOrg = Utils.findRequiredViewAsType(source, R.id.tv_status_org, "field 'tvStatusOrg'", TextView.class);
    target.layoutOrgUser = Utils.findRequiredViewAsType(source, R.id.layout_org_user, "field 'layoutOrgUser'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // layout_back and layout_time get listeners but no activity field. Both call the same
    // onViewClicked, which receives the clicked view, so the handler can tell the two apart only
    // through that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onViewClicked'");
    view7f09060f = view;
    // The debouncing listener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter captured by this listener. The activity stays
        // reachable from the view until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_time, "method 'onViewClicked'");
    view7f09059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field. The nulling below still reaches
    // the activity, while a second unbind call finds null and throws.
    WorkCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding views after unbind. Activity code that
    // reads these fields afterwards gets null.
    target.calendarView = null;
    target.tvTimeInfo = null;
    target.viewStatus1 = null;
    target.tvStartTime = null;
    target.tvStartTimeOld = null;
    target.tvStartTimeStatus = null;
    target.cardViewStart = null;
    target.viewStatus2 = null;
    target.tvEndTime = null;
    target.tvEndTimeOld = null;
    target.tvEndTimeStatus = null;
    target.cardViewEnd = null;
    target.tvStatus = null;
    target.tvTimeMonth = null;
    target.tvTimeYear = null;
    target.tvDepartment = null;
    target.tvPlace1 = null;
    target.tvReason1 = null;
    target.layoutOutSide1 = null;
    target.tvPlace2 = null;
    target.tvReason2 = null;
    target.layoutOutSide2 = null;
    target.tvDayType = null;
    target.layoutGeneralUser = null;
    target.workType = null;
    target.tvDepart = null;
    target.rvData = null;
    target.tvStatusOrg = null;
    target.layoutOrgUser = null;
    target.iv = null;

    // Removing the listeners breaks the link from each view back to the activity. Both stored
    // views were set whenever the constructor returned normally, and the guard above lets only a
    // first call reach this point.
    view7f09060f.setOnClickListener(null);
    view7f09060f = null;
    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
  }
}
