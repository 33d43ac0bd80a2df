/*
 * Keeps typed references to the views of the booking dashboard item layout, so callers reach them
 * without looking them up again. Both inflate methods end in bind, and a caller can also hand an
 * already inflated view straight to bind. bind finds each required child by id in a fixed order
 * and wraps the switchCtrl child in its own nested binding. Only after every lookup succeeds does
 * it build the instance through the private constructor, so each public field is set once and is
 * non-null. The first child that cannot be found stops the lookups and raises a
 * NullPointerException naming that id.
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

public final class HomeDashboardBookingMngItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KHorizontalBarChart barChart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final ImageView chartToggle;

  @NonNull
  public final LinearLayout llChartHeader;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final GMTextView ltNavigateCalendar;

  /**
   * A nested binding rather than a View, so the controls inside the switch block are reached as
   * switchCtrl's own fields.
   */
  @NonNull
  public final DashboardSwitchControlBinding switchCtrl;

  @NonNull
  public final GMTextView tvActiveBooking;

  @NonNull
  public final GMTextView tvAppointmentHeader;

  @NonNull
  public final GMTextView tvAppointmentsToday;

  @NonNull
  public final GMTextView tvBookingHeader;

  /**
   * Private, so bind is the only way to get an instance, and it passes views only after checking
   * that none is null.
   */
  private HomeDashboardBookingMngItemBinding(@NonNull LinearLayout rootView,
      @NonNull KHorizontalBarChart barChart, @NonNull LinearLayout chartContainer,
      @NonNull ImageView chartToggle, @NonNull LinearLayout llChartHeader,
      @NonNull LinearLayout ltContent, @NonNull GMTextView ltNavigateCalendar,
      @NonNull DashboardSwitchControlBinding switchCtrl, @NonNull GMTextView tvActiveBooking,
      @NonNull GMTextView tvAppointmentHeader, @NonNull GMTextView tvAppointmentsToday,
      @NonNull GMTextView tvBookingHeader) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.chartToggle = chartToggle;
    this.llChartHeader = llChartHeader;
    this.ltContent = ltContent;
    this.ltNavigateCalendar = ltNavigateCalendar;
    this.switchCtrl = switchCtrl;
    this.tvActiveBooking = tvActiveBooking;
    this.tvAppointmentHeader = tvAppointmentHeader;
    this.tvAppointmentsToday = tvAppointmentsToday;
    this.tvBookingHeader = tvBookingHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static HomeDashboardBookingMngItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardBookingMngItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built, and attachment is always false
    // here: with attachment on, inflate would return the parent, and bind must receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.home_dashboard_booking_mng_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardBookingMngItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each step stores id before its lookup, so a break leaves id naming the view that was
    // missing, and the views after it are never looked up.
    missingId: {
      id = R.id.barChart;
      // findChildViewById searches rootView's children rather than rootView itself, and its result
      // is cast to the declared type on assignment.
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

      id = R.id.llChartHeader;
      LinearLayout llChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (llChartHeader == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigateCalendar;
      GMTextView ltNavigateCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigateCalendar == null) {
        break missingId;
      }

      id = R.id.switchCtrl;
      // Kept as a plain View here because typed access to it comes from the nested binding built
      // on the next step.
      View switchCtrl = ViewBindings.findChildViewById(rootView, id);
      if (switchCtrl == null) {
        break missingId;
      }
      // The found child becomes the root that the nested bind resolves its own views inside.
      DashboardSwitchControlBinding binding_switchCtrl = DashboardSwitchControlBinding.bind(switchCtrl);

      id = R.id.tvActiveBooking;
      GMTextView tvActiveBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveBooking == null) {
        break missingId;
      }

      id = R.id.tvAppointmentHeader;
      GMTextView tvAppointmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentHeader == null) {
        break missingId;
      }

      id = R.id.tvAppointmentsToday;
      GMTextView tvAppointmentsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentsToday == null) {
        break missingId;
      }

      id = R.id.tvBookingHeader;
      GMTextView tvBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingHeader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new HomeDashboardBookingMngItemBinding((LinearLayout) rootView, barChart,
          chartContainer, chartToggle, llChartHeader, ltContent, ltNavigateCalendar,
          binding_switchCtrl, tvActiveBooking, tvAppointmentHeader, tvAppointmentsToday,
          tvBookingHeader);
    }
    // Reached only through a break. getResourceName turns the saved numeric id into its full
    // resource name, so a missing tvBookingHeader yields a message ending in that id's name rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
