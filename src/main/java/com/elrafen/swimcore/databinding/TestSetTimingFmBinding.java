/*
 * Binds the test_set_timing_fm layout into typed references for its thirteen required children,
 * among them a TestSetTimingView and a TestSetSavingLayer. inflate builds the view tree and hands
 * its root to bind, and bind may also be called directly on a root inflated elsewhere. bind looks
 * up every child before constructing, so an instance only exists with all fields non-null; a
 * missing child makes it throw instead.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetSavingLayer;
import com.elrafen.swimcore.ui.views.TestSetTimingView;

/**
 * Only bind calls the private constructor, so the lookups done there are the sole basis for the
 * NonNull mark on each field.
 */
public final class TestSetTimingFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnEditInterval;

  @NonNull
  public final LinearLayout btnViewHeartRates;

  /**
   * btnViewSet is declared as an ODTextView, so bind throws a ClassCastException if the layout
   * gives this ID a view that is not an ODTextView.
   */
  @NonNull
  public final ODTextView btnViewSet;

  @NonNull
  public final RelativeLayout llViewInfo;

  @NonNull
  public final LinearLayout ltHeaderInfo;

  @NonNull
  public final RelativeLayout ltPreserve;

  @NonNull
  public final RelativeLayout ltTiming;

  @NonNull
  public final TestSetTimingView testSetTimingView;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtTimeInterval;

  @NonNull
  public final ODTextView txtTimeTotal;

  @NonNull
  public final ODTextView txtTotalLaps;

  @NonNull
  public final TestSetSavingLayer waitingBackgroundView;

  /**
   * Stores the arguments in bind's lookup order; no validation happens here.
   */
  private TestSetTimingFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnEditInterval, @NonNull LinearLayout btnViewHeartRates,
      @NonNull ODTextView btnViewSet, @NonNull RelativeLayout llViewInfo,
      @NonNull LinearLayout ltHeaderInfo, @NonNull RelativeLayout ltPreserve,
      @NonNull RelativeLayout ltTiming, @NonNull TestSetTimingView testSetTimingView,
      @NonNull ODTextView txtDescription, @NonNull ODTextView txtTimeInterval,
      @NonNull ODTextView txtTimeTotal, @NonNull ODTextView txtTotalLaps,
      @NonNull TestSetSavingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.btnEditInterval = btnEditInterval;
    this.btnViewHeartRates = btnViewHeartRates;
    this.btnViewSet = btnViewSet;
    this.llViewInfo = llViewInfo;
    this.ltHeaderInfo = ltHeaderInfo;
    this.ltPreserve = ltPreserve;
    this.ltTiming = ltTiming;
    this.testSetTimingView = testSetTimingView;
    this.txtDescription = txtDescription;
    this.txtTimeInterval = txtTimeInterval;
    this.txtTimeTotal = txtTimeTotal;
    this.txtTotalLaps = txtTotalLaps;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout parameters and stays
   * detached.
   */
  @NonNull
  public static TestSetTimingFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here. The parent only supplies layout parameters, and
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.test_set_timing_fm, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSetTimingFmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    // For example, if every view up to ltTiming resolves but testSetTimingView does not, id equals
    // R.id.testSetTimingView at the break, and the message names that ID.
    missingId: {
      id = R.id.btnEditInterval;
      LinearLayout btnEditInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnEditInterval == null) {
        break missingId;
      }

      id = R.id.btnViewHeartRates;
      LinearLayout btnViewHeartRates = ViewBindings.findChildViewById(rootView, id);
      if (btnViewHeartRates == null) {
        break missingId;
      }

      id = R.id.btnViewSet;
      ODTextView btnViewSet = ViewBindings.findChildViewById(rootView, id);
      if (btnViewSet == null) {
        break missingId;
      }

      id = R.id.llViewInfo;
      RelativeLayout llViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (llViewInfo == null) {
        break missingId;
      }

      id = R.id.ltHeaderInfo;
      LinearLayout ltHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderInfo == null) {
        break missingId;
      }

      id = R.id.ltPreserve;
      RelativeLayout ltPreserve = ViewBindings.findChildViewById(rootView, id);
      if (ltPreserve == null) {
        break missingId;
      }

      id = R.id.ltTiming;
      RelativeLayout ltTiming = ViewBindings.findChildViewById(rootView, id);
      if (ltTiming == null) {
        break missingId;
      }

      id = R.id.testSetTimingView;
      TestSetTimingView testSetTimingView = ViewBindings.findChildViewById(rootView, id);
      if (testSetTimingView == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTimeInterval;
      ODTextView txtTimeInterval = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeInterval == null) {
        break missingId;
      }

      id = R.id.txtTimeTotal;
      ODTextView txtTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTotal == null) {
        break missingId;
      }

      id = R.id.txtTotalLaps;
      ODTextView txtTotalLaps = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalLaps == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      TestSetSavingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The root is cast only after all thirteen lookups succeed, so a layout whose root is not a
      // RelativeLayout fails here with a ClassCastException.
      return new TestSetTimingFmBinding((RelativeLayout) rootView, btnEditInterval,
          btnViewHeartRates, btnViewSet, llViewInfo, ltHeaderInfo, ltPreserve, ltTiming,
          testSetTimingView, txtDescription, txtTimeInterval, txtTimeTotal, txtTotalLaps,
          waitingBackgroundView);
    }
    // Converts the failing numeric ID into its resource name, so the exception text identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
