/*
 * Holds typed references to the fourteen child views of the
 * R.layout.runmeet_timerace_swimmer_event_assignment_sub_item tree, whose root is a LinearLayout.
 * Its fields match RunmeetTimeraceRelayEventAssignmentSubItemBinding except that icnShowTeam,
 * ltRelayMembers and scrollMembers are absent. inflate builds the tree and hands it to bind. bind
 * resolves every id in a fixed order and either returns a fully populated instance or throws,
 * naming the first id it could not find. All fields are final and set once, in the constructor.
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

public final class RunmeetTimeraceSwimmerEventAssignmentSubItemBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it, and every public field below is one of its
   * descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnSplit;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnFullRace;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtEntryTimeHanded;

  @NonNull
  public final ODTextView txtHeatLane;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes the fourteen views in the same order
   * as the fields are declared.
   */
  private RunmeetTimeraceSwimmerEventAssignmentSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnSplit, @NonNull CheckBox chkSelect,
      @NonNull View icnFullRace, @NonNull View icnSplit, @NonNull View icnTopArrow,
      @NonNull LinearLayout ltHeat, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltSwimmer, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtEntryTimeHanded, @NonNull ODTextView txtHeatLane,
      @NonNull ODTextView txtSwimmerName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnFullRace = icnFullRace;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltHeat = ltHeat;
    this.ltRaceSplits = ltRaceSplits;
    this.ltSwimmer = ltSwimmer;
    this.txtEntryTime = txtEntryTime;
    this.txtEntryTimeHanded = txtEntryTimeHanded;
    this.txtHeatLane = txtHeatLane;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root's layout_ attributes are not turned into
   * LayoutParams and the view is left unattached.
   */
  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching LayoutParams; attachToRoot stays false, and
    // attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_sub_item, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order matters only for reporting: if several views are missing, the one checked first is
    // named. With both icnSplit and txtTitle absent, the block exits at icnSplit and id stays
    // R.id.icnSplit.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when rootView is not a ViewGroup.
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

      id = R.id.icnFullRace;
      View icnFullRace = ViewBindings.findChildViewById(rootView, id);
      if (icnFullRace == null) {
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

      id = R.id.ltHeat;
      LinearLayout ltHeat = ViewBindings.findChildViewById(rootView, id);
      if (ltHeat == null) {
        break missingId;
      }

      id = R.id.ltRaceSplits;
      LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
      if (ltRaceSplits == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTimeHanded;
      ODTextView txtEntryTimeHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTimeHanded == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      ODTextView txtHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a different root type passes every lookup and then
      // fails here with ClassCastException.
      return new RunmeetTimeraceSwimmerEventAssignmentSubItemBinding((LinearLayout) rootView,
          bottomLine, btnSplit, chkSelect, icnFullRace, icnSplit, icnTopArrow, ltHeat,
          ltRaceSplits, ltSwimmer, txtEntryTime, txtEntryTimeHanded, txtHeatLane, txtSwimmerName,
          txtTitle);
    }
    // Reached only by a break. getResourceName gives the id's full name, so the message reads
    // "Missing required view with ID: " followed by a name such as package:id/icnSplit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
