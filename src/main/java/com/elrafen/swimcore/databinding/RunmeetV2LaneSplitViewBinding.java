/*
 * Binds the runmeet_v2_lane_split_view layout to an object whose public final fields reference its
 * child views, so callers reach each view without repeating lookups. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor: it looks up every required child
 * by resource id and either builds a complete binding or throws NullPointerException naming the
 * first id it could not find. Fields are set once in the constructor and never reassigned, and
 * getRoot returns the inflated LinearLayout itself.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;

public final class RunmeetV2LaneSplitViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is typed LinearLayout because bind casts
   * the supplied root to that class, so a layout whose root is another class fails in bind rather
   * than here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View borderResults;

  @NonNull
  public final View borderResults2;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay;

  @NonNull
  public final LinearLayout btnChangeSplitDisplay2;

  @NonNull
  public final ODCompoundCenterButton btnLap;

  @NonNull
  public final ODCompoundCenterButton btnLap2;

  @NonNull
  public final RelativeLayout btnStop;

  @NonNull
  public final RelativeLayout btnUndoLap;

  @NonNull
  public final ImageView icnDistanceReload;

  @NonNull
  public final View icnRaceStatus;

  @NonNull
  public final View icnRaceStatus2;

  @NonNull
  public final View icnStopLap;

  @NonNull
  public final ImageView imgIcnDistanceReload;

  @NonNull
  public final ODTextView lblDelta;

  @NonNull
  public final ODTextView lblDistance;

  @NonNull
  public final ODTextView lblDistance2;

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
   * Private, so bind is the only way to build an instance; it stores references and checks
   * nothing, relying on bind to have found every child first. Arguments are positional and many
   * share a type, so swapping two of the same type, for example lblDistance and lblDistance2,
   * would compile and silently cross the fields.
   */
  private RunmeetV2LaneSplitViewBinding(@NonNull LinearLayout rootView,
      @NonNull View borderResults, @NonNull View borderResults2,
      @NonNull LinearLayout btnChangeSplitDisplay, @NonNull LinearLayout btnChangeSplitDisplay2,
      @NonNull ODCompoundCenterButton btnLap, @NonNull ODCompoundCenterButton btnLap2,
      @NonNull RelativeLayout btnStop, @NonNull RelativeLayout btnUndoLap,
      @NonNull ImageView icnDistanceReload, @NonNull View icnRaceStatus, @NonNull View icnRaceStatus2,
      @NonNull View icnStopLap, @NonNull ImageView imgIcnDistanceReload, @NonNull ODTextView lblDelta,
      @NonNull ODTextView lblDistance, @NonNull ODTextView lblDistance2,
      @NonNull RecyclerView lstSplitTimes, @NonNull LinearLayout ltComplete,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout ltHeaderLess,
      @NonNull RelativeLayout ltLaneTime, @NonNull RelativeLayout ltLaneTimeQuadrant,
      @NonNull LinearLayout ltStop, @NonNull LinearLayout ltTimeElapsed,
      @NonNull ODTextView txtRaceStatus, @NonNull ODTextView txtTimeElapsed,
      @NonNull ODTextView txtTimeElapsed2) {
    this.rootView = rootView;
    this.borderResults = borderResults;
    this.borderResults2 = borderResults2;
    this.btnChangeSplitDisplay = btnChangeSplitDisplay;
    this.btnChangeSplitDisplay2 = btnChangeSplitDisplay2;
    this.btnLap = btnLap;
    this.btnLap2 = btnLap2;
    this.btnStop = btnStop;
    this.btnUndoLap = btnUndoLap;
    this.icnDistanceReload = icnDistanceReload;
    this.icnRaceStatus = icnRaceStatus;
    this.icnRaceStatus2 = icnRaceStatus2;
    this.icnStopLap = icnStopLap;
    this.imgIcnDistanceReload = imgIcnDistanceReload;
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

  /**
   * Returns the stored root, the same object on every call, so repeated calls never inflate or
   * look anything up again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and the caller must supply layout parameters or accept defaults when adding the view.
   */
  @NonNull
  public static RunmeetV2LaneSplitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static RunmeetV2LaneSplitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always saying false lets LayoutInflater build the root's layout
    // parameters from the parent's type without attaching it; attaching is left to the explicit
    // step below, which runs before bind.
    View root = inflater.inflate(R.layout.runmeet_v2_lane_split_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception bind throws propagates out of inflate; when attachToParent was true the root
    // has already been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, not only one from inflate. Lookups run
   * in the order written here, so when several views are missing, the exception names the first
   * one in this order, not in the layout's order.
   */
  @NonNull
  public static RunmeetV2LaneSplitViewBinding bind(@NonNull View rootView) {
    // On the first missing child the block is left with id holding that child's id.
    int id;
    missingId: {
      id = R.id.borderResults;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the id, which sends control to the throw after the block.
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
      // The lookup's generic result is cast to LinearLayout at this assignment, so a view of
      // another class under this id fails with ClassCastException here instead of the missing-view
      // error; the same holds for every typed lookup below.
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

      id = R.id.icnDistanceReload;
      ImageView icnDistanceReload = ViewBindings.findChildViewById(rootView, id);
      if (icnDistanceReload == null) {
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

      id = R.id.imgIcnDistanceReload;
      ImageView imgIcnDistanceReload = ViewBindings.findChildViewById(rootView, id);
      if (imgIcnDistanceReload == null) {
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
      // The list is only located here; no adapter or layout manager is set by this binding.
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

      // Reached only after every lookup succeeds. The cast throws ClassCastException if rootView
      // is not a LinearLayout, so a root of the wrong class surfaces only when all children are
      // present.
      return new RunmeetV2LaneSplitViewBinding((LinearLayout) rootView, borderResults,
          borderResults2, btnChangeSplitDisplay, btnChangeSplitDisplay2, btnLap, btnLap2, btnStop,
          btnUndoLap, icnDistanceReload, icnRaceStatus, icnRaceStatus2, icnStopLap,
          imgIcnDistanceReload, lblDelta, lblDistance, lblDistance2, lstSplitTimes, ltComplete,
          ltHeader, ltHeaderLess, ltLaneTime, ltLaneTimeQuadrant, ltStop, ltTimeElapsed,
          txtRaceStatus, txtTimeElapsed, txtTimeElapsed2);
    }
    // id still holds the failing lookup's value; getResourceName turns it into a package-qualified
    // name for the message, or throws Resources.NotFoundException if these resources do not know
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so the @NonNull contract of bind and both inflate overloads
    // holds; callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
