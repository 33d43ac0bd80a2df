/*
 * Keeps typed references to the views of the class attendance dashboard item layout: a bar chart
 * with its header and toggle, balance and overdue rows, simulation values and text counters. Both
 * inflate methods end in bind, and a caller can also pass an already inflated view straight to
 * bind. bind looks up twenty-one children by id in a fixed order and wraps the switchCtrl child in
 * a nested DashboardSwitchControlBinding. The private constructor runs only after every lookup
 * succeeds, so each public field is non-null and assigned once. The first child that is absent
 * ends the lookups with a NullPointerException naming its id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarChart;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardClassAttendanceMngItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KHorizontalBarChart barChart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final ImageView chartToggle;

  /**
   * Declared as a plain View, so any view class placed under this id is accepted.
   */
  @NonNull
  public final View dividerBalance;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblOverdue;

  @NonNull
  public final LinearLayout llChartHeader;

  @NonNull
  public final LinearLayout ltBalance;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltSimulationValue;

  @NonNull
  public final LinearLayout ltTakeAttendance;

  /**
   * Holds a nested binding, not a View, so the controls inside the switch block are reached
   * through switchCtrl's own fields.
   */
  @NonNull
  public final DashboardSwitchControlBinding switchCtrl;

  @NonNull
  public final GMTextView tvActiveClass;

  @NonNull
  public final GMTextView tvActiveClassToday;

  @NonNull
  public final GMTextView tvActiveEnrolls;

  @NonNull
  public final GMTextView tvChartHeader;

  @NonNull
  public final GMTextView tvEnrollInThirty;

  @NonNull
  public final GMTextView tvLastMonth;

  @NonNull
  public final GMTextView tvSimulatedBalance;

  @NonNull
  public final GMTextView tvSimulatedOverdue;

  /**
   * Arguments must come in the same order as bind's call. Many share the type GMTextView or
   * LinearLayout, so a swapped pair would still compile but would point a field at the wrong view.
   */
  private HomeDashboardClassAttendanceMngItemBinding(@NonNull LinearLayout rootView,
      @NonNull KHorizontalBarChart barChart, @NonNull LinearLayout chartContainer,
      @NonNull ImageView chartToggle, @NonNull View dividerBalance,
      @NonNull GMTextView lblBalance, @NonNull GMTextView lblOverdue,
      @NonNull LinearLayout llChartHeader, @NonNull LinearLayout ltBalance,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltOverdue,
      @NonNull LinearLayout ltSimulationValue, @NonNull LinearLayout ltTakeAttendance,
      @NonNull DashboardSwitchControlBinding switchCtrl, @NonNull GMTextView tvActiveClass,
      @NonNull GMTextView tvActiveClassToday, @NonNull GMTextView tvActiveEnrolls,
      @NonNull GMTextView tvChartHeader, @NonNull GMTextView tvEnrollInThirty,
      @NonNull GMTextView tvLastMonth, @NonNull GMTextView tvSimulatedBalance,
      @NonNull GMTextView tvSimulatedOverdue) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.chartToggle = chartToggle;
    this.dividerBalance = dividerBalance;
    this.lblBalance = lblBalance;
    this.lblOverdue = lblOverdue;
    this.llChartHeader = llChartHeader;
    this.ltBalance = ltBalance;
    this.ltContent = ltContent;
    this.ltOverdue = ltOverdue;
    this.ltSimulationValue = ltSimulationValue;
    this.ltTakeAttendance = ltTakeAttendance;
    this.switchCtrl = switchCtrl;
    this.tvActiveClass = tvActiveClass;
    this.tvActiveClassToday = tvActiveClassToday;
    this.tvActiveEnrolls = tvActiveEnrolls;
    this.tvChartHeader = tvChartHeader;
    this.tvEnrollInThirty = tvEnrollInThirty;
    this.tvLastMonth = tvLastMonth;
    this.tvSimulatedBalance = tvSimulatedBalance;
    this.tvSimulatedOverdue = tvSimulatedOverdue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static HomeDashboardClassAttendanceMngItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot turn the root's layout attributes into layout params at
    // this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardClassAttendanceMngItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false here so that inflate returns the layout's own root, which bind needs.
    // The parent is passed only to build layout params.
    View root = inflater.inflate(R.layout.home_dashboard_class_attendance_mng_item, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardClassAttendanceMngItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is written before every lookup, so after a break it holds the first missing view's id and
    // no later view is looked up. For example, if ltOverdue is absent, the ten lookups before it
    // run, and the eleven after it are skipped.
    missingId: {
      id = R.id.barChart;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // on assignment, so a view of the wrong class here throws ClassCastException instead of
      // breaking out.
      KHorizontalBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartToggle;
      ImageView chartToggle = ViewBindings.findChildViewById(rootView, id);
      if (chartToggle == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      // Typed only as View, so this lookup fails only when nothing has the id; the class of the
      // view never matters.
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      GMTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.llChartHeader;
      LinearLayout llChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (llChartHeader == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      LinearLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltSimulationValue;
      LinearLayout ltSimulationValue = ViewBindings.findChildViewById(rootView, id);
      if (ltSimulationValue == null) {
        break missingId;
      }

      id = R.id.ltTakeAttendance;
      LinearLayout ltTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltTakeAttendance == null) {
        break missingId;
      }

      id = R.id.switchCtrl;
      // Looked up as a plain View because its typed access comes from the nested binding made on
      // the next step.
      View switchCtrl = ViewBindings.findChildViewById(rootView, id);
      if (switchCtrl == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. If one of those later fails, it
      // is discarded along with the partial results.
      DashboardSwitchControlBinding binding_switchCtrl = DashboardSwitchControlBinding.bind(switchCtrl);

      // Lookups resume against rootView, not inside switchCtrl, so these ids must be found in the
      // outer layout.
      id = R.id.tvActiveClass;
      GMTextView tvActiveClass = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveClass == null) {
        break missingId;
      }

      id = R.id.tvActiveClassToday;
      GMTextView tvActiveClassToday = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveClassToday == null) {
        break missingId;
      }

      id = R.id.tvActiveEnrolls;
      GMTextView tvActiveEnrolls = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveEnrolls == null) {
        break missingId;
      }

      id = R.id.tvChartHeader;
      GMTextView tvChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvChartHeader == null) {
        break missingId;
      }

      id = R.id.tvEnrollInThirty;
      GMTextView tvEnrollInThirty = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollInThirty == null) {
        break missingId;
      }

      id = R.id.tvLastMonth;
      GMTextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonth == null) {
        break missingId;
      }

      id = R.id.tvSimulatedBalance;
      GMTextView tvSimulatedBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedBalance == null) {
        break missingId;
      }

      id = R.id.tvSimulatedOverdue;
      GMTextView tvSimulatedOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedOverdue == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast throws ClassCastException if
      // the inflated root is not a LinearLayout.
      return new HomeDashboardClassAttendanceMngItemBinding((LinearLayout) rootView, barChart,
          chartContainer, chartToggle, dividerBalance, lblBalance, lblOverdue, llChartHeader,
          ltBalance, ltContent, ltOverdue, ltSimulationValue, ltTakeAttendance, binding_switchCtrl,
          tvActiveClass, tvActiveClassToday, tvActiveEnrolls, tvChartHeader, tvEnrollInThirty,
          tvLastMonth, tvSimulatedBalance, tvSimulatedOverdue);
    }
    // Reached only through a break. getResourceName turns the saved id into its full resource
    // name, so a missing tvSimulatedOverdue yields a message ending in that name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used rather than a checked exception, so callers need no try
    // block, and a layout that lacks a required child fails when it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
