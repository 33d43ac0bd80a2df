/*
 * Binds the best_time_cuts_view layout, a LinearLayout root holding a BestTimeCombinedChart, a
 * chart container, a horizontal scroll view and two ODTextView labels. bind checks the five ids in
 * a fixed order and either returns a binding with every field set or throws naming the first
 * missing view. Both inflate overloads end in bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.charts.BestTimeCombinedChart;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BestTimeCutsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BestTimeCombinedChart bestTimeChart;

  @NonNull
  public final LinearLayout ltChartContainer;

  @NonNull
  public final ODHorizontalScrollView scrollContent;

  @NonNull
  public final ODTextView txtHideTime;

  @NonNull
  public final ODTextView txtStandardName;

  private BestTimeCutsViewBinding(@NonNull LinearLayout rootView,
      @NonNull BestTimeCombinedChart bestTimeChart, @NonNull LinearLayout ltChartContainer,
      @NonNull ODHorizontalScrollView scrollContent, @NonNull ODTextView txtHideTime,
      @NonNull ODTextView txtStandardName) {
    this.rootView = rootView;
    this.bestTimeChart = bestTimeChart;
    this.ltChartContainer = ltChartContainer;
    this.scrollContent = scrollContent;
    this.txtHideTime = txtHideTime;
    this.txtStandardName = txtStandardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeCutsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeCutsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on a finished tree; when attachToParent is true the
    // root is added next, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.best_time_cuts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeCutsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.bestTimeChart;
      // The chart is the first view checked, so a layout missing several ids reports the chart
      // whenever it is among them.
      BestTimeCombinedChart bestTimeChart = ViewBindings.findChildViewById(rootView, id);
      if (bestTimeChart == null) {
        break missingId;
      }

      id = R.id.ltChartContainer;
      LinearLayout ltChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltChartContainer == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ODHorizontalScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.txtHideTime;
      ODTextView txtHideTime = ViewBindings.findChildViewById(rootView, id);
      if (txtHideTime == null) {
        break missingId;
      }

      id = R.id.txtStandardName;
      ODTextView txtStandardName = ViewBindings.findChildViewById(rootView, id);
      if (txtStandardName == null) {
        break missingId;
      }

      // The cast succeeds only when the inflated or passed-in root is a LinearLayout; any other
      // class throws ClassCastException here.
      return new BestTimeCutsViewBinding((LinearLayout) rootView, bestTimeChart, ltChartContainer,
          scrollContent, txtHideTime, txtStandardName);
    }
    // id is the last value assigned before the break; with the scroll view present but txtHideTime
    // absent, the message names txtHideTime's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
