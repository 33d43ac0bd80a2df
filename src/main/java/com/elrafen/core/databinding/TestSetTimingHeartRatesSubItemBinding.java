/*
 * Binds the test_set_timing_heart_rates_sub_item layout, rooted in a RelativeLayout, to six child
 * views. The inflate overloads build the view tree and hand it to bind, and bind can also be
 * called directly on a pre-inflated row. bind checks the six ids in a set order and fails on the
 * first missing one, so the fields of a returned binding are never null.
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
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingHeartRatesSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget kind satisfies this field; only the id has to be present.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout ltHeartRatesInfo;

  /**
   * Bound as ODObserverableTextView, whereas txtLane and txtSwimmerName are ODTextView; a layout
   * element of the wrong widget class fails with a ClassCastException in bind.
   */
  @NonNull
  public final ODObserverableTextView txtEndRate;

  @NonNull
  public final ODTextView txtLane;

  @NonNull
  public final ODObserverableTextView txtStartRate;

  @NonNull
  public final ODTextView txtSwimmerName;

  private TestSetTimingHeartRatesSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout ltHeartRatesInfo,
      @NonNull ODObserverableTextView txtEndRate, @NonNull ODTextView txtLane,
      @NonNull ODObserverableTextView txtStartRate, @NonNull ODTextView txtSwimmerName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ltHeartRatesInfo = ltHeartRatesInfo;
    this.txtEndRate = txtEndRate;
    this.txtLane = txtLane;
    this.txtStartRate = txtStartRate;
    this.txtSwimmerName = txtSwimmerName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingHeartRatesSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingHeartRatesSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get LayoutParams; attaching is left to the check below.
    View root = inflater.inflate(R.layout.test_set_timing_heart_rates_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingHeartRatesSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // The lookup order is bottomLine, ltHeartRatesInfo, txtEndRate, txtLane, txtStartRate,
      // txtSwimmerName. With txtLane and txtSwimmerName both absent, the exception names txtLane.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ltHeartRatesInfo;
      LinearLayout ltHeartRatesInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeartRatesInfo == null) {
        break missingId;
      }

      id = R.id.txtEndRate;
      ODObserverableTextView txtEndRate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndRate == null) {
        break missingId;
      }

      id = R.id.txtLane;
      ODTextView txtLane = ViewBindings.findChildViewById(rootView, id);
      if (txtLane == null) {
        break missingId;
      }

      id = R.id.txtStartRate;
      ODObserverableTextView txtStartRate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartRate == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout but still contains all
      // six ids throws a ClassCastException here.
      return new TestSetTimingHeartRatesSubItemBinding((RelativeLayout) rootView, bottomLine,
          ltHeartRatesInfo, txtEndRate, txtLane, txtStartRate, txtSwimmerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
