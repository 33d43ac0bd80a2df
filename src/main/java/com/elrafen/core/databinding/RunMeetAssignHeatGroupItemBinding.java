/*
 * Binds a RelativeLayout-rooted item layout with eleven required children: a CheckBox, four
 * LinearLayout or RelativeLayout containers, four ODTextView fields and two plain View children.
 * Both inflate overloads return a binding for a newly inflated tree, while bind serves callers
 * that already hold one. bind resolves the eleven ids in field order. It either constructs the
 * instance with every reference or throws a NullPointerException naming the first absent id.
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

public final class RunMeetAssignHeatGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * Declared as View, so callers get only View methods without a cast; seperator is held the same
   * way.
   */
  @NonNull
  public final View icnArrow;

  @NonNull
  public final ODTextView lblHeatLane;

  @NonNull
  public final ODTextView lblTitle;

  /**
   * ltCount is a RelativeLayout while the other lt fields are LinearLayouts. findChildViewById
   * returns whatever view sits under the id, so a different type in the layout surfaces as a
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltExpandedHeader;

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
   * Parameter order mirrors both the field order and bind's lookup order; each value is stored
   * unchanged.
   */
  private RunMeetAssignHeatGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chkSelect, @NonNull View icnArrow, @NonNull ODTextView lblHeatLane,
      @NonNull ODTextView lblTitle, @NonNull RelativeLayout ltCount,
      @NonNull LinearLayout ltExpandedHeader, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTitle, @NonNull View seperator, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.icnArrow = icnArrow;
    this.lblHeatLane = lblHeatLane;
    this.lblTitle = lblTitle;
    this.ltCount = ltCount;
    this.ltExpandedHeader = ltExpandedHeader;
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

  @NonNull
  public static RunMeetAssignHeatGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params; adding it to a ViewGroup later
    // is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignHeatGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false. With true, inflate would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_group_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignHeatGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with chkSelect and icnArrow both absent, only
      // chkSelect is named, because the block is left at the first failure.
      id = R.id.chkSelect;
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

      id = R.id.ltExpandedHeader;
      LinearLayout ltExpandedHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltExpandedHeader == null) {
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

      // Reaching this return means all eleven lookups succeeded; the cast still requires the root
      // to be a RelativeLayout.
      return new RunMeetAssignHeatGroupItemBinding((RelativeLayout) rootView, chkSelect, icnArrow,
          lblHeatLane, lblTitle, ltCount, ltExpandedHeader, ltHeader, ltTitle, seperator, txtCount,
          txtTitle);
    }
    // id still holds the value assigned just before the failing lookup, which is why each step
    // sets id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
