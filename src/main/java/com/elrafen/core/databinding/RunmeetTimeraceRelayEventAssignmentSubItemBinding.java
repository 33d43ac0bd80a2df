/*
 * Holds typed references to the seventeen child views of the
 * R.layout.runmeet_timerace_relay_event_assignment_sub_item tree, whose root is a LinearLayout.
 * Callers either use inflate, which builds the tree and hands it to bind, or pass a tree they
 * already have straight to bind. bind looks up each child by id in a fixed order and builds the
 * instance only when every one is found, so a returned binding never holds a null field. Apart
 * from those final fields it keeps no state; it exposes the views and, through getRoot, the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunmeetTimeraceRelayEventAssignmentSubItemBinding implements ViewBinding {
  /**
   * The root given to bind, kept private and reached only through getRoot; every public field
   * below is one of its descendants.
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
  public final View icnShowTeam;

  @NonNull
  public final View icnSplit;

  @NonNull
  public final View icnTopArrow;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltRaceSplits;

  @NonNull
  public final LinearLayout ltRelayMembers;

  @NonNull
  public final LinearLayout ltSwimmer;

  /**
   * scrollMembers, ltRelayMembers and icnShowTeam are the three views this binding has beyond
   * RunmeetTimeraceSwimmerEventAssignmentSubItemBinding; its other fourteen fields match that
   * class by name and type.
   */
  @NonNull
  public final HorizontalScrollView scrollMembers;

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
   * Private, so every instance comes from bind, which has already checked each of these arguments
   * for null.
   */
  private RunmeetTimeraceRelayEventAssignmentSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnSplit, @NonNull CheckBox chkSelect,
      @NonNull View icnFullRace, @NonNull View icnShowTeam, @NonNull View icnSplit,
      @NonNull View icnTopArrow, @NonNull LinearLayout ltHeat, @NonNull LinearLayout ltRaceSplits,
      @NonNull LinearLayout ltRelayMembers, @NonNull LinearLayout ltSwimmer,
      @NonNull HorizontalScrollView scrollMembers, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtEntryTimeHanded, @NonNull ODTextView txtHeatLane,
      @NonNull ODTextView txtSwimmerName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnSplit = btnSplit;
    this.chkSelect = chkSelect;
    this.icnFullRace = icnFullRace;
    this.icnShowTeam = icnShowTeam;
    this.icnSplit = icnSplit;
    this.icnTopArrow = icnTopArrow;
    this.ltHeat = ltHeat;
    this.ltRaceSplits = ltRaceSplits;
    this.ltRelayMembers = ltRelayMembers;
    this.ltSwimmer = ltSwimmer;
    this.scrollMembers = scrollMembers;
    this.txtEntryTime = txtEntryTime;
    this.txtEntryTimeHanded = txtEntryTimeHanded;
    this.txtHeatLane = txtHeatLane;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the same view that was passed to bind, which is what a caller places on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into LayoutParams and the
   * view is left unattached.
   */
  @NonNull
  public static RunmeetTimeraceRelayEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetTimeraceRelayEventAssignmentSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that fit
    // parent's class while leaving the root detached; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.runmeet_timerace_relay_event_assignment_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static RunmeetTimeraceRelayEventAssignmentSubItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id before searching. If bottomLine and btnSplit are found but
    // chkSelect is not, the block exits with id equal to R.id.chkSelect and the later lookups
    // never run.
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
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

      id = R.id.icnShowTeam;
      View icnShowTeam = ViewBindings.findChildViewById(rootView, id);
      if (icnShowTeam == null) {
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

      id = R.id.ltRelayMembers;
      LinearLayout ltRelayMembers = ViewBindings.findChildViewById(rootView, id);
      if (ltRelayMembers == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.scrollMembers;
      HorizontalScrollView scrollMembers = ViewBindings.findChildViewById(rootView, id);
      if (scrollMembers == null) {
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

      // The cast requires a LinearLayout root; a tree with another root type passes every lookup
      // and then fails here with ClassCastException.
      return new RunmeetTimeraceRelayEventAssignmentSubItemBinding((LinearLayout) rootView,
          bottomLine, btnSplit, chkSelect, icnFullRace, icnShowTeam, icnSplit, icnTopArrow, ltHeat,
          ltRaceSplits, ltRelayMembers, ltSwimmer, scrollMembers, txtEntryTime, txtEntryTimeHanded,
          txtHeatLane, txtSwimmerName, txtTitle);
    }
    // Reached only through a break. getResourceName turns the integer id into its full name, in
    // the form package:id/chkSelect, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
