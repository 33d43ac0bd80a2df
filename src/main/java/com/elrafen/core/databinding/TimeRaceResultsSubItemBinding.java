/*
 * Gives typed access to the fifteen required child views of the time_race_results_sub_item layout,
 * whose root is a LinearLayout rather than a RelativeLayout. Both inflate overloads funnel into
 * bind, which looks up each child by id in field order and stops at the first one not found,
 * throwing with its resource name. Otherwise it hands all fifteen views to the private
 * constructor. Fields are final and assigned once, so a binding always refers to the same views,
 * and it exposes the root only through getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimeRaceResultsSubItemBinding implements ViewBinding {
  /**
   * Declared as LinearLayout, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * icnDelta, icnSplit and icnTopArrow are plain View fields, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View icnDelta;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final ODTextView txtDelta;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtLane;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtRecorded;

  @NonNull
  public final ODTextView txtSeedTime;

  @NonNull
  public final ODTextView txtSeedTitle;

  /**
   * Private, so every instance comes from bind with all fifteen views already checked for null.
   */
  private TimeRaceResultsSubItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull RelativeLayout btnSplit, @NonNull CheckBox chkSelect, @NonNull View icnDelta,
      @NonNull View icnSplit, @NonNull View icnTopArrow, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltTitle, @NonNull ODTextView txtDelta, @NonNull ODTextView txtHanded,
      @NonNull ODTextView txtLane, @NonNull ODTextView txtName, @NonNull ODTextView txtRecorded,
      @NonNull ODTextView txtSeedTime, @NonNull ODTextView txtSeedTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnDelta = icnDelta;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltRaceSplits = ltRaceSplits;
    this.ltTitle = ltTitle;
    this.txtDelta = txtDelta;
    this.txtHanded = txtHanded;
    this.txtLane = txtLane;
    this.txtName = txtName;
    this.txtRecorded = txtRecorded;
    this.txtSeedTime = txtSeedTime;
    this.txtSeedTitle = txtSeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout reference that was passed to bind.
    return rootView;
  }

  @NonNull
  public static TimeRaceResultsSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRaceResultsSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root instead of the parent, which would
    // come back if true were passed.
    View root = inflater.inflate(R.layout.time_race_results_sub_item, parent, false);
    if (attachToParent) {
      // Attaching happens here instead; attachToParent true with a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRaceResultsSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With fifteen lookups in order, a layout lacking ltRaceSplits and txtLane reports
    // ltRaceSplits, the seventh check, and the eight later checks never run.
    missingId: {
      id = R.id.bottomLine;
      // ViewBindings.findChildViewById searches the children of rootView, so the root's own id
      // does not satisfy a check.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnSplit;
      RelativeLayout btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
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

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.txtDelta;
      ODTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
      if (txtDelta == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtLane;
      ODTextView txtLane = ViewBindings.findChildViewById(rootView, id);
      if (txtLane == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRecorded;
      ODTextView txtRecorded = ViewBindings.findChildViewById(rootView, id);
      if (txtRecorded == null) {
        break missingId;
      }

      id = R.id.txtSeedTime;
      ODTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTime == null) {
        break missingId;
      }

      id = R.id.txtSeedTitle;
      ODTextView txtSeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSeedTitle == null) {
        break missingId;
      }

      // Only reached when all fifteen views were found; the cast throws ClassCastException unless
      // the root is a LinearLayout.
      return new TimeRaceResultsSubItemBinding((LinearLayout) rootView, bottomLine, btnSplit,
          chkSelect, icnDelta, icnSplit, icnTopArrow, ltRaceSplits, ltTitle, txtDelta, txtHanded,
          txtLane, txtName, txtRecorded, txtSeedTime, txtSeedTitle);
    }
    // id still holds the value from the failing check, so the name resolved here is the missing
    // view's, for example one ending in id/ltRaceSplits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
