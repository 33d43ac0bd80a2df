/*
 * Holds typed references to the runmeet_swimmer_race_results_sub_item layout, a LinearLayout root
 * with ten required children. inflate builds that root and bind resolves every child by id in
 * field order before the private constructor runs. The result is a binding whose public fields are
 * all non-null, or else a NullPointerException naming the first id that could not be found. The
 * child set matches the time-races sub item except that ltContent stands where txtHeatLane is
 * there.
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

public final class RunmeetSwimmerRaceResultsSubItemBinding implements ViewBinding {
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
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtRecordedTime;

  @NonNull
  public final ODTextView txtRecordedTimeHanded;

  private RunmeetSwimmerRaceResultsSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnSplit, @NonNull View icnDelta, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull View line, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltRaceSplits, @NonNull ODTextView txtDelta,
      @NonNull ODTextView txtRecordedTime, @NonNull ODTextView txtRecordedTimeHanded) {
    this.rootView = rootView;
    this.btnSplit = btnSplit;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.line = line;
    this.ltContent = ltContent;
    this.ltRaceSplits = ltRaceSplits;
    this.txtDelta = txtDelta;
    this.txtRecordedTime = txtRecordedTime;
    this.txtRecordedTimeHanded = txtRecordedTimeHanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent serves only for layout params, and
    // attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.runmeet_swimmer_race_results_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static RunmeetSwimmerRaceResultsSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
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

      id = R.id.ltContent;
      // ltContent is checked between line and ltRaceSplits, so if both ltContent and txtDelta are
      // absent, the message names ltContent only.
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException even though all
      // ten children were found.
      return new RunmeetSwimmerRaceResultsSubItemBinding((LinearLayout) rootView, btnSplit, icnDelta,
          icnSplit, icnTopArrow, line, ltContent, ltRaceSplits, txtDelta, txtRecordedTime,
          txtRecordedTimeHanded);
    }
    // getResourceName expands the failed id into its full name, so a missing txtDelta gives a
    // message ending in id/txtDelta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
