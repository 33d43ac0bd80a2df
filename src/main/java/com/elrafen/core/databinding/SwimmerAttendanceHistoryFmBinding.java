/*
 * Binds the swimmer_attendance_history_fm layout, whose root must be a LinearLayout. It exposes
 * eleven children: an EAppBarLayout, an AttendanceInfoHeaderView, four LinearLayout containers, a
 * date-range compound button, a menu icon button, a header ODTextView and two ImageButtons for
 * chart and list modes. The inflate overloads end in bind. bind resolves the children one by one
 * in a fixed order and returns a binding only if all are present; otherwise it throws with the
 * first missing id's resource name. Because the constructor is private, every instance has
 * non-null views.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.EAppBarLayout;

public final class SwimmerAttendanceHistoryFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EAppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout attendanceDetailPanel;

  @NonNull
  public final AttendanceInfoHeaderView attendanceHeaderInfoPanel;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final ODCompoundButton btnDateRange;

  /**
   * Typed as ODIconButton, which is distinct from the ImageButton fields below; each field keeps
   * the exact class its layout must declare.
   */
  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout navigationPanel;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  /**
   * viewChartMode and viewListMode are both required, so a layout offering only one display mode
   * cannot be bound.
   */
  @NonNull
  public final ImageButton viewChartMode;

  @NonNull
  public final ImageButton viewListMode;

  private SwimmerAttendanceHistoryFmBinding(@NonNull LinearLayout rootView,
      @NonNull EAppBarLayout appBarLayout, @NonNull LinearLayout attendanceDetailPanel,
      @NonNull AttendanceInfoHeaderView attendanceHeaderInfoPanel,
      @NonNull LinearLayout bodyContainer, @NonNull ODCompoundButton btnDateRange,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout navigationPanel, @NonNull ODTextView tvHeaderMemberAttendance,
      @NonNull ImageButton viewChartMode, @NonNull ImageButton viewListMode) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attendanceDetailPanel = attendanceDetailPanel;
    this.attendanceHeaderInfoPanel = attendanceHeaderInfoPanel;
    this.bodyContainer = bodyContainer;
    this.btnDateRange = btnDateRange;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.navigationPanel = navigationPanel;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
    this.viewChartMode = viewChartMode;
    this.viewListMode = viewListMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, so attaching a binding's root elsewhere moves the same view
    // all the fields point into.
    return rootView;
  }

  @NonNull
  public static SwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until the caller adds the view
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding separately means the result is always the layout's
    // own root, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.swimmer_attendance_history_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerAttendanceHistoryFmBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before every lookup, a break leaves the failing id in it. If btnMenu and
    // viewListMode are both missing, btnMenu is reported first.
    missingId: {
      id = R.id.appBarLayout;
      EAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attendanceDetailPanel;
      LinearLayout attendanceDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceDetailPanel == null) {
        break missingId;
      }

      // This id uses an underscore name while the field is camel case. The field name does not
      // follow the id here, so renaming either one must keep this lookup pointing at the right id.
      id = R.id.attendance_header_info_panel;
      AttendanceInfoHeaderView attendanceHeaderInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfoPanel == null) {
        break missingId;
      }

      id = R.id.bodyContainer;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.navigationPanel;
      LinearLayout navigationPanel = ViewBindings.findChildViewById(rootView, id);
      if (navigationPanel == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberAttendance;
      ODTextView tvHeaderMemberAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberAttendance == null) {
        break missingId;
      }

      id = R.id.viewChartMode;
      ImageButton viewChartMode = ViewBindings.findChildViewById(rootView, id);
      if (viewChartMode == null) {
        break missingId;
      }

      id = R.id.viewListMode;
      ImageButton viewListMode = ViewBindings.findChildViewById(rootView, id);
      if (viewListMode == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all eleven lookups succeed. Argument order must
      // match the constructor, since the four LinearLayout and two ImageButton parameters would
      // accept each other silently if reordered.
      return new SwimmerAttendanceHistoryFmBinding((LinearLayout) rootView, appBarLayout,
          attendanceDetailPanel, attendanceHeaderInfoPanel, bodyContainer, btnDateRange, btnMenu,
          ltHeader, navigationPanel, tvHeaderMemberAttendance, viewChartMode, viewListMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, for example one ending in
    // id/viewListMode, so the missing child can be traced to the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
