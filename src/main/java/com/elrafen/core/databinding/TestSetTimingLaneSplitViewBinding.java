/*
 * Gives typed, direct access to the 27 required child views of the lane split timing layout. The
 * two inflate methods build the view tree from that layout resource and hand its root to bind.
 * bind looks up each child in a fixed order and builds the binding only when all of them are
 * present. If any is absent, it throws with the resource name of the first missing id. The
 * references are final and are not used here beyond storage, so all listeners, text and list setup
 * are left to the callers that hold the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TestSetTimingLaneSplitViewBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout once every child lookup has passed, so a root
   * of any other type throws ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * borderResults and borderResults2 are separate required views; each has its own lookup in bind,
   * and either one missing stops the binding.
   */
  @NonNull
  public final View borderResults;

  @NonNull
  public final View borderResults2;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay2;

  /**
   * Declared with a specific widget type, so the lookup in bind casts to that type; a view
   * carrying this id but of another class throws ClassCastException rather than being reported as
   * missing.
   */
  @NonNull
  public final ODCompoundCenterButton btnLap;

  @NonNull
  public final ODCompoundCenterButton btnLap2;

  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final RelativeLayout btnUndoLap;

  /**
   * The numbered pair icnDistanceReload1 and icnDistanceReload2 are both required, and bind checks
   * the first before the second.
   */
  @NonNull
  public final View icnDistanceReload1;

  @NonNull
  public final View icnDistanceReload2;

  @NonNull
  public final View icnRaceStatus;

  @NonNull
  public final View icnRaceStatus2;

  @NonNull
  public final View icnStopLap;

  @NonNull
  public final ODTextView lblDelta;

  @NonNull
  public final ODTextView lblDistance;

  @NonNull
  public final ODTextView lblDistance2;

  /**
   * Only the reference is held; nothing here sets an adapter or a layout manager, so the list
   * shows nothing until a caller supplies them.
   */
  @NonNull
  public final RecyclerView lstSplitTimes;

  @NonNull
  public final LinearLayout ltComplete;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltHeaderLess;

  @NonNull
  public final RelativeLayout ltLaneTime;

  @NonNull
  public final RelativeLayout ltLaneTimeQuadrant;

  @NonNull
  public final LinearLayout ltStop;

  @NonNull
  public final LinearLayout ltTimeElapsed;

  @NonNull
  public final ODTextView txtRaceStatus;

  @NonNull
  public final ODTextView txtTimeElapsed;

  @NonNull
  public final ODTextView txtTimeElapsed2;

  /**
   * Private, so instances come only from bind, which passes the 27 found views in declaration
   * order after the LinearLayout root.
   */
  private TestSetTimingLaneSplitViewBinding(@NonNull LinearLayout rootView,
      @NonNull View borderResults, @NonNull View borderResults2,
      @NonNull LinearLayout btnChangeSplitDisplay, @NonNull LinearLayout btnChangeSplitDisplay2,
      @NonNull ODCompoundCenterButton btnLap, @NonNull ODCompoundCenterButton btnLap2,
      @NonNull RelativeLayout btnStop, @NonNull RelativeLayout btnUndoLap,
      @NonNull View icnDistanceReload1, @NonNull View icnDistanceReload2,
      @NonNull View icnRaceStatus, @NonNull View icnRaceStatus2, @NonNull View icnStopLap,
      @NonNull ODTextView lblDelta, @NonNull ODTextView lblDistance,
      @NonNull ODTextView lblDistance2, @NonNull RecyclerView lstSplitTimes,
      @NonNull LinearLayout ltComplete, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltHeaderLess, @NonNull RelativeLayout ltLaneTime,
      @NonNull RelativeLayout ltLaneTimeQuadrant, @NonNull LinearLayout ltStop,
      @NonNull LinearLayout ltTimeElapsed, @NonNull ODTextView txtRaceStatus,
      @NonNull ODTextView txtTimeElapsed, @NonNull ODTextView txtTimeElapsed2) {
    this.rootView = rootView;
    this.borderResults = borderResults;
    this.borderResults2 = borderResults2;
    this.btnChangeSplitDisplay = btnChangeSplitDisplay;
    this.btnChangeSplitDisplay2 = btnChangeSplitDisplay2;
    this.btnLap = btnLap;
    this.btnLap2 = btnLap2;
    this.btnStop = btnStop;
    this.btnUndoLap = btnUndoLap;
    this.icnDistanceReload1 = icnDistanceReload1;
    this.icnDistanceReload2 = icnDistanceReload2;
    this.icnRaceStatus = icnRaceStatus;
    this.icnRaceStatus2 = icnRaceStatus2;
    this.icnStopLap = icnStopLap;
    this.lblDelta = lblDelta;
    this.lblDistance = lblDistance;
    this.lblDistance2 = lblDistance2;
    this.lstSplitTimes = lstSplitTimes;
    this.ltComplete = ltComplete;
    this.ltHeader = ltHeader;
    this.ltHeaderLess = ltHeaderLess;
    this.ltLaneTime = ltLaneTime;
    this.ltLaneTimeQuadrant = ltLaneTimeQuadrant;
    this.ltStop = ltStop;
    this.ltTimeElapsed = ltTimeElapsed;
    this.txtRaceStatus = txtRaceStatus;
    this.txtTimeElapsed = txtTimeElapsed;
    this.txtTimeElapsed2 = txtTimeElapsed2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestSetTimingLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSetTimingLaneSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout params fitting that parent
    // while leaving the attach to the step below.
    View root = inflater.inflate(R.layout.test_set_timing_lane_split_view, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run on the inflated root whether it was attached or not.
    return bind(root);
  }

  @NonNull
  public static TestSetTimingLaneSplitViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The checks run in a fixed order, so when several views are missing, only the first in this
    // sequence is reported. For example, if both btnLap and lstSplitTimes are absent, the break
    // happens at btnLap with id equal to R.id.btnLap, and lstSplitTimes is never looked up.
    missingId: {
      id = R.id.borderResults;
      View borderResults = ViewBindings.findChildViewById(rootView, id);
      if (borderResults == null) {
        break missingId;
      }

      id = R.id.borderResults2;
      View borderResults2 = ViewBindings.findChildViewById(rootView, id);
      if (borderResults2 == null) {
        break missingId;
      }

      id = R.id.btnChangeSplitDisplay;
      LinearLayout btnChangeSplitDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSplitDisplay == null) {
        break missingId;
      }

      id = R.id.btnChangeSplitDisplay2;
      LinearLayout btnChangeSplitDisplay2 = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSplitDisplay2 == null) {
        break missingId;
      }

      id = R.id.btnLap;
      ODCompoundCenterButton btnLap = ViewBindings.findChildViewById(rootView, id);
      if (btnLap == null) {
        break missingId;
      }

      id = R.id.btnLap2;
      ODCompoundCenterButton btnLap2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLap2 == null) {
        break missingId;
      }

      id = R.id.btnStop;
      RelativeLayout btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnUndoLap;
      RelativeLayout btnUndoLap = ViewBindings.findChildViewById(rootView, id);
      if (btnUndoLap == null) {
        break missingId;
      }

      id = R.id.icnDistanceReload1;
      View icnDistanceReload1 = ViewBindings.findChildViewById(rootView, id);
      if (icnDistanceReload1 == null) {
        break missingId;
      }

      id = R.id.icnDistanceReload2;
      View icnDistanceReload2 = ViewBindings.findChildViewById(rootView, id);
      if (icnDistanceReload2 == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus;
      View icnRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus == null) {
        break missingId;
      }

      id = R.id.icnRaceStatus2;
      View icnRaceStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (icnRaceStatus2 == null) {
        break missingId;
      }

      id = R.id.icnStopLap;
      View icnStopLap = ViewBindings.findChildViewById(rootView, id);
      if (icnStopLap == null) {
        break missingId;
      }

      id = R.id.lblDelta;
      ODTextView lblDelta = ViewBindings.findChildViewById(rootView, id);
      if (lblDelta == null) {
        break missingId;
      }

      id = R.id.lblDistance;
      ODTextView lblDistance = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance == null) {
        break missingId;
      }

      id = R.id.lblDistance2;
      ODTextView lblDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (lblDistance2 == null) {
        break missingId;
      }

      id = R.id.lstSplitTimes;
      // The generic lookup casts to RecyclerView; a view with this id of any other class throws
      // ClassCastException at this assignment.
      RecyclerView lstSplitTimes = ViewBindings.findChildViewById(rootView, id);
      if (lstSplitTimes == null) {
        break missingId;
      }

      id = R.id.ltComplete;
      LinearLayout ltComplete = ViewBindings.findChildViewById(rootView, id);
      if (ltComplete == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltHeaderLess;
      LinearLayout ltHeaderLess = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderLess == null) {
        break missingId;
      }

      id = R.id.ltLaneTime;
      RelativeLayout ltLaneTime = ViewBindings.findChildViewById(rootView, id);
      if (ltLaneTime == null) {
        break missingId;
      }

      id = R.id.ltLaneTimeQuadrant;
      RelativeLayout ltLaneTimeQuadrant = ViewBindings.findChildViewById(rootView, id);
      if (ltLaneTimeQuadrant == null) {
        break missingId;
      }

      id = R.id.ltStop;
      LinearLayout ltStop = ViewBindings.findChildViewById(rootView, id);
      if (ltStop == null) {
        break missingId;
      }

      id = R.id.ltTimeElapsed;
      LinearLayout ltTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeElapsed == null) {
        break missingId;
      }

      id = R.id.txtRaceStatus;
      ODTextView txtRaceStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRaceStatus == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed;
      ODTextView txtTimeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed == null) {
        break missingId;
      }

      id = R.id.txtTimeElapsed2;
      ODTextView txtTimeElapsed2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeElapsed2 == null) {
        break missingId;
      }

      // Reached only after all 27 lookups return non-null, so every field of the new binding is
      // set; the cast on rootView can still fail if the root is not a LinearLayout.
      return new TestSetTimingLaneSplitViewBinding((LinearLayout) rootView, borderResults,
          borderResults2, btnChangeSplitDisplay, btnChangeSplitDisplay2, btnLap, btnLap2, btnStop,
          btnUndoLap, icnDistanceReload1, icnDistanceReload2, icnRaceStatus, icnRaceStatus2,
          icnStopLap, lblDelta, lblDistance, lblDistance2, lstSplitTimes, ltComplete, ltHeader,
          ltHeaderLess, ltLaneTime, ltLaneTimeQuadrant, ltStop, ltTimeElapsed, txtRaceStatus,
          txtTimeElapsed, txtTimeElapsed2);
    }
    // Turns the numeric id held at the break into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so bind's non-null return holds;
    // callers that want to handle a layout mismatch must catch this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
