/*
 * Holds typed references to the views of the run_meet_swimmer_time_races_sub_item layout, whose
 * root is a LinearLayout. Both inflate overloads pass the new root to bind. bind looks up each of
 * the ten required children by id and calls the private constructor only when all of them are
 * found, so every public field is non-null once an instance exists. A missing id ends in a
 * NullPointerException that names it, never in a partly filled binding.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetSwimmerTimeRacesSubItemBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtHeatLane;

  @NonNull
  public final ODTextView txtRecordedTime;

  @NonNull
  public final ODTextView txtRecordedTimeHanded;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only with ten views
   * it has already checked for null.
   */
  private RunMeetSwimmerTimeRacesSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnSplit, @NonNull View icnDelta, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull View line, @NonNull LinearLayout ltRaceSplits,
      @NonNull ODTextView txtDelta, @NonNull ODTextView txtHeatLane,
      @NonNull ODTextView txtRecordedTime, @NonNull ODTextView txtRecordedTimeHanded) {
    this.rootView = rootView;
    this.btnSplit = btnSplit;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.line = line;
    this.ltRaceSplits = ltRaceSplits;
    this.txtDelta = txtDelta;
    this.txtHeatLane = txtHeatLane;
    this.txtRecordedTime = txtRecordedTime;
    this.txtRecordedTimeHanded = txtRecordedTimeHanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is asked for, so parent only supplies layout params for the
    // root and the addView below does the attaching; parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.run_meet_swimmer_time_races_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a child is missing the exception is thrown while the root stays
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static RunMeetSwimmerTimeRacesSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Lookups run in field order and the first absent id is the one reported: with both icnDelta
      // and line missing, the message names icnDelta only.
      id = R.id.btnSplit;
      RelativeLayout btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.icnDelta;
      View icnDelta = ViewBindings.findChildViewById(rootView, id);
      if (icnDelta == null) {
        break missingId;
      }

      id = R.id.icnSplit;
      View icnSplit = ViewBindings.findChildViewById(rootView, id);
      if (icnSplit == null) {
        break missingId;
      }

      id = R.id.icnTopArrow;
      View icnTopArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnTopArrow == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      ODTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtRecordedTime;
      ODTextView txtRecordedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordedTime == null) {
        break missingId;
      }

      id = R.id.txtRecordedTimeHanded;
      ODTextView txtRecordedTimeHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordedTimeHanded == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here even though every child was found.
      return new RunMeetSwimmerTimeRacesSubItemBinding((LinearLayout) rootView, btnSplit, icnDelta,
          icnSplit, icnTopArrow, line, ltRaceSplits, txtDelta, txtHeatLane, txtRecordedTime,
          txtRecordedTimeHanded);
    }
    // id still holds the lookup that failed, and getResourceName gives its full package:type/entry
    // name, so a missing btnSplit yields a message ending in id/btnSplit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
