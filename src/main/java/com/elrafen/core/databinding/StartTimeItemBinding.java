/*
 * Gives typed access to the root and eleven id-tagged children of the start_time_item layout.
 * Either inflate overload inflates the layout and hands its root to bind, and bind may also be
 * given a tree inflated elsewhere. Lookups run in a fixed order, btnFill first and
 * txtUnfilledSlotsMore last, and the first absent id aborts the whole bind with an exception, so
 * no partly filled instance is ever built.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class StartTimeItemBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout, narrower than the View that the
   * ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFill;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * icnAddRemove and icnArrow are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View icnAddRemove;

  @NonNull
  public final View icnArrow;

  @NonNull
  public final LinearLayout ltSubItem;

  /**
   * Found by a lookup beneath the root, so ltTitle is a separate RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout ltTitle;

  @NonNull
  public final LinearLayout ltVolunteers;

  @NonNull
  public final ODTextView txtDeadlinePassed;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  @NonNull
  public final ODTextView txtUnfilledSlotsMore;

  /**
   * Private; bind is the only caller and passes the eleven views in the same order as the fields.
   */
  private StartTimeItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFill,
      @NonNull CheckBox chkSelect, @NonNull View icnAddRemove, @NonNull View icnArrow,
      @NonNull LinearLayout ltSubItem, @NonNull RelativeLayout ltTitle,
      @NonNull LinearLayout ltVolunteers, @NonNull ODTextView txtDeadlinePassed,
      @NonNull ODTextView txtName, @NonNull ODTextView txtUnfilledSlots,
      @NonNull ODTextView txtUnfilledSlotsMore) {
    this.rootView = rootView;
    this.btnFill = btnFill;
    this.chkSelect = chkSelect;
    this.icnAddRemove = icnAddRemove;
    this.icnArrow = icnArrow;
    this.ltSubItem = ltSubItem;
    this.ltTitle = ltTitle;
    this.ltVolunteers = ltVolunteers;
    this.txtDeadlinePassed = txtDeadlinePassed;
    this.txtName = txtName;
    this.txtUnfilledSlots = txtUnfilledSlots;
    this.txtUnfilledSlotsMore = txtUnfilledSlotsMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: no layout params from a parent, and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, so it returns the layout root; when attachToParent is
    // true the root is added afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.start_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartTimeItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.btnFill;
      Button btnFill = ViewBindings.findChildViewById(rootView, id);
      if (btnFill == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnAddRemove;
      View icnAddRemove = ViewBindings.findChildViewById(rootView, id);
      if (icnAddRemove == null) {
        break missingId;
      }

      id = R.id.icnArrow;
      View icnArrow = ViewBindings.findChildViewById(rootView, id);
      if (icnArrow == null) {
        break missingId;
      }

      id = R.id.ltSubItem;
      LinearLayout ltSubItem = ViewBindings.findChildViewById(rootView, id);
      if (ltSubItem == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      RelativeLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.ltVolunteers;
      LinearLayout ltVolunteers = ViewBindings.findChildViewById(rootView, id);
      if (ltVolunteers == null) {
        break missingId;
      }

      id = R.id.txtDeadlinePassed;
      ODTextView txtDeadlinePassed = ViewBindings.findChildViewById(rootView, id);
      if (txtDeadlinePassed == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlotsMore;
      ODTextView txtUnfilledSlotsMore = ViewBindings.findChildViewById(rootView, id);
      if (txtUnfilledSlotsMore == null) {
        break missingId;
      }

      // All eleven lookups passed; the cast needs the tree's root to be a RelativeLayout or throws
      // ClassCastException.
      return new StartTimeItemBinding((RelativeLayout) rootView, btnFill, chkSelect, icnAddRemove,
          icnArrow, ltSubItem, ltTitle, ltVolunteers, txtDeadlinePassed, txtName, txtUnfilledSlots,
          txtUnfilledSlotsMore);
    }
    // Reached only by a break. If the first six views are found but ltVolunteers is not, id holds
    // the ltVolunteers id, its resource name goes into the message, and the last four lookups are
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
