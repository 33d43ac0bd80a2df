/*
 * Binds the run_meet_meet_swimmers_fm layout: a RelativeLayout root with eight required children,
 * including a swimmer list, an event assignments view, a numeric pad and a collapse control. The
 * inflate overloads create the tree and hand the root to bind. bind finds each child by id in a
 * fixed order and constructs the instance only when all eight are present. Otherwise it throws,
 * naming the first id that was not found.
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

import com.elrafen.ondeck.ui.views.HeatLaneNumPadView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunmeetMeetSwimmerListView;
import com.elrafen.swimcore.ui.views.RunmeetSwimmerEventAssignmentsView;

public final class RunMeetMeetSwimmersFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as LinearLayout, so the layout must declare btnCollapse with that class or a subclass,
   * or the lookup cast fails.
   */
  @NonNull
  public final LinearLayout btnCollapse;

  /**
   * Uses the same R.id.eventListView constant as RunMeetMeetEventsFmBinding but expects a
   * different class. Each bind resolves the id only within its own root, so the two do not
   * collide.
   */
  @NonNull
  public final RunmeetSwimmerEventAssignmentsView eventListView;

  @NonNull
  public final View icnCollapse;

  @NonNull
  public final ODTextView lblNoEvents;

  @NonNull
  public final ODTextView lblSwimmerEvents;

  @NonNull
  public final LinearLayout ltEventListView;

  @NonNull
  public final HeatLaneNumPadView numpadView;

  @NonNull
  public final RunmeetMeetSwimmerListView swimmersListView;

  /**
   * Private, so instances come only from bind with views already checked for null.
   */
  private RunMeetMeetSwimmersFmBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnCollapse, @NonNull RunmeetSwimmerEventAssignmentsView eventListView,
      @NonNull View icnCollapse, @NonNull ODTextView lblNoEvents,
      @NonNull ODTextView lblSwimmerEvents, @NonNull LinearLayout ltEventListView,
      @NonNull HeatLaneNumPadView numpadView,
      @NonNull RunmeetMeetSwimmerListView swimmersListView) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.eventListView = eventListView;
    this.icnCollapse = icnCollapse;
    this.lblNoEvents = lblNoEvents;
    this.lblSwimmerEvents = lblSwimmerEvents;
    this.ltEventListView = ltEventListView;
    this.numpadView = numpadView;
    this.swimmersListView = swimmersListView;
  }

  /**
   * Returns the same RelativeLayout that bind cast and stored.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetSwimmersFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetSwimmersFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout-param generation only; attachment is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.run_meet_meet_swimmers_fm, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetMeetSwimmersFmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks decides which id is reported. If btnCollapse and numpadView are both
      // missing, btnCollapse is named.
      id = R.id.btnCollapse;
      LinearLayout btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.eventListView;
      // The found view is cast to RunmeetSwimmerEventAssignmentsView, so a view of another class
      // under this id throws a ClassCastException here.
      RunmeetSwimmerEventAssignmentsView eventListView = ViewBindings.findChildViewById(rootView, id);
      if (eventListView == null) {
        break missingId;
      }

      id = R.id.icnCollapse;
      View icnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (icnCollapse == null) {
        break missingId;
      }

      id = R.id.lblNoEvents;
      ODTextView lblNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblNoEvents == null) {
        break missingId;
      }

      id = R.id.lblSwimmerEvents;
      ODTextView lblSwimmerEvents = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerEvents == null) {
        break missingId;
      }

      id = R.id.ltEventListView;
      LinearLayout ltEventListView = ViewBindings.findChildViewById(rootView, id);
      if (ltEventListView == null) {
        break missingId;
      }

      id = R.id.numpadView;
      HeatLaneNumPadView numpadView = ViewBindings.findChildViewById(rootView, id);
      if (numpadView == null) {
        break missingId;
      }

      id = R.id.swimmersListView;
      RunmeetMeetSwimmerListView swimmersListView = ViewBindings.findChildViewById(rootView, id);
      if (swimmersListView == null) {
        break missingId;
      }

      // Runs only after all eight lookups have produced non-null views; the root cast can still
      // throw if it is not a RelativeLayout.
      return new RunMeetMeetSwimmersFmBinding((RelativeLayout) rootView, btnCollapse, eventListView,
          icnCollapse, lblNoEvents, lblSwimmerEvents, ltEventListView, numpadView,
          swimmersListView);
    }
    // id still holds the last id attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
