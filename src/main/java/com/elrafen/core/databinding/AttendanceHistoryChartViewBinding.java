/*
 * Binds the attendance_history_chart_view layout, whose root is a NestedScrollView holding a bar
 * chart, a pie chart and two containers. inflate creates the tree and hands its root to bind. bind
 * finds four child views, reuses the root as the scrollView field, and builds the instance. A
 * missing child ends bind with an exception naming the missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.charts.MyPieChart;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityBarChart;

public final class AttendanceHistoryChartViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SwimmerIntensityBarChart barChart;

  @NonNull
  public final LinearLayout chartOptionButton;

  @NonNull
  public final LinearLayout columnChartContainer;

  @NonNull
  public final MyPieChart pieChart;

  @NonNull
  public final NestedScrollView scrollView;

  private AttendanceHistoryChartViewBinding(@NonNull NestedScrollView rootView,
      @NonNull SwimmerIntensityBarChart barChart, @NonNull LinearLayout chartOptionButton,
      @NonNull LinearLayout columnChartContainer, @NonNull MyPieChart pieChart,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartOptionButton = chartOptionButton;
    this.columnChartContainer = columnChartContainer;
    this.pieChart = pieChart;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so that the value
    // returned is the layout root, not the parent.
    View root = inflater.inflate(R.layout.attendance_history_chart_view, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryChartViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and a break leaves id set to the first view that was not
    // found, so only that one is reported.
    missingId: {
      id = R.id.barChart;
      SwimmerIntensityBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartOptionButton;
      LinearLayout chartOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (chartOptionButton == null) {
        break missingId;
      }

      id = R.id.column_chart_container;
      LinearLayout columnChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (columnChartContainer == null) {
        break missingId;
      }

      id = R.id.pieChart;
      MyPieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // scrollView is not searched for: it is the root cast directly, so it and getRoot() are the
      // same object. A root of any other type throws a ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new AttendanceHistoryChartViewBinding((NestedScrollView) rootView, barChart,
          chartOptionButton, columnChartContainer, pieChart, scrollView);
    }
    // getResourceName gives the full name of the failing id, for example one ending in
    // id/pieChart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
