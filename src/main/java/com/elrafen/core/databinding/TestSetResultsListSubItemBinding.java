/*
 * Binds the test_set_results_list_sub_item layout, a RelativeLayout row, to eleven typed child
 * references. The children are an ImageButton, a plain View, four LinearLayout groups, an
 * ODHorizontalScrollView, text views of several widget types and two ODObserverableTextView
 * fields. inflate builds the row and passes it to bind. bind checks each id in declaration order
 * and constructs the object only if all eleven are found. The first missing one is reported by
 * name through a NullPointerException. The class holds references and sets no view state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetResultsListSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as an ImageButton, so click handling and image setting are available without a cast.
   */
  @NonNull
  public final ImageButton heartRateIcon;

  /**
   * Declared as a plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View icnUpArrow;

  @NonNull
  public final LinearLayout ltAverage;

  @NonNull
  public final LinearLayout ltHeartRates;

  @NonNull
  public final LinearLayout ltSwimmerInfo;

  @NonNull
  public final LinearLayout ltSwims;

  @NonNull
  public final ODHorizontalScrollView scrollView;

  @NonNull
  public final MsTextView swimmerName;

  @NonNull
  public final ODTextView txtAverageValue;

  /**
   * txtEndRate and txtStartRate share the ODObserverableTextView type, unlike txtAverageValue,
   * which is a plain ODTextView.
   */
  @NonNull
  public final ODObserverableTextView txtEndRate;

  @NonNull
  public final ODObserverableTextView txtStartRate;

  private TestSetResultsListSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton heartRateIcon, @NonNull View icnUpArrow, @NonNull LinearLayout ltAverage,
      @NonNull LinearLayout ltHeartRates, @NonNull LinearLayout ltSwimmerInfo,
      @NonNull LinearLayout ltSwims, @NonNull ODHorizontalScrollView scrollView,
      @NonNull MsTextView swimmerName, @NonNull ODTextView txtAverageValue,
      @NonNull ODObserverableTextView txtEndRate, @NonNull ODObserverableTextView txtStartRate) {
    this.rootView = rootView;
    this.heartRateIcon = heartRateIcon;
    this.icnUpArrow = icnUpArrow;
    this.ltAverage = ltAverage;
    this.ltHeartRates = ltHeartRates;
    this.ltSwimmerInfo = ltSwimmerInfo;
    this.ltSwims = ltSwims;
    this.scrollView = scrollView;
    this.swimmerName = swimmerName;
    this.txtAverageValue = txtAverageValue;
    this.txtEndRate = txtEndRate;
    this.txtStartRate = txtStartRate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetResultsListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached and without parent layout params, which suits a row that a list container will
    // attach later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetResultsListSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only lends layout params, and attachment follows
    // through addView.
    View root = inflater.inflate(R.layout.test_set_results_list_sub_item, parent, false);
    // A true flag with a null parent fails at addView, so both must be supplied together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetResultsListSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each null result breaks out of this block, so the code after it runs only on failure. With
    // eleven checks in a fixed order, if ltSwims and txtEndRate are both absent, id still holds
    // ltSwims when the break runs, and only that id is named.
    missingId: {
      id = R.id.heart_rate_icon;
      ImageButton heartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartRateIcon == null) {
        break missingId;
      }

      id = R.id.icnUpArrow;
      View icnUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnUpArrow == null) {
        break missingId;
      }

      id = R.id.ltAverage;
      LinearLayout ltAverage = ViewBindings.findChildViewById(rootView, id);
      if (ltAverage == null) {
        break missingId;
      }

      id = R.id.ltHeartRates;
      LinearLayout ltHeartRates = ViewBindings.findChildViewById(rootView, id);
      if (ltHeartRates == null) {
        break missingId;
      }

      id = R.id.ltSwimmerInfo;
      LinearLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerInfo == null) {
        break missingId;
      }

      id = R.id.ltSwims;
      LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
      if (ltSwims == null) {
        break missingId;
      }

      // The scrollView id is resolved like the rest; its type must match ODHorizontalScrollView
      // for the assignment to hold.
      id = R.id.scrollView;
      ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swimmer_name;
      MsTextView swimmerName = ViewBindings.findChildViewById(rootView, id);
      if (swimmerName == null) {
        break missingId;
      }

      id = R.id.txtAverageValue;
      ODTextView txtAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageValue == null) {
        break missingId;
      }

      id = R.id.txtEndRate;
      ODObserverableTextView txtEndRate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndRate == null) {
        break missingId;
      }

      id = R.id.txtStartRate;
      ODObserverableTextView txtStartRate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartRate == null) {
        break missingId;
      }

      // Runs only after all eleven lookups succeed; the cast then requires a RelativeLayout root,
      // or a ClassCastException is thrown.
      return new TestSetResultsListSubItemBinding((RelativeLayout) rootView, heartRateIcon,
          icnUpArrow, ltAverage, ltHeartRates, ltSwimmerInfo, ltSwims, scrollView, swimmerName,
          txtAverageValue, txtEndRate, txtStartRate);
    }
    // The resource name gives a readable identifier for whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
