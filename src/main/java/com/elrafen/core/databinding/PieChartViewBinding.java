/*
 * Holds typed references to the views of the pie_chart_view layout, so callers need no lookups of
 * their own. The inflate overloads build the layout from an inflater and pass the new view to
 * bind. bind looks up each required child by id and throws if any one is absent. bind can also be
 * called directly on a tree inflated elsewhere. Every field is final and set once in the private
 * constructor, so a binding describes one inflated tree for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.charts.MsPieChart;

public final class PieChartViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, exposed through getRoot; bind casts it to LinearLayout, so
   * the layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final MsTextView distanceBtn;

  @NonNull
  public final LinearLayout legendContainer;

  @NonNull
  public final LinearLayout noChartAvailable;

  @NonNull
  public final SwitchCompat percentSwitch;

  @NonNull
  public final MsPieChart pieChart;

  @NonNull
  public final NestedScrollView pieChartLegend;

  private PieChartViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chartContainer, @NonNull MsTextView distanceBtn,
      @NonNull LinearLayout legendContainer, @NonNull LinearLayout noChartAvailable,
      @NonNull SwitchCompat percentSwitch, @NonNull MsPieChart pieChart,
      @NonNull NestedScrollView pieChartLegend) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.distanceBtn = distanceBtn;
    this.legendContainer = legendContainer;
    this.noChartAvailable = noChartAvailable;
    this.percentSwitch = percentSwitch;
    this.pieChart = pieChart;
    this.pieChartLegend = pieChartLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params suited to that
    // parent; attaching is done separately so bind receives the same root either way. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.pie_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieChartViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before the null check, so the first null leaves this block
    // with id naming exactly that view. For example, if chart_container is found but distanceBtn
    // is not, id equals R.id.distanceBtn on exit, and the later lookups never run.
    missingId: {
      id = R.id.chart_container;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.distanceBtn;
      MsTextView distanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (distanceBtn == null) {
        break missingId;
      }

      id = R.id.legend_container;
      LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.no_chart_available;
      LinearLayout noChartAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noChartAvailable == null) {
        break missingId;
      }

      id = R.id.percentSwitch;
      SwitchCompat percentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (percentSwitch == null) {
        break missingId;
      }

      id = R.id.pieChart;
      MsPieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartLegend;
      NestedScrollView pieChartLegend = ViewBindings.findChildViewById(rootView, id);
      if (pieChartLegend == null) {
        break missingId;
      }

      return new PieChartViewBinding((LinearLayout) rootView, chartContainer, distanceBtn,
          legendContainer, noChartAvailable, percentSwitch, pieChart, pieChartLegend);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
