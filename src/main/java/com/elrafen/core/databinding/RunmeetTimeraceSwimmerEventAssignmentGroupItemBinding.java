/*
 * Holds typed references to the ten child views of the
 * R.layout.runmeet_timerace_swimmer_event_assignment_group_item tree, whose root is a
 * RelativeLayout. inflate creates the tree and passes it to bind, and bind can also be called on a
 * tree inflated elsewhere. bind checks each id in declaration order and builds the instance only
 * when all ten are found, so every public field is non-null afterwards.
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

public final class RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding implements ViewBinding {
  /**
   * The view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final ODTextView lblHeatLane;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View seperator;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Only bind calls this, after each view has been found.
   */
  private RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow, @NonNull ODTextView lblHeatLane,
      @NonNull ODTextView lblTitle, @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull View seperator, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lblHeatLane = lblHeatLane;
    this.lblTitle = lblTitle;
    this.ltCount = ltCount;
    this.ltHeader = ltHeader;
    this.ltTitle = ltTitle;
    this.seperator = seperator;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without LayoutParams from a container, since no parent is given.
   */
  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false to the inflater gives the root LayoutParams that fit
    // parent's class without adding it yet.
    View root = inflater.inflate(R.layout.runmeet_timerace_swimmer_event_assignment_group_item, parent, false);
    // A true attachToParent requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chkSelect;
      // Lookups search only rootView's descendants. If rootView is not a ViewGroup, this first
      // lookup returns null and bind reports chkSelect as missing.
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.lblHeatLane;
      ODTextView lblHeatLane = ViewBindings.findChildViewById(rootView, id);
      if (lblHeatLane == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here after all
      // lookups succeed.
      return new RunmeetTimeraceSwimmerEventAssignmentGroupItemBinding((RelativeLayout) rootView,
          chkSelect, icnArrow, lblHeatLane, lblTitle, ltCount, ltHeader, ltTitle, seperator,
          txtCount, txtTitle);
    }
    // id still holds the last id tried before the break. For a missing txtCount, the message ends
    // with the resource name of the txtCount id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
