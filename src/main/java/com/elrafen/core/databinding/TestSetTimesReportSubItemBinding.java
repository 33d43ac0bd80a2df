/*
 * Holds typed references to eleven views of the test_set_times_report_sub_item layout, whose root
 * must be a RelativeLayout. These are three LinearLayout containers, a horizontal scroll view, two
 * plain View fields and five ODTextView fields. The inflate overloads inflate the layout and defer
 * to bind. bind resolves each child by id in a fixed order and either builds the binding or
 * throws, naming the first id not found. Callers reach the views through the public final fields
 * and the root through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimesReportSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so whatever widget class carries icnSort in the layout is accepted
   * without a further cast.
   */
  @NonNull
  public final View icnSort;

  @NonNull
  public final LinearLayout ltAverage;

  @NonNull
  public final LinearLayout ltColumnTitle;

  @NonNull
  public final LinearLayout ltSwims;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final ODTextView txtAverageTitle;

  @NonNull
  public final ODTextView txtAverageValue;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDateTitle;

  @NonNull
  public final ODTextView txtOverall;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The eleven arguments must stay in the same order as the fields they fill.
   */
  private TestSetTimesReportSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View icnSort, @NonNull LinearLayout ltAverage, @NonNull LinearLayout ltColumnTitle,
      @NonNull LinearLayout ltSwims, @NonNull ODHorizontalScrollView scrollView,
      @NonNull View separator, @NonNull ODTextView txtAverageTitle,
      @NonNull ODTextView txtAverageValue, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtDateTitle, @NonNull ODTextView txtOverall) {
    this.rootView = rootView;
    this.icnSort = icnSort;
    this.ltAverage = ltAverage;
    this.ltColumnTitle = ltColumnTitle;
    this.ltSwims = ltSwims;
    this.scrollView = scrollView;
    this.separator = separator;
    this.txtAverageTitle = txtAverageTitle;
    this.txtAverageValue = txtAverageValue;
    this.txtDate = txtDate;
    this.txtDateTitle = txtDateTitle;
    this.txtOverall = txtOverall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimesReportSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimesReportSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here. The view is attached on the next line
    // only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.test_set_times_report_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimesReportSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // The eleven lookups run in this order and stop at the first null. For example, if icnSort,
    // ltAverage and ltColumnTitle are found but ltSwims is not, id is left at R.id.ltSwims and
    // scrollView through txtOverall are never searched.
    missingId: {
      id = R.id.icnSort;
      View icnSort = ViewBindings.findChildViewById(rootView, id);
      if (icnSort == null) {
        break missingId;
      }

      id = R.id.ltAverage;
      LinearLayout ltAverage = ViewBindings.findChildViewById(rootView, id);
      if (ltAverage == null) {
        break missingId;
      }

      id = R.id.ltColumnTitle;
      LinearLayout ltColumnTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltColumnTitle == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtAverageTitle;
      ODTextView txtAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageTitle == null) {
        break missingId;
      }

      id = R.id.txtAverageValue;
      ODTextView txtAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageValue == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateTitle;
      ODTextView txtDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTitle == null) {
        break missingId;
      }

      id = R.id.txtOverall;
      ODTextView txtOverall = ViewBindings.findChildViewById(rootView, id);
      if (txtOverall == null) {
        break missingId;
      }

      return new TestSetTimesReportSubItemBinding((RelativeLayout) rootView, icnSort, ltAverage,
          ltColumnTitle, ltSwims, scrollView, separator, txtAverageTitle, txtAverageValue, txtDate,
          txtDateTitle, txtOverall);
    }
    // This is reached only through a break, so id is the failed lookup's id rather than the last
    // one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
