/*
 * Binds the attendance history screen layout, with a LinearLayout root, to final typed fields.
 * These cover the app bar, header panel, filter and mode buttons and the body containers. inflate
 * parses the layout and passes its root to bind. bind looks up fifteen children in a fixed order
 * and builds the instance only when all are present. Otherwise it throws with the id of the first
 * one missing.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.StudentAttendanceInfoHeaderView;
import com.vn.daltenor.widget.EAppBarLayout;

public final class GmSwimmerAttendanceHistoryFmBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, which also makes it the view to hand to whatever hosts
   * this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EAppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout attendanceDetailPanel;

  /**
   * A StudentAttendanceInfoHeaderView is instantiated while the layout inflates, so its own
   * construction has already run before bind finds it. bind only checks that it exists and has
   * this class.
   */
  @NonNull
  public final StudentAttendanceInfoHeaderView attendanceHeaderInfoPanel;

  @NonNull
  public final LinearLayout bodyContainer;

  /**
   * btnDateRange, btnViewAll, btnViewClasses and btnViewPractices all share ODCompoundButton, so
   * their lookups and constructor arguments are easy to interchange by mistake without a compile
   * error.
   */
  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundButton btnViewAll;

  @NonNull
  public final ODCompoundButton btnViewClasses;

  @NonNull
  public final ODCompoundButton btnViewPractices;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout navigationPanel;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  /**
   * viewChartMode and viewListMode are plain ImageButton, so the layout must use ImageButton or a
   * subclass under these ids.
   */
  @NonNull
  public final ImageButton viewChartMode;

  @NonNull
  public final ImageButton viewListMode;

  /**
   * bind is the only caller, and it passes arguments in this exact order. Reordering either side
   * without the other silently binds fields to the wrong views wherever types match.
   */
  private GmSwimmerAttendanceHistoryFmBinding(@NonNull LinearLayout rootView,
      @NonNull EAppBarLayout appBarLayout, @NonNull LinearLayout attendanceDetailPanel,
      @NonNull StudentAttendanceInfoHeaderView attendanceHeaderInfoPanel,
      @NonNull LinearLayout bodyContainer, @NonNull ODCompoundButton btnDateRange,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundButton btnViewAll,
      @NonNull ODCompoundButton btnViewClasses, @NonNull ODCompoundButton btnViewPractices,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout navigationPanel,
      @NonNull LinearLayout toolbarContainer, @NonNull ODTextView tvHeaderMemberAttendance,
      @NonNull ImageButton viewChartMode, @NonNull ImageButton viewListMode) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attendanceDetailPanel = attendanceDetailPanel;
    this.attendanceHeaderInfoPanel = attendanceHeaderInfoPanel;
    this.bodyContainer = bodyContainer;
    this.btnDateRange = btnDateRange;
    this.btnMenu = btnMenu;
    this.btnViewAll = btnViewAll;
    this.btnViewClasses = btnViewClasses;
    this.btnViewPractices = btnViewPractices;
    this.ltHeader = ltHeader;
    this.navigationPanel = navigationPanel;
    this.toolbarContainer = toolbarContainer;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
    this.viewChartMode = viewChartMode;
    this.viewListMode = viewListMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes are not turned into layout params
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the type of layout params for the root, while false keeps the root
    // unattached, so inflate returns the layout's own root.
    View root = inflater.inflate(R.layout.gm_swimmer_attendance_history_fm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. Attaching happens before bind, so a
      // bind failure still leaves the root in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerAttendanceHistoryFmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // The lookup searches the root's descendants and casts through its generic return type. A
      // view of the wrong class throws ClassCastException here, while an absent view yields null.
      EAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attendanceDetailPanel;
      LinearLayout attendanceDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceDetailPanel == null) {
        break missingId;
      }

      // The id keeps its underscores while the field is camel-cased, so the layout id and this
      // line must change together.
      id = R.id.attendance_header_info_panel;
      StudentAttendanceInfoHeaderView attendanceHeaderInfoPanel = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.btnViewAll;
      ODCompoundButton btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.btnViewClasses;
      ODCompoundButton btnViewClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnViewClasses == null) {
        break missingId;
      }

      id = R.id.btnViewPractices;
      ODCompoundButton btnViewPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPractices == null) {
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

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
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

      // Reached only when all fifteen lookups succeeded. The cast requires the root view passed to
      // bind to be a LinearLayout.
      return new GmSwimmerAttendanceHistoryFmBinding((LinearLayout) rootView, appBarLayout,
          attendanceDetailPanel, attendanceHeaderInfoPanel, bodyContainer, btnDateRange, btnMenu,
          btnViewAll, btnViewClasses, btnViewPractices, ltHeader, navigationPanel,
          toolbarContainer, tvHeaderMemberAttendance, viewChartMode, viewListMode);
    }
    // id holds the first id whose lookup returned null, since the block stops there. For example,
    // a layout without btnMenu yields a message ending in package:id/btnMenu, and btnViewAll and
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
