/*
 * Holds typed references to the sixteen child views of the time_adjust_num_pad_popup_view layout
 * under its RelativeLayout root: two RelativeLayouts, thirteen GMTextView labels and one plain
 * View. Both inflate overloads funnel into bind, which checks each child in declaration order and
 * stops at the first one that is absent. An instance therefore exists only when the whole set was
 * found. The fields are public, final and set once, so callers read the views straight from the
 * instance with no further lookups.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TimeAdjustNumPadPopupViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout rather than a button class, so the layout must declare a
   * RelativeLayout or a subclass under this id for bind to succeed.
   */
  @NonNull
  public final RelativeLayout btnDelete;

  @NonNull
  public final RelativeLayout container;

  /**
   * lbl0 through lbl9 are ten separate fields, not an array, so code that handles them as a group
   * must name each one.
   */
  @NonNull
  public final GMTextView lbl0;

  @NonNull
  public final GMTextView lbl1;

  @NonNull
  public final GMTextView lbl2;

  @NonNull
  public final GMTextView lbl3;

  @NonNull
  public final GMTextView lbl4;

  @NonNull
  public final GMTextView lbl5;

  @NonNull
  public final GMTextView lbl6;

  @NonNull
  public final GMTextView lbl7;

  @NonNull
  public final GMTextView lbl8;

  @NonNull
  public final GMTextView lbl9;

  @NonNull
  public final GMTextView lblAdjustedTime;

  @NonNull
  public final GMTextView lblDone;

  @NonNull
  public final GMTextView lblNext;

  /**
   * Kept as a plain View, so only View methods are reachable on it without a further cast.
   */
  @NonNull
  public final View ltDismiss;

  /**
   * Takes seventeen views in the order bind finds them; swapping two same-typed arguments, such as
   * lbl3 and lbl4, would still compile but wire each field to the other's view.
   */
  private TimeAdjustNumPadPopupViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnDelete, @NonNull RelativeLayout container, @NonNull GMTextView lbl0,
      @NonNull GMTextView lbl1, @NonNull GMTextView lbl2, @NonNull GMTextView lbl3,
      @NonNull GMTextView lbl4, @NonNull GMTextView lbl5, @NonNull GMTextView lbl6,
      @NonNull GMTextView lbl7, @NonNull GMTextView lbl8, @NonNull GMTextView lbl9,
      @NonNull GMTextView lblAdjustedTime, @NonNull GMTextView lblDone, @NonNull GMTextView lblNext,
      @NonNull View ltDismiss) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.container = container;
    this.lbl0 = lbl0;
    this.lbl1 = lbl1;
    this.lbl2 = lbl2;
    this.lbl3 = lbl3;
    this.lbl4 = lbl4;
    this.lbl5 = lbl5;
    this.lbl6 = lbl6;
    this.lbl7 = lbl7;
    this.lbl8 = lbl8;
    this.lbl9 = lbl9;
    this.lblAdjustedTime = lblAdjustedTime;
    this.lblDone = lblDone;
    this.lblNext = lblNext;
    this.ltDismiss = ltDismiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeAdjustNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and carries no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeAdjustNumPadPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root itself, which is what bind
    // expects; the manual addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.time_adjust_num_pad_popup_view, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeAdjustNumPadPopupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order; for example, if every view up to lbl6 is found but lbl7 is
    // absent, id was last set to R.id.lbl7, the exception reports that name, and lbl8 onward are
    // never searched.
    missingId: {
      id = R.id.btnDelete;
      // findChildViewById returns a generic type, so the assignment casts the result; a view of
      // another class under this id throws a ClassCastException here instead of producing a null.
      RelativeLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lbl0;
      GMTextView lbl0 = ViewBindings.findChildViewById(rootView, id);
      if (lbl0 == null) {
        break missingId;
      }

      id = R.id.lbl1;
      GMTextView lbl1 = ViewBindings.findChildViewById(rootView, id);
      if (lbl1 == null) {
        break missingId;
      }

      id = R.id.lbl2;
      GMTextView lbl2 = ViewBindings.findChildViewById(rootView, id);
      if (lbl2 == null) {
        break missingId;
      }

      id = R.id.lbl3;
      GMTextView lbl3 = ViewBindings.findChildViewById(rootView, id);
      if (lbl3 == null) {
        break missingId;
      }

      id = R.id.lbl4;
      GMTextView lbl4 = ViewBindings.findChildViewById(rootView, id);
      if (lbl4 == null) {
        break missingId;
      }

      id = R.id.lbl5;
      GMTextView lbl5 = ViewBindings.findChildViewById(rootView, id);
      if (lbl5 == null) {
        break missingId;
      }

      id = R.id.lbl6;
      GMTextView lbl6 = ViewBindings.findChildViewById(rootView, id);
      if (lbl6 == null) {
        break missingId;
      }

      id = R.id.lbl7;
      GMTextView lbl7 = ViewBindings.findChildViewById(rootView, id);
      if (lbl7 == null) {
        break missingId;
      }

      id = R.id.lbl8;
      GMTextView lbl8 = ViewBindings.findChildViewById(rootView, id);
      if (lbl8 == null) {
        break missingId;
      }

      id = R.id.lbl9;
      GMTextView lbl9 = ViewBindings.findChildViewById(rootView, id);
      if (lbl9 == null) {
        break missingId;
      }

      id = R.id.lblAdjustedTime;
      GMTextView lblAdjustedTime = ViewBindings.findChildViewById(rootView, id);
      if (lblAdjustedTime == null) {
        break missingId;
      }

      id = R.id.lblDone;
      GMTextView lblDone = ViewBindings.findChildViewById(rootView, id);
      if (lblDone == null) {
        break missingId;
      }

      id = R.id.lblNext;
      GMTextView lblNext = ViewBindings.findChildViewById(rootView, id);
      if (lblNext == null) {
        break missingId;
      }

      id = R.id.ltDismiss;
      View ltDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ltDismiss == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the cast also requires rootView itself
      // to be a RelativeLayout.
      return new TimeAdjustNumPadPopupViewBinding((RelativeLayout) rootView, btnDelete, container,
          lbl0, lbl1, lbl2, lbl3, lbl4, lbl5, lbl6, lbl7, lbl8, lbl9, lblAdjustedTime, lblDone,
          lblNext, ltDismiss);
    }
    // Turns the failing integer id into its package:type/entry name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
